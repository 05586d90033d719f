/*
 * Robolectric tests for HelperScr, a web screen: its ul extra loads with the quotes stripped, only
 * a registration success page logs the registration event, back steps back in the page while it
 * can, and two back presses under two seconds apart finish the screen and exit with status 0.
 */
package melretix.my.training;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import im.delight.android.webview.AdvancedWebView;
import java.security.Permission;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HelperScrTest {
    /**
     * JUnit makes a new instance per test, so each test starts with a freshly set-up screen.
     */
    HelperScr screen = Robolectric.buildActivity(HelperScr.class,
            new Intent().putExtra("ul", "\"https://site.example/start\"")).setup().get();
    AdvancedWebView web = screen.findViewById(R.id.helpinf);

    boolean registrationLogged() {
        // The AppEventsLogger stub writes each event to the log under this tag, which ShadowLog
        // collects.
        return ShadowLog.getLogsForTag("AppEventsLogger").toString().contains("fb_mobile_complete_registration");
    }

    @Test
    public void loadsUnquotedUrlAndSetsUpPush() {
        assertEquals("https://site.example/start", shadowOf(web).getLastLoadedUrl());
        assertEquals("LOAD, Wait", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("OneSignal").toString().contains("appId " + HelperScrKt.ONESIGNAL_APP_ID));
    }

    @Test
    public void onlyRegistrationSuccessPageLogsEvent() {
        // From here on, each loadUrl runs the page-start and page-finish callbacks of the view's
        // client.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://site.example/profile/");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registrationLogged());
        web.loadUrl("https://site.example/short-register/success/42");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registrationLogged());
    }

    @Test
    public void backGoesBackInPageWhileItCan() {
        shadowOf(web).setCanGoBack(true);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        screen.onBackPressed();
        assertEquals("Выход - нажмите еще раз", ShadowToast.getTextOfLatestToast());
        // A press exactly two seconds after the first is not taken as the second press; the next,
        // immediate press is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        System.setSecurityManager(new SecurityManager() { // exitProcess would end the test JVM
            // Allowing every other check keeps the manager from blocking the rest of the test.
            public void checkPermission(Permission perm) {}
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            screen.onBackPressed();
            fail();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exception stopped onBackPressed at the exit call, so finish had already run before
        // it.
        assertTrue(screen.isFinishing());
    }
}
