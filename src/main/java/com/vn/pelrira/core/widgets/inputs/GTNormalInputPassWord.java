/*
 * A password input on the inputPassword layout that adds a length rule to the base non-blank check
 * and shows a Vietnamese message when the length is out of range.
 */
package com.vn.pelrira.core.widgets.inputs;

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

    /**
     * Needs textInputLayout, which exists only after initView.
     */
    public void setToggleImage(int resId) {
        textInputLayout.setPasswordVisibilityToggleDrawable(resId);
    }

    /**
     * Length is checked only when the base check passes, so a blank field shows errorInput rather
     * than the length message. Because the entity is trimmed, "  abc  " counts as 3 characters.
     */
    @Override
    public boolean isValidEntity() {
        boolean isValid = super.isValidEntity();
        if (isValid) {
            isValid = isValidPassword(this.getEntity());
            if (!isValid) {
                this.setError("Mật khẩu tối thiểu 8 ký tự và nhỏ hơn 20 ký tự.");
            }
        }
        return isValid;
    }


    /**
     * Both bounds are inclusive: 8 and 20 characters pass, 7 and 21 fail; password must be
     * non-null.
     */
    public static boolean isValidPassword(String password) {
        if (password.length() >= 8 && password.length() <= 20) {
            return true;
        }
        return false;
    }
}
