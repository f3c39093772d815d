/*
 * Read state: UNREAD has ordinal 0 and READ has ordinal 1.
 */
package com.vn.pelrira.lib.ui.user;

enum ISREAD {
    UNREAD,
    READ
}
