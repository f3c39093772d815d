/*
 * Callback that receives one picked value of type T.
 */
package com.vn.pelrira.core.dialogs;

public interface IPickerInterface<T> {
    void onPicker(T t);
}
