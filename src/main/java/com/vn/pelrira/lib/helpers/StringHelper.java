package com.vn.pelrira.lib.helpers;

/**
 * The span helpers live in core; this name is the one the B2C screens import.
 */
public class StringHelper extends com.vn.pelrira.core.helpers.StringHelper {
}
