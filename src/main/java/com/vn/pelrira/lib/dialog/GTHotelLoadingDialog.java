/*
 * Full-window dialog shown during a hotel search. It fills room, guest, place and date text from
 * the shared GTHomeData instance once, at construction. The cancel button stops the search through
 * GTHotelApiManager.
 */
package com.vn.pelrira.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GTHotelLoadingDialog extends Dialog {



    GTButton gtButton ;
    public GTHotelLoadingDialog(Context context) {
        super(context, R.style.AppThemeWhite);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        setContentView(R.layout.fg_hotel_loading);

         // Counts and the search name are joined with an empty string so numbers and nulls become
         // text. Both dates go through the same formatter with a ": " prefix.
         new ViewHelper.ViewBuilder(getWindow().getDecorView())
                 .sText(R.id.tvLoadingAdult,""+GTHomeData.getInstance()._adult)
                 .sText(R.id.tvLoadingChild,""+GTHomeData.getInstance()._childs)
                 .sText(R.id.txtNameSearch,""+GTHomeData.getInstance().nameSearch)
                 .sText(R.id.txtCheckIn,": "+getCheckIn(GTHomeData.getInstance().dayFrom))
                 .sText(R.id.txtCheckOut,": "+getCheckIn(GTHomeData.getInstance().dayTo))
                 .sTap(R.id.btCancelSearchHotel, view -> {
                    // Only the search is cancelled here and the dialog is not dismissed in this
                    // handler.
                    cancelSearch();
                 })
                 .sText(R.id.tvLoadingRoom,""+GTHomeData.getInstance()._room)
        ;


    }

    /**
     * Cancels the running hotel search.
     */
    public void cancelSearch() {
        GTHotelApiManager.cancelSearchHotel();
    }

    /**
     * Formats a Calendar in the current app locale as the full weekday name, a comma and space,
     * then dd/MM/yyyy, with day and month padded to two digits. A null Calendar throws.
     */
    private String getCheckIn(Calendar cal) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        Date date = cal.getTime();
        String text = dateFormat.format(date);
        // The same formatter is reused with a weekday-only pattern, so the date part must be
        // formatted first and kept in text.
        dateFormat.applyPattern("EEEE");
        text = dateFormat.format(date) + ", " + text;
        return text;
    }
}
