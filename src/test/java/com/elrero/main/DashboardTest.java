/*
 * Checks the dashboard against a local Backend: the figures and badges come from the backend, a
 * badge opens its popup, refresh reloads the figures, and the notification, rank and profile links
 * open their screens. text() is static and shared with ChallengeTimerTest.
 */
package com.elrero.main;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.Services.TimerService;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.ui.fragment.DashboardFragment;
import com.elrero.ui.fragment.LeaderBoardFragment;
import com.elrero.ui.fragment.MyProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.elrero.main.MainScreenTest.nextStarted;
import static com.elrero.main.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's figures, badges, refresh and its links. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Backend backend;
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = TestSupport.signIn(backend, "Asha", "asha@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void figuresAndBadgesComeFromTheBackendAndEachLinkOpens() {
        // Asha has 30 points and another user has 50, so the dashboard rank reads 2.
        user.points = 30;
        user.badges.add(1);
        backend.addUser().points = 50;
        MainActivity main = MainScreenTest.openMain();
        View dash = shown(main).getView();
        TestSupport.waitFor(() -> text(dash, R.id.nameDashBoard).equals("Asha")
                && dash.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        assertEquals("2", text(dash, R.id.no_attemptsDashBoardUpper));
        assertEquals("30", text(dash, R.id.coinsUpperDashBoard));
        assertEquals("10", text(dash, R.id.no_attemptsDashBoardLower));
        assertEquals("00", text(dash, R.id.attempted_questions));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.progress_layout_dashboard).getVisibility());
        // Loading the dashboard also starts TimerService.
        assertEquals(TimerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());

        ((ViewGroup) dash.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        // Badge id 1, the first child, opens a popup named First Step.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("First Step", ((TextView) popup.findViewById(R.id.tv_popup_badge_name)).getText().toString());
        popup.findViewById(R.id.tv_popup_ok).performClick();

        // Raising Asha to 60 puts her above the other user's 50, so after refresh her rank reads
        // 1.
        user.points = 60;
        dash.findViewById(R.id.refreshLayoutDashBoard).performClick();
        TestSupport.waitFor(() -> text(dash, R.id.coinsUpperDashBoard).equals("60"));
        assertEquals("1", text(dash, R.id.no_attemptsDashBoardUpper));

        dash.findViewById(R.id.notificationLayoutDashBoard).performClick();
        // A tap on the notification area starts NotificationListActivity.
        assertEquals(NotificationListActivity.class.getName(), nextStarted(main));
        dash.findViewById(R.id.ll_rank).performClick();
        TestSupport.settle(100);
        assertTrue(shown(main) instanceof LeaderBoardFragment);
        main.onBackPressed();
        // After back, the dashboard view is fetched again rather than reusing dash, since the
        // shown fragment's view is what the next tap must reach.
        TestSupport.waitFor(() -> shown(main) instanceof DashboardFragment && shown(main).getView() != null);
        shown(main).getView().findViewById(R.id.iv_dashboard_profile).performClick();
        TestSupport.settle(100);
        assertTrue(shown(main) instanceof MyProfileFragment);
    }
}
