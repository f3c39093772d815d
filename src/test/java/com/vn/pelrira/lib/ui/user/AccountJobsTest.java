/*
 * Drives the account tab of MainActivity under Robolectric, one scenario per test, against a
 * StubServer that the JUnit rule field provides for each test. Each test gets a fresh MainActivity
 * in setUp and acts through the static B2cSteps helpers (tab, tap, type, logIn). It then checks
 * both what the screens show and what StubServer stored, so a passing test shows the request
 * reached the server with the expected fields. Asynchronous answers are awaited with
 * Host.waitUntil, and timers are moved forward by idling the main Looper through minutes of
 * virtual time. Private helpers open the phone-reset OTP screen and the profile screen, and close
 * a success alert back to the traveller list.
 */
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
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;
import app.pelrira.run.Host;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;
import com.vn.pelrira.lib.ui.custom.inputs.GTInputDate;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Jobs A1–A17: the account tab, from the B2C app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The rule is kept in a field so that a09_rule_sessionEndedOnServerLeavesEditUnsaved can call
     * restart on it partway through a test.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    /**
     * Replaced before every test, so no screen state carries over from one test to the next.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = B2cSteps.start();
    }

    /**
     * Expected messages come from the app's own string resources through main, so assertions
     * follow whatever the resources resolve to instead of hard-coded text.
     */
    private String s(int id) {
        return main.getString(id);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A7's start: the account tab's forgotten-password link, a phone number, then the OTP screen. */
    private void openPhoneResetOtp() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        // A phone number in the field that a06 fills with an email is what leads this flow to the
        // OTP screen instead of a success dialog.
        type(main, R.id.inputEmailOrPhone, "0901234567");
        tap(main, R.id.btForgetPass);
        // The OTP view is added only after the server answers, so the wait decides when the helper
        // returns, and a timeout fails the calling test here.
        assertTrue(Host.waitUntil(() -> main.findViewById(R.id.otpView) != null));
    }

    @Test
    public void a01_logInWithEmailAndPassword() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        type(main, R.id.inputEmail, "khach@example.com");
        type(main, R.id.inputPassword, "Khach@123");
        tap(main, R.id.btLogin);
        // Login finishes asynchronously; the ref code is read only after userHasLogin turns true,
        // and U1001 is the code the seeded account is expected to have.
        assertTrue(Host.waitUntil(() -> GTAppSettings.userHasLogin(main)));
        assertEquals("U1001", GTAppSettings.getUserRefCode(main));
    }

    @Test
    public void a01_loginFormRules() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        // The checks follow the order the form reports problems in: an empty email first, then a
        // malformed one ("khach@" has no domain), then, with the email valid and its error
        // cleared, the empty password.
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
        // The rejected attempt must also leave the app logged out.
        assertFalse(GTAppSettings.userHasLogin(main));
    }

    @Test
    public void a06_resetPasswordByEmail() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        type(main, R.id.inputEmailOrPhone, "khach@example.com");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows(s(R.string.pelrira_forgot_pwd_success)));
        // A non-null last OTP shows the server issued a code for the email reset, although the
        // user sees only the success dialog.
        assertNotNull(StubServer.lastOtp());
    }

    @Test
    public void a06_resetUnknownEmailFails() {
        tab(main, MainActivity.ACTION_ACCOUNT);
        tap(main, R.id.txtForgetPassword);
        // An email with no account on the server; the reset is expected to end on the error_001
        // dialog.
        type(main, R.id.inputEmailOrPhone, "ai@example.com");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows(s(R.string.pelrira_error_001)));
    }

    @Test
    public void a07_resetPasswordByPhoneAndOtp() {
        openPhoneResetOtp();
        type(main, R.id.otpView, StubServer.lastOtp());
        type(main, R.id.inputPassword, "Moi@1234");
        // The repeat differs in its last digit, so the mismatch is caught on the form and reported
        // inline on the repeat field.
        type(main, R.id.inputRePassword, "Moi@1235");
        tap(main, R.id.btForgetPass);
        assertEquals(s(R.string.register_password_mismatch), error(main, R.id.inputRePassword));
        type(main, R.id.inputRePassword, "Moi@1234");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows("thành công"));
        // Reading the stored password on the server shows that the OTP and the new password were
        // accepted together.
        assertEquals("Moi@1234", StubServer.account("khach@example.com").get("password").getAsString());
        // The dialog's right-hand button is reached through the root view of the view that
        // inDialog returns.
        B2cSteps.inDialog("thành công").getRootView().findViewById(R.id.btn_choose_right).performClick();
        // the OTP screen is gone: its 3-minute timer must not fire on it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // Four minutes runs the main Looper one minute past the three-minute timer, so anything
        // that timer left queued has run before the view is checked.
        assertNull(main.findViewById(R.id.otpView));
    }

    /** Rule of A7: a resend after two minutes starts the three minutes again, so the first countdown closes nothing. */
    @Test
    public void a07_rule_resendStartsTheCountdownAgain() {
        openPhoneResetOtp();
        // The first code is kept so that the wait below can tell when the resend has produced a
        // new one.
        String first = StubServer.lastOtp();
        // Two of the three minutes pass before the resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        tap(main, R.id.btResendOTP);
        // Waiting for both a new OTP and Host.quiet means the resend's answer has been handled, so
        // the restarted countdown is in place before time moves on.
        assertTrue(Host.waitUntil(() -> !first.equals(StubServer.lastOtp()) && Host.quiet()));
        Host.idle();
        // Worked timing: the first countdown started at 0 would end at 3 minutes, and this brings
        // the clock to 4; the restarted one began at 2 and ends at 5, so at 4 the activity must
        // still be open and the timeout message hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(main.isFinishing());
        assertFalse(main.findViewById(R.id.tv_error_message).isShown());
    }

    @Test
    public void a07_rule_wrongOtpGetsItsMessage() {
        openPhoneResetOtp();
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(main, R.id.otpView, StubServer.lastOtp().equals("000000") ? "111111" : "000000");
        type(main, R.id.inputPassword, "Moi@1234");
        type(main, R.id.inputRePassword, "Moi@1234");
        tap(main, R.id.btForgetPass);
        assertTrue(dialogShows("Mã OTP không đúng"));
        // The seeded password is still stored, so the rejected OTP changed nothing on the server.
        assertEquals("Khach@123", StubServer.account("khach@example.com").get("password").getAsString());
    }

    @Test
    public void a08_viewProfile() {
        logIn(main);
        B2cSteps.tapWord(main, s(R.string.your_profile));
        Activity profile = Host.next(main);
        // The wait's result is not asserted; if the passport never arrives, the assertEquals below
        // fails and shows the text that was displayed.
        Host.waitUntil(() -> "B1234567".equals(text(profile, R.id.txtPassport)));
        assertEquals("B1234567", text(profile, R.id.txtPassport));
        assertEquals("Nguyễn An", text(profile, R.id.txtUserName));
        assertEquals("khach@example.com", text(profile, R.id.txtEmail));
    }

    /** Rule of A8: the signed-in user's short profile reaches its listener with the profile id and membership class. */
    @Test
    public void a08_rule_shortProfileReachesItsListener() {
        logIn(main);
        // A one-element array serves as a mutable holder, since the anonymous listener can only
        // capture effectively final locals.
        com.vn.pelrira.lib.api.GTUser[] got = new com.vn.pelrira.lib.api.GTUser[1];
        com.vn.pelrira.lib.api.auth.B2CUsers.getShortProfile(new com.vn.pelrira.core.networking.APIListener<com.vn.pelrira.lib.api.GTUser>() {
            @Override
            public void onRequestSuccess(com.vn.pelrira.lib.api.GTUser user) {
                got[0] = user;
            }

            // An error leaves got[0] null, so a failed request shows up as the wait below timing
            // out.
            @Override
            public void onRequestError(int errorCode, String errorMsg) {
            }
        });
        assertTrue("short profile", Host.waitUntil(() -> got[0] != null));
        // 1001 and SILVER are the profile id and membership class expected for the seeded account.
        assertEquals(1001, got[0].Id);
        assertEquals("SILVER", got[0].userMembership);
    }

    /** Rule of A8: each member card shows once, though the screen fills itself again when the card names come in. */
    @Test
    public void a08_rule_memberCardsShowOnce() {
        com.google.gson.JsonObject card = new com.google.gson.JsonObject();
        card.addProperty("id", 1);
        card.addProperty("cardType", "VN");
        card.addProperty("cardNumber", "VN123456");
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        cards.add(card);
        // The card is added to the server's account before the profile opens, so the first load
        // already returns it.
        StubServer.account("khach@example.com").add("memberCards", cards);
        Activity profile = openProfile();
        tap(profile, R.id.vInfoCard);
        assertTrue(Host.waitUntil(() -> B2cSteps.onScreen(profile, "Lotusmiles (VN)") != null));
        androidx.recyclerview.widget.RecyclerView list = profile.findViewById(R.id.recyclerViewCardMember);
        // Exactly one row: if the screen appended the cards again when the card names arrive, the
        // count would be 2.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Rule of A8: the profile left before its document and card lookups are answered: the answers reach no screen and nothing fails. */
    @Test
    public void a08_rule_leftBeforeTheLookupsAnswerDoesNotFail() {
        logIn(main);
        tap(main, R.id.lnInfoProfile);
        synchronized (stubserver.Store.get()) { // the stand-in answers once the screen is gone
            Host.destroy(Host.next(main));
        }
        // The wait needs the card lookup request on record and Host.quiet, so the late answers
        // have come in after the screen was destroyed.
        assertTrue("lookups answered", Host.waitUntil(() -> StubServer.requests().stream().anyMatch(r -> r.contains("air_member_card")) && Host.quiet()));
        // Running what those answers queued is where a callback touching the destroyed screen
        // would throw and fail the test.
        Host.idle();
    }

    private Activity openProfile() {
        logIn(main);
        tap(main, R.id.lnInfoProfile);
        Activity profile = Host.next(main);
        // The passport arrives with the profile load, so the fields are filled when this returns;
        // the wait is not asserted, leaving a timeout to surface in the caller's own checks.
        Host.waitUntil(() -> "B1234567".equals(text(profile, R.id.txtPassport)));
        return profile;
    }

    @Test
    public void a09_editProfileAndVatData() {
        Activity profile = openProfile();
        tap(profile, R.id.btnEdit);
        // the avatar: the app asks for the camera, the user allows it, taps again and takes a photo
        tap(profile, R.id.iv_profile_logo);
        // The first tap only requests permissions; the request must include CAMERA, and the whole
        // requested list is granted before the second tap.
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        tap(profile, R.id.iv_profile_logo);
        assertTrue(dialogShows(s(R.string.f_camera)));
        B2cSteps.inDialog(s(R.string.f_camera)).performClick();
        Host.idle();
        // The activity started for a result is answered with RESULT_OK and an 8x8 ARGB_8888 bitmap
        // under "data", the extra in which a camera capture returns its thumbnail.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Host.idle();
        type(profile, R.id.inputSurname, "Lê");
        type(profile, R.id.txtBussinessName, "Cty An");
        tap(profile, R.id.btnUpdateProfile);
        // A business name without a business address is rejected on the form, with the error on
        // the address field.
        assertEquals(s(R.string.profile_bill_empty_company_address), error(profile, R.id.txtBussinessAddress));
        type(profile, R.id.txtBussinessAddress, "1 Lê Lợi");
        type(profile, R.id.txtTaxNumber, "0301234567");
        tap(profile, R.id.btnUpdateProfile);
        assertTrue(dialogShows(s(R.string.pelrira_profile_save_change_success)));
        // Surname, tax number and a non-empty avatar are all read from the server's stored
        // account, so one save carried all three.
        assertEquals("Lê", StubServer.account("khach@example.com").get("lastName").getAsString());
        assertEquals("0301234567", StubServer.account("khach@example.com").get("taxNumber").getAsString());
        assertFalse("the photo is sent as the avatar", StubServer.account("khach@example.com").get("avatarImage").getAsString().isEmpty());
    }

    @Test
    public void a09_rule_sessionEndedOnServerLeavesEditUnsaved() {
        Activity profile = openProfile();
        tap(profile, R.id.btnEdit);
        type(profile, R.id.inputSurname, "Lê");
        server.restart(); // the stand-in forgets the issued token: the save is answered 401
        tap(profile, R.id.btnUpdateProfile);
        // The wait passes once btnUpdateProfile can no longer be found on the profile screen after
        // the rejected save.
        assertTrue(Host.waitUntil(() -> B2cSteps.find(profile, R.id.btnUpdateProfile) == null));
        // The stored surname is still the seeded one, so nothing from the edit reached the
        // account.
        assertEquals("Nguyễn", StubServer.account("khach@example.com").get("lastName").getAsString());
    }

    @Test
    public void a09_saveKeepsStoredDocumentType() {
        Activity profile = openProfile();
        tap(profile, R.id.btnEdit);
        type(profile, R.id.inputSurname, "Lê");
        tap(profile, R.id.btnUpdateProfile);
        assertTrue(Host.waitUntil(() -> "Lê".equals(StubServer.account("khach@example.com").get("lastName").getAsString())));
        // Only the surname was edited, and the stored document type must still be Passport after
        // the save.
        assertEquals("Passport", StubServer.account("khach@example.com").get("documentType").getAsString());
    }

    @Test
    public void a10_changePassword() {
        Activity profile = openProfile();
        tap(profile, R.id.btnEdit);
        // The change-password fields open from the inputRepass view's text view, and Host.idle
        // lets them appear before typing.
        B2cSteps.<com.vn.pelrira.lib.ui.custom.GTNormalInputRepass>find(profile, R.id.inputRepass).getTextView().performClick();
        Host.idle();
        type(profile, R.id.inputPassPresent, "Khach@123");
        // This new password differs from the current one only in the case of its first letter, and
        // the test expects the new-not-old error for it.
        type(profile, R.id.inputNewPass, "khach@123");
        tap(profile, R.id.btnChangePass);
        assertEquals(s(R.string.pelrira_change_password_new_not_ex_old), error(profile, R.id.inputNewPass));
        type(profile, R.id.inputNewPass, "Moi@12345");
        type(profile, R.id.inputReNewPass, "Moi@12345");
        tap(profile, R.id.btnChangePass);
        assertTrue(dialogShows(s(R.string.pelrira_change_password_success)));
        assertEquals("Moi@12345", StubServer.account("khach@example.com").get("password").getAsString());
        // Agreeing to the success dialog must end the session, leaving the app logged out.
        B2cSteps.inDialog(s(R.string.agree)).performClick();
        Host.idle();
        assertFalse(GTAppSettings.userHasLogin(main));
    }

    @Test
    public void a11_a12_listSavedTravellersAndEditNeedsFullDocument() {
        logIn(main);
        tap(main, R.id.user_customer_list);
        // Once one seeded traveller is listed, the second is expected in the same load without
        // another wait.
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "Trần Bình") != null));
        assertNotNull(B2cSteps.onTop(main, "Nguyễn Minh"));
        assertTrue(B2cSteps.tapRow(main, "Trần Bình"));
        // the saved traveller has a nationality but no document: all four document fields are required
        type(main, R.id.traveller_first_name, "Bình Minh");
        tap(main, R.id.btnSave);
        // The paper error shows and the server still holds the old first name, so nothing was
        // sent.
        assertEquals(s(R.string.error_empty_paper), error(main, R.id.traveller_paper));
        assertEquals("Bình", StubServer.account("khach@example.com").getAsJsonArray("travellers").get(0).getAsJsonObject().get("firstName").getAsString());
        // with the document filled in the save goes through
        B2cSteps.<GTInputPicker>find(main, R.id.traveller_paper).setValue("Passport");
        type(main, R.id.traveller_paper_number, "C7654321");
        // Expiry 400 days ahead: 400L * 24 * 3600 * 1000 = 34,560,000,000 ms, past the int maximum
        // of 2,147,483,647, so the long literal keeps the product from overflowing.
        B2cSteps.<GTInputDate>find(main, R.id.traveller_pager_expire).setValue(new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000));
        tap(main, R.id.btnSave);
        assertTrue(dialogShows(s(R.string.update_success)));
        // After OK the list reloads and must show the row with the new first name.
        okBackToList(s(R.string.update_success), "Trần Bình Minh");
        assertEquals("Bình Minh", StubServer.account("khach@example.com").getAsJsonArray("travellers").get(0).getAsJsonObject().get("firstName").getAsString());
    }

    /** Rule of A12: a traveller saved through updateOrAddTraveller comes back to its listener as stored. */
    @Test
    public void a12_rule_savedTravellerReachesItsListener() {
        logIn(main);
        java.util.List<?>[] got = new java.util.List<?>[1];
        // The body is a JSON array holding one traveller with only a first name and a surname.
        com.vn.pelrira.lib.api.auth.B2CUsers.updateOrAddTraveller(com.vn.pelrira.core.networking.RetrofitClient.createJsonBody("[{\"firstName\":\"Lan\",\"surName\":\"Phạm\"}]"),
                new com.vn.pelrira.core.networking.APIListener<java.util.List<com.vn.pelrira.core.models.GTTraveller>>() {
                    @Override
                    public void onRequestSuccess(java.util.List<com.vn.pelrira.core.models.GTTraveller> travellers) {
                        got[0] = travellers;
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                    }
                });
        assertTrue("saved travellers", Host.waitUntil(() -> got[0] != null));
        // The holder's list is untyped, so its first element is cast back to GTTraveller.
        com.vn.pelrira.core.models.GTTraveller lan = (com.vn.pelrira.core.models.GTTraveller) got[0].get(0);
        assertEquals("Lan Phạm", lan.firstName + " " + lan.lastName);
        com.google.gson.JsonArray stored = StubServer.account("khach@example.com").getAsJsonArray("travellers");
        // The returned id must match the last traveller in the stored array, where the test
        // expects the new one to be appended.
        assertEquals(lan.id, stored.get(stored.size() - 1).getAsJsonObject().get("id").getAsString());
    }

    /** OK on the success alert: the detail screen closes and the list, loaded again, shows the row. */
    private void okBackToList(String alert, String row) {
        // The wait checks both halves: no btnSave left on main, so the detail screen closed, and
        // the named row present in the reloaded list.
        B2cSteps.inDialog(alert).getRootView().findViewById(R.id.btDialogOK).performClick();
        assertTrue(Host.waitUntil(() -> B2cSteps.find(main, R.id.btnSave) == null && B2cSteps.onTop(main, row) != null));
    }

    @Test
    public void a13_deleteSavedTraveller() {
        logIn(main);
        tap(main, R.id.user_customer_list);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "Nguyễn Minh") != null));
        B2cSteps.tapRow(main, "Nguyễn Minh");
        tap(main, R.id.btnDelete);
        assertTrue(dialogShows(s(R.string.del_customer_title)));
        // Once the confirmation dialog shows, the server already holds a single traveller.
        assertEquals(1, StubServer.account("khach@example.com").getAsJsonArray("travellers").size());
        okBackToList(s(R.string.del_customer_title), "Trần Bình");
        // the list loaded again holds the other traveller and no longer the deleted one
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "Trần Bình") != null && B2cSteps.onTop(main, "Nguyễn Minh") == null));
    }

    @Test
    public void a13_defaultTravellerCannotBeDeleted() {
        logIn(main);
        tap(main, R.id.user_customer_list);
        assertTrue(Host.waitUntil(() -> B2cSteps.onTop(main, "Trần Bình") != null));
        // The wait on another row makes sure the list has loaded before the account holder's own
        // traveller row is tapped.
        B2cSteps.tapRow(main, "Nguyễn An");
        // That row is the default traveller, so its delete button must not be shown.
        assertFalse(B2cSteps.find(main, R.id.btnDelete).isShown());
    }

    @Test
    public void a14_listSavedCards() {
        logIn(main);
        tap(main, R.id.user_card);
        // The saved card is listed with its middle digits masked as x.
        assertTrue(Host.waitUntil(() -> B2cSteps.onScreen(main, "411111xxxxxx1111") != null));
    }

    @Test
    public void a17_logOut() {
        logIn(main);
        B2cSteps.tapWord(main, s(R.string.label_dang_xuat));
        assertTrue(dialogShows(s(R.string.log_out_title)));
        // After yes and Host.idle, the login flag is off and the stored ref code is the empty
        // string.
        B2cSteps.inDialog(s(R.string.yes)).performClick();
        Host.idle();
        assertFalse(GTAppSettings.userHasLogin(main));
        assertEquals("", GTAppSettings.getUserRefCode(main));
    }

    @Test
    public void a17_rule_answeringNoKeepsTheLogin() {
        logIn(main);
        // This taps the logout row by id, where a17_logOut taps its label text; both must reach
        // the same confirmation dialog.
        tap(main, R.id.lnLogout);
        assertTrue(dialogShows(s(R.string.log_out_title)));
        B2cSteps.inDialog(s(R.string.no)).performClick();
        Host.idle();
        // Answering no leaves both the login and the ref code U1001 in place.
        assertTrue(GTAppSettings.userHasLogin(main));
        assertEquals("U1001", GTAppSettings.getUserRefCode(main));
    }
}
