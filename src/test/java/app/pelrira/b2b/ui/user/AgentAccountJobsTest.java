package app.pelrira.b2b.ui.user;

import static app.pelrira.b2b.B2bSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.GTB2BAppSettings;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.b2b.R;
import app.pelrira.b2b.activities.B2BActivityLoginNew;
import app.pelrira.b2b.activities.B2BActivityLogoutNew;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** B2B agent jobs around the account: start, login, logout, passwords, profile, fingerprint, forced update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = B2BApplication.class, qualifiers = "w360dp-h1600dp")
public class AgentAccountJobsTest {
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void b01_startWithoutPushServiceGoesOnToLogin() {
        Activity first = start();
        assertTrue(first instanceof B2BActivityLoginNew);
        assertTrue(com.vn.pelrira.core.networking.GTAppSettings.isIntoLogin);
        assertTrue(android.text.TextUtils.isEmpty(com.vn.pelrira.lib.GTAppSettings.getPushToken(app)));
    }

    @Test
    public void b03_agentLogsInToDashboard() {
        MainActivityB2B main = loggedIn();
        assertTrue(waitText(main, "70,000,000"));
        assertEquals("daily01", B2BApplication.user.getUserLogin());
        assertEquals(70_000_000.0, B2BApplication.lastBalance, 0.1);
        assertFalse(GTB2BAppSettings.getToken(app).isEmpty());
        assertEquals("sa", com.vn.pelrira.lib.GTAppSettings.user.cooperationClass);
    }

    @Test
    public void b03_roleOtherThanSaCnNvCaIsRefused() {
        StubServer.agency(301).addProperty("cooperationClass", "xx");
        Activity form = submitLogin(start(), "daily01", "Daily@123");
        assertTrue(waitText(form, app.getString(R.string.error_user_no_rule)));
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void b03_passwordOutside8To20IsRejectedBeforeSending() {
        Activity form = submitLogin(start(), "daily01", "Dai@1");
        Host.waitUntil(() -> false);
        assertEquals(app.getString(R.string.pelrira_register_password_error_character), error(form, R.id.edLoginPass));
        assertTrue(GTB2BAppSettings.getToken(app).isEmpty());
    }

    @Test
    public void b03_wrongPasswordShowsFixedText() {
        Activity form = submitLogin(start(), "daily01", "Wrong@1234");
        assertTrue(waitText(form, app.getString(R.string.user_name_pass_invalid)));
    }

    @Test
    public void b05_logOutFromProfileTab() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.lnLogout);
        tap(main, R.id.btOKDialog);
        assertTrue(GTB2BAppSettings.getToken(app).isEmpty());
        assertEquals(B2BActivityLogoutNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void b06_forgotPasswordSendsResetMail() {
        Activity form = openLoginForm(start());
        tap(form, R.id.btnForgotPass);
        tap(form, R.id.btB2bForgetPass);
        assertEquals(app.getString(R.string.pelrira_login_email_phone), error(form, R.id.edB2bFogotEmail));
        type(form, R.id.edB2bFogotEmail, "daily01@example.com");
        tap(form, R.id.btB2bForgetPass);
        assertTrue(waitText(form, app.getString(R.string.reset_pass_content)));
        assertNotNull(StubServer.lastOtp());
    }

    @Test
    public void b17_profileShowsAgentAndVersion() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        assertTrue(waitText(main, "1.4.7"));
        assertTrue(waitText(main, "Công ty TNHH Du lịch Sông Hàn"));
    }

    @Test
    public void b18_editAgencyAddress() {
        Activity edit = openProfileEdit();
        type(edit, R.id.inputAgentAddress, "99 Trần Phú");
        tap(edit, R.id.btSaveProfile);
        assertTrue(waitText(edit, "Cập nhật Hồ sơ thành công."));
        assertEquals("99 Trần Phú", StubServer.agency(301).get("address1").getAsString());
    }

    @Test
    public void b19_changePassword() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        typePasswords(edit, "Daily@123", "moi12345", "moi12345");
        assertTrue(waitText(edit, app.getString(R.string.dialog_msg_pass_update_title)));
        assertEquals("moi12345", StubServer.account("daily01").get("password").getAsString());
    }

    @Test
    public void b19_newPasswordNeedsDigitAndLowercase() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        typePasswords(edit, "Daily@123", "abcdefgh", "abcdefgh");
        assertEquals(app.getString(R.string.change_pass_invalid_pass_title), error(edit, R.id.edChangeNewPassword));
    }

    @Test
    public void b19_wrongCurrentPasswordGivesErrorText() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        typePasswords(edit, "sai12345", "moi12345", "moi12345");
        assertTrue(waitText(edit, app.getString(R.string.error_titl_error_pass)));
        assertEquals("Daily@123", StubServer.account("daily01").get("password").getAsString());
    }

    @Test
    public void b22_newerServerVersionForcesUpdate() {
        JsonObject cv = StubServer.config().getAsJsonObject("currentVersion");
        cv.addProperty("android", "99.0.0");
        Activity form = openLoginForm(start());
        assertTrue(waitText(form, "đã có phiên bản mới"));
    }

    // ---- steps ----

    private static Activity openLoginForm(Activity first) {
        tap(first, R.id.btSignIn);
        return Host.next(first);
    }

    private static Activity openProfileEdit() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        Host.waitUntil(() -> false);
        tap(main, R.id.vProfile);
        Activity edit = Host.next(main);
        assertTrue(Host.waitUntil(() -> v(edit, R.id.inputAgentAddress) != null));
        Host.waitUntil(() -> false);
        return edit;
    }

    private static void typePasswords(Activity a, String old, String neu, String again) {
        type(a, R.id.edChangeOldPass, old);
        type(a, R.id.edChangeNewPassword, neu);
        type(a, R.id.edChangeReEnterPass, again);
        tap(a, R.id.btnChangePassConfirm);
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((com.vn.pelrira.core.widgets.inputsB2B.GTMaterialInputView<?>) v(a, id)).getInputLayout().getError();
        return e == null ? null : e.toString();
    }
}
