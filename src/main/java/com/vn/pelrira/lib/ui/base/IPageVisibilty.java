/*
 * Callback for telling a page whether it became visible or hidden.
 */
package com.vn.pelrira.lib.ui.base;

public interface IPageVisibilty {
    void onPageVisibility(boolean visible);
}
