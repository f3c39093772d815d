/*
 * Binds HotelModel items into the hotel_item_search card shown in hotel search results. Each bind
 * fills an image slider, star rating, prices, rooms-left text, a promotion percentage, refund and
 * breakfast badges, TripAdvisor text and a horizontal amenities list. Per-room, per-night prices
 * divide the model's totals by the room and night counts read from HotelSearchInfo.getIns(), so
 * that search state must be set before rows are bound. The helper methods below build the strings
 * that the bind step hands to ViewHelper.ViewBuilder.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.hotelnew.details.AmenitiesListApter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends GTBaseComplexAdapter<HotelModel> {
    /**
     * Instantiates a new hotel adapter.
     *
     * @param data the data list of item
     */
    public HotelAdapter(List<HotelModel> data) {
        super(data);
        setItemLayoutId(R.layout.hotel_item_search);
    }

    @Override
    public void onBindViewHolder(GTBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HotelModel hotelModel = getItem(position);
        Context context = holder.itemView.getContext();
        GTImageSlideView imageSlideView = holder.itemView.findViewById(R.id.gtImageSliderView);
        imageSlideView.setImages(hotelModel.displayImages);
        imageSlideView.setOnClickListener(v -> {
            Toast.makeText(context, "dddd0", Toast.LENGTH_LONG).show();
        });
        RatingBar ratingBar = holder.itemView.findViewById(R.id.rt_rating);
        // Zero stars hides the rating bar; any other value is shown as the rating.
        if (hotelModel.star == 0) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(hotelModel.star);
        }
        HotelSearchInfo hotelSearchInfo = HotelSearchInfo.getIns();
        final String desc = getRoomAvailableString(holder.itemView.getContext(), hotelModel.quantityAvaliable);
        // An empty percent string means no promotion; it drives both the promotion badge and the
        // origin-price visibility below.
        String percent = getPromoPercent(hotelModel.basePrice, hotelModel.priceBeforePromotion);
        int roomM = hotelSearchInfo.roomCount;
        int nightM = hotelSearchInfo.nightCount();

        // Origin price per room and night, e.g. priceBeforePromotion 3,000,000 for 2 rooms and 3
        // nights gives 500,000 before formatting by GTStringUtils.numberString.
        String priceOrigin = GTStringUtils.numberString(hotelModel.priceBeforePromotion / roomM / nightM);
        // Example: basePrice 2,450,500 for 2 rooms and 1 night gives 1,225,250, which the next
        // line raises to 1,226,000; txtPriceOriginMany still shows the undivided basePrice.
        double priceCurrent = hotelModel.basePrice / roomM / nightM;
        // round the price per room and night up to the next thousand
        priceCurrent = Math.ceil(priceCurrent / 1000.0) * 1000.0;
        new ViewHelper.ViewBuilder(holder.itemView)
                .sText(R.id.txtHotelName, hotelModel.name)
                .sText(R.id.txtHotelAddress, hotelModel.address)
                .sTextMidline(R.id.txtPriceOrigin, priceOrigin + "VND")
                .sText(R.id.txtPriceOriginMany, GTStringUtils.priceString(hotelModel.basePrice) + "VND")
                .goneOrVisible(R.id.txtPriceOrigin, TextUtils.isEmpty(percent))
                .sText(R.id.txtPricePromotion, GTStringUtils.priceString(priceCurrent) + "VND")
                .sText(R.id.tvForNig, context.getString(R.string.txt_for) + " " + roomM + " " + context.getString(R.string.room_title) + " " + nightM + " " + context.getString(R.string.hotel_detail_nights))
                .sText(R.id.pelrira_hotel_item_tv_decs, desc)
                .goneOrVisible(R.id.pelrira_hotel_item_tv_decs, TextUtils.isEmpty(desc))
                .goneOrVisible(R.id.tvPromotion, percent.isEmpty())
                .sText(R.id.tvPromotion, percent)
                .goneOrVisible(R.id.txtLblSale, !hotelModel.isPromo)
                .sText(R.id.tv_payment_type, getString(context, hotelModel.isRefundable))
                .goneOrVisible(R.id.tv_payment_type, !hotelModel.isRefundable)
                .sText(R.id.tvTripAvi, getTripAdvisorText(context, hotelModel.tripAdvisorRating));
        TextView txtSaleOffset = holder.itemView.findViewById(R.id.pelrira_hotel_item_tv_decs);
        TextView tvPaymentType = holder.itemView.findViewById(R.id.tv_payment_type);
        TextView tvPromotion = holder.itemView.findViewById(R.id.tvPromotion);
        TextView tvIsBreakfastIncluded = holder.itemView.findViewById(R.id.tvIsBreakfastIncluded);
        LinearLayout llForManyNig = holder.itemView.findViewById(R.id.llForManyNig);

        // The per-rooms-and-nights row is shown only when either count exceeds 1, so a 1-room,
        // 1-night search hides it.
        if (nightM == 1 && roomM == 1) {
            llForManyNig.setVisibility(View.GONE);
        } else {
            llForManyNig.setVisibility(View.VISIBLE);
        }

        // These visibility calls run after the builder, so they set the final state of the
        // promotion and payment-type views.
        if (TextUtils.isEmpty(percent)) {
            tvPromotion.setVisibility(View.GONE);
        } else tvPromotion.setVisibility(View.VISIBLE);

        if (!hotelModel.isRefundable) {
            tvPaymentType.setVisibility(View.GONE);
        } else {
            tvPaymentType.setVisibility(View.VISIBLE);
        }

        if (!hotelModel.breakfastIncluded) {
            tvIsBreakfastIncluded.setVisibility(View.GONE);
        } else tvIsBreakfastIncluded.setVisibility(View.VISIBLE);

        // A new horizontal LinearLayoutManager and AmenitiesListApter are created on every bind,
        // so a recycled row shows the current hotel's amenities rather than the previous one's.
        RecyclerView rvDetail = holder.itemView.findViewById(R.id.rvAmenities);
        rvDetail.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        AmenitiesListApter alAmenitiesListApter = new AmenitiesListApter((ArrayList) hotelModel.amenities, context);
        rvDetail.setAdapter(alAmenitiesListApter);
        alAmenitiesListApter.notifyDataSetChanged();
    }

    /**
     * Returns the rooms-left text: 10 or more uses the lot-of message, while 0 and 1 to 9 both use
     * the plain count message, e.g. 4 formats that message with 4.
     */
    String getRoomAvailableString(Context context, int roomAvailable) {
        if (roomAvailable >= 10) {
            return setTextViewRoomLeft(context, roomAvailable, R.string.pelrira_hotel_search_result_item_desc_lot_of);
        } else if (roomAvailable == 0)
            return setTextViewRoomLeft(context, 0, R.string.pelrira_hotel_search_result_item_desc);
        else
            return setTextViewRoomLeft(context, roomAvailable, R.string.pelrira_hotel_search_result_item_desc);

    }

    /**
     * Returns the free-cancellation text for refundable hotels and an empty string otherwise; the
     * bind step also hides the view when the hotel is not refundable.
     */
    String getString(Context context, boolean isRefundable) {
        String result = "";
        if (isRefundable) {
            result = context.getString(R.string.pelrira_hotel_search_result_item_cancel_booking_free);
        }
        return result;
    }

    /**
     * Formats resMsg with the room count. For counts from 1 to Integer.MAX_VALUE - 1, a resMsg of
     * 0 returns just the number as text; counts of 0, negative counts and Integer.MAX_VALUE go
     * through context.getString with the count as the format argument.
     */
    String setTextViewRoomLeft(Context context, int numberRoomLeft, int resMsg) {
        String result = "";
        if (numberRoomLeft < Integer.MAX_VALUE && numberRoomLeft > 0) {
            result = resMsg == 0 ? String.valueOf(numberRoomLeft) : context.getString(resMsg, numberRoomLeft);
        } else {
            result = context.getString(resMsg, numberRoomLeft);
        }

        return result;
    }

    /**
     * Computes how far basePrice is below priceOrigin as a whole percent. Example: base 800,000
     * and origin 1,000,000 give (200,000 / 1,000,000) * 100 = 20, returned as " -20 %". A
     * non-positive price, or a discount that rounds to 0 such as 0.4%, gives an empty string,
     * which hides the badge.
     */
    String getPromoPercent(double basePrice, double priceOrigin) {
        if (basePrice <= 0 || priceOrigin <= 0) {
            return "";
        }
        float percent = (float) Math.round(((priceOrigin - basePrice) / priceOrigin) * 100);
        if (percent == 0) {
            // rate rounds to 0%, display no sale off
            return "";
        } else {
            // Math.round already yields a whole number, so the 0.# pattern prints no fraction
            // digit.
            DecimalFormat df = new DecimalFormat("0.#");
            return " -" + df.format(percent) + " %";
        }
    }

    /**
     * Builds the TripAdvisor line from the rating formatted to one decimal plus "/5", followed by
     * a label chosen by band; a rating of exactly 0 yields a fixed literal instead. The label uses
     * the raw rating while the number is rounded, e.g. 3.96 shows "4/5" with the very-good label,
     * because 3.96 lies in [3, 4). A negative rating matches no band and keeps the default
     * wonderfull label.
     */
    SpannableStringBuilder getTripAdvisorText(Context context, double rating) {
        final String taNumericRating = new DecimalFormat("#.#").format(rating) + "/5"; ;
        String taString = context.getString(R.string.tripadvisor_status_wonderfull);
        SpannableStringBuilder resultString = new SpannableStringBuilder();
        if(rating == 0){
            resultString.append("Chưa có đánh giá");
        } else {
            if (rating > 0 && rating < 1.0) {
                taString = context.getString(R.string.tripadvisor_status_very_bad);
            } else if (rating >= 1.0 && rating < 2.0) {
                taString = context.getString(R.string.tripadvisor_status_bad);
            } else if (rating >= 2.0 && rating < 3.0) {
                taString = context.getString(R.string.tripadvisor_status_good);
            } else if (rating >= 3.0 && rating < 4.0) {
                taString = context.getString(R.string.tripadvisor_status_very_good);
            } else if (rating >= 4.0) {
                taString = context.getString(R.string.tripadvisor_status_wonderfull);
            }
            String resultOrg = taNumericRating + " " + taString;
            // The numeric prefix and R.color.main_green are passed to
            // StringHelper.makeSectionOfTextColor to style that part of the combined text.
            resultString = StringHelper.makeSectionOfTextColor(resultOrg, taNumericRating, context.getResources().getColor(R.color.main_green));
        }
        return resultString;
    }

}
