/*
 * Supplies a LibraryModuleRegistry backed by the registry.xml file kept under the workspace's
 * .metadata plug-in directory.
 */
package com.bea.workshop.wls.antlib.j2eelibraries;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.NativeWorkspaceMetadata;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRegistry;

import java.io.File;

/**
 * {@link ILibraryModuleRegistryProvider} that provides
 * {@link LibraryModuleRegistry} stored in workspace native format.
 * 
 */
public final class NativeLibraryModuleRegistryProvider 
  implements ILibraryModuleRegistryProvider {

  private static final String WS_LIBMOD_REGISTRY_PATH = 
    ".metadata/.plugins/com.bea.workshop.wls.core/libraries/registry.xml";

  private final NativeWorkspaceMetadata wsmd;
  private final LibraryModuleRegistry registry;

  public NativeLibraryModuleRegistryProvider(IWorkspaceMetadata wsmd) {

    // Because of this cast the provider works only with NativeWorkspaceMetadata; any other
    // metadata type fails here with a ClassCastException.
    this.wsmd = (NativeWorkspaceMetadata) wsmd;

    File wsdir = this.wsmd.getWorkspaceDirectory();
    File regfile = new File(wsdir, WS_LIBMOD_REGISTRY_PATH);
    // The registry is created once per provider, and every call returns this same instance.
    registry = new LibraryModuleRegistry(regfile);
  }

  public LibraryModuleRegistry getLibraryModuleRegistry() {
    return registry;
  }

}
