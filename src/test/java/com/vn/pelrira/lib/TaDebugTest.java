package com.vn.pelrira.lib;
import app.pelrira.run.Host;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
@RunWith(RobolectricTestRunner.class)
public class TaDebugTest {
    StubServer server;
    @Before public void up() { server = Host.startServer(); }
    @After public void down() { server.stop(); }
    void run() {
        MainActivity main = B2cSteps.start();
        System.out.println("FRAG0 " + main.getSupportFragmentManager().findFragmentById(R.id.frTabContent));
        B2cSteps.tab(main, 3);
        System.out.println("FRAG1 " + main.getSupportFragmentManager().findFragmentById(R.id.frTabContent) + " " + main.getSupportFragmentManager().getFragments());
        Host.waitUntil(() -> false);
        System.out.println("FRAG2 " + main.getSupportFragmentManager().findFragmentById(R.id.frTabContent)+ " " + main.getSupportFragmentManager().getFragments());
    }
    @Test public void t1() { run(); }
    @Test public void t2() { run(); }
}
