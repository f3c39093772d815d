package app.pelrira.b2b;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.pelrira.run.Host.last;
import static app.pelrira.run.Host.tap;
import static app.pelrira.run.Host.text;
import static app.pelrira.run.Host.v;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.pelrira.b2b.activities.B2BSplashActivity;
import app.pelrira.run.Host;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps the B2B agent-app job tests share: start, login, tabs, finding, tapping and typing. */
public final class B2bSteps {
    private B2bSteps() {}

    /**
     * A fresh process, as on a device: the app keeps prefs, the agent and the state observers in
     * statics, which outlive one test's application in this JVM (B2BApplication.onCreate already
     * read the stale prefs, so the agent it restored is reset as an empty store would leave it).
     */
    public static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[]{com.vn.pelrira.lib.GTAppSettings.class, com.vn.pelrira.core.networking.GTAppSettings.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("pref");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.vn.pelrira.lib.AppState.getIns().deleteObservers();
        AppStateB2B.getIns().deleteObservers();
        com.vn.pelrira.lib.GTAppSettings.user = new com.vn.pelrira.lib.api.GTUser();
        com.vn.pelrira.core.networking.RetrofitClient.setAuthToken("");
        B2BApplication.user = new app.pelrira.b2b.models.B2BUser();
        B2BApplication.lastBalance = 0.0;
    }

    /** The launcher → MainActivityB2B → (no user) B2BActivityLoginNew. */
    public static Activity start() {
        freshProcess();
        Activity main = Host.next(Host.launch(B2BSplashActivity.class));
        return Host.next(main);
    }

    /** From the first login screen: sign in, type, log in; the MainActivityB2B(100) it opens. */
    public static MainActivityB2B login(Activity first, String user, String pass) {
        Activity form = submitLogin(first, user, pass);
        assertTrue("main screen", Host.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        MainActivityB2B main = Host.next(form);
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frTabContent) != null);
        // the dashboard's answers are in before a test goes to another tab
        Host.waitUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frTabContent);
            return tab.isResumed() && Host.v(main, R.id.loadingTransaction) == null && Host.v(main, R.id.loadingAccounting) == null && Host.quiet();
        });
        return main;
    }

    /** Opens the login form and submits it; the form's activity. */
    public static Activity submitLogin(Activity first, String user, String pass) {
        tap(first, R.id.btSignIn);
        Activity form = Host.next(first);
        type(form, R.id.edLoginEmail, user);
        type(form, R.id.edLoginPass, pass);
        tap(form, R.id.btnFinalLogin);
        return form;
    }

    public static MainActivityB2B loggedIn() {
        return login(start(), "daily01", "Daily@123");
    }

    public static void tab(MainActivityB2B main, int i) {
        ((ViewGroup) main.findViewById(R.id.swTabs)).getChildAt(i).performClick();
        Host.idle();
    }

    public static void type(Activity a, int id, String s) {
        View view = v(a, id);
        assertNotNull("field " + a.getResources().getResourceEntryName(id), view);
        last(view).setText(s);
        Host.idle();
    }

    public static boolean waitText(Activity a, String s) {
        return Host.waitUntil(() -> text(a, s) != null);
    }

    /** The fingerprint sensor's answer: the callback the app registered with the prompt gets a success. */
    public static void biometricSucceeds(androidx.fragment.app.FragmentActivity a) {
        biometricCallback(a).onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, null), ReflectionHelpers.ClassParameter.from(int.class, 2)));
    }

    /** The callback the app registered with the fingerprint prompt. */
    public static BiometricPrompt.AuthenticationCallback biometricCallback(androidx.fragment.app.FragmentActivity a) {
        try {
            Class<?> vmClass = Class.forName("androidx.biometric.BiometricViewModel");
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object vm = new androidx.lifecycle.ViewModelProvider(a).get((Class) vmClass);
            java.lang.reflect.Method cb = vmClass.getDeclaredMethod("getClientCallback");
            cb.setAccessible(true);
            return (BiometricPrompt.AuthenticationCallback) cb.invoke(vm);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
