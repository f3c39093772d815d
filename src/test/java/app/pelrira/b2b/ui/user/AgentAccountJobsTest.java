/*
 * Robolectric tests that drive the B2B app's account screens end to end against StubServer, whose
 * records the Host.Server rule serves and which the tests read back to see what the app sent. Each
 * test reaches its screen through the static step helpers (start, loggedIn, tap, type, tab,
 * waitText) and the private steps at the end. It then asserts on the saved token, the static user
 * and balance fields, toasts, field errors and the next activity the shadow recorded. Some tests
 * change StubServer data, such as an agency's cooperationClass or the config's currentVersion,
 * before opening the screen that loads it.
 */
package app.pelrira.b2b.ui.user;

import static app.pelrira.b2b.B2bSteps.*;
import static app.pelrira.run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import app.pelrira.b2b.B2BAppSetting;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;
import app.pelrira.b2b.B2BApplication;
import app.pelrira.b2b.GTB2BAppSettings;
import app.pelrira.b2b.MainActivityB2B;
import app.pelrira.b2b.R;
import app.pelrira.b2b.activities.B2BActivityLoginNew;
import app.pelrira.b2b.activities.B2BActivityLogoutNew;
import app.pelrira.run.Host;
import com.google.gson.JsonObject;
import org.junit.Rule;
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
    /**
     * The rule wraps every test; the StubServer reads and changes below work on the records it
     * answers the app with.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    /**
     * Application context, used for resource strings and for the settings stores the assertions
     * read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void b01_startWithoutPushServiceGoesOnToLogin() {
        Activity first = start();
        assertTrue(first instanceof B2BActivityLoginNew);
        // Two classes named GTAppSettings are in play, one in core.networking and one in lib,
        // hence the full names; this one holds the flag that the move to login sets.
        assertTrue(com.vn.pelrira.core.networking.GTAppSettings.isIntoLogin);
        assertTrue(android.text.TextUtils.isEmpty(com.vn.pelrira.lib.GTAppSettings.getPushToken(app)));
    }

    @Test
    public void b03_agentLogsInToDashboard() {
        MainActivityB2B main = loggedIn();
        assertTrue(waitText(main, "70,000,000"));
        assertEquals("daily01", B2BApplication.user.getUserLogin());
        // A double compare needs a delta; 0.1 absorbs rounding in lastBalance, while the screen
        // shows the same amount grouped as 70,000,000.
        assertEquals(70_000_000.0, B2BApplication.lastBalance, 0.1);
        assertFalse(GTB2BAppSettings.getToken(app).isEmpty());
        // The role comes from agency 301's cooperationClass, which the next test changes to one
        // outside the accepted set.
        assertEquals("sa", com.vn.pelrira.lib.GTAppSettings.user.cooperationClass);
    }

    @Test
    public void b03_roleOtherThanSaCnNvCaIsRefused() {
        // Agency 301 is the record daily01 belongs to, so changing its class before start makes
        // the login response carry an unknown role.
        StubServer.agency(301).addProperty("cooperationClass", "xx");
        Activity form = submitLogin(start(), "daily01", "Daily@123");
        assertTrue(waitText(form, app.getString(R.string.error_user_no_rule)));
        // Nothing was started, so the agent stays on the login form.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void b03_passwordOutside8To20IsRejectedBeforeSending() {
        // Dai@1 is five characters, under the eight-character floor, so the form refuses it.
        Activity form = submitLogin(start(), "daily01", "Dai@1");
        // Waiting for loading to end first means a request would have had time to finish; the
        // empty token below then shows none succeeded.
        assertTrue(Host.waitUntil(() -> !Host.loading(form)));
        // This message is a literal, not a resource string, so a change to its wording breaks this
        // check.
        assertEquals("Mật khẩu tối thiểu 8 ký tự và nhỏ hơn 20 ký tự.", error(form, R.id.edLoginPass));
        assertTrue(GTB2BAppSettings.getToken(app).isEmpty());
    }

    @Test
    public void b03_wrongPasswordShowsFixedText() {
        Activity form = submitLogin(start(), "daily01", "Wrong@1234");
        assertTrue(waitText(form, app.getString(R.string.user_name_pass_invalid)));
    }

    @Test
    public void b04_reLoginByFingerprint() {
        Activity relogin = fingerprintPrompt();
        biometricSucceeds((androidx.fragment.app.FragmentActivity) relogin);
        // The login request finishes asynchronously, so poll; peek leaves the recorded intent in
        // place for the get below.
        assertTrue(Host.waitUntil(() -> shadowOf(relogin).peekNextStartedActivity() != null));
        assertEquals(MainActivityB2B.class.getName(), shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GTB2BAppSettings.getToken(app).isEmpty());
    }

    @Test
    public void b04_rule_failedFingerprintShowsFixedToastAndStays() {
        Activity relogin = fingerprintPrompt();
        // Calling the prompt's callback directly simulates a rejected finger without any success
        // path running.
        biometricCallback((androidx.fragment.app.FragmentActivity) relogin).onAuthenticationFailed();
        // Idling lets the posted toast appear before it is read.
        Host.idle();
        assertEquals("Xác thực thất bai. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(relogin).peekNextStartedActivity());
        // The stored password was not used, so no token was saved.
        assertTrue(GTB2BAppSettings.getToken(app).isEmpty());
    }

    /** An agent who turned fingerprint login on, back at the re-login screen, with its prompt open. */
    private Activity fingerprintPrompt() {
        // Seeds what a prior fingerprint opt-in leaves behind: the saved login, the AES-encrypted
        // password under key app.pelrira.b2b, and the biometric flag.
        freshProcess();
        B2BAppSetting.Factory.saveUserLogin(app, "daily01");
        // b20 checks this same key is non-empty after opting in, so the seed matches what the app
        // writes.
        GTB2BAppSettings.putString(app, "app.pelrira.b2b", com.vn.pelrira.core.utils.AESHelper.encrypt("Daily@123"));
        com.vn.pelrira.lib.GTAppSettings.saveFlagBiometric(app, true);
        B2BApplication.user.setUserLogin("daily01");
        B2BApplication.user.setEmail("daily01");
        // The Robolectric shadow of BiometricManager lets the test force the device to report it
        // can authenticate.
        ShadowBiometricManager bio = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        bio.setCanAuthenticate(true);
        // Each Host.next follows one started activity, so two hops from the splash; the instanceof
        // check confirms the landing screen.
        Activity relogin = Host.next(Host.next(Host.launch(app.pelrira.b2b.activities.B2BSplashActivity.class)));
        assertTrue(relogin instanceof B2BActivityLogoutNew);
        // Tapping the fingerprint icon opens the prompt the callers then resolve.
        tap(relogin, R.id.imvLoginFinger);
        return relogin;
    }

    @Test
    public void b05_logOutFromProfileTab() {
        MainActivityB2B main = loggedIn();
        // Index 4 is the profile tab that every profile test here opens.
        tab(main, 4);
        tap(main, R.id.lnLogout);
        // btOKDialog confirms the logout; the next test uses btCloseDialog to dismiss instead.
        tap(main, R.id.btOKDialog);
        assertTrue(GTB2BAppSettings.getToken(app).isEmpty());
        // getNextStartedActivity consumes the recorded intent; together with isFinishing it shows
        // the dashboard closed and handed over to the re-login screen.
        assertEquals(B2BActivityLogoutNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void b05_rule_closingTheConfirmKeepsTheAgentLoggedIn() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.lnLogout);
        tap(main, R.id.btCloseDialog);
        assertFalse(GTB2BAppSettings.getToken(app).isEmpty());
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void b06_forgotPasswordSendsResetMail() {
        Activity form = openLoginForm(start());
        // The first tap opens the forgot-password pane, the second submits it empty so the
        // required-field error shows.
        tap(form, R.id.btnForgotPass);
        tap(form, R.id.btB2bForgetPass);
        assertEquals(app.getString(R.string.pelrira_login_email_phone), error(form, R.id.edB2bFogotEmail));
        type(form, R.id.edB2bFogotEmail, "daily01@example.com");
        tap(form, R.id.btB2bForgetPass);
        assertTrue(waitText(form, app.getString(R.string.reset_pass_content)));
        // lastOtp holds the reset key the server issued; b07 builds the mailed link from it.
        assertNotNull(StubServer.lastOtp());
    }

    @Test
    public void b17_profileShowsAgentAndVersion() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        assertTrue(waitText(main, "Quản trị đại lý"));
        assertEquals("Đại lý Sông Hàn", ((TextView) v(main, R.id.tvUserFullName)).getText().toString());
        // The app version here is 1.4.7, the value the b22 tests compare server versions against.
        assertTrue(((TextView) v(main, R.id.tvB2BVersion)).getText().toString().contains("1.4.7"));
    }

    @Test
    public void b17_rule_photoWithoutCameraPermissionAsksForIt() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        tap(main, R.id.btnUserMenuTakeImage);
        // With no grant set up in the shadow, the photo button has to request CAMERA first.
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(android.Manifest.permission.CAMERA));
    }

    @Test
    public void b18_editAgencyAddress() {
        Activity edit = openProfileEdit();
        // the form shows the agency's name and province as the stand-in holds them
        assertTrue(Host.waitUntil(() -> "Công ty TNHH Du lịch Sông Hàn".equals(last(v(edit, R.id.inputAgentName)).getText().toString())));
        assertTrue(Host.waitUntil(() -> "Đà Nẵng".equals(last(v(edit, R.id.inputAgentCity)).getText().toString())));
        // Only the address is typed; the checks on fullName, stateCode and stateName show that the
        // save sends the other fields back unchanged, not blank.
        type(edit, R.id.inputAgentAddress, "99 Trần Phú");
        tap(edit, R.id.btSaveProfile);
        assertTrue(waitText(edit, "Cập nhật Hồ sơ thành công."));
        com.google.gson.JsonObject agency = StubServer.agency(301);
        assertEquals("99 Trần Phú", agency.get("address1").getAsString());
        assertEquals("the agency keeps its name", "Công ty TNHH Du lịch Sông Hàn", agency.get("fullName").getAsString());
        assertEquals("DN", agency.get("stateCode").getAsString());
        assertEquals("Đà Nẵng", agency.get("stateName").getAsString());
    }

    @Test
    public void b18_rule_emailAndPhoneCannotBeEdited() {
        Activity edit = openProfileEdit();
        // Email and phone are locked while the address stays editable.
        assertFalse(last(v(edit, R.id.inputEmail)).isEnabled());
        assertFalse(last(v(edit, R.id.inputPhone)).isEnabled());
        assertTrue(last(v(edit, R.id.inputAgentAddress)).isEnabled());
    }

    @Test
    public void b19_changePassword() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        typePasswords(edit, "Daily@123", "moi12345", "moi12345");
        assertTrue(waitText(edit, app.getString(R.string.dialog_msg_pass_update_title)));
        // moi12345 has lowercase and digits but no capital or symbol, and is still accepted.
        assertEquals("moi12345", StubServer.account("daily01").get("password").getAsString());
    }

    @Test
    public void b19_newPasswordNeedsDigitAndLowercase() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        // abcdefgh has no digit, so the new-password field gets the format error.
        typePasswords(edit, "Daily@123", "abcdefgh", "abcdefgh");
        assertEquals(app.getString(R.string.change_pass_invalid_pass_title), error(edit, R.id.edChangeNewPassword));
    }

    @Test
    public void b19_rule_newLikeOldOrUnconfirmedIsRefused() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        // daily@123 differs from Daily@123 only in case, yet is refused as the old password, so
        // that comparison ignores case.
        typePasswords(edit, "Daily@123", "daily@123", "daily@123");
        assertEquals(app.getString(R.string.pelrira_change_password_new_not_ex_old), error(edit, R.id.edChangeNewPassword));
        // The same form is reused; moi12345 against moi12346 differs in the last digit only, so
        // the confirm field gets the mismatch error.
        typePasswords(edit, "Daily@123", "moi12345", "moi12346");
        assertEquals(app.getString(R.string.pelrira_change_password_new_mismatch), error(edit, R.id.edChangeReEnterPass));
    }

    @Test
    public void b19_confirmationDifferingInCaseIsRefused() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        // Moi12345 against moi12345 differs in case only and is still a mismatch, so the
        // confirmation check is case-sensitive, unlike the old-password check.
        typePasswords(edit, "Daily@123", "Moi12345", "moi12345");
        // The unchanged server password shows no change request went through.
        assertEquals("Daily@123", StubServer.account("daily01").get("password").getAsString());
        assertEquals(app.getString(R.string.pelrira_change_password_new_mismatch), error(edit, R.id.edChangeReEnterPass));
    }

    @Test
    public void b19_wrongCurrentPasswordGivesErrorText() {
        Activity edit = openProfileEdit();
        tap(edit, R.id.llChangePass);
        // sai12345 is not daily01's current password; the server refuses it and the stored
        // password is untouched.
        typePasswords(edit, "sai12345", "moi12345", "moi12345");
        assertTrue(waitText(edit, app.getString(R.string.error_titl_error_pass)));
        assertEquals("Daily@123", StubServer.account("daily01").get("password").getAsString());
    }

    @Test
    public void b22_newerServerVersionForcesUpdate() {
        JsonObject cv = StubServer.config().getAsJsonObject("currentVersion");
        // 99.0.0 is far above the app's 1.4.7, so the login form shows the update notice.
        cv.addProperty("android", "99.0.0");
        Activity form = openLoginForm(start());
        assertTrue(waitText(form, "đã có phiên bản mới"));
    }

    @Test
    public void b22_newerTwoDigitPatchForcesUpdate() {
        // 1.4.10 beats 1.4.7 only if patches compare as numbers (10 > 7); compared as text, "10"
        // sorts before "7", so this case pins numeric comparison.
        StubServer.config().getAsJsonObject("currentVersion").addProperty("android", "1.4.10");
        Activity form = openLoginForm(start());
        assertTrue(waitText(form, "đã có phiên bản mới"));
    }


    @Test
    public void b07_mailLinkSetsNewPassword() {
        // Same seeding as fingerprintPrompt without the flag or saved password; the two hops end
        // on a screen offering forgot-password.
        freshProcess();
        B2BAppSetting.Factory.saveUserLogin(app, "daily01");
        B2BApplication.user.setUserLogin("daily01");
        B2BApplication.user.setEmail("daily01");
        Activity form = Host.next(Host.next(Host.launch(app.pelrira.b2b.activities.B2BSplashActivity.class)));
        tap(form, R.id.btnForgotPass);
        type(form, R.id.edB2bFogotEmail, "daily01@example.com");
        tap(form, R.id.btB2bForgetPass);
        assertTrue(waitText(form, app.getString(R.string.reset_pass_content)));
        // The reset link carries the issued key and is sent as an ACTION_VIEW intent aimed at
        // MainActivityB2B.
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("http://localhost/b2b/reset/finish?key=" + StubServer.lastOtp())).setClass(app, MainActivityB2B.class);
        Activity main = Host.launch(link);
        assertTrue(Host.waitUntil(() -> v(main, R.id.inputNewPass) != null));
        type(main, R.id.inputNewPass, "Moi@12345");
        // A mismatched confirmation first raises a dialog that must be dismissed with btDialogOK
        // before retyping.
        type(main, R.id.inputReNewPass, "Moi@54321");
        tap(main, R.id.btConfirm);
        assertTrue(waitText(main, "Xác nhận mật khẩu không khớp nhau"));
        tap(main, R.id.btDialogOK);
        type(main, R.id.inputReNewPass, "Moi@12345");
        tap(main, R.id.btConfirm);
        assertTrue(Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(MainActivityB2B.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server holds the new password and the static user is still daily01.
        assertEquals("Moi@12345", StubServer.account("daily01").get("password").getAsString());
        assertEquals("daily01", B2BApplication.user.getUserLogin());
    }

    @Test
    public void b08_registerNeedsARoleChosen() {
        Activity first = start();
        tap(first, R.id.btSignUp);
        Activity role = Host.next(first);
        // No role card was chosen, so register only shows the hint toast; openCaForm taps cvCA
        // before this button.
        tap(role, R.id.btnRegister);
        assertEquals(app.getString(R.string.check_role_screen_button_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(role).peekNextStartedActivity());
    }

    @Test
    public void b09_registerBusinessCustomerWithOtpThenSetPassword() {
        Activity form = openCaForm();
        fillCaForm(form, "0987654321");
        tap(form, R.id.btnRegisterCA);
        // The OTP view appears only once registration is accepted, so poll for it.
        assertTrue("otp", Host.waitUntil(() -> v(form, R.id.b2bOtpView) != null));
        type(form, R.id.b2bOtpView, StubServer.lastOtp());
        tap(form, R.id.btnOtpApply);
        assertTrue("password", Host.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        Activity pass = Host.next(form);
        assertTrue("password screen", Host.waitUntil(() -> v(pass, R.id.inputNewPass) != null));
        type(pass, R.id.inputNewPass, "Moi@12345");
        type(pass, R.id.inputReNewPass, "Moi@12345");
        tap(pass, R.id.btConfirm);
        assertTrue("main", Host.waitUntil(() -> shadowOf(pass).peekNextStartedActivity() != null));
        assertEquals(MainActivityB2B.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
        JsonObject agent = StubServer.account("0987654321");
        assertEquals("Moi@12345", agent.get("password").getAsString());
        // The new account links by agencyId to an agency with class ca, the role chosen through
        // cvCA.
        assertEquals("ca", StubServer.agency(agent.get("agencyId").getAsLong()).get("cooperationClass").getAsString());
        // The phone number becomes the saved login.
        assertEquals("0987654321", B2BAppSetting.Factory.getUserLogin(app));
    }

    @Test
    public void b09_otpSentAgainIsAccepted() {
        Activity form = openCaForm();
        fillCaForm(form, "0987654321");
        tap(form, R.id.btnRegisterCA);
        assertTrue("otp", Host.waitUntil(() -> v(form, R.id.b2bOtpView) != null));
        // Keep the first code so the wait below can tell when the resend has issued a new one.
        String first = StubServer.lastOtp();
        tap(form, R.id.btResendOTP);
        assertTrue("resent", Host.waitUntil(() -> !first.equals(StubServer.lastOtp())));
        type(form, R.id.b2bOtpView, StubServer.lastOtp());
        tap(form, R.id.btnOtpApply);
        assertTrue("password", Host.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertNotNull(StubServer.account("0987654321"));
    }

    @Test
    public void b09_shortDomainEmailIsAccepted() {
        Activity form = openCaForm();
        fillCaForm(form, "0987654321");
        // vna.vn has a two-letter label; the null error is read before waiting, as the check runs
        // on tap.
        type(form, R.id.edPartnerEmail, "haiau@vna.vn");
        tap(form, R.id.btnRegisterCA);
        assertNull(error(form, R.id.edPartnerEmail));
        assertTrue(Host.waitUntil(() -> v(form, R.id.b2bOtpView) != null));
    }

    @Test
    public void b09_badPhoneIsRejected() {
        Activity form = openCaForm();
        fillCaForm(form, "12345");
        tap(form, R.id.btnRegisterCA);
        // Only the first ten characters of the resource text are compared, so the shown error need
        // only begin the same way.
        assertTrue(error(form, R.id.edPartnerPhoneNumber).startsWith(app.getString(R.string.pelrira_create_booking_warning_input_phone_invalid).substring(0, 10)));
        // No account exists for 12345, so the bad phone stopped the request.
        assertNull(StubServer.account("12345"));
    }

    @Test
    public void b20_turnOnFingerprintLogin() throws Exception {
        // Set before logging in so the profile tab builds the fingerprint row.
        ShadowBiometricManager bio = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        bio.setCanAuthenticate(true);
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        assertNotNull(v(main, R.id.llFaceID));
        // The switch opens a prompt; after success a password dialog must confirm Daily@123 before
        // the flag is saved.
        tap(main, R.id.swBiometric);
        biometricSucceeds(main);
        Host.idle();
        type(main, R.id.edLoginPassword, "Daily@123");
        tap(main, R.id.btnConfirmPassword);
        // Poll, since the flag is written only after the password check completes.
        assertTrue(Host.waitUntil(() -> com.vn.pelrira.lib.GTAppSettings.getFlagBiometric(app)));
        assertEquals("Authentication succeeded!", ShadowToast.getTextOfLatestToast());
        assertFalse(GTB2BAppSettings.getString(app, "app.pelrira.b2b").isEmpty());
    }

    @Test
    public void b20_rule_noFingerprintHardwareHidesTheRow() {
        ShadowBiometricManager bio = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        bio.setCanAuthenticate(false); // the host's default is a device with a sensor
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        assertTrue(waitText(main, "Quản trị đại lý"));
        // With no sensor reported, the row is absent, not just hidden.
        assertNull(v(main, R.id.llFaceID));
    }

    // ---- steps ----

    private static Activity openCaForm() {
        Activity first = start();
        tap(first, R.id.btSignUp);
        Activity role = Host.next(first);
        // cvCA picks the business-customer role; b09 later expects cooperationClass ca.
        tap(role, R.id.cvCA);
        tap(role, R.id.btnRegister);
        Activity form = Host.next(role);
        // Wait for the form's first field before callers type into it.
        assertTrue(Host.waitUntil(() -> v(form, R.id.edPartnerName) != null));
        return form;
    }

    private static void fillCaForm(Activity form, String phone) {
        type(form, R.id.edPartnerName, "Công ty Hải Âu");
        type(form, R.id.edPartnerAddress, "12 Lê Lợi");
        type(form, R.id.edPartnerEmail, "haiau@example.com");
        type(form, R.id.edRepresentativeName, "Trần Minh");
        type(form, R.id.edPartnerPhoneNumber, phone);
        ((com.vn.pelrira.core.widgets.inputsB2B.GTMaterialInputView<?>) v(form, R.id.edPartnerProvince)).getEditText().performClick();
        Host.idle();
        assertTrue(waitText(form, "Đà Nẵng"));
        View row = text(form, "Đà Nẵng");
        // Climb from the matched text to the RecyclerView's direct child so the click goes to the
        // list row rather than the inner text.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Host.idle();
    }

    private static Activity openLoginForm(Activity first) {
        // btSignIn leads from the first screen to the login form.
        tap(first, R.id.btSignIn);
        return Host.next(first);
    }

    private static Activity openProfileEdit() {
        MainActivityB2B main = loggedIn();
        tab(main, 4);
        assertTrue(waitText(main, "Quản trị đại lý"));
        tap(main, R.id.vProfile);
        Activity edit = Host.next(main);
        // Wait until the field exists, then until loading ends and the address is filled from the
        // server, so later typing or reads are not overwritten.
        assertTrue(Host.waitUntil(() -> v(edit, R.id.inputAgentAddress) != null));
        assertTrue(Host.waitUntil(() -> !Host.loading(edit) && last(v(edit, R.id.inputAgentAddress)).length() > 0));
        return edit;
    }

    private static void typePasswords(Activity a, String old, String neu, String again) {
        // Fills old, new and confirmation in order, then submits.
        type(a, R.id.edChangeOldPass, old);
        type(a, R.id.edChangeNewPassword, neu);
        type(a, R.id.edChangeReEnterPass, again);
        tap(a, R.id.btnChangePassConfirm);
    }

    private static String error(Activity a, int id) {
        // The cast requires a GTMaterialInputView; a missing error yields null, which
        // b09_shortDomainEmailIsAccepted asserts.
        CharSequence e = ((com.vn.pelrira.core.widgets.inputsB2B.GTMaterialInputView<?>) v(a, id)).getInputLayout().getError();
        return e == null ? null : e.toString();
    }
}
