/*
 * Copies views from the splash layout into a SplashActivity's bound fields and clears them again.
 * bind looks up each of the five ids in source through the finder, which fails when a required
 * view is absent, then casts each view to the field's declared type. unbind sets those same five
 * fields to null so the target no longer holds the views.
 */
package com.elrero.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

// Generated code from Butter Knife. Do not modify!
public class SplashActivity$$ViewBinder<T extends com.elrero.ui.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_login_layout, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login_layout, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.btn_splash_lets_play, "field 'btnLetsPlay'");
    target.btnLetsPlay = finder.castView(view, R.id.btn_splash_lets_play, "field 'btnLetsPlay'");
    view = finder.findRequiredView(source, R.id.btn_splash_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_splash_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_splash_login_fb, "field 'tvLoginWithFB'");
    target.tvLoginWithFB = finder.castView(view, R.id.tv_splash_login_fb, "field 'tvLoginWithFB'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
  }

  /**
   * This must mirror the field list in bind. A field added there but not cleared here keeps its
   * view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.llLogin = null;
    target.btnLetsPlay = null;
    target.btnLogin = null;
    target.tvLoginWithFB = null;
    target.spinKitView = null;
  }
}
