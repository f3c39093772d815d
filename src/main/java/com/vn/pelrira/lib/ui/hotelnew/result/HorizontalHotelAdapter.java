/*
 * Binds HotelModel items into the item_hotel_search_horizitals row of a RecyclerView adapter built
 * on GTBaseComplexAdapter. Each bind looks up the row's views and fills the name, address, image,
 * prices, star rating and a rooms-left line. It then installs a click listener that passes the
 * position and model to the adapter's item listener when one is set.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.lib.R;

import java.util.List;

public class HorizontalHotelAdapter extends GTBaseComplexAdapter<HotelModel> {
    /**
     * Instantiates a new horizontal hotel adapter.
     *
     * @param data the data list of item
     */
    public HorizontalHotelAdapter(List<HotelModel> data) {
        super(data);
        // Every row uses this one layout, so each view id looked up in onBindViewHolder must exist
        // in it.
        setItemLayoutId(R.layout.item_hotel_search_horizitals);
    }

    @Override
    public void onBindViewHolder(GTBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HotelModel hotelModel = getItem(position);
        Context context = holder.itemView.getContext();
        TextView txtHotelName = holder.itemView.findViewById(R.id.txtHotelName);
        TextView txtHotelAdress = holder.itemView.findViewById(R.id.txtHotelAddress);
        TextView txtPriceOrigin = holder.itemView.findViewById(R.id.txtPriceOrigin);
        TextView txtPricePromotion = holder.itemView.findViewById(R.id.txtPricePromotion);
        TextView txtDesc = holder.itemView.findViewById(R.id.pelrira_hotel_item_tv_decs);
        RatingBar ratingBar = holder.itemView.findViewById(R.id.rt_rating);
        txtHotelName.setText(hotelModel.name);
        txtHotelAdress.setText(hotelModel.address);
        // The origin price appears only for promoted hotels; INVISIBLE rather than GONE keeps its
        // space, so the promotion price does not shift between rows.
        if (hotelModel.isPromo) {
            txtPriceOrigin.setVisibility(View.VISIBLE);
            txtPriceOrigin.setText(PelriraUtils.getBuilderHotelPricePromo(hotelModel.priceBeforePromotion, GlobalConst.VND_CURRENCY, true));
        } else {
            txtPriceOrigin.setVisibility(View.INVISIBLE);
        }
        new ViewHelper.ViewBuilder(holder.itemView)
                .loadImage(R.id.imgHotel, hotelModel.urlImage);
        // The current price is always shown, built from basePrice and coloured with R.color.green.
        txtPricePromotion.setText(PelriraUtils.getBuilderHotelPrice(context, ContextCompat.getColor(context,R.color.green), hotelModel.basePrice, "VND"));
        // A star count of zero hides the bar instead of drawing an empty rating; any other value,
        // e.g. 3, is shown as that rating.
        if (hotelModel.star == 0) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(hotelModel.star);
        }
        if (hotelModel.quantityAvaliable >= Integer.MAX_VALUE) {
            txtDesc.setVisibility(View.GONE);
        }
        // Availability picks one of three texts: 10 or more rooms uses the lot-of message, exactly
        // 0 uses the no-room message, and 1 to 9, e.g. 4, uses the count message with that number.
        if (hotelModel.quantityAvaliable >= 10) {
            PelriraUtils.setTextViewRoomLeft(context, hotelModel.quantityAvaliable, txtDesc, R.string.pelrira_hotel_search_result_item_desc_lot_of);
        } else if (hotelModel.quantityAvaliable == 0) {
            // For supplier code AX with no rooms, the line is hidden instead of showing the
            // no-room text.
            if(hotelModel.supplierCode.equals("AX")) {
                txtDesc.setVisibility(View.GONE);
            }else PelriraUtils.setTextViewRoomLeftNotRoom(txtDesc, context.getString(R.string.pelrira_hotel_search_result_item_desc_not_room));
        } else {
            PelriraUtils.setTextViewRoomLeft(context, hotelModel.quantityAvaliable, txtDesc, R.string.pelrira_hotel_search_result_item_desc);
        }
        // The listener is replaced on every bind and reports the position and model captured for
        // this bind.
        holder.itemView.setOnClickListener(v -> {
            if (getItemListener() != null) {
                getItemListener().onItemClick(position, hotelModel);
            }
        });
    }

}
