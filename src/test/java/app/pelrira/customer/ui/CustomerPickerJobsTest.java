package app.pelrira.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.customer.R;
import app.pelrira.gtdflightui.FlightActivity;
import app.pelrira.gtdflightui.FlightUiJobsTest;
import app.pelrira.run.Host;
import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.networking.GTAppSettings;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/**
 * M1: in the B2C app's flight booking form, a passenger row's picker (FgCustomerPicker) lists the
 * signed-in user's saved travellers from the stand-in and fills the row with the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPickerJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        FlightTrip.newInstance();
        FlightTrip.getInstance().setInfant(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void m1_pickSavedTravellerFillsPassenger() {
        ViewGroup passengers = bookingForm();
        GTPassengerView adult = (GTPassengerView) passengers.getChildAt(0);
        RecyclerView list = openPicker(adult);
        assertTrue("travellers listed", Host.waitUntil(() -> list.getAdapter().getItemCount() > 1));
        int row = 0;
        while (list.getAdapter().getItemViewType(row) == 0) {
            row++;
        }
        View item = FlightUiJobsTest.tapRow(list, row, R.id.frame);
        String picked = ((TextView) item.findViewById(R.id.tvRowText)).getText().toString();
        assertEquals(picked, adult.getUpdateEntity().toString());
        assertTrue(adult.getUpdateEntity().firstName.length() > 0);
    }

    /** Rule of M1: when no saved traveller fits the row's age (an infant here), the no-result view shows. */
    @Test
    public void m1_noTravellerOfThatAgeShowsNoResult() {
        ViewGroup passengers = bookingForm();
        RecyclerView list = openPicker((GTPassengerView) passengers.getChildAt(1));
        View noResult = ShadowDialog.getLatestDialog().findViewById(R.id.vNoResult);
        assertTrue("no-result view", Host.waitUntil(() -> noResult.getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Starts the B2C app, signs in on the account tab, makes a draft booking with the flight
     * module; the flight tab's listener then opens the booking form. Returns its passenger list.
     */
    private ViewGroup bookingForm() {
        MainActivity main = Host.next(Host.launch(GTSplashActivity.class));
        main.showTab(3);
        Host.idle();
        ((TextInputLayout) main.findViewById(R.id.inputEmail)).getEditText().setText("khach@example.com");
        ((TextInputLayout) main.findViewById(R.id.inputPassword)).getEditText().setText("Khach@123");
        main.findViewById(R.id.btLogin).performClick();
        assertTrue("signed in", Host.waitUntil(() -> GTAppSettings.userHasLogin(main)));
        main.showTab(2);
        Host.waitUntil(() -> false);

        Activity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FlightActivity.class)
                .putExtra(GTActivity.DEFAULT_INT_PARAMS, 1));
        FlightUiJobsTest.draftBooking(form);
        Activity booking = Host.next(main);
        assertTrue(booking instanceof ActivityBooking);
        ViewGroup passengers = booking.findViewById(R.id.gtListPassenger);
        assertTrue("passenger rows", Host.waitUntil(() -> passengers.getChildCount() == 2));
        return passengers;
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
