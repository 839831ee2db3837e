package com.bea.workshop.cmdline.antlib.eclipse;

/** One step of a project's import. */
public interface IImportParticipant {

  public void execute(ImportContext context);

}
