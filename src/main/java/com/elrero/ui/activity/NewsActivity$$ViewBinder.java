/*
 * Connects the five views of the news screen to the fields of a NewsActivity, and releases them
 * again. The RecyclerView, the progress view, the empty-state text, the toolbar and its title are
 * each looked up by resource id in the source and cast to their field's type.
 */
package com.elrero.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_news, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_news, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = (LinearLayout) finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
        view = (View) finder.findRequiredView(source, R.id.no_items, "field 'mNoItemsTxt'");
        target.mNoItemsTxt = (TextView) finder.castView(view, R.id.no_items, "field 'mNoItemsTxt'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.title, "field 'mToolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.spinKitView = null;
        target.mNoItemsTxt = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
