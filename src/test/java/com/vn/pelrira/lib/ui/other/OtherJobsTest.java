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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Host.startServer();
        main = B2cSteps.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity other() {
        B2cSteps.tab(main, MainActivity.ACTION_OTHER);
        return main;
    }

    private Intent next() {
        Host.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void a31_changeLanguage() {
        B2cSteps.tap(other(), R.id.setting_language);
        com.aigestudio.wheelpicker.WheelPicker wheel = dialog().findViewById(R.id.wheel_language);
        wheel.setSelectedItemPosition(1);
        dialog().findViewById(R.id.btFinish).performClick();
        Host.idle();
        assertEquals("en", GTSettings.getCurrentLanguage());
        assertEquals("English", ((android.widget.TextView) B2cSteps.find(main, R.id.tv_setting_language)).getText().toString());
    }

    @Test
    public void a32_callHotline() {
        B2cSteps.tap(other(), R.id.setting_call_us);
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
        assertEquals("tel", i.getData().getScheme());
        B2cSteps.tap(main, R.id.vSendMessage);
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
        assertTrue(i.getData().toString().contains("id=com.vn.pelrira.mobileapp"));
    }

    @Test
    public void a16_membershipTierInfo() {
        B2cSteps.logIn(main);
        B2cSteps.tap(main, R.id.imgMoreDesciption);
        WebView w = dialog().findViewById(R.id.wv_member_policy);
        assertEquals("file:///android_asset/pelrira_user_member_silver.html", shadowOf(w).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    private void set(int id, String v) {
        ((GTMaterialInputView<String>) B2cSteps.find(main, id)).setValue(v);
    }

    @Test
    public void a15_addCardCvvFormat() {
        B2cSteps.logIn(main);
        B2cSteps.tap(main, R.id.user_card);
        com.vn.pelrira.lib.ui.user.FgUserCardList list = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.vn.pelrira.lib.ui.user.FgUserCardList) {
                list = (com.vn.pelrira.lib.ui.user.FgUserCardList) f;
            }
        }
        assertNotNull(list);
        list.getView().findViewWithTag("img_icon_right").performClick();
        Host.idle();
        set(R.id.inputCardName, "NGUYEN VAN A");
        set(R.id.inputCardNumber, "4111111111111111");
        set(R.id.inputExpireDate, "12/2030");
        set(R.id.inputCardCCV, "12");
        B2cSteps.tap(main, R.id.btnSave);
        assertEquals(main.getString(R.string.ccv_error_msg), B2cSteps.error(main, R.id.inputCardCCV));
        com.google.gson.JsonArray cards = StubServer.account("khach@example.com").getAsJsonArray("cards");
        int before = cards == null ? 0 : cards.size();
        set(R.id.inputCardCCV, "123");
        B2cSteps.tap(main, R.id.btnSave);
        assertTrue(Host.waitUntil(() -> {
            com.google.gson.JsonArray c = StubServer.account("khach@example.com").getAsJsonArray("cards");
            return c != null && c.size() > before;
        }));
        com.google.gson.JsonArray after = StubServer.account("khach@example.com").getAsJsonArray("cards");
        assertEquals("411111xxxxxx1111", after.get(after.size() - 1).getAsJsonObject().get("cardNumber").getAsString());
    }
}
