/*
 * Provides a password input that only selects the password sub-layout of the shared material
 * layout and returns the trimmed field text as its entity; everything else is inherited from the
 * base class.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.R;

public class GTNormalInputPassWord extends GTMaterialInputView<String> {

    public GTNormalInputPassWord(Context context) {
        super(context);
    }


    public GTNormalInputPassWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getInputLayoutId() {
        return R.id.inputPassword;
    }

    @Override
    public String getEntity() {
        return getEditText().getText().toString().trim();
    }


}
