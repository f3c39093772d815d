/*
 * Drives the payment module as its host opens it, for a draft booking made through the flight
 * module in setUp. Each test may first set the stored booking's status to BOOKED on the stub
 * server. It then calls payWith, which starts the payment screen for the booking, picks a method
 * row, waits for the fee and presses next. Assertions read the booking the stub server keeps: the
 * payment type it recorded, the total shown and the gateway page opened. current and findWebView
 * find the top fragment and the web view inside it.
 */
package app.pelrira.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.pelrira.gtdflightui.FlightActivity;
import app.pelrira.gtdflightui.FlightUiJobsTest;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** M4: the payment module started as its host starts it, for a booking made with the flight module. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Starts the stub server before each test and stops it after any open HTTP calls are done;
     * setUp runs inside it.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    /**
     * The flight form activity; the payment screen is started from it.
     */
    private GTActivity host;
    /**
     * The draft booking number that every test pays for.
     */
    private String booking;

    @Before
    public void setUp() {
        // Starts the trip over, so the flight form opens as it would on its own.
        FlightTrip.newInstance();
        host = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FlightActivity.class)
                .putExtra(GTActivity.DEFAULT_INT_PARAMS, 1));
        // Makes the draft booking through the flight module, exactly as the flight tests do.
        booking = FlightUiJobsTest.draftBooking(host);
    }

    @Test
    public void m4_payHeldBookingOpensGatewayPage() {
        // Marks the stored booking as held, which the payment answer needs in order to send the
        // gateway on.
        StubServer.booking(booking).addProperty("status", "BOOKED");
        // Method row 6 of the payment options list.
        FragmentActivity payment = payWith(6);
        JsonObject stored = StubServer.booking(booking);
        // paymentType stays JSON null until the payment request reaches the stub server.
        assertTrue("paid", Host.waitUntil(() -> !stored.get("paymentType").isJsonNull()));
        assertEquals("MOMO", stored.get("paymentType").getAsString());
        // The total shown must be the sum of base fare, tax and payment fee. For example,
        // 1,000,000 + 100,000 + 20,000 must show as priceString(1,120,000).
        long total = stored.get("baseFare").getAsLong() + stored.get("tax").getAsLong() + stored.get("paymentFee").getAsLong();
        assertEquals(GTStringUtils.priceString(total).toString(), ((TextView) payment.findViewById(R.id.tvPaymentTotal)).getText().toString());
        assertTrue("gateway page", Host.waitUntil(() -> current(payment) instanceof FgPaymentWebView));
        WebView web = findWebView(current(payment).getView());
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The gateway page opens at the stub server's gateway path, with this booking number as
        // its first query parameter.
        assertTrue(url, url.startsWith("http://localhost:8737/payment/gateway?bookingNumber=" + booking));
    }

    /** The second provider's card option is paid like the first's and opens its gateway page. */
    @Test
    public void m4_payWithSecondProviderCardOpensGatewayPage() {
        StubServer.booking(booking).addProperty("status", "BOOKED");
        // Method row 2, the second provider's card option.
        FragmentActivity payment = payWith(2);
        JsonObject stored = StubServer.booking(booking);
        assertTrue("paid", Host.waitUntil(() -> !stored.get("paymentType").isJsonNull()));
        // The type recorded for that row must be VNPAY_CREDIT.
        assertEquals("VNPAY_CREDIT", stored.get("paymentType").getAsString());
        assertTrue("gateway page", Host.waitUntil(() -> current(payment) instanceof FgPaymentWebView));
    }

    /** Rule of M4: an answer without an auth URL (a booking not yet held) gives the network alert. */
    @Test
    public void m4_noAuthUrlShowsNetworkAlert() {
        // No status is set here, so the answer carries no auth URL.
        FragmentActivity payment = payWith(6);
        // Waits until a shown dialog contains the connection alert text.
        assertTrue("alert", Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "kiểm tra lại kết nối") != null));
        // No web view fragment may have been added.
        for (Fragment f : payment.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof FgPaymentWebView);
        }
    }

    /** Rule of M4: the screen recreated after a configuration change still pays for its booking. */
    @Test
    public void m4_recreatedScreenStillPaysTheBooking() {
        StubServer.booking(booking).addProperty("status", "BOOKED");
        // The screen is recreated once before a method is picked.
        payWith(6, true);
        assertTrue("paid", Host.waitUntil(() -> !StubServer.booking(booking).get("paymentType").isJsonNull()));
    }

    private FragmentActivity payWith(int method) {
        // Pays without recreating the screen.
        return payWith(method, false);
    }

    /** Opens the payment module for the booking (recreated once if asked), picks the method at that row and pays. */
    private FragmentActivity payWith(int method, boolean recreate) {
        // The static entry point starts the payment activity from the host screen.
        GTActivityPayment.payforBooking(host, booking);
        // Takes the intent host started and builds the payment activity through create, start and
        // resume.
        ActivityController<GTActivityPayment> screen = Robolectric.buildActivity(GTActivityPayment.class, shadowOf(host).getNextStartedActivity()).setup();
        if (recreate) {
            // Recreating destroys the activity and builds it anew, as a configuration change does.
            screen.recreate();
        }
        Host.idle();
        FragmentActivity payment = screen.get();
        assertTrue(payment instanceof GTActivityPayment);
        // The method picker must be the top fragment; the cast fails otherwise.
        FgSelectPaymethod select = (FgSelectPaymethod) current(payment);
        ((android.view.ViewGroup) select.getView().findViewById(R.id.gtPaymentOption)).getChildAt(method).performClick();
        // Waits until the fee for the picked method has arrived, since the total checked later
        // includes it.
        assertTrue("fee loaded", Host.waitUntil(() -> select.paymentInfo.getPaymentFee() > 0));
        // The dialog showing before the tap, so that a newer dialog counts as an answer below.
        Dialog before = ShadowDialog.getLatestDialog();
        select.getView().findViewById(R.id.btNextPayment).performClick();
        // Stops on either outcome: a recorded payment type or a new dialog. Callers assert which
        // one happened.
        Host.waitUntil(() -> !StubServer.booking(booking).get("paymentType").isJsonNull() || ShadowDialog.getLatestDialog() != before);
        return payment;
    }

    /**
     * Unlike the flight tests' current, this takes the last fragment even without a view; it
     * returns null when there are none.
     */
    private static Fragment current(FragmentActivity activity) {
        java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /**
     * Searches the views depth first and returns the first WebView found, or null.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
