/*
 * Thrown when several library modules tie as the best match.
 */
package com.bea.workshop.wls.core.j2eelib;

public final class AmbiguousReferenceException extends Exception {

  public AmbiguousReferenceException(String message) {
    super(message);
  }
}
