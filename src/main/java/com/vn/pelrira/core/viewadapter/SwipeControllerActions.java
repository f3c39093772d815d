/*
 * Swipe button callbacks with empty defaults; subclasses override only the sides they need.
 */
package com.vn.pelrira.core.viewadapter;

public abstract class SwipeControllerActions {
    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }
}
