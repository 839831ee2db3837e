package com.bea.workshop.wls.antlib;

import static com.bea.workshop.wls.antlib.WorkspaceImportTaskTest.*;
import static org.junit.Assert.*;

import com.bea.workshop.cmdline.antlib.eclipse.*;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.IServerRuntimeMetadata;
import com.bea.workshop.wls.antlib.j2eelibraries.JspCompilerLibraryModulePathBuilderParticipant;
import com.bea.workshop.wls.antlib.mdimport.EarLibrariesContainerResolver;
import com.bea.workshop.wls.antlib.mdimport.SystemLibrariesContainerResolver;

import java.io.File;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ProjectLayoutTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void participantListsTheDescriptorsLibrariesOfEarAndWebProjectsOnly() {
    NativeWorkspaceMetadata wsmd = new NativeWorkspaceMetadata(WS);
    for (String project : new String[] {"myear", "myweb", "none"}) {
      ImportContext context = context(wsmd, project);
      new JspCompilerLibraryModulePathBuilderParticipant().execute(context);
      if (project.equals("none")) {
        // For "none" the property stays unset, so ImportContext.getProperty throws BuildException.
        assertThrows(BuildException.class, () -> context.getProperty("appc.library"));
      }
      else {
        // The value is the descriptor's one library location followed by a trailing comma.
        assertEquals(LIB + ",", context.getProperty("appc.library"));
      }
    }
  }

  @Test
  public void earContainerTakesJarsFromEveryMappingAndSkipsSourceFolders() throws Exception {
    File ear = new File(tmp.getRoot(), "ear");
    // Both resources share deploy path "/", so the virtual APP-INF/lib resolves into EarContent
    // and More alike.
    write(new File(ear, ".settings/org.eclipse.wst.common.component"), "<project-modules>"
        + "<wb-module><wb-resource deploy-path='/' source-path='/EarContent'/>"
        + "<wb-resource deploy-path='/' source-path='/More'/></wb-module></project-modules>");
    // Marks EarContent/APP-INF/classes as a source folder, which must not appear in the result.
    write(new File(ear, ".classpath"),
        "<classpath><classpathentry kind='src' path='EarContent/APP-INF/classes'/></classpath>");
    for (String path : new String[] {"EarContent/APP-INF/lib/a.JAR", "More/APP-INF/lib/a.JAR",
        "More/APP-INF/lib/b.txt", "More/APP-INF/lib/c.jar/d", "EarContent/APP-INF/classes/C"}) {
      write(new File(ear, path), "");
    }
    ImportContext context = context(new NativeWorkspaceMetadata(tmp.getRoot()), "ear");
    List<ClasspathEntry> cp = new EarLibrariesContainerResolver().resolve(context, ear,
        new String[] {"com.bea.workshop.wls.core.AppLibrariesContainer", "ear"});
    assertEquals(2, cp.size());
    // The results follow mapping order: EarContent before More.
    assertEquals(new File(ear, "EarContent/APP-INF/lib/a.JAR"), cp.get(0).getLocation());
    assertEquals(new File(ear, "More/APP-INF/lib/a.JAR"), cp.get(1).getLocation());
  }

  private static List<ClasspathEntry> syslibs(IWorkspaceMetadata wsmd, String project) {
    // The container path holds only the system libraries id.
    return new SystemLibrariesContainerResolver().resolve(context(wsmd, project),
        wsmd.getProjectDirectory(project), new String[] {"com.bea.workshop.wls.syslib"});
  }

  @Test
  public void systemLibrariesFollowTheProjectsRuntimeAndSettings() throws Exception {
    NativeWorkspaceMetadata wsmd = new NativeWorkspaceMetadata(WS);
    // Read from the server preferences of the native workspace.
    IServerRuntimeMetadata.Runtime runtime = wsmd.getServerRuntime("Server 10");
    assertEquals("com.bea.weblogic100", runtime.getType());
    // The location is kept exactly as written in the preferences.
    assertEquals(new File("/opt/bea/wlserver_10.0"), runtime.getLocation());
    List<ClasspathEntry> cp = syslibs(wsmd, "myear");
    // This project's runtime gives two libraries, the second being api.jar under SERVER_LIB.
    assertEquals(2, cp.size());
    assertEquals(new File(SERVER_LIB, "api.jar"), cp.get(1).getLocation());
    // myweb gets a different second library, xbean.jar.
    assertEquals(new File(SERVER_LIB, "xbean.jar"), syslibs(wsmd, "myweb").get(1).getLocation());
    // A project without a facets runtime has no system libraries.
    assertTrue(syslibs(wsmd, "none").isEmpty());

    File standin = new File(tmp.getRoot(), "ws.xml");
    write(standin, "<workspace><runtimes><runtime name='R' type='other' location='r'/>"
        + "</runtimes></workspace>");
    write(new File(tmp.getRoot(), "p/.settings/org.eclipse.wst.common.project.facet.core.xml"),
        "<faceted-project><runtime name='R'/></faceted-project>");
    // Project p names R as its primary runtime; R's type "other" gives an empty list.
    assertTrue(syslibs(new StandinWorkspaceMetadata(standin), "p").isEmpty());
  }
}
