/*
 * Collects travellers, contact and invoice for a hotel booking while preparing the booking on the
 * server. On load it prefills the forms, then chains a checkout request into a create-booking
 * request; the second fills the booking number and builds the HotelFare shown in the footer.
 * continueBook validates the forms, copies their data into the booking activity's BookingDetail
 * and opens the confirm screen with that fare. If either server request fails, the alert's
 * dismissal finishes the activity.
 */
package com.vn.pelrira.lib.ui.booking.hotel;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.gtdhotel.model.HotelBookInfo;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.CreateBookingResponse;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingPayload;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.HotelFare;
import com.vn.pelrira.lib.ui.booking.FgBaseBooking;
import com.vn.pelrira.lib.ui.booking.components.GTContactList;
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceViewNew;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerList;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.List;

public class FgHotelBookingInput extends FgBaseBooking {
   GTPassengerList gtPassengerList;
   GTContactList gtContactList;
   GTInvoiceViewNew gtInvoiceViewNew;
   ScrollView scrollInput;
   /**
    * Vertical offset of the first invalid passenger entry, set during validation and used to
    * scroll to it.
    */
   int posY = 0;
   GTBookingHotelView gtBookingHotelView;
   /**
    * Stays null until createBooking succeeds, and is passed as is to the confirm screen.
    */
   HotelFare hotelFare;
   HotelBookInfo bookInfo;

   /**
    * Stores the number in the bookingNumber field inherited from the base booking fragment.
    */
   public static FgHotelBookingInput Ins(String bookingNumber) {
      FgHotelBookingInput go = new FgHotelBookingInput();
      go.bookingNumber = bookingNumber;
      return go;
   }

   /**
    * onViewLoaded replaces this value with the one from the shared search singleton.
    */
   public static FgHotelBookingInput Ins(HotelBookInfo bookInfo) {
      FgHotelBookingInput go = new FgHotelBookingInput();
      go.bookInfo = bookInfo;
      return go;
   }

   @Override
   public void onViewLoaded() {
      super.onViewLoaded();
      AdjustTrackerUtils.trackEvent("h3nnl1");
      AdjustTrackerUtils.trackEvent("ldh1yn");
      setHeaderTitle(getString(R.string.info_passenger_title));
      addContent(R.layout.booking_hotel_input_b2c);
      gtHeader.createBookingStepFlight(false);
      // The header's close button is found by its tag; when present, tapping it leaves the whole
      // booking activity.
      View vClose = gtHeader.findViewWithTag("close_button");
      if (vClose != null) vClose.setOnClickListener(v -> getActivity().finish());

      gtPassengerList = fV(R.id.gtListPassenger);
      gtContactList = fV(R.id.gtListContact);
      scrollInput = fV(R.id.scrollInput);
      gtInvoiceViewNew = fV(R.id.gtInvoiceNew);
      gtBookingHotelView = fV(R.id.gtBookingInfoView);
      bookInfo = HotelSearchInfo.getIns().getBookInfo();

      // Marks the passenger list as hotel guests instead of flight passengers.
      gtPassengerList.setFlightPassenger(false);
      // A traveller picked as contact is copied into the contact list.
      gtPassengerList.setSelectAsContactListener(gtTravelles -> onSelectedTraveler(gtTravelles));
      updateUIBooking();
      // Server preparation starts after the forms are filled, so the user can type while checkout
      // and creation run.
      checkOutHotel();
   }


   @Override
   public void continueBook() {
      if (!isValidData())
         return;
      // Opens the confirm step with the fare from createBooking, which is null if that request has
      // not yet succeeded.
      addModalFragment(new FgHotelBookConfirm(hotelFare));
   }

