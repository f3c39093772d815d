/*
 * Robolectric tests drive the flight result, filter, baggage and trip-editor screens with the
 * shared steps from FlightBookingJobsTest (start, search, rows, toBooking, fill, toOtp, pay)
 * against the stub server that the Host.Server rule runs. They assert on views, on the FlightTrip
 * singleton, on the static GTFlightAPI.currentFlightSearchId, and on the bookings and requests
 * that StubServer recorded. Some tests edit the server's Store data before they search, so those
 * edits must come before start(). The two find helpers at the end walk fragment managers
 * recursively to reach fragments nested inside other fragments.
 */
package com.vn.pelrira.lib.ui.flights;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.pelrira.run.Host.tap;
import static app.pelrira.run.Host.text;
import static app.pelrira.run.Host.v;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.fill;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.pay;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.rows;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.search;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.start;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.toBooking;
import static com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.toOtp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.booking.flight.FgBookSsr;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import com.vn.pelrira.lib.ui.flights.search.FgFlights;
import com.vn.pelrira.lib.ui.flights.search.FgFlightsReturnVerisonNew;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import stubserver.Store;
import stubserver.StubServer;

/** B2C flight result jobs: return leg, date change, filter, baggage, editing the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FlightSearchJobsTest {
    /**
     * Kept as a field so a test can call server.stop() partway through and make every later
     * request fail.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Before
    public void setUp() throws Exception {
        // Tests here change static state (the FlightTrip singleton, the Store's baggage and meal
        // lists), and each one runs only after this call.
        FlightBookingJobsTest.fresh();
    }

    @Test
    public void f04_roundTripPickDepartureFareListsReturnFlights() {
        Activity main = start();
        ((TabLayout) v(main, R.id.tabLayout)).getTabAt(1).select();
        Host.idle();
        assertTrue(FlightTrip.getInstance().isRoundTrip);
        Activity flight = search(main);
        // Clicking the first row opens its fare details, and the cabin-class button is awaited
        // before it is tapped.
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null));
        tap(flight, R.id.btSelectCabinClass);
        tap(flight, R.id.btContinueBook);
        // The return leg counts as shown only once an FgFlightsReturnVerisonNew with a view exists
        // and its result rows are present.
        assertTrue(Host.waitUntil(() -> find(flight, FgFlightsReturnVerisonNew.class) != null && rows(flight) != null));
        assertNotNull(text(flight, "HAN - SGN"));
    }

    @Test
    public void f04_rule_returnBeforeDepartureMovesToTwoDaysAfterIt() {
        Activity main = start();
        // The return date is set seven days before the departure, so the tab switch has to move
        // it.
        FlightTrip.getInstance().dateDeparture = DateTime.now().plusDays(10).toDate();
        FlightTrip.getInstance().dateReturn = DateTime.now().plusDays(3).toDate();
        ((TabLayout) v(main, R.id.tabLayout)).getTabAt(1).select();
        Host.idle();
        long ahead = FlightTrip.getInstance().dateReturn.getTime() - FlightTrip.getInstance().dateDeparture.getTime();
        // The check accepts any gap strictly between 0 and 3 days (259,200,000 ms), so a return
        // exactly two days after departure (172,800,000 ms) passes.
        assertTrue("about two days after departure: " + ahead, ahead > 0 && ahead < 3L * 24 * 3600 * 1000);
    }

    /** F5's steps: on the results, the date strip's next day is picked and its new search is listed. */
    private DateTime nextDayOnResults(Activity flight) {
        // The search id is captured first because the only sign that a new search finished is that
        // this static value changes.
        String before = GTFlightAPI.currentFlightSearchId;
        // Cutting to the start of the day lets f05 compare local dates without time-of-day drift.
        DateTime day = new DateTime(FlightTrip.getInstance().getDepartureDate()).plusDays(1).withTimeAtStartOfDay();
        tap(flight, R.id.lnChangeDate);
        assertTrue(Host.waitUntil(() -> find(flight, FgDatePickerHorizital.class) != null));
        ((FgDatePickerHorizital) find(flight, FgDatePickerHorizital.class)).onDateSelected(day);
        // Waiting for the id change alone is not enough, since rows are built after the response
        // arrives.
        assertTrue(Host.waitUntil(() -> !before.equals(GTFlightAPI.currentFlightSearchId) && rows(flight) != null));
        return day;
    }

    @Test
    public void f05_changeDateOnResultsReplacesTheList() {
        Activity flight = search(start());
        DateTime day = nextDayOnResults(flight);
        assertEquals(day.toLocalDate(), new DateTime(FlightTrip.getInstance().getDepartureDate()).toLocalDate());
    }

    /** Opens the results' date strip and picks the next day there; returns the strip, its progress worker counting. */
    private FgDatePickerHorizital pickNextDayOnTheStrip(Activity flight) {
        tap(flight, R.id.lnChangeDate);
        assertTrue(Host.waitUntil(() -> find(flight, FgDatePickerHorizital.class) != null));
        FgDatePickerHorizital picker = (FgDatePickerHorizital) find(flight, FgDatePickerHorizital.class);
        picker.onDateSelected(new DateTime(FlightTrip.getInstance().getDepartureDate()).plusDays(1));
        return picker;
    }

    /** Rule of F5: once the new date's list arrives, the date strip's progress worker stops counting. */
    @Test
    public void f05_rule_progressWorkerStopsWithTheNewList() {
        Activity flight = search(start());
        FgDatePickerHorizital picker = pickNextDayOnTheStrip(flight);
        // The private thread field is read at once, because the fragment may clear or replace it
        // later.
        Thread worker = ReflectionHelpers.getField(picker, "thread");
        // The picker's fragment must be gone and the captured thread dead before the test passes.
        assertTrue("list back, worker stopped", Host.waitUntil(() -> find(flight, FgDatePickerHorizital.class) == null && !worker.isAlive()));
    }

    /** Rule of F5: the results left as the date strip's progress ends its cycle (its last step counted: a minute's wait skipped) → no new cycle starts. */
    @Test
    public void f05_rule_leftAsTheProgressCycleEndsStartsNoNewCycle() throws Exception {
        Activity flight = search(start());
        FgDatePickerHorizital picker = pickNextDayOnTheStrip(flight);
        Thread worker = ReflectionHelpers.getField(picker, "thread");
        ReflectionHelpers.setField(picker, "intValue", 99);
        // Joining waits for the worker to finish after intValue was set, so the activity is
        // destroyed only once that cycle is over.
        worker.join();
        Host.destroy(flight);
        // Running the main looper for 200 ms lets any posted callback that would start a new cycle
        // execute before the thread field is checked for null.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNull("no new cycle", ReflectionHelpers.getField(picker, "thread"));
    }

    @Test
    public void f05_rule_sortAfterADateChangeKeepsTheNewDatesFlights() {
        Activity flight = search(start());
        DateTime day = nextDayOnResults(flight);
        tap(flight, R.id.lnFlightSearch);
        // The sort list needs more than two entries because index 2 is clicked next.
        assertTrue(Host.waitUntil(() -> v(flight, R.id.rcvSort) != null && ((ViewGroup) v(flight, R.id.rcvSort)).getChildCount() > 2));
        ((ViewGroup) v(flight, R.id.rcvSort)).getChildAt(2).performClick();
        tap(flight, R.id.btn_choose);
        // A first row departing at 19:45 marks the sorted list; every item must then still carry
        // the new date's yyyy-MM-dd prefix.
        assertTrue(Host.waitUntil(() -> "19:45".equals(((TextView) rows(flight).getChildAt(0).findViewById(R.id.tvDepartureTime)).getText().toString())));
        for (FlightModel f : ((FgFlights) find(flight, FgFlights.class)).getItems()) {
            // The flight's own date string is the failure message, so a failing run prints the
            // date that did not match.
            assertTrue(f.departureDateTime, f.departureDateTime.startsWith(day.toString("yyyy-MM-dd")));
        }
    }

    @Test
    public void f06_filterEveningDeparturesRefetchesTheList() {
        Activity flight = search(start());
        tap(flight, R.id.lnFilter);
        // Host.next gives the activity started from the results screen, here the filter screen.
        Activity filter = Host.next(flight);
        // More than four options are required because index 4 is clicked below.
        assertTrue(Host.waitUntil(() -> v(filter, R.id.recycleView_flight_filter) != null
                && ((RecyclerView) v(filter, R.id.recycleView_flight_filter)).getChildCount() > 4));
        RecyclerView opts = v(filter, R.id.recycleView_flight_filter);
        opts.getChildAt(4).findViewById(R.id.cb_flight_filter).performClick(); // time: after 18:00
        tap(filter, R.id.btApplyFlightFilter);
        // The refetched list must have exactly one row, the 19:45 flight.
        assertTrue(Host.waitUntil(() -> rows(flight) != null && rows(flight).getChildCount() == 1));
        assertEquals("19:45", ((TextView) rows(flight).getChildAt(0).findViewById(R.id.tvDepartureTime)).getText().toString());
    }

    @Test
    public void f06_rule_applyWhileTheResetOptionsFailKeepsTheList() {
        Activity flight = search(start());
        int shown = rows(flight).getChildCount();
        tap(flight, R.id.lnFilter);
        Activity filter = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(filter, R.id.tv_filter_reset) != null));
        // Stopping the server after the filter screen has loaded makes the reset's option request
        // fail.
        server.stop();
        tap(filter, R.id.tv_filter_reset);
        tap(filter, R.id.btApplyFlightFilter);
        // This is checked right after the tap: apply still closes the filter screen, and the
        // result list keeps its earlier row count.
        assertTrue(filter.isFinishing());
        assertEquals(shown, rows(flight).getChildCount());
    }

    @Test
    public void f06_rule_arrivalTimeOptionsFilterByArrival() {
        search(start());
        FlightFilter f = new FlightFilter();
        f.searchId = GTFlightAPI.currentFlightSearchId;
        // subList(3, 4) gives a one-element list with the fourth arrival time option.
        f.timeOptionArrive = f.getAllTimeOption(false).subList(3, 4); // arriving after 18:00
        // Filled by the listener callback and polled by waitUntil below; onRequestError fails the
        // test with the server's message.
        List<List<FlightModel>> got = new ArrayList<>();
        GTFlightAPI.filter(null, 0, 15, f, new APIListener<List<FlightModel>>() {
            @Override public void onRequestSuccess(List<FlightModel> t) { got.add(t); }
            @Override public void onRequestError(int code, String msg) { fail(msg); }
        });
        assertTrue(Host.waitUntil(() -> !got.isEmpty()));
        assertEquals(1, got.get(0).size());
        // The one flight returned must arrive at 21:50, and its arrival string is the failure
        // message.
        assertTrue(got.get(0).get(0).arrivalDateTime, got.get(0).get(0).arrivalDateTime.contains("21:50"));
    }

    @Test
    public void f11_pickBaggageShowsTheBadgeAndAddsToTheTotal() {
        Activity booking = bookingWithLastBagPicked();
        // Finish confirms the picked bag; the badge view and a positive totalSsrValue show it was
        // applied.
        tap(booking, R.id.btFinishSelectBaggage);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.tvHasBaggage) != null));
        assertTrue(((FgBookSsr) find(booking, FgBookSsr.class)).getBooking().totalSsrValue > 0);
        tap(booking, R.id.vFlightMeal);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtMealList) != null && ((ViewGroup) v(booking, R.id.gtMealList)).getChildCount() > 0));
        ((ViewGroup) v(booking, R.id.gtMealList)).getChildAt(0).performClick();
        tap(booking, R.id.btFinishSelectBaggage);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.tvHasMeal) != null));
        // Continuing reaches the terms checkbox, and only then are the OTP and payment steps run.
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkTermBooking) != null));
        pay(toOtp(booking));
        // The first recorded booking's first traveller is serialised and matched as a substring,
        // so any MEAL request on that traveller passes.
        assertTrue("the meal is stored with the traveller", StubServer.bookings().get(0).getAsJsonArray("travellers").get(0).getAsJsonObject()
                .getAsJsonArray("serviceRequests").toString().contains("\"serviceType\":\"MEAL\""));
    }

    @Test
    public void f11_rule_closingThePickersBooksNoBagAndNoMeal() {
        Activity booking = bookingWithLastBagPicked();
        // Closing without Finish must drop the bag: the picker list disappears and the plain
        // description row is shown again.
        tap(booking, R.id.close_button); // closed without Finish
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtBaggageList) == null && v(booking, R.id.tvFlightBaggageDesc) != null));
        tap(booking, R.id.vFlightMeal);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtMealList) != null && ((ViewGroup) v(booking, R.id.gtMealList)).getChildCount() > 0));
        ((ViewGroup) v(booking, R.id.gtMealList)).getChildAt(0).performClick();
        // The back press dismisses the meal picker, and Host.idle() processes it before waiting
        // for the list to vanish.
        booking.onBackPressed();
        Host.idle();
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtMealList) == null && v(booking, R.id.tvFlightMealDesc) != null));
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkTermBooking) != null));
        pay(toOtp(booking));
        // The whole travellers array is checked, so a bag or meal on any traveller fails the test.
        String travellers = StubServer.bookings().get(0).getAsJsonArray("travellers").toString();
        assertFalse("no bag is booked", travellers.contains("\"serviceType\":\"BAGGAGE\""));
        assertFalse("no meal is booked", travellers.contains("\"serviceType\":\"MEAL\""));
    }

    /** A booking for the first flight listed (its airline selling meals too), its baggage picker open and the last bag picked. */
    private static Activity bookingWithLastBagPicked() {
        // The Store is edited before start() so the search and the booking read the list that now
        // includes "VN".
        Store.get().obj("ssr").getAsJsonArray("airlinesWithMeals").add("VN");
        Activity booking = toBooking(search(start()));
        fill(booking);
        tap(booking, R.id.btContinueBook);
        // Besides the enabled row, the cached flightTripSsrOffer must be non-null, so the picker
        // opens with offers loaded.
        assertTrue(Host.waitUntil(() -> v(booking, R.id.vFlightBaggage) != null && v(booking, R.id.vFlightBaggage).isEnabled()
                && com.vn.pelrira.lib.repository.GTCacheRepository.Ins().flightTripSsrOffer != null));
        tap(booking, R.id.vFlightBaggage);
        // More than one bag is required so the last child differs from the first.
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtBaggageList) != null && ((ViewGroup) v(booking, R.id.gtBaggageList)).getChildCount() > 1));
        ViewGroup bags = v(booking, R.id.gtBaggageList);
        bags.getChildAt(bags.getChildCount() - 1).performClick();
        return booking;
    }

    @Test
    public void f11_rule_noBaggageOfferedDisablesTheRow() {
        JsonArray bags = Store.get().obj("ssr").getAsJsonArray("baggage");
        // The array is emptied in place, removing index 0 until none remain, so the Store the
        // server reads offers no baggage.
        while (bags.size() > 0) {
            bags.remove(0);
        }
        Activity booking = toBooking(search(start()));
        fill(booking);
        tap(booking, R.id.btContinueBook);
        // The no-luggage text is awaited before checking that the baggage row is disabled.
        assertTrue(Host.waitUntil(() -> text(booking, booking.getString(R.string.fg_ssr_no_luggage)) != null));
        assertFalse(v(booking, R.id.vFlightBaggage).isEnabled());
    }

    @Test
    public void f24_editTripFromResultsSearchesAgainOnADraftCopy() {
        Activity flight = search(start());
        // As in nextDayOnResults, the changed search id is what marks the repeated search.
        String before = GTFlightAPI.currentFlightSearchId;
        tap(flight, R.id.btEditFlighTrip);
        Activity edit = Host.next(flight);
        assertTrue(Host.waitUntil(() -> find(edit, FgFlightSearchNewUI.class) != null && v(edit, R.id.btRevertPlace) != null));
        tap(edit, R.id.btRevertPlace);
        // Tapping plus on the adult counter makes the count 2, which getInstance() reports while
        // still in the editor.
        v(edit, R.id.numAdult).findViewById(R.id.vPlus).performClick();
        assertEquals("the draft changes", 2, FlightTrip.getInstance().getAdults());
        tap(edit, R.id.btSearchFlight);
        Activity again = Host.next(edit);
        // Host.next on the editor gives the new results screen, which must show rows under a new
        // search id.
        assertTrue(Host.waitUntil(() -> !before.equals(GTFlightAPI.currentFlightSearchId) && rows(again) != null));
        assertEquals("HAN", FlightTrip.getInstance().getDepartureAirport().code);
        assertEquals(2, FlightTrip.getInstance().getAdults());
    }

    /** Rule of F24: the trip editor left before the travel notice is answered: the answer reaches no screen and nothing fails. */
    @Test
    public void f24_rule_leftBeforeTheNoticeAnswerDoesNotFail() {
        Activity flight = search(start());
        tap(flight, R.id.btEditFlighTrip);
        // Notification requests already recorded are counted so the wait below detects only the
        // answer for this editor.
        long asked = StubServer.requests().stream().filter(r -> r.contains("ticketsrv/api/notification")).count();
        // The editor is fetched and destroyed while the Store's monitor is held, so the destroy
        // happens before the block releases it.
        synchronized (stubserver.Store.get()) { // the stand-in answers once the screen is gone
            Activity edit = Host.next(flight);
            Host.destroy(edit);
        }
        // Once the extra notification request is recorded and Host.quiet() holds, Host.idle() runs
        // the remaining main-thread work, so a failure from the late answer surfaces here.
        assertTrue("notice answered", Host.waitUntil(() -> StubServer.requests().stream().filter(r -> r.contains("ticketsrv/api/notification")).count() > asked && Host.quiet()));
        Host.idle();
    }

    @Test
    public void f24_rule_sameAirportsRefusedAndTheTripKept() {
        Activity flight = search(start());
        tap(flight, R.id.btEditFlighTrip);
        Activity edit = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(edit, R.id.gtPlaceArrive) != null));
        GTPlaceView from = v(edit, R.id.gtPlaceDeparture);
        ((GTPlaceView) v(edit, R.id.gtPlaceArrive)).setValue(from.getEntity());
        // The adult count is raised too, so the check at the end shows the refused draft changed
        // nothing.
        v(edit, R.id.numAdult).findViewById(R.id.vPlus).performClick();
        tap(edit, R.id.btSearchFlight);
        assertNotNull(text(edit, edit.getString(R.string.alert_msg_select_different_location)));
        // No next activity means the refused search never started the results screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("the trip behind the draft is untouched", "HAN", FlightTrip.newTrip().getArriveAirport().code);
        assertEquals(1, FlightTrip.newTrip().getAdults());
    }

    // ---- steps ----

    /** An added fragment of this class anywhere under the activity (child managers included). */
    static Fragment find(Activity a, Class<?> c) {
        return a instanceof FragmentActivity ? find(((FragmentActivity) a).getSupportFragmentManager(), c) : null;
    }

    /**
     * The walk is depth-first in getFragments order, and the first match wins. A fragment of the
     * class without a view is skipped, but its children are still searched. Child managers are
     * entered only for added fragments.
     */
    static Fragment find(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f) && f.getView() != null) {
                return f;
            }
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), c) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

}
