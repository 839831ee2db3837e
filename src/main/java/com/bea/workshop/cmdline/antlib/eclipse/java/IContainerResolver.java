package com.bea.workshop.cmdline.antlib.eclipse.java;

import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;

import java.io.File;
import java.util.List;

public interface IContainerResolver {

  /** Null when the container is not this resolver's. */
  public List<ClasspathEntry> resolve(ImportContext context, File pjdir, String[] path);

}
