/*
 * Country input: at init it loads the cached country list and shows a default country, a tap opens
 * a GTCountryPicker over that list, and the chosen country is written back through setValue.
 * setCountryCode selects a country by code, but only once initView has filled the list.
 */
package com.vn.pelrira.lib.ui.custom.inputs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.lib.dialog.GTCountryPicker;
import com.vn.pelrira.lib.repository.GTCacheRepository;

import java.util.List;

public class GTInputCountryPicker extends GTInputBasePicker<GTCountry> {
    List<GTCountry> countries;
    public String selectCountryCode;
    public boolean showDefaulVN = true;

    public GTInputCountryPicker(Context context) {
        super(context);
    }

    public GTInputCountryPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before setCountryCode or onShowPicker, which both walk this list.
        countries = GTCacheRepository.Ins().getCountry(getContext());
        GTCountry defaultCountry = new GTCountry();
        defaultCountry.name = "Việt Nam";
        defaultCountry.code = "vn";
        setValue(defaultCountry);
    }

    @Override
    public void onShowPicker() {
        super.onShowPicker();
        String code = "";
        if (getEntity() == null) {
            if (showDefaulVN) {
                code = "vn";
            }
        } else {
            code = getEntity().code;
        }

        for (GTCountry country : countries) {
            if (country.code.contains(code.toLowerCase()) || country.code.contains(code.toUpperCase())) {
                break;
            }
        }


        GTCountryPicker countryPicker = new GTCountryPicker(getContext(), countries, country -> setValue(country));
        countryPicker.show();
    }

    @Override
    public void setValue(GTCountry value) {
        super.setValue(value);
        // The entity is stored first, so a country with an empty name is still selected but leaves
        // the old text shown; value itself must not be null.
        if (TextUtils.isEmpty(value.name)) return;
        getEditText().setText(value.name);
    }

    public void setCountryCode(String request) {
        if (TextUtils.isEmpty(request)) return;
        selectCountryCode = request;
        if (countries == null) return;
        for (GTCountry country : countries) {
            // The first country whose code contains the request in lower or upper case wins, so
            // "VN" matches a code "vn"; with no match the value is left as it was.
            if (country.code.contains(request.toLowerCase()) || country.code.contains(request.toUpperCase())) {
                setValue(country);
                break;
            }
        }
    }

    private void showDefaultVietnam() {
        List<GTCountry> cachedCountries = GTCacheRepository.Ins().getCountry(getContext());
        if (showDefaulVN) {
            for (GTCountry country : cachedCountries) {
                if (country.code.contains("vn") || country.code.contains("VN")) {
                    return;
                }
            }
        }
    }
}
