/*
 * Drives the flight module under Robolectric the way its host starts it, with a fresh stub server
 * around each test. One test searches, picks places and makes a draft booking. The other checks
 * the passenger counter rule. The static draftBooking helper is shared with the payment tests. It
 * walks the search form, results list, fare options and trip summary until
 * GTFlightState.flightBookingNumber is set. current finds the screen on top, and tapRow clicks
 * list rows through their own adapter.
 */
package app.pelrira.gtdflightui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.ui.GTNumInputView;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.widgets.GTSearchBox;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightPlace;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** M2: the flight module (gtdflightui) started as its host starts it, up to a draft booking. */
@RunWith(RobolectricTestRunner.class)
public class FlightUiJobsTest {
    /**
     * Host.Server starts the stub server before each test. After the test it waits until no OkHttp
     * call thread is left, idles the main looper and stops the server.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Before
    public void setUp() {
        // Runs before each test so that the trip read later through FlightTrip.getInstance() holds
        // only this test's places and passenger counts.
        FlightTrip.newInstance();
    }

    @Test
    public void m2_searchFlightsUpToDraftBooking() {
        // The int extra of 1 is how the host opens the form; Host.launch creates, starts and
        // resumes the activity, then idles the main looper.
        Activity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FlightActivity.class)
                .putExtra(GTActivity.DEFAULT_INT_PARAMS, 1));
        // SGN → HAN as the form opens; pick Đà Nẵng as the arrival, then swap the two places
        form.findViewById(R.id.gtPlaceArrive).performClick();
        // Idling runs the work the click posted, so the place picker dialog exists before
        // getLatestDialog reads it.
        Host.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((GTSearchBox) picker.findViewById(R.id.gtSearchBox)).edtSearch.setText("DAD");
        RecyclerView places = picker.findViewById(R.id.recycleView);
        // Place answers come back on OkHttp threads and are posted to the main looper, so this
        // polls for up to a minute. It checks that the first row's code is DAD, not just that rows
        // exist, because an earlier list can still be showing.
        assertTrue("airport found", Host.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0
                && "DAD".equals(((FlightPlace) ((GTBaseComplexAdapter<?>) places.getAdapter()).getItem(0)).code)));
        // Row 0 with id 0 clicks the whole row: the trip goes from SGN → HAN to SGN → DAD, and the
        // swap below turns it into DAD → SGN.
        tapRow(places, 0, 0);
        form.findViewById(R.id.btRevertPlace).performClick();
        // the results header shows the picked place by its city
        assertEquals("Đà Nẵng (DAD)", FlightTrip.getInstance().getDepartureString());
        // Runs the full booking path from this form, so the stored booking must carry the swapped
        // places, from DAD and to SGN.
        String draft = draftBooking(form);
        // Reads back what the stub server stored under the announced number; null would mean the
        // booking request never reached it.
        JsonObject stored = StubServer.booking(draft);
        assertNotNull("draft " + draft + " stored", stored);
        assertEquals("DAD", stored.get("fromLocationCode").getAsString());
        assertEquals("SGN", stored.get("toLocationCode").getAsString());
    }

    /** Rule of M2: infants never outnumber adults; lowering the adults lowers the infants. */
    @Test
    public void m2_infantsFollowAdultsDown() {
        Activity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FlightActivity.class)
                .putExtra(GTActivity.DEFAULT_INT_PARAMS, 1));
        // Opens the passenger dialog; the counters are read straight from its GTNumInputViews.
        form.findViewById(R.id.gtPassengerQty).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GTNumInputView adults = dialog.findViewById(R.id.numAdult);
        GTNumInputView infants = dialog.findViewById(R.id.numInfant);
        // One plus takes adults from one to two; the final asserts read 1 after one plus and one
        // minus.
        adults.findViewById(R.id.vPlus).performClick();
        infants.findViewById(R.id.vPlus).performClick();
        infants.findViewById(R.id.vPlus).performClick();
        infants.findViewById(R.id.vPlus).performClick();
        // Three taps on the infant plus stop at 2, the current number of adults.
        assertEquals(2, infants.getValue());
        // Lowering adults from 2 to 1 pulls infants down from 2 to 1 as well.
        adults.findViewById(R.id.vMinus).performClick();
        assertEquals(1, infants.getValue());
        // Finish hands the dialog's counts to the trip; the idle lets that work run before the
        // trip is read.
        dialog.findViewById(R.id.btFinish).performClick();
        Host.idle();
        assertEquals(1, FlightTrip.getInstance().getAdults());
        assertEquals(1, FlightTrip.getInstance().getInfants());
    }

    /**
     * From the module's search form: search, pick a flight with several fares, pick a fare,
     * continue; returns the draft booking number the module announced.
     */
    public static String draftBooking(Activity searchForm) {
        // the module runs in its own host process: no listeners left over from other apps' tests in this JVM
        GTFlightState.getIns().deleteObservers();
        // The wait at the end accepts any non-null number, so a number left from an earlier call
        // would end it at once; clearing it first avoids that.
        GTFlightState.flightBookingNumber = null;
        searchForm.findViewById(R.id.btSearchFlight).performClick();
        // Host.next launches the intent the form started last, which is the results screen; it
        // returns null if the search started nothing.
        FragmentActivity results = Host.next(searchForm);
        assertNotNull("results screen started", results);
        // Waits until the flights list fragment is on top and has items; earlier fragments of the
        // results screen can be on top before that.
        assertTrue("flights listed", Host.waitUntil(() -> current(results) instanceof FgFlightsResultNew
                && !((FgFlightsResultNew) current(results)).getItems().isEmpty()));
        FgFlightsResultNew list = (FgFlightsResultNew) current(results);
        List<FlightModel> flights = list.getItems();
        // Walks to the first flight offering more than one fare. For example, fare counts 1, 1, 3
        // give row 2.
        int row = 0;
        while (flights.get(row).totalPricedItinerary <= 1) {
            row++;
        }
        // Tapping the flight replaces the list with the fare options fragment.
        tapRow(list.getRecyclerView(), row, 0);
        assertTrue("fare options listed", Host.waitUntil(() -> current(results) instanceof FgFlightOption
                && ((FgFlightOption) current(results)).getItems().size() > 1));
        FgFlightOption options = (FgFlightOption) current(results);
        // Clicks the cabin class button inside the first fare row, not the row itself, to choose
        // that fare.
        tapRow(options.getRecyclerView(), 0, R.id.btSelectCabinClass);
        assertTrue("trip summary", Host.waitUntil(() -> current(results) instanceof FgFlightTrip));
        // Continuing from the trip summary sends the draft booking whose number the module then
        // publishes.
        current(results).getView().findViewById(R.id.btContinueBook).performClick();
        assertTrue("draft booking announced", Host.waitUntil(() -> GTFlightState.flightBookingNumber != null));
        return GTFlightState.flightBookingNumber;
    }

    /**
     * Walks the fragment list from the last added back to the first and returns the newest one
     * that has a view. Fragments without a view are skipped; the result is null when none has one.
     */
    static Fragment current(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getView() != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps a row (or the view with that id in it) as the list shows it: bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View tapRow(RecyclerView list, int row, int id) {
        // Creates a fresh holder of the row's own view type and binds it through the adapter. The
        // click listeners are then the ones the adapter sets, whether or not the RecyclerView has
        // laid out that row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        (id == 0 ? holder.itemView : holder.itemView.findViewById(id)).performClick();
        // Runs the work the click posted before returning, so callers see its effect.
        Host.idle();
        // Returns the bound row so that callers can read the texts it was given.
        return holder.itemView;
    }
}
