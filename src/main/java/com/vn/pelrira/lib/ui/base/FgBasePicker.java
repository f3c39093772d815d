/*
 * Holds a picker's listener and its current value for subclasses. Nothing here calls the listener;
 * subclasses decide when to report a pick through getListener.
 */
package com.vn.pelrira.lib.ui.base;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.GTFragment;

public abstract class FgBasePicker<E> extends GTFragment{

    IPickerInterface<E> _listener;
    E pickerEntity;

    public void setPickerListener(IPickerInterface<E> listener){
        this._listener = listener;
    }

    public IPickerInterface<E> getListener(){
        return _listener;
    }

    public void setPickerValue(E value){
        this.pickerEntity = value;
    }

    public E getPickerEntity() {
        return pickerEntity;
    }
}
