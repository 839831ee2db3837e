/*
 * Holds the install folder that system library paths are resolved against.
 */
package com.bea.workshop.wls.core;

import java.io.File;

public final class WebLogicServerInstall {

  private final File location;

  public WebLogicServerInstall(File location) {
    this.location = location;
  }

  public File getLocation() {
    return location;
  }
}
