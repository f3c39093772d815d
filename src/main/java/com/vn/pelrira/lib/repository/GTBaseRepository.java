/*
 * Declares an empty public repository class with no fields or methods.
 */
package com.vn.pelrira.lib.repository;

public class GTBaseRepository {
}
