/*
 * Binds hotel search results into vertical list cards and fills each card through one ViewHelper
 * chain. onBindViewHolder derives three texts with the helper methods below: an availability line
 * from the room count, a discount label from two prices and a rating word from the TripAdvisor
 * score. It shows or hides views depending on whether those texts are empty.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends GTBaseComplexAdapter<HotelModel> {

    public HotelAdapter(List<HotelModel> items) {
        super(items);
        setItemLayoutId(R.layout.hotel_item_search);
    }

    @Override
    public void onBindViewHolder(GTBaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final HotelModel model = getItem(position);
        final Context mContext = viewHolder.itemView.getContext();

        RatingBar rtBar = viewHolder.itemView.findViewById(R.id.rt_rating);

        // set rating start
        if(model.star == 0f)
            rtBar.setVisibility(View.GONE);
        else {
            rtBar.setVisibility(View.VISIBLE);
            rtBar.setRating(model.star);
        }

        String quantityAvalableString = getRoomAvailableString(viewHolder.itemView.getContext(), model.quantityAvaliable);
        // The discount compares basePrice with priceBeforePromotion, while the displayed current
        // price is model.price.
        String percent = getPromoPercent(model.basePrice,model.priceBeforePromotion);
        SpannableStringBuilder spanb=PelriraUtils.getBuilderHotelPricePromo(model.priceBeforePromotion, "", true);
        new ViewHelper.ViewBuilder(viewHolder.itemView)
                .sText(R.id.txtHotelName,model.name)
                .sText(R.id.txtHotelAddress,model.address)
                .sText(R.id.txtPriceOrigin,spanb)
                .goneOrVisible(R.id.txtPriceOrigin, TextUtils.isEmpty(percent))
                .sText(R.id.txtPricePromotion,GTStringUtils.numberString(model.price))
                .sText(R.id.pelrira_hotel_item_tv_decs,quantityAvalableString)
                .goneOrVisible(R.id.pelrira_hotel_item_tv_decs, TextUtils.isEmpty(quantityAvalableString))
                .goneOrVisible(R.id.tvPromotion,TextUtils.isEmpty(percent))
                .sText(R.id.tvPromotion, percent)
                .sText(R.id.tv_payment_type, getString(mContext))
                .sText(R.id.tvTripAvi,getTripAdvisorText(mContext, model.tripAdvisorRating));
    }

    /**
     * Maps a room count to text: 10 or more uses the plenty-of-rooms string, 0 returns the
     * free-cancellation text from getString, and any other count, negatives included, uses the
     * rooms-left string.
     */
    String getRoomAvailableString(Context context, int roomAvailble) {
        if (roomAvailble >= 10) {          //>=10
            return setTextViewRoomLeft(context, roomAvailble, R.string.pelrira_hotel_search_result_item_desc_lot_of);
        } else {
            if (roomAvailble == 0) {          //==0
                return String.valueOf(getString(context));
            } else {                           //<10, not 0
                return setTextViewRoomLeft(context, roomAvailble, R.string.pelrira_hotel_search_result_item_desc);
            }
        }
    }
    String getString(Context context){
        return context.getString(R.string.pelrira_hotel_search_result_item_cancel_booking_free);
    }
    /**
     * Every branch formats sRes with the count, except that a count from 1 to Integer.MAX_VALUE -
     * 1 with sRes 0 returns the bare number. Callers in this file pass string resources, so they
     * get the formatted text.
     */
    String setTextViewRoomLeft(Context context, int roomAvailble, int sRes) {
        if (roomAvailble >= Integer.MAX_VALUE || roomAvailble <= 0) {
            return context.getString(sRes, roomAvailble);
        } else {
            if (sRes == 0) {
                return String.valueOf(roomAvailble);
            }
            return context.getString(sRes, roomAvailble);
        }

    }

    /**
     * Rounds the drop to a whole number but keeps it as a float. Example: price 80 and
     * before-price 100 give round(20.0) = 20 and the label "- 20.0 %". A non-positive input, or a
     * drop that rounds to 0, yields "" and so hides the label.
     */
    String getPromoPercent(double price, double priceBeforePromotion) {
        if (price <= 0 || priceBeforePromotion <= 0) {
            return "";
        } else {
            float percent = (float) Math.round(((priceBeforePromotion - price) / priceBeforePromotion) * 100);
            if (percent == 0) {
                return "";
            } else {
                return "- " + percent + " %";
            }
        }
    }
    /**
     * Sorts the score into one word: above 0 and below 1 is very bad, then bad below 2, good below
     * 3, very good below 4, and wonderful from 4 up. A score of exactly 0 returns a fixed literal
     * instead of a resource. Negative and NaN scores match no range and keep the wonderful
     * default.
     */
    SpannableStringBuilder getTripAdvisorText(Context context, double star) {
        DecimalFormat df = new DecimalFormat("#.#");
        String sStar = df.format(star);
        String sTripAdv = context.getString(R.string.tripadvisor_status_wonderfull);
        if (star == 0) {
            sTripAdv = "Chưa có đánh giá";
            return new SpannableStringBuilder()
                    .append(sTripAdv);
        } else if (star > 0 && star < 1) {
            sTripAdv = context.getString(R.string.tripadvisor_status_very_bad);
        }
        if (star >= 1 && star < 2) {
            sTripAdv = context.getString(R.string.tripadvisor_status_bad);
        }
        if (star >= 2 && star < 3) {
            sTripAdv = context.getString(R.string.tripadvisor_status_good);
        }
        if (star >= 3 && star < 4) {
            sTripAdv = context.getString(R.string.tripadvisor_status_very_good);
        }
        if (star >= 4) {
            sTripAdv = context.getString(R.string.tripadvisor_status_wonderfull);
        }
        return new SpannableStringBuilder().append(sTripAdv);
    }

}
