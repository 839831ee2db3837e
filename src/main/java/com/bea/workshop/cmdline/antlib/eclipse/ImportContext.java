/*
 * Bundles what one project import needs: the Ant project that holds properties, the workspace
 * metadata and the project folder. Participants and container resolvers read these through it.
 * Properties read through it must already be set.
 */
package com.bea.workshop.cmdline.antlib.eclipse;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public final class ImportContext {

  private final Project antProject;
  private final IWorkspaceMetadata wsmd;
  private final File pjdir;

  public ImportContext(Project antProject, IWorkspaceMetadata wsmd, File pjdir) {
    this.antProject = antProject;
    this.wsmd = wsmd;
    this.pjdir = pjdir;
  }

  public File getProjectDir() {
    return pjdir;
  }

  public IWorkspaceMetadata getWorkspaceMetadata() {
    return wsmd;
  }

  /** Throws {@link BuildException} when the property is not set. */
  public String getProperty(String name) {
    // Ant returns null for an unset property, which here becomes a build failure.
    String value = antProject.getProperty(name);
    if (value == null) {
      throw new BuildException("Property " + name + " is not set.");
    }
    return value;
  }

  public void setProperty(String name, String value) {
    antProject.setProperty(name, value);
  }
}
