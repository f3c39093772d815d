package com.vn.pelrira.lib.ui.flights;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FlightBookingJobsTest {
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
    public void explore() {
        Activity main = start();
        tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        waitRows(flight);
        tapRow(flight, 0);
        Host.waitUntil(() -> v(flight, R.id.btSelectCabinClass) != null);
        tap(flight, R.id.btSelectCabinClass);
        tap(flight, R.id.btContinueBook);
        Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(flight).peekNextStartedActivity() != null);
        Activity booking = Host.next(flight);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.gtListPassenger) != null));
        View pax = v(booking, R.id.gtListPassenger);
        ((android.widget.RadioButton) pax.findViewById(R.id.rdMale)).setChecked(true);
        type(pax.findViewById(R.id.inputLastName), "Nguyen");
        type(pax.findViewById(R.id.inputFirstName), "Van An");
        View contact = v(booking, R.id.gtListContact);
        type(contact.findViewById(R.id.inputFirstName), "Van An");
        type(contact.findViewById(R.id.inputLastName), "Nguyen");
        type(contact.findViewById(R.id.inputPhone), "0901234567");
        type(contact.findViewById(R.id.inputEmail), "an@example.com");
        ((com.vn.pelrira.lib.ui.custom.inputs.GTInputDate) pax.findViewById(R.id.inputBirthday)).setValue(new java.util.Date(90, 0, 15));
        tap(booking, R.id.rdNoIssue);
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkBookSsrInsurance) != null));
        tap(booking, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(booking, R.id.chkTermBooking) != null));
        ((android.widget.CheckBox) v(booking, R.id.chkTermBooking)).setChecked(true);
        tap(booking, R.id.btContinueBook);
        Host.waitUntil(() -> v(booking, R.id.btGetOTP) != null);
        tap(booking, R.id.btGetOTP);
        Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(booking).peekNextStartedActivity() != null);
        Activity pay = Host.next(booking);
        System.out.println("PAY " + pay);
        Host.waitUntil(() -> false);
        dumpTop(pay);
    }

    // ---- steps shared by the tests ----

    /** Launcher → MainActivity on its flight tab (SGN → HAN preset). */
    private static Activity start() {
        Activity main = Host.next(Host.launch(GTSplashActivity.class));
        assertTrue(Host.waitUntil(() -> v(main, R.id.btSearchFlight) != null));
        return main;
    }

    /** Shown views under which to look, top first: shown dialogs, the activity's fragments (last added first), the window. */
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

    private static Activity owner(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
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

    /** Types into the last edit field under the view (phone inputs: the number after the code). */
    private static void type(View in, String s) {
        List<android.widget.EditText> es = new ArrayList<>();
        edits(in, es);
        es.get(es.size() - 1).setText(s);
        Host.idle();
    }

    private static void edits(View v, List<android.widget.EditText> out) {
        if (v instanceof android.widget.EditText) {
            out.add((android.widget.EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void waitRows(Activity a) {
        assertTrue(Host.waitUntil(() -> {
            View r = v(a, R.id.recycleView);
            return r instanceof RecyclerView && ((RecyclerView) r).getChildCount() > 0;
        }));
    }

    private static void tapRow(Activity a, int i) {
        ((RecyclerView) v(a, R.id.recycleView)).getChildAt(i).performClick();
        Host.idle();
    }

    private static void dumpTop(Activity a) {
        StringBuilder sb = new StringBuilder();
        Host.dump(roots(a).get(0), 0, sb);
        System.out.println("---- " + a.getClass().getSimpleName() + "\n" + sb);
    }
}
