/*
 * Base for container resolvers of flexible projects. It gives subclasses the project's source
 * folders, read from its .classpath file.
 */
package com.bea.workshop.cmdline.antlib.eclipse.wtp;

import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.java.IContainerResolver;
import com.bea.workshop.common.util.DomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public abstract class FlexibleProjectContainerResolver implements IContainerResolver {

  /** Built as {@link WtpUtil} builds its folders, so that the two compare equal. */
  protected List<File> getJavaSourceDirs(ImportContext context) {
    File pjdir = context.getProjectDir();
    List<File> dirs = new ArrayList<File>();
    // Without a .classpath file root is null, elements then yields nothing, and the list is empty.
    Element root = DomUtil.root(new File(pjdir, ".classpath"));
    for (Element entry : DomUtil.elements(root, "classpathentry")) {
      if ("src".equals(entry.getAttribute("kind"))) {
        // Each path is joined to the project folder exactly as written, with no normalising.
        dirs.add(new File(pjdir, entry.getAttribute("path")));
      }
    }
    return dirs;
  }
}
