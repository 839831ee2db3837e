package com.bea.workshop.cmdline.antlib.eclipse;

import java.io.File;

public interface IWorkspaceMetadata {

  /** The view of this metadata of that type, or null. */
  public Object getAdapter(Class<?> type);

  public File getProjectDirectory(String name);

}
