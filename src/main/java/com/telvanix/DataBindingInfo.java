/*
 * Declares an empty public class with no fields or methods.
 */
package com.telvanix;

public class DataBindingInfo {
}
