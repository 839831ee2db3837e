/*
 * Holds the workspace folder and treats each project as a direct child of it, so project "p" lives
 * at <wsdir>/p. getAdapter builds the subclass's library module registry provider on first request
 * and reuses it after that. For the server runtime view it returns this object itself.
 */
package com.bea.workshop.cmdline.antlib.eclipse;

import com.bea.workshop.cmdline.antlib.eclipse.wtp.IServerRuntimeMetadata;
import com.bea.workshop.wls.antlib.j2eelibraries.ILibraryModuleRegistryProvider;

import java.io.File;

/** What both workspace forms share: projects are the workspace folder's children. */
abstract class AbstractWorkspaceMetadata implements IWorkspaceMetadata, IServerRuntimeMetadata {

  private final File wsdir;
  /**
   * Null until the first getAdapter call for the provider type.
   */
  private ILibraryModuleRegistryProvider provider;

  AbstractWorkspaceMetadata(File wsdir) {
    this.wsdir = wsdir;
  }

  public File getWorkspaceDirectory() {
    return wsdir;
  }

  public File getProjectDirectory(String name) {
    return new File(wsdir, name);
  }

  protected abstract ILibraryModuleRegistryProvider createProvider();

  public Object getAdapter(Class<?> type) {
    if (type == ILibraryModuleRegistryProvider.class) {
      if (provider == null) {
        provider = createProvider();
      }
      return provider;
    }
    // Any type other than the two handled yields null.
    return type == IServerRuntimeMetadata.class ? this : null;
  }
}
