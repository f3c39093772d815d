/*
 * A dialog fragment base that carries a picker listener typed by E and shows itself inside a given
 * fragment's child fragment manager.
 */
package com.vn.pelrira.lib.ui.custom;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.ui.user.IPickerImagesInterface;

public class GTBasePickerImagesDialog<E> extends GTBaseDialogFragment {

    /**
     * Null until setPickerListener is called; FgSelectImage checks it for null before use.
     */
    private IPickerImagesInterface<E> pickerListener;

    public void setPickerListener(IPickerImagesInterface<E> pickerListener) {
        this.pickerListener = pickerListener;
    }

    public IPickerImagesInterface<E> getPickerListener() {
        return pickerListener;
    }

    public Fragment rootFragment;

    @Override
    public void showDefault(Fragment fr) {
        if (fr == null) {
            return;
        }
        // The dialog is tagged with its runtime class name; a null fragment shows nothing.
        show(fr.getChildFragmentManager(), this.getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
