/*
 * Drives the dashboard's challenge window by setting the static DashboardRoutes.challengeStart and
 * challengeEnd, in epoch seconds relative to now, before the main screen opens. Before the window
 * the dashboard says not started and later shows the timer, and after the window it says
 * completed. Inside the window TimerService counts down, broadcasts on the QuestionsActivity
 * action at the end and stops itself. Because the fields are static, each test sets both through
 * openDashboard before anything else.
 */
package com.elrero.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.elrero.R;
import com.elrero.Services.TimerService;
import com.elrero.session.SessionManager;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.fragment.LeaderBoardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.DashboardRoutes;

import static com.elrero.main.DashboardTest.text;
import static com.elrero.main.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenge window on the dashboard: not started, counting down, over. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTimerTest {

    private static final String COMPLETED = "Today's challenge has been completed. Find a new quiz tomorrow!";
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

    private static View openDashboard(long startIn, long endIn) {
        // Wall-clock seconds, so startIn and endIn are offsets from the moment the dashboard
        // opens.
        long now = System.currentTimeMillis() / 1000;
        DashboardRoutes.challengeStart = now + startIn;
        DashboardRoutes.challengeEnd = now + endIn;
        MainActivity main = MainScreenTest.openMain();
        View dash = shown(main).getView();
        // The name being shown and the spinner being GONE mark that the dashboard data has loaded.
        TestSupport.waitFor(() -> text(dash, R.id.nameDashBoard).equals("Asha")
                && dash.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        return dash;
    }

    @Test
    public void beforeTheWindowItSaysNotStartedThenShowsTheTimer() {
        // The window opens in 2 seconds and closes in 60.
        View dash = openDashboard(2, 60);
        assertEquals("Today's challenge has not started yet", text(dash, R.id.challengeOver));
        assertEquals(View.GONE, dash.findViewById(R.id.progress_layout_dashboard).getVisibility());
        // Waits through the roughly 2-second delay until the timer layout appears.
        TestSupport.waitFor(() -> dash.findViewById(R.id.progress_layout_dashboard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dash.findViewById(R.id.challengeOver).getVisibility());
        // 60 - 2 = 58 seconds of window, stored as 58000 milliseconds.
        assertEquals("58000", new SessionManager(dash.getContext()).getTime());
    }

    @Test
    public void leavingTheDashboardDuringTheWaitIsSafe() {
        View dash = openDashboard(2, 60);
        // Opens the leader board during the 2-second wait; settling 2500 ms carries past the
        // scheduled start, and the leader board must still be the shown fragment.
        dash.findViewById(R.id.ll_rank).performClick();
        TestSupport.settle(2500);
        assertTrue(shown((MainActivity) dash.getContext()) instanceof LeaderBoardFragment);
    }

    @Test
    public void afterTheWindowItSaysCompleted() {
        // A window that ended 10 seconds ago.
        View dash = openDashboard(-100, -10);
        assertEquals(COMPLETED, text(dash, R.id.challengeOver));
        assertEquals(View.GONE, dash.findViewById(R.id.progress_layout_dashboard).getVisibility());
    }

    @Test
    public void theTimerCountsDownAndAtTheEndClosesTheChallenge() {
        // Started 10 seconds ago, ends in 3, so the timer runs right away.
        View dash = openDashboard(-10, 3);
        final boolean[] closed = {false};
        // Flags any local broadcast on the QuestionsActivity action.
        LocalBroadcastManager.getInstance(dash.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter("QuestionsActivity"));

        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // Depending on where the clock's second boundary falls, 2 or 3 seconds remain.
        assertTrue(text(dash, R.id.tv_dashboard_progress).matches("00:00:0[23]"));
        // Advancing the main looper 4 seconds runs past the 3-second end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertEquals(COMPLETED, text(dash, R.id.challengeOver));
        assertEquals(View.GONE, dash.findViewById(R.id.progress_layout_dashboard).getVisibility());
        assertTrue(closed[0]);
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
    }
}
