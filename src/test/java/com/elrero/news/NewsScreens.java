package com.elrero.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The news and notification screens as a user reaches and reads them. */
class NewsScreens {

    /** Taps a view and opens the screen it starts. */
    static <T extends Activity> ActivityController<T> tapOpens(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its last row. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        TestSupport.settle(100);
    }

    /** Scrolls on until the list holds its rows, the last one loaded. */
    static void loadAll(RecyclerView list, int rows) {
        TestSupport.waitFor(() -> {
            scrollToEnd(list);
            return count(list) == rows && list.getAdapter().getItemViewType(rows - 1) == 1;
        });
    }

    /** The titles of a notification list's rows. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) titles.add(text(list, i, R.id.tv_notification_title));
        return titles;
    }

    /** The text of a row's view; the list scrolls to the row first. */
    static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        TestSupport.settle(50);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The stand-in's admin adds a notice. */
    static void adminNotice(Backend backend, String title, String description) throws Exception {
        Backend.Req req = new Backend.Req();
        req.params.put("title", title);
        req.params.put("description", description);
        synchronized (backend) {
            backend.routes.get("/backend/web/admin/notification/add").handle(req);
        }
    }
}
