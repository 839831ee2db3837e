/*
 * A library path relative to a server install, resolved against the install's location when asked.
 */
package com.bea.workshop.wls.core;

import java.io.File;

public final class SystemLibrary {

  private final String path;

  SystemLibrary(String path) {
    this.path = path;
  }

  public File getResolvedLibraryPath(WebLogicServerInstall install) {
    return new File(install.getLocation(), path);
  }
}
