/*
 * Binds the avatar row's image view and checkbox into the holder's fields by resource id, and
 * unbind sets both fields back to null so the holder stops referencing the row's views.
 * ButterKnife's findRequiredView throws if either id is missing from the row layout.
 */
package com.elrero.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elrero.R;

public class SelectAvatarAdapter$avatarViewHolder$$ViewBinder<T extends SelectAvatarAdapter.avatarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.cb_select_avatar, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select_avatar, "field 'cbSelect'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.cbSelect = null;
  }
}
