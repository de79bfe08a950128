/*
 * Hosts the leader-board screen: a toolbar plus three tabs backed by a pager. onCreateView
 * inflates and binds the layout once, reads the caller's reference from the arguments, adds the
 * tabs and attaches the pager adapter. On every call it then reinstalls the toolbar and the tab
 * listener. The reference decides whether the toolbar's navigation button goes back or opens the
 * drawer, so populateDataFromBundle must run before setToolbar.
 */
package com.elrero.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.R;
import com.elrero.adapter.LeaderBoardPagerAdapter;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.utils.Constants;

public class LeaderBoardFragment extends BaseFragment implements TabLayout.OnTabSelectedListener{

    View mainView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.pager_leader_board)
    ViewPager viewPager;
    @Bind(R.id.tabLayout_leader_board)
    TabLayout tabLayout;
    AlertDialog dialog;
    String reference;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused when the fragment returns from the back stack, so the tabs and
        // adapter are built only once.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_leader_board, container, false);
            ButterKnife.bind(this, mainView);
            populateDataFromBundle(getArguments());
            setHasOptionsMenu(true);
            /*Tab Text*/
            tabLayout.addTab(tabLayout.newTab().setText("INDIVIDUAL"));
            tabLayout.addTab(tabLayout.newTab().setText("A-LEAGUE"));
            tabLayout.addTab(tabLayout.newTab().setText("DOMAIN/SKILL"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager.setOffscreenPageLimit(0);
            setViewPagerAdapter();
            tabLayout.setupWithViewPager(viewPager);
        }

        // Runs on every call because the activity's support action bar is shared with other
        // screens and must be pointed at this toolbar again.
        setToolbar();
        /*tab change listener for viewPager*/
        tabLayout.setOnTabSelectedListener(this);
        return mainView;
    }

    private void populateDataFromBundle(Bundle arguments) {
        if (arguments != null){
            reference = arguments.getString(Constants.REFERENCE);
        }
    }

    void setToolbar(){
        AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            // When opened from the dashboard, the button shows a back arrow and pops back.
            // Otherwise it shows the hamburger and opens the drawer. A missing reference takes the
            // second branch.
            if(Constants.FROM_DASHBOARD.equals(reference)) {
                ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).onBackPressed();
                    }
                });
            }else{
                ab.setHomeAsUpIndicator(R.drawable.ic_hamburger);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).openDrawer();
                    }
                });
            }
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle.setText(getResources().getString(R.string.leader_board));
    }

    /*set viewPagerAdapter*/
    void setViewPagerAdapter() {
        // The page count comes from the tab count, which is three after onCreateView adds its
        // tabs, so this must run after them.
        LeaderBoardPagerAdapter adapter = new LeaderBoardPagerAdapter(getFragmentManager(), tabLayout.getTabCount(),dialog);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with a tapped tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
