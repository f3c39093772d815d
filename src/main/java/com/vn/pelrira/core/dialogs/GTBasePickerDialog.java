/*
 * Generic dialog base holding a picker listener and a list of items of type E.
 */
package com.vn.pelrira.core.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class GTBasePickerDialog<E> extends GTBaseDialogFragment {
    public Fragment rootFragment;
    private IPickerInterface<E> pickerListener;
    public List<E> listData;

    public void setPickerListener(IPickerInterface<E> listener) {
        this.pickerListener = listener;
    }

    public IPickerInterface<E> getPickerListener() {
        return pickerListener;
    }

    @Override
    public void showDefault(Fragment fg) {
        if (fg == null) return;
        show(fg.getChildFragmentManager(), getClass().getName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
