/*
 * A password field in the inputPassword layout whose value is the trimmed text. Validation first
 * runs the base non-blank check and then a length check of 8 to 20 characters.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.R;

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

    public void setToggleImage(int selector) {
        // selector is a drawable resource id for the show/hide toggle.
        textInputLayout.setPasswordVisibilityToggleDrawable(selector);
    }

    @Override
    public boolean isValidEntity() {
        // The length check runs only when the field is non-blank, and its message then replaces
        // the base one.
        boolean isValidEntity = super.isValidEntity();
        if (isValidEntity) {
            isValidEntity = isValidPassword(getEntity());
            if (!isValidEntity) {
                setError("Mật khẩu tối thiểu 8 ký tự và nhỏ hơn 20 ký tự.");
            }
        }
        return isValidEntity;
    }

    public static boolean isValidPassword(String password) {
        // Both bounds are inclusive, and callers pass trimmed text. For example, 7 characters
        // fail, while 8 and 20 pass.
        return password.length() >= 8 && password.length() <= 20;
    }
}
