/*
 * Provides an input on the change-password sub-layout of the shared material layout, with the
 * trimmed field text as its entity; every other behaviour is inherited from the base class.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.R;

public class GTNormalInputRepass extends GTMaterialInputView<String>  {

    public GTNormalInputRepass(Context context) {
        super(context);
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputChangePassword;
    }

    public GTNormalInputRepass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getEntity() {
        return getEditText().getText().toString().trim();
    }
}
