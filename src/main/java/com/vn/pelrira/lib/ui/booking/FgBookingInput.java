/*
 * Fragment screen where the user fills in passengers, contact and invoice details for a flight
 * booking. On load it builds one traveller per adult, child and infant counted in the FlightTrip
 * singleton, plus one empty contact, and if a booking number was given through Ins it fetches that
 * booking and refills the views. Continuing validates passengers, then contacts, then invoice,
 * copying each into the shared booking from getBooking(), and only then pushes the SSR screen.
 * Choosing a passenger as contact copies that traveller's name, phone and email into the contact
 * list.
 */
package com.vn.pelrira.lib.ui.booking;

import android.text.TextUtils;
import android.widget.ScrollView;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.booking.components.GTBookInfoView;
import com.vn.pelrira.lib.ui.booking.components.GTContactList;
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceView;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerList;
import com.vn.pelrira.lib.ui.booking.flight.FgBookSsr;

import java.util.ArrayList;
import java.util.List;

public class FgBookingInput extends FgBaseBooking {
    
    ScrollView scrollInput;
    GTBookInfoView gtBookInfoView;
    GTPassengerList gtPassengerList;
    GTContactList gtContactList;
    GTInvoiceView gtInvoiceView;
    
    BookingDetail book;
    
    /**
     * Vertical offset of the first invalid passenger entry, handed to scrollToPosition when
     * validation fails.
     */
    int posY = 0;

    /**
     * A null or empty bookingNumber makes loadBookDetail skip the fetch, so the screen keeps the
     * blank passengers and contact built in onViewLoaded.
     */
    public static FgBookingInput Ins(String bookingNumber) {
    	FgBookingInput fg = new FgBookingInput();
        fg.bookingNumber = bookingNumber;
    	return fg;
    }
    
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(getString(R.string.info_passenger_title));
        addContent(R.layout.booking_input);
        gtBookInfoView = fv(R.id.gtBookingInfo);
        gtPassengerList = fv(R.id.gtListPassenger);
        gtContactList = fv(R.id.gtListContact);
        gtInvoiceView = fv(R.id.gtInvoice);
        scrollInput = fv(R.id.scrollInput);
        
        gtBookInfoView.setFlighTrip(FlightTrip.getInstance());
        gtPassengerList.setSelectAsContactListener(this::onSelectedTraveler);
        gtPassengerList.setFlightPassenger(true);
        gtPassengerList.setDomesticPassenger(FlightTrip.getInstance().isDomestic);
        
        //Init passengers
        FlightTrip flightTrip = FlightTrip.getInstance();
        // GTTraveller.getList receives the adult, child and infant counts, so a trip of 2 adults
        // and 1 infant yields the rows for those three travellers.
        List<GTTraveller> passengers = GTTraveller.getList(
                flightTrip.getAdults(),
                flightTrip.getChilds(),
                flightTrip.getInfants());
        for (GTTraveller p:passengers) {
            p.isFilghtTraveller = true;
            p.isFilghtDomestic = flightTrip.isDomestic;
            p.isFilghtRoundTrip = flightTrip.isRoundTrip;
        }
        gtPassengerList.setData(passengers);
        
        //Init Contact
        List<GTContact> contacts = new ArrayList<GTContact>();
        // The contact list starts with one blank GTContact so there is a row to fill in.
        contacts.add(new GTContact());
        gtContactList.setData(contacts);
        
        loadBookDetail();
    }
    
    void loadBookDetail() {
        if (TextUtils.isEmpty(bookingNumber)) {
            return;
        }

        showLoading();
        GTBookingAPI.getBookDetails(bookingNumber, new APIListener<BookingDetail>(){
            @Override
            public void onRequestSuccess(BookingDetail srcBooking) {
                // On success the fetched detail is stored both here and on the hosting activity
                // before updateBooking refills the views.
                hideLoading();

                book = srcBooking;
                getActivityBooking().book = book;
                updateBooking(book);
                updateUI();
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                GTLogger.log("Load booking details error:" + errMsg + ",code:" + errCode);
                hideLoading();
                // On failure the views keep the defaults from onViewLoaded and the server message
                // is shown.
                alert(errMsg);
            }
        });
    }
    
    @Override
    public void continueBook() {
        if (!isValidData()) {
            return;
        }
        
        pushAddFragment(new FgBookSsr());
    }
    
    @Override
    public boolean isValidData() {
        
        // Checks run in order and stop at the first failure; passengers are saved into the booking
        // before contacts are checked, so a later failure still leaves the passenger list stored.
        if (!gtPassengerList.isValidData()) {
            // Scrolls the form to the invalid passenger so the user sees which entry failed.
            posY = gtPassengerList.getPosYOfValidData();
            scrollToPosition();
            return false;
        }
        
        getBooking().passengers = gtPassengerList.getItems();
        for (GTTraveller t:getBooking().passengers) {
            // The flag is set again on the list taken back from the view, since those items may
            // differ from the ones created in onViewLoaded.
            t.isFilghtTraveller = true;
        }
        
        if (!gtContactList.isValidData()) {
            return false;
        }
        getBooking().contacts = gtContactList.getItems();
        if (!gtInvoiceView.isValidEntity()) {
            return false;
        }
        getBooking().hasInvoice = gtInvoiceView.hasInvoice();
        getBooking().invoiceInfo = gtInvoiceView.getUpdateEntity();
        return true;
    }
    
    @Override
    public void updateUI() {
        super.updateUI();
    }
    
    /**
     * Replaces the contact, invoice and passenger views with the values held by getBooking(),
     * overwriting the blank defaults set in onViewLoaded.
     */
    private void updateBooking(BookingDetail book) {
        log("update booking..");
        FlightTrip flightTrip = book.flightTrip;
        
        gtContactList.setData(getBooking().contacts);
        gtInvoiceView.setValue(getBooking().invoiceInfo);
        gtPassengerList.setData(getBooking().passengers);
    }
    
    private void scrollToPosition() {
        scrollInput.scrollTo(0, posY);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Guards the case where onResume runs before onViewLoaded has bound the views.
        if (gtPassengerList != null) {
            gtPassengerList.updatePax(GTAppSettings.userHasLogin(getContext()));
        }
    }

    private void onSelectedTraveler(GTTraveller traveller) {
        // A null selection is ignored and leaves the current contact unchanged.
        if (traveller != null) {
            GTContact contact = new GTContact();
            contact.firstName = traveller.firstName;
            contact.lastName = traveller.lastName;
            contact.phone = traveller.phoneNumber;
            contact.email = traveller.email;
            gtContactList.replaceContact(contact);
        }
    }
}
