/*
 * Attaches the views of the main screen layout to the 17 view fields of a MainActivity, and later
 * clears them. bind looks up each view by its resource id in the given source and stores it, cast
 * to the field's type, in the matching field. unbind sets those same fields back to null. bind
 * must run before the activity touches any of these fields, and after unbind every one of them
 * reads null again.
 */
package com.elrero.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrero.R;

/**
 * ButterKnife calls this binder on the activity's behalf; T can be MainActivity or any subclass of
 * it, because only the fields it declares are written.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is only held for long enough to cast it
        // into its field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawer = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawer'");
        view = (View) finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
        target.navigationView = (NavigationView) finder.castView(view, R.id.nav_view, "field 'navigationView'");
        view = (View) finder.findRequiredView(source, R.id.tv_dashboard, "field 'tvDashboard'");
        target.tvDashboard = (TextView) finder.castView(view, R.id.tv_dashboard, "field 'tvDashboard'");
        view = (View) finder.findRequiredView(source, R.id.tv_events, "field 'tvEvents'");
        target.tvEvents = (TextView) finder.castView(view, R.id.tv_events, "field 'tvEvents'");
        view = (View) finder.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends'");
        target.tvInviteFriends = (TextView) finder.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'");
        view = (View) finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
        target.tvNews = (TextView) finder.castView(view, R.id.tv_news, "field 'tvNews'");
        view = (View) finder.findRequiredView(source, R.id.tv_leader_board, "field 'tvLeaderBoard'");
        target.tvLeaderBoard = (TextView) finder.castView(view, R.id.tv_leader_board, "field 'tvLeaderBoard'");
        view = (View) finder.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQR'");
        target.tvScanQR = (TextView) finder.castView(view, R.id.tv_scan_qr, "field 'tvScanQR'");
        view = (View) finder.findRequiredView(source, R.id.tv_settings, "field 'tvSettings'");
        target.tvSettings = (TextView) finder.castView(view, R.id.tv_settings, "field 'tvSettings'");
        view = (View) finder.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs'");
        target.tvContactUs = (TextView) finder.castView(view, R.id.tv_contact_us, "field 'tvContactUs'");
        view = (View) finder.findRequiredView(source, R.id.tv_practice, "field 'tvPractice'");
        target.tvPractice = (TextView) finder.castView(view, R.id.tv_practice, "field 'tvPractice'");
        view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
        target.tvLogout = (TextView) finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        // Here the field name does not follow the id: the view with id header is stored in
        // llHeader.
        view = (View) finder.findRequiredView(source, R.id.header, "field 'llHeader'");
        target.llHeader = (LinearLayout) finder.castView(view, R.id.header, "field 'llHeader'");
        // The profile image in the side menu header comes from id iv_profile_header and goes into
        // ivSidemenuProfile.
        view = (View) finder.findRequiredView(source, R.id.iv_profile_header, "field 'ivSidemenuProfile'");
        target.ivSidemenuProfile = (ImageView) finder.castView(view, R.id.iv_profile_header, "field 'ivSidemenuProfile'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
        target.tvUsername = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUsername'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_college, "field 'tvUserCollege'");
        target.tvUserCollege = (TextView) finder.castView(view, R.id.tv_user_college, "field 'tvUserCollege'");
        // The progress view with id spin_kit is typed here as a LinearLayout, so the layout
        // element with that id must be a LinearLayout or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = (LinearLayout) finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
    }

    @Override
    public void unbind(T target) {
        target.drawer = null;
        target.navigationView = null;
        target.tvDashboard = null;
        target.tvEvents = null;
        target.tvInviteFriends = null;
        target.tvNews = null;
        target.tvLeaderBoard = null;
        target.tvScanQR = null;
        target.tvSettings = null;
        target.tvContactUs = null;
        target.tvPractice = null;
        target.tvLogout = null;
        target.llHeader = null;
        target.ivSidemenuProfile = null;
        target.tvUsername = null;
        target.tvUserCollege = null;
        target.spinKitView = null;
    }
}
