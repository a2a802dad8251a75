/*
 * Declares binding-resource ids; the only one is _all, value 0.
 */
package com.telvanix;

public class BR {
  public static final int _all = 0;
}
