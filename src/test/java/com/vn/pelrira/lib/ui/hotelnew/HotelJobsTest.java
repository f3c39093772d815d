package com.vn.pelrira.lib.ui.hotelnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.gms.maps.model.Marker;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.hotelnew.components.GTSearchBox;
import com.vn.pelrira.lib.ui.hotelnew.result.FgBaseMap;
import com.vn.pelrira.lib.ui.hotelnew.result.HorizontalHotelAdapter;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** H1–H9 and their rules: B2C hotels from the tab bar (MainActivity tab 6) against the server stand-in. */
/* A phone-sized screen: the results screen keeps a map strip of 80dp above its list (FgHotels.holeHeight). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class HotelJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Before
    public void setUp() {
        HotelSearchInfo.updateSearchInfo(null);
    }

    @Test
    public void h1_searchHotelsByPlaceDatesAndTwoRoomsWithAChild() {
        MainActivity main = hotelTab();
        B2cSteps.tap(main, R.id.btSearchHotel);
        assertNotNull("no place", B2cSteps.inDialog(main.getString(R.string.h_choose_location)));
        ShadowDialog.getLatestDialog().dismiss();

        pickPlace(main, "Đà Nẵng");
        twoRoomsWithChild(main, 5);
        assertEquals("2", ((TextView) main.findViewById(R.id.tvRoomCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvChilds)).getText().toString());
        assertEquals("2", HotelSearchInfo.getIns().getPaxInfosParam()[0]);
        assertEquals("2-5", HotelSearchInfo.getIns().getPaxInfosParam()[1]);

        ActivityHotelResult result = search(main);
        assertEquals("Đà Nẵng", text(result, R.id.tvHeaderTitle));
        assertEquals(main.getString(R.string.total_hotel, "2"), text(result, R.id.tvHeaderSubTitle));
        assertTrue(text(result, R.id.tvRoomCount).startsWith("2 "));
        assertTrue(text(result, R.id.tvChildCount).startsWith("1 "));
    }

    /** Rule of H1: searching with no network → alert_network, no results screen. */
    @Test
    public void h1_rule_offlineSearchShowsAlertNetwork() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        B2cSteps.tap(main, R.id.btSearchHotel);
        assertNotNull(B2cSteps.inDialog(main.getString(R.string.alert_network)));
        assertNull(org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
    }

    /** Rule of H1: a hotel search the server refuses reaches its caller as an error, with the server's status. */
    @Test
    public void h1_rule_refusedSearchRequestReportsTheError() {
        B2cSteps.start();
        com.vn.pelrira.gtdhotel.GTRequestSearchHotel<com.vn.pelrira.gtdhotel.response.HotelSearchResponse> search = new com.vn.pelrira.gtdhotel.GTRequestSearchHotel<>();
        ReflectionHelpers.setField(search, "searchInfo", HotelSearchInfo.getIns());
        int[] error = {0};
        search.request(new com.vn.pelrira.core.networking.APIListener<com.vn.pelrira.gtdhotel.response.HotelSearchResponse>() {
            @Override
            public void onRequestSuccess(com.vn.pelrira.gtdhotel.response.HotelSearchResponse response) {
            }

            @Override
            public void onRequestError(int code, String message) {
                error[0] = code;
            }
        }, response -> response);
        assertTrue("error reported", Host.waitUntil(() -> error[0] != 0));
        assertEquals(404, error[0]); // the stand-in serves no search on this path
    }

    /** H3: cards show the price of one room-night and the total for 2 rooms; the map toggle shows the cards strip and a marker a hotel at its place. */
    @Test
    public void h3_browseResultsListAndMap() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        twoRoomsWithChild(main, 5);
        ActivityHotelResult result = search(main);
        View card = rowView(result.findViewById(R.id.rcHotels), 1);
        assertEquals("Sông Hàn Boutique", ((TextView) card.findViewById(R.id.txtHotelName)).getText().toString());
        assertEquals("700,000 VND", ((TextView) card.findViewById(R.id.txtPricePromotion)).getText().toString());
        assertEquals("1,400,000 VND", ((TextView) card.findViewById(R.id.txtPriceOriginMany)).getText().toString());
        FgBaseMap[] map = new FgBaseMap[1];
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f instanceof FgBaseMap) {
                map[0] = (FgBaseMap) f;
            }
        }
        // the markers the screen put on its map
        java.util.function.Supplier<List<Marker>> markers = () -> ReflectionHelpers.getField(map[0], "markers");
        int before = markers.get().size();
        result.findViewById(R.id.vMapList).performClick();
        awaitAsyncTasks();
        RecyclerView cards = result.findViewById(R.id.rcHorizon);
        assertTrue("cards and markers on the map", Host.waitUntil(() -> {
            awaitAsyncTasks();
            return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2 && markers.get().size() >= before + 2;
        }));
        for (Marker marker : markers.get()) {
            HotelModel hotel = ((HorizontalHotelAdapter) cards.getAdapter()).getItem(Integer.parseInt((String) marker.getTag()));
            assertEquals(hotel.name, hotel.latitude, marker.getPosition().latitude, 1e-9);
            assertEquals(hotel.name, hotel.longtitude, marker.getPosition().longitude, 1e-9);
        }
    }

    /** Markers are made on AsyncTask's threads: the main looper runs what they post only once they are done, as on a busy phone. */
    private static void awaitAsyncTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (long end = System.nanoTime() + 2_000_000_000L; pool.getTaskCount() > pool.getCompletedTaskCount() && System.nanoTime() < end; ) {
            Thread.yield();
        }
    }

    /** Rule of H3: an empty first page (5 adults: no room fits) → hotel_loading_no_result; OK closes the results (no filter applied). */
    @Test
    public void h3_rule_emptyFirstPageAlertsAndCloses() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        B2cSteps.tap(main, R.id.vRoomSumary);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            rowOf(d.findViewById(R.id.gtListRoom), 0).findViewById(R.id.numAdult).findViewById(R.id.vPlus).performClick();
        }
        d.findViewById(R.id.btFinish).performClick();
        B2cSteps.tap(main, R.id.btSearchHotel);
        ActivityHotelResult result = Host.next(main);
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.hotel_loading_no_result)));
        Host.tap(result, R.id.btDialogOK);
        assertTrue(result.isFinishing());
    }

    /** Rule of H3: a filter that empties the first page (5 stars in Đà Nẵng) → hotel_loading_no_result, but the results stay open. */
    @Test
    public void h3_rule_emptyAfterFilterKeepsTheResults() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        Dialog filter = filter(result);
        rowWith(groups(filter), R.id.gtHotelStar).findViewById(R.id.star5).performClick();
        filter.findViewById(R.id.btApply).performClick();
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.hotel_loading_no_result)));
        Host.tap(result, R.id.btDialogOK);
        assertFalse(result.isFinishing());
    }

    /** Rule of H3: the stand-in does not answer the first page → alert_connect_server; OK closes the results. */
    @Test
    public void h3_rule_serverFailureAlertsAndCloses() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        server.stop();
        B2cSteps.tap(main, R.id.btSearchHotel);
        ActivityHotelResult result = Host.next(main);
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.alert_connect_server)));
        Host.tap(result, R.id.btDialogOK);
        assertTrue(result.isFinishing());
    }

    /** Rule of H3: an alert shown with a dialog listener (the older search's no-result alert) runs it when OK is tapped. */
    @Test
    public void h3_rule_alertOkRunsItsDialogListener() {
        MainActivity main = hotelTab();
        com.vn.pelrira.core.fragments.GTFragment shown = (com.vn.pelrira.core.fragments.GTFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.vn.pelrira.core.fragments.GTFragment).findFirst().get();
        boolean[] ran = {false};
        shown.alert(main.getString(R.string.hotel_loading_no_result), (android.content.DialogInterface.OnClickListener) (dialog, which) -> ran[0] = true);
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.hotel_loading_no_result)));
        B2cSteps.inDialog(main.getString(R.string.hotel_loading_no_result)).getRootView().findViewById(R.id.btDialogOK).performClick();
        Host.idle();
        assertTrue(ran[0]);
    }

    /** Prices: a currency text view shows the amount it is given, grouped, with its symbol. */
    @Test
    public void h2_currencyTextShowsItsAmount() {
        MainActivity main = hotelTab();
        com.vn.pelrira.lib.ui.custom.GTTextViewCurrency price = new com.vn.pelrira.lib.ui.custom.GTTextViewCurrency(main);
        price.setCurrencyAmount(1234567);
        assertEquals(price.numberString(1234567) + " đ", price.getText().toString());
        price.setCurrencyAmount(500000, "VND");
        assertEquals(price.numberString(500000) + " VND", price.getText().toString());
    }

    /** H4: sort by price, low to high, asks the stand-in again and refills the list. */
    @Test
    public void h4_sortByPrice() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        assertEquals("Khách sạn Biển Xanh", rowName(result, 0));
        B2cSteps.tap(result, R.id.vSort);
        Dialog sort = ShadowDialog.getLatestDialog();
        tapRow(sort.findViewById(R.id.rcvSort), 1);
        sort.findViewById(R.id.btn_choose).performClick();
        assertTrue("resorted", Host.waitUntil(() -> "Sông Hàn Boutique".equals(rowName(result, 0))));
        assertEquals("price", HotelSearchInfo.getIns().sort.name);
    }

    /** Rule of H4: stars, price and property type picked in the filter reach the stand-in encoded (the type's value whole); the list refills, the dot shows. */
    @Test
    public void h4_rule_filterSendsStarsPriceAndCategory() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        Dialog filter = filter(result);
        RecyclerView groups = groups(filter);
        labelled(groups, "Khách sạn").performClick();
        rowWith(groups, R.id.gtHotelStar).findViewById(R.id.star4).performClick();
        ((com.vn.pelrira.lib.ui.hotelnew.components.GTRangePriceView) rowWith(groups, R.id.gtRanglePriveView).findViewById(R.id.gtRanglePriveView)).setValue(5, 20);
        filter.findViewById(R.id.btApply).performClick();
        RecyclerView list = result.findViewById(R.id.rcHotels);
        assertTrue("refilled", Host.waitUntil(() -> list.getAdapter().getItemCount() == 1 && "Khách sạn Biển Xanh".equals(rowName(result, 0))));
        String last = lastSearch();
        assertTrue(last, java.util.Arrays.asList(last.substring(last.indexOf('?') + 1).split("&")).containsAll(java.util.Arrays.asList(
                "filterHotelCategories=hotel", "filterFromStarRating=4", "filterToStarRating=4", "filterFromPrice=500000", "filterToPrice=2000000")));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ivDot).getVisibility());
    }

    /** Rule of H4: a star ticked and unticked leaves bounds "0", which are not sent and light no dot. */
    @Test
    public void h4_rule_unselectedStarsAreNotSent() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        Dialog filter = filter(result);
        View star = rowWith(groups(filter), R.id.gtHotelStar).findViewById(R.id.star4);
        star.performClick();
        star.performClick();
        String before = lastSearch();
        filter.findViewById(R.id.btApply).performClick();
        assertTrue(Host.waitUntil(() -> StubServer.requests().lastIndexOf(lastSearch()) > StubServer.requests().lastIndexOf(before)));
        assertTrue(lastSearch(), lastSearch().contains("filterHotelName=") && !lastSearch().contains("StarRating"));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.ivDot).getVisibility());
    }

    /** The last search-best-rates request the stand-in served. */
    public static String lastSearch() {
        return StubServer.requests().stream().filter(r -> r.contains("search-best-rates")).reduce((a, b) -> b).orElse("");
    }

    /** The filter screen over the results, once the stand-in's options are listed. */
    private static Dialog filter(ActivityHotelResult result) {
        B2cSteps.tap(result, R.id.vFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue("options", Host.waitUntil(() -> labelled(groups(filter), "Khách sạn") != null));
        return filter;
    }

    private static RecyclerView groups(Dialog filter) {
        return find(filter.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The first row of the list (bound by its own adapter) holding a view with this id. */
    public static View rowWith(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = rowView(list, i);
            if (r.findViewById(id) != null) return r;
        }
        return null;
    }

    /** The first text view in the list's rows (bound by its own adapter) whose text is label. */
    public static TextView labelled(RecyclerView list, String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = labelled(rowView(list, i), label);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView labelled(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = labelled(((ViewGroup) v).getChildAt(i), label);
            if (t != null) return t;
        }
        return null;
    }

    /** H5: a row opens the hotel's details with its rooms from search-all-rates. */
    @Test
    public void h5_hotelDetailsAndRooms() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        tapRow(result.findViewById(R.id.rcHotels), 0);
        assertTrue("details", Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(result).peekNextStartedActivity() != null));
        android.app.Activity details = Host.next(result);
        assertNotNull(B2cSteps.onScreen(details, "Khách sạn Biển Xanh"));
        assertNotNull("tripId", com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi.tripId);
        ViewGroup rates = find(details.getWindow().getDecorView(), com.vn.pelrira.lib.ui.hotelnew.details.GTListRoom.class);
        assertNotNull("room rates", rates);
        // the first rate's total: one room, one night at 1,100,000 plus 10% tax and fees
        assertEquals(1210000, Double.parseDouble(((TextView) rates.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString().replace(" VND", "")), 0.5);
    }

    /** Rule of H5: the breakfast chip on a hotel with no breakfast rate (Nha Trang Bay) → llNodata; unticked, the rooms come back. */
    @Test
    public void h5_rule_noMatchingRoomShowsNoData() {
        MainActivity main = hotelTab();
        pickPlace(main, "Nha Trang");
        android.app.Activity details = details(search(main));
        View breakfast = details.findViewById(R.id.chip2);
        breakfast.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.llNodata).getVisibility());
        breakfast.performClick();
        Host.idle();
        assertEquals(View.GONE, details.findViewById(R.id.llNodata).getVisibility());
    }

    /** Rule of H5: both chips (no free cancellation for tomorrow: no room), then free cancellation unticked → the breakfast rooms. */
    @Test
    public void h5_rule_untickingOneChipFiltersByTheOther() {
        android.app.Activity details = daNangDetails();
        View cancelFree = details.findViewById(R.id.chip1);
        cancelFree.performClick();
        details.findViewById(R.id.chip2).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.llNodata).getVisibility());
        cancelFree.performClick();
        Host.idle();
        assertEquals(View.GONE, details.findViewById(R.id.llNodata).getVisibility());
    }

    /** Rule of H5: a hotel's details recreated by the system (as on rotation) → the same hotel, not the demo one. */
    @Test
    public void h5_rule_recreatedDetailsShowTheSameHotel() {
        android.app.Activity details = daNangDetails();
        details.recreate();
        Host.idle();
        android.app.Activity again = ReflectionHelpers.<org.robolectric.android.controller.ActivityController<android.app.Activity>>getField(org.robolectric.Shadows.shadowOf(details), "controller").get();
        assertNotNull(B2cSteps.onScreen(again, "Khách sạn Biển Xanh"));
    }

    /** Rule of H5: a signed-in user's hotel map asks the maps service (another host) for places without the user's token or the app's key. */
    @Test
    public void h5_rule_mapsServiceGetsNoTokenOrKey() throws Exception {
        java.util.List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer maps = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        maps.createContext("/", ex -> {
            seen.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Authorization") + " " + ex.getRequestHeaders().getFirst("apikey"));
            byte[] b = "{\"results\":[]}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        maps.start();
        String mapsUrl = com.vn.pelrira.core.networking.RetrofitClient.BASE_URL_MAP;
        com.vn.pelrira.core.networking.RetrofitClient.BASE_URL_MAP = "http://127.0.0.1:" + maps.getAddress().getPort() + "/maps/";
        try {
            MainActivity main = B2cSteps.start();
            B2cSteps.logIn(main);
            B2cSteps.tab(main, MainActivity.ACTION_HOTEL);
            pickPlace(main, "Đà Nẵng");
            android.app.Activity details = details(search(main));
            details.findViewById(R.id.vMapContainer).performClick();
            Host.idle();
            Host.next(details);
            assertTrue("place search", Host.waitUntil(() -> !seen.isEmpty()));
            assertEquals("/maps/api/place/textsearch/json null null", seen.get(0));
        } finally {
            maps.stop(0);
            com.vn.pelrira.core.networking.RetrofitClient.BASE_URL_MAP = mapsUrl;
        }
    }

    /** Rule of H5: the hotel map left before its place search is answered: the answer reaches no screen and nothing fails. */
    @Test
    public void h5_rule_mapLeftBeforeThePlacesAnswerDoesNotFail() {
        android.app.Activity details = daNangDetails();
        synchronized (stubserver.Store.get()) { // the stand-in answers once the screen is gone
            details.findViewById(R.id.vMapContainer).performClick();
            Host.idle();
            android.app.Activity map = Host.next(details);
            Host.destroy(map);
        }
        assertTrue("places answered", Host.waitUntil(() -> StubServer.requests().stream().anyMatch(r -> r.contains("place/textsearch")) && Host.quiet()));
        Host.idle();
    }

    /** H7: a rate shows its price per room-night (2 rooms) and its button picks room and rate for booking. */
    @Test
    public void h7_chooseRoomRate() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        twoRoomsWithChild(main, 5);
        android.app.Activity details = details(search(main));
        View rate = ((ViewGroup) find(details.getWindow().getDecorView(), com.vn.pelrira.lib.ui.hotelnew.details.GTListRoom.class)).getChildAt(0);
        assertEquals("1,100,000VND", ((TextView) rate.findViewById(R.id.tvRoomPrice)).getText().toString().replace(" ", ""));
        rate.findViewById(R.id.btSelectRoom).performClick();
        Host.idle();
        assertEquals("H1001-R1-P1", HotelSearchInfo.getIns().bookInfo.bookingratePlanId);
        assertEquals(com.vn.pelrira.lib.activities.ActivityBooking.class.getName(), org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity().getComponent().getClassName());
    }

    /** H8: the booking screen checks the rate out and the stand-in holds a draft hotel booking. */
    @Test
    public void h8_bookHotel() {
        android.app.Activity booking = bookingScreen();
        assertTrue("draft booking", Host.waitUntil(() -> !StubServer.bookings().isEmpty()));
        com.google.gson.JsonObject b = StubServer.bookings().get(0);
        assertEquals("H1001-R1", b.getAsJsonObject("hotel").get("roomId").getAsString());
        assertTrue("total with tax", Host.waitUntil(() -> text(booking, R.id.tvBookingTotal).startsWith("1,210,000")));
        assertEquals("Khách sạn Biển Xanh", text(booking, R.id.tvHotelBookingName));
        confirmBooking(booking);
        assertEquals("BOOKED", b.get("status").getAsString());
        assertTrue(b.getAsJsonArray("travellers").get(0).toString().contains("VAN AN"));
        assertEquals(com.vn.pelrira.lib.activities.ActivityPayment.class.getName(), org.robolectric.Shadows.shadowOf(booking).peekNextStartedActivity().getComponent().getClassName());
    }

    /** Rule of H8: the stand-in refuses the checkout (restarted: the trip is gone) → error_create_booking; OK closes the booking, none stored. */
    @Test
    public void h8_rule_failureShowsErrorCreateBooking() {
        android.app.Activity details = daNangDetails();
        server.restart();
        android.app.Activity booking = book(details);
        assertTrue(B2cSteps.dialogShows(booking.getString(R.string.error_create_booking)));
        Host.tap(booking, R.id.btDialogOK);
        assertTrue(booking.isFinishing());
        assertTrue(StubServer.bookings().isEmpty());
    }

    /** Rule of H8: the booking screen closed by its close button before the check-out and the booking are answered: the answers reach no screen and nothing fails. */
    @Test
    public void h8_rule_closedBeforeTheBookingAnswerDoesNotFail() {
        android.app.Activity details = daNangDetails();
        synchronized (stubserver.Store.get()) { // the stand-in answers once the screen is gone
            android.app.Activity booking = book(details);
            booking.getWindow().getDecorView().findViewWithTag("close_button").performClick();
            assertTrue(booking.isFinishing());
            Host.destroy(booking);
        }
        assertTrue("booking answered", Host.waitUntil(() -> !StubServer.bookings().isEmpty() && Host.quiet()));
        Host.idle();
    }

    /** Rule of H8: the traveller save fails only after the booking update has opened payment and the booking screen is gone; its message still shows. */
    @Test
    public void h8_rule_lateTravellerSaveErrorStillShows() throws Exception {
        android.app.Activity booking = bookingScreen();
        assertTrue("total with tax", Host.waitUntil(() -> text(booking, R.id.tvBookingTotal).startsWith("1,210,000")));
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        java.util.List<String> answered = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer core = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        core.createContext("/", ex -> { // the core API, which takes the traveller save: it fails once the booking screen is gone
            try {
                closed.await(60, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(500, -1);
            ex.close();
            answered.add(ex.getRequestMethod());
        });
        core.start();
        String coreUrl = com.vn.pelrira.core.networking.RetrofitClient.BASE_URL;
        com.vn.pelrira.core.networking.RetrofitClient.BASE_URL = "http://127.0.0.1:" + core.getAddress().getPort() + "/mobile/";
        try {
            confirmBooking(booking);
            Host.destroy(booking);
            closed.countDown();
            assertTrue("save answered", Host.waitUntil(() -> answered.contains("PUT") && Host.quiet()));
            Host.idle();
            assertEquals(booking.getString(R.string.txt_error_save) + "[-1]", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            core.stop(0);
            com.vn.pelrira.core.networking.RetrofitClient.BASE_URL = coreUrl;
        }
    }

    /** H9: two rooms (the second with a child) paid by wallet (F18 → result link F21): the result shows the stay's dates and the guests of both rooms, and the price breakdown: rooms, nightly rows, total. */
    @Test
    public void h9_priceBreakdownAfterPayment() {
        MainActivity home = hotelTab();
        pickPlace(home, "Đà Nẵng");
        twoRoomsWithChild(home, 5);
        android.app.Activity booking = book(details(search(home)));
        assertTrue("draft booking", Host.waitUntil(() -> !StubServer.bookings().isEmpty() && text(booking, R.id.tvBookingTotal).startsWith("2,420,000")));
        confirmBooking(booking);
        com.google.gson.JsonObject stay = StubServer.bookings().get(0).getAsJsonObject("hotel");
        String number = StubServer.bookings().get(0).get("bookingNumber").getAsString();
        java.time.format.DateTimeFormatter dmy = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        java.time.LocalDate in = java.time.LocalDate.parse(stay.get("checkIn").getAsString()), out = java.time.LocalDate.parse(stay.get("checkOut").getAsString());
        android.app.Activity pay = Host.next(booking);
        assertTrue("methods", Host.waitUntil(() -> Host.text(pay, pay.getString(R.string.payment_momo_desc)) != null && !Host.loading(pay)));
        com.vn.pelrira.lib.ui.flights.FlightBookingJobsTest.choose(pay, R.string.payment_momo_desc);
        Host.tap(pay, R.id.btContinueBook);
        assertTrue("gateway", Host.waitUntil(() -> Host.v(pay, R.id.web_view) != null));
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) Host.v(pay, R.id.web_view)).getLastLoadedUrl();
        try (java.io.InputStream stream = new java.net.URL(url).openStream()) { // the gateway page, as the browser opens it
            stream.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        android.app.Activity main = Host.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost/vi/booking-result/"
                + android.util.Base64.encodeToString(number.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)), pay, MainActivity.class));
        android.app.Activity finish = Host.next(main);
        assertTrue("result loaded", Host.waitUntil(() -> Host.text(finish, number) != null));
        assertTrue(text(finish, R.id.tvHotelCheckIn), text(finish, R.id.tvHotelCheckIn).contains(in.format(dmy)));
        assertTrue(text(finish, R.id.tvHotelCheckout), text(finish, R.id.tvHotelCheckout).contains(out.format(dmy)));
        assertEquals("guests of both rooms", "2" + pay.getString(R.string.fg_payment_room_title) + ", 4" + pay.getString(R.string.fg_payment_adult_title) + ", 1" + pay.getString(R.string.fg_payment_child_title),
                text(finish, R.id.tvHotelPaxTitle));
        B2cSteps.tap(finish, R.id.btnShowPriceDetail);
        View rows = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = find(rows, RecyclerView.class);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = rowView(list, i);
            for (int id : new int[]{R.id.tvItemTitle, R.id.tvItemValue}) {
                TextView t = r.findViewById(id);
                texts.add(t == null ? "" : t.getText().toString());
            }
        }
        String night = com.vn.pelrira.lib.utils.GTStringUtils.customFormatVND(1100000);
        assertTrue(texts.toString(), texts.contains(finish.getString(R.string.pelrira_hotel_price_detail_passenger_room, 2, "1")));
        for (int room = 1; room <= 2; room++) {
            assertEquals(texts.toString(), "2 " + finish.getString(R.string.s_adult), after(texts, finish.getString(R.string.s_room) + " " + room + ":"));
        }
        assertEquals("a night a room, dated", 2, texts.stream().filter(t -> t.contains(in.format(dmy))).count());
        assertEquals(texts.toString(), night, after(texts, texts.stream().filter(t -> t.contains(in.format(dmy))).findFirst().get()));
        assertEquals(texts.toString(), com.vn.pelrira.lib.utils.GTStringUtils.customFormatVND(2200000), after(texts, finish.getString(R.string.pelrira_sub_total)));
        long fees = money(after(texts, finish.getString(R.string.pelrira_flight_detail_surcharge_tax)));
        assertTrue(texts.toString(), fees >= 220000);
        assertEquals(texts.toString(), 2200000 + fees, money(after(texts, finish.getString(R.string.total_payment))));
    }

    /** Rule of H9: the result of a booked hotel shows its booking code. */
    @Test
    public void h9_rule_resultShowsTheBookingCode() {
        android.app.Activity booking = bookingScreen();
        assertTrue("total with tax", Host.waitUntil(() -> text(booking, R.id.tvBookingTotal).startsWith("1,210,000")));
        confirmBooking(booking);
        com.google.gson.JsonObject b = StubServer.bookings().get(0);
        String number = b.get("bookingNumber").getAsString();
        android.app.Activity main = Host.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost/vi/booking-result/"
                + android.util.Base64.encodeToString(number.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)), booking, MainActivity.class));
        android.app.Activity finish = Host.next(main);
        assertTrue("result loaded", Host.waitUntil(() -> Host.text(finish, number) != null));
        assertEquals(b.get("pnr0").getAsString(), text(finish, R.id.tvSeatCode));
    }

    /** H6: the results header opens the search form again (research mode), filled with the last search; a new place searches anew. */
    @Test
    public void h6_changeTheSearch() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        B2cSteps.tap(result, R.id.vRoomHeader);
        ActivityHotelResult form = Host.next(result);
        assertTrue(form.getSupportFragmentManager().getFragments().get(0) instanceof FgSearchHotel);
        assertNotNull(Host.findText(form.findViewById(R.id.gtPlaceChoose), "Đà Nẵng"));
        pickPlace(form, "Nha Trang");
        ActivityHotelResult again = search(form);
        assertEquals("Nha Trang", text(again, R.id.tvHeaderTitle));
        assertEquals("CXR", HotelSearchInfo.getIns().hotelAreaCode);
    }

    /** Rule of H6: the form reopens the picker on the saved keyword, hidden while it is searched; a keyword with no place → the picker shows for the user to choose. */
    @Test
    public void h6_rule_savedKeywordWithNoPlaceShowsThePicker() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        ActivityHotelResult result = search(main);
        new com.vn.pelrira.core.GTDCache(result).put(com.vn.pelrira.core.GTDCache.Companion.getHOTEL_SEARCH_KEY(), "Hội An", null);
        long before = StubServer.requests().stream().filter(r -> r.contains("search-keyword")).count();
        B2cSteps.tap(result, R.id.vRoomHeader);
        Host.next(result);
        assertTrue("keyword searched", Host.waitUntil(() -> StubServer.requests().stream().filter(r -> r.contains("search-keyword")).count() > before && Host.quiet()));
        Host.idle();
        assertTrue("picker shown", ShadowDialog.getLatestDialog().findViewById(R.id.gtSearchBox).isShown());
    }

    private static String after(java.util.List<String> texts, String title) {
        return texts.get(texts.indexOf(title) + 1);
    }

    private static long money(String s) {
        return Long.parseLong(s.replaceAll("[^0-9]", ""));
    }

    private android.app.Activity bookingScreen() {
        return book(daNangDetails());
    }

    /** The hotel tab, a search in Đà Nẵng, then the first hotel's details. */
    private android.app.Activity daNangDetails() {
        MainActivity main = hotelTab();
        pickPlace(main, "Đà Nẵng");
        return details(search(main));
    }

    /** The first rate's button on the details → the booking screen. */
    private static android.app.Activity book(android.app.Activity details) {
        ((ViewGroup) find(details.getWindow().getDecorView(), com.vn.pelrira.lib.ui.hotelnew.details.GTListRoom.class)).getChildAt(0).findViewById(R.id.btSelectRoom).performClick();
        Host.idle();
        return Host.next(details);
    }

    /** A traveller a room (VAN AN, VAN BINH, ...), contact, no invoice; continue; confirm (terms unticked first: the rule); until payment starts. */
    private void confirmBooking(android.app.Activity booking) {
        ViewGroup rooms = booking.findViewById(R.id.gtListPassenger);
        View contact = booking.findViewById(R.id.gtListContact);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View pax = rooms.getChildAt(i);
            ((android.widget.RadioButton) pax.findViewById(R.id.rdMale)).setChecked(true);
            typeIn(pax, R.id.inputLastName, "NGUYEN");
            typeIn(pax, R.id.inputFirstName, new String[]{"VAN AN", "VAN BINH", "VAN CUONG"}[i]);
        }
        typeIn(contact, R.id.inputLastName, "NGUYEN");
        typeIn(contact, R.id.inputFirstName, "VAN AN");
        typeIn(contact, R.id.inputPhone, "0912345678");
        typeIn(contact, R.id.inputEmail, "an@example.com");
        ((android.widget.RadioButton) booking.findViewById(R.id.rdNoIssue)).setChecked(true);
        B2cSteps.tap(booking, R.id.btContinueBook);
        java.util.List<androidx.fragment.app.Fragment> fs = ((androidx.fragment.app.FragmentActivity) booking).getSupportFragmentManager().getFragments();
        View confirm = fs.get(fs.size() - 1).getView();
        confirm.findViewById(R.id.btContinueBook).performClick();
        Host.idle();
        assertNotNull("terms unticked", B2cSteps.inDialog(booking.getString(R.string.fg_book_unread_term_error_title)));
        ShadowDialog.getLatestDialog().dismiss();
        ((android.widget.CompoundButton) confirm.findViewById(R.id.chkTermBooking)).setChecked(true);
        confirm.findViewById(R.id.btContinueBook).performClick();
        assertTrue("payment", Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(booking).peekNextStartedActivity() != null));
    }

    private static void typeIn(View root, int id, String text) {
        View v = root.findViewById(id);
        java.util.List<android.widget.EditText> edits = new java.util.ArrayList<>();
        collect(v, edits);
        edits.get(edits.size() - 1).setText(text);
        Host.idle();
    }

    private static void collect(View v, java.util.List<android.widget.EditText> out) {
        if (v instanceof android.widget.EditText) out.add((android.widget.EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static android.app.Activity details(ActivityHotelResult result) {
        tapRow(result.findViewById(R.id.rcHotels), 0);
        assertTrue("details", Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(result).peekNextStartedActivity() != null));
        return Host.next(result);
    }

    /** Rules of H7: the last room cannot be removed; a room holds 1–14 adults and 0–6 children. */
    @Test
    public void rules_roomPickerLimits() {
        MainActivity main = hotelTab();
        B2cSteps.tap(main, R.id.vRoomSumary);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup rooms = d.findViewById(R.id.gtListRoom);
        rowOf(rooms, 0).findViewById(R.id.btRemoveRoom).performClick();
        assertEquals(1, rooms.getChildCount());
        for (int i = 0; i < 3; i++) {
            rowOf(rooms, 0).findViewById(R.id.numAdult).findViewById(R.id.vMinus).performClick();
        }
        for (int i = 0; i < 8; i++) {
            rowOf(rooms, 0).findViewById(R.id.gtNumChilds).findViewById(R.id.vPlus).performClick();
        }
        Host.idle();
        assertEquals("1", ((TextView) d.findViewById(R.id.tvTotalAdult)).getText().toString());
        assertEquals("6", ((TextView) d.findViewById(R.id.tvTotalChild)).getText().toString());
        assertEquals(6, ((ViewGroup) rowOf(rooms, 0).findViewById(R.id.gtListChildAge)).getChildCount());
    }

    /** Rules of the pax encoding: hotel "adults-age,age" per room; combo sends ages + 2 and pads missing ages with -1. */
    @Test
    public void rules_paxEncoding() {
        HotelSearchInfo info = HotelSearchInfo.getIns();
        com.vn.pelrira.gtdhotel.model.RoomSumaryModel room2 = new com.vn.pelrira.gtdhotel.model.RoomSumaryModel(2);
        room2.adults = 1;
        room2.childs = 2;
        room2.childAges.add(new com.vn.pelrira.gtdhotel.model.AgeModel(5, "5"));
        info.setRoomSumaryList(new java.util.ArrayList<>(java.util.Arrays.asList(new com.vn.pelrira.gtdhotel.model.RoomSumaryModel(), room2)));
        assertEquals(java.util.Arrays.asList("2", "1-5"), java.util.Arrays.asList(info.getPaxInfosParam()));
        assertEquals(java.util.Arrays.asList("2", "1-7,1"), java.util.Arrays.asList(info.getPaxInfoParamCombo()));
        assertEquals(3, info.adults);
        assertEquals(2, info.child);
    }

    private static String rowName(ActivityHotelResult result, int i) {
        RecyclerView list = result.findViewById(R.id.rcHotels);
        return ((TextView) rowView(list, i).findViewById(R.id.txtHotelName)).getText().toString();
    }

    @Test
    public void h2_pickDestinationIsRemembered() {
        MainActivity main = hotelTab();
        pickPlace(main, "Nha Trang");
        assertEquals("CXR", HotelSearchInfo.getIns().hotelAreaCode);
        assertEquals("Nha Trang", GTAppSettings.getRecentHotel(main).get(0).name);
        // the picker now opens with the recents header (a header row, which cannot be picked) first
        B2cSteps.tap(main, R.id.gtPlaceChoose);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView places = picker.findViewById(R.id.rcPlaces);
        Host.waitUntil(() -> places.getAdapter().getItemCount() > 3);
        tapRow(places, 0);
        assertTrue("header row keeps the picker open", picker.isShowing());
        assertEquals(main.getString(R.string.fg_hotel_place_recent_title), ((TextView) rowView(places, 0).findViewById(R.id.tv_item_hotel_place_header)).getText().toString());
    }

    /** Rule of H2 (the older picker): the picker opens on the popular places. */
    @Test
    public void h2_rule_olderPickerListsPopularPlaces() {
        android.app.Activity form = olderSearchForm();
        B2cSteps.tap(form, R.id.gtPlaceChoose);
        assertTrue("popular places", Host.waitUntil(() -> {
            RecyclerView places = B2cSteps.find(form, R.id.rvl_hotel_place_default);
            return places.getAdapter() != null && places.getAdapter().getItemCount() > 0;
        }));
        assertEquals("Đà Nẵng", ((com.vn.pelrira.gtdhotel.model.HotelSearchPlace) placeAt(B2cSteps.find(form, R.id.rvl_hotel_place_default), 0)).name);
    }

    /** Rule of H1 (the older form): the check-in row opens the calendar on the form's stay. */
    @Test
    public void h1_rule_olderFormCheckInRowOpensTheCalendar() {
        android.app.Activity form = olderSearchForm();
        B2cSteps.tap(form, R.id.lnCheckInDate);
        com.vn.pelrira.core.calendar.CalendarPickerView calendar = B2cSteps.find(form, R.id.calendarView);
        assertNotNull("calendar", calendar);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        com.vn.pelrira.core.utils.GTHomeData stay = com.vn.pelrira.core.utils.GTHomeData.getInstance();
        assertEquals(List.of(day.format(stay.dayFrom.getTime()), day.format(stay.dayTo.getTime())),
                calendar.getSelectedDates().stream().map(day::format).collect(java.util.stream.Collectors.toList()));
    }

    /** Rule of H5 (the older detail): a product card shows the product's name and short description. */
    @Test
    public void h5_rule_olderDetailProductCardShowsNameAndDescription() {
        MainActivity main = B2cSteps.start();
        com.vn.pelrira.gtdhotel.model.Product product = new com.vn.pelrira.gtdhotel.model.Product();
        product.productName = "Deluxe";
        product.shortDescription = "<b>Hướng biển</b>";
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(main));
        list.setAdapter(new com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailRoomAdapter(main, List.of(product), "EXPEDIA", null));
        View card = rowView(list, 0);
        assertEquals("Deluxe", ((TextView) card.findViewById(R.id.tv_hotel_detail_room_name)).getText().toString());
        assertEquals("Hướng biển", ((TextView) card.findViewById(R.id.tv_hotel_detail_short_desr)).getText().toString());
    }

    // ---- steps

    /** The older hotel search form (lib.ui.hotels), shown in its own screen. */
    private android.app.Activity olderSearchForm() {
        MainActivity main = B2cSteps.start();
        com.vn.pelrira.core.activities.GTActivityFragment.showFragment(main, new com.vn.pelrira.lib.ui.hotels.FgHotelSearch());
        return Host.next(main);
    }

    private MainActivity hotelTab() {
        MainActivity main = B2cSteps.start();
        B2cSteps.tab(main, MainActivity.ACTION_HOTEL);
        return main;
    }

    private void pickPlace(android.app.Activity main, String name) {
        B2cSteps.tap(main, R.id.gtPlaceChoose);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((GTSearchBox) picker.findViewById(R.id.gtSearchBox)).setValue(name);
        RecyclerView places = picker.findViewById(R.id.rcPlaces);
        assertTrue("places found", Host.waitUntil(() -> places.getAdapter().getItemCount() > 0
                && name.equals(((com.vn.pelrira.gtdhotel.model.HotelSearchPlace) placeAt(places, 0)).name)));
        tapRow(places, 0);
    }

    private static Object placeAt(RecyclerView list, int i) {
        return ((com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter<?>) list.getAdapter()).getItem(i);
    }

    /** Rooms and guests: add a second room with one child of the given age (H7's picker). */
    private void twoRoomsWithChild(MainActivity main, int age) {
        B2cSteps.tap(main, R.id.vRoomSumary);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btAddList).performClick();
        Host.idle();
        ViewGroup rooms = d.findViewById(R.id.gtListRoom);
        View room2 = rowOf(rooms, 1);
        room2.findViewById(R.id.gtNumChilds).findViewById(R.id.vPlus).performClick();
        Host.idle();
        ViewGroup ages = rowOf(rooms, 1).findViewById(R.id.gtListChildAge);
        rowOf(ages, 0).performClick();
        Host.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelPicker wheel = find(picker.getWindow().getDecorView(), WheelPicker.class);
        wheel.setSelectedItemPosition(age);
        Host.findText(picker.getWindow().getDecorView(), "OK").performClick();
        Host.idle();
        d.findViewById(R.id.btFinish).performClick();
        Host.idle();
    }

    private ActivityHotelResult search(android.app.Activity main) {
        B2cSteps.tap(main, R.id.btSearchHotel);
        ActivityHotelResult result = Host.next(main);
        assertTrue("hotels listed", Host.waitUntil(() -> {
            RecyclerView list = result.findViewById(R.id.rcHotels);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        return result;
    }

    private static View rowOf(ViewGroup list, int i) {
        return list.getChildAt(i);
    }

    private static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View rowView(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    /** Taps a row as the list shows it, bound by the list's own adapter. */
    static View tapRow(RecyclerView list, int row) {
        View v = rowView(list, row);
        v.performClick();
        Host.idle();
        return v;
    }
}
