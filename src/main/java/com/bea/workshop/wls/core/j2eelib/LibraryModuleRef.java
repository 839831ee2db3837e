/*
 * Names a wanted library module with optional spec and impl versions. With allowNewerVersions,
 * versions at or above those given match; otherwise they must compare equal.
 */
package com.bea.workshop.wls.core.j2eelib;

/** A null version matches any. */
public final class LibraryModuleRef {

  final String name;
  final Version specVersion;
  final Version implVersion;
  final boolean allowNewerVersions;

  public LibraryModuleRef(String name, Version specVersion, Version implVersion,
      boolean allowNewerVersions) {
    this.name = name;
    this.specVersion = specVersion;
    this.implVersion = implVersion;
    this.allowNewerVersions = allowNewerVersions;
  }
}
