package com.vn.pelrira.lib.ui.combo;

import static app.pelrira.b2b.B2bSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.run.Host;
import com.vn.pelrira.core.ui.GTDateViewChooseHotel;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTPlaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** Combo (flight + hotel) jobs, from the B2B dashboard's combo button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = B2BApplication.class, qualifiers = "w360dp-h1600dp")
public class ComboJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void c01_searchShowsFlightsAndHotelsWithTotals() {
        Activity results = Host.next(search(form()));
        assertEquals("com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity", results.getClass().getName());
        assertTrue(Host.waitUntil(() -> v(results, R.id.rv) instanceof RecyclerView && ((RecyclerView) v(results, R.id.rv)).getChildCount() > 0));
        assertTrue(Host.waitUntil(() -> v(results, R.id.gtFlightViewDeparture) != null));
        assertNotNull(v(results, R.id.tvTotalPrice));
    }

    @Test
    public void c01_moreThan28NightsIsRejected() {
        Activity form = form();
        GTDateViewChooseHotel in = v(form, R.id.gtCheckInHotel);
        ((GTDateViewChooseHotel) v(form, R.id.gtCheckOutHotel)).setValue(GTDateUtils.getDayAfter(GTDateUtils.daysBetween(new java.util.Date(), in.getEntity()) + 31));
        search(form);
        assertNotNull(text(form, form.getString(R.string.combo_screen_edit_search_error_night_count)));
    }

    @Test
    public void c03_hotelRowOpensComboHotelDetail() {
        Activity results = results();
        ((RecyclerView) v(results, R.id.rv)).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> shown(results, "ComboHotelDetailFragment")));
    }

    // ---- steps ----

    private static Activity results() {
        Activity results = Host.next(search(form()));
        assertTrue(Host.waitUntil(() -> v(results, R.id.rv) instanceof RecyclerView && ((RecyclerView) v(results, R.id.rv)).getChildCount() > 0));
        assertTrue(Host.waitUntil(() -> v(results, R.id.gtFlightViewDeparture) != null));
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
        MainActivityB2B main = loggedIn();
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
