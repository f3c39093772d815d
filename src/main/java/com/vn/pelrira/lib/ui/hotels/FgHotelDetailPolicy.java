/*
 * Shows a hotel's check-in and check-out rules under a sub-header. The main block joins the
 * check-in time, the check-out time and the general check-in notes, and a second text view holds
 * the special notes. show stores the five strings. onViewLoaded adds the header and the content
 * layout, then turns each HTML string into styled text before setting it.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

/**
 * This class is fragment class for hotel detail policy screen
 */
public class FgHotelDetailPolicy extends FgBase {

    private String hotelName = "";
    private String checkInSin = "", checkInSpecial = "";
    private String checkIn = "";
    private String checkOut = "";

    /**
     * Public so callers can reach the header; it stays null until onViewLoaded creates it.
     */
    public GTHeaderViewNew gtHeader;

    public static FgHotelDetailPolicy show(String hotelName, String checkInSin, String checkInSpecial, String checkIn, String checkOut) {
        FgHotelDetailPolicy f = new FgHotelDetailPolicy();
        f.hotelName = hotelName;
        f.checkInSin = checkInSin;
        f.checkInSpecial = checkInSpecial;
        f.checkIn = checkIn;
        f.checkOut = checkOut;
        return f;
    }

    @Override
    public int onGetViewContentId() {
        return super.onGetViewContentId();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtHeader = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_hotel_detail_sub, R.id.header_hotel_detail_sub);
        addHeader(gtHeader);

        // The content layout must be added before the sText calls below, which look up its text
        // views.
        addContent(R.layout.fg_hotel_detail_policy);

        gtHeader.setHeaderTitle(getString(R.string.hotel_detail_convenient_policy_title));

        // A null or empty check-in value is replaced by a fixed default range. The title string is
        // put in front, and the joined text is parsed as HTML, so tags in either part become
        // styling.
        String CheckIn = getString(R.string.check_in_title) + ((!TextUtils.isEmpty(checkIn)) ? checkIn : "12h- 22h");
        String CheckOut = getString(R.string.check_out_tile) + ((!TextUtils.isEmpty(checkOut)) ? checkOut : "12h");
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append(Html.fromHtml(CheckIn));
        // Uses the platform line separator so check-in, check-out and the general notes each start
        // on their own line.
        contentBuilder.append(System.getProperty("line.separator"));
        contentBuilder.append(Html.fromHtml(CheckOut));
        contentBuilder.append(System.getProperty("line.separator"));
        contentBuilder.append(Html.fromHtml(checkInSin));
        sText(R.id.tv_hotel_detail_policy_content, contentBuilder);

        SpannableStringBuilder otherContentBuilder = new SpannableStringBuilder();
        // Special notes are parsed as HTML in the same way as the main block and go to their own
        // text view.
        otherContentBuilder.append(Html.fromHtml(checkInSpecial));
        sText(R.id.tv_hotel_detail_policy_other_content, otherContentBuilder);
    }

}
