/*
 * Checks the notification list opened from the dashboard's bell. Admin notices show an icon and
 * event rows hide it, rows load in pages of ten up to 28, and a badge earned by a right answer
 * later shows on top. openList destroys any earlier list screen, rebuilds MainActivity and taps
 * the bell. The controller is kept in a field so tearDown can close the screen before it stops the
 * backend. The second test stops the backend to make a page fail, checks the error text, then
 * restarts, signs in again and retries by scrolling.
 */
package com.elrero.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static com.elrero.news.NewsScreens.count;
import static com.elrero.news.NewsScreens.scrollToEnd;
import static com.elrero.news.NewsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The dashboard's bell lists admin, event and the user's badge notifications in pages of ten. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Backend backend;
    /**
     * The list screen now open. It is held so that it can be paused, stopped and destroyed before
     * another one opens or the test ends.
     */
    private ActivityController<NotificationListActivity> screen;
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = TestSupport.signIn(backend, "Kiran", "kiran@example.com");
    }

    @After
    public void tearDown() {
        // The screen is taken down first, while the backend is still running.
        if (screen != null) screen.pause().stop().destroy();
        backend.stop();
    }

    private RecyclerView openList() {
        // A second call in one test replaces the old screen instead of leaving two alive.
        if (screen != null) screen.pause().stop().destroy();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bell belongs to the dashboard, which appears after setup, so the test waits for the
        // view to exist before tapping it.
        TestSupport.waitFor(() -> main.findViewById(R.id.notificationLayoutDashBoard) != null);
        screen = NewsScreens.tapOpens(main, R.id.notificationLayoutDashBoard, NotificationListActivity.class);
        final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_notification);
        TestSupport.waitFor(() -> count(list) == 10);
        return list;
    }

    @Test
    public void theBellListsAdminAndEventRowsThenTheBadgeTheUserEarned() {
        RecyclerView list = openList();
        // Admin rows join title and message with a newline in one text view, and they show the
        // icon.
        assertEquals("Notice 13\nMessage 13 from the ELRERO team.", text(list, 0, R.id.tv_notification_title));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_notification).getVisibility());
        assertEquals("Robotics Meetup 23", text(list, 5, R.id.tv_notification_title));
        // Event rows hide the icon that admin rows show.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_notification).getVisibility());
        // 28 rows in all: two full pages of ten and eight more.
        NewsScreens.loadAll(list, 28);
        assertEquals("Quiz Night 1", text(list, 27, R.id.tv_notification_title));
        // No badge row exists before the user earns one.
        assertFalse(NewsScreens.titles(list).toString().contains("Congratulations"));
        scrollToEnd(list);
        TestSupport.settle(500);
        assertEquals(28, count(list));
        // The no-data text stays hidden while rows exist.
        assertEquals(View.GONE, screen.get().findViewById(R.id.tv_no_data).getVisibility());

        // one right answer earns "First Step": its row goes on top of this user's list
        ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/")
                .submitAnswer(String.valueOf(user.id), 2, 1, 1, ElreRoApp.getEncryptedUserid()).toBlocking().first();
        // After the answer is submitted, a freshly opened list shows the badge row first and moves
        // the first notice to row 1.
        list = openList();
        assertEquals("Congratulations you have been awarded with 10", text(list, 0, R.id.tv_notification_title));
        assertEquals("Notice 13\nMessage 13 from the ELRERO team.", text(list, 1, R.id.tv_notification_title));
    }

    @Test
    public void aFailedNextPageSaysSoAndLoadsWhenTheUserScrollsDownAgain() throws Exception {
        // Opened directly rather than through the bell, since only paging is under test here.
        screen = Robolectric.buildActivity(NotificationListActivity.class).setup();
        final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_notification);
        TestSupport.waitFor(() -> count(list) == 10);
        // With the backend stopped, the next-page request fails.
        backend.stop();
        scrollToEnd(list);
        // The failure must show this message somewhere under the list's root view.
        TestSupport.waitFor(() -> TestSupport.shows(list.getRootView(), "Something went wrong. Please try later"));
        assertEquals(10, count(list));

        backend = Backend.start();
        // The list includes the user's own rows, so the user is signed into the restarted backend
        // before the retry.
        TestSupport.signIn(backend, "Kiran", "kiran@example.com");
        list.scrollToPosition(0);
        TestSupport.settle(100);
        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 20 && list.getAdapter().getItemViewType(19) == 1);
    }
}
