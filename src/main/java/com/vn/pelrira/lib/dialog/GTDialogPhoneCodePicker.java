/*
 * A picker of GTCountry values loaded from the cache repository once the view is ready.
 */
package com.vn.pelrira.lib.dialog;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.lib.repository.GTCacheRepository;

public class GTDialogPhoneCodePicker extends GTDialogPicker<GTCountry>{

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setDataSource(GTCacheRepository.Ins().getCountry(getContext()));
    }

}
