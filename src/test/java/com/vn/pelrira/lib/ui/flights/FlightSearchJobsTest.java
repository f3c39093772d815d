package com.vn.pelrira.lib.ui.flights;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.google.android.material.tabs.TabLayout;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import com.vn.pelrira.lib.ui.booking.flight.FgBookSsr;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import com.vn.pelrira.lib.ui.flights.search.FgFlightsReturnVerisonNew;
import com.vn.pelrira.lib.ui.hotels.FgDatePickerHorizital;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** B2C flight result jobs: return leg, date change, filter, baggage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FlightSearchJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{FlightTrip.class.getDeclaredField("instance"),
                FlightTrip.class.getDeclaredField("tmpInstance"), GTAppSettings.class.getDeclaredField("pref")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void f04_roundTripPickDepartureFareListsReturnFlights() {
        Activity main = start();
        ((TabLayout) v(main, R.id.tabLayout)).getTabAt(1).select();
        Host.idle();
        assertTrue(FlightTrip.getInstance().isRoundTrip);
        Activity flight = search(main);
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null));
        tap(flight, R.id.btSelectCabinClass);
        tap(flight, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> find(flight, FgFlightsReturnVerisonNew.class) != null && rows(flight) != null));
        assertNotNull(text(flight, "HAN - SGN"));
    }

    @Test
    public void f05_changeDateOnResultsReplacesTheList() {
        Activity flight = search(start());
        String before = GTFlightAPI.currentFlightSearchId;
        DateTime day = new DateTime(FlightTrip.getInstance().getDepartureDate()).plusDays(1).withTimeAtStartOfDay();
        tap(flight, R.id.lnChangeDate);
        assertTrue(Host.waitUntil(() -> find(flight, FgDatePickerHorizital.class) != null));
        ((FgDatePickerHorizital) find(flight, FgDatePickerHorizital.class)).onDateSelected(day);
        assertTrue(Host.waitUntil(() -> !before.equals(GTFlightAPI.currentFlightSearchId) && rows(flight) != null));
        assertEquals(day.toLocalDate(), new DateTime(FlightTrip.getInstance().getDepartureDate()).toLocalDate());
    }

    @Test
    public void f06_filterEveningDeparturesRefetchesTheList() {
        Activity flight = search(start());
        tap(flight, R.id.lnFilter);
        Activity filter = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(filter, R.id.recycleView_flight_filter) != null
                && ((RecyclerView) v(filter, R.id.recycleView_flight_filter)).getChildCount() > 4));
        RecyclerView opts = (RecyclerView) v(filter, R.id.recycleView_flight_filter);
        opts.getChildAt(4).findViewById(R.id.cb_flight_filter).performClick(); // time: after 18:00
        tap(filter, R.id.btApplyFlightFilter);
        assertTrue(Host.waitUntil(() -> rows(flight) != null && rows(flight).getChildCount() == 1));
        assertEquals("19:45", ((TextView) rows(flight).getChildAt(0).findViewById(R.id.tvDepartureTime)).getText().toString());
    }

    @Test
    public void f11_pickBaggageShowsTheBadgeAndAddsToTheTotal() {
        Activity booking = toBooking(search(start()));
        fill(booking);
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.vFlightBaggage) != null && v(booking, R.id.vFlightBaggage).isEnabled()
                && com.vn.pelrira.lib.repository.GTCacheRepository.Ins().flightTripSsrOffer != null));
        tap(booking, R.id.vFlightBaggage);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtBaggageList) != null && ((ViewGroup) v(booking, R.id.gtBaggageList)).getChildCount() > 1));
        ViewGroup bags = (ViewGroup) v(booking, R.id.gtBaggageList);
        bags.getChildAt(bags.getChildCount() - 1).performClick();
        tap(booking, R.id.btFinishSelectBaggage);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.tvHasBaggage) != null));
        assertTrue(((FgBookSsr) find(booking, FgBookSsr.class)).getBooking().totalSsrValue > 0);
    }

    // ---- steps ----

    private static Activity start() {
        Activity main = Host.next(Host.launch(GTSplashActivity.class));
        assertTrue(Host.waitUntil(() -> v(main, R.id.btSearchFlight) != null));
        return main;
    }

    private static Activity search(Activity main) {
        tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        assertTrue(Host.waitUntil(() -> rows(flight) != null));
        return flight;
    }

    /** First flight, its first fare, continue: the draft booking screen. */
    private static Activity toBooking(Activity flight) {
        rows(flight).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null));
        tap(flight, R.id.btSelectCabinClass);
        tap(flight, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
        Activity booking = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtListPassenger) != null));
        return booking;
    }

    private static void fill(Activity booking) {
        ViewGroup pax = (ViewGroup) v(booking, R.id.gtListPassenger);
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
        tap(booking, R.id.rdNoIssue);
    }

    private static void type(View in, String s) {
        List<EditText> es = new ArrayList<>();
        edits(in, es);
        es.get(es.size() - 1).setText(s);
        Host.idle();
    }

    private static void edits(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static RecyclerView rows(Activity a) {
        View r = v(a, R.id.recycleView);
        return r instanceof RecyclerView && ((RecyclerView) r).getChildCount() > 0 ? (RecyclerView) r : null;
    }

    /** An added fragment of this class anywhere under the activity (child managers included). */
    private static Fragment find(Activity a, Class<?> c) {
        return a instanceof FragmentActivity ? find(((FragmentActivity) a).getSupportFragmentManager(), c) : null;
    }

    private static Fragment find(FragmentManager fm, Class<?> c) {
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

    private static List<View> roots(Activity a) {
        List<View> out = new ArrayList<>();
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            if (ds.get(i).isShowing() && owner(ds.get(i).getContext()) == a) {
                out.add(ds.get(i).getWindow().getDecorView());
            }
        }
        if (a instanceof FragmentActivity) {
            List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
            for (int i = fs.size() - 1; i >= 0; i--) {
                if (fs.get(i).getView() != null) {
                    out.add(fs.get(i).getView());
                }
            }
        }
        out.add(a.getWindow().getDecorView());
        return out;
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static View v(Activity a, int id) {
        for (View root : roots(a)) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(Activity a, String s) {
        for (View root : roots(a)) {
            TextView t = Host.findText(root, s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void tap(Activity a, int id) {
        View view = v(a, id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), view);
        view.performClick();
        Host.idle();
    }
}
