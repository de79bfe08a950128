/*
 * Delivers push messages straight to MyFirebaseMessagingService as start intents and checks what
 * follows. A signed-in user gets a posted system notification whose content intent opens the
 * notification list. With the list already open, the push reloads it and posts nothing. When
 * nobody is signed in, the notification leads to the splash. push starts the service with the
 * message, posted reads the notifications from the shadow NotificationManager, and opens requires
 * exactly one and returns the intent its PendingIntent holds. The list controller is kept in a
 * field so tearDown can destroy it before stopping the backend.
 */
package com.elrero.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.fcm.MyFirebaseMessagingService;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

import static com.elrero.news.NewsScreens.count;
import static com.elrero.news.NewsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message posts a system notification that opens the list, or reloads the open list. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    /**
     * Whichever list screen the test built; tearDown destroys it.
     */
    private ActivityController<NotificationListActivity> screen;

    @Before
    public void setUp() throws Exception {
        // No sign-in here: each test signs in for itself, except the signed-out one.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        backend.stop();
    }

    /** A push message with message and type reaches the app's messaging service. */
    static void push(String message, String type) {
        // The push comes as an intent addressed to the service, with message and type as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("message", message).putExtra("type", type);
        // The service is created and handed the intent through startCommand, as a real start
        // would.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        TestSupport.settle(100);
    }

    /**
     * Every notification posted so far through the application's notification manager.
     */
    static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The screen the one posted notification opens. */
    static Intent opens() {
        List<Notification> all = posted();
        // Exactly one notification must be posted; none or more fails here.
        assertEquals(1, all.size());
        // The shadow PendingIntent keeps the intent it wraps, so the target screen can be read
        // without firing it.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushPostsANotificationThatOpensTheList() {
        TestSupport.signIn(backend, "Nisha", "nisha@example.com");
        push("Results are out", "adminnotification");

        Notification notification = posted().get(0);
        // The app name is the title and the push message is the text.
        assertEquals("ELRERO", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Results are out", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = opens();
        assertEquals(NotificationListActivity.class.getName(), intent.getComponent().getClassName());
        // Building the list from the notification's own intent shows that the intent opens a
        // working list.
        screen = Robolectric.buildActivity(NotificationListActivity.class, intent).setup();
        final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_notification);
        TestSupport.waitFor(() -> count(list) == 10);
    }

    @Test
    public void withTheListOpenAPushReloadsItWithoutLosingOrDoublingRows() throws Exception {
        TestSupport.signIn(backend, "Nisha", "nisha@example.com");
        screen = Robolectric.buildActivity(NotificationListActivity.class).setup();
        final RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_notification);
        TestSupport.waitFor(() -> count(list) == 10);
        // All 28 rows are loaded first, so the reload has to rebuild every page and not only the
        // first.
        NewsScreens.loadAll(list, 28);
        // The titles before the push, kept to compare after the reload.
        List<String> before = NewsScreens.titles(list);

        // The notice is added on the backend before the push, so the reload can fetch it.
        NewsScreens.adminNotice(backend, "Exam results", "Results are out.");
        push("Results are out.", "adminnotification");
        // With the list open, the push reloads it instead of posting a notification.
        assertTrue(posted().isEmpty());
        list.scrollToPosition(0);
        // The reload has happened when row 0 shows the new notice; the holder can be null until
        // the list has been laid out again after the scroll.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && text(list, 0, R.id.tv_notification_title).equals("Exam results\nResults are out."));
        // One new row gives 29, and loading to the end checks that no row went missing or appears
        // twice.
        NewsScreens.loadAll(list, 29);
        // The expected titles are the old ones with the new notice first.
        before.add(0, "Exam results\nResults are out.");
        assertEquals(before, NewsScreens.titles(list));
    }

    @Test
    public void signedOutThePushOpensTheSplashAndSoDoesTheList() {
        // Nobody is signed in, so the notification must lead to the splash.
        push("Results are out", "adminnotification");
        assertEquals(SplashActivity.class.getName(), opens().getComponent().getClassName());

        screen = Robolectric.buildActivity(NotificationListActivity.class).setup();
        // Opened while signed out, the list finishes at once, starts the splash and never shows
        // its list view.
        assertTrue(screen.get().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(screen.get().findViewById(R.id.rv_notification));
    }
}