   @Override
   public boolean isValidData() {
      // Checks run in order: passengers, then contacts, then invoice. The first failure stops the
      // rest, and only passenger and invoice failures scroll to the problem.
      if (!gtPassengerList.isValidData()) {
         posY = gtPassengerList.getPosYOfValidData();
         scrollToPosition();
         return false;
      }
      // Creates an empty booking if the activity has none, so the copies below always have a
      // target.
      if (getBooking() == null) {
         getActivityBooking().book = new BookingDetail();
      }
      // Passengers are stored before the contact check, so they stay on the booking even when that
      // check fails.
      getBooking().passengers = gtPassengerList.getItems();
      if (!gtContactList.isValidData()) {
         return false;
      }
      // Marks every passenger as a hotel traveller, matching the invoice flag set below.
      for (GTTraveller traveller : getBooking().passengers) {
         traveller.isFilghtTraveller = false;
      }
      getBooking().contacts = gtContactList.getItems();
      if (!gtInvoiceViewNew.isValidEntity()) {
         int[] xy = gtInvoiceViewNew.getLocation();
         // Scrolls by the invoice view's reported x and y as offsets from the current position.
         scrollInput.smoothScrollBy(xy[0], xy[1]);
         return false;
      }

      // Copy the invoice entered in the form into the booking
      if (gtInvoiceViewNew.getEntity() != null) {
         gtInvoiceViewNew.getEntity().isFlightInvoice = false;
         getBooking().invoiceInfo = gtInvoiceViewNew.getEntity();
         RadioButton rdIsuse = gtInvoiceViewNew.findViewById(R.id.rdIssue);
         // hasInvoice comes from the issue radio button, so an entity can be attached while
         // hasInvoice stays false.
         getBooking().hasInvoice = rdIsuse.isChecked();
      }

      log("payload:" + GTBookingPayload.getHotelTravellerPayload(getBooking()));
      // Returns the base class's verdict only after every form has been copied into the booking.
      return super.isValidData();
   }


   /**
    * The loading indicator stays up through a successful checkout and is hidden by createBooking's
    * callbacks.
    */
   private void checkOutHotel() {
      showLoading();
      NewHotelApi.checkOut(HotelSearchInfo.getIns().getBookInfo(), new APIListener<BookingCheckOutResponse>() {
         @Override
         public void onRequestSuccess(BookingCheckOutResponse response) {
            log("checkout successful.");
            createBooking();
         }

         @Override
         public void onRequestError(int errorCode, String errorMessage) {
            hideLoading();
            alert(R.string.error_create_booking, v -> {
               requireActivity().finish();
            });
         }
      });
   }

   private void createBooking() {
      NewHotelApi.createBooking(HotelSearchInfo.getIns().getBookInfo(), new APIListener<CreateBookingResponse>() {
         @Override
         public void onRequestSuccess(CreateBookingResponse response) {
            hideLoading();
            // The fragment may have been removed while the request ran; the fare and views are
            // updated only while it is still attached.
            if (!isAdded()) return;
            getBooking().bookingNumber = response.result.bookingNumber;

            hotelFare = new HotelFare();
            // intValue() narrows each amount to an int, dropping any fractional part.
            hotelFare.totalFare = response.result.totalFare.intValue();
            hotelFare.taxFare = response.result.totalTax.intValue();
            hotelFare.baseFare = response.result.baseFare.intValue();
            hotelFare.serviceFare = response.result.equivFare.intValue();

            // Uses the bookInfo taken from the singleton in onViewLoaded to format both dates as
            // day/month/year.
            hotelFare.checkinOutDescription = String.format(getString(R.string.check_in_check_out_payment_format),
               GTDateUtils.stringByFormat(bookInfo.checkIn, "dd/MM/yyyy"),
               GTDateUtils.stringByFormat(bookInfo.checkOut, "dd/MM/yyyy"));
            HotelSearchInfo hotelSearchInfo = HotelSearchInfo.getIns();
            hotelFare.roomAndNight = getString(R.string.pelrira_hotel_price_detail_passenger_room, hotelSearchInfo.roomCount,
               String.valueOf(hotelSearchInfo.nightCount()));

            gtFooter.setHotelFare(hotelFare);
            // Copies the room count from the search into bookInfo before the stay view shows it.
            bookInfo.roomCount = hotelSearchInfo.roomCount;
            gtBookingHotelView.setValue(bookInfo);
            log("create booking hotel success.");
         }

         @Override
         public void onRequestError(int errorCode, String errorMessage) {
            hideLoading();
            alert(R.string.error_create_booking, v -> {
               requireActivity().finish();
            });
         }
      });
   }

