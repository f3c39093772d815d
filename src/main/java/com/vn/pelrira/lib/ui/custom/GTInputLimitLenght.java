/*
 * Material text input tied to the inputLimitLeght layout id, whose entity is the edit text's
 * content with leading and trailing whitespace trimmed.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.R;

public class GTInputLimitLenght extends GTMaterialInputView<String> {
    public GTInputLimitLenght(Context context) {
        super(context);
    }

    public GTInputLimitLenght(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputLimitLeght;
    }


    @Override
    public String getEntity() {
        return getEditText().getText().toString().trim();
    }
}
