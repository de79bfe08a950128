/*
 * Drives the events screens the way a user does: opening Events from the main screen's drawer,
 * switching tabs, reading list rows and opening an event's detail. Every helper that triggers UI
 * work is followed by TestSupport.settle or waitFor, so the next read sees the result. Tests call
 * openEvents first, then the list, row and openDetail helpers on the activity it returns.
 */
package com.elrero.events;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.fragment.EventDetailFragment;

import org.robolectric.Robolectric;

/** The events screens as a user reaches and reads them. */
class EventScreens {

    /** The main screen, with Events opened from the drawer. */
    static MainActivity openEvents() {
        // setup() takes the activity through create, start and resume, so its views and drawer
        // exist before they are used.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        main.findViewById(R.id.tv_events).performClick();
        // Waits for both lists, because callers may read either one right after opening.
        TestSupport.waitFor(() -> main.findViewById(R.id.rv_my_events) != null
                && main.findViewById(R.id.rv_all_events) != null);
        return main;
    }

    static void tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabLayout_events)).getTabAt(position).select();
        TestSupport.settle(100);
    }

    static RecyclerView list(MainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    static int count(RecyclerView list) {
        // A list whose adapter is not yet set counts as 0 rows, so waitFor predicates can poll it
        // before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its last row. */
    static void scrollToEnd(RecyclerView list) {
        // The tests use reaching the last row to trigger loading the next page.
        list.scrollToPosition(count(list) - 1);
        TestSupport.settle(100);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list scrolls
        // there and settles first; otherwise an off-screen row gives null.
        list.scrollToPosition(position);
        TestSupport.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a row and waits for the event's detail. */
    static View openDetail(final MainActivity main, RecyclerView list, int position) {
        row(list, position).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutNavigationScreen) instanceof EventDetailFragment
                && main.findViewById(R.id.btn_participate) != null);
        // Returns the navigation container rather than the fragment, so id lookups stay within the
        // detail now shown there.
        return main.findViewById(R.id.frameLayoutNavigationScreen);
    }
}
