/*
 * Describes one library module and gives its classpath. The constructor reads the manifest, from
 * META-INF in a folder or from the archive, to fill any name or version not passed in. explode
 * gives a folder to search, unpacking an archive under tempdir once. getClasspathEntries lists the
 * classes folders and sorted jars under APP-INF and WEB-INF, or just the module itself when it is
 * a jar file.
 */
package com.bea.workshop.wls.core.j2eelib;

import com.bea.workshop.common.util.fileio.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/** A J2EE library module: an archive (.ear, .war, .jar) or an exploded folder. */
public final class LibraryModule {

  /**
   * Package-visible so that LibraryModuleRegistry can match and rank modules by these values. Each
   * is null when neither the argument nor the manifest gives it.
   */
  final String name;
  final Version specVersion;
  final Version implVersion;
  private final File location;
  /**
   * Used only for archives; explode returns a folder module before reaching it, so it may be null
   * for folders.
   */
  private final File tempdir;

  /** Name and versions left null come from the manifest. unused1 and unused2 are not used. */
  public LibraryModule(File location, String name, Version specVersion, Version implVersion,
      Object unused1, Object unused2, File tempdir) throws IOException {
    this.location = location;
    this.tempdir = tempdir;
    // The manifest is read here, so a missing or unreadable archive fails construction with
    // IOException.
    Manifest mf = readManifest();
    // An empty Attributes keeps the lookups below uniform; getValue then returns null, which
    // toVersion passes through.
    Attributes attrs = mf == null ? new Attributes() : mf.getMainAttributes();
    this.name = name != null ? name : attrs.getValue("Extension-Name");
    this.specVersion = specVersion != null ? specVersion
        : toVersion(attrs.getValue("Specification-Version"));
    this.implVersion = implVersion != null ? implVersion
        : toVersion(attrs.getValue("Implementation-Version"));
  }

  private Manifest readManifest() throws IOException {
    if (location.isDirectory()) {
      File f = new File(location, JarFile.MANIFEST_NAME);
      if (!f.isFile()) {
        return null;
      }
      try (InputStream in = new FileInputStream(f)) {
        return new Manifest(in);
      }
    }
    // Any location that is not a folder, including a missing path, is opened as a jar; getManifest
    // returns null when the archive has no manifest.
    try (JarFile jar = new JarFile(location)) {
      return jar.getManifest();
    }
  }

  static Version toVersion(String verstr) {
    return verstr == null ? null : new Version(verstr);
  }

  /** A folder module is its own folder; an archive is unzipped once under tempdir. */
  public File explode() throws IOException {
    if (location.isDirectory()) {
      return location;
    }
    // The folder is named after the archive, so lib.war unpacks to <tempdir>/lib.war. An existing
    // folder is taken as already unpacked.
    File dir = new File(tempdir, location.getName());
    if (!dir.isDirectory()) {
      try (JarFile jar = new JarFile(location)) {
        for (ZipEntry entry : Collections.list(jar.entries())) {
          File f = new File(dir, entry.getName());
          if (entry.isDirectory()) {
            f.mkdirs();
          }
          else {
            // Archives may omit directory entries, so parent folders are created before each file
            // is copied.
            f.getParentFile().mkdirs();
            try (InputStream in = jar.getInputStream(entry)) {
              Files.copy(in, f.toPath());
            }
          }
        }
      }
    }
    return dir;
  }

  public List<ClasspathEntry> getClasspathEntries() throws IOException {
    List<ClasspathEntry> entries = new ArrayList<ClasspathEntry>();
    // A plain jar file is its own single entry and is never unpacked.
    if (location.isFile() && FileUtil.getExtension(location).equalsIgnoreCase("jar")) {
      entries.add(new ClasspathEntry(location));
      return entries;
    }
    File dir = explode();
    // APP-INF is searched before WEB-INF, and in each the classes folder comes before its lib
    // jars.
    for (String inf : new String[] {"APP-INF", "WEB-INF"}) {
      File classes = new File(dir, inf + "/classes");
      if (classes.isDirectory()) {
        entries.add(new ClasspathEntry(classes));
      }
      File[] jars = new File(dir, inf + "/lib").listFiles();
      if (jars != null) {
        // Sorting makes the order independent of listFiles; a missing lib folder gives null and is
        // skipped.
        Arrays.sort(jars);
        for (File jar : jars) {
          // Only files with a "jar" extension in any case are kept, so a folder named c.jar or a
          // file b.txt is left out.
          if (jar.isFile() && FileUtil.getExtension(jar).equalsIgnoreCase("jar")) {
            entries.add(new ClasspathEntry(jar));
          }
        }
      }
    }
    return entries;
  }
}
