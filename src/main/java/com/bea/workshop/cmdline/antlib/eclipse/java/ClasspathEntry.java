/*
 * Holds the file or folder that one resolved classpath entry points to.
 */
package com.bea.workshop.cmdline.antlib.eclipse.java;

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
