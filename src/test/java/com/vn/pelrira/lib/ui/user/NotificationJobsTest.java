/*
 * Exercises the notification tab and push handling of MainActivity under Robolectric against
 * StubServer, with a fresh MainActivity per test. Tests log in, open the tab, and check both the
 * listed rows and the per-user read and deleted flags that flag reads back from StubServer's
 * notification records. Push scenarios start NotificationActivity directly with the extras a
 * tapped push carries, or hand a token to GTPushService. The app is then reopened through
 * GTSplashActivity, so that the profile load can register the token.
 */
package com.vn.pelrira.lib.ui.user;

import static com.vn.pelrira.lib.B2cSteps.logIn;
import static com.vn.pelrira.lib.B2cSteps.onTop;
import static com.vn.pelrira.lib.B2cSteps.tab;
import static com.vn.pelrira.lib.B2cSteps.tap;
import static com.vn.pelrira.lib.B2cSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import app.pelrira.b2b.pushnotification.GTPushService;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import com.vn.pelrira.lib.activities.NotificationActivity;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** Jobs A18–A23: the notification tab and push, from the B2C app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // a tall screen, so that the whole list is laid out under the tab's headers and footer
public class NotificationJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity main;

    @Before
    public void setUp() {
        main = B2cSteps.start();
    }

    /** Logged in, tab 0 with the seeded broadcast and private message listed. */
    private void openList() {
        logIn(main);
        tab(main, MainActivity.ACTION_FAVOURITE);
        // Both seeded messages must be listed before the helper returns, so each test can tap
        // either row.
        assertTrue(Host.waitUntil(() -> onTop(main, "Chào mừng") != null && onTop(main, "Ưu đãi riêng") != null));
    }

    /** The stand-in's per-user flag of a message (read / deleted). */
    private static boolean flag(int id, String name) {
        // Only the first record with the given id is checked; an unknown id, a missing state
        // object or no entry for user U1001 all give false.
        for (JsonObject n : StubServer.notifications()) {
            if (n.get("id").getAsInt() == id) {
                JsonObject s = n.getAsJsonObject("state");
                return s != null && s.has("U1001") && s.getAsJsonObject("U1001").has(name);
            }
        }
        return false;
    }

    private void editMode() {
        // Throws NullPointerException if the tab holds no fragment or nothing tagged
        // img_icon_right; Host.idle lets the mode switch settle.
        main.getSupportFragmentManager().findFragmentById(R.id.frTabContent).getView().findViewWithTag("img_icon_right").performClick();
        Host.idle();
    }

    @Test
    public void a18_listAndUnreadBadge() {
        openList();
        TextView badge = main.findViewById(R.id.txtCounterNotification);
        assertTrue(Host.waitUntil(() -> badge.isShown()));
        // Both seeded messages start unread, so the badge must show 2.
        assertEquals("2", badge.getText().toString());
        for (JsonObject n : StubServer.notifications()) { // each row shows when its message was sent, in the device's zone
            // createdDate is an ISO-8601 instant; SimpleDateFormat uses the default time zone, so
            // the row is expected to start with the local HH:mm and end with the local dd/MM/yyyy.
            java.util.Date sent = new java.util.Date(java.time.Instant.parse(n.get("createdDate").getAsString()).toEpochMilli());
            String time = ((TextView) Host.row(onTop(main, n.get("name").getAsString())).findViewById(R.id.txtTime)).getText().toString();
            // The row's own text is the assertion message, so a failure shows what was displayed.
            assertTrue(time, time.startsWith(new java.text.SimpleDateFormat("HH:mm").format(sent)) && time.endsWith(new java.text.SimpleDateFormat("dd/MM/yyyy").format(sent)));
        }
    }

    @Test
    public void a18_loggedOutShowsLoginLink() {
        tab(main, MainActivity.ACTION_FAVOURITE);
        assertNotNull(onTop(main, main.getString(R.string.login_or_register)));
    }

    @Test
    public void a18_rule_emptyUntilUserRefCodeIsStored() {
        logIn(main);
        // Logged in but with the ref code cleared: the empty view must show at once and still
        // nothing be listed once loading ends.
        GTAppSettings.saveUserRefCode(main, "");
        tab(main, MainActivity.ACTION_FAVOURITE);
        assertTrue(B2cSteps.find(main, R.id.user_notification_empty).isShown());
        assertTrue(Host.waitUntil(() -> !Host.loading(main)));
        assertNull(onTop(main, "Chào mừng"));
    }

    @Test
    public void a19_openNotification() {
        openList();
        assertTrue(tapRow(main, "Chào mừng"));
        // Opening a row must mark it read on the server and show a detail screen with a header.
        assertTrue(Host.waitUntil(() -> flag(9001, "read") && B2cSteps.find(main, R.id.header) != null));
    }

    @Test
    public void a19_rule_badBookingLinkShowsInvalidNumber() {
        for (JsonObject n : StubServer.notifications()) {
            if (n.get("id").getAsInt() == 9002) {
                n.addProperty("redirectUrl", "http://localhost:8737/booking-result/A"); // "A" is no Base64 booking number
            }
        }
        openList();
        assertTrue(tapRow(main, "Ưu đãi riêng"));
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.number_booking_invalid)));
    }

    @Test
    public void a20_markSelectedRead() {
        openList();
        editMode();
        tapRow(main, "Ưu đãi riêng");
        tap(main, R.id.tv_notify_seen);
        // Only the selected message is marked; the other one must stay unread.
        assertTrue(Host.waitUntil(() -> flag(9002, "read")));
        assertTrue(!flag(9001, "read"));
    }

    @Test
    public void a20_rule_noEditModeOnAnEmptyList() {
        // Clearing the server's notifications before login makes the tab load an empty list.
        StubServer.notifications().clear();
        logIn(main);
        tab(main, MainActivity.ACTION_FAVOURITE);
        assertTrue(Host.waitUntil(() -> B2cSteps.find(main, R.id.user_notification_empty).isShown()));
        editMode();
        // The edit-mode title formatted for zero selected must not appear, so the edit icon had no
        // effect on the empty list.
        assertNull(onTop(main, String.format(main.getString(R.string.user_notify_title_edit), 0)));
    }

    @Test
    public void a21_deleteSelected() {
        openList();
        editMode();
        tapRow(main, "Chào mừng");
        tap(main, R.id.tv_notify_delete);
        // The deleted flag is set on the server and the row leaves the list, while the unselected
        // message stays.
        assertTrue(Host.waitUntil(() -> flag(9001, "deleted") && onTop(main, "Chào mừng") == null));
        assertNotNull(onTop(main, "Ưu đãi riêng"));
    }

    /** A tapped push of message 9002: NotificationActivity, started as the system would with the push's data. */
    private NotificationActivity tappedPush(String redirectUrl) {
        logIn(main);
        // The extras are those of a push for message 9002; only the redirect URL varies between
        // tests.
        return Host.launch(new Intent(main, NotificationActivity.class).putExtra("messageType", "PRIVATE").putExtra("messageId", "9002")
                .putExtra("contentType", "text").putExtra("content", "Ưu đãi riêng").putExtra("redirectUrl", redirectUrl));
    }

    @Test
    public void a22_openTappedPush() {
        NotificationActivity push = tappedPush("http://localhost:8737/booking/result?bookingNumber=FD2600001");
        // The push screen marks the message read and then finishes, handing over to a
        // MainActivity.
        assertTrue(Host.waitUntil(() -> flag(9002, "read") && push.isFinishing()));
        MainActivity again = Host.next(push);
        // the restarted app opens the booking's details on a screen of their own
        assertTrue(Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null));
        androidx.fragment.app.FragmentActivity details = Host.next(again);
        assertTrue(details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.vn.pelrira.lib.ui.booking.history.FgBookDetails));
        // The booking number from the redirect's bookingNumber query parameter must show on the
        // details screen.
        assertTrue(Host.waitUntil(() -> onTop(details, "FD2600001") != null));
    }

    @Test
    public void a22_tappedBroadcastPushStaysOpenOnItsDetail() {
        logIn(main);
        // A broadcast push with HTML content and no redirect URL.
        NotificationActivity push = Host.launch(new Intent(main, NotificationActivity.class).putExtra("messageType", "BROADCAST").putExtra("messageId", "9001")
                .putExtra("contentType", "text").putExtra("content", "<p>Đặt vé máy bay và khách sạn nhanh chóng.</p>"));
        assertTrue(Host.waitUntil(() -> push.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FgNotificationDetails)));
        // With no redirect the screen shows FgNotificationDetails and must stay open.
        assertFalse(push.isFinishing());
    }

    @Test
    public void a22_badRedirect() {
        NotificationActivity push = tappedPush("");
        // An empty redirect URL gets the invalid-booking dialog and starts no other activity.
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.number_booking_invalid)));
        assertNull(org.robolectric.Shadows.shadowOf(push).getNextStartedActivity());
    }

    /** The app opened again after a login (MainActivity resumes and loads the profile). */
    private void reopen() {
        // A new GTUser replaces the stored one so that a profileId left by the earlier login
        // cannot satisfy the wait below.
        GTAppSettings.user = new com.vn.pelrira.lib.api.GTUser();
        Host.next(Host.launch(GTSplashActivity.class));
        assertTrue(Host.waitUntil(() -> GTAppSettings.user.profileId > 0));
    }

    @Test
    public void a23_registerDeviceForPush() {
        logIn(main);
        // the token the messaging service hands this device (no machine here has the service)
        Robolectric.setupService(GTPushService.class).onNewToken("fcm-device-1");
        reopen();
        // The token is registered on the profile load after reopening, so this wait covers that
        // request.
        assertTrue(Host.waitUntil(() -> !StubServer.pushTokens().isEmpty()));
        JsonObject t = StubServer.pushTokens().get(0);
        assertEquals("fcm-device-1", t.get("token").getAsString());
        // The registered token must carry the logged-in user's ref code.
        assertEquals("U1001", t.get("userRefCode").getAsString());
    }

    @Test
    public void a23_skippedWithoutUserRefCode() {
        logIn(main);
        GTAppSettings.savePushToken(main, "fcm-device-1");
        GTAppSettings.saveUserRefCode(main, "");
        reopen(); // the profile's answer, on which the app registers the token or not, has landed
        // With the ref code empty, no token may reach the server even though a push token is
        // saved.
        assertTrue(StubServer.pushTokens().isEmpty());
    }
}
