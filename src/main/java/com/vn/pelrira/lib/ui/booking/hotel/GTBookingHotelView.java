/*
 * Card view that shows a hotel booking's stay: hotel name and room image, check-in and check-out
 * dates with weekdays, night count, a rooms-and-guests line and the room description. Its policy
 * icon always opens the policy page in its not-allow-hold form.
 */
package com.vn.pelrira.lib.ui.booking.hotel;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GTString;

public class GTBookingHotelView extends GTBaseView<HotelBookInfo> {

   public GTBookingHotelView(Context context) {
      super(context);
   }

   public GTBookingHotelView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void initView() {
      super.initView();
      setContentView(R.layout.booking_hotel_info);
      // Passes false, so the not-allow-hold policy page is shown whatever the booking allows.
      sTap(R.id.imgShowMorePolicy, v -> {
         FgHotelPolicies.Ins(false).showAsDialogFullScreen(getContext());
      });

   }

   @Override
   public void setValue(HotelBookInfo entity) {
      super.setValue(entity);
      // A null entity is still passed to the base view first; only the field updates below are
      // skipped.
      if (entity == null) {
         return;
      }
      // Rooms and adults always appear, children and infants only when above zero: 2 rooms, 3
      // adults, 0 children and 1 infant give "2 <room>, 3 <pax title 0>, 1 <pax title 2>".
      String pax = entity.roomCount + " " + getString(R.string.s_room) + ", " + entity.adult + " " + GTString.getPaxTitle(getContext(), 0);
      if (entity.child > 0) {
         pax += ", " + entity.child + " " + GTString.getPaxTitle(getContext(), 1);
      }

      if (entity.infant > 0) {
         pax += ", " + entity.infant + " " + GTString.getPaxTitle(getContext(), 2);
      }

      new ViewHelper.ViewBuilder(this)
         .sText(R.id.tvHotelBookingName, entity.hotelName)
         .loadImage(R.id.ivHotelBooking, entity.roomImage)
         .sTextDate(R.id.tvHotelCheckIndate, entity.checkIn, "dd MMM, yyyy")
         .sTextDate(R.id.tvDayofWeekCheckIn, entity.checkIn, "EEEE")
         .sTextDate(R.id.tvHotelCheckOutdate, entity.checkOut, "dd MMM, yyyy")
         .sTextDate(R.id.tvDayofWeekCheckOut, entity.checkOut, "EEEE")
         .sText(R.id.tvNightCount, entity.getNightCount() + " " + getString(R.string.hotel_detail_night))
         .sText(R.id.tvPaxInfo, pax)
         .sText(R.id.tvHotelRoomCategory, entity.roomDescription);
   }


}
