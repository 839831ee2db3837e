/*
 * Parses a dotted version into integers and compares them part by part as numbers.
 */
package com.bea.workshop.wls.core.j2eelib;

/** Dotted numbers, compared part by part; a missing part counts as 0. */
public final class Version implements Comparable<Version> {

  private final int[] parts;

  public Version(String text) {
    String[] strs = text.split("\\.");
    parts = new int[strs.length];
    for (int i = 0; i < strs.length; i++) {
      // Every part must be a plain integer; any other text makes Integer.parseInt throw
      // NumberFormatException.
      parts[i] = Integer.parseInt(strs[i]);
    }
  }

  public int compareTo(Version other) {
    // For example, 1.9 against 1.10 compares 9 with 10, so 1.9 is older; 1.9 against 1.9.0 pads to
    // 0 and they are equal.
    for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
      int c = Integer.compare(part(i), other.part(i));
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  private int part(int i) {
    return i < parts.length ? parts[i] : 0;
  }
}
