/*
 * Supplies the three leaderboard pages to a ViewPager: the individual, "A-LEAGUE" and domain/skill
 * fragments, together with their tab titles. FragmentStatePagerAdapter calls getItem whenever it
 * needs a page and may destroy pages and ask again, so getItem builds a fresh fragment on each
 * call. The page count comes from the caller rather than from the title array.
 */
package com.elrero.adapter;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrero.ui.BaseFragment;
import com.elrero.ui.fragment.CollegeLeaderBoardFragment;
import com.elrero.ui.fragment.DomainSkillFragment;
import com.elrero.ui.fragment.IndividualLeaderBoardFragment;

public class LeaderBoardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must not exceed 3, since only positions 0 to 2 have a fragment in getItem and a title in
     * tabTitles.
     */
    int tabCount;
    AlertDialog dialog;
    private String tabTitles[] = new String[] { "INDIVIDUAL", "A-LEAGUE", "DOMAIN/SKILL" };
    public LeaderBoardPagerAdapter(FragmentManager fm, int tabCount,AlertDialog dialog) {
        super(fm);
        this.tabCount = tabCount;
        this.dialog = dialog;
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions 0, 1 and 2 map to the three fragments in tab order; any other position returns
        // null.
        switch (position) {
            case 0:
                fragment =  new IndividualLeaderBoardFragment();
                break;
            case 1:
                fragment = new CollegeLeaderBoardFragment();
                break;
            case 2:
                fragment = new DomainSkillFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes tabTitles directly, so a position outside 0 to 2 throws.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
