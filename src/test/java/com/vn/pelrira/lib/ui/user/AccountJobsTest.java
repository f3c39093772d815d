package com.vn.pelrira.lib.ui.user;

import static com.vn.pelrira.lib.B2cSteps.dialogShows;
import static com.vn.pelrira.lib.B2cSteps.error;
import static com.vn.pelrira.lib.B2cSteps.logIn;
import static com.vn.pelrira.lib.B2cSteps.tab;
import static com.vn.pelrira.lib.B2cSteps.tap;
import static com.vn.pelrira.lib.B2cSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** Jobs A1–A17 of JOBS.md: the account tab, from the B2C app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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

    private String s(int id) {
        return main.getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void a01_logInWithEmailAndPassword() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        type(main, R.id.inputEmail, "khach@example.com");
        type(main, R.id.inputPassword, "Khach@123");
        tap(main, R.id.btLogin);
        assertTrue(Host.waitUntil(() -> GTAppSettings.userHasLogin(main)));
        assertEquals("U1001", GTAppSettings.getUserRefCode(main));
    }

    @Test
    public void a01_loginFormRules() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.btLogin);
        assertEquals(s(R.string.pelrira_login_email_phone), error(main, R.id.inputEmail));
        type(main, R.id.inputEmail, "khach@");
        tap(main, R.id.btLogin);
        assertEquals(s(R.string.pelrira_login_email_not_valid), error(main, R.id.inputEmail));
        type(main, R.id.inputEmail, "khach@example.com");
        tap(main, R.id.btLogin);
        assertNull(error(main, R.id.inputEmail));
        assertEquals(s(R.string.pelrira_register_password_empty), error(main, R.id.inputPassword));
        // a wrong password reaches the server, whose 401 gets its own message
        type(main, R.id.inputPassword, "Khach@999");
        tap(main, R.id.btLogin);
        assertTrue(dialogShows(s(R.string.user_name_pass_invalid)));
        assertFalse(GTAppSettings.userHasLogin(main));
    }

    @Test
    public void a06_resetPasswordByEmail() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        type(main, R.id.inputEmailOrPhone, "khach@example.com");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows(s(R.string.pelrira_forgot_pwd_success)));
        assertNotNull(StubServer.lastOtp());
    }

    @Test
    public void a06_resetUnknownEmailFails() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        type(main, R.id.inputEmailOrPhone, "ai@example.com");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows(s(R.string.pelrira_error_001)));
    }

    @Test
    public void a07_resetPasswordByPhoneAndOtp() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        type(main, R.id.inputEmailOrPhone, "0901234567");
        tap(main, R.id.btForgetPass);
        assertTrue(Host.waitUntil(() -> main.findViewById(R.id.otpView) != null));
        type(main, R.id.otpView, StubServer.lastOtp());
        type(main, R.id.inputPassword, "Moi@1234");
        type(main, R.id.inputRePassword, "Moi@1235");
        tap(main, R.id.btForgetPass);
        assertEquals(s(R.string.register_password_mismatch), error(main, R.id.inputRePassword));
        type(main, R.id.inputRePassword, "Moi@1234");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows("thành công"));
        assertEquals("Moi@1234", StubServer.account("khach@example.com").get("password").getAsString());
    }

    @Test
    public void a08_viewProfile() {
        logIn(main);
        tap(main, R.id.lnInfoProfile);
        Activity profile = Host.next(main);
        Host.waitUntil(() -> "B1234567".equals(text(profile, R.id.txtPassport)));
        assertEquals("B1234567", text(profile, R.id.txtPassport));
        assertEquals("Nguyễn An", text(profile, R.id.txtUserName));
        assertEquals("khach@example.com", text(profile, R.id.txtEmail));
    }
}
