/*
 * Callback that reports a picker action as an integer type code.
 */
package com.vn.pelrira.lib.ui.user;

public interface IPickerImagesInterface<T> {
    void onAction(int type);
}
