/*
 * Shared base for picker-style inputs: it reads two hint strings from the gtInputChangeHint
 * attributes, binds to the inputPicker layout id, and turns a tap on the edit text into a call to
 * onShowPicker, which subclasses override to open their own chooser.
 */
package com.vn.pelrira.lib.ui.custom.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTMaterialInputView;

import java.util.List;

public abstract class GTInputBasePicker<E> extends GTMaterialInputView<E> {

    List<E> listItems;
    private String hintNormal;
    private String hintActive;

    public GTInputBasePicker(Context context) {
        super(context);
    }

    public GTInputBasePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // The array is recycled in finally, so it is released even when reading a hint throws; a
        // failure is only logged and leaves the hints null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputChangeHint);
        try {
            hintNormal = a.getString(R.styleable.gtInputChangeHint_iHintNormal);
            hintActive = a.getString(R.styleable.gtInputChangeHint_iHintActive);
        } catch (Exception ex) {
            GTLogger.e(ex.getMessage());
        } finally {
            a.recycle();
        }
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPicker;
    }

    @Override
    protected void initView() {
        super.initView();
        getEditText().setOnClickListener(v -> onShowPicker());
    }

    public void onShowPicker() {
    }
}
