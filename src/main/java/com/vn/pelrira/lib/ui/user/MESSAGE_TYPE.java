/*
 * Six message kinds, declared from MARKETING through CONFIRMED_HOLD, package-private.
 */
package com.vn.pelrira.lib.ui.user;

enum MESSAGE_TYPE {
    MARKETING,
    PAYMENT_CONFIRM,
    PAYMENT_REMIND,
    COMMIT_CONFIRM,
    REMIND_CHECKIN,
    CONFIRMED_HOLD
}
