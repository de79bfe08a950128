/*
 * Robolectric tests for the profile editor, the settings page and the change-password screen, each
 * run against a fresh Backend with a user signed in during setUp. The profile, avatar and settings
 * pages are fragments in MainActivity's frameLayoutNavigationScreen. shown returns the fragment
 * there, page waits until it has the wanted type and a view, and openEdit and openSettings reach
 * them through the drawer. Each test acts on the views, then checks the backend's user record and
 * the SessionManager. Spinner choices go through pick, which waits for the selection to apply.
 */
package com.elrero.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.ChangePasswordActivity;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.SignInActivity;
import com.elrero.ui.activity.WebViewActivity;
import com.elrero.ui.fragment.EditAvatarFragment;
import com.elrero.ui.fragment.EditProfileFragment;
import com.elrero.ui.fragment.MyProfileFragment;
import com.elrero.ui.fragment.SettingsFragment;
import com.elrero.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, settings and change password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by setUp before each test and stopped by tearDown after it.
     */
    private Backend backend;
    /**
     * The backend record of the signed-in user; its fields show what an update sent.
     */
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = TestSupport.signIn(backend, "Asha", "asha@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editProfileStoresNameCourseCityCollegeAndAvatar() {
        MainActivity main = main();
        View edit = openEdit(main);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Asha Rao");
        pick(edit, R.id.sp_profile_course, "Commerce");
        pick(edit, R.id.sp_profile_city, "Mumbai");
        // A new city brings a new college list; waiting for Harbour College at the top keeps pick
        // from choosing from the old list.
        TestSupport.waitFor(() -> spinner(edit, R.id.sp_profile_college).getItemAtPosition(0).equals("Harbour College"));
        pick(edit, R.id.sp_profile_college, "Other");
        ((EditText) edit.findViewById(R.id.et_other_college_name)).setText("Lake College");
        // Tile 4; avatarId is expected to become "4".
        chooseTile(main, edit, 4);
        edit.findViewById(R.id.btn_update_profile).performClick();

        TestSupport.waitFor(() -> shown(main) instanceof MyProfileFragment);
        // The backend stores ids: course 2, city 2, college 0 for Other with its name in
        // otherCollege, avatar 4.
        assertEquals(Arrays.asList("Asha Rao", "2", "2", "0", "Lake College", "4"), Arrays.asList(
                user.name, user.courseId, user.cityId, user.collegeId, user.otherCollege, user.avatarId));
        SessionManager session = new SessionManager(main);
        // The session stores names instead of ids, with the typed name as collegeName.
        assertEquals(Arrays.asList("Asha Rao", "Commerce", "Mumbai", "Lake College", "4"), Arrays.asList(
                session.getDataByKey("username"), session.getDataByKey("course"), session.getDataByKey("city"),
                session.getDataByKey("collegeName"), session.getDataByKey("avatar_id")));
        // The drawer header shows the new name and college.
        View header = main.findViewById(R.id.header);
        assertEquals("Asha Rao", text(header.findViewById(R.id.tv_user_name)));
        assertEquals("Lake College", text(header.findViewById(R.id.tv_user_college)));
    }

    @Test
    public void otherNeedsANameNoChoiceKeepsTheAvatarAndAPhotoReplacesIt() throws Exception {
        MainActivity main = main();
        View edit = openEdit(main);
        pick(edit, R.id.sp_profile_college, "Other");
        edit.findViewById(R.id.btn_update_profile).performClick();
        assertEquals("Field required", ((TextInputLayout) edit.findViewById(R.id.ti_college_name)).getError());
        pick(edit, R.id.sp_profile_college, "Hill Institute of Technology");
        edit.findViewById(R.id.btn_update_profile).performClick();
        TestSupport.waitFor(() -> shown(main) instanceof MyProfileFragment);
        // No tile was chosen, so avatarId keeps its earlier "2"; Hill Institute of Technology is
        // stored as college "2".
        assertEquals("2", user.avatarId);
        assertEquals("2", user.collegeId);

        View again = openEdit(main);
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, 13, 10};
        Files.write(photo.toPath(), bytes);
        // Tile 11 opens the gallery from the hosting activity, so the pick result is delivered to
        // main.
        chooseTile(main, again, 11);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick the editor comes back.
        TestSupport.waitFor(() -> shown(main) instanceof EditProfileFragment);
        again.findViewById(R.id.btn_update_profile).performClick();

        TestSupport.waitFor(() -> shown(main) instanceof MyProfileFragment);
        // A photo clears avatarId and is uploaded exactly once, with exactly the bytes written.
        assertEquals("", user.avatarId);
        assertEquals(1, backend.uploads.size());
        assertArrayEquals(bytes, backend.uploads.values().iterator().next());
        SessionManager session = new SessionManager(main);
        assertEquals("", session.getDataByKey("avatar_id"));
        assertEquals(user.image, session.getDataByKey("image"));
        // The stored image ends with the upload's key, and the session keeps the same image value.
        assertTrue(user.image.endsWith(backend.uploads.keySet().iterator().next()));
    }

    @Test
    public void settingsStoresTheSwitchAndOpensHelpAndLinks() {
        MainActivity main = main();
        View settings = openSettings(main);
        android.support.v7.widget.SwitchCompat notify = settings.findViewById(R.id.switch_notify);
        // Notifications start switched on.
        assertTrue(notify.isChecked());
        notify.performClick();
        // One click turns them off, stored as "n" in the backend and then in the session.
        TestSupport.waitFor(() -> user.isNotification.equals("n"));
        assertEquals("n", new SessionManager(main).getNotification());

        settings.findViewById(R.id.tv_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        // Help opens with the FROM_HELP reference, and the web view built from that intent loads
        // the backend's help page.
        assertEquals(Constants.FROM_HELP, help.getStringExtra(Constants.REFERENCE));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals(backend.baseUrl() + "backend/web/site/help",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Instructions and point info both open the same external link with ACTION_VIEW.
        for (int id : new int[]{R.id.tv_instructions, R.id.tv_point_info}) {
            settings.findViewById(id).performClick();
            Intent link = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(Uri.parse("http://learning-app.example/unravel-app/"), link.getData());
        }
    }

    @Test
    public void aSwitchTheBackendNeverGotSaysSoAndGoesBack() {
        MainActivity main = main();
        android.support.v7.widget.SwitchCompat notify = openSettings(main).findViewById(R.id.switch_notify);
        backend.stop(); // no answer at all
        notify.performClick();
        TestSupport.waitFor(() -> TestSupport.shows(main.getWindow().getDecorView(), "Something went wrong. Please try again."));
        // With no reply the switch goes back on and the session keeps "y".
        assertTrue(notify.isChecked());
        assertEquals("y", new SessionManager(main).getNotification());
    }

    @Test
    public void changePasswordWorksAndTheNewOneSignsIn() {
        // secret1 is the signed-in user's current password, as the next test asserts.
        ChangePasswordActivity screen = openChangePassword();
        changePassword(screen, "secret1", "newpass1", "newpass1");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully", text(alert.findViewById(android.R.id.message)));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK closes the screen.
        TestSupport.waitFor(screen::isFinishing);

        // After logging out, signing in with the new password must open MainActivity and leave a
        // session.
        new SessionManager(screen).logoutUser();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.et_sign_in_email)).setText("asha@example.com");
        ((EditText) signIn.findViewById(R.id.et_sign_in_password)).setText("newpass1");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // peek waits without taking the intent, so the next line can still get it.
        TestSupport.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SessionManager(signIn).isLoggedIn());
    }

    @Test
    public void changePasswordShowsItsMessagesAndFacebookUsersHaveNoEntry() {
        ChangePasswordActivity screen = openChangePassword();
        // Each call leaves one field wrong and expects that field's own error: old password, new
        // password, length under 6, empty confirmation, then a mismatch.
        changePassword(screen, "", "newpass1", "newpass1");
        assertEquals("Field required", error(screen, R.id.ti_old_password));
        changePassword(screen, "secret1", "", "");
        assertEquals("Field required", error(screen, R.id.ti_new_password));
        changePassword(screen, "secret1", "new", "new");
        assertEquals("Password must be atleast 6 character long", error(screen, R.id.ti_new_password));
        changePassword(screen, "secret1", "newpass1", "");
        assertEquals("Field required", error(screen, R.id.ti_confirm_password));
        changePassword(screen, "secret1", "newpass1", "newpass2");
        assertEquals("Password does not match", error(screen, R.id.ti_confirm_password));
        // A wrong old password passes the form checks but is refused by the backend: a snackbar
        // says so, the stored password is unchanged and no success alert appears.
        changePassword(screen, "wrong12", "newpass1", "newpass1");
        TestSupport.waitFor(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Old password is incorrect", text(screen.findViewById(android.support.design.R.id.snackbar_text)));
        assertEquals("secret1", user.password);
        assertNull(ShadowDialog.getLatestDialog());

        // Marked as a social login, the session makes a new settings page hide the change-password
        // entry.
        new SessionManager(screen).storeKey(SessionManager.IS_SOCIAL_LOGIN, "true");
        View settings = openSettings(main());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_change_password).getVisibility());
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the new activity time for its start-up work before a test uses it.
        TestSupport.settle(200);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Polls until the fragment has the wanted type and its view exists.
        TestSupport.waitFor(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return shown(main).getView();
    }

    /** Drawer header, my profile, the edit menu; waits until the college list has loaded. */
    private static View openEdit(MainActivity main) {
        main.openDrawer();
        main.findViewById(R.id.header).performClick();
        View profile = page(main, MyProfileFragment.class);
        // The edit menu is used only after the profile shows the user's name.
        TestSupport.waitFor(() -> text(profile.findViewById(R.id.tv_user_name)).length() > 0);
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        View edit = page(main, EditProfileFragment.class);
        // More than one college and a hidden spinner mean the lists have loaded.
        TestSupport.waitFor(() -> spinner(edit, R.id.sp_profile_college).getCount() > 1
                && edit.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        return edit;
    }

    private static View openSettings(MainActivity main) {
        main.openDrawer();
        main.findViewById(R.id.tv_settings).performClick();
        return page(main, SettingsFragment.class);
    }

    private ChangePasswordActivity openChangePassword() {
        View settings = openSettings(main());
        settings.findViewById(R.id.tv_change_password).performClick();
        // The intent is taken from the application's shadow, where the settings click records it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /** Taps the avatar, then tile position in the grid (11 is "add a photo"). */
    private static void chooseTile(MainActivity main, View edit, int position) {
        edit.findViewById(R.id.fl_profile_image).performClick();
        View grid = page(main, EditAvatarFragment.class);
        RecyclerView rv = grid.findViewById(R.id.rv_avatar);
        // The list is measured and laid out by hand at 1080 by 4000 so a view holder exists for
        // the position clicked; findViewHolderForAdapterPosition returns null for items not laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tile 11 starts the gallery instead of going back to the editor, so there is nothing to
        // wait for.
        if (position != 11) TestSupport.waitFor(() -> shown(main) instanceof EditProfileFragment);
    }

    /**
     * All three fields are set on every call, so text from an earlier call never carries over.
     */
    private static void changePassword(ChangePasswordActivity screen, String old, String pass, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(pass);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    private static void pick(View root, int spinnerId, String item) {
        Spinner spinner = spinner(root, spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched with equals against the adapter's objects; a missing item fails
            // with "no " and its name.
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                // The wait confirms the selection, then settle gives its listeners, such as a
                // college reload, time to start.
                TestSupport.waitFor(() -> spinner.getSelectedItem().equals(item));
                TestSupport.settle(100);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    private static Spinner spinner(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Returns null when the layout shows no error, so assertions can compare with null.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
