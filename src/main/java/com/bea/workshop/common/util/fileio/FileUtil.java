package com.bea.workshop.common.util.fileio;

import java.io.File;

public final class FileUtil {

  private FileUtil() {
  }

  /** The name's text after its last dot, "" when none. */
  public static String getExtension(File file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }
}
