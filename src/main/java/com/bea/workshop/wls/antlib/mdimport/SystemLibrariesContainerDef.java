/*
 * Loads the system library definitions for a project from its
 * .settings/com.bea.workshop.wls.core.systemlibs.xml file together with the given WebLogic version
 * string.
 */
package com.bea.workshop.wls.antlib.mdimport;

import com.bea.workshop.wls.core.AbstractSystemLibrariesContainerDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * In-memory representation of a system libraries container.
 * 
 */
public final class SystemLibrariesContainerDef
  extends AbstractSystemLibrariesContainerDef {
  
  public SystemLibrariesContainerDef(File pjdir, String wlsVersion) {
    File f = new File(pjdir, ".settings/com.bea.workshop.wls.core.systemlibs.xml");
    
    InputStream contents = null;
    // When the file is missing or cannot be opened, load receives a null stream along with the
    // version.
    if (f.exists()) {
      try {
        contents = new FileInputStream(f);
      }
      catch (IOException e) {
      }
    }

    try {
      super.load(contents, wlsVersion);
    }
    finally {
      // The stream is closed after loading whether or not load throws, and errors from closing it
      // are ignored.
      if (contents != null) {
        try {
          contents.close();
        }
        catch (IOException e) {
        }
      }
    }
  }
}
