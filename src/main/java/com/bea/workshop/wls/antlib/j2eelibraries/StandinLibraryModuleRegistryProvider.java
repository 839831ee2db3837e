/*
 * Builds an in-memory LibraryModuleRegistry from the "library-modules" section of a
 * StandinWorkspaceMetadata's contents, without reading a registry file. Each child node describes
 * one module by its location, name and optional version attributes. All modules are created and
 * added in the constructor, so getLibraryModuleRegistry just returns the filled registry.
 */
package com.bea.workshop.wls.antlib.j2eelibraries;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.StandinWorkspaceMetadata;
import com.bea.workshop.common.util.TreeNode;
import com.bea.workshop.wls.core.j2eelib.LibraryModule;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRegistry;
import com.bea.workshop.wls.core.j2eelib.Version;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;

/**
 * {@link ILibraryModuleRegistryProvider} that provides
 * {@link LibraryModuleRegistry} using stand-in workspace.
 * 
 */
public final class StandinLibraryModuleRegistryProvider 
  implements ILibraryModuleRegistryProvider {

  private final StandinWorkspaceMetadata wsmd;
  private final LibraryModuleRegistry registry;

  public StandinLibraryModuleRegistryProvider(IWorkspaceMetadata wsmd) {

    this.wsmd = (StandinWorkspaceMetadata) wsmd;
    registry = new LibraryModuleRegistry();

    // Every module created below is given this same .temp directory under the workspace directory.
    File tempdir = new File(this.wsmd.getWorkspaceDirectory(), ".temp");

    TreeNode libmodmd = this.wsmd.getContents().getChildNode("library-modules");
    // Without a library-modules node, the registry stays empty.
    if (libmodmd != null) {
      for (TreeNode node : libmodmd.getChildNodes()) {
        String location = node.getAttribute("location");
        String name = node.getAttribute("name");
        String specVersion = node.getAttribute("specVersion");
        String implVersion = node.getAttribute("implVersion");

        // Locations are stored relative to the workspace and are turned into full paths here.
        File fullpath = this.wsmd.derelativize(location);
        try {
          LibraryModule libmod = new LibraryModule(fullpath, name,
              toVersion(specVersion), toVersion(implVersion), null, null,
              tempdir);
          registry.add(libmod);
        }
        catch (IOException e) {
          String msg = "Unable to open " + fullpath.getAbsolutePath() + ".";
          // One module that cannot be opened stops construction, with its absolute path in the
          // message, so no partly filled registry is handed out.
          throw new BuildException(msg, e);
        }
      }
    }
  }

  public LibraryModuleRegistry getLibraryModuleRegistry() {
    return registry;
  }

  /**
   * A missing version attribute becomes a null Version instead of being passed to the Version
   * constructor.
   */
  private static Version toVersion(String verstr) {
    if (verstr == null) return null;
    return new Version(verstr);
  }
}
