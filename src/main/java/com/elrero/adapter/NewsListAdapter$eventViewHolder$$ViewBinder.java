/*
 * Fills the four view fields of a news-row eventViewHolder from a layout and clears them again:
 * bind looks up each id in the source, casts the view to the field's type and stores it, and
 * unbind sets the same four fields back to null.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

public class NewsListAdapter$eventViewHolder$$ViewBinder<T extends NewsListAdapter.eventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when a required id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_news, "field 'mNewsImg'");
    target.mNewsImg = finder.castView(view, R.id.iv_news, "field 'mNewsImg'");
    view = finder.findRequiredView(source, R.id.tv_short_description, "field 'mShortDesc'");
    target.mShortDesc = finder.castView(view, R.id.tv_short_description, "field 'mShortDesc'");
    view = finder.findRequiredView(source, R.id.tv_read_more, "field 'mReadMore'");
    target.mReadMore = finder.castView(view, R.id.tv_read_more, "field 'mReadMore'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mNewsImg = null;
    target.mShortDesc = null;
    target.mReadMore = null;
  }
}
