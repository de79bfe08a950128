/*
 * Signs in with the Facebook button on the splash for three accounts whose id, name and email are
 * set as system properties before the tap. A new account fills in its details first, an account
 * the backend already knows goes straight in, and one with no email is asked for it in a popup.
 * The Screens helpers drive the UI: splash gives a splash with its choices showing, open waits for
 * a started activity and builds it, and pick selects a spinner entry once its list has loaded.
 * tearDown clears the properties and each test gets its own Backend. Results are checked in the
 * SessionManager and in the backend's user record.
 */
package com.elrero.onboard;

import android.app.Dialog;
import android.widget.EditText;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.CompleteDetailActivity;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.SplashActivity;
import com.elrero.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.elrero.onboard.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Facebook sign-in with the stand-in account, new, known and without an email. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        // System properties are JVM-wide and outlive a single test, so each one is cleared here.
        System.clearProperty("facebook.standin.id");
        System.clearProperty("facebook.standin.name");
        System.clearProperty("facebook.standin.email");
    }

    private static SplashActivity loginWithFacebook(String id, String name, String email) {
        System.setProperty("facebook.standin.id", id);
        System.setProperty("facebook.standin.name", name);
        // A null email leaves the property unset, and the no-email test relies on that to reach
        // the email popup.
        if (email != null) System.setProperty("facebook.standin.email", email);
        // The splash must be past its wait and showing its choices before the button can be
        // tapped.
        SplashActivity splash = splash();
        splash.findViewById(R.id.tv_splash_login_fb).performClick();
        return splash;
    }

    @Test
    public void aNewAccountGoesThroughTheDetailsToTheMainScreen() {
        SplashActivity splash = loginWithFacebook("fb-100", "Meera", "meera@example.com");
        CompleteDetailActivity details = open(splash, CompleteDetailActivity.class);
        // The details screen is told that it came from social login.
        assertEquals(Constants.FROM_SOCIAL_LOGIN, details.getIntent().getStringExtra(Constants.REFERENCE));
        pick(details, R.id.sp_programme, "Arts");
        pick(details, R.id.sp_college, "City College"); // the first city's list has come
        // Changing the city reloads the colleges, so the college is picked again from the new
        // list.
        pick(details, R.id.sp_city, "Nagpur");
        pick(details, R.id.sp_college, "Orange City College");
        details.findViewById(R.id.btn_finish).performClick();

        started(details, MainActivity.class);
        SessionManager session = new SessionManager(details);
        assertTrue(session.isLoggedIn());
        assertEquals("Meera", session.getDataByKey("username"));
        // The session records social sign-in as the string true.
        assertEquals("true", session.getDataByKey("is_social_login"));
        // The backend user is found by the Facebook email, and its social id must be the Facebook
        // id.
        Backend.User u = backend.userByEmail("meera@example.com");
        assertEquals("fb-100", u.socialId);
        // The session holds the backend's numeric user id as a string.
        assertEquals(String.valueOf(u.id), session.getDataByKey("id"));
        assertEquals("3", u.courseId);
        assertEquals("5", u.collegeId);
    }

    @Test
    public void aKnownAccountSignsStraightIn() {
        // A user with this social id is created on the backend first, so sign-in finds it and
        // skips the details screen.
        Backend.User u = backend.addUser();
        u.socialId = "fb-7";
        u.email = "dev@example.com";
        u.name = "Dev";
        u.collegeId = "3";
        SplashActivity splash = loginWithFacebook("fb-7", "Dev", "dev@example.com");

        started(splash, MainActivity.class);
        SessionManager session = new SessionManager(splash);
        assertEquals(String.valueOf(u.id), session.getDataByKey("id"));
        // The session gets the college's name as well, not just its id.
        assertEquals("Harbour College", session.getDataByKey("collegeName"));
    }

    @Test
    public void anAccountWithNoEmailIsAskedForOne() {
        SplashActivity splash = loginWithFacebook("fb-9", "Kiran", null);
        // The popup comes only after the login reply, so the test waits until a dialog is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText email = (EditText) popup.findViewById(R.id.et_email);
        // Each click checks the field: empty gives Cannot be empty, the bare name kiran gives
        // Invalid Email id, and a valid address lets sign-in go on.
        popup.findViewById(R.id.popup_share_no).performClick();
        assertEquals("Cannot be empty", email.getError().toString());
        email.setText("kiran");
        popup.findViewById(R.id.popup_share_no).performClick();
        assertEquals("Invalid Email id", email.getError().toString());
        email.setText("kiran@example.com");
        popup.findViewById(R.id.popup_share_no).performClick();

        CompleteDetailActivity details = open(splash, CompleteDetailActivity.class);
        // Only the college is picked; the other spinners keep what they first show.
        pick(details, R.id.sp_college, "City College");
        details.findViewById(R.id.btn_finish).performClick();
        started(details, MainActivity.class);
        // The account made with the email typed in the popup carries the Facebook id.
        assertEquals("fb-9", backend.userByEmail("kiran@example.com").socialId);
    }
}
