/*
 * Covers Events opened from the drawer against a local Backend. Both lists page ten rows at a time
 * until a shorter last page, and a row opens the event's detail. Participate on that detail starts
 * a view intent for the event page, and a user with no events gets the no-data text. setUp signs
 * in a fresh user for each test, and every read after a load polls TestSupport.waitFor.
 */
package com.elrero.events;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.elrero.events.EventScreens.count;
import static com.elrero.events.EventScreens.list;
import static com.elrero.events.EventScreens.row;
import static com.elrero.events.EventScreens.scrollToEnd;
import static com.elrero.events.EventScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Events from the drawer, both lists, an event's detail and Participate. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private Backend backend;
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = TestSupport.signIn(backend, "Ravi", "ravi@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bothListsPageInTensUntilTheLastPage() {
        // Twelve registered events: the first page shows 10, and the second page adds the
        // remaining 2.
        for (int id = 1; id <= 12; id++) user.events.add(id);
        MainActivity main = EventScreens.openEvents();

        final RecyclerView mine = list(main, R.id.rv_my_events);
        TestSupport.waitFor(() -> count(mine) == 10);
        // Each row is read through row(), which scrolls to it first, so the same position can be
        // read repeatedly.
        assertEquals("Quiz Night 1", text(row(mine, 0), R.id.tv_event_name));
        assertEquals("Saturday, 1 Aug 2026 10:00 AM", text(row(mine, 0), R.id.tv_event_date));
        assertEquals("Main Auditorium", text(row(mine, 0), R.id.tv_event_location));
        scrollToEnd(mine);
        // 10 + 2 = 12 rows. The last index, 11, has view type 1 once the final page has arrived.
        TestSupport.waitFor(() -> count(mine) == 12 && mine.getAdapter().getItemViewType(11) == 1);
        assertEquals("Coding Sprint 12", text(row(mine, 11), R.id.tv_event_name));

        EventScreens.tab(main, 1);
        final RecyclerView all = list(main, R.id.rv_all_events);
        // The all-events list is seeded independently of the user's events and pages as 10, 20 and
        // then 23 rows.
        TestSupport.waitFor(() -> count(all) == 10);
        scrollToEnd(all);
        TestSupport.waitFor(() -> count(all) == 20 && all.getAdapter().getItemViewType(19) == 1);
        scrollToEnd(all);
        // The third page brings 3 rows: 20 + 3 = 23, with view type 1 at index 22.
        TestSupport.waitFor(() -> count(all) == 23 && all.getAdapter().getItemViewType(22) == 1);
        assertEquals("Debate Round 19", text(row(all, 18), R.id.tv_event_name));
        assertEquals("Robotics Meetup 23", text(row(all, 22), R.id.tv_event_name));
        // Scrolling past the last page and settling 300 ms must leave 23 rows, so no further page
        // is appended.
        scrollToEnd(all);
        TestSupport.settle(300);
        assertEquals(23, count(all));
    }

    @Test
    public void anEventShowsItsDetailAndParticipateOpensItsLink() {
        MainActivity main = EventScreens.openEvents();
        EventScreens.tab(main, 1);
        final RecyclerView all = list(main, R.id.rv_all_events);
        TestSupport.waitFor(() -> count(all) == 10);

        // Position 2 is the third row; its name and page URL end in 3.
        View detail = EventScreens.openDetail(main, all, 2);

        assertEquals("Robotics Meetup 3", text(detail, R.id.tv_event_name));
        // A single-day event shows its date once, then a start-to-end time range on the second
        // line.
        assertEquals("Friday, 7 Aug 2026\n10:00 AM - 04:30 PM", text(detail, R.id.tv_event_date));
        assertEquals("Robotics Meetup 3 for students of every college. Bring your college ID card; "
                + "seats are given first come, first served.", text(detail, R.id.etv_event_details));
        View participate = detail.findViewById(R.id.btn_participate);
        assertEquals(View.VISIBLE, participate.getVisibility());

        participate.performClick();

        // Reads the intent that the Participate click started from the activity.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.baseUrl() + "backend/web/v1/event/page/3", link.getDataString());
    }

    @Test
    public void aUserWithNoEventsSeesTheNoDataText() {
        MainActivity main = EventScreens.openEvents();

        // The no-data view is looked up once before polling, so the wait relies on that same view
        // becoming visible.
        final View noData = main.findViewById(R.id.tv_no_data);
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // The text is read within the events pager, and the empty My events list is expected to be
        // GONE.
        assertEquals("You have not registered for any events yet.", text(main.findViewById(R.id.pager_events), R.id.tv_no_data));
        assertEquals(View.GONE, main.findViewById(R.id.rv_my_events).getVisibility());
    }
}
