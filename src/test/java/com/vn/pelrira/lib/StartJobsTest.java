/*
 * Tests the update prompt MainActivity shows from the version block of StubServer's config, plus
 * the empty booking history. startWithServerVersion edits "android" and "forceBelow" in that
 * block, starts the app, and waits until either the "Phiên bản mới" dialog shows or a
 * check-version request has been logged and Host.quiet holds. The second exit lets the no-prompt
 * cases finish. Each test then checks which dialog buttons show, or that no dialog does. The
 * history test marks every seeded booking deleted and looks for the empty-list title.
 */
package com.vn.pelrira.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** Job A36 (the update prompt on every MainActivity resume) and A24 (booking history tab). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    /** The app's version is 1.4.7 (manifest); the stand-in's config names the current one. */
    private MainActivity startWithServerVersion(String version, String forceBelow) {
        // The config object is edited in place and before start(), so the app's version check
        // reads these values.
        JsonObject cv = StubServer.config().getAsJsonObject("currentVersion");
        cv.addProperty("android", version);
        cv.addProperty("forceBelow", forceBelow);
        MainActivity main = B2cSteps.start();
        // && binds tighter than ||, so the second exit needs both a logged check-version request
        // and Host.quiet; without it the no-prompt tests would never see a dialog and would only
        // time out.
        Host.waitUntil(() -> B2cSteps.inDialog("Phiên bản mới") != null || StubServer.requests().stream().anyMatch(r -> r.contains("check-version")) && Host.quiet());
        Host.idle();
        return main;
    }

    @Test
    public void a36_updatePromptWhenServerIsNewer() {
        // 1.4.8 is above the app's 1.4.7 while forceBelow 1.0.0 is below it, so the prompt is
        // optional: btNo shows and tapping no_update closes the dialog.
        MainActivity main = startWithServerVersion("1.4.8", "1.0.0");
        View dialog = B2cSteps.inDialog("Phiên bản mới").getRootView();
        assertNotNull(B2cSteps.inDialog("1.4.8"));
        assertTrue(dialog.findViewById(R.id.btNo).isShown());
        B2cSteps.tapWord(main, main.getString(R.string.no_update));
        assertNull(B2cSteps.inDialog("Phiên bản mới"));
    }

    @Test
    public void a36_forcedUpdateHidesClose() {
        // forceBelow 1.5.0 is above 1.4.7, so the prompt is forced and neither btNo nor
        // btCloseDialog may show.
        startWithServerVersion("1.5.0", "1.5.0");
        View dialog = B2cSteps.inDialog("Phiên bản mới").getRootView();
        assertFalse(dialog.findViewById(R.id.btNo).isShown());
        assertFalse(dialog.findViewById(R.id.btCloseDialog).isShown());
    }

    @Test
    public void a36_rule_forcedPromptOutlivesARotation() {
        MainActivity main = startWithServerVersion("1.5.0", "1.5.0");
        // After recreate the forced prompt is found again by its version text and still offers no
        // btNo.
        main.recreate();
        Host.idle();
        View dialog = B2cSteps.inDialog("1.5.0").getRootView();
        assertFalse(dialog.findViewById(R.id.btNo).isShown());
    }

    @Test
    public void a36_noPromptForSameOrNonNumericVersion() {
        // 1.4.7 equals the app's version; the second start uses "1.4.x", which is not numeric, and
        // neither run may prompt.
        startWithServerVersion("1.4.7", "1.0.0");
        assertNull(B2cSteps.inDialog("Phiên bản mới"));
        server.restart();
        startWithServerVersion("1.4.x", "1.0.0");
        assertNull(B2cSteps.inDialog("Phiên bản mới"));
    }

    @Test
    public void a36_noPromptWhenServerIsOlder() {
        // 1.3.10 is below 1.4.7 because the minor part 3 is below 4, even though its last part 10
        // is above 7.
        startWithServerVersion("1.3.10", "1.0.0");
        assertNull(B2cSteps.inDialog("Phiên bản mới"));
    }

    @Test
    public void a24_emptyBookingHistory() {
        // With the three seeded bookings marked deleted the list has no rows, so the booking tab
        // shows its no-result title.
        for (String seeded : new String[]{"FD2600001", "FD2600002", "FD2600003"}) StubServer.booking(seeded).addProperty("deleted", true);
        MainActivity main = B2cSteps.start();
        B2cSteps.logIn(main);
        B2cSteps.tab(main, MainActivity.ACTION_BOOKING);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, main.getString(R.string.fg_history_no_result_title)) != null));
    }
}
