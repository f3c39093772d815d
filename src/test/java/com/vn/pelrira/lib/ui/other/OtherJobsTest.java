/*
 * Robolectric tests drive the consumer app's Other tab and account screens through B2cSteps
 * helpers, with a Host.Server rule around each test. setUp starts a fresh MainActivity, and each
 * test taps rows on it. The tests then check what the taps produced: the latest dialog, the next
 * started intent, the URL a WebView loaded, or account data read back through StubServer. next()
 * and dialog() read state left by the previous step, so call them only after the tap that causes
 * it.
 */
package com.vn.pelrira.lib.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import app.pelrira.run.Host;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTMaterialInputView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * The rule wraps every test; the card test reads the account it changes back through
     * StubServer.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity main;

    @Before
    public void setUp() {
        main = B2cSteps.start();
    }

    /**
     * Switches to the Other tab and returns the same activity, so a tap can take it directly as
     * its first argument.
     */
    private MainActivity other() {
        B2cSteps.tab(main, MainActivity.ACTION_OTHER);
        return main;
    }

    /**
     * Host.idle lets queued work finish before the intent is read; getNextStartedActivity also
     * consumes it, so a later call returns only intents started after this one.
     */
    private Intent next() {
        Host.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns whatever dialog was shown last, with no check of which one, so it is only meaningful
     * right after the tap that opens the dialog.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void a31_changeLanguage() {
        assertEquals("Khác", otherTabText());
        B2cSteps.tap(other(), R.id.setting_language);
        com.aigestudio.wheelpicker.WheelPicker wheel = dialog().findViewById(R.id.wheel_language);
        // Position 1 is the entry that the asserts below expect to give the language code "en" and
        // the label "English".
        wheel.setSelectedItemPosition(1);
        dialog().findViewById(R.id.btFinish).performClick();
        // Runs the queued work so the chosen language is stored before GTSettings is read.
        Host.idle();
        assertEquals("en", GTSettings.getCurrentLanguage());
        assertEquals("English", ((android.widget.TextView) B2cSteps.find(main, R.id.tv_setting_language)).getText().toString());
        // the app starts again in English: the tab bar and the Other tab's rows
        main = B2cSteps.start();
        assertEquals("Other", otherTabText());
        assertEquals("Language", ((android.widget.TextView) B2cSteps.find(other(), R.id.setting_language)).getText().toString());
    }

    /**
     * Treats ACTION_OTHER as the child index of the Other tab inside swTabs, so the tab order and
     * the constant must stay aligned.
     */
    private String otherTabText() {
        return ((android.widget.TextView) ((android.view.ViewGroup) main.findViewById(R.id.swTabs)).getChildAt(MainActivity.ACTION_OTHER)).getText().toString();
    }

    @Test
    public void a32_callHotline() {
        B2cSteps.tap(other(), R.id.setting_call_us);
        // The dial intent is only started after the confirmation dialog's apply button is clicked.
        dialog().findViewById(R.id.btApplyDialog).performClick();
        Intent i = next();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:19000000", i.getData().toString());
    }

    @Test
    public void a33_contactSupport() {
        B2cSteps.tap(other(), R.id.setting_contact);
        B2cSteps.tap(main, R.id.support_phone);
        Intent i = next();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        // Only the tel scheme is checked here, unlike a32, which pins the whole number.
        assertEquals("tel", i.getData().getScheme());
        B2cSteps.tap(main, R.id.vSendMessage);
        // The first next() already consumed the dial intent, so this one sees the intent from the
        // send-message row.
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void a34_readTerms() {
        B2cSteps.tap(other(), R.id.setting_policy);
        WebView w = B2cSteps.find(main, R.id.about_us_web_view);
        assertEquals("file:///android_asset/pelrira_user_term_of_use.html", shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void a35_rateApp() {
        B2cSteps.tap(other(), R.id.setting_rate_us);
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Only the package id fragment is matched, so any store URL that carries it passes.
        assertTrue(i.getData().toString().contains("id=com.vn.pelrira.mobileapp"));
    }

    @Test
    public void a16_membershipTierInfo() {
        B2cSteps.logIn(main);
        B2cSteps.tap(main, R.id.imgMoreDesciption);
        WebView w = dialog().findViewById(R.id.wv_member_policy);
        // The logged-in test account is expected to be in the silver tier, which selects this
        // asset page.
        assertEquals("file:///android_asset/pelrira_user_member_silver.html", shadowOf(w).getLastLoadedUrl());
    }

    /**
     * Unchecked cast: each input view passed here must hold String values.
     */
    @SuppressWarnings("unchecked")
    private void set(int id, String v) {
        ((GTMaterialInputView<String>) B2cSteps.find(main, id)).setValue(v);
    }

    @Test
    public void a15_addCardThroughThreeDSecure() throws Exception {
        B2cSteps.logIn(main);
        B2cSteps.tap(main, R.id.user_card);
        com.vn.pelrira.lib.ui.user.FgUserCardList list = fragment(com.vn.pelrira.lib.ui.user.FgUserCardList.class);
        assertNotNull(list);
        list.getView().findViewWithTag("img_icon_right").performClick();
        Host.idle();
        set(R.id.inputCardName, "NGUYEN VAN A");
        set(R.id.inputCardNumber, "4111111111111111");
        set(R.id.inputExpireDate, "12/2030");
        set(R.id.inputCardCCV, "12");
        B2cSteps.tap(main, R.id.btnSave);
        // A two-digit CCV is refused on the client before any request, with the ccv_error_msg text
        // on that field.
        assertEquals(main.getString(R.string.ccv_error_msg), B2cSteps.error(main, R.id.inputCardCCV));
        set(R.id.inputCardCCV, "123");
        B2cSteps.tap(main, R.id.btnSave);
        // the stand-in holds the card back for 3-D Secure; the app opens the bank's page with its form
        assertTrue(Host.waitUntil(() -> fragment(com.vn.pelrira.lib.ui.payments.bk.FgPaymentCreditAuthForCard.class) != null));
        com.google.gson.JsonArray cards = StubServer.account("khach@example.com").getAsJsonArray("cards");
        // The newest card is taken to be the last entry of the account's cards array.
        com.google.gson.JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        // The stored number keeps the first six and last four digits, with the rest masked.
        assertEquals("411111xxxxxx1111", card.get("cardNumber").getAsString());
        assertEquals(false, card.get("verified").getAsBoolean());
        WebView w = B2cSteps.find(main, R.id.web_view);
        String form = shadowOf(w).getLastLoadData().data;
        assertTrue(form, form.contains("action=\"" + main.getString(R.string.server_url) + "payment/3ds?card=" + card.get("id").getAsInt() + "\""));
        assertTrue(form, form.contains("name=\"PaReq\" value=\"PAREQ" + card.get("id").getAsInt() + "\""));
        // the browser posts the form to the bank's page, which ends at the return address the app waits for
        java.util.regex.Matcher f = java.util.regex.Pattern.compile("action=\"([^\"]+)\"[\\s\\S]*name=\"PaReq\" value=\"([^\"]*)\"[\\s\\S]*name=\"TermUrl\" value=\"([^\"]*)\"[\\s\\S]*name=\"MD\" value=\"([^\"]*)\"").matcher(form);
        assertTrue(form, f.find());
        // HttpURLConnection follows redirects by default, so getURL after the response gives the
        // address the bank flow ended on.
        java.net.HttpURLConnection bank = (java.net.HttpURLConnection) new java.net.URL(f.group(1)).openConnection();
        bank.setDoOutput(true);
        bank.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // TermUrl is URL-encoded because it is itself a URL; PaReq and MD are sent as captured.
        bank.getOutputStream().write(("PaReq=" + f.group(2) + "&TermUrl=" + java.net.URLEncoder.encode(f.group(3), "UTF-8") + "&MD=" + f.group(4)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, bank.getResponseCode());
        String end = bank.getURL().toString();
        assertTrue(end, end.endsWith("user-profile-card?success=true"));
        // Handing the final address to the WebView's client stands in for the browser reaching it,
        // which is what makes the app show its success dialog.
        shadowOf(w).getWebViewClient().onPageStarted(w, end, null);
        assertTrue(B2cSteps.dialogShows(main.getString(R.string.pelrira_profile_save_change_success)));
        // card is the object fetched before payment, so this passes because the server record
        // changed in place from false to true.
        assertTrue(card.get("verified").getAsBoolean());
    }

    /**
     * Scans only the top-level fragments of the support manager and returns the first instance of
     * cls, or null when none is attached yet.
     */
    private <T extends androidx.fragment.app.Fragment> T fragment(Class<T> cls) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
