/*
 * Drives the booking history screens against StubServer's seeded bookings: list rows, filters, the
 * details screen, pay, delete and e-invoice actions, and the invoice form reached from a new
 * flight booking. Most tests start with history(), which logs in, opens the booking tab and waits
 * for FD2600001 to show. row() climbs from a booking number's text to its list row, and action()
 * opens that row's action sheet and waits for its details button. Assertions compare screens with
 * the app's string resources and with what StubServer holds, so some also check what the server
 * stored. The tall screen set in Config gives the list room to lay out all the rows the tests look
 * up by text.
 */
package com.vn.pelrira.lib.ui.booking.history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.vn.pelrira.gtdflight.response.GTBookingContent;
import com.vn.pelrira.gtdflight.response.GTModelMapping;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/**
 * Booking-history jobs A24–A30 on the stand-in's seed bookings (data/bookings.json):
 * the customer's FD2600001 held before any payment method was chosen, FD2600002 expired, FD2600003
 * issued with insurance and an e-invoice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void a24_historyListsTheCustomersFlightBookings() {
        MainActivity main = history();
        View held = row(main, "FD2600001");
        assertEquals(main.getString(R.string.payment_hold_title), text(held, R.id.tvBookingStatus));
        assertEquals("Hồ Chí Minh(SGN) - Hà Nội(HAN)", text(held, R.id.tvBookingLocation));
        // The fare shows with comma thousands separators and a "VND" suffix.
        assertEquals("1,770,000 VND", text(held, R.id.tvBookingFare));
        assertTrue(text(held, R.id.tvDateFrom).startsWith("Ngày đi: 06:00"));
        assertEquals(main.getString(R.string.payment_expire_title), text(row(main, "FD2600002"), R.id.tvBookingStatus));
        assertEquals(main.getString(R.string.payment_success_title), text(row(main, "FD2600003"), R.id.tvBookingStatus));
        // A booking number the list must not show, as it is not the logged-in customer's.
        assertNull("the agency's bookings are not the customer's", B2cSteps.onTop(main, "FD2600011"));
    }

    @Test
    public void a24_rule_twoTabHistoryScreenListsTheFlightBookings() {
        MainActivity main = B2cSteps.start();
        B2cSteps.logIn(main);
        // showFragment starts a separate activity for the fragment, which Host.next then picks up.
        com.vn.pelrira.core.activities.GTActivityFragment.showFragment(main, new FgHistoryNew());
        Activity screen = Host.next(main);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(screen, "FD2600001") != null));
    }

    @Test
    public void a24_rule_bookingContentKeepsEpochTimesWhole() {
        // Both numbers are millisecond times larger than an int can hold; the test shows the
        // mapping keeps every digit, 1700000000123 stays 1700000000123.
        GTBookingContent.GTBookContentResponse c = GTModelMapping.getBookContent("{\"items\":[{\"bookingDate\":1700000000123,\"updatedDate\":1700000000456}]}");
        assertEquals(1700000000123L, c.items.get(0).bookingDate.longValue());
        assertEquals(1700000000456L, c.items.get(0).updatedDate.longValue());
    }

    @Test
    public void a25_filterByHeldStatusListsOnlyHeldBookings() {
        MainActivity main = history();
        B2cSteps.tap(main, R.id.btHistoryFilter);
        assertTrue(Host.waitUntil(() -> Host.text(main, main.getString(R.string.filter_history_hold_title)) != null));
        ((CheckBox) Host.text(main, main.getString(R.string.filter_history_hold_title))).performClick();
        Host.tap(main, R.id.btApplyFilterHistory);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "FD2600003") == null && B2cSteps.onTop(main, "FD2600001") != null));
        assertNull(B2cSteps.onTop(main, "FD2600002"));
    }

    @Test
    public void a25_rule_comingAfterAllKeepsComingChecked() {
        MainActivity main = history();
        B2cSteps.tap(main, R.id.btHistoryFilter);
        assertTrue(Host.waitUntil(() -> Host.text(main, main.getString(R.string.s_coming_title)) != null));
        ((RecyclerView) Host.v(main, R.id.rlVHistoryFilterTime)).getChildAt(0).findViewById(R.id.cb_flight_filter).performClick();
        ((CheckBox) Host.text(main, main.getString(R.string.s_coming_title))).performClick();
        Host.tap(main, R.id.btApplyFilterHistory);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "FD2600003") == null && B2cSteps.onTop(main, "FD2600001") != null));
    }

    @Test
    public void a26_detailsShowStatusItineraryInsuranceAndInvoice() {
        MainActivity main = history();
        row(main, "FD2600003").performClick();
        Activity details = Host.next(main);
        // The details load after the screen opens, so the test waits for the status text before
        // reading the other fields.
        assertTrue(Host.waitUntil(() -> details.getString(R.string.book_detail_sucess_title).equals(text(details, R.id.tvBDStatus))));
        assertEquals("FD2600003", text(details, R.id.tvBDBookCode));
        // vFlightOri is the outbound leg, which for FD2600003 runs HAN to SGN.
        assertEquals("Hà Nội(HAN) - Hồ Chí Minh(SGN)", text(Host.v(details, R.id.vFlightOri), R.id.tvBookingLocation));
        // The insurance view is filled in later than the status, so it is waited for as well.
        assertTrue("insurance", Host.waitUntil(() -> Host.v(details, R.id.vFlightSsr) != null
                && details.getString(R.string.flight_insurance_status_success).equals(text(Host.v(details, R.id.vFlightSsr), R.id.tvFlightInsuranceStatus))));
        assertTrue("invoice", Host.waitUntil(() -> details.getString(R.string.txt_download).equals(text(details, R.id.txtTextAvoice))));
    }

    @Test
    public void a26_rule_heldBookingShowsItsPaymentDeadline() {
        MainActivity main = history();
        row(main, "FD2600001").performClick();
        Activity details = Host.next(main);
        assertTrue(Host.waitUntil(() -> details.getString(R.string.book_detail_hold_title).equals(text(details, R.id.tvBDStatus))));
        assertEquals("FD2600001", text(details, R.id.tvBDBookCode));
        assertEquals("no method chosen yet", details.getString(R.string.payment_other_title), text(details, R.id.tvBDPaymentMethod));
        // The expected time is formatted in the JVM's default time zone, so the check holds only
        // if the screen shows the deadline in that zone too.
        long ttl = java.time.Instant.parse(StubServer.booking("FD2600001").get("timeToLive").getAsString()).toEpochMilli();
        assertTrue(text(details, R.id.tvPaymentExpire).contains(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(ttl))));
        assertNotNull("pay button", Host.text(details, details.getString(R.string.payment_title)));
    }

    @Test
    public void a26_rule_loadErrorAsksToTryAgain() {
        MainActivity main = history();
        // The server is stopped after the list has loaded, so only the details request fails.
        server.stop();
        row(main, "FD2600003").performClick();
        Activity details = Host.next(main);
        assertTrue(Host.waitUntil(() -> Host.text(details, details.getString(R.string.error_try_again)) != null));
    }

    @Test
    public void a27_payAHeldBookingOpensPaymentForIt() {
        MainActivity main = history();
        action(main, "FD2600001");
        B2cSteps.tapWord(main, main.getString(R.string.pay_title));
        // The intent is taken without launching it; Host.launch then starts the payment screen to
        // check the amount.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPayment.class.getName(), started.getComponent().getClassName());
        Activity pay = Host.launch(started);
        assertTrue(Host.waitUntil(() -> Host.text(pay, "1,770,000") != null));
    }

    @Test
    public void a27_rule_payIsOfferedOnlyForHeldBookings() {
        MainActivity main = history();
        action(main, "FD2600003");
        // The sheet is open, as btDetailsHistory shows, yet it offers no pay button for an issued
        // booking.
        assertNull(Host.v(main, R.id.btPaymentHistory));
        assertNotNull(Host.v(main, R.id.btDetailsHistory));
    }

    @Test
    public void a28_deleteAnExpiredBookingAfterConfirming() {
        MainActivity main = history();
        action(main, "FD2600002");
        B2cSteps.tapWord(main, main.getString(R.string.ui_account_booking_remove));
        assertTrue(B2cSteps.dialogShows("FD2600002"));
        // Confirming removes the row from the list and marks the booking deleted in StubServer.
        Host.tap(main, R.id.btn_choose_right);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "FD2600002") == null && B2cSteps.onTop(main, "FD2600001") != null));
        assertTrue(StubServer.booking("FD2600002").get("deleted").getAsBoolean());
    }

    @Test
    public void a28_rule_removeIsOfferedOnlyForExpiredBookings() {
        MainActivity main = history();
        action(main, "FD2600001");
        assertNull(Host.v(main, R.id.btRemoveHistory));
    }

    @Test
    public void a29_downloadTheEInvoiceOpensItsPdfUrl() {
        MainActivity main = history();
        action(main, "FD2600003");
        B2cSteps.tapWord(main, main.getString(R.string.label_tai_hoa_don));
        // The expected address is the PDF path on port 8737 with the first invoice's id at the
        // end.
        long id = StubServer.invoices().get(0).get("id").getAsLong();
        // The view intent is started only after an answer arrives, so the test waits for it.
        assertTrue(Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8737/invoice/pdf/" + id, view.getDataString());
    }

    @Test
    public void a29_fromDetailsTheDownloadOpensTheInvoiceLink() {
        MainActivity main = history();
        row(main, "FD2600003").performClick();
        Activity details = Host.next(main);
        assertTrue(Host.waitUntil(() -> details.getString(R.string.txt_download).equals(text(details, R.id.txtTextAvoice))));
        Host.tap(details, R.id.txtTextAvoice);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // From the details screen the link comes from the invoice's einvoice messLog, not from the
        // PDF path that the action sheet uses.
        assertEquals(StubServer.invoices().get(0).getAsJsonObject("einvoice").get("messLog").getAsString(), view.getDataString());
    }

    @Test
    public void a29_rule_noPdfUrlOpensNothing() {
        MainActivity main = history();
        // With no invoices left, tapping download must start nothing; waiting for loading to end
        // makes sure a late start would have been seen.
        StubServer.invoices().clear();
        action(main, "FD2600003");
        Host.tap(main, R.id.llDownLoad);
        assertTrue(Host.waitUntil(() -> !Host.loading(main)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void a30_savedBusinessFillsTheInvoiceFields() {
        Activity booking = flightBooking();
        Activity invoice = hoaSenInvoice(booking);
        assertEquals("Công ty TNHH Hoa Sen", input(invoice, R.id.tvBusinessName));
        assertEquals("0312345678", input(invoice, R.id.tvBusinessTax));
        assertEquals("10 Nguyễn Huệ, Quận 1, TP.HCM", input(invoice, R.id.tvBusinessAddress));
    }

    @Test
    public void a30_reopenedInvoiceShowsTheContactNameAsTyped() {
        Activity booking = flightBooking();
        Activity invoice = hoaSenInvoice(booking);
        B2cSteps.type(invoice, R.id.tvContactName, "Nguyen Van An");
        B2cSteps.type(invoice, R.id.tvContactPhone, "0912345678");
        B2cSteps.type(invoice, R.id.tvContactEmail, "an@example.com");
        Host.tap(invoice, R.id.btnIssued);
        // The edit icon shows once the invoice has been issued, and it reopens the form with the
        // typed values.
        assertTrue(Host.waitUntil(() -> Host.v(booking, R.id.imvEditInvoice) != null));
        Host.tap(booking, R.id.imvEditInvoice);
        Activity again = Host.next(booking);
        assertEquals("Nguyen Van An", input(again, R.id.tvContactName));
    }

    /** Start, log in, search flights, first flight and fare: the booking screen with its invoice choice. */
    private static Activity flightBooking() {
        MainActivity main = B2cSteps.start();
        B2cSteps.logIn(main);
        B2cSteps.tab(main, MainActivity.ACTION_FLIGHT);
        assertTrue(Host.waitUntil(() -> Host.v(main, R.id.btSearchFlight) != null));
        Host.tap(main, R.id.btSearchFlight);
        Activity flight = Host.next(main);
        // Waits until the results list has at least one row before tapping the first flight.
        assertTrue(Host.waitUntil(() -> Host.v(flight, R.id.recycleView) instanceof RecyclerView && ((RecyclerView) Host.v(flight, R.id.recycleView)).getChildCount() > 0));
        ((RecyclerView) Host.v(flight, R.id.recycleView)).getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> Host.v(flight, R.id.btSelectCabinClass) != null));
        Host.tap(flight, R.id.btSelectCabinClass);
        Host.tap(flight, R.id.btContinueBook);
        // Continuing starts the booking screen only after a reply, hence the wait for the started
        // intent.
        assertTrue(Host.waitUntil(() -> shadowOf(flight).peekNextStartedActivity() != null));
        Activity booking = Host.next(flight);
        // rdIssue is the invoice choice on the booking screen; its presence means the screen is
        // ready.
        assertTrue(Host.waitUntil(() -> Host.v(booking, R.id.rdIssue) != null));
        return booking;
    }

    /** From the booking screen, the invoice form with the saved business "Công ty TNHH Hoa Sen" picked. */
    private static Activity hoaSenInvoice(Activity booking) {
        Host.tap(booking, R.id.rdIssue);
        Activity invoice = Host.next(booking);
        Host.tap(invoice, R.id.btBusinessPicker);
        assertTrue(Host.waitUntil(() -> Host.text(invoice, "Công ty TNHH Hoa Sen") != null));
        // Host.row turns the business name's text into its list row, whose click picks that
        // business.
        Host.row(Host.text(invoice, "Công ty TNHH Hoa Sen")).performClick();
        Host.idle();
        return invoice;
    }

    /** Start, log in as the seeded customer, history tab with its flight list loaded. */
    private static MainActivity history() {
        MainActivity main = B2cSteps.start();
        B2cSteps.logIn(main);
        B2cSteps.tab(main, MainActivity.ACTION_BOOKING);
        // FD2600001 showing marks the list as loaded; callers rely on this before looking for
        // other rows.
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "FD2600001") != null));
        return main;
    }

    /** The list row showing this booking number. */
    private static View row(Activity a, String number) {
        // onTop searches the topmost fragment first, so rows hidden under a modal screen are not
        // picked.
        View v = B2cSteps.onTop(a, number);
        assertNotNull(number, v);
        return Host.row(v);
    }

    /** Opens the row's action sheet. */
    private static void action(Activity a, String number) {
        row(a, number).findViewById(R.id.btHistoryAction).performClick();
        Host.idle();
        // Each action sheet has a details button, so it marks the sheet as open whatever the
        // booking's state.
        assertTrue(Host.waitUntil(() -> Host.v(a, R.id.btDetailsHistory) != null));
    }

    private static String input(Activity a, int id) {
        // getEntity is the input's current value.
        return ((com.vn.pelrira.lib.ui.custom.GTNormalInput) Host.v(a, id)).getEntity();
    }

    /**
     * Throws if the root lacks the id, which fails the test at the place the view is missing.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the view is absent, so waitUntil predicates that compare a string
     * resource with it stay false instead of throwing.
     */
    private static String text(Activity a, int id) {
        View v = Host.v(a, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
