/*
 * Covers sign-up by email and by phone with OTP from the account tab, under Robolectric against
 * StubServer. signUp opens ActivityLogin on its phone page. emailForm switches to the email page
 * and submits it, while otpStep submits the phone page and stops on the OTP screen with both
 * passwords typed, leaving the OTP to each test. Outcomes are checked on dialogs, inline errors
 * and the accounts StubServer holds, and agree confirms the dialog showing a given text.
 */
package com.vn.pelrira.lib.ui.user;

import static com.vn.pelrira.lib.B2cSteps.dialogShows;
import static com.vn.pelrira.lib.B2cSteps.error;
import static com.vn.pelrira.lib.B2cSteps.tab;
import static com.vn.pelrira.lib.B2cSteps.tap;
import static com.vn.pelrira.lib.B2cSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Jobs A4 and A5: registering from the account tab's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity main;

    @Before
    public void setUp() {
        main = B2cSteps.start();
    }

    /** Tab 3, "sign up": the sign-up screen, its phone page first. */
    private ActivityLogin signUp() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.btSignUp);
        // The sign-up screen is the activity main starts; null here means the button opened
        // nothing.
        ActivityLogin login = Host.next(main);
        assertNotNull(login);
        return login;
    }

    private ActivityLogin emailForm(String email, String password, String repeat) {
        ActivityLogin login = signUp();
        // tvSignUpEmail switches from the phone page to the email page before the fields are
        // filled.
        tap(login, R.id.tvSignUpEmail);
        type(login, R.id.inputLastName, "Tran");
        type(login, R.id.inputFirstName, "Binh");
        type(login, R.id.inputEmail, email);
        type(login, R.id.inputPassword, password);
        type(login, R.id.inputRPassword, repeat);
        tap(login, R.id.btLogin);
        return login;
    }

    /** Taps the button of the shown dialog that shows text. */
    private static void agree(String text) {
        // Every dialog Robolectric has recorded is scanned; only one still showing whose views
        // contain the text is used, and the first such match is confirmed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.findText(d.getWindow().getDecorView(), text) != null) {
                d.findViewById(R.id.btn_choose_right).performClick();
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    @Test
    public void a04_registerByEmail() {
        ActivityLogin login = emailForm("binh@example.com", "Binh@1234", "Binh@1234");
        assertTrue(dialogShows(login.getString(R.string.register_success_msg)));
        assertEquals("Binh@1234", StubServer.account("binh@example.com").get("password").getAsString());
    }

    @Test
    public void a04_passwordMismatch() {
        ActivityLogin login = emailForm("binh@example.com", "Binh@1234", "Binh@1235");
        assertEquals(login.getString(R.string.register_password_mismatch), error(login, R.id.inputRPassword));
        // A mismatch is caught on the form, so no account is created on the server.
        assertNull(StubServer.account("binh@example.com"));
    }

    @Test
    public void a04_rule_takenEmailGetsItsMessage() {
        emailForm("khach@example.com", "Binh@1234", "Binh@1234");
        assertTrue(dialogShows("Email đã tồn tại trên hệ thống."));
        // The existing account keeps its seeded password after the rejected registration.
        assertEquals("Khach@123", StubServer.account("khach@example.com").get("password").getAsString());
    }

    /** Rule of A4: the sign-up screen left before the registration is answered: the answer reaches no screen and nothing fails. */
    @Test
    public void a04_rule_leftBeforeTheAnswerDoesNotFail() {
        synchronized (stubserver.Store.get()) { // the stand-in answers once the screen is gone
            Host.destroy(emailForm("binh@example.com", "Binh@1234", "Binh@1234"));
        }
        // Waiting for the account on the server and Host.quiet means the answer came after the
        // screen was destroyed; Host.idle then runs whatever that answer queued.
        assertTrue("registered", Host.waitUntil(() -> StubServer.account("binh@example.com") != null && Host.quiet()));
        Host.idle();
    }

    /** The phone page filled and sent: the OTP step. */
    private ActivityLogin otpStep() {
        ActivityLogin login = signUp();
        type(login, R.id.inputLastName, "Le");
        type(login, R.id.inputFirstName, "Cuong");
        type(login, R.id.inputPhone, "0933555777");
        tap(login, R.id.btLogin);
        // The OTP view appears only after the server answers the phone page; the passwords are
        // typed next, and the OTP is left for each test.
        assertTrue(Host.waitUntil(() -> B2cSteps.find(login, R.id.otpView) != null));
        type(login, R.id.inputPassword, "Cuong@123");
        type(login, R.id.inputRePassword, "Cuong@123");
        return login;
    }

    @Test
    public void a05_registerByPhoneWithOtp() {
        ActivityLogin login = otpStep();
        type(login, R.id.otpView, StubServer.lastOtp());
        tap(login, R.id.btForgetPass);
        assertTrue(dialogShows("Tạo tài khoản thành công"));
        String ref = StubServer.account("0933555777").get("userRefCode").getAsString();
        // The new account's ref code from the server must already be stored on the device before
        // the dialog is confirmed.
        assertEquals(ref, GTAppSettings.getUserRefCode(login));
        agree("Tạo tài khoản thành công");
        // then it logs in with the new phone and password
        assertTrue(Host.waitUntil(() -> GTAppSettings.userHasLogin(login)));
        assertTrue(login.isFinishing());
        // and the account tab shows the new user once the profile is in
        assertTrue(Host.waitUntil(() -> main.findViewById(R.id.txtName) != null && ((TextView) main.findViewById(R.id.txtName)).getText().toString().contains("Cuong")));
    }

    @Test
    public void a05_rule_wrongOtpGetsItsMessage() {
        ActivityLogin login = otpStep();
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(login, R.id.otpView, StubServer.lastOtp().equals("000000") ? "111111" : "000000");
        tap(login, R.id.btForgetPass);
        assertTrue(dialogShows("Mã OTP không đúng"));
        assertNull(StubServer.account("0933555777"));
    }

    @Test
    public void a05_emptyOtp() {
        ActivityLogin login = otpStep();
        tap(login, R.id.btForgetPass);
        // An empty OTP is reported inline in tv_error_message instead of a dialog, and no account
        // is created.
        TextView msg = B2cSteps.find(login, R.id.tv_error_message);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(login.getString(R.string.otp_empty), msg.getText().toString());
        assertNull(StubServer.account("0933555777"));
        // back leaves the OTP screen: its 3-minute timer must not fire on it
        login.onBackPressed();
        // Four minutes is one past the three-minute timer, so anything that timer left queued has
        // run before the OTP view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(B2cSteps.find(login, R.id.otpView));
    }
}
