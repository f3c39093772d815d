/*
 * Shows one room's details on the shared detail layout: an image slider with a "current/ total"
 * counter, an HTML long description, the available quantity and the payment type text. show logs
 * the product as JSON and stores it. onViewLoaded lets the base class build its view, then
 * initView adds the room content and binds each value from the stored product.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.Product;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseDetails;
import com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailImageSliderAdapter;

import java.util.ArrayList;

/**
 * This class is used as Fragment of room detail screen
 */

@SuppressWarnings("ALL")
public class FgHotelDetailRoomDetail extends FgBaseDetails<Product> {

    /**
     * Set by show and read in initView. Its image list must be non-null, because its size feeds
     * the counter.
     */
    Product roomData;

    public static FgHotelDetailRoomDetail show(Product product) {
        FgHotelDetailRoomDetail f = new FgHotelDetailRoomDetail();
        GTLogger.log(new Gson().toJson(product));
        f.roomData = product;

        return f;
    }


    @Override
    public int onGetViewContentId() {
        return super.onGetViewContentId();
    }


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        initView();
    }

    /**
     * This method is used to initialize and set action listeners to views on this screen.
     */
    private void initView() {
        addContent(R.layout.fg_hotel_detail_room_detail);
        goneOrVisibleBy(R.id.img_hotel_detail_favourite, true);
        fV(R.id.btn_hotel_detail_show_more_image).setVisibility(View.GONE);
        sTap(R.id.btnClose, view -> getGTActivity().onBackPressed());

        TextView textView = fV(R.id.tv_hotel_detail_image_size);
        textView.setVisibility(View.VISIBLE);
        // The counter starts on the slider's first page; the slash and the space are appended
        // separately, so 4 images give "1/ 4".
        textView.setText(new SpannableStringBuilder().append("1").append('/').append(" ").append(String.valueOf(roomData.images.size())));

        SliderView sliderView = fV(R.id.img_slider_hotel_detail);

        // The slider gets a copy of the image list, so later changes to the product's list do not
        // reach the adapter.
        sliderView.setSliderAdapter(new HotelDetailImageSliderAdapter(new ArrayList<>(roomData.images)));
        // The page index is zero-based, so index 2 with 4 images reads "3/ 4"; the total is read
        // again from the product on each page change.
        sliderView.setCurrentPageListener(index -> {
            textView.setText(new SpannableStringBuilder().append(String.valueOf(index + 1)).append("/").append(" ").append(String.valueOf(roomData.images.size())));
        });

        SpannableStringBuilder descBuilder = new SpannableStringBuilder();
        // A null or empty description becomes an empty string before HTML parsing, which leaves
        // the text view blank.
        descBuilder.append(Html.fromHtml(!TextUtils.isEmpty(roomData.roomLongDescription) ? roomData.roomLongDescription : ""));
        sText(R.id.tv_room_detail_description, descBuilder);

        // Puts the available quantity into the hotel_detail_avaiable_room format string.
        sText(R.id.tv_hotel_detail_room_avaiable, String.format(getString(R.string.hotel_detail_avaiable_room), roomData.quantityAvaliable));

        // Passes the hold and non-refundable flags with the target text view to the shared helper,
        // which writes the payment type text.
        PelriraUtils.setTextPaymentType(getContext(), roomData.allowHold, roomData.nonRefundable, findViewById(R.id.tv_refund_able));
    }

    private void updateData(Product data) {
    }
}
