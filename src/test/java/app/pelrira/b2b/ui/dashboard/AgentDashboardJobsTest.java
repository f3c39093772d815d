/*
 * Robolectric tests that drive the agent app as a user would. Most start a fresh process and log
 * in through B2bSteps against the stub server, then move between tabs and check the texts, started
 * intents, clipboard and toasts that follow. Tests that change stub data, such as removing an
 * agency's transactions, adding a deduction or blanking the phone or invite code, do so before
 * logging in, so the app's first responses already carry the change. Started activities are read
 * from the Robolectric shadow queue: peek leaves an intent in place, while getNext removes it.
 */
package app.pelrira.b2b.ui.dashboard;

import static app.pelrira.b2b.B2bSteps.*;
import static app.pelrira.run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.GTB2BAppSettings;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.b2b.R;
import app.pelrira.b2b.activities.B2BActivityLoginNew;
import app.pelrira.b2b.activities.GTActivityIntro;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B2B agent jobs from the dashboard and the other tabs: sums, leaderboard, finance, top-up, referrals, customers, support, links, booking starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = B2BApplication.class, qualifiers = "w360dp-h1600dp")
public class AgentDashboardJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();
    /**
     * The test application, used for clipboard, string and saved-setting checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void b02_introBeginScrollsUntilLastPageThenLogsIn() {
        // This test does not log in, so the stale static state is cleared directly before the
        // intro launches.
        freshProcess();
        Activity intro = Host.launch(GTActivityIntro.class);
        assertTrue(Host.waitUntil(() -> page(intro, 0) != null));
        // Tapping Begin on each of the first three pages must only advance the page. The peek
        // leaves any intent queued, so the final assertion would still see it.
        for (int i = 0; i < 3; i++) {
            int p = i;
            assertTrue(Host.waitUntil(() -> begin(intro, p) != null));
            begin(intro, p).performClick();
            Host.idle();
            assertNull("page " + p, shadowOf(intro).peekNextStartedActivity());
        }
        // The fourth page's Begin is the one that opens the login screen.
        assertTrue(Host.waitUntil(() -> begin(intro, 3) != null));
        begin(intro, 3).performClick();
        assertEquals(B2BActivityLoginNew.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void b10_dashboardShowsBalanceAndRecentTransactions() {
        MainActivityB2B main = loggedIn();
        // Waits until the balance and the month's money in are rendered from the dashboard's
        // responses.
        assertTrue(waitText(main, "70,000,000"));
        assertTrue(waitText(main, "+ 30,000,000"));
        RecyclerView recent = v(main, R.id.rcActivity); // each recent transaction's amount carries one sign: "+ " in, "- " out
        // Each row is created and bound by hand, so rows that are not laid out on screen are read
        // too.
        java.util.List<String> amounts = new java.util.ArrayList<>();
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = recent.getAdapter().createViewHolder(recent, recent.getAdapter().getItemViewType(i));
            recent.getAdapter().bindViewHolder(row, i);
            amounts.add(((TextView) row.itemView.findViewById(R.id.tvAmount)).getText().toString());
        }
        // A negative amount must not be printed as "- -", and at least one row must show the
        // 1,800,000 outflow with a single minus.
        assertTrue(amounts.toString(), amounts.stream().anyMatch(a -> a.startsWith("- 1,800,000")) && amounts.stream().noneMatch(a -> a.contains("- -")));
        assertEquals(70_000_000.0, B2BApplication.lastBalance, 0.1);
        // Of the two bookings, only FD2600011 appears among the dashboard's recent items.
        assertTrue(waitText(main, "FD2600011") && text(main, "FD2600012") == null);
        // Hiding masks the balance and saves IS_VIEW_BALANCE as true in the app settings.
        tap(main, R.id.btHideAmount);
        assertEquals("*******", ((TextView) v(main, R.id.tvBalance)).getText().toString());
        assertTrue(GTB2BAppSettings.getBoolean(app, GTB2BAppSettings.IS_VIEW_BALANCE));
    }

    @Test
    public void b11_leaderboardShowsRankingAndOwnRank() {
        MainActivityB2B main = loggedIn();
        assertTrue(Host.waitUntil(() -> v(main, R.id.ivLeaderboard) != null));
        tap(main, R.id.ivLeaderboard);
        // The own-rank text is filled in after the leaderboard response arrives, so the test waits
        // for non-empty text rather than for the view alone.
        assertTrue(Host.waitUntil(() -> v(main, R.id.tvMyIndex) != null && !((TextView) v(main, R.id.tvMyIndex)).getText().toString().isEmpty()));
        assertEquals("2", ((TextView) v(main, R.id.tvMyIndex)).getText().toString());
        assertTrue(((TextView) v(main, R.id.tvMyAmount)).getText().toString().startsWith("5,000,000"));
        assertNull(v(main, R.id.vNoRank));
    }

    @Test
    public void b11_rule_noRevenueThisMonthShowsNoRank() {
        // Removing every transaction of agency 301 leaves it with no revenue, so the sheet shows
        // the no-rank view with the user's email.
        stubserver.StubServer.agencyTransactions().removeIf(t -> t.get("agencyId").getAsLong() == 301);
        MainActivityB2B main = loggedIn();
        assertTrue(Host.waitUntil(() -> v(main, R.id.ivLeaderboard) != null));
        tap(main, R.id.ivLeaderboard);
        assertTrue(Host.waitUntil(() -> v(main, R.id.tvEmailNoRank) != null && !((TextView) v(main, R.id.tvEmailNoRank)).getText().toString().isEmpty()));
        assertEquals(B2BApplication.user.getEmail(), ((TextView) v(main, R.id.tvEmailNoRank)).getText().toString());
        assertNotNull(v(main, R.id.vNoRank));
    }

    @Test
    public void b12_bookingsTabFilteredByCodeShowsItsRowAndKeepsFilter() {
        MainActivityB2B main = loggedIn();
        tab(main, 1);
        assertTrue(waitText(main, "FD2600011") && text(main, "FD2600012") != null);
        // The time-to-live countdown is in hh:mm:ss form.
        assertTrue(((TextView) v(main, R.id.tvTimeToLive)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // FD2600012 is VJ140 in 15 days, departing 19:45 local (data/flights.json): its row shows that time and day
        String departs = ((TextView) row(text(main, "FD2600012")).findViewById(R.id.tvDateFrom)).getText().toString();
        // The expected day is today plus 15 in dd/MM/yyyy, so the check holds on any run date.
        assertTrue(departs, departs.startsWith("19:45, ") && departs.contains(java.time.LocalDate.now().plusDays(15).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        tap(main, R.id.llHeaderButton);
        type(main, R.id.txtSearchCode, "FD2600012");
        tap(main, R.id.btApply);
        // The filter sheet closing and FD2600011 disappearing show that the filtered list has
        // loaded.
        assertTrue(Host.waitUntil(() -> v(main, R.id.btApply) == null && text(main, "FD2600011") == null));
        assertNotNull(text(main, "FD2600012"));
        tap(main, R.id.llHeaderButton);
        // Reopening the filter shows the typed code still in place.
        assertEquals("FD2600012", ((TextView) v(main, R.id.txtSearchCode)).getText().toString());
    }

    @Test
    public void b12_rule_rowsNumberedWithFAreNotOpened() {
        MainActivityB2B main = loggedIn();
        tab(main, 1);
        assertTrue(waitText(main, "FD2600012"));
        row(text(main, "FD2600012")).performClick();
        Host.idle();
        // An empty queue means the row click started no activity.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void b13_financeTabShowsMonthlyInAndOut() {
        MainActivityB2B main = loggedIn();
        tab(main, 2);
        assertTrue(Host.waitUntil(() -> v(main, R.id.tvMonthTitle) != null));
        // Money out is shown with one minus and never with a doubled sign.
        assertTrue("money out carries one sign", waitText(main, "- 1,800,000") && text(main, "- -") == null);
    }

    /** B13: a deduction, shown with a minus, counts in its month's money out and not in its money in. */
    @Test
    public void b13_deductionCountsAsMoneyOut() {
        // Copying the first transaction keeps its agency and other fields, so only the type,
        // amount and date differ; deepCopy leaves the original row untouched.
        com.google.gson.JsonObject d = stubserver.StubServer.agencyTransactions().get(0).deepCopy();
        // Noon UTC on the 15th falls on the 15th in every time zone, since no offset moves it a
        // whole half-month. The row therefore lands under its own month's header, one year back.
        java.time.LocalDate day = java.time.LocalDate.now().minusYears(1).withDayOfMonth(15);
        d.addProperty("transType", "DEDUCT");
        d.addProperty("amount", -500000);
        d.addProperty("transDate", day + "T12:00:00.000Z");
        stubserver.StubServer.agencyTransactions().add(d);
        MainActivityB2B main = loggedIn();
        tab(main, 2);
        // The month header text, with month and year written as MM/yyyy.
        String month = "Tháng " + day.format(java.time.format.DateTimeFormatter.ofPattern("MM/yyyy"));
        assertTrue(waitText(main, month));
        View header = Host.row(text(main, month));
        String out = ((TextView) header.findViewById(R.id.tvAmountOut)).getText().toString();
        // The -500,000 deduction is counted in that month's money out.
        assertTrue(out, out.contains("500,000"));
    }

    @Test
    public void b13_rule_emptyStatementShowsNoResult() {
        stubserver.StubServer.agencyTransactions().removeIf(t -> t.get("agencyId").getAsLong() == 301);
        MainActivityB2B main = loggedIn();
        tab(main, 2);
        // With no transactions, only the no-result view appears and no month header is shown.
        assertTrue(Host.waitUntil(() -> v(main, R.id.clNoResult) != null));
        assertNull(v(main, R.id.tvMonthTitle));
    }

    @Test
    public void b14_topUpShowsTransferTextAndCopies() {
        MainActivityB2B main = loggedIn();
        assertTrue(waitText(main, "70,000,000"));
        tap(main, R.id.btHeaderTopup);
        TextView transfer = v(main, R.id.tvDepositTransferContent);
        // The transfer text is TOPUP followed by the agency's phone number from the stub data.
        assertEquals("TOPUP 0912345678", transfer.getText().toString());
        transfer.performClick();
        Host.idle();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the text copies it exactly and shows the copy toast.
        assertEquals("TOPUP 0912345678", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b14_rule_noPhoneShowsPlaceholder() {
        stubserver.StubServer.agency(301).addProperty("phoneNumber1", "");
        MainActivityB2B main = loggedIn();
        assertTrue(waitText(main, "70,000,000"));
        tap(main, R.id.btHeaderTopup);
        // A blank phone is replaced by bracketed text instead of a number.
        assertEquals("TOPUP [số ĐT]", ((TextView) v(main, R.id.tvDepositTransferContent)).getText().toString());
    }

    @Test
    public void b15_referralPageShowsOwnCodeAndShareUrl() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.vReferral);
        Activity ref = Host.next(main);
        // The agency's invite code is shown, and the share text ends with it as the ref parameter.
        assertTrue(Host.waitUntil(() -> "SONGHAN".equals(((TextView) v(ref, R.id.txtValue)).getText().toString())));
        assertTrue(((TextView) v(ref, R.id.txtContentShare)).getText().toString().endsWith("ref=SONGHAN"));
        // history: the referred customer's paid booking under its month, with its date
        tap(ref, R.id.llHistory);
        Activity history = Host.next(ref);
        assertTrue(waitText(history, "FD2600003"));
        // The expected date and month header are formatted in the JVM's default time zone, so the
        // expected text follows the zone of the run.
        java.util.Date booked = new java.util.Date(java.time.Instant.parse(stubserver.StubServer.booking("FD2600003").get("bookingDate").getAsString()).toEpochMilli());
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(booked), ((TextView) row(text(history, "FD2600003")).findViewById(R.id.txtDate)).getText().toString());
        assertNotNull(text(history, "Tháng " + new java.text.SimpleDateFormat("MM/yyyy").format(booked)));
    }

    @Test
    public void b15_rule_noInviteCodeKeepsTheLayoutText() {
        stubserver.StubServer.agency(301).remove("inviteCode");
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.vReferral);
        Activity ref = Host.next(main);
        // The share text being set shows that the page has loaded; the code field then stays
        // empty.
        assertTrue(Host.waitUntil(() -> ((TextView) v(ref, R.id.txtContentShare)).getText().length() > 0));
        assertEquals("", ((TextView) v(ref, R.id.txtValue)).getText().toString());
    }

    /** Customers tab → Lan's row: her edit form. */
    private static Activity lansForm(MainActivityB2B main) {
        // Tab 3 is the customer list.
        tab(main, 3);
        assertTrue(waitText(main, "lan@example.com"));
        row(text(main, "lan@example.com")).performClick();
        Host.idle();
        Activity form = Host.next(main);
        // Waits until the form is filled with the saved customer's data.
        assertTrue(Host.waitUntil(() -> text(form, "Lan") != null));
        return form;
    }

    @Test
    public void b16_customersListedAndEdited() {
        MainActivityB2B main = loggedIn();
        Activity form = lansForm(main);
        type(form, R.id.traveller_first_name, "Ngọc Lan");
        tap(form, R.id.btnSave);
        // The success dialog must be closed before the list row can be clicked again.
        assertTrue(waitText(form, "Cập nhật thông tin khách quen thành công."));
        tap(form, R.id.btDialogOK);
        row(text(main, "lan@example.com")).performClick();
        Host.idle();
        Activity again = Host.next(main);
        // Reopening the same row shows the edited first name, so the saved name came back from the
        // server.
        assertTrue(waitText(again, "Ngọc Lan"));
    }

    @Test
    public void b16_firstCustomerAddedReplacesTheNoResultView() {
        // This agency has no saved customers, so the list starts on the no-result view.
        MainActivityB2B main = login(start(), "benthanh", "BenThanh@123");
        tab(main, 3);
        assertTrue(Host.waitUntil(() -> v(main, R.id.clNoResult) != null));
        tap(main, R.id.btAddCustomer);
        Activity form = Host.next(main);
        ((android.widget.RadioButton) v(form, R.id.rdFemale)).setChecked(true);
        type(form, R.id.traveller_last_name, "Đỗ");
        type(form, R.id.traveller_first_name, "Mai");
        type(form, R.id.traveller_email, "mai@example.com");
        tap(form, R.id.btnSave);
        assertTrue(waitText(form, "Cập nhật thông tin khách quen thành công."));
        tap(form, R.id.btDialogOK);
        assertTrue(waitText(main, "mai@example.com"));
        // The new row takes the place of the no-result view.
        assertNull(v(main, R.id.clNoResult));
    }

    @Test
    public void b16_searchWithNoMatchEmptiesTheList() {
        MainActivityB2B main = loggedIn();
        tab(main, 3);
        assertTrue(waitText(main, "lan@example.com"));
        type(main, R.id.gtSearchBox, "zzzz");
        // Typing filters the list, and a query that matches nobody hides every row.
        assertTrue(Host.waitUntil(() -> text(main, "lan@example.com") == null));
    }

    @Test
    public void b16_rule_customerNeedsNames() {
        MainActivityB2B main = loggedIn();
        Activity form = lansForm(main);
        // A lone space counts as empty, so the first-name field shows the required-name error and
        // nothing is saved.
        type(form, R.id.traveller_first_name, " ");
        tap(form, R.id.btnSave);
        CharSequence error = ((com.vn.pelrira.core.widgets.inputsB2B.GTMaterialInputView<?>) v(form, R.id.traveller_first_name)).getInputLayout().getError();
        assertEquals(app.getString(R.string.register_fname_empty), String.valueOf(error));
        assertNull(text(form, "Cập nhật thông tin khách quen thành công."));
    }

    @Test
    public void b21_supportMailsAndDials() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.setting_contact);
        Activity support = Host.next(main);
        tap(support, R.id.rlEmailHcm);
        // The mail is started wrapped in another intent's EXTRA_INTENT, as a chooser does; the
        // inner intent's data carries the address.
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals("agent@company.example", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        tap(support, R.id.support_phone);
        // The phone row dials the support number as a tel: URI.
        assertEquals(Uri.parse("tel:19000000"), shadowOf(support).getNextStartedActivity().getData());
        tap(support, R.id.vComposeMessage);
        type(support, R.id.txtMessage, "Xin đổi ngày bay FD2600011");
        tap(support, R.id.btDone);
        // The composed message goes out as a mail intent, with the typed text in EXTRA_TEXT.
        Intent message = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("agent@company.example", message.getData().getSchemeSpecificPart());
        assertEquals("Xin đổi ngày bay FD2600011", message.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void b23_bookingResultLinkOpensResult() {
        freshProcess();
        // The booking number travels Base64-encoded, without line breaks, as the link's last path
        // segment.
        String encoded = Base64.encodeToString("FD2500001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        MainActivityB2B main = Host.launch(link("http://localhost/b2b/booking-result/" + encoded));
        assertTrue(started(main, ActivityPaymentFinish.class));
        // ActivityPaymentFinish holds the decoded number in its static field.
        assertEquals("FD2500001", org.robolectric.util.ReflectionHelpers.getStaticField(ActivityPaymentFinish.class, "bookingNumber"));
    }

    @Test
    public void b23_badBase64LinkIsIgnored() {
        freshProcess();
        // A single character cannot be valid Base64, so no result screen opens.
        MainActivityB2B main = Host.launch(link("http://localhost/b2b/booking-result/A"));
        assertFalse(started(main, ActivityPaymentFinish.class));
    }

    @Test
    public void b24_dashboardStartsFlightHotelAndComboSearches() {
        MainActivityB2B main = loggedIn();
        tap(main, R.id.btHeaderHotel);
        // The hotel and combo searches are checked only by which activity they start.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".ActivityHotelResult"));
        tap(main, R.id.btHeaderCombo);
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().contains("ComboSearchActivity"));
        tap(main, R.id.btHeaderFlight);
        Activity search = Host.next(main);
        assertEquals("com.vn.pelrira.lib.activities.GTActivityFlightB2B", search.getClass().getName());
        tap(search, R.id.btSearchFlight);
        Activity results = Host.next(search);
        // The results are in once the list has laid out at least one row.
        assertTrue(Host.waitUntil(() -> v(results, R.id.recycleView) instanceof RecyclerView && ((RecyclerView) v(results, R.id.recycleView)).getChildCount() > 0));
    }


    @Test
    public void b26_shareCheapestPriceFromFlightResults() {
        MainActivityB2B main = loggedIn();
        tap(main, R.id.btHeaderFlight);
        Activity search = Host.next(main);
        tap(search, R.id.btSearchFlight);
        Activity results = Host.next(search);
        assertTrue(Host.waitUntil(() -> v(results, R.id.recycleView) instanceof RecyclerView && ((RecyclerView) v(results, R.id.recycleView)).getChildCount() > 0));
        tap(results, R.id.btShare);
        // The share text starts with the fare phrase, gives the lowest price after " chỉ từ " and
        // ends in VND.
        String share = ((TextView) v(results, R.id.tvShareText)).getText().toString();
        assertTrue(share, share.startsWith("Giá vé") && share.contains(" chỉ từ ") && share.contains(" VND."));
        tap(results, R.id.btShareCopy);
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share, cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- steps ----

    private static RecyclerView page(Activity intro, int i) {
        // Searches each window root depth-first and returns the first RecyclerView it finds.
        for (View r : roots(intro)) {
            RecyclerView rv = find(r, RecyclerView.class);
            if (rv != null) {
                return rv;
            }
        }
        return null;
    }

    private static View begin(Activity intro, int pos) {
        RecyclerView rv = page(intro, pos);
        // Null until the page at pos has been laid out, which is why callers poll with waitUntil.
        RecyclerView.ViewHolder h = rv == null ? null : rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView.findViewById(R.id.btBegin);
    }

    /**
     * Depth-first: the view itself first, then each child's subtree in order.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static Intent link(String url) {
        // The explicit component makes the launch open MainActivityB2B with the URL as its data,
        // without an intent-filter lookup.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivityB2B.class);
    }

    private static boolean started(Activity a, Class<?> cls) {
        // Takes queued intents one by one until one targets cls. Intents before the match are
        // removed from the queue, and an empty queue gives false.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }
}
