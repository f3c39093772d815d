/*
 * Provides a phone number field next to a dial-code field. Tapping the code layout opens a code
 * picker dialog; the chosen code is kept in phoneCode and shown in the code field. The number
 * field takes at most ten characters and shows a phone keyboard. getPhone builds the result from
 * getPhoneCode, which returns the fixed "84", so it returns the local form of the typed number.
 * Validation checks only that the number is not empty.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDialogPhoneCodePicker;

import java.util.regex.Pattern;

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
        return R.id.inputPhone;
    }

    @Override
    protected void initView() {
        super.initView();
        // The phone sub-layout must contain a view tagged "phonecode_picker", because it is used
        // without a null check. The "phone_code" field is optional.
        edtPhoneCode = findViewWithTag("phone_code");
        TextInputLayout layout_pickerCode = findViewWithTag("phonecode_picker");
        layout_pickerCode.setOnClickListener(view -> showPhoneCodePicker());
        // Set phone number hint
        if (getInputLayout() != null)
            getInputLayout().setHint(getString(R.string.pelrira_phone_number));

        if (getEditText() != null) {
            // LengthFilter(10) stops both typed and pasted text beyond ten characters. This call
            // replaces any filters set earlier.
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    private void showPhoneCodePicker() {
        GTDialogPhoneCodePicker dlg = new GTDialogPhoneCodePicker();
        dlg.setPickerInterface(country -> {
            GTLogger.e("select:" + country);
            // The picked dial code is saved and displayed through setPhoneCode.
            setPhoneCode(country.dialCode);
        });
        dlg.showDefault(getContext());
    }

    /**
     * When no view tagged "phone_code" was found, only the string is stored.
     */
    public void setPhoneCode(String code) {
        this.phoneCode = code;
        if (edtPhoneCode != null)
            edtPhoneCode.setText(code);
    }

    public String getPhoneNumber() {
        // Returns the raw text, which is not trimmed, unlike the entity of the plain inputs.
        return getEditText().getText().toString();
    }

    public String getPhoneCode() {
        return "84";
    }

    public String getPhone() {
        String phoneRt = "";

        // In the local branch a leading 0 is ensured: "912345678" becomes "0912345678",
        // "0912345678" stays as it is, and empty text gives "". In the other branch the code is
        // prefixed with no separator, so "1" and "5551234" would give "15551234".
        if (getPhoneCode().equals("+84") || getPhoneCode().equals("84")) {
            // Local numbers are returned with a leading 0
            phoneRt = getEditText().getText().toString();
            if (!TextUtils.isEmpty(phoneRt)) {
                char firstNumber = getEditText().getText().toString().charAt(0);
                if (String.valueOf(firstNumber).equals("0")) {
                    phoneRt = getEditText().getText().toString();
                } else {
                    phoneRt = "0" + getEditText().getText().toString();
                }
            }
            return phoneRt;
        } else {
            return getPhoneCode() + getEditText().getText().toString();
        }
    }

    public void setValue(String phone, String code) {
    }

    @Override
    public String getEntity() {
        return super.getEntity();
    }

    @Override
    public boolean isValidEntity() {
        // Replaces the base check: the text is not trimmed, so spaces alone pass, and the message
        // comes from a fixed string resource rather than the inputError attribute.
        String phone = getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            setError(getString(R.string.error_phone_empty));
            edtValue.requestFocus();
            return false;
        }
        setError("");
        return true;
    }

    private String replacePhone(String earlyCode) {
        return earlyCode.replace("+84", "0") + getEditText().getText().toString();
    }

    private boolean isValidPhone(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() > 6 && phone.length() <= 15;
    }

    /**
     * These lookups run on every call and return null when the phone sub-layout has no view with
     * that tag.
     */
    public TextInputLayout getCodeView() {
        return findViewWithTag("phonecode_picker");
    }

    public TextInputLayout getPhoneView() {
        return findViewWithTag("input_layout");
    }

    public EditText getInputPhoneView() {
        return findViewWithTag("input_value");
    }

}
