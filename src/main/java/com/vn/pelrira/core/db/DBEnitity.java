/*
 * Declares an empty class with no fields or methods.
 */
package com.vn.pelrira.core.db;

public class DBEnitity {
}
