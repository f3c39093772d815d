/*
 * Checks how server answers reach an APIListener by pointing the flight API, or
 * RetrofitClient.getRequest, at a local HttpServer on a free port. The server's handler records
 * what was asked for (path or full URI, and the apikey header) into arrays the test reads
 * afterwards. The listener writes its outcome into another array, and the test polls with
 * Host.waitUntil until the first slot is filled, then stops the server and asserts. One test also
 * puts the error body into the dialog_confirm message view, showing the text arrives there
 * unchanged.
 */
package com.vn.pelrira.gtdflight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.response.GTFareRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A server error on a core-networking call (fare rules of a booking) reaches the APIListener as
 * onRequestError with the HTTP status and the error body, which the app then shows in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GTFlightAPIServerErrorTest {

    @Test
    public void serverErrorReachesListenerWithStatusAndBody() throws Exception {
        // The listener must get this exact body as its error message, so the message is the raw
        // response body and is not parsed.
        String body = "{\"title\":\"Booking not found\"}";
        // Slot 0 gets the request path and slot 1 the apikey header; the handler runs on the
        // server's thread and a lambda cannot assign locals, hence the array.
        String[] seen = new String[2];
        // Port 0 asks the OS for a free port, which is read back through getAddress().getPort() to
        // build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            seen[0] = ex.getRequestURI().getPath();
            seen[1] = ex.getRequestHeaders().getFirst("apikey");
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body, which is what
            // sendResponseHeaders expects, not the character count.
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            // Closing the exchange ends the response so the client sees the full body.
            ex.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        GTFlightAPI.init(context, "test-key", "http://localhost:" + server.getAddress().getPort() + "/");
        // Slot 0 is the status and slot 1 the message; a call to the success branch writes 200, so
        // the wait still ends and the 500 check fails instead of hanging.
        Object[] error = new Object[2];
        GTFlightAPI.getFlightFareRulesBooking("BK1", new APIListener<List<GTFareRule.FareRuleBooking>>() {
            @Override
            public void onRequestSuccess(List<GTFareRule.FareRuleBooking> t) {
                error[0] = 200;
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                error[0] = errorCode;
                error[1] = errorMsg;
            }
        });
        // The answer may come on another thread, so this polls until slot 0 is set; the server is
        // stopped only afterwards so it stays up for the whole call.
        app.pelrira.run.Host.waitUntil(() -> error[0] != null);
        server.stop(0);
        assertEquals(500, error[0]);
        assertEquals(body, error[1]);
        // The booking code "BK1" must end up as the last segment of the fare-rules path.
        assertEquals("/api/air-tickets/farerules/BK1", seen[0]);
        assertEquals("test-key", seen[1]);

        // Inflated without a parent; only the message view is used, to check the text is shown as
        // received.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView tvMsg = dialog.findViewById(R.id.tvDialogMsg);
        tvMsg.setText((String) error[1]);
        assertEquals(body, tvMsg.getText().toString());
    }

    @Test
    public void getRequestServerErrorReachesListenerAsError() throws Exception {
        // Expected: code 404 in slot 0 and the body "missing" as the message in slot 1.
        Object[] got = getRequest("/page/", 404, "missing");
        assertEquals(404, got[0]);
        assertEquals("missing", got[1]);
    }

    @Test
    public void getRequestToFileWithQueryReachesListener() throws Exception {
        // On a 200 the body "page" is the result, and slot 2 shows the query "?lang=vi" reached
        // the server unchanged.
        Object[] got = getRequest("/page.html?lang=vi", 200, "page");
        assertEquals("page", got[0]);
        assertEquals("/page.html?lang=vi", got[2]);
    }

    /**
     * Serves one answer from a local server and asks for path through RetrofitClient.getRequest:
     * what the listener got (the body, or the status and the message), then the address the
     * server was asked for.
     */
    private static Object[] getRequest(String path, int status, String body) throws Exception {
        // Slot 0 holds the body on success or the status on error, slot 1 the error message (null
        // on success), slot 2 the request URI.
        Object[] got = new Object[3];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // URI.toString keeps the query string, unlike getPath used in the fare-rules test.
            got[2] = ex.getRequestURI().toString();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // The path is appended right after the port, so callers pass it with its leading "/".
        com.vn.pelrira.core.networking.RetrofitClient.getRequest("http://localhost:" + server.getAddress().getPort() + path, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String t) {
                got[0] = t;
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                got[0] = errorCode;
                got[1] = errorMsg;
            }
        });
        // Both listener branches fill slot 0, so this ends on success and on error alike.
        app.pelrira.run.Host.waitUntil(() -> got[0] != null);
        server.stop(0);
        return got;
    }
}
