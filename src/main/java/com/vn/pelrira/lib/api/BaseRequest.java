/*
 * Empty class with no fields or methods of its own.
 */
package com.vn.pelrira.lib.api;

public class BaseRequest {
}
