/*
 * Ant task that picks the workspace form, builds the import context for the named project and runs
 * the JSP compiler library participant. It then passes each container entry of the project's
 * .classpath to the resolvers in turn. Every resolved location is joined with the platform path
 * separator into the "classpath" property.
 */
package com.bea.workshop.wls.antlib;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.NativeWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.StandinWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.cmdline.antlib.eclipse.java.IContainerResolver;
import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.wls.antlib.j2eelibraries.JspCompilerLibraryModulePathBuilderParticipant;
import com.bea.workshop.wls.antlib.j2eelibraries.LibraryModuleContainerResolver;
import com.bea.workshop.wls.antlib.mdimport.EarLibrariesContainerResolver;
import com.bea.workshop.wls.antlib.mdimport.SystemLibrariesContainerResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Task;
import org.w3c.dom.Element;

/**
 * Imports one project of a workspace: sets "appc.library" to the library modules its descriptor
 * references and "classpath" to the entries of its classpath containers.
 */
public final class WorkspaceImportTask extends Task {

  /**
   * Order matters: the first resolver that returns non-null claims the container, and the later
   * resolvers are not asked.
   */
  private final IContainerResolver[] resolvers = {
    new LibraryModuleContainerResolver(), new EarLibrariesContainerResolver(),
    new SystemLibrariesContainerResolver()
  };

  private File workspace;
  private File standin;
  private String project;

  public void setWorkspace(File workspace) {
    this.workspace = workspace;
  }

  public void setStandin(File standin) {
    this.standin = standin;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public void execute() {
    IWorkspaceMetadata wsmd = standin != null ? new StandinWorkspaceMetadata(standin)
        : new NativeWorkspaceMetadata(workspace);
    File pjdir = wsmd.getProjectDirectory(project);
    ImportContext context = new ImportContext(getProject(), wsmd, pjdir);
    new JspCompilerLibraryModulePathBuilderParticipant().execute(context);

    List<String> classpath = new ArrayList<String>();
    // Without a .classpath file root is null, no entries are found, and classpath is set to the
    // empty string.
    Element root = DomUtil.root(new File(pjdir, ".classpath"));
    for (Element entry : DomUtil.elements(root, "classpathentry")) {
      if ("con".equals(entry.getAttribute("kind"))) {
        // For example, "com.bea.workshop.wls.j2eelib/mylib/exact/1/1.0.1" splits into five
        // segments, and the first one names the container kind.
        String[] path = entry.getAttribute("path").split("/");
        for (IContainerResolver resolver : resolvers) {
          List<ClasspathEntry> entries = resolver.resolve(context, pjdir, path);
          if (entries != null) {
            for (ClasspathEntry cpe : entries) {
              classpath.add(cpe.getLocation().getPath());
            }
            // Stops at the claiming resolver. A container that no resolver claims adds nothing.
            break;
          }
        }
      }
    }
    // Always set, even when the list is empty, because joining an empty list gives "".
    context.setProperty("classpath", String.join(File.pathSeparator, classpath));
  }
}
