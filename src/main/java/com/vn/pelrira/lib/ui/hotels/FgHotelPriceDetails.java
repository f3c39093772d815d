/*
 * Builds a price breakdown for one hotel booking as a flat list of row models and shows it in the
 * base list's RecyclerView. Rows are added in display order: a room-and-night total, taxes and a
 * subtotal, then a block for each room with its nightly base rates and other fees, then taxes,
 * discount and the final total. Each row's numeric type is used directly as its adapter view type.
 * The booking must be supplied through Ins before the view loads, because every row reads from it.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.utils.GTDateUtils;
import com.vn.pelrira.lib.utils.GTStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FgHotelPriceDetails extends FgBaseList<FgHotelPriceDetails.RowViewModel> {

    /**
     * Set only by Ins; initRowData reads it without a null check.
     */
    BookingDetail _book;

    public static FgHotelPriceDetails Ins(BookingDetail book){
        FgHotelPriceDetails f = new FgHotelPriceDetails();
        f._book = book;
        return f;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);

        initRowData();
    }

    private void initRowData(){
        List<RowViewModel> itemRows = new ArrayList<>();

        //Room info
        RowViewModel headerIndex = new RowViewModel();
        headerIndex.displayTitle = "";
        headerIndex.displayValue = "";
        headerIndex.type = 0;
        itemRows.add(headerIndex);

        RowViewModel roomAndNightItem = new RowViewModel();
        roomAndNightItem.displayTitle = getRoomAndNight();
        roomAndNightItem.displayValue = GTStringUtils.customFormatVND(_book.getTotalFare());
        // Types 8, 3, 6 and the others are view types passed straight through
        // PriceAdapter.getItemViewType; the layout they select depends on the base adapter.
        roomAndNightItem.type = 8;
        itemRows.add(roomAndNightItem);

        RowViewModel feeDetails = new RowViewModel();
        feeDetails.displayTitle = getString(R.string.pelrira_flight_detail_surcharge_tax);
        feeDetails.displayValue = GTStringUtils.customFormatVND(_book.paymentFare + _book.equivFare);
        feeDetails.type = 8;
        itemRows.add(feeDetails);

        RowViewModel lbl = new RowViewModel();
        lbl.displayTitle = "";
        lbl.displayValue = "";
        lbl.type = 3;
        itemRows.add(lbl);

        RowViewModel subTotal = new RowViewModel();
        // Adds the discount back and removes taxes and payment fees from the total. Example: total
        // 1,000,000, discount 100,000, equiv 50,000 and payment 20,000 give 1,000,000 + 100,000 −
        // 70,000 = 1,030,000.
        double total = _book.getTotalFare() + _book.discountFare - (_book.equivFare + _book.paymentFare);
        subTotal.displayTitle = getString(R.string.pelrira_sub_total);
        subTotal.displayValue = GTStringUtils.customFormatVND(total);
        subTotal.type = 6;
        itemRows.add(subTotal);

        if(_book.hotelAvailability.products != null){
            int roomIndex = 0;
            // Rooms without an adult quantity keep the previous room's count
            int adultCount = 0;
            // Only the first product's rooms are listed, numbered from 1.
            for (GTBookHistory.Room room : _book.hotelAvailability.products.get(0).rooms) {
                RowViewModel itemRow = new RowViewModel();
                roomIndex += 1;
                if(room.pax.adultQuantity != null){adultCount = room.pax.adultQuantity;}

                String adultText = adultCount + " " + getString(R.string.s_adult);
                itemRow.displayTitle = getString(R.string.s_room) + " " + roomIndex + ":";
                itemRow.displayValue = adultText;
                itemRow.type = 5;
                itemRows.add(itemRow);

                for (GTBookHistory.RatesPerNight ratesPerNight : room.ratesPerNight) {
                    // A "base_rate" entry becomes a dated nightly row (type 7); any other id
                    // becomes a fee row (type 1) named by getFeeName.
                    if (ratesPerNight.id.equals("base_rate")){
                        RowViewModel rowViewModel = new RowViewModel();
                        rowViewModel.displayTitle = GTDateUtils.getNameOfDayAndDate(getContext(), ratesPerNight.date);
                        rowViewModel.displayValue = GTStringUtils.customFormatVND(ratesPerNight.amount);
                        rowViewModel.type = 7;
                        itemRows.add(rowViewModel);
                    }else{
                        RowViewModel rowViewModel = new RowViewModel();
                        rowViewModel.displayTitle = GTStringUtils.getFeeName(getContext(), ratesPerNight.id);
                        rowViewModel.displayValue = GTStringUtils.customFormatVND(ratesPerNight.amount);
                        rowViewModel.type = 1;
                        itemRows.add(rowViewModel);
                    }
                }
            }
        }

        //Fee & Tax
        RowViewModel fees = new RowViewModel();
        fees.displayTitle = getString(R.string.pelrira_flight_detail_surcharge_tax);
        fees.displayValue = GTStringUtils.customFormatVND(_book.paymentFare + _book.equivFare);
        fees.type = 10;
        fees.displaySubTitle = getString(R.string.fg_payment_discount_title);
        itemRows.add(fees);

        //Discount
        RowViewModel discount = new RowViewModel();
        discount.displayTitle = getString(R.string.pelrira_manage_booking_id_discount_amount);
        // The minus sign is prefixed as text, so the formatted amount itself stays positive.
        discount.displayValue = "- " + GTStringUtils.customFormatVND(_book.discountFare);
        discount.type = 8;
        itemRows.add(discount);

        RowViewModel spacing = new RowViewModel();
        spacing.displayTitle = "";
        spacing.displayValue = "";
        spacing.type = 3;
        itemRows.add(spacing);

        //Total Amount
        RowViewModel totalAmount = new RowViewModel();
        totalAmount.displayTitle = getString(R.string.total_payment);
        totalAmount.displayValue = GTStringUtils.customFormatVND(_book.getTotalFare());
        totalAmount.type = 9;
        itemRows.add(totalAmount);

        getRecyclerView().setAdapter(new PriceAdapter(itemRows));
    }

    /**
     * Rooms are counted across the first product, and nights are the "base_rate" entries of its
     * first room only. Example: 2 rooms, the first with 3 base rates and 1 fee, give 2 rooms and 3
     * nights. Any exception keeps whatever was counted so far, such as rooms counted but 0 nights.
     */
    private String getRoomAndNight(){
        int totalRoomCount = 0;
        int totalNightCount = 0;
        try{
            GTBookHistory.Product product = _book.hotelAvailability.products.get(0);
            totalRoomCount = product.rooms.size();
            GTBookHistory.Room firstItemRoom = product.rooms.get(0);
            for (GTBookHistory.RatesPerNight ratesPerNight : firstItemRoom.ratesPerNight) {
                if (ratesPerNight.id.equals("base_rate")){
                    totalNightCount += 1;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        return String.format(getString(R.string.pelrira_hotel_price_detail_passenger_room), totalRoomCount, totalNightCount + "");
    }

    /**
     * Every row binds the same three text views; displaySubTitle is set only on the fees row and
     * stays null elsewhere.
     */
    static class PriceAdapter extends GTBaseComplexAdapter<RowViewModel>{

        public PriceAdapter(List<RowViewModel> data) {
            super(data);
            setItemLayoutGroup(R.layout.item_group_hotel_price_detail);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            RowViewModel dataItem = getItem(position);
            holder.sText(R.id.tvItemValue, dataItem.displayValue);
            holder.sText(R.id.tvItemTitle, dataItem.displayTitle);
            holder.sText(R.id.tvItemSubTitle, dataItem.displaySubTitle);
        }
    }

    /**
     * Plain row holder. The type values used above are 0, 1, 3, 5, 6, 7, 8, 9 and 10.
     */
    static class RowViewModel {
        public String displayTitle;
        public String displayValue;
        public String displaySubTitle;
        public int type;
    }
}
