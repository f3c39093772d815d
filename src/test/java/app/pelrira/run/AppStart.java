/*
 * Runs one app in Robolectric as a command-line tool, not as a test. main runs a single test
 * method, b2c or b2b, through JUnitCore. That method starts the stub server, checks the launcher
 * is declared, launches it and follows every activity each screen starts. It then waits for
 * answers and tab content to settle before writing the view tree and a screenshot. The exit code
 * is 0 or 1 from the JUnit result.
 */
package app.pelrira.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.pelrira.b2b.B2BApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * Starts one app inside Robolectric with the server stand-in running: its launcher activity and
 * the screens it opens, then prints the view tree and writes target/app-run/APP-screen.png and
 * APP-view-tree.txt. Not a test (Surefire's patterns don't match it):
 *   mvn -q -DskipTests test-compile exec:exec@run-app -Dapp=b2c   (or -Dapp=b2b)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Started before each run and stopped after it; this class does not use the Host.Server rule.
     */
    private StubServer server;

    public static void main(String[] args) {
        // The first argument names the method to run, b2c or b2b; b2c is used when there is none.
        Result result = new JUnitCore().run(Request.method(AppStart.class, args.length > 0 ? args[0] : "b2c"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exits with 0 when the run passed and 1 otherwise, after printing each failure's trace.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Before
    public void startServer() {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void b2c() throws Exception {
        run("b2c", "com.vn.pelrira.lib.activities.GTSplashActivity");
    }

    /**
     * The b2b run gets the B2BApplication class in place of the default application.
     */
    @Test
    @Config(application = B2BApplication.class)
    public void b2b() throws Exception {
        run("b2b", "app.pelrira.b2b.activities.B2BSplashActivity");
    }

    private void run(String name, String launcher) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher);
        // Checks that the manifest declares this class under MAIN and LAUNCHER; otherwise the run
        // stops here.
        ResolveInfo declared = app.getPackageManager().resolveActivity(launch, 0);
        if (declared == null) {
            throw new IllegalStateException(launcher + " is not a launcher in the manifest");
        }
        Activity shown = Host.launch(launch);
        // Follows the chain of started screens, printing each step, for example splash → home. It
        // stops at the first screen that starts no other.
        for (Activity next = Host.next(shown); next != null; next = Host.next(shown)) {
            System.out.println(shown.getClass().getName() + " -> " + next.getClass().getName());
            shown = next;
        }
        Activity screen = shown; // its answers in, and a tab shown where it has tabs (B2C: half a second after its start)
        // Waits for no loading dialog, no open HTTP call and, where the tab container exists, a
        // tab in it. The result is not checked: after a minute the dump is written from whatever
        // shows.
        Host.waitUntil(() -> !Host.loading(screen) && Host.quiet() && (screen.findViewById(com.vn.pelrira.lib.R.id.frTabContent) == null
                || ((android.view.ViewGroup) screen.findViewById(com.vn.pelrira.lib.R.id.frTabContent)).getChildCount() > 0));
        Host.idle();
        // The app.run.dir system property overrides the output folder.
        File dir = new File(System.getProperty("app.run.dir", "target/app-run"));
        dir.mkdirs();
        View root = shown.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder("Screen: " + shown.getClass().getName() + "\n");
        Host.dump(root, 0, tree);
        System.out.print(tree);
        Files.write(new File(dir, name + "-view-tree.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        // The bitmap matches the decor view's laid-out size; the NATIVE graphics mode lets the
        // draw below produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + "-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot -> " + png.getAbsolutePath());
    }
}
