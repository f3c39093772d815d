/*
 * Robolectric tests run the B2B app on a tall screen and pay the held booking HELD from agency
 * 301's balance. Each payment test first reaches the balance sheet through openBalanceSheet: the
 * bookings tab, the booking's pay button, then the first payment option. It then pays by
 * fingerprint or password and checks the started activity and the server's paymentStatus and
 * balance. The refusal tests confirm that the booking stays PENDING and the balance is unchanged.
 * The recreation tests take the rebuilt activity out of the shadow's controller by reflection.
 */
package com.vn.pelrira.lib.ui.payments;

import static app.pelrira.b2b.B2bSteps.*;
import static app.pelrira.run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.b2b.R;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** B2B agent pays a held booking from the bookings tab, from the agency balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = B2BApplication.class, qualifiers = "w360dp-h1600dp")
public class AgentPaymentJobsTest {
    /**
     * The booking number the list must show, and whose status these tests expect to read as
     * PENDING before payment.
     */
    private static final String HELD = "FD2600011";
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void b25_payHeldBookingFromBalanceByFingerprint() {
        // Read before paying so the drop can be compared with the amount shown as due.
        double before = balance();
        ShadowBiometricManager bio = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // Makes the biometric manager report that it can authenticate, so the fingerprint path is
        // offered.
        bio.setCanAuthenticate(true);
        Activity sheet = openBalanceSheet();
        // Keeps only the digits of the displayed amount, so grouping separators and currency text
        // are dropped before parsing.
        long due = Long.parseLong(((TextView) v(sheet, R.id.tvPaymentAmount)).getText().toString().replaceAll("\\D", ""));
        com.vn.pelrira.lib.GTAppSettings.saveFlagBiometric(sheet, true);
        tap(sheet, R.id.btPayment);
        biometricSucceeds((FragmentActivity) sheet);
        assertTrue(Host.waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null));
        assertEquals(ActivityPaymentFinish.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        // The sheet finishes itself after starting the result screen.
        assertTrue(sheet.isFinishing());
        assertEquals("SUCCEEDED", StubServer.booking(HELD).get("paymentStatus").getAsString());
        // The 0.1 delta absorbs double rounding when comparing balances.
        assertEquals(before - due, balance(), 0.1);
    }

    @Test
    public void b25_wrongPasswordShowsErrorAndKeepsBalance() {
        double before = balance();
        Activity sheet = openBalanceSheet();
        tap(sheet, R.id.btPayment);
        type(sheet, R.id.ipPasswordDialog, "Sai@12345");
        tap(sheet, R.id.btnPassApply);
        assertTrue(waitText(sheet, "Tên đănng nhập hay mật khẩu không đúng"));
        assertEquals("PENDING", StubServer.booking(HELD).get("paymentStatus").getAsString());
        assertEquals(before, balance(), 0.1);
    }

    @Test
    public void b25_rule_balanceShortOfTheFareIsRefused() {
        // A balance of 1000 with no credit is below the fare due, so the server refuses the
        // payment.
        StubServer.agency(301).addProperty("balance", 1000);
        StubServer.agency(301).addProperty("credit", 0);
        Activity sheet = openBalanceSheet();
        tap(sheet, R.id.btPayment);
        type(sheet, R.id.ipPasswordDialog, "Daily@123");
        tap(sheet, R.id.btnPassApply);
        // the refusal comes in a 200 answer: the app goes on to the result screen, which reads the booking's status
        assertTrue(Host.waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null));
        assertEquals(ActivityPaymentFinish.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PENDING", StubServer.booking(HELD).get("paymentStatus").getAsString());
        assertEquals(1000, balance(), 0.1);
    }

    @Test
    public void b25_rule_recreatedPaymentScreenStillPaysTheBooking() {
        Activity sheet = openBalanceSheet(true);
        tap(sheet, R.id.btPayment);
        type(sheet, R.id.ipPasswordDialog, "Daily@123");
        tap(sheet, R.id.btnPassApply);
        // Only the server status is waited for, since the payment is sent from the recreated
        // instance.
        assertTrue(Host.waitUntil(() -> "SUCCEEDED".equals(StubServer.booking(HELD).get("paymentStatus").getAsString())));
    }

    // ---- steps ----

    private static Activity openBalanceSheet() {
        // Default path with no recreation.
        return openBalanceSheet(false);
    }

    /** Bookings tab → the held booking's "Pay" (its screen recreated once if asked, as after a language switch) → balance → continue: the balance sheet. */
    private static Activity openBalanceSheet(boolean recreate) {
        MainActivityB2B main = loggedIn();
        tab(main, 1);
        assertTrue(waitText(main, HELD));
        // Host.row finds the list row holding the booking number, so the pay button clicked
        // belongs to HELD.
        Host.row(text(main, HELD)).findViewById(R.id.btPaymentBooking).performClick();
        Activity first = Host.next(main);
        // Waits until the options are filled and loading has stopped; clicking child 0 any earlier
        // could miss the list.
        assertTrue(Host.waitUntil(() -> v(first, R.id.gtPaymentOption) != null && ((ViewGroup) v(first, R.id.gtPaymentOption)).getChildCount() > 0 && !Host.loading(first)));
        if (recreate) {
            first.recreate();
            Host.idle();
        }
        // After recreate the old object is stale; the live instance is read from the shadow's
        // private controller field.
        Activity pay = recreate ? ReflectionHelpers.<ActivityController<Activity>>getField(shadowOf(first), "controller").get() : first;
        assertTrue(Host.waitUntil(() -> v(pay, R.id.gtPaymentOption) != null && ((ViewGroup) v(pay, R.id.gtPaymentOption)).getChildCount() > 0 && !Host.loading(pay)));
        ((ViewGroup) v(pay, R.id.gtPaymentOption)).getChildAt(0).performClick();
        tap(pay, R.id.btContinueBook);
        assertTrue(Host.waitUntil(() -> v(pay, R.id.tvBalanceAmount) != null));
        // The shown balance must start with the server value grouped with no decimals, e.g.
        // 5000000 gives "5,000,000".
        assertTrue(((TextView) v(pay, R.id.tvBalanceAmount)).getText().toString().startsWith(String.format(java.util.Locale.US, "%,.0f", balance())));
        return pay;
    }

    /** The agent's pay page of a booking, recreated by the system (as on rotation), is rebuilt for the same booking and page. */
    @Test
    public void b25_payPageSurvivesRecreation() {
        MainActivityB2B main = loggedIn();
        String link = "http://localhost/pay/" + HELD;
        com.vn.pelrira.core.activities.GTActivityFragment.showFragment(main, new app.pelrira.b2b.activities.AirPayPaymentActivity(HELD, link));
        Activity page = Host.next(main);
        page.recreate();
        Host.idle();
        // The rebuilt activity is obtained in the same reflective way as in openBalanceSheet.
        FragmentActivity again = ReflectionHelpers.<ActivityController<FragmentActivity>>getField(shadowOf(page), "controller").get();
        app.pelrira.b2b.activities.AirPayPaymentActivity fg = (app.pelrira.b2b.activities.AirPayPaymentActivity) again.getSupportFragmentManager().getFragments().get(0);
        assertEquals(HELD, fg.getBookingNumber());
        // The recreated page must load the same link it was opened with.
        assertEquals(link, shadowOf((android.webkit.WebView) v(again, R.id.webviewAirPay)).getLastLoadedUrl());
    }

    /**
     * Reads agency 301's current balance from the server, so each call reflects payments made so
     * far.
     */
    private static double balance() {
        return StubServer.agency(301).get("balance").getAsDouble();
    }
}
