/*
 * Checks MainActivity's drawer. The header shows the signed-in user's name, college and avatar,
 * and each entry either swaps the fragment in frameLayoutNavigationScreen, starts another activity
 * or logs out. The static helpers openMain, shown, tap and nextStarted are reused by
 * DrawerLinksTest, so both test classes depend on how they behave. Each test gets its own Backend,
 * started and signed into in setUp and stopped in tearDown. The single test runs the entries in
 * one sequence, so later assertions depend on what earlier taps left behind, such as back
 * returning from the profile to Settings.
 */
package com.elrero.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NewsActivity;
import com.elrero.ui.activity.PracticeQuestionsActivity;
import com.elrero.ui.activity.SplashActivity;
import com.elrero.ui.fragment.DashboardFragment;
import com.elrero.ui.fragment.EventsFragment;
import com.elrero.ui.fragment.LeaderBoardFragment;
import com.elrero.ui.fragment.MyProfileFragment;
import com.elrero.ui.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its drawer header and entries, back and Logout. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started and signed into before each test, and stopped after it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        TestSupport.signIn(backend, "Asha", "asha@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds MainActivity through its full lifecycle. It returns only once the dashboard fragment
     * is in the frame, because that fragment may not be there straight after setup and callers
     * would otherwise tap entries too early.
     */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(main) instanceof DashboardFragment);
        return main;
    }

    /**
     * The fragment now in the navigation frame, or null if none has been added.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
    }

    /**
     * Opens the drawer first so the entry can be clicked, clicks it, then settles so a fragment
     * swap or activity start has taken place before the caller checks it.
     */
    static void tap(MainActivity main, int id) {
        main.openDrawer();
        main.findViewById(id).performClick();
        TestSupport.settle(100);
    }

    /**
     * Takes the next recorded started intent; it throws a NullPointerException if the tap started
     * nothing.
     */
    static String nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsTheUserAndEachEntryOpensItsScreen() {
        MainActivity main = openMain();
        assertEquals("Asha", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("City College", ((TextView) main.findViewById(R.id.tv_user_college)).getText().toString());
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_profile_header);
        // The avatar is set from a drawable resource as a BitmapDrawable, and the shadow bitmap
        // records which resource id it was created from, here avatar_3.
        assertEquals(R.drawable.avatar_3, shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId());

        tap(main, R.id.tv_events);
        assertTrue(shown(main) instanceof EventsFragment);
        // Choosing an entry must also close the drawer.
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        tap(main, R.id.tv_leader_board);
        assertTrue(shown(main) instanceof LeaderBoardFragment);
        tap(main, R.id.tv_settings);
        assertTrue(shown(main) instanceof SettingsFragment);
        tap(main, R.id.header);
        assertTrue(shown(main) instanceof MyProfileFragment);
        // Back removes the profile and brings back the Settings fragment shown before it, so
        // opening the profile from the header must add it to the back stack.
        main.onBackPressed();
        TestSupport.settle(100);
        assertTrue(shown(main) instanceof SettingsFragment);
        tap(main, R.id.tv_dashboard);
        assertTrue(shown(main) instanceof DashboardFragment);

        // News and Practice start separate activities instead of replacing the fragment.
        tap(main, R.id.tv_news);
        assertEquals(NewsActivity.class.getName(), nextStarted(main));
        tap(main, R.id.tv_practice);
        assertEquals(PracticeQuestionsActivity.class.getName(), nextStarted(main));

        tap(main, R.id.tv_logout);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Logout must clear the task so that back cannot return to the signed-in screens.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A new SessionManager on the same activity must also see the user as logged out.
        assertFalse(new SessionManager(main).isLoggedIn());
        assertTrue(main.isFinishing());
    }
}
