package app.pelrira.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.customer.R;
import app.pelrira.gtdflightui.FlightUiJobsTest;
import app.pelrira.run.Host;
import com.vn.pelrira.core.widgets.GTSearchBox;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerView;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * M1: in the B2C app's flight booking form, a passenger row's picker (FgCustomerPicker) lists the
 * signed-in user's saved travellers from the stand-in and fills the row with the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPickerJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Before
    public void setUp() {
        FlightTrip.newInstance();
    }

    @Test
    public void m1_pickSavedTravellerFillsPassenger() {
        ViewGroup passengers = bookingForm();
        GTPassengerView adult = (GTPassengerView) passengers.getChildAt(0);
        RecyclerView list = openPicker(adult);
        assertTrue("travellers listed", Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        int row = 0;
        while (list.getAdapter().getItemViewType(row) == 0) {
            row++;
        }
        View item = FlightUiJobsTest.tapRow(list, row, R.id.frame);
        String picked = ((TextView) item.findViewById(R.id.tvRowText)).getText().toString();
        assertEquals(picked, adult.getUpdateEntity().toString());
        assertTrue(adult.getUpdateEntity().firstName.length() > 0);
    }

    /** Rule of M1: abroad, the picked traveller's saved passport expiry fills the row. */
    @Test
    public void m1_pickAbroadFillsThePassportExpiry() {
        GTPassengerView adult = (GTPassengerView) bookingForm("BKK").getChildAt(0);
        RecyclerView list = openPicker(adult);
        assertTrue("travellers listed", Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        RecyclerView.Adapter a = list.getAdapter();
        int row = -1;
        TextView name = null;
        while (name == null || !name.getText().toString().endsWith(" AN")) { // the user's own record, which holds the passport
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(++row));
            a.bindViewHolder(h, row);
            name = h.itemView.findViewById(R.id.tvRowText);
        }
        FlightUiJobsTest.tapRow(list, row, R.id.frame);
        assertEquals("01/01/2030", ((GTInputDate) adult.findViewById(R.id.inputPassportExpired)).getEditText().getText().toString());
    }

    /** Rule of M1: when no saved traveller fits the row's age (an infant here), the no-result view shows. */
    @Test
    public void m1_noTravellerOfThatAgeShowsNoResult() {
        ViewGroup passengers = bookingForm();
        RecyclerView list = openPicker((GTPassengerView) passengers.getChildAt(1));
        View noResult = ShadowDialog.getLatestDialog().findViewById(R.id.vNoResult);
        assertTrue("no-result view", Host.waitUntil(() -> noResult.getVisibility() == View.VISIBLE));
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    /** Rule of M1: a search that matches no saved traveller empties the list. */
    @Test
    public void m1_searchWithNoMatchEmptiesList() {
        ViewGroup passengers = bookingForm();
        RecyclerView list = openPicker((GTPassengerView) passengers.getChildAt(0));
        assertTrue("travellers listed", Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        ((GTSearchBox) ShadowDialog.getLatestDialog().findViewById(R.id.gtSearchBox)).edtSearch.setText("Zzq");
        Host.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Starts the B2C app, signs in, searches the preset flight for one adult and one infant, picks
     * the first flight and fare and continues to the booking form. Returns its passenger list.
     */
    private ViewGroup bookingForm() {
        return bookingForm(null);
    }

    /** As bookingForm(), to this arrival airport when one is given. */
    private ViewGroup bookingForm(String to) {
        MainActivity main = B2cSteps.start();
        B2cSteps.logIn(main);
        B2cSteps.tab(main, MainActivity.ACTION_FLIGHT);
        if (to != null) {
            Host.tap(main, R.id.gtPlaceArrive);
            assertTrue(Host.waitUntil(() -> Host.v(main, R.id.edtSearch) != null));
            ((TextView) Host.v(main, R.id.edtSearch)).setText(to);
            assertTrue(Host.waitUntil(() -> Host.text(main, "(" + to + ")") != null));
            Host.text(main, "(" + to + ")").performClick();
            Host.idle();
        }
        B2cSteps.find(main, R.id.numInfant).findViewById(R.id.vPlus).performClick();
        B2cSteps.tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        assertTrue("flights listed", Host.waitUntil(() -> {
            View list = B2cSteps.find(flight, R.id.recycleView);
            return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0;
        }));
        ((RecyclerView) B2cSteps.find(flight, R.id.recycleView)).getChildAt(0).performClick();
        assertTrue("fares listed", Host.waitUntil(() -> {
            RecyclerView.Adapter fares = ((RecyclerView) B2cSteps.find(flight, R.id.recycleView)).getAdapter();
            return fares != null && fares.getItemCount() > 0;
        }));
        FlightUiJobsTest.tapRow(B2cSteps.find(flight, R.id.recycleView), 0, R.id.btSelectCabinClass);
        assertTrue("trip summary", Host.waitUntil(() -> shown(flight, R.id.btContinueBook) != null));
        shown(flight, R.id.btContinueBook).performClick();
        assertTrue("draft booking", Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
        Activity booking = Host.next(flight);
        assertTrue(booking instanceof ActivityBooking);
        assertTrue("passenger rows", Host.waitUntil(() -> {
            ViewGroup rows = B2cSteps.find(booking, R.id.gtListPassenger);
            return rows != null && rows.getChildCount() == 2;
        }));
        return B2cSteps.find(booking, R.id.gtListPassenger);
    }

    /** The shown view with this id: in a showing dialog (modal screens), else in the activity's screens. */
    private static View shown(Activity a, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        View v = B2cSteps.find(a, id);
        return v != null && v.isShown() ? v : null;
    }

    private RecyclerView openPicker(GTPassengerView row) {
        View button = row.findViewById(R.id.btPaxPicker);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.findViewById(R.id.recycleView);
    }
}
