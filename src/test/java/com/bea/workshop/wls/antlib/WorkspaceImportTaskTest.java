/*
 * Runs two targets of the example Ant build and checks the library list and classpath properties
 * each sets, built from a workspace library, an EAR's APP-INF entries and server jars.
 */
package com.bea.workshop.wls.antlib;

import static org.junit.Assert.assertEquals;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

public class WorkspaceImportTaskTest {

  /**
   * Made absolute so the expected strings below hold full paths.
   */
  static final File WS = new File("example/workspace").getAbsoluteFile();
  static final String LIB = WS + "/.metadata/.plugins/com.bea.workshop.wls.core/libraries/mylib";
  static final String SERVER_LIB = "/opt/bea/wlserver_10.0/server/lib/";

  static ImportContext context(IWorkspaceMetadata wsmd, String project) {
    return new ImportContext(new Project(), wsmd, wsmd.getProjectDirectory(project));
  }

  static void write(File f, String text) throws IOException {
    // Creates missing parent directories first, since Files.write fails without them.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
  }

  @Test
  public void importsTheExampleInBothForms() {
    for (String target : new String[] {"native", "standin"}) {
      Project ant = new Project();
      // init must precede configureProject so Ant's core tasks and types are registered.
      ant.init();
      ant.setBasedir("example");
      ProjectHelper.configureProject(ant, new File("example/build.xml"));
      ant.executeTarget(target);
      // The expected value keeps a trailing comma even for one library.
      assertEquals(LIB + ",", ant.getProperty("appc.library"));
      // Exact string comparison, so entry order and the platform path separator both matter.
      assertEquals(String.join(File.pathSeparator, LIB + "/WEB-INF/classes",
          LIB + "/WEB-INF/lib/mylib.jar", WS + "/myear/EarContent/APP-INF/lib/util.jar",
          WS + "/myear/EarContent/APP-INF/classes", SERVER_LIB + "weblogic.jar",
          SERVER_LIB + "xbean.jar"), ant.getProperty("classpath"));
    }
  }
}
