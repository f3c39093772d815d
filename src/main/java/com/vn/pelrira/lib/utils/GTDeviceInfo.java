/*
 * Declares an empty class with no fields or methods.
 */
package com.vn.pelrira.lib.utils;

public class GTDeviceInfo {
}
