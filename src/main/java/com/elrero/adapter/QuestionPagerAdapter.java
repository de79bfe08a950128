/*
 * Builds one fragment page per question for a FragmentStatePagerAdapter, handing each page the
 * whole QuestionsAnswerModel and its position in a Bundle and choosing a text, image or audio
 * fragment by question type; the page count is capped.
 */
package com.elrero.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrero.model.QuestionsAnswerModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.fragment.AudioFragment;
import com.elrero.ui.fragment.ImageFragment;
import com.elrero.ui.fragment.TextFragment;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    QuestionsAnswerModel mObject;
    private String tabTitles[] = new String[]{"INDIVIDUAL", "COLLEGE", "DOMAIN/SKILL"};

    public QuestionPagerAdapter(FragmentManager fm, int tabCount, QuestionsAnswerModel mObj) {
        super(fm);
        this.tabCount = tabCount;
        this.mObject = mObj;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;
        Bundle b = new Bundle();
        b.putSerializable("QuestionModel", mObject);
        b.putInt("position", position);
        // Types "1", "2" and "3" map to TextFragment, ImageFragment and AudioFragment; other types
        // return a null page.
        if (mObject.getQuestion().get(position).getType().equals("1")){
            fragment = new TextFragment();
            fragment.setArguments(b);
        }else if (mObject.getQuestion().get(position).getType().equals("2")){
            fragment = new ImageFragment();
            fragment.setArguments(b);
        } else if (mObject.getQuestion().get(position).getType().equals("3")){
            fragment = new AudioFragment();
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 have titles in the three-entry array.
        return tabTitles[position];
    }

    /**
     * Example: tabCount 7 gives 5 pages and tabCount 3 gives 3; the model must hold at least that
     * many questions for getItem to index.
     */
    @Override
    public int getCount() {
        // At most five questions are shown
        return tabCount<5?tabCount:5;
    }
}
