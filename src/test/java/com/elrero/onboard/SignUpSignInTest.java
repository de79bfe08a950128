/*
 * Robolectric tests drive the sign-up and sign-in screens against a Backend that setUp starts for
 * each test and tearDown stops, then check what the screens show and what the backend and the
 * session stored. Each test walks from screen to screen with the Screens helpers, each of which
 * returns the next activity so the flow can go on from it. Field errors are read from each
 * TextInputLayout through error. The sign-up flows end in finishAndConfirm, which must see the OK
 * alert before it can press it.
 */
package com.elrero.onboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.CompleteDetailActivity;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.SelectAvatarActivity;
import com.elrero.ui.activity.SignInActivity;
import com.elrero.ui.activity.SignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

import static com.elrero.onboard.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up (with an avatar, with a photo) and sign in, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpSignInTest {

    /**
     * Set by setUp before each test and stopped by tearDown after it; tests add users to it and
     * read stored users and uploads back from it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the layout's error text, or null when it shows none, so assertEquals can compare
     * with a String or with null without calling toString on null.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Finishes the details and answers the OK alert; returns the alert's message. */
    private static String finishAndConfirm(CompleteDetailActivity details) {
        details.findViewById(R.id.btn_finish).performClick();
        // The alert appears only after the backend replies, so it is polled for; requiring
        // isShowing as well keeps a dialog that was already dismissed from passing the wait.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is returned to the caller, which compares it with the expected wording.
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK must lead from the details screen to sign-in; started(details,
        // SignInActivity.class) is the check for that.
        started(details, SignInActivity.class);
        return message;
    }

    @Test
    public void signUpWithAnAvatarAndAnotherCollege() {
        SignUpActivity signUp = tapAndOpen(splash(), R.id.btn_splash_lets_play, SignUpActivity.class);
        signUpFields(signUp, "Ravi", "ravi@example.com", "secret12", "secret12");
        SelectAvatarActivity avatars = tapAndOpen(signUp, R.id.btn_sign_up_lets_play, SelectAvatarActivity.class);
        // Avatar tile 3; the stored avatarId asserted below is the same "3".
        tapAvatar(avatars, 3);
        CompleteDetailActivity details = open(avatars, CompleteDetailActivity.class);
        pick(details, R.id.sp_programme, "Commerce");
        pick(details, R.id.sp_college, "City College"); // the first city's list has come
        // Changing the city replaces the college list, so Harbour College can be picked only after
        // this step.
        pick(details, R.id.sp_city, "Mumbai");
        pick(details, R.id.sp_college, "Harbour College");
        // With Other chosen, the college name is required: the finish press below must stop at the
        // field error and not submit.
        pick(details, R.id.sp_college, "Other");
        details.findViewById(R.id.btn_finish).performClick();
        assertEquals("Field required", error(details, R.id.ti_college_name));
        type(details, R.id.et_other_college_name, "Night School");

        assertEquals("Registration successful. Please login to continue.", finishAndConfirm(details));
        Backend.User u = backend.userByEmail("ravi@example.com");
        assertEquals("Ravi", u.name);
        assertEquals("secret12", u.password);
        assertEquals("3", u.avatarId);
        // Course Commerce is stored as "2", city Mumbai as "2", and Other as college "0", with the
        // typed name in otherCollege.
        assertEquals("2", u.courseId);
        assertEquals("2", u.cityId);
        assertEquals("0", u.collegeId);
        assertEquals("Night School", u.otherCollege);
    }

    @Test
    public void signUpWithAPhoto() throws Exception {
        // Built directly rather than reached from the splash screen; only the sign-up path is
        // exercised here.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUpFields(signUp, "Asha", "asha@example.com", "secret12", "secret12");
        SelectAvatarActivity avatars = tapAndOpen(signUp, R.id.btn_sign_up_lets_play, SelectAvatarActivity.class);
        // Tile 11 does not pick an avatar; it starts a gallery pick for a result, whose action is
        // checked next.
        tapAvatar(avatars, 11);
        Intent gallery = shadowOf(avatars).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real file with known bytes is handed back as the gallery result, so the upload can
        // later be compared byte for byte.
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = "a picture".getBytes(StandardCharsets.US_ASCII);
        Files.write(photo.toPath(), bytes);
        shadowOf(avatars).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CompleteDetailActivity details = open(avatars, CompleteDetailActivity.class);
        details.findViewById(R.id.btn_finish).performClick(); // too soon: the colleges have not come
        // Picking a college waits for the college list; finishAndConfirm can then go through.
        pick(details, R.id.sp_college, "City College");

        finishAndConfirm(details);
        Backend.User u = backend.userByEmail("asha@example.com");
        // With a photo, avatarId stays empty and image points at the upload instead.
        assertEquals("", u.avatarId);
        // Keeps what follows the last '/'; with no '/', lastIndexOf gives -1 and the whole string
        // is used as the upload key.
        String upload = u.image.substring(u.image.lastIndexOf('/') + 1);
        assertArrayEquals(bytes, backend.uploads.get(upload));
        // City College is stored as college "1".
        assertEquals("1", u.collegeId);
    }

    @Test
    public void signInOpensTheMainScreen() {
        // The user is put straight into the backend, so only sign-in is exercised, not sign-up.
        Backend.User u = backend.addUser();
        u.email = "neha@example.com";
        u.password = "secret12";
        u.name = "Neha";
        u.avatarId = "4";
        u.collegeId = "1";
        SignInActivity signIn = tapAndOpen(splash(), R.id.btn_splash_login, SignInActivity.class);
        type(signIn, R.id.et_sign_in_email, "neha@example.com");
        type(signIn, R.id.et_sign_in_password, "secret12");
        signIn.findViewById(R.id.btn_sign_in).performClick();

        started(signIn, MainActivity.class);
        // A new SessionManager on the same context reads what sign-in stored.
        SessionManager session = new SessionManager(signIn);
        assertTrue(session.isLoggedIn());
        assertEquals(String.valueOf(u.id), session.getDataByKey("id"));
        assertEquals("Neha", session.getDataByKey("username"));
        // Only collegeId "1" was set on the user, yet the session holds the college's name, City
        // College.
        assertEquals("City College", session.getDataByKey("collegeName"));
        assertEquals("4", session.getDataByKey("avatar_id"));
        // The app keeps the user id as the MD5 of its decimal string; with id 7 it would hold
        // Backend.md5("7").
        assertEquals(Backend.md5(String.valueOf(u.id)), ElreRoApp.getEncryptedUserid());
        // For a key never stored, the boolean overload is expected to return the default passed
        // in, here true.
        assertTrue(session.getDataByKey("not_stored", true));
    }

    @Test
    public void fieldChecksShowTheirMessages() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each row holds name, email, password, confirmation, the expected error, and the index
        // into layouts of the field that shows it; the third row gives "ravi@" and expects
        // "Invalid Email id" on layouts[1], the email layout.
        String[][] cases = {
                {"", "a@b.com", "secret12", "secret12", "Field required", "0"},
                {"Ravi", "", "secret12", "secret12", "Field required", "1"},
                {"Ravi", "ravi@", "secret12", "secret12", "Invalid Email id", "1"},
                {"Ravi", "ravi@example.com", "", "", "Field required", "2"},
                {"Ravi", "ravi@example.com", "abc", "abc", "Password must be atleast 6 character long", "2"},
                {"Ravi", "ravi@example.com", "secret12", "", "Field required", "3"},
                {"Ravi", "ravi@example.com", "secret12", "secret13", "Password does not match", "3"}};
        int[] layouts = {R.id.ti_sign_up_name, R.id.ti_sign_up_email, R.id.ti_sign_up_password, R.id.ti_sign_up_confirm_password};
        // One screen serves every row, so each row sets all four fields again and its error must
        // replace the one left by the row before.
        for (String[] c : cases) {
            signUpFields(signUp, c[0], c[1], c[2], c[3]);
            signUp.findViewById(R.id.btn_sign_up_lets_play).performClick();
            assertEquals(c[4], error(signUp, layouts[Integer.parseInt(c[5])]));
        }
        // No row may get past the checks: nothing has been started.
        assertNull(shadowOf(signUp).getNextStartedActivity());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Sign-in is checked in three presses: empty email, malformed email, then a good email
        // with an empty password.
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Field required", error(signIn, R.id.ti_sign_in_email));
        type(signIn, R.id.et_sign_in_email, "neha@");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Invalid Email id", error(signIn, R.id.ti_sign_in_email));
        type(signIn, R.id.et_sign_in_email, "neha@example.com");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Field required", error(signIn, R.id.ti_sign_in_password));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void aTakenEmailAndAWrongPasswordShowTheBackendsMessage() {
        // An existing user with this email makes sign-up fail at the backend, not in the form
        // checks.
        Backend.User u = backend.addUser();
        u.email = "neha@example.com";
        u.password = "secret12";
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUpFields(signUp, "Neha", "neha@example.com", "secret12", "secret12");
        signUp.findViewById(R.id.btn_sign_up_lets_play).performClick();
        // The text comes from the backend's reply, so it is waited for rather than asserted at
        // once.
        waitForText(signUp, "This email is already registered");
        assertNull(shadowOf(signUp).getNextStartedActivity());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.et_sign_in_email, "neha@example.com");
        type(signIn, R.id.et_sign_in_password, "wrong12");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitForText(signIn, "Incorrect password");
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // A refused sign-in must leave no session behind.
        assertFalse(new SessionManager(signIn).isLoggedIn());
    }
}
