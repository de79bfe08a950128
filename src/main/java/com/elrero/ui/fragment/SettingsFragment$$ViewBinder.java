/*
 * Fills nine view fields of a SettingsFragment from its layout and clears them afterwards. bind
 * pairs each field with a resource id, finds the view with findRequiredView and casts it with
 * castView to the field's type. unbind nulls the same nine fields. The fragment's toolbar and
 * listener setup read these fields, so they must already be bound when setToolbar and
 * setClickListeners run.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.elrero.R.id.tv_instructions, "field 'tvInstructions'");
        target.tvInstructions = finder.castView(view, com.elrero.R.id.tv_instructions, "field 'tvInstructions'");
        view = finder.findRequiredView(source, com.elrero.R.id.tv_point_info, "field 'tvPointInfo'");
        target.tvPointInfo = finder.castView(view, com.elrero.R.id.tv_point_info, "field 'tvPointInfo'");
        // The field is named llChangePassword but is bound to tv_change_password and is declared
        // as a TextView in the fragment.
        view = finder.findRequiredView(source, com.elrero.R.id.tv_change_password, "field 'llChangePassword'");
        target.llChangePassword = finder.castView(view, com.elrero.R.id.tv_change_password, "field 'llChangePassword'");
        view = finder.findRequiredView(source, com.elrero.R.id.tv_notification, "field 'tvNotification'");
        target.tvNotification = finder.castView(view, com.elrero.R.id.tv_notification, "field 'tvNotification'");
        view = finder.findRequiredView(source, com.elrero.R.id.tv_help, "field 'tvHelp'");
        target.tvHelp = finder.castView(view, com.elrero.R.id.tv_help, "field 'tvHelp'");
        view = finder.findRequiredView(source, com.elrero.R.id.switch_notify, "field 'switchNotifications'");
        target.switchNotifications = finder.castView(view, com.elrero.R.id.switch_notify, "field 'switchNotifications'");
        view = finder.findRequiredView(source, com.elrero.R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, com.elrero.R.id.toolbar, "field 'toolbar'");
        // toolbarTitle is the title view inside the layout, separate from the Toolbar itself, and
        // the fragment sets its text.
        view = finder.findRequiredView(source, com.elrero.R.id.title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, com.elrero.R.id.title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, com.elrero.R.id.spin_kit, "field 'spinKitView'");
        target.spinKitView = finder.castView(view, com.elrero.R.id.spin_kit, "field 'spinKitView'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the fragment no longer references views of a
        // destroyed layout.
        target.tvInstructions = null;
        target.tvPointInfo = null;
        target.llChangePassword = null;
        target.tvNotification = null;
        target.tvHelp = null;
        target.switchNotifications = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.spinKitView = null;
    }
}
