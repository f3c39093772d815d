/*
 * Full-screen dialog shown during the first hotel search, filled from HotelSearchInfo with area,
 * guests, rooms and dates. Its cancel button sets isCancel before dismissing, and FgHotels reads
 * that flag in its dismiss listener to close the activity.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GTHotelLoading extends Dialog {

    /**
     * Stays false when the dialog is dismissed by hideLoadingSearch, so only the cancel button
     * leads to closing the screen.
     */
    public boolean isCancel = false;

    public GTHotelLoading(Context context) {
        super(context, R.style.AppThemeWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.setContentView(R.layout.hotel_loading);
        HotelSearchInfo info = HotelSearchInfo.getIns();

        new ViewHelper.ViewBuilder(getWindow().getDecorView())
                .sText(R.id.tvLoadingAdult, info.adults + "")
                .sText(R.id.tvLoadingChild, info.child + "")
                .sText(R.id.txtNameSearch, info.hotelAreaName)
                .sText(R.id.txtCheckIn, ": " + getDateString(info.getCheckInDate()))
                .sText(R.id.txtCheckOut, ": " + getDateString(info.getCheckOutDate()))
                .sTap(R.id.btCancelSearchHotel, v -> {
                    isCancel = true;
                    dismiss();
                })
                .sText(R.id.tvLoadingRoom, info.roomCount + "");
    }

    /**
     * Gives the weekday name, a comma, then day/month/year, all in the app's current locale; a
     * null date gives an empty string, leaving the label as just ": ".
     */
    private String getDateString(Date date) {
        if (date == null) return "";
        SimpleDateFormat tmp = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());

        String dateTmp = tmp.format(date);
        // The same formatter is reused for the weekday after the numeric date has been stored in
        // dateTmp.
        tmp.applyPattern("EEEE");
        return tmp.format(date) + ", " + dateTmp;
    }


}
