/*
 * Checks Share on Facebook from My events against a local Backend. The post reaches ShareDialog
 * with the event's title and page link, the backend records the share for the user, and a thanks
 * dialog shows its message. ShareDialog.shared is cleared in setUp so that index 0 is this test's
 * post.
 */
package com.elrero.events;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.Backend;

import static com.elrero.events.EventScreens.count;
import static com.elrero.events.EventScreens.row;
import static org.junit.Assert.assertEquals;

/** The event share: My events, Share on Facebook. */
@RunWith(RobolectricTestRunner.class)
public class EventShareTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        ShareDialog.shared.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSharedEventReachesFacebookIsReportedAndItsMessageShows() {
        Backend.User user = TestSupport.signIn(backend, "Meera", "meera@example.com");
        // Registering only event id 2 gives one My events row; the expected title and page URL
        // both end in 2.
        user.events.add(2);
        MainActivity main = EventScreens.openEvents();
        final RecyclerView mine = EventScreens.list(main, R.id.rv_my_events);
        TestSupport.waitFor(() -> count(mine) == 1);

        row(mine, 0).findViewById(R.id.ll_fb_share).performClick();

        // Polls for the thanks dialog; the refused-share test in EventFaultsTest sees no dialog at
        // all.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShareLinkContent post = (ShareLinkContent) ShareDialog.shared.get(0);
        assertEquals("Coding Sprint 2", post.getContentTitle());
        // The shared link is the backend's base URL followed by the event page path and the event
        // id.
        assertEquals(backend.baseUrl() + "backend/web/v1/event/page/2", post.getContentUrl().toString());
        // Exactly one share entry is recorded for the user after the single click.
        assertEquals(Collections.singletonList("1"), user.shares);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for sharing the event with your friends!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
