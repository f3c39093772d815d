package app.pelrira.b2b;

import com.vn.pelrira.lib.AppState;

/**
 * The B2B app's event channel: the events of the lib AppState (notifyUserLogin sends
 * "user_login") plus "profile_change", "back_to_home" and "idle_timeout".
 */
public class AppStateB2B extends AppState {
    public static AppStateB2B ins;

    public static AppStateB2B getIns() {
        if (ins == null) {
            ins = new AppStateB2B();
        }
        return ins;
    }

    public static class Factory {
        public static AppStateB2B getIns() {
            return AppStateB2B.getIns();
        }
    }

    public void notifyProfileChange() {
        setChanged();
        notifyObservers("profile_change");
    }

    public void notifyBackToHome() {
        setChanged();
        notifyObservers("back_to_home");
    }

    public void notifyIdleTimeout() {
        setChanged();
        notifyObservers("idle_timeout");
    }
}
