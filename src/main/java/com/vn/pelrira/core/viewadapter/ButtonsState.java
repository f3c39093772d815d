package com.vn.pelrira.core.viewadapter;

/**
 * Enum to check whether button is showing or hidden
 */
enum ButtonsState {
    /**
     * Declaration order fixes the ordinals: GONE is 0 and RIGHT_VISIBLE is 1.
     */
    GONE,
    RIGHT_VISIBLE
}
