/*
 * Tests library module handling. It resolves a library container through the registry of the
 * shared test workspace and picks the newest or exact match in a registry, failing on none or a
 * tie. It also reads an archive module's manifest, unpacks it and lists its classpath. Workspace,
 * project and context helpers come from WorkspaceImportTaskTest.
 */
package com.bea.workshop.wls.antlib;

import static com.bea.workshop.wls.antlib.WorkspaceImportTaskTest.*;
import static org.junit.Assert.*;

import com.bea.workshop.cmdline.antlib.eclipse.*;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.wls.antlib.j2eelibraries.LibraryModuleContainerResolver;
import com.bea.workshop.wls.core.j2eelib.*;

import java.io.*;
import java.util.List;
import java.util.jar.*;
import java.util.zip.ZipEntry;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LibraryModulesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The project folder argument is null here, so resolution depends on the context alone.
   */
  private static List<ClasspathEntry> resolve(ImportContext context, String path) {
    return new LibraryModuleContainerResolver().resolve(context, null, path.split("/"));
  }

  @Test
  public void containerResolvesExactOrNewerVersionsThroughTheWorkspaceRegistry() {
    ImportContext context = context(new NativeWorkspaceMetadata(WS), "myweb");
    // The path names the library, the match mode and the versions; an exact spec 1 and impl 1.0.1
    // match, and the second entry is the module's WEB-INF/lib jar.
    List<ClasspathEntry> cp = resolve(context, "com.bea.workshop.wls.j2eelib/mylib/exact/1/1.0.1");
    assertEquals(LIB + "/WEB-INF/lib/mylib.jar", cp.get(1).getLocation().getPath());
    // "newer" with 0.9 accepts the higher version and gives the same two entries.
    assertEquals(2, resolve(context, "com.bea.workshop.wls.j2eelib/mylib/newer/0.9").size());
    // An exact 0.9 matches nothing, yet the result is an empty list rather than null, because the
    // container still belongs to this resolver.
    assertTrue(resolve(context, "com.bea.workshop.wls.j2eelib/mylib/exact/0.9").isEmpty());
    // A different container id is not this resolver's, so null lets the next resolver try.
    assertNull(resolve(context, "com.bea.workshop.wls.syslib"));
  }

  private LibraryModule add(LibraryModuleRegistry reg, String spec, String impl)
      throws IOException {
    // The temporary root is a folder without a manifest, so the explicit name and versions are
    // used, and a null tempdir is never touched.
    LibraryModule module = new LibraryModule(tmp.getRoot(), "lib", new Version(spec),
        new Version(impl), null, null, null);
    reg.add(module);
    return module;
  }

  private static LibraryModuleRef ref(String spec, boolean newer) {
    // The impl version is left null, so only the spec version decides matching.
    return new LibraryModuleRef("lib", spec == null ? null : new Version(spec), null, newer);
  }

  @Test
  public void resolveTakesTheNewestMatchAndFailsOnNoneOrATie() throws Exception {
    LibraryModuleRegistry reg = new LibraryModuleRegistry();
    LibraryModule v19 = add(reg, "1.9", "1");
    LibraryModule v110 = add(reg, "1.10", "2");
    add(reg, "1.10", "1");
    // With newer allowed, 1.9 matches all three; spec 1.10 beats 1.9, then impl 2 beats 1.
    assertSame(v110, reg.resolve(ref("1.9", true)));
    // Exact 1.9.0 equals 1.9 because missing parts count as 0.
    assertSame(v19, reg.resolve(ref("1.9.0", false)));
    // No module reaches version 3.
    assertThrows(UnresolvableReferenceException.class, () -> reg.resolve(ref("3", true)));
    // Impl 2.0 compares equal to 2, so this module ties with v110 for newest.
    add(reg, "1.10", "2.0");
    // A null spec matches every module, and the two newest tie.
    assertThrows(AmbiguousReferenceException.class, () -> reg.resolve(ref(null, true)));
  }

  @Test
  public void archiveModuleReadsItsManifestAndExplodes() throws Exception {
    File war = tmp.newFile("lib.war");
    Manifest mf = new Manifest(new ByteArrayInputStream(
        "Manifest-Version: 1.0\nExtension-Name: lib\nSpecification-Version: 2\n".getBytes()));
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(war), mf)) {
      // Entries are empty and have no directory entries, so explode must create parent folders;
      // b.txt sits outside both INF folders.
      for (String name : new String[] {"WEB-INF/classes/A.class", "WEB-INF/lib/a.jar", "b.txt"}) {
        out.putNextEntry(new ZipEntry(name));
      }
    }
    File temp = tmp.newFolder("temp");
    LibraryModule module = new LibraryModule(war, null, null, null, null, null, temp);
    LibraryModuleRegistry reg = new LibraryModuleRegistry();
    reg.add(module);
    // Manifest spec 2 equals the exact reference 2.0.
    assertSame(module, reg.resolve(ref("2.0", false)));
    File dir = new File(temp, "lib.war");
    assertEquals(dir, module.explode());
    // WEB-INF/classes plus the one jar. The second call finds the unpacked folder and reuses it
    // instead of copying again.
    assertEquals(2, module.getClasspathEntries().size());
    assertEquals(new File(dir, "WEB-INF/lib/a.jar"),
        module.getClasspathEntries().get(1).getLocation());
    // A missing archive fails in the constructor, when its manifest is read.
    assertThrows(IOException.class,
        () -> new LibraryModule(new File(temp, "none.jar"), null, null, null, null, null, temp));
  }
}
