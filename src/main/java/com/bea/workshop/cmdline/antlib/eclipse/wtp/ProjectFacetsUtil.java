/*
 * Answers facet questions from the project's facet settings file, which is parsed again on every
 * call. When that file is absent, root is null and DomUtil finds no elements. Facet checks then
 * give false and the runtime name comes back null.
 */
package com.bea.workshop.cmdline.antlib.eclipse.wtp;

import com.bea.workshop.common.util.DomUtil;

import java.io.File;

import org.w3c.dom.Element;

/** A project without a facets file has no facet and no runtime. */
public final class ProjectFacetsUtil {

  private static final String FACETS_PATH =
    ".settings/org.eclipse.wst.common.project.facet.core.xml";

  private ProjectFacetsUtil() {
  }

  public static boolean hasProjectFacet(File pjdir, String facetId) {
    // Compares the facet attribute of each installed element; there is no version check.
    for (Element facet : DomUtil.elements(facets(pjdir), "installed")) {
      if (facetId.equals(facet.getAttribute("facet"))) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasEarProjectFacet(File pjdir) {
    return hasProjectFacet(pjdir, "jst.ear");
  }

  public static String getPrimaryRuntimeName(File pjdir) {
    Element runtime = DomUtil.element(facets(pjdir), "runtime");
    // Only the first runtime element counts as the primary one.
    return runtime == null ? null : runtime.getAttribute("name");
  }

  private static Element facets(File pjdir) {
    return DomUtil.root(new File(pjdir, FACETS_PATH));
  }
}
