/*
 * Binds hotel search results into the cards of a horizontal list, one HotelModel per position. The
 * constructor picks the card layout, and onBindViewHolder looks up each child view and fills it
 * from the model: name and address, an original price shown only for promotions, the hotel image,
 * the current price in green, a star bar hidden for zero stars, and an availability note. Tapping
 * a card passes its position and model to the item listener when one is set.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;

import java.util.List;

public class HorizontalHotelAdapter extends GTBaseComplexAdapter<HotelModel> {

    public HorizontalHotelAdapter(List<HotelModel> items) {
        super(items);
        setItemLayoutId(R.layout.hotel_item_search_horizizon);
    }

    @Override
    public void onBindViewHolder(GTBaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final HotelModel model = getItem(position);
        final Context mContext = viewHolder.itemView.getContext();

        TextView txtName = viewHolder.itemView.findViewById(R.id.txtHotelName);
        TextView txtHotelAddress = viewHolder.itemView.findViewById(R.id.txtHotelAddress);
        TextView txtPriceOrigin = viewHolder.itemView.findViewById(R.id.txtPriceOrigin);
        TextView txtPricePromotion = viewHolder.itemView.findViewById(R.id.txtPricePromotion);

        TextView decriptionItem = viewHolder.itemView.findViewById(R.id.pelrira_hotel_item_tv_decs);
        RatingBar rtBar = viewHolder.itemView.findViewById(R.id.rt_rating);

        txtName.setText(model.name);
        txtHotelAddress.setText(model.address);

        // For non-promotions the original price is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (model.isPromo){
            txtPriceOrigin.setVisibility(View.VISIBLE);
            txtPriceOrigin.setText(PelriraUtils.getBuilderHotelPricePromo(model.priceBeforePromotion, GlobalConst.VND_CURRENCY, true));
        }
        else
            txtPriceOrigin.setVisibility(View.INVISIBLE);


        new ViewHelper.ViewBuilder(viewHolder.itemView)
                .loadImage(R.id.imgHotel, model.urlImage);

        txtPricePromotion.setText(PelriraUtils.getBuilderHotelPrice(mContext,
                ContextCompat.getColor(mContext, R.color.green), model.price, ""));

        // set rating start
        if(model.star == 0f)
            rtBar.setVisibility(View.GONE);
        else {
            rtBar.setVisibility(View.VISIBLE);
            rtBar.setRating(model.star);
        }

        // A recycled card starts again from the layout's visible, empty description.
        decriptionItem.setVisibility(View.VISIBLE);
        decriptionItem.setText("");
        // An int cannot exceed Integer.MAX_VALUE, so only a count equal to it hides the note here.
        if (model.quantityAvaliable >= Integer.MAX_VALUE) {
            decriptionItem.setVisibility(View.GONE);
        }
        // Among counts below 10, only 0 changes the note: supplier code AX hides it, and any other
        // supplier shows the no-room text. Counts 1 to 9 leave it visible and empty.
        if (model.quantityAvaliable < 10) {
            if (model.quantityAvaliable == 0) {
                if (model.supplierCode.equals("AX")) {
                    decriptionItem.setVisibility(View.GONE);
                } else {
                    PelriraUtils.setTextViewRoomLeftNotRoom(decriptionItem, mContext.getString(R.string.pelrira_hotel_search_result_item_desc_not_room));
                }

            }
        }

        // set click item
        viewHolder.itemView.setOnClickListener(v -> {
            if (getItemListener() != null)
                getItemListener().onItemClick(position, model);
        });
    }

}
