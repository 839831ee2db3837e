/*
 * Keeps library modules, loaded from a registry file or added directly, and picks the one a
 * reference means. resolve keeps modules with exactly the same name whose versions both pass
 * matches. Of those it takes the newest by spec version and then impl version, with a null version
 * ranked oldest. No match, or a tie for newest, throws.
 */
package com.bea.workshop.wls.core.j2eelib;

import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.common.util.TreeNode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

public final class LibraryModuleRegistry {

  /**
   * nullsFirst ranks a module without a version below any versioned one.
   */
  private static final Comparator<Version> VERSIONS =
    Comparator.nullsFirst(Comparator.<Version>naturalOrder());
  /**
   * For example, spec 1.10 with impl 1 beats spec 1.9 with impl 2: spec is compared first, and 10
   * is greater than 9 as a number.
   */
  private static final Comparator<LibraryModule> NEWEST =
    Comparator.comparing((LibraryModule m) -> m.specVersion, VERSIONS)
        .thenComparing(m -> m.implVersion, VERSIONS);

  private final List<LibraryModule> modules = new ArrayList<LibraryModule>();

  public LibraryModuleRegistry() {
  }

  /** Locations are against the file's folder; archives explode into ".temp" beside it. */
  public LibraryModuleRegistry(File registryFile) {
    // Made absolute first, so a bare file name still has a parent for relative locations and for
    // ".temp".
    File dir = registryFile.getAbsoluteFile().getParentFile();
    Element root = DomUtil.root(registryFile);
    // A missing registry file leaves the registry empty rather than failing.
    if (root == null) {
      return;
    }
    // Every child element counts as a module, whatever its name.
    for (TreeNode node : new TreeNode(root).getChildNodes()) {
      File location = dir.toPath().resolve(node.getAttribute("location")).toFile();
      try {
        add(new LibraryModule(location, node.getAttribute("name"),
            LibraryModule.toVersion(node.getAttribute("specVersion")),
            LibraryModule.toVersion(node.getAttribute("implVersion")), null, null,
            new File(dir, ".temp")));
      }
      catch (IOException e) {
        // A module that cannot be opened, such as a missing archive, stops loading with an
        // unchecked exception.
        throw new UncheckedIOException("Unable to open " + location + ".", e);
      }
    }
  }

  public void add(LibraryModule module) {
    modules.add(module);
  }

  /** Of the matching modules, the one of the highest spec version, then impl version. */
  public LibraryModule resolve(LibraryModuleRef ref)
      throws UnresolvableReferenceException, AmbiguousReferenceException {
    LibraryModule best = null;
    boolean tied = false;
    for (LibraryModule m : modules) {
      if (Objects.equals(ref.name, m.name)
          && matches(ref.specVersion, m.specVersion, ref.allowNewerVersions)
          && matches(ref.implVersion, m.implVersion, ref.allowNewerVersions)) {
        // The first match is taken outright; later matches replace it only when strictly newer.
        int c = best == null ? 1 : NEWEST.compare(m, best);
        if (c > 0) {
          best = m;
          // A strictly newer module clears any earlier tie, because that tie was between older
          // modules.
          tied = false;
        }
        else if (c == 0) {
          // An equal rank means the same spec and impl versions; 1.10/2 and 1.10/2.0 tie because
          // Version treats 2 and 2.0 as equal.
          tied = true;
        }
      }
    }
    if (best == null) {
      throw new UnresolvableReferenceException("No library module matches " + ref.name + ".");
    }
    // Ambiguity is judged only after the whole scan, so ties below the newest do not matter.
    if (tied) {
      throw new AmbiguousReferenceException("More than one library module matches " + ref.name
          + ".");
    }
    return best;
  }

  private static boolean matches(Version wanted, Version actual, boolean allowNewer) {
    // A null wanted version matches anything, even a null actual; a null actual matches no given
    // version. For example, wanted 1.9 with newer allowed accepts 1.10, while exact 1.9 accepts
    // 1.9.0.
    if (wanted == null) {
      return true;
    }
    if (actual == null) {
      return false;
    }
    int c = actual.compareTo(wanted);
    return allowNewer ? c >= 0 : c == 0;
  }
}
