/*
 * Base fragment for pickers: it holds the value being picked and the listener that receives the
 * result, both set by the caller, and subclasses read them through the getters.
 */
package com.vn.pelrira.core.ui;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.GTFragment;

public abstract class FgBasePicker<E> extends GTFragment {
    IPickerInterface<E> _listener;
    E pickerEntity;

    public FgBasePicker() {
    }

    public void setPickerListener(IPickerInterface<E> listener) {
        _listener = listener;
    }

    public IPickerInterface<E> getListener() {
        return _listener;
    }

    public void setPickerValue(E value) {
        pickerEntity = value;
    }

    public E getPickerEntity() {
        return pickerEntity;
    }
}
