package com.bea.workshop.common.util.fileio.virtualfs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Virtual paths ("/"-separated) mapped onto real folders; a path may map onto several. */
public final class VirtualFileSystem {

  private final List<String> prefixes = new ArrayList<String>();
  private final List<File> folders = new ArrayList<File>();

  public void addMapping(String deployPath, File folder) {
    String path = trim(deployPath);
    prefixes.add(path.isEmpty() ? path : path + "/");
    folders.add(folder);
  }

  /** The existing files or folders that the virtual path maps to, in mapping order. */
  public File[] resolve(String vpath) {
    String path = trim(vpath) + "/";
    List<File> files = new ArrayList<File>();
    for (int i = 0; i < prefixes.size(); i++) {
      String prefix = prefixes.get(i);
      if (path.startsWith(prefix)) {
        File f = new File(folders.get(i), trim(path.substring(prefix.length())));
        if (f.exists()) {
          files.add(f);
        }
      }
    }
    return files.toArray(new File[files.size()]);
  }

  /** The virtual paths of the entries inside the virtual folder, across all mappings, once each. */
  public List<String> list(String vpath) {
    String path = trim(vpath);
    Set<String> vpaths = new TreeSet<String>();
    for (File folder : resolve(path)) {
      String[] names = folder.isDirectory() ? folder.list() : new String[0];
      for (String name : names) {
        vpaths.add(path + "/" + name);
      }
    }
    return new ArrayList<String>(vpaths);
  }

  private static String trim(String vpath) {
    return vpath.replaceAll("^/+|/+$", "");
  }
}
