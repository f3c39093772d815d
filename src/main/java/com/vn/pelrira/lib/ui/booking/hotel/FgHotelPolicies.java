/*
 * Full-screen page that shows the hotel policy from one of two bundled HTML files, chosen by
 * whether holding a booking is allowed, with a tap target that closes it.
 */
package com.vn.pelrira.lib.ui.booking.hotel;

import android.webkit.WebView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgHotelPolicies extends FgBase {

   /**
    * Defaults to false, so the not-allow-hold page is shown unless Ins(true) created the fragment.
    */
   boolean isAllowHold;
   public static FgHotelPolicies Ins(boolean isAllowHold) {
      FgHotelPolicies hotelPolicies = new FgHotelPolicies();
      hotelPolicies.isAllowHold = isAllowHold;
      return hotelPolicies;
   }

   @Override
   public int onGetViewContentId() {
      return R.layout.hotel_policies;
   }

   @Override
   public void onViewLoaded() {
      sTap(R.id.vCloseScreen, view -> closeFragment());
      WebView wvPolicies = fV(R.id.wv_policies);

      if (isAllowHold) {
         wvPolicies.loadUrl("file:///android_asset/pelrira_hotel-policy-is-allow-hold.html");
      } else {
         wvPolicies.loadUrl("file:///android_asset/pelrira_hotel-policy-not-allow-hold.html");
      }
   }
}
