/*
 * Collects the system libraries of a server as paths relative to its install. They come either
 * from the library elements of an XML document or, when there is no document, from built-in
 * defaults chosen by server version.
 */
package com.bea.workshop.wls.core;

import com.bea.workshop.common.util.DomUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public abstract class AbstractSystemLibrariesContainerDef {

  /**
   * Each load call appends, so loading twice lists every library twice.
   */
  private final List<SystemLibrary> libraries = new ArrayList<SystemLibrary>();

  /** Null contents give the defaults of the server version. */
  protected void load(InputStream contents, String wlsVersion) {
    if (contents == null) {
      libraries.add(new SystemLibrary("server/lib/weblogic.jar"));
      // Only the exact string "9.2" gets webservices.jar; any other version, such as "10.0", gets
      // api.jar.
      libraries.add(new SystemLibrary(
          wlsVersion.equals("9.2") ? "server/lib/webservices.jar" : "server/lib/api.jar"));
      return;
    }
    for (Element lib : DomUtil.elements(DomUtil.root(new InputSource(contents)), "library")) {
      libraries.add(new SystemLibrary(lib.getAttribute("path")));
    }
  }

  public List<SystemLibrary> getLibraries() {
    return libraries;
  }
}
