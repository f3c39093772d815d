/*
 * A phone-number field in the inputPhoneNumber layout. The number box accepts at most 10
 * characters and uses a phone keyboard. An optional field tagged phone_code shows whatever
 * setPhoneCode is given. getPhone builds the full number using the prefix from getPhoneCode.
 */
package com.vn.pelrira.core.widgets.inputsB2B;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.core.R;

public class GTPhoneInput extends GTMaterialInputView<String> {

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

        // Null when the layout has no phone_code tag, which is why setPhoneCode checks for it.
        edtPhoneCode = findViewWithTag("phone_code");

        TextInputLayout layout = getInputLayout();
        if (getEditText() != null) {
            // This replaces any existing filters, and a later setAllCapText would likewise drop
            // the 10-character limit.
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        }

    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
        if (edtPhoneCode != null) {
            edtPhoneCode.setText(phoneCode);
        }
    }

    /**
     * Returns the raw text, with no trimming or prefix.
     */
    public String getPhoneNumber() {
        return getEditText().getText().toString();
    }

    public String getPhone() {
        String phone = getPhoneCode() + getEditText().getText().toString();
        // getPhoneCode returns "84", so this branch is always taken and the result is the local
        // form. Empty text stays empty, "0912345678" is kept, and "912345678" becomes
        // "0912345678".
        if (getPhoneCode().equals("+84") || getPhoneCode().equals("84")){
            phone = getEditText().getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (String.valueOf(phone.charAt(0)).equals("0")) {
                    phone = getEditText().getText().toString();
                }
                else {
                    phone = "0"+getEditText().getText().toString();
                }
            }
        }
        return phone;
    }

    @Override
    public String getEntity() {
        return super.getEntity();
    }

    @Override
    public boolean isValidEntity() {

        String phoneNum = getEditText().getText().toString();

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
