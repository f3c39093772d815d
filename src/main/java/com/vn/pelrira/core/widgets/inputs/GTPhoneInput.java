/*
 * A phone number input on the inputPhoneNumber layout, with an optional view tagged phone_code
 * that shows the country code. initView caps the number at 10 characters and sets the phone input
 * type. getPhone joins the number with the code from getPhoneCode, and for code 84 it gives a
 * domestic number with a leading 0 instead.
 */
package com.vn.pelrira.core.widgets.inputs;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vn.pelrira.core.R;

public class GTPhoneInput extends GTMaterialInputView<String> {

    /**
     * Found by the phone_code tag and may be null, which setPhoneCode checks.
     */
    EditText edtPhoneCode;

    public String phoneCode;
    public String phoneNumber;

    public GTPhoneInput(Context context) {
        super(context);
    }

    public GTPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getInputLayoutId() {
        return R.id.inputPhoneNumber;
    }

    @Override
    protected void initView() {
        super.initView();
        edtPhoneCode = findViewWithTag("phone_code");
        getInputLayout();
        if (getEditText() != null) {
            // LengthFilter(10) limits the number to 10 characters, so getPhone returns at most 11
            // for code 84 once a 0 is prepended.
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        }

    }

    /**
     * Stores the code and shows it in the code view when that view exists.
     */
    public void setPhoneCode(String code) {
        this.phoneCode = code;
        if(this.edtPhoneCode != null) {
            this.edtPhoneCode.setText(code);
        }
    }



    /**
     * Raw text, not trimmed and without any code.
     */
    public String getPhoneNumber() {
        return getEditText().getText().toString();
    }

    /**
     * The code comes from getPhoneCode, not the phoneCode field. For 84 or +84, a leading 0 is
     * added only when missing, so "912" becomes "0912", "0912" is kept and empty text stays empty.
     * Any other code is prefixed with no plus sign.
     */
    public String getPhone() {
        if (this.getPhoneCode().equals("+84") || this.getPhoneCode().equals("84")) {
            String phoneNo = getEditText().getText().toString();
            if (!TextUtils.isEmpty(phoneNo)) {
                // just to ensure the phone no starts with a 0
                if (String.valueOf(phoneNo.charAt(0)).equals("0")) {
                    phoneNo = getEditText().getText().toString();
                } else {
                    phoneNo  = "0" + getEditText().getText().toString();
                }
            }
            return phoneNo;
        }
        return this.getPhoneCode() + getEditText().getText().toString();
    }

    @Override
    public String getEntity() {
        return super.getEntity();
    }

    @Override
    public boolean isValidEntity() {
        // The text is read, but the result is always true.
        String phoneNumber = getEditText().getText().toString();
        return true;
    }

    private void showPhoneCodePicker() {

    }

    public String getPhoneCode() {
        return "84";
    }

    public void setValue(String phoneCode, String phoneNumber) {
    }
}
