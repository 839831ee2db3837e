/*
 * Turns a classpath container path whose first segment is "com.bea.workshop.wls.j2eelib" into the
 * classpath entries of one library module. resolve parses the other segments into a
 * LibraryModuleRef with convert and looks it up in the registry from the workspace metadata's
 * ILibraryModuleRegistryProvider adapter. It then copies each library entry's location into the
 * Ant-side ClasspathEntry type. Paths for other containers get null. A library that is
 * unresolvable, ambiguous or unreadable gives an empty list rather than an error.
 */
package com.bea.workshop.wls.antlib.j2eelibraries;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.cmdline.antlib.eclipse.java.IContainerResolver;
import com.bea.workshop.wls.core.j2eelib.AmbiguousReferenceException;
import com.bea.workshop.wls.core.j2eelib.LibraryModule;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRef;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRegistry;
import com.bea.workshop.wls.core.j2eelib.UnresolvableReferenceException;
import com.bea.workshop.wls.core.j2eelib.Version;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link IContainerResolver} for "weblogic libraries" container.
 * 
 */
public final class LibraryModuleContainerResolver implements
    IContainerResolver {

  /***************************************************************************
   * Container path (prefix) used by this resolver.
   **************************************************************************/
  private static final String CONTAINER_TYPE = "com.bea.workshop.wls.j2eelib";

  /***************************************************************************
   * {@inheritDoc}
   **************************************************************************/
  public List<ClasspathEntry> resolve(ImportContext context, File pjdir,
      String[] path) {

    // Returning null, not an empty list, signals that the path belongs to some other resolver.
    if ((path.length < 1) || (!path[0].equals(CONTAINER_TYPE))) {
      return null;
    }

    IWorkspaceMetadata wsmd = context.getWorkspaceMetadata();
    ILibraryModuleRegistryProvider prov = 
      (ILibraryModuleRegistryProvider) wsmd.getAdapter(ILibraryModuleRegistryProvider.class);
    LibraryModuleRegistry registry = prov.getLibraryModuleRegistry();

    LibraryModuleRef ref = convert(path);
    LibraryModule libmodule;
    try
    {
      libmodule = registry.resolve(ref);
    }
    catch (UnresolvableReferenceException e) {
      return Collections.emptyList();
    }
    catch (AmbiguousReferenceException e) {
      return Collections.emptyList();
    }

    List<com.bea.workshop.wls.core.j2eelib.ClasspathEntry> cp;
    try {
      cp = libmodule.getClasspathEntries();
    }
    catch (IOException e) {
      // An I/O error while reading the module's entries is treated the same as a module with no
      // entries.
      cp = Collections.emptyList();
    }

    List<ClasspathEntry> result = new ArrayList<ClasspathEntry>(cp.size());
    for (com.bea.workshop.wls.core.j2eelib.ClasspathEntry cpe : cp) {
      result.add(new ClasspathEntry(cpe.getLocation()));
    }

    return result;
  }

  // -- Private methods

  private static LibraryModuleRef convert(String[] path)
  {
    String name = null;
    Version specVersion = null;
    Version implVersion = null;
    // Newer versions are allowed unless the third segment is "exact", and an implementation
    // version is read only when there are exactly five segments. For example, {CONTAINER_TYPE,
    // "mylib", "exact", "1.0", "1.0.1"} gives name mylib, spec 1.0, impl 1.0.1 and exact matching.
    // {CONTAINER_TYPE, "mylib"} gives no versions and allows newer ones.
    boolean allowNewerVersions = true;

    if (path.length >= 2) {
        name = path[1];
    }
    if ((path.length >= 3) &&
        (path[2].equals("exact"))) {
        allowNewerVersions = false;
    }
    if (path.length >= 4) {
        specVersion = new Version(path[3]);
    }
    if (path.length == 5) {
        implVersion = new Version(path[4]);
    }

    return new LibraryModuleRef(name, specVersion, implVersion, allowNewerVersions);
  }
}
