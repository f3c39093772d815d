/*
 * Empty abstract class that declares no fields or methods.
 */
package com.vn.pelrira.core.utils;

public abstract class AssetHelper {
}
