/*
 * Declares an empty public class with no fields or methods.
 */
package com.quarovan.daisydisk.util;

public class PlaceholderHelper {
}
