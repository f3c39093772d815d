package app.pelrira.run;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.pelrira.b2b.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** What the tests and the start class share: the server stand-in, starting screens, waiting for answers. */
public final class Host {
    private Host() {}

    /**
     * Starts the server stand-in on the port of the apps' setting (@string/server_url). Retrofit
     * picks its platform once, from java.vm.name: set as on a device, so that its callbacks run on
     * the main looper as the app expects.
     */
    public static StubServer startServer() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Context app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        return StubServer.start(port);
    }

    /** The server stand-in around each test (each start resets its state); a test may stop or restart it. */
    public static final class Server extends ExternalResource {
        private StubServer stub;

        @Override
        protected void before() {
            stub = startServer();
        }

        @Override
        protected void after() {
            // answers still under way reach this test's app, not the start of the next test
            waitUntil(Host::quiet);
            idle();
            stub.stop();
        }

        public void stop() {
            stub.stop();
        }

        public void restart() {
            stub.stop();
            stub = startServer();
        }
    }

    /** Builds, creates, starts and resumes an activity, as the system would for this intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity that {@code from} started last, launched; null when it started none. */
    public static <T extends Activity> T next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : launch(started);
    }

    /** True while the activity's loading dialog (common_loading) shows: its answers are still coming in. */
    public static boolean loading(Activity a) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && owner(d.getContext()) == a && d.findViewById(R.id.fgContainer) != null && d.findViewById(R.id.btShare) != null) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's clock run on and the main looper work until the condition holds (answers come
     * on OkHttp's threads and are posted back); for up to a minute, so that a busy machine is waited for.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos(); System.nanoTime() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * True while no call of the app's HTTP clients is under way: OkHttp names its thread after the
     * call's URL until the answer is handed on (to the main looper, which then still has to run).
     */
    public static boolean quiet() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Takes a started activity through pause, stop and destroy, as the system does once it is left. */
    public static void destroy(Activity activity) {
        org.robolectric.util.ReflectionHelpers.<org.robolectric.android.controller.ActivityController<Activity>>getField(shadowOf(activity), "controller").pause().stop().destroy();
    }

    /** The first shown view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown views under which to look, top first: this activity's shown dialogs, its fragments (last added first), the window. */
    public static List<View> roots(Activity a) {
        List<View> out = new ArrayList<>();
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            if (ds.get(i).isShowing() && owner(ds.get(i).getContext()) == a) {
                out.add(ds.get(i).getWindow().getDecorView());
            }
        }
        if (a instanceof FragmentActivity) {
            List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
            for (int i = fs.size() - 1; i >= 0; i--) {
                if (fs.get(i).getView() != null) {
                    out.add(fs.get(i).getView());
                }
            }
        }
        out.add(a.getWindow().getDecorView());
        return out;
    }

    public static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    public static <T extends View> T v(Activity a, int id) {
        for (View root : roots(a)) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                @SuppressWarnings("unchecked") T t = (T) found;
                return t;
            }
        }
        return null;
    }

    public static TextView text(Activity a, String s) {
        for (View root : roots(a)) {
            TextView t = findText(root, s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public static void tap(Activity a, int id) {
        View view = v(a, id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The last edit field in the view (itself when it is one): input widgets wrap theirs. */
    public static EditText last(View in) {
        List<EditText> es = new ArrayList<>();
        edits(in, es);
        return es.get(es.size() - 1);
    }

    private static void edits(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The view tree, one view a line, with ids, bounds, visibility and texts. */
    public static void dump(View v, int depth, StringBuilder sb) {
        sb.append("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }
}
