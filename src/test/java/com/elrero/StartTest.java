/*
 * Checks both ways the app starts from the splash screen. Logged out, the choice buttons become
 * visible only after the looper's clock moves 3 seconds, and no activity is started. Logged in,
 * with a session from TestSupport.signIn, the splash starts MainActivity, which must show
 * DashboardFragment within the wait. Each test gets a fresh backend and a signed package in setUp,
 * and tearDown stops the backend.
 */
package com.elrero;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.SplashActivity;
import com.elrero.ui.fragment.DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Must run before any activity is built; SplashActivity reads the package's signature.
        TestSupport.signPackage();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Casts the found view, so the id must belong to a TextView or a subclass such as Button.
     */
    private static String text(SplashActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheSplashOffersItsChoicesAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View choices = splash.findViewById(R.id.ll_login_layout);
        // assertNotEquals lets the choices be either INVISIBLE or GONE before the delay.
        assertNotEquals(View.VISIBLE, choices.getVisibility());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals("Let's play", text(splash, R.id.btn_splash_lets_play));
        assertEquals("Login", text(splash, R.id.btn_splash_login));
        assertEquals("Login with Facebook", text(splash, R.id.tv_splash_login_fb));
        // Null shows that the logged-out splash stays on screen and opens nothing else.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loggedInTheMainScreenOpensOnTheDashboard() {
        // Must come before the splash is built, so the session exists when the splash picks where
        // to go.
        TestSupport.signIn(backend, "Asha", "asha@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so MainActivity gets whatever extras the splash put on
        // it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // waitFor keeps running the main looper for up to 10 seconds, because the fragment may be
        // attached only after answers from other threads arrive.
        TestSupport.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutNavigationScreen) instanceof DashboardFragment);
    }
}
