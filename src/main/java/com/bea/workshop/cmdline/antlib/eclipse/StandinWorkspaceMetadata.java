/*
 * Describes a workspace with one XML file whose folder acts as the workspace folder. The parsed
 * document is kept as a TreeNode, and runtimes are read from its "runtimes" child. Relative
 * locations resolve against the workspace folder through derelativize.
 */
package com.bea.workshop.cmdline.antlib.eclipse;

import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.common.util.TreeNode;
import com.bea.workshop.wls.antlib.j2eelibraries.ILibraryModuleRegistryProvider;
import com.bea.workshop.wls.antlib.j2eelibraries.StandinLibraryModuleRegistryProvider;

import java.io.File;

/** A workspace given by a stand-in description; the file's folder is the workspace folder. */
public final class StandinWorkspaceMetadata extends AbstractWorkspaceMetadata {

  private final TreeNode contents;

  public StandinWorkspaceMetadata(File description) {
    // getAbsoluteFile comes first, so a bare file name such as "ws.xml" still has a parent folder.
    super(description.getAbsoluteFile().getParentFile());
    contents = new TreeNode(DomUtil.root(description));
  }

  public TreeNode getContents() {
    return contents;
  }

  public File derelativize(String location) {
    // Path.resolve keeps an absolute location unchanged and joins a relative one, so "r" becomes
    // <wsdir>/r.
    return getWorkspaceDirectory().toPath().resolve(location).toFile();
  }

  protected ILibraryModuleRegistryProvider createProvider() {
    return new StandinLibraryModuleRegistryProvider(this);
  }

  public Runtime getServerRuntime(String name) {
    TreeNode runtimes = contents.getChildNode("runtimes");
    if (runtimes != null) {
      for (TreeNode rt : runtimes.getChildNodes()) {
        // TreeNode returns null for an absent attribute, so an entry without a name never matches.
        if (name.equals(rt.getAttribute("name"))) {
          return new Runtime(rt.getAttribute("type"), derelativize(rt.getAttribute("location")));
        }
      }
    }
    return null;
  }
}
