/*
 * Builds a comma-separated list of exploded library module directories for the JSP compiler and
 * stores it in the "appc.library" context property. execute checks the project's facets to choose
 * a descriptor: weblogic-application.xml for an EAR project, or weblogic.xml for a web project.
 * Each library-ref in that descriptor becomes a LibraryModuleRef. That reference is resolved
 * through the registry from the workspace metadata's ILibraryModuleRegistryProvider adapter, and
 * its exploded path is appended to what the property already holds. Running over several projects
 * therefore builds up one shared list.
 */
package com.bea.workshop.wls.antlib.j2eelibraries;

import com.bea.workshop.cmdline.antlib.eclipse.IImportParticipant;
import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.ProjectFacetsUtil;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.WtpUtil;
import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.common.util.fileio.virtualfs.VirtualFileSystem;
import com.bea.workshop.wls.core.j2eelib.LibraryModule;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRef;
import com.bea.workshop.wls.core.j2eelib.LibraryModuleRegistry;
import com.bea.workshop.wls.core.j2eelib.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Element;

/**
 * Collects the exploded locations of J2EE library modules referenced from
 * weblogic-application.xml (EAR projects) or weblogic.xml (web projects)
 * into the "appc.library" property.
 */
public class JspCompilerLibraryModulePathBuilderParticipant implements IImportParticipant {

  public void execute(ImportContext context) {

    // An EAR facet takes precedence. A project with neither the EAR facet nor the jst.web facet is
    // left alone, and the property is not written.
    if (ProjectFacetsUtil.hasEarProjectFacet(context.getProjectDir())) {
      addLibraryReferenceFromEar(context);
    }
    else if (ProjectFacetsUtil.hasProjectFacet(context.getProjectDir(),
        "jst.web")) {
      addLibraryReferenceFromWar(context);
    }

  }

  private void addLibraryReferenceFromWar(ImportContext context) {
    this.addLibraryReferenceFromXml(context, "WEB-INF/weblogic.xml");
  }

  private void addLibraryReferenceFromEar(ImportContext context) {
    this.addLibraryReferenceFromXml(context, "META-INF/weblogic-application.xml");
  }

  private void addLibraryReferenceFromXml(ImportContext context, String xmlFilePath) {

    try {

      IWorkspaceMetadata wsmd = context.getWorkspaceMetadata();

      ILibraryModuleRegistryProvider prov = (ILibraryModuleRegistryProvider) wsmd
          .getAdapter(ILibraryModuleRegistryProvider.class);
      LibraryModuleRegistry reg = prov.getLibraryModuleRegistry();

      File pjdir = wsmd.getProjectDirectory(context.getProjectDir().getName());
      // The descriptor path is looked up through the project's virtual file system, so the
      // relative path is found in the project's mapped layout rather than directly under the
      // project directory.
      VirtualFileSystem vfs = WtpUtil.createVirtualFileSystem(pjdir, context);

      File[] matches = vfs.resolve(xmlFilePath);

      // If no descriptor matches, nothing is resolved and the property keeps its earlier value. If
      // several files match, only the first is read.
      if (matches.length > 0) {

        File descriptor = matches[0].getAbsoluteFile();

        Element root = DomUtil.root(descriptor);

        Iterable<Element> librefs = DomUtil.elements(root, "library-ref");

        List<LibraryModuleRef> libraryModuleRefs = new ArrayList<LibraryModuleRef>();

        for (Element libref : librefs) {

          String libraryName = this.getElementContent("library-name", libref);
          String specVersionStr = this.getElementContent("specification-version", libref);
          String implVersionStr = this.getElementContent("implementation-version", libref);
          String exactMatchStr = this.getElementContent("exact-match", libref);

          Version specVersion = null;

          if (specVersionStr != null) {
            specVersion = new Version(specVersionStr);
          }

          Version implVersion = null;

          if (implVersionStr != null) {
            implVersion = new Version(implVersionStr);
          }

          // Only an exact-match text of exactly "false" allows newer versions. A missing element
          // or any other text, such as "FALSE" or "no", keeps the reference exact.
          boolean allowNewerVersion = false;

          if (exactMatchStr != null && exactMatchStr.equals("false")) {
            allowNewerVersion = true;
          }

          LibraryModuleRef ref = new LibraryModuleRef(libraryName, specVersion, implVersion,
              allowNewerVersion);

          libraryModuleRefs.add(ref);

        }
        String strListOfLibraryModules = "";

        try
        {
        // Reading the current value lets this run append to paths collected from earlier projects.
        // If the lookup throws, the list starts empty.
        strListOfLibraryModules = context.getProperty("appc.library");
        } 
        catch(Exception e)
        {
        	// start from an empty list
        }
        for (LibraryModuleRef ref : libraryModuleRefs) {
          // A reference the registry cannot resolve throws here and ends up as a BuildException
          // below. explode() on the returned module supplies the directory whose absolute path is
          // listed.
          LibraryModule libraryModule = reg.resolve(ref);
          String libPath = libraryModule.explode().getAbsolutePath();
          // Each new path gets a trailing comma, e.g. "/x/lib1,/x/lib2,". A path already listed is
          // skipped, so a library shared by several projects is listed once.
          if (("," + strListOfLibraryModules).indexOf("," + libPath + ",") < 0) {
				strListOfLibraryModules += libPath;
				strListOfLibraryModules += ",";
		 } 
        }

        // The property is written even when the descriptor has no library-ref elements; in that
        // case it is rewritten with its earlier contents.
        context.setProperty("appc.library", strListOfLibraryModules);
      }

    } catch (Exception e) {
      // Any failure stops the build with the original exception as the cause. This includes a
      // descriptor that cannot be parsed or a null registry provider.
      throw new BuildException(e);
    }

  }

  /**
   * Returns the text content of the child element that DomUtil.element finds, or null when there
   * is none. The caller treats null as an unset version or flag.
   */
  private String getElementContent(String elementName, Element base) {
    Element e = DomUtil.element(base, elementName);
    if (e == null)
      return null;

    return e.getTextContent();
  }

}
