/*
 * Robolectric tests of WelcomeAct's start-up routing against a local HTTPS server that answers
 * with flag. Stored check, blk and bnd open MainActivity with no request; otherwise /getInfo is
 * asked, and true stores the flags, reports to /setInfo and opens MainActivity. False opens
 * HelperScr only if remote config sets WVtellAct and Urlka; a failed request opens MainActivity.
 */
package melretix.my.training;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.net.ssl.SSLContext;
import me.turkergoksu.lib.PercentageView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
    /**
     * Written by the server's handler thread and read by the test thread, hence a copy-on-write
     * list.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Body of every answer; an empty value makes the server answer 500.
     */
    static String flag;
    static HttpsServer server;
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WelcomeAct", 0);

    @Before
    public void serve() throws Exception {
        requests.clear();
        // The static server stays up across tests, since port 443 can be bound only once.
        if (server != null) return;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // Length matches the byte count because the flags used are ASCII, for example 4 for
            // true.
            exchange.sendResponseHeaders(flag.isEmpty() ? 500 : 200, flag.length());
            exchange.getResponseBody().write(flag.getBytes());
            exchange.close();
        });
        server.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds; each round idles the main looper so
        // callbacks posted to it run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String opened(Activity activity) {
        // Takes the next started intent off the queue; the short name is relative to the package,
        // as in .MainActivity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void launchWithStoredTrueFlagShowsWelcomeAndOpensRunsWithoutRequest() throws Exception {
        prefs.edit().putBoolean("check", true).putBoolean("blk", true).putBoolean("bnd", true).commit();
        WelcomeAct welcome = Robolectric.setupActivity(WelcomeAct.class);
        assertEquals(100, ((PercentageView) welcome.findViewById(R.id.percentageView)).getPercentage());
        String logged = ShadowLog.getLogsForTag("AppEventsLogger").toString();
        assertTrue(logged, logged.contains("fb_mobile_activate_app") && logged.contains("activateApp"));
        assertEquals(".MainActivity", opened(welcome));
        // Gives a request time to arrive before checking that none did.
        Thread.sleep(300);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void firstLaunchStoresServerFlagAndReportsOnce() throws Exception {
        flag = "true";
        WelcomeAct welcome = Robolectric.setupActivity(WelcomeAct.class);
        await(() -> requests.contains("/setInfo"));
        assertEquals(List.of("/getInfo", "/setInfo"), requests);
        assertTrue(prefs.getBoolean("check", false) && prefs.getBoolean("blk", false) && prefs.getBoolean("bnd", false));
        assertEquals(".MainActivity", opened(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void falseFlagRoutesOnRemoteConfig() throws Exception {
        flag = "false";
        // Only bnd is stored; check stays unset, so the server is still asked.
        prefs.edit().putBoolean("bnd", true).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("WVtellAct", true, "Urlka", "https://site.example/"));
        WelcomeAct welcome = Robolectric.setupActivity(WelcomeAct.class);
        await(() -> prefs.getBoolean("check", false));
        assertEquals("https://site.example/", shadowOf(welcome).peekNextStartedActivity().getStringExtra("ul"));
        assertEquals(".HelperScr", opened(welcome));
        // WVtellAct false, or true with no Urlka, which the stub reads as an empty string; both
        // open MainActivity.
        for (Map<String, Object> config : List.<Map<String, Object>>of(Map.of("WVtellAct", false, "Urlka", "https://site.example/"), Map.of("WVtellAct", true))) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
            WelcomeAct again = Robolectric.setupActivity(WelcomeAct.class);
            assertEquals(".MainActivity", opened(again));
            assertNull(shadowOf(again).getNextStartedActivity());
        }
        // Relaunches after check was stored made no requests, and a false answer makes no /setInfo
        // report.
        assertEquals(List.of("/getInfo"), requests);
    }

    @Test
    public void failedFirstRequestOpensRuns() throws Exception {
        flag = "";
        WelcomeAct welcome = Robolectric.setupActivity(WelcomeAct.class);
        await(welcome::isFinishing);
        assertEquals(".MainActivity", opened(welcome));
        // check is not stored after a failed request.
        assertFalse(prefs.getBoolean("check", false));
    }
}
