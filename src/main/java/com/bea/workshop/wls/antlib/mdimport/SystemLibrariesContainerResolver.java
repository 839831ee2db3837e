/*
 * Resolves the "com.bea.workshop.wls.syslib" container into classpath entries from a WebLogic
 * Server installation. resolve finds the project's primary runtime name and looks that runtime up
 * through the workspace metadata's IServerRuntimeMetadata adapter. It maps the runtime type to a
 * version string, loads the project's SystemLibrariesContainerDef for that version, and resolves
 * each library against an install rooted at the runtime location. A missing primary runtime, an
 * unknown runtime or an unsupported runtime type gives an empty list rather than an error.
 */
package com.bea.workshop.wls.antlib.mdimport;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.cmdline.antlib.eclipse.java.IContainerResolver;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.IServerRuntimeMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.ProjectFacetsUtil;
import com.bea.workshop.wls.core.SystemLibrary;
import com.bea.workshop.wls.core.WebLogicServerInstall;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link IContainerResolver} for "system libraries" container.
 * 
 */
public final class SystemLibrariesContainerResolver implements IContainerResolver {
  
  /***************************************************************************
   * Container path (prefix) used by this resolver.
   **************************************************************************/
  private static final String CONTAINER_TYPE = "com.bea.workshop.wls.syslib";

  /***************************************************************************
   * WebLogic Server runtime type identifier.
   **************************************************************************/ 
  private static final String WLS_RUNTIME_TYPE_9_2 = "com.bea.weblogic92";
  /**
   * Each supported runtime type id is paired with the version string that is passed to
   * SystemLibrariesContainerDef.
   */
  private static final String WLS_RUNTIME_VERSION_9_2 = "9.2";

  private static final String WLS_RUNTIME_TYPE_10_0 = "com.bea.weblogic100";
  private static final String WLS_RUNTIME_VERSION_10_0 = "10.0";

  /***************************************************************************
   * {@inheritDoc}
   **************************************************************************/
  public List<ClasspathEntry> resolve(ImportContext context, File pjdir, String[] path) {

    if (!path[0].equals(CONTAINER_TYPE)) {
      // Not our problem.
      return null;
    }

    // Without a primary runtime there is no install to resolve the libraries against.
    String primaryRuntimeName = ProjectFacetsUtil.getPrimaryRuntimeName(pjdir);
    if (primaryRuntimeName == null) {
      return Collections.emptyList();
    }

    // Look up the server runtime
    IWorkspaceMetadata wsmd = context.getWorkspaceMetadata();
    IServerRuntimeMetadata swsmd =
        (IServerRuntimeMetadata) wsmd.getAdapter(IServerRuntimeMetadata.class);

    IServerRuntimeMetadata.Runtime runtime = swsmd.getServerRuntime(primaryRuntimeName);
    if (runtime == null) {
      return Collections.emptyList();
    }

    String runtimeType = runtime.getType();
    String wlsVersion;
    // Only the 9.2 and 10.0 runtime types are mapped. For example, a runtime of type
    // com.bea.weblogic100 loads the definitions for version "10.0".
    if (runtimeType.equals(WLS_RUNTIME_TYPE_9_2)) {
      wlsVersion = WLS_RUNTIME_VERSION_9_2;
    }
    else if (runtimeType.equals(WLS_RUNTIME_TYPE_10_0)) {
      wlsVersion = WLS_RUNTIME_VERSION_10_0;
    }
    else {
      // The server runtime type is not supported.
      return Collections.emptyList();
    }

    SystemLibrariesContainerDef def = new SystemLibrariesContainerDef(pjdir, wlsVersion);

    // Library paths are resolved against this install, so the same definitions give different
    // paths for runtimes installed in different locations.
    WebLogicServerInstall wlsInstall = new WebLogicServerInstall(runtime.getLocation());

    List<ClasspathEntry> entries = new ArrayList<ClasspathEntry>();
    // One entry is added per library, in the order getLibraries returns them.
    for (SystemLibrary lib : def.getLibraries()) {
      File f = lib.getResolvedLibraryPath(wlsInstall);
      entries.add(new ClasspathEntry(f));
    }

    return entries;
  }

}
