/*
 * Shows a read-only summary of a hotel booking and, once the terms box is ticked, sends the
 * traveller details to the hotel API and opens payment for the booking number. Most of its data is
 * filled by the input step: the hosting booking activity's BookingDetail supplies contacts,
 * passengers, invoice and booking number, the shared HotelSearchInfo supplies the stay, and the
 * constructor supplies the fare for the footer. continueBook starts two independent requests, a
 * profile save and the booking update; only the update's success moves on, by opening a payment
 * screen and finishing the activity.
 */
package com.vn.pelrira.lib.ui.booking.hotel;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import app.pelrira.customer.GTDCustomerAPI;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.activities.ActivityPaymentB2B;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTBookingPayload;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.HotelFare;
import com.vn.pelrira.lib.ui.booking.FgBaseBooking;
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceView;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerListConfirm;
import com.vn.pelrira.lib.ui.custom.GTContactListConfirm;
import com.vn.pelrira.lib.ui.other.FgPolicy;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

public class FgHotelBookConfirm extends FgBaseBooking {

   GTInvoiceView gtInvoiceView;
   GTContactListConfirm gtContactListConfirm;
   GTPassengerListConfirm gtPassengerListConfirm;
   GTBookingHotelView gtBookingHotelView;
   /**
    * Fare built by the input step from the create-booking response; stays null when the
    * no-argument constructor is used.
    */
   HotelFare hotelFare;
   private CheckBox chkTermBooking;
   ImageView imgShowMorePolicy;

   public FgHotelBookConfirm() {
   }

   public FgHotelBookConfirm(HotelFare hotelFare) {
      this.hotelFare = hotelFare;
   }

   @Override
   public void onViewLoaded() {
      super.onViewLoaded();
      addContent(R.layout.book_confirm_hotel_b2c);
      // Marks this screen as booking step 1 in the header's step indicator.
      gtHeader.createBookingStepFlight(false);
      gtHeader.setBookingStep(1);
      gtFooter.setHotelFare(hotelFare);
      chkTermBooking = fV(R.id.chkTermBooking);
      imgShowMorePolicy = fV(R.id.imgShowMorePolicy);
      gtInvoiceView = fV(R.id.gtInvoiceView);
      gtBookingHotelView = fV(R.id.gtBookingInfoView);
      // Reads the stay from the shared search singleton rather than from the booking, so it
      // reflects whatever the input step left there.
      gtBookingHotelView.setValue(HotelSearchInfo.getIns().getBookInfo());
      gtContactListConfirm = fV(R.id.gtContactList);
      gtPassengerListConfirm = fV(R.id.gtPassengerList);
      gtContactListConfirm.setData(getActivityBooking().book.contacts);
      gtPassengerListConfirm.setData(getActivityBooking().book.passengers);

      // hasInvoice comes from the issue radio button on the input screen; when false, both the
      // invoice section and the view are hidden.
      if (getBooking().hasInvoice) {
         sViewDisplay(R.id.vInvoice, View.VISIBLE);
         gtInvoiceView.setValue(getBooking().invoiceInfo);
      } else {
         sViewDisplay(R.id.vInvoice, View.GONE);
         gtInvoiceView.setVisibility(View.GONE);
      }
      // Runs in both branches so the invoice view is display-only even while hidden.
      gtInvoiceView.setViewState(GTInvoiceView.STATE_VIEW);
      setUpTerm();
   }


   @Override
   public void continueBook() {
      // Nothing is sent until the terms box is ticked; otherwise only an alert is shown.
      if (chkTermBooking.isChecked()) {
         // The profile save is not awaited, so its failure never blocks the booking update that
         // follows.
         saveTraveller();
         updateTravellerBooking();
      } else {
         alert(getString(R.string.fg_book_unread_term_error_title));
      }
   }

   @Override
   public boolean isValidData() {
      return super.isValidData();
   }

   @Override
   public String getHeaderTitle() {
      return getString(R.string.info_passenger_title);
   }

   /**
    * Saves the passengers to the customer profile. A nonzero response counts as a failure, and its
    * code is shown in brackets after the message. Zero stays silent. The answer may come after the
    * booking update has closed this screen, so the message is read beforehand and shown through the
    * application context.
    */
   private void saveTraveller() {
      Context context = requireContext().getApplicationContext();
      String error = getString(R.string.txt_error_save);
      GTDCustomerAPI api = new GTDCustomerAPI();
      api.customer_save(getActivityBooking().book.passengers, new APIListener<Integer>() {
         @Override
         public void onRequestSuccess(Integer response) {
            if (response != 0) {
               Toast.makeText(context, error + "[" + response + "]", Toast.LENGTH_LONG).show();
            }
         }

         @Override
         public void onRequestError(int errorCode, String errorMessage) {
            Toast.makeText(context, error + "[" + errorCode + "]", Toast.LENGTH_LONG).show();
         }
      });
   }


   private void loadBookDetails() {
      GTBookingAPI.getBookDetails(getBooking().bookingNumber, new APIListener<BookingDetail>() {
         @Override
         public void onRequestError(int errorCode, String errorMessage) {
         }

         @Override
         public void onRequestSuccess(BookingDetail response) {
         }
      });
   }


   private void updateTravellerBooking() {
      showLoading();

      // The payload is built from the passengers, contacts and invoice copied into the booking by
      // the input screen's validation.
      String load = GTBookingPayload.getHotelTravellerPayload(getBooking());
      log("hotel payload:" + load);
      NewHotelApi.updateBooking(load, new APIListener<BookingCheckOutResponse>() {
         @Override
         public void onRequestSuccess(BookingCheckOutResponse response) {
            hideLoading();
            // Broadcasts the finish event before leaving, so listeners learn of it even though
            // this activity is about to close.
            AppState.getIns().notify("booking_finish");
            // The channel flag picks which payment activity receives the booking number; both
            // branches then finish the current activity.
            if (GTAppSettings.isB2BChannel) {
               ActivityPaymentB2B.payforBooking(getGTActivity(), getBooking().bookingNumber);
               getActivity().finish();
            } else {
               ActivityPayment.payforBooking(getGTActivity(), getBooking().bookingNumber);
               getActivity().finish();
            }
         }

         @Override
         public void onRequestError(int errorCode, String errorMessage) {
            // On failure the screen stays open so the user can retry, and the code and message go
            // to a failure analytics event as "code-message".
            hideLoading();
            alert(errorMessage);

            Bundle b = new Bundle();
            b.putString(FireBaseConstant.ERROR_PARAMETER.name(), errorCode + "-" + errorMessage);
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_BOOKING_FAILED, b);
         }
      });
   }

   /**
    * Turns the term text into a link that opens the bundled terms-of-use page in a modal; skipped
    * when the layout lacks the title view.
    */
   private void setUpTerm() {
      String content = getString(R.string.h_term);
      TvMakeLinks tvTermTitle = fV(R.id.tvTermTitle);
      if (tvTermTitle != null) {
         tvTermTitle.makeLinkOfText(content, new ClickableSpan() {
            public void onClick(View widget) {
               addModalFragment(FgPolicy.Inst(getString(R.string.policy_title), "file:///android_asset/pelrira_user_term_of_use.html", false));
            }
         });
      }
   }
}
