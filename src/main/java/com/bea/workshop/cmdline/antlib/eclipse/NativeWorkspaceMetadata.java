/*
 * Finds server runtimes in a workspace kept in the IDE's native layout. The server core
 * preferences file under .metadata holds a "runtimes" property whose value is itself an XML
 * document. That text is parsed and searched for a runtime element with the requested name.
 * Library modules come from a native registry provider built over this metadata.
 */
package com.bea.workshop.cmdline.antlib.eclipse;

import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.wls.antlib.j2eelibraries.ILibraryModuleRegistryProvider;
import com.bea.workshop.wls.antlib.j2eelibraries.NativeLibraryModuleRegistryProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** A workspace in the IDE's native format. */
public final class NativeWorkspaceMetadata extends AbstractWorkspaceMetadata {

  private static final String SERVER_PREFS_PATH =
    ".metadata/.plugins/org.eclipse.core.runtime/.settings/org.eclipse.wst.server.core.prefs";

  public NativeWorkspaceMetadata(File wsdir) {
    super(wsdir);
  }

  protected ILibraryModuleRegistryProvider createProvider() {
    return new NativeLibraryModuleRegistryProvider(this);
  }

  public Runtime getServerRuntime(String name) {
    File f = new File(getWorkspaceDirectory(), SERVER_PREFS_PATH);
    // No preferences file means no runtimes are configured, so the result is null rather than an
    // error.
    if (!f.isFile()) {
      return null;
    }
    Properties prefs = new Properties();
    try (InputStream in = new FileInputStream(f)) {
      prefs.load(in);
    }
    catch (IOException e) {
      // A file that exists but cannot be read fails the build.
      throw new BuildException("Unable to read " + f + ".", e);
    }
    String runtimes = prefs.getProperty("runtimes");
    if (runtimes == null) {
      return null;
    }
    // The property value is parsed as XML text; DomUtil.root wraps any parse failure in
    // IllegalArgumentException.
    Element root = DomUtil.root(new InputSource(new StringReader(runtimes)));
    for (Element rt : DomUtil.elements(root, "runtime")) {
      // The first runtime with that name wins. Its location is used as written and is not resolved
      // against the workspace.
      if (name.equals(rt.getAttribute("name"))) {
        return new Runtime(rt.getAttribute("runtime-type-id"),
            new File(rt.getAttribute("location")));
      }
    }
    return null;
  }
}
