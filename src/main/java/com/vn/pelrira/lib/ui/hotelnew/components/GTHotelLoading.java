/*
 * Full-screen loading dialog for a hotel search that shows the current search from the shared
 * search info: place name, adult, child and room counts, and check-in and check-out dates. Its
 * cancel button sets isCancel and dismisses the dialog, leaving the flag for callers to read after
 * dismissal.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GTHotelLoading extends Dialog {

    /**
     * Becomes true only when the cancel button is tapped.
     */
    public boolean isCancel = false;
    public GTHotelLoading(Context context) {
        super(context, R.style.AppThemeWhite);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.fg_hotel_loading);

        HotelSearchInfo information = HotelSearchInfo.getIns();

        new ViewHelper.ViewBuilder(getWindow().getDecorView())
                .sText(R.id.tvLoadingAdult,information.adults + "")
                .sText(R.id.tvLoadingChild,information.child+ "")
                .sText(R.id.txtNameSearch,information.hotelAreaName)
                .sText(R.id.txtCheckIn, ": " + getDateString(information.getCheckInDate()))
                .sText(R.id.txtCheckOut, ": " + getDateString(information.getCheckOutDate()))
                .sTap(R.id.btCancelSearchHotel,v->{
                  isCancel = true;
                  dismiss();
                })
                .sText(R.id.tvLoadingRoom, information.roomCount + "");
    }

    /**
     * Formats with the current locale. The numeric dd/MM/yyyy form is built first, then the same
     * formatter switches to the full weekday pattern for the prefix, giving the weekday name, a
     * comma, then the numeric date.
     */
    private String getDateString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        String dateString = sdf.format(date);
        sdf.applyPattern("EEEE");
        dateString = sdf.format(date) + ", " + dateString;

        return dateString;
    }

}
