/*
 * Finds the toolbar, the title and the avatar grid by id in the bound source and stores them in
 * the fragment's fields; unbind sets the same three fields back to null.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class EditAvatarFragment$$ViewBinder<T extends EditAvatarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.rv_avatar, "field 'rvAvatar'");
    target.rvAvatar = finder.castView(view, R.id.rv_avatar, "field 'rvAvatar'");
  }

  @Override public void unbind(final T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.rvAvatar = null;
  }
}
