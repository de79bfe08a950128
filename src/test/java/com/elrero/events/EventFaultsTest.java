/*
 * Drives the events screens against a local Backend that is started before each test and stopped
 * after it. The cases cover a two-day event opened from My events, a share the backend refuses,
 * next pages that fail while the backend is down and load once it is back, and date text under a
 * German locale. Each test signs in a user and seeds that user's event ids. It then reaches the
 * screens through EventScreens and polls TestSupport.waitFor until the asynchronous loads have
 * landed before it asserts.
 */
package com.elrero.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.fragment.EventsFragment;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.elrero.events.EventScreens.count;
import static com.elrero.events.EventScreens.list;
import static com.elrero.events.EventScreens.row;
import static com.elrero.events.EventScreens.scrollToEnd;
import static com.elrero.events.EventScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The branches and error paths the events screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class EventFaultsTest {

    /**
     * Replaced in the paging test when the backend is restarted, so tearDown always stops the
     * current instance.
     */
    private Backend backend;
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = TestSupport.signIn(backend, "Kiran", "kiran@example.com");
        // ShareDialog.shared is static and outlives a single test, so it is cleared here to make
        // its size reflect only this test's shares.
        ShareDialog.shared.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTwoDayEventFromMyEventsShowsBothDatesHasNoParticipateAndBackReturnsToTheLists() {
        // Event id 4 is the only registered event, so My events holds exactly one row, and its
        // detail is expected to span two days.
        user.events.add(4);
        final MainActivity main = EventScreens.openEvents();
        final RecyclerView mine = EventScreens.list(main, R.id.rv_my_events);
        TestSupport.waitFor(() -> count(mine) == 1);

        View detail = EventScreens.openDetail(main, mine, 0);

        // A two-day event shows one full date-time line per day, and Participate is hidden for it.
        assertEquals("Monday, 10 Aug 2026 10:00 AM\nTuesday, 11 Aug 2026 04:30 PM", text(detail, R.id.tv_event_date));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_participate).getVisibility());

        main.onBackPressed();

        // Looks the list up again instead of reusing mine, so the check reads whichever My events
        // list is on screen once EventsFragment is back.
        TestSupport.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutNavigationScreen) instanceof EventsFragment
                && main.findViewById(R.id.rv_my_events) != null
                && count(EventScreens.list(main, R.id.rv_my_events)) == 1);
        assertEquals("Debate Round 4", text(row(EventScreens.list(main, R.id.rv_my_events), 0), R.id.tv_event_name));
    }

    @Test
    public void aShareTheBackendRefusesShowsItsMessageAndIsNotRecorded() {
        user.events.add(1);
        final MainActivity main = EventScreens.openEvents();
        final RecyclerView mine = EventScreens.list(main, R.id.rv_my_events);
        TestSupport.waitFor(() -> count(mine) == 1);
        // Makes the share go out under a different user id than the signed-in one, so the backend
        // answers with its Unauthorized request message.
        ElreRoApp.setEncryptedUserid("someone else");

        row(mine, 0).findViewById(R.id.ll_fb_share).performClick();

        TestSupport.waitFor(() -> TestSupport.shows(main.getWindow().getDecorView(), "Unauthorized request"));
        // The Facebook dialog still got exactly one post, but the backend kept no share for the
        // user and no thanks dialog appeared.
        assertEquals(1, ShareDialog.shared.size());
        assertTrue(user.shares.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedNextPageOfEitherListLoadsWhenTheUserScrollsDownAgain() throws Exception {
        // Twelve events with pages of ten gives a full first page of 10 and a pending second page
        // of 2.
        for (int id = 1; id <= 12; id++) user.events.add(id);
        final MainActivity main = EventScreens.openEvents();
        final RecyclerView mine = list(main, R.id.rv_my_events);
        TestSupport.waitFor(() -> count(mine) == 10);
        EventScreens.tab(main, 1);
        final RecyclerView all = list(main, R.id.rv_all_events);
        TestSupport.waitFor(() -> count(all) == 10);
        // With the backend down, the next-page request from either list can only fail.
        backend.stop();
        scrollToEnd(all);
        TestSupport.waitFor(() -> TestSupport.shows(main.getWindow().getDecorView(), "Something went wrong. Please try later"));
        EventScreens.tab(main, 0);
        scrollToEnd(mine);
        TestSupport.settle(500);
        // After a 500 ms settle, neither failed page has added rows, so both lists stay at 10.
        assertEquals(10, count(mine));
        assertEquals(10, count(all));

        backend = Backend.start();
        // The old user object belongs to the stopped backend, so the same account is signed in on
        // the new one and given the same twelve event ids.
        TestSupport.signIn(backend, "Kiran", "kiran@example.com").events.addAll(user.events);
        // Scrolling to the top and then back to the end gives the list a new downward scroll,
        // which is what the test expects to load the page that failed.
        mine.scrollToPosition(0);
        TestSupport.settle(100);
        scrollToEnd(mine);
        // 10 + 2 = 12 rows. The last row's view type is 1, the same condition EventsTest checks
        // after a list's final page.
        TestSupport.waitFor(() -> count(mine) == 12 && mine.getAdapter().getItemViewType(11) == 1);
        EventScreens.tab(main, 1);
        all.scrollToPosition(0);
        TestSupport.settle(100);
        scrollToEnd(all);
        // The all-events list reaches 20 rows after its second page.
        TestSupport.waitFor(() -> count(all) == 20 && all.getAdapter().getItemViewType(19) == 1);
    }

    /**
     * Runs with German resources: day and month names come out in German, while the single-day
     * event keeps a date line and an AM/PM time range.
     */
    @Test
    @Config(qualifiers = "de")
    public void onADeviceInGermanAnEventShowsItsDayOnceAndItsHours() {
        MainActivity main = EventScreens.openEvents();
        EventScreens.tab(main, 1);
        final RecyclerView all = list(main, R.id.rv_all_events);
        TestSupport.waitFor(() -> count(all) == 10);

        View detail = EventScreens.openDetail(main, all, 2);

        assertEquals("Freitag, 7 Aug. 2026\n10:00 AM - 04:30 PM", text(detail, R.id.tv_event_date));
    }
}
