/*
 * Builds a VirtualFileSystem from the project's component settings file. Each resource's deploy
 * path is mapped onto its source folder under the project.
 */
package com.bea.workshop.cmdline.antlib.eclipse.wtp;

import com.bea.workshop.cmdline.antlib.eclipse.ImportContext;
import com.bea.workshop.common.util.DomUtil;
import com.bea.workshop.common.util.fileio.virtualfs.VirtualFileSystem;

import java.io.File;

import org.w3c.dom.Element;

/** The project's virtual file system is the resource mappings of its component file. */
public final class WtpUtil {

  private WtpUtil() {
  }

  public static VirtualFileSystem createVirtualFileSystem(File pjdir, ImportContext context) {
    VirtualFileSystem vfs = new VirtualFileSystem();
    Element root = DomUtil.root(new File(pjdir, ".settings/org.eclipse.wst.common.component"));
    // Resources of every module go into one file system in document order, and that order fixes
    // the order of resolve's results. A missing file gives an empty system.
    for (Element module : DomUtil.elements(root, "wb-module")) {
      for (Element res : DomUtil.elements(module, "wb-resource")) {
        vfs.addMapping(res.getAttribute("deploy-path"),
            new File(pjdir, res.getAttribute("source-path")));
      }
    }
    return vfs;
  }
}
