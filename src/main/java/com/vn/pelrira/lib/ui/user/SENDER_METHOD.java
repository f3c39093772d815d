/*
 * Two sender methods, BROADCAST and PRIVATE, visible only inside this package.
 */
package com.vn.pelrira.lib.ui.user;

enum SENDER_METHOD {
    BROADCAST,
    PRIVATE
}
