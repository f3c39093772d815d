package com.vn.pelrira.lib.ui.combo;

import static app.pelrira.b2b.B2bSteps.*;
import static app.pelrira.run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.run.Host;
import com.vn.pelrira.core.ui.GTDateViewChooseHotel;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import com.vn.pelrira.lib.ui.hotelnew.HotelJobsTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;
import stubserver.StubServer;

/** Combo (flight + hotel) jobs, from the B2B dashboard's combo button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = B2BApplication.class, qualifiers = "w360dp-h1600dp")
public class ComboJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    /** The combo search keeps its filter in a process-wide singleton; leaving the results (closeFragment) clears it, as here. */
    @org.junit.After
    public void leaveResults() {
        com.vn.pelrira.lib.ui.combo.ComboTrip.shared().getHotelSearchInfo().filter = new com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter();
    }

    @Test
    public void c01_searchShowsFlightsAndHotelsWithTotals() {
        Activity results = Host.next(search(form()));
        assertEquals("com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity", results.getClass().getName());
        assertTrue(Host.waitUntil(() -> v(results, R.id.rv) instanceof RecyclerView && ((RecyclerView) v(results, R.id.rv)).getChildCount() > 0));
        assertTrue(Host.waitUntil(() -> v(results, R.id.gtFlightViewDeparture) != null));
        assertTrue("hotel totals once the flights are in", Host.waitUntil(() -> v(results, R.id.tvTotalPrice) != null));
    }

    @Test
    public void c01_moreThan28NightsIsRejected() {
        Activity form = form();
        GTDateViewChooseHotel in = v(form, R.id.gtCheckInHotel);
        ((GTDateViewChooseHotel) v(form, R.id.gtCheckOutHotel)).setValue(GTDateUtils.getDayAfter(GTDateUtils.daysBetween(new java.util.Date(), in.getEntity()) + 31));
        search(form);
        assertNotNull(text(form, form.getString(R.string.combo_screen_edit_search_error_night_count)));
    }

    /** Rule of C1: the same airport both ways → alert_msg_select_different_location, no search. */
    @Test
    public void c01_sameAirportIsRejected() {
        Activity form = form();
        ((GTPlaceView) v(form, R.id.gtPlaceArrive)).setValue("SGN", "Hồ Chí Minh", "VN");
        search(form);
        assertNotNull(text(form, form.getString(R.string.alert_msg_select_different_location)));
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void c03_hotelRowOpensComboHotelDetail() {
        Activity results = results();
        ((RecyclerView) v(results, R.id.rv)).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> shown(results, "ComboHotelDetailFragment")));
        // the chosen flights under the hotel offer the change of flight (C4)
        assertTrue(Host.waitUntil(() -> v(results, R.id.tvChangeFlight) != null));
        tap(results, R.id.tvChangeFlight);
        assertEquals("ComboChangeFlightActivity", Host.next(results).getClass().getSimpleName());
    }

    /** Rule of C3: the results with a hotel's detail open, recreated by the system (as on rotation): the detail is rebuilt on its own hotel and flights without failing, and the results show again. */
    @Test
    public void c03_rule_openHotelDetailSurvivesRecreation() {
        Activity results = results();
        ((RecyclerView) v(results, R.id.rv)).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> shown(results, "ComboHotelDetailFragment") && v(results, R.id.tvChangeFlight) != null));
        results.recreate();
        Host.idle();
        Activity again = org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<Activity>>getField(shadowOf(results), "controller").get();
        assertTrue(Host.waitUntil(() -> v(again, R.id.rv) instanceof RecyclerView && ((RecyclerView) v(again, R.id.rv)).getChildCount() > 0));
    }

    /** C3: a free-cancellation deadline (midnight, 3 days before a stay 10 days out) shows on the 24-hour clock. */
    @Test
    public void c03_freeCancellationDeadlineIn24HourClock() {
        Activity form = form();
        for (int id : new int[] {R.id.gtCheckIn, R.id.gtCheckInHotel}) ((GTDateViewChooseHotel) v(form, id)).setValue(GTDateUtils.getDayAfter(10));
        for (int id : new int[] {R.id.gtCheckOut, R.id.gtCheckOutHotel}) ((GTDateViewChooseHotel) v(form, id)).setValue(GTDateUtils.getDayAfter(12));
        Activity results = Host.next(search(form));
        assertTrue(Host.waitUntil(() -> v(results, R.id.gtFlightViewReturn) != null));
        String cancel = ((android.widget.TextView) rooms(results).getChildAt(1).findViewById(R.id.tvHotelDetailRoomOpCancel)).getText().toString();
        assertTrue(cancel, cancel.contains(new java.text.SimpleDateFormat("dd-MM-yyyy").format(GTDateUtils.getDayAfter(7)) + " 00:00"));
    }

    /** Rule of C3: choosing a room with no network → alert_network, no booking screen. */
    @Test
    public void c03_offlineRoomChoiceShowsAlertNetwork() {
        Activity results = results();
        android.view.ViewGroup rooms = rooms(results);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) results.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        rooms.getChildAt(0).findViewById(R.id.btSelectRoom).performClick();
        Host.idle();
        assertNotNull(text(results, results.getString(R.string.alert_network)));
        assertNull(shadowOf(results).peekNextStartedActivity());
    }

    /** C2: filter by name and sort by price refill the list from what the stand-in was asked; the map shows the hotels listed. */
    @Test
    public void c02_filterSortAndMapRefillTheList() {
        Activity results = results();
        assertEquals("[Khách sạn Biển Xanh, Sông Hàn Boutique]", names(results).toString());
        tap(results, R.id.vSort);
        android.app.Dialog sort = ShadowDialog.getLatestDialog();
        tapRow(sort.findViewById(R.id.rcvSort), 1);
        sort.findViewById(R.id.btn_choose).performClick();
        assertTrue(Host.waitUntil(() -> "[Sông Hàn Boutique, Khách sạn Biển Xanh]".equals(names(results).toString())));
        assertTrue(asked("search-best-rates", "sortField=price"));

        tap(results, R.id.vFilter);
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitUntil(() -> asked("filter-options", "")));
        ((android.widget.EditText) filter.findViewById(R.id.edtFilterHotelName)).setText("Biển");
        filter.findViewById(R.id.btApply).performClick();
        assertTrue(Host.waitUntil(() -> "[Khách sạn Biển Xanh]".equals(names(results).toString())));
        assertTrue(asked("search-best-rates", "filterHotelName=Biển"));
        assertTrue(v(results, R.id.ivDot).isShown());

        tap(results, R.id.vMapList);
        assertTrue(shown(results, "ComboMapHotelFragment"));
    }

    /** Rule of C2: property type and stars picked in the filter reach the combo search encoded (the type's value whole). */
    @Test
    public void c02_filterSendsCategoryAndStars() {
        Activity results = results();
        tap(results, R.id.vFilter);
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView groups = find(filter.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(Host.waitUntil(() -> HotelJobsTest.labelled(groups, "Khách sạn") != null));
        HotelJobsTest.labelled(groups, "Khách sạn").performClick();
        HotelJobsTest.rowWith(groups, R.id.gtHotelStar).findViewById(R.id.star3).performClick();
        filter.findViewById(R.id.btApply).performClick();
        assertTrue(Host.waitUntil(() -> "[Sông Hàn Boutique]".equals(names(results).toString())));
        String last = HotelJobsTest.lastSearch();
        assertTrue(last, java.util.Arrays.asList(last.substring(last.indexOf('?') + 1).split("&")).containsAll(java.util.Arrays.asList("filterHotelCategories=hotel", "filterFromStarRating=3")));
    }

    /** Rule of C2: sort, filter and map do nothing until the flights have loaded (DAD → CXR: hotels, no flights). */
    @Test
    public void c02_inertUntilFlightsHaveLoaded() {
        Activity form = form();
        ((GTPlaceView) v(form, R.id.gtPlaceDeparture)).setValue("DAD", "Đà Nẵng", "VN");
        ((GTPlaceView) v(form, R.id.gtPlaceArrive)).setValue("CXR", "Nha Trang", "VN");
        Activity results = Host.next(search(form));
        assertTrue(Host.waitUntil(() -> !names(results).isEmpty() && asked("air-tickets/filter-availability", "")));
        assertTrue(Host.waitUntil(() -> new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) results)
                .get(com.vn.pelrira.lib.ui.combo.search.ComboSearchViewModel.class).getFlightListDeparture().getValue() != null));
        assertNull("no flights", v(results, R.id.gtFlightViewDeparture));
        assertNull(text(results, results.getString(R.string.combo_no_result_message)));
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(results, R.id.vSort);
        tap(results, R.id.vFilter);
        tap(results, R.id.vMapList);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(shown(results, "ComboMapHotelFragment"));
        assertFalse(asked("filter-options", ""));
    }

    /** C4: tvChange → change-flight list → a dearer departure → the confirm screen shows the difference; confirming closes the change and the results show the new flight. */
    @Test
    public void c04_changeTheFlight() {
        Activity results = results();
        com.vn.pelrira.gtdflight.model.FlightModel before = com.vn.pelrira.lib.ui.combo.ComboTrip.shared().getFlightTrip().departureFlight;
        tap(results, R.id.tvChange);
        Activity change = Host.next(results);
        assertEquals("ComboChangeFlightActivity", change.getClass().getSimpleName());
        java.util.List<com.vn.pelrira.gtdflight.model.FlightModel> flights = ((com.vn.pelrira.core.fragments.FgBaseRecycleView<com.vn.pelrira.gtdflight.model.FlightModel>)
                ((androidx.fragment.app.FragmentActivity) change).getSupportFragmentManager().getFragments().get(0)).getItems();
        assertTrue(Host.waitUntil(() -> flights.size() == 2));
        assertTrue(asked("air-tickets/filter-options", "") && asked("air-tickets/filter-availability", "sort=arrivalDate"));
        tapRow(v(change, R.id.recycleView), flights.get(0).airlineCode.equals(before.airlineCode) ? 1 : 0);
        // a round trip: the fare option of the way out, then the way back and its option, then the confirm screen
        for (int i = 0; i < 4 && v(change, R.id.btnConfirmChange) == null; i++) {
            com.vn.pelrira.core.fragments.FgBaseRecycleView<?> top = top(change);
            assertTrue(Host.waitUntil(() -> !top.getItems().isEmpty()));
            RecyclerView rows = top.getView().findViewById(R.id.recycleView);
            if (top instanceof com.vn.pelrira.lib.ui.combo.search.ComboFlightOptionFragment) {
                rowOf(rows, 0).findViewById(R.id.btSelectCabinClass).performClick();
                Host.idle();
            } else {
                tapRow(rows, 0);
            }
        }
        assertNotNull(v(change, R.id.btnConfirmChange));
        String dif = ((android.widget.TextView) v(change, R.id.tvPriceDif)).getText().toString();
        assertFalse(dif, dif.isEmpty() || dif.equals("+ 0"));
        tap(change, R.id.btnConfirmChange);
        tap(change, R.id.btOKDialog);
        assertTrue(change.isFinishing());
        com.vn.pelrira.gtdflight.model.FlightModel after = com.vn.pelrira.lib.ui.combo.ComboTripBooking.shared().getFlightDeparture();
        assertNotEquals(before.airlineCode, after.airlineCode);
        assertEquals(after, com.vn.pelrira.lib.ui.combo.ComboTrip.shared().getFlightTrip().departureFlight);
    }

    /** C1: the results screen, once destroyed (back or rotation), leaves no back-home receiver registered. */
    @Test
    public void c01_destroyedResultsLeaveNoReceiver() {
        Activity form = search(form());
        org.robolectric.Robolectric.buildActivity(com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity.class, shadowOf(form).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals(0, receivers(com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity.BroadcastToHome.class));
    }

    /** C4: the change-flight screen, once destroyed, leaves no change-finished receiver registered. */
    @Test
    public void c04_destroyedChangeScreenLeavesNoReceiver() {
        Activity results = results();
        tap(results, R.id.tvChange);
        org.robolectric.Robolectric.buildActivity(com.vn.pelrira.lib.ui.combo.search.ComboChangeFlightActivity.class, shadowOf(results).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals(0, receivers(com.vn.pelrira.lib.ui.combo.search.ComboChangeFlightActivity.BroadcastToHome.class));
    }

    private static long receivers(Class<?> cls) {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(w -> cls.isInstance(w.broadcastReceiver)).count();
    }

    /** Rule of C4: a flight filter nothing matches (departures before 06:00) → search_flight_no_result. */
    @Test
    public void c04_noFlightsShowsNoResult() {
        Activity results = results();
        tap(results, R.id.tvChange);
        Activity change = Host.next(results);
        assertTrue(Host.waitUntil(() -> !top(change).getItems().isEmpty()));
        tap(change, R.id.lnFilter);
        Activity filter = Host.next(change);
        assertTrue(Host.waitUntil(() -> v(filter, R.id.recycleView_flight_filter) != null
                && ((RecyclerView) v(filter, R.id.recycleView_flight_filter)).getChildCount() > 4));
        ((RecyclerView) v(filter, R.id.recycleView_flight_filter)).getChildAt(1).findViewById(R.id.cb_flight_filter).performClick(); // time: before 06:00
        tap(filter, R.id.btApplyFlightFilter);
        assertTrue(Host.waitUntil(() -> text(change, change.getString(R.string.search_flight_no_result)) != null));
    }

    /** C5: a room of the combo hotel → booking input (checkout + combo draft booking) → SSR with a bag → confirm → payment of the booking. */
    @Test
    public void c05_bookACombo() {
        Activity booking = book();
        com.google.gson.JsonObject b = StubServer.bookings().get(0);
        assertEquals("COMBO", b.get("supplierType").getAsString());
        assertEquals("H1001-R1", b.getAsJsonObject("hotel").get("roomId").getAsString());
        android.content.Intent pay = shadowOf(booking).peekNextStartedActivity();
        assertTrue(pay.getComponent().getClassName(), pay.getComponent().getClassName().endsWith("ActivityPaymentB2B"));
        assertTrue(b.getAsJsonArray("travellers").toString(), b.getAsJsonArray("travellers").toString().contains("THI BINH"));
        assertEquals("BOOKED", b.get("status").getAsString());
        // the bag chosen on the SSR step reaches the booking with the first traveller
        String first = b.getAsJsonArray("travellers").get(0).toString();
        assertTrue(first, first.contains("NGUYEN") && first.contains("\"ssrAmount\":180000"));
    }

    /** H9 (combo): the booked combo paid from the agency balance → the result's price breakdown (FgComboPriceDetail) shows the total paid. */
    @Test
    public void h9_comboPriceBreakdownAfterPayment() {
        Activity pay = Host.next(book());
        assertTrue(Host.waitUntil(() -> v(pay, R.id.gtPaymentOption) != null && ((android.view.ViewGroup) v(pay, R.id.gtPaymentOption)).getChildCount() > 0 && !Host.loading(pay)));
        ((android.view.ViewGroup) v(pay, R.id.gtPaymentOption)).getChildAt(0).performClick();
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.tvBalanceAmount) != null));
        tap(pay, R.id.btPayment);
        type(pay, R.id.ipPasswordDialog, "Daily@123");
        tap(pay, R.id.btnPassApply);
        assertTrue("paid", Host.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Activity finish = Host.next(pay);
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        assertTrue(Host.waitUntil(() -> text(finish, number) != null));
        String in = java.time.LocalDate.parse(StubServer.bookings().get(0).getAsJsonObject("hotel").get("checkIn").getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        String checkIn = ((android.widget.TextView) v(finish, R.id.tvHotelCheckIn)).getText().toString();
        assertTrue(checkIn, checkIn.endsWith(in)); // the stay's check-in, its year as searched
        tap(finish, R.id.btnShowPriceDetail);
        assertTrue(Host.waitUntil(() -> v(finish, R.id.tvTotalFare) != null));
        // the amount paid and the breakdown's total count the bag (180,000) once
        assertEquals("6,252,000", ((android.widget.TextView) v(finish, R.id.tvPaymentAmount)).getText().toString().replaceAll("[^0-9,]", ""));
        assertEquals("6,252,000", ((android.widget.TextView) v(finish, R.id.tvTotalFare)).getText().toString().replaceAll("[^0-9,]", ""));
    }

    /** From the combo results to the payment screen: hotel room, two passengers, a bag on the SSR step, confirm with terms. */
    private static Activity book() {
        Activity booking = bookingScreen();
        // the form is the user's once the draft booking has loaded and its loading dialog is gone
        assertTrue("draft combo booking", Host.waitUntil(() -> !StubServer.bookings().isEmpty() && !Host.loading(booking)));
        passenger(booking, 0, "NGUYEN", "VAN AN", true);
        passenger(booking, 1, "TRAN", "THI BINH", false);
        tap(booking, R.id.btContinueBook);
        assertTrue("SSR", Host.waitUntil(() -> shown(booking, "FgComboBookingSSR")));
        assertTrue("baggage row shows", v(booking, R.id.vFlightBaggage).getHeight() > 0);
        tap(booking, R.id.vFlightBaggage);
        assertTrue("baggage", Host.waitUntil(() -> shown(booking, "FgFlightBaggage")));
        // the first passenger's first paid bag on the way out (the row's option 0 is "0 Kg")
        android.view.ViewGroup bags = find(v(booking, R.id.gtPassengerBaggageList), com.vn.pelrira.lib.ui.custom.GTBaggageListHorizonView.class);
        assertTrue(Host.waitUntil(() -> bags.getChildCount() > 1));
        String bag = ((android.widget.TextView) bags.getChildAt(1).findViewById(R.id.tvBaggageName)).getText().toString();
        bags.getChildAt(1).performClick();
        tap(booking, R.id.btFinishSelectBaggage);
        assertTrue(Host.waitUntil(() -> !shown(booking, "FgFlightBaggage")));
        assertEquals("bag chosen", android.view.View.VISIBLE, v(booking, R.id.tvHasBaggage).getVisibility());
        tap(booking, R.id.btContinueBook);
        assertTrue("confirm", Host.waitUntil(() -> shown(booking, "FgComboBookingConfirm")));
        // the confirm step lists both passengers; the first one's details show the bag
        assertNotNull(text(booking, "NGUYEN VAN AN"));
        assertNotNull(text(booking, "TRAN THI BINH"));
        tap(booking, R.id.viewPax);
        assertEquals(bag, ((android.widget.TextView) v(booking, R.id.tvConfirmDepartBag)).getText().toString());
        ((android.widget.CompoundButton) v(booking, R.id.chkTermBooking)).setChecked(true);
        // the price sheet: flights and room for each passenger, the bag once (6,072,000 + 180,000)
        tap(booking, R.id.vPrice);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.vComboFareDetail) != null));
        android.view.View sheet = v(booking, R.id.vComboFareDetail).getRootView();
        assertEquals("6,252,000", ((android.widget.TextView) sheet.findViewById(R.id.tvBookingTotal)).getText().toString().replaceAll("[^0-9,]", ""));
        sheet.findViewById(R.id.btContinueBook).performClick();
        assertTrue("payment", Host.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null));
        return booking;
    }

    /** Rule of C5: two passengers with the same name and gender → txt_duplication_name, nothing sent. */
    @Test
    public void c05_duplicateNamesAreRejected() {
        Activity booking = bookingScreen();
        assertTrue(Host.waitUntil(() -> !StubServer.bookings().isEmpty()));
        passenger(booking, 0, "NGUYEN", "VAN AN", true);
        passenger(booking, 1, "NGUYEN", "VAN AN", false);
        tap(booking, R.id.btContinueBook);
        assertNotNull(text(booking, booking.getString(R.string.txt_duplication_name)));
        assertFalse(shown(booking, "FgComboBookingSSR"));
    }

    /** Rule of C5: after one agent has searched combos and logged out, the next agent's draft booking is made in that agent's name. */
    @Test
    public void c05_rule_draftBookedForTheAgentNowLoggedIn() {
        MainActivityB2B first = loggedIn();
        results(form(first));
        tab(first, 4);
        tap(first, app.pelrira.b2b.R.id.lnLogout);
        tap(first, app.pelrira.b2b.R.id.btOKDialog);
        Activity relogin = Host.next(first);
        tap(relogin, app.pelrira.b2b.R.id.btnB2BUserLogOut);
        assertTrue(Host.waitUntil(() -> shadowOf(relogin).peekNextStartedActivity() != null));
        MainActivityB2B next = login(Host.next(Host.next(relogin)), "benthanh", "BenThanh@123");
        Activity booking = bookingScreen(results(form(next)));
        assertTrue("draft combo booking", Host.waitUntil(() -> !StubServer.bookings().isEmpty() && !Host.loading(booking)));
        assertEquals("benthanh", StubServer.bookings().get(0).get("bookBy").getAsString());
    }

    /** Rule of C5: the booking screen left before its draft booking is answered: the booking goes no further (its details are not asked for) and nothing fails. */
    @Test
    public void c05_rule_leftBeforeTheDraftAnswersDoesNotFail() {
        Activity results = results();
        android.view.ViewGroup rooms = rooms(results);
        Activity booking;
        synchronized (Store.get()) { // the checkout is answered once the screen is up
            rooms.getChildAt(0).findViewById(R.id.btSelectRoom).performClick();
            Host.idle();
            booking = Host.next(results);
        }
        // the checkout's answer waits for the main looper, which runs again below
        for (long end = System.nanoTime() + 60_000_000_000L; !(asked("hotel/checkout", "") && Host.quiet()) && System.nanoTime() < end; ) {
            Thread.yield();
        }
        synchronized (Store.get()) { // the draft is answered once the screen is gone
            assertTrue(Host.waitUntil(() -> asked("combo/draft-booking", "")));
            Host.destroy(booking);
        }
        assertTrue("draft answered", Host.waitUntil(() -> !StubServer.bookings().isEmpty() && Host.quiet() && shadowOf(android.os.Looper.getMainLooper()).isIdle()));
        Host.idle();
        assertFalse(asked("booking-detail", ""));
    }

    /** Rule of C5: the stand-in refuses the checkout (restarted: the trip is gone) → error_create_booking; OK closes the booking, none stored. */
    @Test
    public void c05_checkoutRefusedShowsErrorCreateBooking() {
        Activity results = results();
        android.view.ViewGroup rooms = rooms(results);
        server.restart();
        rooms.getChildAt(0).findViewById(R.id.btSelectRoom).performClick();
        Activity booking = Host.next(results);
        assertTrue(Host.waitUntil(() -> text(booking, booking.getString(R.string.error_create_booking)) != null));
        tap(booking, R.id.btDialogOK);
        assertTrue(booking.isFinishing());
        assertTrue(StubServer.bookings().isEmpty());
    }

    /** The i-th passenger row: male, names, birthday, and whether they represent the room. */
    private static void passenger(Activity booking, int i, String last, String first, boolean representative) {
        android.view.View row = ((android.view.ViewGroup) v(booking, R.id.gtListPassenger)).getChildAt(i);
        ((android.widget.RadioButton) row.findViewById(R.id.rdMale)).setChecked(true);
        last(row.findViewById(R.id.inputLastName)).setText(last);
        last(row.findViewById(R.id.inputFirstName)).setText(first);
        ((com.vn.pelrira.lib.ui.custom.inputs.GTInputDate) row.findViewById(R.id.inputBirthday)).setValue(new java.util.Date(90, 0, 15));
        ((android.widget.CompoundButton) row.findViewById(R.id.checkHotelRepresentative)).setChecked(representative);
        Host.idle();
    }

    private static Activity bookingScreen() {
        return bookingScreen(results());
    }

    private static Activity bookingScreen(Activity results) {
        rooms(results).getChildAt(0).findViewById(R.id.btSelectRoom).performClick();
        Host.idle();
        Activity booking = Host.next(results);
        assertEquals(com.vn.pelrira.lib.activities.ActivityBooking.class, booking.getClass());
        return booking;
    }

    /** The first hotel row → its detail → the room list, once loaded. */
    private static android.view.ViewGroup rooms(Activity results) {
        ((RecyclerView) v(results, R.id.rv)).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> shown(results, "ComboHotelDetailFragment")));
        android.view.ViewGroup rooms = find(results.getWindow().getDecorView(), com.vn.pelrira.lib.ui.combo.component.GTComboListRoom.class);
        assertTrue(Host.waitUntil(() -> rooms.getChildCount() > 0));
        return rooms;
    }

    private static <T> T find(android.view.View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    // ---- steps ----

    private static boolean asked(String path, String part) {
        for (String r : StubServer.requests()) {
            if (r.contains(path) && r.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The hotel names the list holds, each row bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static java.util.List<String> names(Activity results) {
        java.util.List<String> out = new java.util.ArrayList<>();
        RecyclerView rv = v(results, R.id.rv);
        RecyclerView.Adapter adapter = rv == null ? null : rv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            android.widget.TextView t = holder.itemView.findViewById(R.id.txtHotelName);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static com.vn.pelrira.core.fragments.FgBaseRecycleView<?> top(Activity a) {
        java.util.List<androidx.fragment.app.Fragment> fs = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        return (com.vn.pelrira.core.fragments.FgBaseRecycleView<?>) fs.get(fs.size() - 1);
    }

    /** A row as the list shows it, bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static android.view.View rowOf(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    private static void tapRow(RecyclerView list, int row) {
        rowOf(list, row).performClick();
        Host.idle();
    }


    private static Activity results() {
        return results(form());
    }

    private static Activity results(Activity form) {
        Activity results = Host.next(search(form));
        assertTrue(Host.waitUntil(() -> v(results, R.id.rv) instanceof RecyclerView && ((RecyclerView) v(results, R.id.rv)).getChildCount() > 0));
        // the buttons and rows answer once every flight of the trip has loaded
        assertTrue(Host.waitUntil(() -> v(results, R.id.gtFlightViewDeparture) != null
                && (!com.vn.pelrira.lib.ui.combo.ComboTrip.shared().getFlightTrip().isRoundTrip || v(results, R.id.gtFlightViewReturn) != null)));
        return results;
    }

    private static boolean shown(Activity a, String name) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Logged-in agent → dashboard combo button → the combo search form, SGN → DAD. */
    private static Activity form() {
        return form(loggedIn());
    }

    private static Activity form(MainActivityB2B main) {
        tap(main, app.pelrira.b2b.R.id.btHeaderCombo);
        Activity form = Host.next(main);
        ((GTPlaceView) v(form, R.id.gtPlaceDeparture)).setValue("SGN", "Hồ Chí Minh", "VN");
        GTPlaceView arrive = v(form, R.id.gtPlaceArrive);
        arrive.setValue("DAD", "Đà Nẵng", "VN");
        return form;
    }

    private static Activity search(Activity form) {
        tap(form, R.id.btSearchCombo);
        return form;
    }
}
