package com.bea.workshop.wls.antlib.j2eelibraries;

import com.bea.workshop.wls.core.j2eelib.LibraryModuleRegistry;

/**
 * Provides {@link LibraryModuleRegistry}.
 * 
 */
public interface ILibraryModuleRegistryProvider {

  /***************************************************************************
   * Returns the {@link LibraryModuleRegistry}.
   * 
   * @return the <tt>LibraryModuleRegistry</tt> instance
   **************************************************************************/
  public LibraryModuleRegistry getLibraryModuleRegistry();

}
