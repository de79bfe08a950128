/*
 * Exercises NewsActivity's paged list against the Backend's news route. Pages of ten arrive as the
 * user scrolls to the end, loading stops at the page marked last, and Read more opens the item's
 * link. A page counts as loaded only when the adapter's count matches and the last row's view type
 * is 1, the type the helpers treat as a loaded row. One test stops the backend in the middle of
 * the list to check that the next page is fetched again after the user scrolls away and back.
 * Another swaps the route handler so that pages after the first have no pictures, then checks
 * reused rows.
 */
package com.elrero.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NewsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;

import static com.elrero.news.NewsScreens.count;
import static com.elrero.news.NewsScreens.scrollToEnd;
import static com.elrero.news.NewsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News from the drawer pages in tens, stops at the last page, and Read more opens the link. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Replaced in the retry test after a restart, so tearDown stops whichever backend is current.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        TestSupport.signIn(backend, "Meera", "meera@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newsPagesInTensStopsAtTheLastPageAndReadMoreOpensTheLink() throws Exception {
        // Built directly rather than through openMain, so the test does not wait for the dashboard
        // fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        // tapOpens checks that the started intent names NewsActivity and builds the activity from
        // that intent.
        NewsActivity news = NewsScreens.tapOpens(main, R.id.tv_news, NewsActivity.class).get();

        final RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_news);
        // The first page loads on open; the test waits until all ten rows are there.
        TestSupport.waitFor(() -> count(list) == 10);
        // With 25 items, row 0 is numbered 25 and row 24 is numbered 1.
        assertEquals("Scholarship update 25", text(list, 0, R.id.tv_title));
        assertEquals("What students need to know about Scholarship update 25.", text(list, 0, R.id.tv_short_description));
        scrollToEnd(list);
        // Reaching the end asks for the next page. The count alone could reach 20 while a
        // placeholder still fills the last slot, so row 19 must also have view type 1.
        TestSupport.waitFor(() -> count(list) == 20 && list.getAdapter().getItemViewType(19) == 1);
        scrollToEnd(list);
        // The third page has only five items, 25 in all, and is marked last.
        TestSupport.waitFor(() -> count(list) == 25 && list.getAdapter().getItemViewType(24) == 1);
        assertEquals("Campus Fest update 1", text(list, 24, R.id.tv_title));
        // Scrolling past the last page must not ask for more: after 500 the count stays 25.
        scrollToEnd(list);
        TestSupport.settle(500);
        assertEquals(25, count(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        // With rows present, the empty-state view stays hidden.
        assertEquals(View.GONE, news.findViewById(R.id.no_items).getVisibility());

        // Row 24 was shown by the last scroll, so its holder can be found directly.
        list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_read_more).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link in the VIEW intent is fetched to show that it serves this item's own page.
        try (InputStream in = new URL(open.getDataString()).openStream()) {
            // The \A delimiter makes next() return the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>Campus Fest update 1</h1>"));
        }
    }

    @Test
    public void aFailedNextPageLoadsWhenTheUserScrollsDownAgain() throws Exception {
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.rv_news);
        TestSupport.waitFor(() -> count(list) == 10);
        // With the backend down, the scroll to the end cannot fetch page two, and the list keeps
        // its ten rows.
        backend.stop();
        scrollToEnd(list);
        TestSupport.settle(500);
        assertEquals(10, count(list));

        // A new backend is started. Scrolling to the top and back to the end is the user action
        // expected to bring the missing page.
        backend = Backend.start();
        list.scrollToPosition(0);
        TestSupport.settle(100);
        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 20 && list.getAdapter().getItemViewType(19) == 1);
    }

    @Test
    public void newsWithoutAPictureShowsNoneInARowThatShowedOne() throws Exception {
        // The original handler is kept so that the first page still comes from it.
        final Backend.Route pages = backend.routes.get("/backend/web/v1/news/list");
        // Any request past start 0 gets ten items with an empty image and islast set to y, which
        // ends the list at 20 rows.
        backend.routes.put("/backend/web/v1/news/list", req -> {
            if (req.getInt("start") == 0) return pages.handle(req);
            JSONArray plain = new JSONArray();
            for (int i = 0; i < 10; i++) plain.put(new JSONObject().put("title", "Plain " + i).put("image", ""));
            return Backend.ok(new JSONObject().put("News", plain).put("islast", "y"));
        });
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.rv_news);
        TestSupport.waitFor(() -> count(list) == 10);
        for (int i = 0; i < 10; i++) {
            final int row = i;
            // Each first-page row must show a picture before the test moves on, so the holders
            // later reused for rows 10 to 19 have all held one.
            TestSupport.waitFor(() -> picture(list, row) != null);
        }
        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 20 && list.getAdapter().getItemViewType(19) == 1);
        // Rows whose image field is empty must show no drawable, even in a holder that showed a
        // picture before.
        for (int i = 10; i < 20; i++) assertNull(picture(list, i));
    }

    /** The picture of a news row; the list scrolls to the row first. */
    private static Drawable picture(RecyclerView list, int position) {
        // Scrolling first gives the row a bound holder; findViewHolderForAdapterPosition returns
        // null for a position with no holder laid out.
        list.scrollToPosition(position);
        TestSupport.settle(50);
        return ((ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_news)).getDrawable();
    }
}
