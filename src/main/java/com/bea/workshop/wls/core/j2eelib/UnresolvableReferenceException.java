/*
 * Checked exception that carries only a message and adds nothing else.
 */
package com.bea.workshop.wls.core.j2eelib;

public final class UnresolvableReferenceException extends Exception {

  public UnresolvableReferenceException(String message) {
    super(message);
  }
}
