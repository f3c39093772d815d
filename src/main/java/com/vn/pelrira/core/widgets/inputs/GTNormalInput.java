/*
 * A single-line text input on the inputStandard layout whose entity is its trimmed text; initView
 * limits it to one line and sets the keyboard action to move to the next field.
 */
package com.vn.pelrira.core.widgets.inputs;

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


    /**
     * Works only after initView, since getEditText reads edtValue.
     */
    private void setEnable(Boolean enable) {
        this.getEditText().setEnabled(enable);
    }



    @Override
    public int getInputLayoutId() {
        return R.id.inputStandard;
    }

    @Override
    protected void initView() {
        super.initView();
        this.getEditText().setMaxLines(1);
        this.getEditText().setLines(1);
        this.getEditText().setSingleLine();

        getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }
    /**
     * Reads the live text, so the entity follows typing rather than the last setValue, with
     * surrounding spaces removed.
     */
    @Override
    public String getEntity() {
        return getEditText().getText().toString().trim();
    }
}
