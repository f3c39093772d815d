/*
 * A single-line text field in the inputStandard layout whose value is the trimmed text currently
 * typed.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.vn.pelrira.core.R;

public class GTNormalInput extends GTMaterialInputView<String> {

    public GTNormalInput(Context context) {
        super(context);
    }

    public GTNormalInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setEnable(Boolean enable) {
        getEditText().setEnabled(enable);
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputStandard;
    }

    @Override
    protected void initView() {
        // Runs after the base setup, so IME_ACTION_NEXT replaces the IME option set there.
        super.initView();
        getEditText().setMaxLines(1);
        getEditText().setLines(1);
        getEditText().setSingleLine();
        getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public String getEntity() {
        // Reads the live text rather than a stored entity, so text typed without setValue is
        // included.
        return getEditText().getText().toString().trim();
    }

}
