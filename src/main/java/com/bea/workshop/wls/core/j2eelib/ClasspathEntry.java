/*
 * Holds the file or folder of one classpath entry of a library module.
 */
package com.bea.workshop.wls.core.j2eelib;

import java.io.File;

public final class ClasspathEntry {

  private final File location;

  public ClasspathEntry(File location) {
    this.location = location;
  }

  public File getLocation() {
    return location;
  }
}
