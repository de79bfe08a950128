/*
 * Supplies one fragment page per practice question to a FragmentStatePagerAdapter. getItem passes
 * the whole QuestionsAnswerModel and the page position in a Bundle and picks the fragment class
 * from the question's type string.
 */
package com.elrero.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrero.model.QuestionsAnswerModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.fragment.PracticeAudioFragment;
import com.elrero.ui.fragment.PracticeImageFragment;
import com.elrero.ui.fragment.PracticeTextFragment;

public class PracticeQuestionPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    QuestionsAnswerModel mObject;
    private String tabTitles[] = new String[]{"INDIVIDUAL", "COLLEGE", "DOMAIN/SKILL"};

    public PracticeQuestionPagerAdapter(FragmentManager fm, int tabCount, QuestionsAnswerModel mObj) {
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
        // Type "1" gives a text page, "2" an image page and "3" an audio page; any other type
        // leaves fragment null and returns it.
        if (mObject.getQuestion().get(position).getType().equals("1")){
            fragment = new PracticeTextFragment();
            fragment.setArguments(b);
        }else if (mObject.getQuestion().get(position).getType().equals("2")){
            fragment = new PracticeImageFragment();
            fragment.setArguments(b);
        } else if (mObject.getQuestion().get(position).getType().equals("3")){
            fragment = new PracticeAudioFragment();
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array has entries for positions 0 to 2 only.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The page count is the tabCount passed in, not the number of questions in the model.
        return tabCount;
    }
}