   private void scrollToPosition() {
      scrollInput.scrollTo(0, posY);
   }

   /**
    * Sizes the passenger list by room count, prefills a traveller only on an emulator, and always
    * sets exactly one contact, left empty when no user is logged in.
    */
   public void updateUIBooking() {
      gtPassengerList.setRoomCount(HotelSearchInfo.getIns().roomCount);

      // On an emulator, prefill the logged-in user as traveller.
      if (GTDeviceInfo.isEmulator()) {
         if (GTAppSettings.userHasLogin(getContext())) {
            List<GTTraveller> listTraveller = new ArrayList<>();
            GTTraveller traveller = new GTTraveller();
            traveller.firstName = GTAppSettings.user.firstname;
            traveller.lastName = GTAppSettings.user.lastname;
            traveller.gender = GTAppSettings.user.gender;
            listTraveller.add(traveller);
            gtPassengerList.setData(listTraveller);
         }
      }

      List<GTContact> listContact = new ArrayList<>();
      GTContact contact = new GTContact();
      if (GTAppSettings.userHasLogin(getContext())) {
         if (GTAppSettings.user.firstname != null) {
            // Splits at the first space only, taking the first word as last name: "A B C" gives
            // lastName "A" and firstName "B C".
            if (GTAppSettings.user.firstname.contains(" ")) {
               String[] name = GTAppSettings.user.firstname.split(" ", 2);
               contact.firstName = name[1];
               contact.lastName = name[0];
            } else {
               contact.firstName = GTAppSettings.user.firstname;
               contact.lastName = GTAppSettings.user.lastname;
            }
         } else {
            // With no first name, both contact fields take the user's last name.
            contact.firstName = GTAppSettings.user.lastname;
            contact.lastName = GTAppSettings.user.lastname;
         }

         // A non-null surname overrides both fields set above, including first name from the raw
         // firstname.
         if (GTAppSettings.user.surname != null) {
            contact.lastName = GTAppSettings.user.surname;
            contact.firstName = GTAppSettings.user.firstname;
         }

         // Phone and email are copied only when non-empty, leaving the contact's defaults
         // otherwise.
         if (GTAppSettings.user.phoneNumber != null && !GTAppSettings.user.phoneNumber.isEmpty()) {
            contact.phone = GTAppSettings.user.phoneNumber;
         }

         if (GTAppSettings.user.email != null && !GTAppSettings.user.email.isEmpty()) {
            contact.email = GTAppSettings.user.email;
         }
      }
      listContact.add(contact);
      gtContactList.setData(listContact);
   }


   @Override
   public void onResume() {
      super.onResume();
      // The list is null before the view loads; on every later resume the passenger rows are
      // updated for the current login state.
      if (gtPassengerList != null) {
         gtPassengerList.updatePax(GTAppSettings.userHasLogin(getContext()));
      }
   }

   /**
    * Builds a new contact from the chosen traveller's name, phone and email and replaces the
    * current contact with it; a null traveller is ignored.
    */
   private void onSelectedTraveler(GTTraveller contactTraveller) {
      if (contactTraveller != null) {
         GTContact contact = new GTContact();
         contact.firstName = contactTraveller.firstName;
         contact.lastName = contactTraveller.lastName;
         contact.phone = contactTraveller.phoneNumber;
         contact.email = contactTraveller.email;
         gtContactList.replaceContact(contact);
      }
   }
}
