/*
 * Collects passenger, contact and invoice details for a flight booking before the extra-services
 * step. onViewLoaded builds a default contact from the logged-in user. When a booking number is
 * set, loadBookDetail then fetches the booking, swaps its contacts, invoice and passengers for
 * local defaults built from the current FlightTrip, and draws it through updateBooking, which also
 * observes the view model. The fetched transactions decide whether the accumulate-point view
 * offers an agency CA code. continueBook runs isValidData, which copies each section back into the
 * booking in order, then turns the chosen CA code into OSI codes and opens FgBookSsr.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.card.MaterialCardView;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTInvoice;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.GTOsiCode;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTAgencyCACode;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.GTAccumulatePointModel;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.booking.FgBaseBooking;
import com.vn.pelrira.lib.ui.booking.components.GTAccumulatePointView;
import com.vn.pelrira.lib.ui.booking.components.GTContactList;
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceViewNew;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerList;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerView;
import com.vn.pelrira.lib.ui.booking.components.VMFlightBookingInput;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class FgFlightBookingInput extends FgBaseBooking {

    /**
     * The stored booking number decides in loadBookDetail whether anything is fetched; a null or
     * empty number leaves the form without booking data.
     */
    public static FgFlightBookingInput Ins(String bookingNumber) {
        FgFlightBookingInput f = new FgFlightBookingInput();
        f.bookingNumber = bookingNumber;
        return f;
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager in = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    GTPassengerList gtPassengerList;
    GTContactList gtContactList;
    ScrollView scrollInput;
    GTInvoiceViewNew gtInvoiceViewNew;

    List<GTTraveller> listPassenger;
    GTFlightView gtFlightDeparture;
    GTFlightView gtFlightReturn;
    FlightTrip trip;
    /**
     * Filled from the logged-in user in onViewLoaded; loadBookDetail makes it the booking's only
     * contact.
     */
    GTContact defaulContact = new GTContact();
    /**
     * Empty invoice given to the fetched booking until isValidData takes the invoice view's
     * entity.
     */
    GTInvoice defaultInvoice = new GTInvoice();
    BookingDetail book;
    MaterialCardView cvInvoiceInfo;
    /**
     * Vertical offset of the first invalid passenger field, set by isValidData and used by
     * scrollToPosition.
     */
    int posY = 0;

    private VMFlightBookingInput _viewModel;
    /**
     * Created after a successful booking load and unregistered in onDestroy.
     */
    private BroadcastTohome mBroadcast;
    GTAccumulatePointView gtAccumulatePointView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _viewModel = ViewModelProviders.of(this).get(VMFlightBookingInput.class);
        // Keeps the keyboard hidden when the screen opens, even though it is full of input fields.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(getString(R.string.info_passenger_title));
        addContent(R.layout.booking_flight_input_b2c);
        hideLoading();

        AdjustTrackerUtils.trackEvent("ff8tcs");
        AdjustTrackerUtils.trackEvent("ldh1yn");

        trip = FlightTrip.getInstance();
        this.gtFlightDeparture = this.fV(R.id.gtFlightBookDeparture);
        this.gtFlightReturn = this.fV(R.id.gtFlightBookReturn);
        this.gtPassengerList = this.fV(R.id.gtListPassenger);
        this.gtContactList = this.fV(R.id.gtListContact);
        this.scrollInput = this.fV(R.id.scrollInput);
        this.gtInvoiceViewNew = this.fV(R.id.gtInvoiceNew);
        this.cvInvoiceInfo = this.fV(R.id.cvInvoiceInfo);
        this.gtAccumulatePointView = this.fV(R.id.gtAccumulatePoint);

        // Ticking "as contact" on a passenger copies that traveller into the contact list through
        // onSelectedTraveler.
        gtPassengerList.setSelectAsContactListener(this::onSelectedTraveler);
        this.gtPassengerList.setFlightPassenger(true);
        this.gtPassengerList.setDomesticPassenger(trip.isDomestic);
        this.gtPassengerList.setData(listPassenger);//data ban đầu
        // Bookings published by the view model are drawn through updateBooking, the same method
        // loadBookDetail calls directly.
        _viewModel.updateBooking().observe(this, this::updateBooking);


        _viewModel.setBooking(getBooking());
        // default contact from the logged-in user
        if (GTAppSettings.user.firstname != null) {
            // A first name with a space is split at the first space, with the part before it as
            // last name and the rest as first name, e.g. "Le Van An" gives lastName "Le" and
            // firstName "Van An".
            if (GTAppSettings.user.firstname.contains(" ")){
                String[] codes = GTAppSettings.user.firstname.split(" ", 2);
                this.defaulContact.firstName = codes[1];
                this.defaulContact.lastName = codes[0];
            }else {
                this.defaulContact.firstName = GTAppSettings.user.firstname;
                this.defaulContact.lastName = GTAppSettings.user.lastname;
            }
        } else {
            // With no first name, both fields take the last name.
            this.defaulContact.firstName = GTAppSettings.user.lastname;
            this.defaulContact.lastName = GTAppSettings.user.lastname;
        }

        // A surname, when present, overrides both fields set above and restores the unsplit first
        // name.
        if (GTAppSettings.user.surname != null) {
            this.defaulContact.lastName = GTAppSettings.user.surname;
            this.defaulContact.firstName = GTAppSettings.user.firstname;
        }
        // Phone and email are copied only when non-empty, otherwise the GTContact defaults stay.
        if (GTAppSettings.user.phoneNumber != null && !GTAppSettings.user.phoneNumber.isEmpty()) {
            this.defaulContact.phone = GTAppSettings.user.phoneNumber;
        }
        if (GTAppSettings.user.email != null && !GTAppSettings.user.email.isEmpty()) {
            this.defaulContact.email = GTAppSettings.user.email;
        }
        this.defaulContact.id = GTAppSettings.user.travellerId;

        // Editing the contact list directly unticks every passenger marked as contact, so the
        // contact is no longer tied to a passenger's checkbox.
        gtContactList.setChangeContact(gtContact -> {
            for (int i = 0; i < gtPassengerList.getChildCount(); i++) {
                View v = gtPassengerList.getChildAt(i);
                if (v instanceof GTPassengerView) {
                    GTPassengerView context = (GTPassengerView) v;
                    if (context.checkAsContact.isChecked()) {
                        context.checkAsContact.setChecked(false);
                    }
                }
            }
        });

        // The fetch runs after the default contact is complete, because its callback copies that
        // contact into the booking.
        this.loadBookDetail();
        this.preLoadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only after a successful load, hence the null check.
        if (mBroadcast != null) {
            requireActivity().unregisterReceiver(mBroadcast);
        }
    }

    private void loadBookDetail() {

        // Without a booking number nothing is fetched and the loading indicator is never shown.
        if (!TextUtils.isEmpty(this.bookingNumber)) {
            showLoading();
            GTBookingAPI.getBookDetails(this.bookingNumber, new APIListener<BookingDetail>() {
                @Override
                public void onRequestSuccess(BookingDetail book) {
                    hideLoading();
                    // hideLoading runs first so the indicator clears even when the fragment has
                    // been detached; a detached fragment then ignores the result.
                    if (!isAdded()) return;
                    FgFlightBookingInput.this.book = book;
                    // The server's contacts and invoice are replaced by the local defaults, so the
                    // form starts from the logged-in user's details.
                    List<GTContact> contactDefault = new ArrayList<>();
                    contactDefault.add(FgFlightBookingInput.this.defaulContact);
                    FgFlightBookingInput.this.book.contacts = contactDefault;
                    FgFlightBookingInput.this.book.invoiceInfo = FgFlightBookingInput.this.defaultInvoice;

                    // The trip comes from the FlightTrip singleton, not the response, and
                    // passengers are rebuilt from its counts: 2 adults, 1 child, 0 infants give
                    // three blank travellers, each flagged with the trip's domestic and round-trip
                    // state.
                    FgFlightBookingInput.this.book.flightTrip = FlightTrip.getInstance();
                    FlightTrip trip = book.flightTrip;
                    List<GTTraveller> passenger = GTTraveller.getList(trip.getAdults(), trip.getChilds(), trip.getInfants());
                    for (GTTraveller p : passenger) {
                        p.isFilghtTraveller = true;
                        p.isFilghtDomestic = trip.isDomestic;
                        p.isFilghtRoundTrip = trip.isRoundTrip;
                    }
                    FgFlightBookingInput.this.book.passengers = passenger;
                    // The activity's booking points at this same object, so later steps see what
                    // this screen fills in.
                    getActivityBooking().book = book;
                    FgFlightBookingInput.this.updateBooking(FgFlightBookingInput.this.book);
                    FgFlightBookingInput.this.updateUI();
                    myReceiver();

                    if (gtPassengerList != null && gtPassengerList.getItems() != null && gtPassengerList.getItems().size() > 0) {
                        gtPassengerList.requestFocus();
                        gtPassengerList.clearFocus();
                    }

                    // Supplier codes of every transaction, matched against the user's agency CA
                    // codes to decide whether points can be accumulated.
                    List<String> mCodes = book.transactionInfos.stream().map(e -> e.supplierCode)
                            .collect(Collectors.toList());

                    List<GTAgencyCACode> filterResults = GTAppSettings.user.agencyCACodes
                            .stream()
                            .filter(item -> mCodes.contains(item.getSupplierCode()))
                            .collect(Collectors.toList());

                    Optional<List<GTAgencyCACode>> results = Optional.ofNullable(filterResults);


                    List<GTAgencyCACode> responses = results.orElse(new ArrayList<>());
                    // No matching agency hides the accumulate-point view.
                    if (responses.isEmpty()) {
                        gtAccumulatePointView.setVisibility(View.GONE);
                    } else {
                        // Only the first matching agency is used.
                        responses.stream().findFirst().ifPresent((mS) -> {
                            List<String> listDirection = new ArrayList<>();
                            // For booking type "INTE" the directions follow the round-trip flag,
                            // DEPARTURE plus RETURN when round trip; otherwise they are the
                            // bookingDirection of each transaction whose supplier matches the
                            // agency.
                            if (book.bookingInfo.bookingType.equalsIgnoreCase("INTE")){
                                if (book.isRoundTrip){
                                    listDirection = Arrays.asList("DEPARTURE", "RETURN");
                                }else {
                                    listDirection = Arrays.asList("DEPARTURE");
                                }
                            }else {
                                listDirection = book.transactionInfos.stream().filter(bookingInfo -> bookingInfo.supplierCode.equalsIgnoreCase(mS.getSupplierCode())).map(e -> e.bookingDirection).collect(Collectors.toList());
                           }
                            GTAccumulatePointModel accumulatePointModel =  new GTAccumulatePointModel(mS.agentCACode, mS.agentCompanyName, listDirection);
                            gtAccumulatePointView.setValue(accumulatePointModel);

                        });
                    }

                }

                @Override
                public void onRequestError(int errorCode, String message) {
                    // On failure the error is logged and a network alert shown; the booking and
                    // receiver stay unset.
                    GTLogger.log("Load booking details error:" + message + ",code:" + errorCode);
                    hideLoading();
                    FgFlightBookingInput.this.showAlertNetwork();

                }
            });
        }

    }

    /**
     * Registers the back-home receiver on the host activity.
     */
    private void myReceiver() {
        this.mBroadcast = new BroadcastTohome();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME);
        getActivity().registerReceiver(mBroadcast, intentFilter);
    }

    /**
     * Closes this screen when an ACTION_BACK_HOME broadcast arrives.
     */
    public class BroadcastTohome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GTSettings.ACTION_BACK_HOME)) {
                closeFragment();
            }
        }
    }


    /**
     * Fetches the user's air member cards in the background and caches them in GTCacheRepository;
     * failures are only logged.
     */
    private void preLoadData() {
        B2CUsers.getMemberCardList("air_member_card", "", new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> userMemberCards) {
                GTCacheRepository.Ins().userMemberCards = userMemberCards;
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                log("get member card error:" + message + "," + errorCode);
            }
        });
    }

    @Override
    public void continueBook() {
        // Baggage fares and the SSR total are zeroed before validation, so they stay zero even
        // when validation fails and the method returns early.
        this.getBooking().resetBaggageFare();
        this.getBooking().totalSsrValue = 0;

        if (!this.isValidData()) {
            return;
        }

        GTAccumulatePointModel entity = this.gtAccumulatePointView.getEntity();

        // With an agency chosen, one OSI code is built per direction, each carrying the agent CA
        // code; directions DEPARTURE and RETURN give two codes.
        Optional.ofNullable(entity).ifPresent(s -> {
            getBooking().osiCodes = entity.getDirections().stream().map(e -> {
                GTOsiCode osiCode = new GTOsiCode();
                osiCode.setOsiCode(entity.getAgentCodeCA());
                osiCode.setDirection(e);
                return osiCode;
            }).collect(Collectors.toList());

        });

        // The SSR screen is added on top of this one.
        this.pushAddFragment(new FgBookSsr());


    }

    /**
     * Checks sections top to bottom and stops at the first failure; passengers are written into
     * the booking before the contact check, so they are kept even if a later check fails.
     */
    @Override
    public boolean isValidData() {
        if (!this.gtPassengerList.isValidData()) {
            // Scrolls so the first invalid passenger is visible.
            posY = gtPassengerList.getPosYOfValidData();
            scrollToPosition();
            return false;
        }
        // removeDuplicates reads the booking's passengers, so this assignment must come before the
        // duplicate check.
        getBooking().passengers = this.gtPassengerList.getItems();
        getBooking().passengersSave = this.gtPassengerList.getNeedSavedPassenger();
        for (GTTraveller p : getBooking().passengers) {
            p.isFilghtTraveller = true;
        }
        if (!gtContactList.isValidData()) {
            return false;
        }
        getBooking().contacts = gtContactList.getItems();
        // Any repeat of full name and gender among passengers rejects the form.
        if (this.removeDuplicates() > 1) {
            alert(getString(R.string.txt_duplication_name));
            return false;
        }

        if (!this.gtInvoiceViewNew.isValidEntity()) {
            int[] pos = this.gtInvoiceViewNew.getLocation();
            // smoothScrollBy takes a delta, so the form moves by the invoice view's reported x and
            // y.
            scrollInput.smoothScrollBy(pos[0], pos[1]);
            return false;
        }

        // A null entity means no invoice data; hasInvoice follows the "issue" radio button and
        // stays unchanged otherwise.
        if (this.gtInvoiceViewNew.getEntity() != null) {
            this.gtInvoiceViewNew.getEntity().isFlightInvoice = true;
            this.getBooking().invoiceInfo = this.gtInvoiceViewNew.getEntity();
            RadioButton isIssueInvoice = gtInvoiceViewNew.findViewById(R.id.rdIssue);
            boolean hasInvoice = isIssueInvoice.isChecked();
            this.getBooking().hasInvoice = hasInvoice;
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_FLIGHT_INFO_EXPORT_INVOICE);
        } else {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_FLIGHT_INFO_NO_EXPORT_INVOICE);
        }
        return true;
    }

    // Returns 2 when passengers share the same full name and gender, otherwise 1
    public int removeDuplicates() {
        // Passengers compare equal when full names and genders both match ignoring case, so the
        // set drops repeats; two passengers "AN NGUYEN", male, give a set of 1 against a list of
        // 2.
        Set<GTTraveller> set = new TreeSet<GTTraveller>((o1, o2) -> {
            int byName = o1.getFullName().compareToIgnoreCase(o2.getFullName());
            return byName != 0 ? byName : o1.gender.compareToIgnoreCase(o2.gender);
        });

        set.addAll(this.getBooking().passengers);

        List<GTTraveller> newList = new ArrayList<>(set);

        return (newList.size() < this.getBooking().passengers.size()) ? 2 : 1;
    }

    @Override
    public void updateUI() {
        super.updateUI();
    }



    /**
     * Draws flights, contacts and passengers; called after the booking loads and whenever the view
     * model publishes a booking.
     */
    private void updateBooking(BookingDetail book) {
        this.log("update booking..");
        if (book.flightTrip != null) {
            FlightTrip trip = book.flightTrip;

            gtFlightDeparture.setValue(trip.departureFlight);
            LinearLayout showTriDepartureDetail =   gtFlightDeparture.findViewById(R.id.bt_flight_details);
            showTriDepartureDetail.setVisibility(View.VISIBLE);
            // Each flight card's details button opens that flight's trip detail screen.
            showTriDepartureDetail.setOnClickListener(view -> GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(trip.departureFlight)));
            if (trip.isRoundTrip) {
                gtFlightReturn.setValue(trip.returnFlight);
                LinearLayout showTriReturnDetail =   gtFlightReturn.findViewById(R.id.bt_flight_details);
                showTriReturnDetail.setVisibility(View.VISIBLE);
                showTriReturnDetail.setOnClickListener(view -> GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(trip.returnFlight)));
            } else {
                // One-way trips hide the return card.
                gtFlightReturn.setVisibility(View.GONE);
            }
        }

        // Contacts and passengers are read from getBooking(), not from the book parameter.
        this.gtContactList.setData(this.getBooking().contacts);
        this.showLoading();
        this.gtPassengerList.setData(this.getBooking().passengers);
        // passengersSave is recomputed after the passenger list gets its new data.
        this.getBooking().passengersSave = this.gtPassengerList.getNeedSavedPassenger();
        this.hideLoading();
    }


    private void scrollToPosition() {
        scrollInput.scrollTo(0, posY);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gtPassengerList != null) {
            // Passengers are refreshed with the current login state each time the screen resumes.
            gtPassengerList.updatePax(GTAppSettings.userHasLogin(this.getContext()));
        }
    }


    /**
     * Copies a ticked passenger's name, phone, email and id into a new contact that replaces the
     * list's contact; a null traveller is ignored.
     */
    private void onSelectedTraveler(GTTraveller traveller) {
        if (traveller != null) {
            GTContact c = new GTContact();
            c.firstName = traveller.firstName;
            c.lastName = traveller.lastName;
            c.phone = traveller.phoneNumber;
            c.email = traveller.email;
            c.id = traveller.id;
            this.gtContactList.replaceContact(c);
        }
    }


    private void event() {
    }

}
