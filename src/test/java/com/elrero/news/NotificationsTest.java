package com.elrero.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NotificationListActivity;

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

/** Job 18: the dashboard's bell lists admin, badge and event notifications in pages of ten. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Backend backend;
    private ActivityController<NotificationListActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        TestSupport.signIn(backend, "Kiran", "kiran@example.com");
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void theBellListsTheThreeKindsAndPagesUntilTheLast() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.findViewById(R.id.notificationLayoutDashBoard) != null);
        screen = NewsScreens.tapOpens(main, R.id.notificationLayoutDashBoard, NotificationListActivity.class);

        final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_notification);
        TestSupport.waitFor(() -> count(list) == 10);
        Backend.Badge badge = backend.badges.get(14 / 3 % backend.badges.size());
        assertEquals("Quiz Night 16", text(list, 0, R.id.tv_notification_title));
        assertEquals("Congratulations you have been awarded with " + badge.onPoint, text(list, 1, R.id.tv_notification_title));
        assertEquals("Notice 13\nMessage 13 from the ELRERO team.", text(list, 2, R.id.tv_notification_title));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_notification).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_notification).getVisibility());

        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 15 && list.getAdapter().getItemViewType(14) == 1);
        assertEquals("Notice 1\nMessage 1 from the ELRERO team.", text(list, 14, R.id.tv_notification_title));
        scrollToEnd(list);
        TestSupport.settle(500);
        assertEquals(15, count(list));
        assertEquals(View.GONE, screen.get().findViewById(R.id.tv_no_data).getVisibility());
    }
}
