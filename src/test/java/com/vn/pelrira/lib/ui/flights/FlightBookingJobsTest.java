/*
 * Runs the flight booking flow end to end under Robolectric and checks both the screens and the
 * records that StubServer keeps: stored bookings, the request log, the last OTP sent and the
 * config. Each test starts from fresh(), then chains the static step helpers. The usual chain is
 * start, search, toBooking, confirm (through fill), toOtp and pay, and each step returns the
 * activity the next step works on. Rule tests change the Store's JSON or StubServer.config()
 * before or during a flow to force a branch, such as empty routes, zero seats, an expired hold or
 * a short hold. Waits go through Host.waitUntil inside assertTrue, so a condition that never holds
 * fails the test instead of hanging it.
 */
package com.vn.pelrira.lib.ui.flights;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.pelrira.run.Host.tap;
import static app.pelrira.run.Host.text;
import static app.pelrira.run.Host.v;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.bannerad.BannerAPI;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;
import stubserver.StubServer;

/**
 * B2C flight jobs F1–F24 driven from the launcher: search from the flight tab, fare, draft booking,
 * passengers, extras, confirmation (guest OTP), payment methods and the result screen. The screen is
 * tall so that the lists under the flight card get room to lay out their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FlightBookingJobsTest {
    /**
     * JUnit rule that runs a Host.Server around each test; the StubServer-backed assertions below
     * read from it.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so singletons and statics left by an earlier test cannot leak
        // into this one's search or booking.
        fresh();
    }

    /** A fresh process: the user, prefs and the trip singleton outlive each test's application. */
    static void fresh() throws Exception {
        // Resets the process-wide state, then clears four static fields by reflection. Primitive
        // boolean fields get false because setting null on a primitive field makes Field.set throw
        // IllegalArgumentException; every other field gets null.
        B2cSteps.freshProcess();
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{FlightTrip.class.getDeclaredField("instance"),
                FlightTrip.class.getDeclaredField("tmpInstance"), BannerAPI.class.getDeclaredField("listPromotion"),
                BannerAPI.class.getDeclaredField("isRequesting")}) {
            // The fields are private statics, so access has to be opened before set; a null target
            // is passed because the fields are static.
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? false : null);
        }
    }

    /**
     * Picking an arrival airport by searching its code must update three places: the trip
     * singleton, the code shown on the arrival place view, and the head of the recent-airports
     * list kept in settings.
     */
    @Test
    public void f01_pickArrivalAirportFromSearch() {
        Activity main = start();
        tap(main, R.id.gtPlaceArrive);
        // The search field belongs to the picker that the tap opens, so the test waits for it to
        // appear before typing.
        assertTrue(Host.waitUntil(() -> v(main, R.id.edtSearch) != null));
        ((EditText) v(main, R.id.edtSearch)).setText("DAD");
        // Results arrive asynchronously; the row whose text is "(DAD)" only exists once the filter
        // has answered.
        assertTrue(Host.waitUntil(() -> text(main, "(DAD)") != null));
        text(main, "(DAD)").performClick();
        Host.idle();
        assertEquals("DAD", FlightTrip.getInstance().getArriveAirport().code);
        assertEquals("DAD", ((TextView) v(main, R.id.gtPlaceArrive).findViewById(R.id.tvPlaceCode)).getText().toString());
        assertEquals("DAD", GTAppSettings.getRecentAirportVN(main).get(0).getAirPortCode());
    }

    /**
     * With both Wi-Fi and mobile network info cleared, opening the place picker must show the
     * network alert instead of the airport list.
     */
    @Test
    public void f01_rule_offlineWarnsOnThePlacePicker() {
        Activity main = start();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Passing null network info for both transport types makes the device look offline to code
        // that asks ConnectivityManager.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        tap(main, R.id.gtPlaceArrive);
        assertTrue(Host.waitUntil(() -> text(main, main.getString(R.string.alert_network)) != null));
    }

    /**
     * Trace with one adult at start: adult plus gives 2, three infant plus taps are capped at 2
     * (infants never exceed adults), child plus gives 1. Adult minus brings adults to 1 and pulls
     * infants down to 1. Adult plus again gives 2 adults with infants left at 1. That gives the
     * 2/1/1 the results header shows.
     */
    @Test
    public void f02_setAdultsChildrenInfantsWithClamping() {
        Activity main = start();
        View adults = v(main, R.id.numAdult), infants = v(main, R.id.numInfant);
        adults.findViewById(R.id.vPlus).performClick();
        for (int i = 0; i < 3; i++) {
            infants.findViewById(R.id.vPlus).performClick();
        }
        v(main, R.id.numChild).findViewById(R.id.vPlus).performClick();
        assertEquals(2, FlightTrip.getInstance().getAdults());
        assertEquals(1, FlightTrip.getInstance().getChilds());
        assertEquals("infants stop at the adult count", 2, FlightTrip.getInstance().getInfants());
        adults.findViewById(R.id.vMinus).performClick();
        assertEquals("fewer adults lower the infants", 1, FlightTrip.getInstance().getInfants());
        // The infant counter view must redraw itself when the adult change lowers its value, not
        // only the model.
        assertEquals("1", ((TextView) infants.findViewById(R.id.tvValue)).getText().toString());
        adults.findViewById(R.id.vPlus).performClick();
        Activity flight = search(main); // the results header shows the counts: 2 adults, 1 child, 1 infant
        assertEquals("2", ((TextView) v(flight, R.id.tvFlightAdultSmall)).getText().toString());
        assertEquals("1", ((TextView) v(flight, R.id.tvFlightChildSmall)).getText().toString());
        assertEquals("1", ((TextView) v(flight, R.id.tvFlightInfantSmall)).getText().toString());
    }

    /**
     * Trace: six child taps with one adult stop at 4, so each adult allows four children. Eight
     * adult taps would reach 9, but adults plus children are capped at nine, so adults stop at 5
     * (5 + 4 = 9). The final child tap is refused, and children stay at 4.
     */
    @Test
    public void f02_rule_oneAdultTakesFourChildrenAndAllStopAtNine() {
        Activity main = start();
        View adults = v(main, R.id.numAdult), children = v(main, R.id.numChild);
        for (int i = 0; i < 6; i++) {
            children.findViewById(R.id.vPlus).performClick();
        }
        assertEquals("one adult takes four children", 4, FlightTrip.getInstance().getChilds());
        for (int i = 0; i < 8; i++) {
            adults.findViewById(R.id.vPlus).performClick();
        }
        children.findViewById(R.id.vPlus).performClick();
        assertEquals("adults and children stop at nine", 5, FlightTrip.getInstance().getAdults());
        assertEquals(4, FlightTrip.getInstance().getChilds());
    }

    /**
     * A one-way SGN to HAN search lists the expected route and flight. The test also checks that
     * the carrier code is not written twice and that a non-empty search id was recorded in
     * GTFlightAPI.
     */
    @Test
    public void f03_searchOneWayListsFlightsOfTheSignedSearch() {
        Activity flight = search(start());
        assertNotNull(text(flight, "SGN - HAN"));
        assertNotNull(text(flight, "VN210"));
        assertNull("the airline code once", text(flight, "VNVN"));
        assertTrue(com.vn.pelrira.gtdflight.GTFlightAPI.currentFlightSearchId.length() > 0);
    }

    /**
     * Emptying the Store's routes makes the search return no flights. The results screen must show
     * the no-result dialog, and its OK button must finish that screen.
     */
    @Test
    public void f03_rule_noFlightsShowsTheNoResultAlertThatClosesTheResults() {
        Activity main = start();
        JsonArray routes = Store.get().obj("flights").getAsJsonArray("routes");
        // The array is emptied in place so the same JsonArray object held by the Store is changed;
        // replacing it would leave the Store unchanged.
        while (routes.size() > 0) {
            routes.remove(0);
        }
        tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        assertTrue(Host.waitUntil(() -> text(flight, flight.getString(R.string.search_flight_no_result)) != null));
        tap(flight, R.id.btDialogOK);
        assertTrue(flight.isFinishing());
    }

    /**
     * Choosing BKK as the arrival must send the search to the international low-fare endpoint, as
     * the request log shows, and list VN601.
     */
    @Test
    public void f03_rule_abroadSearchesTheInternationalFares() {
        Activity main = start();
        tap(main, R.id.gtPlaceArrive);
        assertTrue(Host.waitUntil(() -> v(main, R.id.edtSearch) != null));
        ((EditText) v(main, R.id.edtSearch)).setText("BKK");
        assertTrue(Host.waitUntil(() -> text(main, "(BKK)") != null));
        text(main, "(BKK)").performClick();
        Host.idle();
        Activity flight = search(main);
        assertNotNull(text(flight, "VN601"));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("low-fare-search-international-async")));
    }

    /**
     * The third entry of the sort sheet is expected to be latest departure. After choosing it, the
     * first row must depart at 19:45, and GTHomeData must keep "departureDate,desc" so the return
     * leg sorts the same way.
     */
    @Test
    public void f07_sortByLatestDepartureReordersTheList() {
        Activity flight = search(start());
        tap(flight, R.id.lnFlightSearch);
        // More than two sort rows must be laid out before child index 2 can be clicked.
        assertTrue(Host.waitUntil(() -> v(flight, R.id.rcvSort) != null && ((ViewGroup) v(flight, R.id.rcvSort)).getChildCount() > 2));
        ((ViewGroup) v(flight, R.id.rcvSort)).getChildAt(2).performClick();
        tap(flight, R.id.btn_choose);
        assertTrue(Host.waitUntil(() -> "19:45".equals(((TextView) rows(flight).getChildAt(0).findViewById(R.id.tvDepartureTime)).getText().toString())));
        assertEquals("kept for the return leg", "departureDate,desc", com.vn.pelrira.core.utils.GTHomeData.getInstance().indexString);
    }

    /**
     * The fare-rule button of the first flight opens a web view. Its loaded HTML must contain the
     * text of the first rule that the Store provides.
     */
    @Test
    public void f08_fareRuleOfAnOptionShowsTheFirstRule() {
        Activity flight = search(start());
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btFareRule) != null));
        tap(flight, R.id.btFareRule);
        // The check uses Robolectric's record of the last loadDataWithBaseURL call, because
        // content in a web view is not readable as view text.
        assertTrue(Host.waitUntil(() -> v(flight, R.id.web_view) != null && shadowOf((WebView) v(flight, R.id.web_view)).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf((WebView) v(flight, R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("7kg hành lý xách tay"));
    }

    /**
     * With every fare-rule entry removed from the Store, the web view must show exactly the
     * ticket_condition_update string.
     */
    @Test
    public void f08_rule_noRuleShowsTheUpdatingText() {
        Store.get().obj("farerules").entrySet().clear();
        Activity flight = search(start());
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btFareRule) != null));
        tap(flight, R.id.btFareRule);
        assertTrue(Host.waitUntil(() -> v(flight, R.id.web_view) != null && shadowOf((WebView) v(flight, R.id.web_view)).getLastLoadDataWithBaseURL() != null));
        assertEquals(flight.getString(R.string.ticket_condition_update), shadowOf((WebView) v(flight, R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Choosing the first fare creates one PENDING booking for one adult in StubServer. The booking
     * number of that stored booking must equal the static ActivityBooking.bookingNumber.
     */
    @Test
    public void f09_chooseFareCreatesDraftBooking() {
        Activity booking = toBooking(search(start()));
        JsonObject stored = StubServer.bookings().get(0);
        assertEquals("PENDING", stored.get("status").getAsString());
        assertEquals(1, stored.get("adults").getAsInt());
        assertTrue(textOf(v(booking, R.id.gtFlightBookDeparture), R.id.tvFlightNumber).startsWith("VN210 |")); // the airline code once
        assertEquals(stored.get("bookingNumber").getAsString(), com.vn.pelrira.lib.activities.ActivityBooking.bookingNumber);
    }

    @Test
    public void f09_rule_roundTripBookingTitlesTheOutboundAndTheReturnLeg() throws Exception {
        // Runs the same round-trip flow twice, first domestic to HAN and then international to
        // BKK. fresh() runs at the start of each pass so the second pass does not inherit the
        // first one's trip.
        for (String abroad : new String[]{null, "BKK"}) { // domestic SGN-HAN, then international SGN-BKK
            fresh();
            Activity main = start();
            String to = abroad == null ? "HAN" : abroad;
            if (abroad != null) {
                tap(main, R.id.gtPlaceArrive);
                assertTrue(Host.waitUntil(() -> v(main, R.id.edtSearch) != null));
                ((EditText) v(main, R.id.edtSearch)).setText(abroad);
                assertTrue(Host.waitUntil(() -> text(main, "(" + abroad + ")") != null));
                text(main, "(" + abroad + ")").performClick();
                Host.idle();
            }
            ((com.google.android.material.tabs.TabLayout) v(main, R.id.tabLayout)).getTabAt(1).select();
            Host.idle();
            Activity flight = search(main);
            // The first firstFare picks the outbound fare. The wait that follows holds until the
            // return list, headed "to - SGN", has rows, and then the second firstFare picks the
            // return fare.
            firstFare(flight);
            assertTrue(to, Host.waitUntil(() -> text(flight, to + " - SGN") != null && rows(flight) != null));
            firstFare(flight);
            assertTrue(to, Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
            Activity booking = Host.next(flight);
            assertTrue(to, Host.waitUntil(() -> v(booking, R.id.gtFlightBookReturn) != null));
            // Each leg card's title is the localized leg label followed by its route, so the
            // outbound shows SGN first and the return shows the destination first.
            assertEquals(to, booking.getString(R.string.departure_fly) + " SGN - " + to, textOf(v(booking, R.id.gtFlightBookDeparture), R.id.tvFlightTrip));
            assertEquals(to, booking.getString(R.string.return_fly) + " " + to + " - SGN", textOf(v(booking, R.id.gtFlightBookReturn), R.id.tvFlightTrip));
        }
    }

    /** Rule of F9: the booking screen left before its booking's details are answered: the answer reaches no screen and nothing fails. */
    @Test
    public void f09_rule_leftBeforeTheDetailsAnswerDoesNotFail() {
        // After the booking activity is taken from the flight screen and destroyed, the test waits
        // for the booking-detail request and for Host to be quiet. It then idles, so the late
        // answer is handled with no screen left to receive it.
        Activity flight = search(start());
        firstFare(flight);
        assertTrue(Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
        // The test holds the Store's monitor while it enters and destroys the booking screen,
        // which keeps the two steps together before the answer is delivered.
        synchronized (Store.get()) { // the stand-in answers once the screen is gone
            Activity booking = Host.next(flight);
            Host.destroy(booking);
        }
        assertTrue("details answered", Host.waitUntil(() -> StubServer.requests().stream().anyMatch(r -> r.contains("booking-detail")) && Host.quiet()));
        Host.idle();
    }

    /**
     * Seats are set to 0 on every cabin in the Store after the cabin sheet is open and before
     * continue. The draft request must therefore fail with the try-again error, start no activity
     * and store no booking.
     */
    @Test
    public void f09_rule_soldOutDraftWarnsAndOpensNoBooking() {
        Activity flight = search(start());
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null && !Host.loading(flight)));
        tap(flight, R.id.btSelectCabinClass);
        for (JsonElement cabin : Store.get().obj("flights").getAsJsonArray("cabins")) {
            cabin.getAsJsonObject().addProperty("seats", 0);
        }
        tap(flight, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> text(flight, flight.getString(R.string.error_try_again)) != null));
        assertNull(shadowOf(flight).peekNextStartedActivity());
        assertTrue(StubServer.bookings().isEmpty());
    }

    /**
     * The full guest flow must reach ActivityPayment with the stored booking in BOOKED state. The
     * first traveller's surname is expected in upper case even though fill() types "Nguyen", and
     * the contact phone must match what was typed.
     */
    @Test
    public void f10_f13_passengersContactAndGuestOtpReachPayment() {
        Activity pay = toPayment(start());
        assertEquals("com.vn.pelrira.lib.activities.ActivityPayment", pay.getClass().getName());
        JsonObject stored = StubServer.bookings().get(0);
        assertEquals("BOOKED", stored.get("status").getAsString());
        JsonObject traveller = stored.getAsJsonArray("travellers").get(0).getAsJsonObject();
        assertEquals("NGUYEN", traveller.getAsJsonObject("traveler").get("surName").getAsString());
        assertEquals("0901234567", stored.getAsJsonArray("contacts").get(0).getAsJsonObject().get("phoneNumber1").getAsString());
    }

    /**
     * Delay insurance is ticked when the extras step opens, and confirm() ticks it explicitly too.
     * Both bookings, made one after the other from the same main activity, must carry the
     * INS-DELAY-1 service request; index n picks the nth stored booking.
     */
    @Test
    public void f12_delayInsuranceTickedByDefaultIsSentAsAnSsr() {
        Activity main = start();
        for (int n = 0; n < 2; n++) { // a second booking in the same session keeps it too
            toPayment(main);
            JsonObject stored = StubServer.bookings().get(n);
            assertEquals("booking " + n, "INS-DELAY-1", insurance(stored).get("ssrId").getAsString());
        }
    }

    /**
     * A signed-in user applies GIAM100K with the wallet already chosen. The discount row must show
     * -100,000VND and the total must fall by more than the voucher. After continue, the stored
     * payment must record MOMO, the code and a discount of 100000, and the shown total must equal
     * due minus 100000 plus the stored fee.
     */
    @Test
    public void f15_voucherCodeLowersTheTotalAndIsRedeemed() {
        Activity pay = voucherDialog();
        long total = total(pay);
        type(v(pay, R.id.edtVoucherCode), "GIAM100K");
        tap(pay, R.id.btApplyVoucher);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.edtVoucherCode) == null && text(pay, "GIAM100K") != null));
        // Spaces are stripped before comparing, so the check does not depend on how the amount and
        // currency are spaced.
        assertEquals("-100,000VND", ((TextView) v(pay, R.id.tvDiscount)).getText().toString().replace(" ", ""));
        // the wallet's fee is quoted again on the amount after the voucher, so the total drops by more than the voucher
        assertTrue(Host.waitUntil(() -> total(pay) < total - 100000));
        long shown = total(pay);
        tap(pay, R.id.btContinueBook);
        JsonObject stored = StubServer.bookings().get(0);
        // paymentType stays JSON null until the payment request is stored, so waiting on it shows
        // that continue reached the server.
        assertTrue(Host.waitUntil(() -> !stored.get("paymentType").isJsonNull()));
        assertEquals("MOMO", stored.get("paymentType").getAsString());
        assertEquals("GIAM100K", stored.get("voucher").getAsString());
        assertEquals(100000, stored.get("discount").getAsLong());
        assertEquals("the total shown is the one charged", due(stored) - 100000 + stored.get("paymentFee").getAsLong(), shown);
    }

    /**
     * The card method goes through three taps of continue. The first opens the card form, and the
     * second, with the form empty, must show the full-name validation. After the form is filled,
     * the third loads 3-D Secure HTML that carries the booking number, and the stored payment must
     * stay PENDING.
     */
    @Test
    public void f16_payByCardChecksTheFormThenPostsTo3dSecure() {
        Activity pay = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(pay, R.string.payment_credit_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.inputCardNumber) != null));
        tap(pay, R.id.btContinueBook);
        assertNotNull(text(pay, pay.getString(R.string.valid_credit_fullname)));
        type(v(pay, R.id.inputCardFullName), "NGUYEN VAN AN");
        type(v(pay, R.id.inputCardNumber), "4111111111111111");
        type(v(pay, R.id.inputCardCCV), "123");
        ((GTInputDate) v(pay, R.id.inputCardExpired)).setValue(new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000));
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.web_view) != null && shadowOf((WebView) v(pay, R.id.web_view)).getLastLoadData() != null));
        assertTrue(shadowOf((WebView) v(pay, R.id.web_view)).getLastLoadData().data.contains("payment/3ds?bookingNumber=" + number));
        assertEquals("PENDING", StubServer.booking(number).get("paymentStatus").getAsString());
    }

    /**
     * The domestic card method refuses to continue without a bank and shows the no-bank title.
     * Once the first bank row is picked, it must load a gateway URL with type ATM_DEBIT for this
     * booking.
     */
    @Test
    public void f17_payByDomesticCardNeedsABankThenOpensTheGateway() {
        Activity pay = toPayment(start());
        choose(pay, R.string.payment_smartlink);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> rows(pay) != null && v(pay, R.id.inputFullName) != null));
        tap(pay, R.id.btContinueBook);
        assertNotNull(text(pay, pay.getString(R.string.error_no_bank_select_title)));
        rows(pay).getChildAt(0).performClick();
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.web_view) != null));
        String url = shadowOf((WebView) v(pay, R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("payment/gateway?bookingNumber=") && url.contains("type=ATM_DEBIT"));
    }

    /**
     * The wallet method must load the gateway URL for this booking. The test then fetches that
     * page over HTTP as a browser would, expects SUCCEEDED in it, checks that MOMO was stored, and
     * opens the result link, which must show the booking number.
     */
    @Test
    public void f18_f21_walletGatewayThenResultLinkShowsTheBooking() throws Exception {
        Activity pay = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(pay, R.string.payment_momo_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.web_view) != null));
        String url = shadowOf((WebView) v(pay, R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:8737/payment/gateway?bookingNumber=" + number));
        try (InputStream in = new URL(url).openStream()) { // the gateway page, as the browser opens it
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SUCCEEDED"));
        }
        assertEquals("MOMO", StubServer.booking(number).get("paymentType").getAsString());
        Activity finish = resultLink(number);
        assertTrue(finish instanceof ActivityPaymentFinish);
        assertTrue(Host.waitUntil(() -> text(finish, number) != null));
    }

    /**
     * The stored booking is marked EXPIRED before the wallet is chosen, so the payment request
     * gets no address to open. The screen must then show the network alert, open no web view and
     * leave paymentType null.
     */
    @Test
    public void f18_rule_noGatewayAddressShowsTheNetworkAlert() {
        Activity pay = toPayment(start());
        JsonObject stored = StubServer.bookings().get(0);
        stored.addProperty("status", "EXPIRED"); // the hold ran out while the user chose: refused, no auth URL
        choose(pay, R.string.payment_momo_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> text(pay, "kiểm tra lại kết nối") != null)); // showAlertNetwork's text
        assertNull(v(pay, R.id.web_view));
        assertTrue(stored.get("paymentType").isJsonNull());
    }

    /**
     * A result link for a booking number the server cannot return must open ActivityPaymentFinish
     * with the load-detail error text.
     */
    @Test
    public void f21_rule_unknownBookingLinkWarns() {
        Activity finish = resultLink("FD000000");
        assertTrue(finish instanceof ActivityPaymentFinish);
        assertTrue(Host.waitUntil(() -> text(finish, finish.getString(R.string.error_load_booking_detail)) != null));
    }

    /**
     * An empty groups array gives the booking no itineraries; the result screen must still show
     * the booking number.
     */
    @Test
    public void f21_rule_bookingWithoutItinerariesStillShowsTheResult() {
        StubServer.booking("FD2600001").add("groups", new JsonArray()); // the detail then names no flight trip
        Activity finish = resultLink("FD2600001");
        assertTrue(Host.waitUntil(() -> text(finish, "FD2600001") != null));
    }

    /**
     * After the wallet page loads and no payment is made, the result link shows the booking.
     * Tapping its button must store REDIRECT_TO_MY_BOOKING under a settings key of the same name,
     * which tells the app to open My Bookings.
     */
    @Test
    public void f21_rule_unpaidResultSendsTheUserToMyBookings() {
        Activity pay = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(pay, R.string.payment_momo_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.web_view) != null)); // the wallet page left unpaid
        Activity finish = resultLink(number);
        assertTrue(Host.waitUntil(() -> text(finish, number) != null));
        tap(finish, R.id.btPaymentFinish);
        assertEquals(GTAppSettings.REDIRECT_TO_MY_BOOKING, GTAppSettings.getString(finish, GTAppSettings.REDIRECT_TO_MY_BOOKING));
    }

    /**
     * Pay at store: after continue, StubServer must store a billingCode for the booking, and the
     * payment screen must then show that same code.
     */
    @Test
    public void f19_payAtStoreShowsTheBillCode() {
        Activity pay = toPayment(start());
        choose(pay, R.string.payment_payoo_desc);
        tap(pay, R.id.btContinueBook);
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        assertTrue(Host.waitUntil(() -> StubServer.booking(number).has("billingCode")));
        String code = StubServer.booking(number).get("billingCode").getAsString();
        assertTrue(Host.waitUntil(() -> text(pay, code) != null));
    }

    /**
     * With holdMinutes set to 20, pay at store first raises a warning dialog. No billingCode
     * exists until its OK button is tapped.
     */
    @Test
    public void f19_rule_shortHoldWarnsBeforeTheBillCode() {
        StubServer.config().addProperty("holdMinutes", 20);
        Activity pay = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(pay, R.string.payment_payoo_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.btOKDialog) != null));
        assertFalse(StubServer.booking(number).has("billingCode"));
        tap(pay, R.id.btOKDialog);
        assertTrue(Host.waitUntil(() -> StubServer.booking(number).has("billingCode")));
    }

    /**
     * The hold warning is open when the payment screen is recreated. The new instance must come up
     * without the dialog, and choosing pay at store again must warn again before the billing code
     * is issued.
     */
    @Test
    public void f19_rule_warningUpWhenTheScreenIsRecreatedClosesAndPayingAgainWarns() {
        StubServer.config().addProperty("holdMinutes", 20);
        Activity first = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(first, R.string.payment_payoo_desc);
        tap(first, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(first, R.id.btOKDialog) != null));
        first.recreate(); // as after a language or dark-mode switch
        Host.idle();
        // recreate() replaces the activity instance. The test reads the current one from the
        // Robolectric shadow's controller, because the reference in first still points to the old
        // activity.
        Activity pay = org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<Activity>>getField(shadowOf(first), "controller").get();
        assertTrue(Host.waitUntil(() -> text(pay, pay.getString(R.string.payment_payoo_desc)) != null && !Host.loading(pay)));
        assertNull(v(pay, R.id.btOKDialog));
        choose(pay, R.string.payment_payoo_desc);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.btOKDialog) != null));
        tap(pay, R.id.btOKDialog);
        assertTrue(Host.waitUntil(() -> StubServer.booking(number).has("billingCode")));
    }

    /**
     * Hold and pay later opens the bank-transfer sheet. Its three fixed rows must match, in order,
     * the first three entries of json/bank_code.json, each with the account holder and account
     * number labels before the values. Continue must then store CASH and open the result screen
     * showing the booking.
     */
    @Test
    public void f20_holdAndPayLaterOpensTheResult() throws Exception {
        Activity pay = toPayment(start());
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        choose(pay, R.string.payment_method_keep_booking);
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.btBankAccount) != null));
        // bank transfer: each fixed bank row names the account to pay to, as json/bank_code.json gives it
        tap(pay, R.id.btBankAccount);
        JsonArray banks;
        try (InputStream in = pay.getAssets().open("json/bank_code.json")) {
            banks = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
        // The row ids are listed in the same order as the first three JSON entries, so index i
        // pairs a row with its bank.
        int[] rows = {R.id.lnBankVietCombank, R.id.lnBankTcb, R.id.lnBankVtb};
        for (int i = 0; i < rows.length; i++) {
            JsonObject bank = banks.get(i).getAsJsonObject();
            View row = v(pay, rows[i]);
            assertNotNull(bank.get("bankName").getAsString(), row);
            assertNotNull(bank.toString(), Host.findText(row, bank.get("bankName").getAsString()));
            assertEquals(pay.getString(R.string.account_holder_title), labelOf(row, bank.get("accountName").getAsString()));
            assertEquals(pay.getString(R.string.cccount_number_title), labelOf(row, bank.get("accountNumber").getAsString()));
        }
        // Closing the sheet returns to the payment screen; the wait for btBankAccount confirms
        // that before continue is tapped.
        tap(pay, R.id.btOK);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.btBankAccount) != null));
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals("CASH", StubServer.booking(number).get("paymentType").getAsString());
        Activity finish = Host.next(pay);
        assertTrue(finish instanceof ActivityPaymentFinish);
        assertTrue(Host.waitUntil(() -> text(finish, number) != null));
    }

    /**
     * The travel notice shows on the first launch. On the second launch the notification endpoint
     * is asked again, giving two requests, and the notice must not be shown because nothing
     * changed.
     */
    @Test
    public void f22_travelNoticeShownOncePerChange() {
        Activity main = start();
        assertTrue(Host.waitUntil(() -> text(main, "Lưu ý khi đi lại") != null));
        // Clears Robolectric's record of dialogs shown so far, so the first launch's notice is not
        // found during the second check.
        ShadowDialog.reset();
        Activity again = start();
        // The test waits for the second notification request and for Host to be quiet, and idles
        // after that, so an absent notice really means it was not shown rather than not yet
        // handled.
        assertTrue(Host.waitUntil(() -> StubServer.requests().stream().filter(r -> r.contains("ticketsrv/api/notification")).count() == 2 && Host.quiet()));
        Host.idle();
        assertNull(text(again, "Lưu ý khi đi lại"));
    }

    @Test
    public void f23_promotionBannersShowOnTheSearchTab() {
        Activity main = start();
        assertTrue(Host.waitUntil(() -> text(main, "GIAM100K") != null));
    }

    @Test
    public void f23_rule_noBannersHideTheStrip() {
        JsonArray banners = Store.get().obj("banners").getAsJsonArray("marketing");
        while (banners.size() > 0) {
            banners.remove(0);
        }
        Activity main = start();
        assertTrue(Host.waitUntil(() -> v(main, R.id.scrollHorizon) == null));
    }

    // ---- rules ----

    @Test
    public void f03_rule_sameAirportsAreRefused() {
        // Setting the arrival to the departure's own entity makes both airports the same. Search
        // must show the different-location alert and start no activity.
        Activity main = start();
        GTPlaceView from = v(main, R.id.gtPlaceDeparture);
        ((GTPlaceView) v(main, R.id.gtPlaceArrive)).setValue(from.getEntity()); // as if SGN were picked again
        tap(main, R.id.btSearchFlight);
        assertNotNull(text(main, main.getString(R.string.alert_msg_select_different_location)));
        // getNextStartedActivity returns null when the search tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void f10_rule_sameNameAndGenderStopsTheBooking() {
        Activity main = start();
        v(main, R.id.numAdult).findViewById(R.id.vPlus).performClick();
        Activity booking = toBooking(search(main));
        fill(booking);
        tap(booking, R.id.btContinueBook);
        assertNotNull(text(booking, booking.getString(R.string.txt_duplication_name)));
        assertNull(v(booking, R.id.chkBookSsrInsurance));
    }

    @Test
    public void f10_rule_sameNameAndGenderApartInTheListStopsTheBooking() {
        Activity main = start();
        for (int i = 0; i < 3; i++) {
            v(main, R.id.numAdult).findViewById(R.id.vPlus).performClick();
        }
        Activity booking = toBooking(search(main));
        fill(booking);
        ViewGroup pax = v(booking, R.id.gtListPassenger);
        type(pax.getChildAt(1).findViewById(R.id.inputFirstName), "Van Binh");
        type(pax.getChildAt(2).findViewById(R.id.inputFirstName), "Van Cuong");
        tap(booking, R.id.btContinueBook);
        assertNotNull(text(booking, booking.getString(R.string.txt_duplication_name)));
    }

    @Test
    public void f12_rule_noPlanHidesTheSection() {
        com.google.gson.JsonArray plans = stubserver.Store.get().arr("insurance");
        while (plans.size() > 0) {
            plans.remove(0);
        }
        Activity booking = toBooking(search(start()));
        fill(booking);
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.vFlightBaggage) != null && v(booking, R.id.chkBookSsrInsurance) == null));
        assertFalse(((CheckBox) booking.findViewById(R.id.chkBookSsrInsurance)).isChecked());
    }

    @Test
    public void f12_rule_untickedInsuranceIsNotSent() {
        Activity pay = pay(toOtp(confirm(toBooking(search(start())), false)));
        JsonObject stored = StubServer.bookings().get(0);
        assertEquals(0, stored.getAsJsonArray("travellers").get(0).getAsJsonObject().getAsJsonArray("serviceRequests").size());
        assertEquals(stored.get("baseFare").getAsLong() + stored.get("tax").getAsLong(), total(pay));
    }

    @Test
    public void f15_rule_emptyOrUnknownCodeIsRefused() {
        Activity pay = voucherDialog();
        tap(pay, R.id.btApplyVoucher);
        assertEquals(pay.getString(R.string.fg_payment_voucher_no_input), String.valueOf(((EditText) v(pay, R.id.edtVoucherCode)).getError()));
        type(v(pay, R.id.edtVoucherCode), "KHONGCO");
        tap(pay, R.id.btApplyVoucher);
        assertTrue(Host.waitUntil(() -> text(pay, pay.getString(R.string.txt_notfound)) != null)); // the stand-in's 7203
        assertEquals(0, StubServer.bookings().get(0).get("discount").getAsLong());
    }

    @Test
    public void f13_rule_termsMustBeTicked() {
        Activity booking = toConfirm(start());
        tap(booking, R.id.btContinueBook);
        assertNotNull(text(booking, booking.getString(R.string.fg_book_unread_term_error_title)));
        assertEquals("PENDING", StubServer.bookings().get(0).get("status").getAsString());
    }

    @Test
    public void f13_rule_wrongOtpKeepsTheDialogAndGoesNoFurther() {
        Activity booking = toOtp(toConfirm(start()));
        ((TextView) v(booking, R.id.otpView)).setText(StubServer.lastOtp().startsWith("1") ? "000000" : "111111");
        tap(booking, R.id.btConfirmOTP);
        // A wrong code must show the incorrect-OTP title while the OTP view stays up. No activity
        // may start, and the booking must not get otpVerified.
        assertTrue(Host.waitUntil(() -> text(booking, booking.getString(R.string.opt_imcorrect_title)) != null));
        assertNotNull(v(booking, R.id.otpView));
        assertNull(shadowOf(booking).peekNextStartedActivity());
        assertFalse(StubServer.bookings().get(0).has("otpVerified"));
    }

    @Test
    public void f14_rule_noMethodChosenWarnsAndPaysNothing() {
        Activity pay = toPayment(start());
        tap(pay, R.id.btContinueBook);
        assertNotNull(text(pay, pay.getString(R.string.payment_no_select)));
        assertTrue(StubServer.bookings().get(0).get("paymentType").isJsonNull());
    }

    @Test
    public void f14_rule_paymentAfterAComboShowsNoComboTrip() {
        MainActivity main = (MainActivity) start();
        ActivityPayment.payForBookingCombo(main, "FD2600001", true); // a combo's payment opened before
        // Takes the combo's started intent off the queue, so the payment screen found later is the
        // flight one.
        shadowOf(main).getNextStartedActivity();
        Activity pay = toPayment(main);
        assertEquals("", ((TextView) v(pay, R.id.tvDataFlight)).getText().toString());
    }

    @Test
    public void f14_rule_feeAndTotalShownMatchTheStoredPayment() {
        Activity pay = toPayment(start());
        JsonObject stored = StubServer.bookings().get(0);
        long due = due(stored);
        assertEquals("fares, taxes and extras before a method", due, total(pay));
        choose(pay, R.string.payment_momo_desc);
        // Copied into a local so the lambda below captures a name it can use.
        long fareOnly = due;
        assertTrue(Host.waitUntil(() -> total(pay) != fareOnly));
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> !stored.get("paymentType").isJsonNull()));
        assertTrue(stored.get("paymentFee").getAsLong() > 0);
        assertEquals("with the fee the stand-in charged", due + stored.get("paymentFee").getAsLong(), total(pay));
    }

    /** Rule of F14: a hold counted down to its end, the payment screen left before the expiry warning shows: nothing fails once it is gone. */
    @Test
    public void f14_rule_leftJustAfterTheCountdownEndsDoesNotFail() {
        // holdMinutes is set to 2, so the countdown reaches its end within the test. The screen is
        // destroyed one second after 00:00, and two more seconds of clock run with no screen
        // present.
        StubServer.config().addProperty("holdMinutes", 2);
        Activity pay = toPayment(start());
        TextView time = pay.findViewById(R.id.tvPaymentTime);
        // the app's clock runs on to the countdown's last second, then past its end
        for (int i = 0; i < 1500 && !time.getText().toString().endsWith("00:00"); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(time.getText().toString().endsWith("00:00"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Host.destroy(pay);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    // ---- steps shared by the tests (FlightSearchJobsTest uses them too) ----

    /** Launcher → MainActivity on its flight tab (SGN → HAN preset). */
    /** The booking steps: a step item made in code is 23dp high, on a dense screen too. */
    @Test
    @Config(qualifiers = "+xxhdpi")
    public void f09_rule_stepItemsAre23dpHigh() {
        Activity main = start();
        android.widget.LinearLayout row = new android.widget.LinearLayout(main);
        View[] steps = {new com.vn.pelrira.lib.widgets.GTStepItemView(main), new com.vn.pelrira.lib.ui.custom.GTStepItemView(main),
                new com.vn.pelrira.core.widgets.GTStepItemView(main)};
        for (View step : steps) {
            row.addView(step);
        }
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(row);
        // A non-zero height on the last item shows that layout has run for the row.
        assertTrue(Host.waitUntil(() -> steps[2].getHeight() > 0));
        int dp23 = (int) com.vn.pelrira.core.helpers.DrawableHelper.dpToPx(main, 23);
        for (View step : steps) {
            assertEquals(dp23, step.getHeight());
        }
    }

    /** The booking steps: step items made in code, in a row and none selected, show their own numbers. */
    @Test
    public void f09_rule_stepItemsShowTheirNumbers() {
        // Three lib.widgets step items added in code, none selected, must read "1", "2" and "3" in
        // order of position.
        Activity main = start();
        android.widget.LinearLayout row = new android.widget.LinearLayout(main);
        for (int i = 0; i < 3; i++) {
            row.addView(new com.vn.pelrira.lib.widgets.GTStepItemView(main));
        }
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(row);
        assertTrue(Host.waitUntil(() -> row.getChildAt(2).getHeight() > 0));
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) row.getChildAt(i)).getText().toString());
        }
    }

    static Activity start() {
        // The splash activity is launched and the activity it starts is taken as main; the search
        // button showing means the flight tab is ready.
        Activity main = Host.next(Host.launch(GTSplashActivity.class));
        assertTrue(Host.waitUntil(() -> v(main, R.id.btSearchFlight) != null));
        return main;
    }

    /** Taps search on the one-way page and waits for the result rows. */
    static Activity search(Activity main) {
        // The returned activity is the results screen, and it is returned only once at least one
        // row is laid out.
        tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        assertTrue(Host.waitUntil(() -> rows(flight) != null));
        return flight;
    }

    /** First flight, its first fare, continue: the draft booking screen. */
    static Activity toBooking(Activity flight) {
        // Waits for the started activity to be queued before taking it, then for the passenger
        // list, so the caller gets a filled-in booking screen.
        firstFare(flight);
        assertTrue(Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
        Activity booking = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtListPassenger) != null));
        return booking;
    }

    /** Every passenger as "Nguyen Van An", male, born 1990; the contact; no invoice. */
    static void fill(Activity booking) {
        // Every passenger row gets the same data, so any booking with two or more adults holds
        // duplicate names on purpose.
        ViewGroup pax = v(booking, R.id.gtListPassenger);
        for (int i = 0; i < pax.getChildCount(); i++) {
            View p = pax.getChildAt(i);
            ((RadioButton) p.findViewById(R.id.rdMale)).setChecked(true);
            type(p.findViewById(R.id.inputLastName), "Nguyen");
            type(p.findViewById(R.id.inputFirstName), "Van An");
            ((GTInputDate) p.findViewById(R.id.inputBirthday)).setValue(new Date(90, 0, 15));
        }
        View contact = v(booking, R.id.gtListContact);
        type(contact.findViewById(R.id.inputFirstName), "Van An");
        type(contact.findViewById(R.id.inputLastName), "Nguyen");
        type(contact.findViewById(R.id.inputPhone), "0901234567");
        type(contact.findViewById(R.id.inputEmail), "an@example.com");
        // Choosing no invoice keeps the invoice fields out of the validation on continue.
        tap(booking, R.id.rdNoIssue);
    }

    /** Start → results → fare → passengers → extras (insurance ticked) → confirmation screen. */
    static Activity toConfirm(Activity main) {
        // Insurance is ticked here; callers that need it off call confirm with false instead.
        return confirm(toBooking(search(main)), true);
    }

    /** Passengers filled → extras, the insurance ticked or not → the confirmation screen. */
    static Activity confirm(Activity booking, boolean insured) {
        // The first continue leaves the passenger step for the extras step, and the second leaves
        // the extras for the confirmation screen with its terms box.
        fill(booking);
        tap(booking, R.id.btContinueBook);
        // the insurance offer's answer is in once its price shows
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkBookSsrInsurance) != null && v(booking, R.id.tvBookSsrInsuPrice) != null
                && ((TextView) v(booking, R.id.tvBookSsrInsuPrice)).length() > 0));
        ((CheckBox) v(booking, R.id.chkBookSsrInsurance)).setChecked(insured);
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkTermBooking) != null));
        return booking;
    }

    /** ... → confirm with the terms ticked → guest OTP → the payment screen. */
    static Activity toPayment(Activity main) {
        // Chains the guest OTP steps, so this only works for a user who is not signed in;
        // voucherDialog takes the signed-in route instead.
        return pay(toOtp(toConfirm(main)));
    }

    /** Terms ticked, continue, a guest code asked for: the OTP dialog is up. */
    static Activity toOtp(Activity booking) {
        ((CheckBox) v(booking, R.id.chkTermBooking)).setChecked(true);
        // Continue with the terms ticked must bring up the OTP request button before a code can be
        // asked for.
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.btGetOTP) != null));
        tap(booking, R.id.btGetOTP);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.otpView) != null));
        return booking;
    }

    /** The code sent is entered: the payment screen. */
    static Activity pay(Activity booking) {
        ((TextView) v(booking, R.id.otpView)).setText(StubServer.lastOtp());
        // The code entered is the last one StubServer sent, so it matches. The screen is ready
        // once the payment options, the wallet description and the end of loading are all present.
        tap(booking, R.id.btConfirmOTP);
        assertTrue(Host.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null));
        Activity pay = Host.next(booking);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.gtPaymentOption) != null && text(pay, pay.getString(R.string.payment_momo_desc)) != null && !Host.loading(pay)));
        return pay;
    }

    /** Signed in (vouchers need an account) → ... → confirm → payment, wallet chosen → the voucher row opens the dialog. */
    private static Activity voucherDialog() {
        // Vouchers need an account, so the user logs in and comes back to the home tab before
        // booking. The terms tick plus continue then goes straight to payment with no OTP step.
        MainActivity main = (MainActivity) start();
        B2cSteps.logIn(main);
        B2cSteps.tab(main, MainActivity.ACTION_HOME);
        assertTrue(Host.waitUntil(() -> v(main, R.id.btSearchFlight) != null));
        Activity booking = toConfirm(main);
        ((CheckBox) v(booking, R.id.chkTermBooking)).setChecked(true);
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null));
        Activity pay = Host.next(booking);
        assertTrue(Host.waitUntil(() -> text(pay, pay.getString(R.string.payment_momo_desc)) != null && !Host.loading(pay)));
        // the wallet chosen, the voucher row opens the dialog; chosen again while the screen's answers still redraw the methods
        assertTrue(Host.waitUntil(() -> {
            // While the screen is still loading, the tap waits for the next poll. Choosing and
            // tapping again on each poll covers answers that redraw the method list after an
            // earlier tap, until the voucher field shows.
            if (!Host.loading(pay)) {
                choose(pay, R.string.payment_momo_desc);
                tap(pay, R.id.vVoucherCode);
            }
            return v(pay, R.id.edtVoucherCode) != null;
        }));
        return pay;
    }

    /** A booking-result link with this booking number, opened as the system would: the activity MainActivity starts. */
    private static Activity resultLink(String number) {
        // The booking number is Base64-encoded with NO_WRAP so no line break enters the URL path.
        // The view intent targets MainActivity, and the activity it starts is returned.
        Activity main = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/vi/booking-result/"
                + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)), RuntimeEnvironment.getApplication(), MainActivity.class));
        return Host.next(main);
    }

    /** The INSURANCE service request of the stored booking's first traveller. */
    private static JsonObject insurance(JsonObject stored) {
        // Only the first traveller is searched, and the first INSURANCE entry wins. If there is
        // none, the test fails with the travellers JSON in the message.
        for (com.google.gson.JsonElement x : stored.getAsJsonArray("travellers").get(0).getAsJsonObject().getAsJsonArray("serviceRequests")) {
            if ("INSURANCE".equals(x.getAsJsonObject().get("serviceType").getAsString())) {
                return x.getAsJsonObject();
            }
        }
        throw new AssertionError("no insurance SSR in " + stored.get("travellers"));
    }

    /** Fares, taxes and extras of a stored booking, before any discount and fee. */
    private static long due(JsonObject stored) {
        // Starts from the booking-level base fare and tax, then adds each service request amount
        // of every traveller. For example, 1,000,000 + 200,000 plus one 50,000 request gives
        // 1,250,000.
        long due = stored.get("baseFare").getAsLong() + stored.get("tax").getAsLong();
        for (JsonElement t : stored.getAsJsonArray("travellers")) {
            for (JsonElement x : t.getAsJsonObject().getAsJsonArray("serviceRequests")) {
                due += x.getAsJsonObject().get("ssrAmount").getAsLong();
            }
        }
        return due;
    }

    /** The total in the payment footer. */
    private static long total(Activity pay) {
        // Every non-digit is stripped before parsing, so "1,250,000 VND" becomes 1250000. A minus
        // sign would be stripped too, so this only suits non-negative totals.
        return Long.parseLong(((TextView) v(pay, R.id.tvBookingTotal)).getText().toString().replaceAll("[^0-9]", ""));
    }

    /** The text just before the shown value under root (its label), or null when the value is not shown. */
    private static String labelOf(View root, String value) {
        // The value's parent must be a ViewGroup, and the sibling before the value must be a
        // TextView, or the casts below throw.
        TextView t = Host.findText(root, value);
        if (t == null) {
            return null;
        }
        ViewGroup line = (ViewGroup) t.getParent();
        int i = line.indexOfChild(t);
        // Index 0 means nothing precedes the value on its line, so there is no label.
        return i == 0 ? null : ((TextView) line.getChildAt(i - 1)).getText().toString();
    }

    private static String textOf(View root, int id) {
        // Throws if the id is absent under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the payment option with this description. */
    public static void choose(Activity pay, int desc) {
        // Matches the option by its localized description text rather than by id.
        com.vn.pelrira.lib.B2cSteps.tapWord(pay, pay.getString(desc));
    }

    /** Taps the first flight listed, then its first fare once the fare options' answer is in, then continue. */
    static void firstFare(Activity flight) {
        // The cabin-class button and the end of loading together mark that the fare options have
        // answered; tapping sooner could pick from an empty list.
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null && !Host.loading(flight)));
        tap(flight, R.id.btSelectCabinClass);
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btContinueBook) != null));
        tap(flight, R.id.btContinueBook);
    }

    static RecyclerView rows(Activity a) {
        // Returns null while the list is missing, is not a RecyclerView or has no rows yet, so
        // callers can wait on a non-null result.
        View r = v(a, R.id.recycleView);
        return r instanceof RecyclerView && ((RecyclerView) r).getChildCount() > 0 ? (RecyclerView) r : null;
    }

    /** Types into the last edit field under the view (phone inputs: the number after the code). */
    static void type(View in, String s) {
        // Idles afterwards so text listeners and validation run before the next step.
        Host.last(in).setText(s);
        Host.idle();
    }
}
