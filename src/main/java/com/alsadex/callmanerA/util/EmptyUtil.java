/*
 * Declares a class with no fields, methods or constructors beyond the default.
 */
package com.alsadex.callmanerA.util;

public class EmptyUtil {
}
