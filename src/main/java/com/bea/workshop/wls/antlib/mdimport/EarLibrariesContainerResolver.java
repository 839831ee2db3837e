/*
 * Resolves the EAR application-libraries container into classpath entries taken from the EAR
 * project named by the second path segment. Through that project's virtual file system, it adds
 * the jar files listed under APP-INF/lib and the directories that APP-INF/classes maps to. A
 * classes directory is skipped if it is one of the source directories returned by
 * getJavaSourceDirs.
 */
package com.bea.workshop.wls.antlib.mdimport;

import com.bea.workshop.cmdline.antlib.eclipse.IWorkspaceMetadata;
import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.cmdline.antlib.eclipse.java.ClasspathEntry;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.FlexibleProjectContainerResolver;
import com.bea.workshop.cmdline.antlib.eclipse.wtp.WtpUtil;
import com.bea.workshop.common.util.fileio.FileUtil;
import com.bea.workshop.common.util.fileio.virtualfs.VirtualFileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class EarLibrariesContainerResolver extends FlexibleProjectContainerResolver {
  
  private static final String CONTAINER_TYPE = "com.bea.workshop.wls.core.AppLibrariesContainer";
  
  public List<ClasspathEntry> resolve(ImportContext context, File pjdir, String[] path) {

    if ((path.length < 1) || (!path[0].equals(CONTAINER_TYPE))) {
      return null;
    }

    List<ClasspathEntry> cp = new ArrayList<ClasspathEntry>();

    List<File> srcdirs = getJavaSourceDirs(context);

    // Add jar files from APP-INF/lib
    IWorkspaceMetadata wsmd = context.getWorkspaceMetadata();

    File earProjectDir = wsmd.getProjectDirectory(path[1]);

    VirtualFileSystem vfs = WtpUtil.createVirtualFileSystem(earProjectDir, context);
    
    // Each listed virtual path may map to several real files. Only regular files whose extension
    // is jar, compared without case (so lib.JAR counts), are added.
    for (String vpath : vfs.list("APP-INF/lib")) {
      for (File f : vfs.resolve(vpath)) {
        if (f.isFile() && FileUtil.getExtension(f).equalsIgnoreCase("jar")) {
          cp.add(new ClasspathEntry(f));
        }
      }
    }

    // Add APP-INF/classes directory
    for (File f : vfs.resolve("APP-INF/classes")) {
      // A classes folder that is also among the source directories from getJavaSourceDirs is left
      // out.
      if (!srcdirs.contains(f)) {
        cp.add(new ClasspathEntry(f));
      }
    }
    
    return cp;
    
  }

}
