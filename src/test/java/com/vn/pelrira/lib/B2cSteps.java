package com.vn.pelrira.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.pelrira.run.Host;
import com.google.android.material.textfield.TextInputLayout;
import com.vn.pelrira.lib.activities.GTSplashActivity;
import com.vn.pelrira.lib.ui.custom.GTMaterialInputView;
import org.robolectric.shadows.ShadowDialog;

/** Steps the B2C account, notification and history job tests share: start, tabs, typing, dialogs, login. */
public final class B2cSteps {
    private B2cSteps() {}

    /**
     * A fresh process, as on a device: the app keeps prefs, the user and the state observers in
     * statics, which outlive one test's application in this JVM.
     */
    public static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[]{GTAppSettings.class, com.vn.pelrira.core.networking.GTAppSettings.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("pref");
                f.setAccessible(true);
                f.set(null, null);
            }
            java.lang.reflect.Field f = com.vn.pelrira.core.utils.GTHomeData.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppState.getIns().deleteObservers();
        AppState.notificationCount = 0;
        GTAppSettings.user = new com.vn.pelrira.lib.api.GTUser();
        com.vn.pelrira.core.networking.RetrofitClient.setAuthToken("");
    }

    /** The launcher, then MainActivity with its first tab shown. */
    public static MainActivity start() {
        freshProcess();
        MainActivity main = Host.next(Host.launch(GTSplashActivity.class));
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frTabContent) != null);
        return main;
    }

    public static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.swTabs)).getChildAt(i).performClick();
        Host.idle();
    }

    /** The view with this id in the topmost fragment that has one (modal screens are added over others), else in the activity. */
    public static <T extends View> T find(Activity a, int id) {
        java.util.List<androidx.fragment.app.Fragment> fs = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            View v = fs.get(i).getView() == null ? null : fs.get(i).getView().findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return a.findViewById(id);
    }

    public static void tap(Activity a, int id) {
        find(a, id).performClick();
        Host.idle();
    }

    private static EditText edit(View v) {
        return v instanceof EditText ? (EditText) v : v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText()
                : v instanceof com.vn.pelrira.lib.ui.custom.GTInputHintChange ? ((com.vn.pelrira.lib.ui.custom.GTInputHintChange) v).getEdtValue() : ((GTMaterialInputView<?>) v).getEditText();
    }

    public static void type(Activity a, int id, String text) {
        edit(find(a, id)).setText(text);
    }

    /** The error a text field shows, or null. */
    public static String error(Activity a, int id) {
        View v = find(a, id);
        CharSequence e = v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : ((GTMaterialInputView<?>) v).getInputLayout().getError();
        return e == null ? null : e.toString();
    }

    /** The shown text view containing text in any showing dialog, or null. */
    public static TextView inDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                TextView t = Host.findText(d.getWindow().getDecorView(), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until a dialog shows text; true when it does. */
    public static boolean dialogShows(String text) {
        return Host.waitUntil(() -> inDialog(text) != null);
    }

    /** Taps the list row (the RecyclerView's child) that shows text; false when none does. */
    public static boolean tapRow(Activity a, String text) {
        View v = onTop(a, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        v.performClick();
        Host.idle();
        return true;
    }

    /** The shown text view containing text in the topmost fragment that has one, else anywhere on screen. */
    public static TextView onTop(Activity a, String text) {
        java.util.List<androidx.fragment.app.Fragment> fs = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            TextView t = fs.get(i).getView() == null ? null : Host.findText(fs.get(i).getView(), text);
            if (t != null) {
                return t;
            }
        }
        return onScreen(a, text);
    }

    public static TextView onScreen(Activity a, String text) {
        return Host.findText(a.getWindow().getDecorView(), text);
    }

    /**
     * Taps what a user sees with this word: the shown text, or the entry around it that listens
     * for taps, which must have a size on screen.
     */
    public static void tapWord(Activity a, String word) {
        View v = Host.text(a, word);
        if (v == null) {
            throw new AssertionError("nothing shows " + word);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(word + " has no size");
        }
        v.performClick();
        Host.idle();
    }

    /** A1 in the account tab with the seeded customer, then back to the tab, which now shows the menu. */
    public static void logIn(MainActivity main) {
        tab(main, MainActivity.ACTION_ACCOUNT);
        type(main, R.id.inputEmail, "khach@example.com");
        type(main, R.id.inputPassword, "Khach@123");
        tap(main, R.id.btLogin);
        Host.waitUntil(() -> GTAppSettings.userHasLogin(main));
        tab(main, MainActivity.ACTION_OTHER);
        tab(main, MainActivity.ACTION_ACCOUNT);
        // the menu shows the name once the profile chain has answered; it asks again on resume, and each chain saves the
        // userRefCode: both are in when the app's background tasks queued so far (one after another) have run
        java.util.concurrent.FutureTask<Void> chains = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(chains);
        Host.waitUntil(() -> main.findViewById(R.id.txtName) != null && ((TextView) main.findViewById(R.id.txtName)).getText().length() > 0 && chains.isDone());
    }
}
