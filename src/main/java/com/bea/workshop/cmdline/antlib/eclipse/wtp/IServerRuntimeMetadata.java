/*
 * Looks up a named server runtime and returns its type id and install folder as an immutable pair.
 */
package com.bea.workshop.cmdline.antlib.eclipse.wtp;

import java.io.File;

public interface IServerRuntimeMetadata {

  /** Null for an unknown name. */
  public Runtime getServerRuntime(String name);

  public static final class Runtime {

    private final String type;
    private final File location;

    public Runtime(String type, File location) {
      this.type = type;
      this.location = location;
    }

    public String getType() {
      return type;
    }

    public File getLocation() {
      return location;
    }
  }
}
