/*
 * Shows each rate plan of a hotel room as a row filled in with its option label, cancellation
 * terms, rooms left, discount percent and prices split by the room and night counts from
 * HotelSearchInfo. Tapping the select button writes the chosen room and plan into HotelSearchInfo
 * and opens the booking screen. Tapping the total opens a dialog with tax, base price, total and
 * the same cancellation text. setCountRate decides whether rows show their option label and
 * redraws the list.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.ui.hotelnew.components.GTListAmenities;

import java.text.DecimalFormat;

public class GTListRoom extends GTBaseListView<HotelRoom.RoomRatePlan> {
    /**
     * Number of rate plans, set through setCountRate; when it is exactly 1, each row hides its
     * option label.
     */
    int count = 0;
    /**
     * Search state taken from the singleton when the view is created; its roomCount and
     * nightCount() divide the prices in both the row and the total dialog.
     */
    HotelSearchInfo searchInfo = HotelSearchInfo.getIns();

    public void setCountRate(int count) {
        this.count = count;
        // Redraws the rows so each one checks the option label's visibility against the new count.
        notifyListChange();
    }

    public GTListRoom(Context context) {
        super(context);
    }

    public GTListRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Every row is inflated from this layout, so every id looked up in onBindItemView must
        // exist in it.
        setItemLayoutId(R.layout.hotel_item_room_rate);
    }


    @Override
    public void onBindItemView(View convertView, int position) {
        super.onBindItemView(convertView, position);
        HotelRoom.RoomRatePlan item = getEntity(position);
        TextView cancelView = convertView.findViewById(R.id.tvHotelDetailRoomOpCancel);
        String cancel = "";
        // The label is 1-based: position 0 shows the option string followed by 1.
        final String roomId = getContext().getString(R.string.txt_option) + " " + (position + 1);
        String cancelBook = getContext().getString(R.string.txt_fee_cancel);
        // Cancellation text has three cases: no refund (red, fixed text), free cancellation before
        // a date formatted dd-MM-yyyy HH:mm plus a local time note (green), or a fee (red). The
        // same branches are repeated in dialogTotalTemp, so both must change together.
        if (!item.allowRefund) {
            cancelView.setTextColor(getContext().getResources().getColor(R.color.red_eb3536));
            cancel = getContext().getString(R.string.txt_dont_cancel);
        } else {
            if (item.allowCancelFree) {
                String tmp = GTDateUtils.stringBy(item.cancelFreeBeforeDate, "dd-MM-yyyy HH:mm");
                cancel = getContext().getString(R.string.txt_free_cancellation_before) + " " + tmp + " (" + getContext().getString(R.string.local_time) + ")";
                cancelView.setTextColor(getContext().getResources().getColor(R.color.green));
            } else {
                cancelView.setTextColor(getContext().getResources().getColor(R.color.red_eb3536));
                // For a fee, only the first penalty is used: its percent if non-empty, otherwise
                // its nights and type, otherwise its amount. With no penalties, the bare fee label
                // is shown.
                if (item.cancelPenalties.size() > 0) {
                    if (!TextUtils.isEmpty(item.cancelPenalties.get(0).percent)) {
                        cancelBook = cancelBook + " (" + item.cancelPenalties.get(0).percent + ")";
                        cancel = cancelBook;
                    } else if (!TextUtils.isEmpty(item.cancelPenalties.get(0).nights)) {
                        cancelBook = cancelBook + " (" + item.cancelPenalties.get(0).nights + " " + item.cancelPenalties.get(0).type + ")";
                        cancel = cancelBook;
                    } else {
                        cancelBook = cancelBook + " (" + item.cancelPenalties.get(0).amount + ")";
                        cancel = cancelBook;
                    }
                } else {
                    cancel = cancelBook;
                }
            }
        }

        String last = getContext().getString(R.string.txt_last) + " " + item.totalRoom + " " + getContext().getString(R.string.txt_rooms_availability);
        String priceBefore = GTStringUtils.priceString(item.basePriceBeforePromo).toString();
        // Empty when either price is not positive or the discount rounds to 0, so no percent text
        // appears.
        String percentCal = getPromoPercent(item.basePrice, item.basePriceBeforePromo);
        if (percentCal.contains(".0")) {
            percentCal = percentCal.split(".")[0] + "%";
        }
        int room = searchInfo.roomCount;
        int night = searchInfo.nightCount();
        // Pre-promotion price split per room and per night; for example 3,000,000 for 1 room and 2
        // nights gives 1,500,000.
        String perNight = GTStringUtils.numberString(item.basePriceBeforePromo / room / night);
        // price per room and night, rounded up to the next thousand
        double afterDiv = (item.basePrice / room / night);
        // Example: basePrice 2,350,500 for 1 room and 2 nights gives 1,175,250, which is 1175.25
        // thousands, rounded up to 1176 and shown as 1,176,000.
        afterDiv = Math.ceil(afterDiv / 1000) * 1000;
        // The old price is hidden when basePriceBeforePromo is 0, the promo block when promo is
        // false, and the divider on the last row. tvPrice shows item.price as is, with no
        // per-night split.
        getViewBuilder(convertView)
                .sText(R.id.tvHotelDetailRoomOpPercent, percentCal)
                .goneif(R.id.llPro, !item.promo)
                .sText(R.id.tvRoomDetailOpId, roomId)
                .sText(R.id.tvHotelDetailRoomOpCancel, cancel)
                .sText(R.id.tvHotelDetailRoomOpAvaiable, last)
                .sTextMidline(R.id.tvPriceBefore, perNight + "VND")
                .goneif(R.id.tvPriceBefore, item.basePriceBeforePromo == 0)
                .sText(R.id.tvRoomPrice, GTStringUtils.priceString(afterDiv) + "VND")
                .sTap(R.id.btSelectRoom, v -> {
                    selectRoom(item);
                })
                .goneif(R.id.viewDivider, position == getItems().size() - 1)
                .sTap(R.id.tvTotal, v -> {
                    dialogTotalTemp(item);
                })
                .sText(R.id.tvPrice, item.price + " VND")
        ;

        GTListAmenities listAmenities = convertView.findViewById(R.id.gtAmenities);

        // Puts a breakfast amenity at the front when breakfastIncluded is set and no amenity has
        // that exact name yet. This changes the list on the item itself; the name check keeps a
        // rebind of the same row from adding it a second time.
        if (item.breakfastIncluded && item.ameninties.stream().filter(x -> x.name.equals("Bữa sáng miễn phí")).findFirst().orElse(null) == null) {
            item.ameninties.add(0, new Amenity() {{
                id = "1073742786";
                name = "Bữa sáng miễn phí";
                value = "";
                group = "";
            }});
        }

        listAmenities.setData(item.ameninties);

        TextView titleId = convertView.findViewById(R.id.tvRoomDetailOpId);
        // A single plan needs no numbering, so its option label is hidden; otherwise it is shown
        // again, because the view may be recycled.
        if (count == 1) {
            titleId.setVisibility(View.GONE);
        } else {
            titleId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores room id, rate plan id and room name in the shared search info before notifying and
     * opening the booking screen, so both already see the chosen plan.
     */
    private void selectRoom(HotelRoom.RoomRatePlan item) {
        HotelSearchInfo.getIns().bookInfo.bookingRoomId = item.roomId;
        HotelSearchInfo.getIns().bookInfo.bookingratePlanId = item.id;
        HotelSearchInfo.getIns().roomDescription = item.roomName;
        HotelSearchInfo.getIns().notifySelectRoom();
        ActivityBooking.createBookHotel(getContext());
    }

    /**
     * Returns the discount as a whole percent: price 800 and lastPrice 1000 give (200 / 1000) *
     * 100 = 20, formatted as " -20 %". A zero or negative price gives an empty string, and so does
     * a discount that rounds to 0, such as 999 against 1000 (0.1).
     */
    String getPromoPercent(double price, double lastPrice) {
        if (price<=0 || lastPrice<=0){
            return "";
        }
        // Math.round leaves a whole number, so the 0.# pattern never prints a decimal digit.
        float f = Math.round((((lastPrice - price) / lastPrice)) * 100);
        if (f == 0) {
            return "";
        }
        return " -" + new DecimalFormat("0.#").format(f) + " %";
    }

    /**
     * Builds a full-width dialog on a transparent window background listing tax and fees, base
     * price, total, the rooms by nights and the cancellation terms; OK dismisses it.
     */
    private void dialogTotalTemp(HotelRoom.RoomRatePlan model) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All text views are looked up in this inflated view, which is the one passed to setView.
        View dialogView = inflater.inflate(com.vn.pelrira.core.R.layout.dialog_total_temp, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // requestFeature must come before the content is set, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int room = searchInfo.roomCount;
        int night = searchInfo.nightCount();


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(com.vn.pelrira.core.R.layout.dialog_total_temp);


        TextView tvNight = dialogView.findViewById(com.vn.pelrira.core.R.id.tvNight);
        TextView txtTax = dialogView.findViewById(com.vn.pelrira.core.R.id.txtTax);
        TextView tvBasePrice = dialogView.findViewById(com.vn.pelrira.core.R.id.tvBasePrice);
        TextView txtTotal = dialogView.findViewById(com.vn.pelrira.core.R.id.txtTotal);
        TextView txtCancelTime = dialogView.findViewById(com.vn.pelrira.core.R.id.txtCancelTime);
        TextView btOK = dialogView.findViewById(com.vn.pelrira.core.R.id.btOK);


        txtTax.setText(GTStringUtils.priceString(model.taxAndFees));
        tvBasePrice.setText(GTStringUtils.priceString(model.basePrice));
        txtTotal.setText(GTStringUtils.priceString(model.price));
        // Example: 2 rooms and 3 nights reads as 2, the room label, x 3, the night label.
        tvNight.setText(room + " " + dialogView.getResources().getString(R.string.txt_room) + " x " + night + " " + dialogView.getResources().getString(R.string.txt_nig));

        // Same cancellation rules as in onBindItemView, applied to txtCancelTime.
        String cancel = "";
        String cancelBook = getContext().getString(R.string.txt_fee_cancel);
        if (!model.allowRefund) {
            txtCancelTime.setTextColor(getContext().getResources().getColor(R.color.red_eb3536));
            cancel = getContext().getString(R.string.txt_dont_cancel);
        } else {
            if (model.allowCancelFree) {
                String tmp = GTDateUtils.stringBy(model.cancelFreeBeforeDate, "dd-MM-yyyy HH:mm");
                cancel = getContext().getString(R.string.txt_free_cancellation_before) + " " + tmp + " (" + getContext().getString(R.string.local_time) + ")";
                txtCancelTime.setTextColor(getContext().getResources().getColor(R.color.green));
            } else {
                txtCancelTime.setTextColor(getContext().getResources().getColor(R.color.red_eb3536));
                if (model.cancelPenalties.size() > 0) {
                    if (!TextUtils.isEmpty(model.cancelPenalties.get(0).percent)) {
                        cancelBook = cancelBook + " (" + model.cancelPenalties.get(0).percent + ")";
                        cancel = cancelBook;
                    } else if (!TextUtils.isEmpty(model.cancelPenalties.get(0).nights)) {
                        cancelBook = cancelBook + " (" + model.cancelPenalties.get(0).nights + " " + model.cancelPenalties.get(0).type + ")";
                        cancel = cancelBook;
                    } else {
                        cancelBook = cancelBook + " (" + model.cancelPenalties.get(0).amount + ")";
                        cancel = cancelBook;
                    }
                } else {
                    cancel = cancelBook;
                }
            }
        }
        txtCancelTime.setText(cancel);
        btOK.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
