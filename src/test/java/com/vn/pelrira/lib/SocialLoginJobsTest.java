package com.vn.pelrira.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.pelrira.run.Host;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/**
 * Jobs A2 and A3: social login from the account tab. The sign-in services are outside
 * ones: the test hands each sign-in screen the answer its service would give (Google: the result
 * intent with the account; Facebook: the login result and the Graph "me" answer, through a shadow
 * of GraphRequest), and the app's own code goes on to the stand-in's social/mobile/auth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialLoginJobsTest.ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
public class SocialLoginJobsTest {
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity main;

    @Before
    public void setUp() {
        main = B2cSteps.start();
    }

    /** Tab 3, a social button: the sign-in screen it starts. */
    private <T extends Activity> T signIn(int button) {
        B2cSteps.tab(main, MainActivity.ACTION_ACCOUNT);
        B2cSteps.tap(main, button);
        T a = Host.next(main);
        assertNotNull(a);
        return a;
    }

    /** What the service's sign-in page hands back to the screen that started it. */
    private static void answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(asked);
        shadowOf(a).receiveResult(asked.intent, resultCode, data);
        Host.idle();
    }

    private static GoogleSignInAccount googleAccount() {
        try {
            return GoogleSignInAccount.zab(new JSONObject().put("id", "g-4711").put("email", "mai@example.com").put("displayName", "Mai Anh")
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).put("obfuscatedIdentifier", "g-4711")
                    .put("grantedScopes", new org.json.JSONArray().put("email")).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void a02_logInWithGoogle() {
        GoogleSignInActivity g = signIn(R.id.btnSignInGoogle);
        answer(g, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", googleAccount()));
        assertTrue(Host.waitUntil(() -> GTAppSettings.userHasLogin(g)));
        assertTrue(g.isFinishing());
        assertEquals("g-4711", StubServer.account("mai@example.com").get("social:google").getAsString());
    }

    @Test
    public void a02_signInErrorShowsConnectError() {
        GoogleSignInActivity g = signIn(R.id.btnSignInGoogle);
        answer(g, Activity.RESULT_CANCELED, new Intent());
        assertTrue(B2cSteps.dialogShows(g.getString(R.string.connect_server_error)));
        assertFalse(GTAppSettings.userHasLogin(g));
    }

    /** Graph's answer to "me", as the service gives it. */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class ShadowGraphRequest {
        static JSONObject me;
        @RealObject GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            real.getCallback().onCompleted(new GraphResponse(real, null, me.toString(), me));
            return null;
        }
    }

    /**
     * The Facebook SDK started as its init provider starts it with the app on a device (Robolectric
     * installs no providers), reading the app id and client token the manifest names.
     */
    private FacebookSignInActivity facebook() {
        FacebookSdk.setExecutor(r -> { }); // the SDK's own background calls (settings, events) go nowhere
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        return signIn(R.id.btnSignInFacbook);
    }

    @Test
    public void a03_logInWithFacebook() throws JSONException {
        ShadowGraphRequest.me = new JSONObject().put("id", "fb-815").put("first_name", "Trâm").put("last_name", "Lý").put("email", "hoa@example.com");
        FacebookSignInActivity f = facebook();
        LoginClient.Request request = new LoginClient.Request(com.facebook.login.LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(Arrays.asList("email", "public_profile")), com.facebook.login.DefaultAudience.FRIENDS, "rerequest", "100000000000001", "auth-1");
        AccessToken token = new AccessToken("EAAfb815", "100000000000001", "fb-815", Arrays.asList("email", "public_profile"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        answer(f, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
        assertTrue(Host.waitUntil(() -> GTAppSettings.userHasLogin(f)));
        assertTrue(f.isFinishing());
        assertEquals("fb-815", StubServer.account("hoa@example.com").get("social:facebook").getAsString());
        assertEquals("Lý Trâm", StubServer.account("hoa@example.com").get("firstName").getAsString());
    }

    @Test
    public void a03_cancelledLoginCloses() {
        FacebookSignInActivity f = facebook();
        answer(f, Activity.RESULT_CANCELED, new Intent());
        assertTrue(f.isFinishing());
        assertFalse(GTAppSettings.userHasLogin(f));
    }
}
