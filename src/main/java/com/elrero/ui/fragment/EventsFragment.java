/*
 * Builds the events screen of the drawer: a toolbar with a menu button and a pager with two tabs,
 * My events at position 0 and All events at 1. Each onCreateView inflates a fresh layout and pager
 * adapter. onDestroyView stores the pager position in currentTab, so the next view creation
 * reopens the same tab.
 */
package com.elrero.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;

/**
 * Events screen of the drawer: My events / All events tabs.
 */
public class EventsFragment extends BaseFragment {

    Toolbar toolbar;
    TextView toolbarTitle;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Kept because the fragment object outlives its view; the value 0 selects My events on the
     * first show.
     */
    int currentTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_events, container, false);
        toolbar = (Toolbar) mainView.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mainView.findViewById(R.id.title);
        viewPager = (ViewPager) mainView.findViewById(R.id.pager_events);
        tabLayout = (TabLayout) mainView.findViewById(R.id.tabLayout_events);

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment, so their lifecycle follows this fragment's lifecycle.
        viewPager.setAdapter(new EventsPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds one tab per page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Restores the tab saved in onDestroyView. It has to follow setAdapter, because a pager
        // without an adapter has no pages to select.
        viewPager.setCurrentItem(currentTab);
        setToolbar();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // Read before super is called, while the pager still reports its current page.
        currentTab = viewPager.getCurrentItem();
        super.onDestroyView();
    }

    /**
     * Here the navigation icon is a hamburger that opens MainActivity's drawer, where the avatar
     * screen has a back arrow.
     */
    void setToolbar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_hamburger);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).openDrawer();
            }
        });
        toolbarTitle.setText(getResources().getString(R.string.events));
    }

    class EventsPagerAdapter extends FragmentPagerAdapter {

        EventsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives AllEventsFragment; getCount keeps positions to 0 and
            // 1.
            return position == 0 ? new MyEventsFragment() : new AllEventsFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(position == 0 ? R.string.my_events : R.string.all_events);
        }

        @Override
        public int getCount() {
            // Must stay equal to the two cases that getItem and getPageTitle handle.
            return 2;
        }
    }
}
