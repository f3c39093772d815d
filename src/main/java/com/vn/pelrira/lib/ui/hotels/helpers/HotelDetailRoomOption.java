/*
 * Renders one room rate inside a GTBaseView: the price, with the pre-promo price before it when a
 * promo applies, the cancellation terms and the number of rooms left. Taps on the row and on the
 * room-detail link send ACTION_MORE with this room to the IViewAction listener. initView builds
 * the content only when both a room and a position were supplied, so the context-only constructor
 * leaves the view empty.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.lib.R;

public class HotelDetailRoomOption extends GTBaseView<HotelRoom> implements View.OnClickListener {
    /**
     * These are the action codes passed to IViewAction. HotelDetailRoomAdapter maps ACTION_CHOOSE
     * to onSelectRoom and ACTION_MORE to onMoreClick.
     */
    public static final int ACTION_CHOOSE = 0;
    public static final int ACTION_MORE = 1;

    /**
     * -1 means no position was given, and initView then draws nothing.
     */
    private int position = -1;
    private HotelRoom roomOption = null;
    GTBaseView.IViewAction<HotelRoom> iViewAction = null;
    private Context mContext;
    private String supplierCode;

    public HotelDetailRoomOption(Context ctx) {
        super(ctx);
        this.mContext = ctx;
        initView();
    }

    public HotelDetailRoomOption(Context ctx, int position, HotelRoom roomOption,
                                 String supplierCode,
                                 IViewAction<HotelRoom> eventListener) {
        super(ctx);
        this.mContext = ctx;
        this.position = position;
        this.roomOption = roomOption;
        this.iViewAction = eventListener;
        this.supplierCode = supplierCode;
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        if (roomOption == null || position == -1) return;

        // Existing children are cleared before the layout is set, so calling initView again
        // replaces the content instead of stacking a second copy.
        this.removeAllViews();
        setContentView(R.layout.hotel_item_room_rate_new);
        // Tapping anywhere on the row goes to onClick below.
        getContentView().setOnClickListener(this);

        String currency = GlobalConst.VND_CURRENCY;
        // getDimension returns pixels as a float, which is cut down to an int for the price
        // builders.
        int textSize18 = (int) mContext.getResources().getDimension(R.dimen.text_size_18);
        int green = ContextCompat.getColor(mContext, R.color.main_green);

        // With a promo, the price line holds the price before the promo at text_size_12, two
        // spaces, and then the total price in green at text_size_18.
        if (roomOption.promo) {
            SpannableStringBuilder promoPrice = new SpannableStringBuilder();

            promoPrice.append(PelriraUtils.getBuilderHotelPricePromo(
                    roomOption.basePriceBeforePromo, currency,
                    (int) mContext.getResources().getDimension(R.dimen.text_size_12), true)).append("  ");

            promoPrice.append(PelriraUtils.getBuilderHotelPrice(green, textSize18, roomOption.totalPrice, currency));
            sText(R.id.tvHotelDetailRoomOpPrice, promoPrice);

        } else {
            // Without a promo, the discount percent label is hidden and only the price is shown.
            hideViewBy(R.id.tvHotelDetailRoomOpPercent, true);
            sText(R.id.tvHotelDetailRoomOpPrice, PelriraUtils.getBuilderHotelPrice(green, textSize18, roomOption.totalPrice, currency));
        }

        if (roomOption.cancelFree) {
            sText(R.id.tvHotelDetailRoomOpCancel, mContext.getString(R.string.hotel_detail_room_op_free_cancel_title));

        } else {
            sText(R.id.tvHotelDetailRoomOpCancel, mContext.getString(R.string.hotel_detail_room_op_non_free_cancel_title));
        }

        // The availability text has three cases: 10 or more uses the "lot of" string with the
        // count, 0 depends on the supplier, and 1 to 9 uses the plain string. For example, 3 rooms
        // formats the plain string with 3.
        if (roomOption.availableRoom >= 10) {
            sText(R.id.tvHotelDetailRoomOpAvaiable, String.format(mContext.getString(R.string.pelrira_hotel_search_result_item_desc_lot_of), roomOption.availableRoom));
        } else if (roomOption.availableRoom == 0) {
            // For supplier "AX", zero availability calls goneOrVisibleBy on the label instead of
            // showing the no-room text.
            if(supplierCode.equals("AX")){
                goneOrVisibleBy(R.id.tvHotelDetailRoomOpAvaiable, true);
            }else {
                sText(R.id.tvHotelDetailRoomOpAvaiable, mContext.getString(R.string.pelrira_hotel_search_result_item_desc_not_room));
            }
        } else {
            sText(R.id.tvHotelDetailRoomOpAvaiable, String.format(mContext.getString(R.string.pelrira_hotel_search_result_item_desc), roomOption.availableRoom));
        }

        String amentity = "";
        if (roomOption.amentities.size()>0) {
            for (HotelAmentity value : roomOption.amentities) {
                amentity += "<br/>" + value.name;
            }
        } else {
            String roomDescription = roomOption.roomDescription;
        }

        // The room-detail link sends the same ACTION_MORE as a tap on the whole row.
        sTap(R.id.tvRoomDetailOpId, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iViewAction != null) {
                    iViewAction.onViewAction(ACTION_MORE, roomOption);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views built without a listener ignore taps because of this null check.
        if (iViewAction != null) {
            iViewAction.onViewAction(ACTION_MORE, roomOption);
        }
    }

}
