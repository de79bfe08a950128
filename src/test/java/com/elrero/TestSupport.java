package com.elrero;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.session.SessionManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, a signed-in user, and waiting for the screen. */
public class TestSupport {

    /** Gives the installed app a signing certificate, as a device's package manager would (SplashActivity digests it). */
    public static void signPackage() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0102030405060708")};
    }

    /** Whether a text shows anywhere under the view, e.g. a snackbar's message on the screen. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run for a while: scheduled work and network answers both get done. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user on the stand-in, signed in on the device as the sign-in screen would leave it. */
    public static Backend.User signIn(Backend backend, String name, String email) {
        Backend.User user = backend.addUser();
        user.name = name;
        user.email = email;
        user.password = "secret1";
        user.avatarId = "2";
        user.cityId = "1";
        user.collegeId = "1";
        user.courseId = "1";
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> map = new HashMap<>();
        map.put(SessionManager.KEY_UID, String.valueOf(user.id));
        map.put(SessionManager.KEY_EMAIL, email);
        map.put(SessionManager.KEY_USERNAME, name);
        map.put(SessionManager.KEY_IMAGE, "");
        map.put(SessionManager.IS_SOCIAL_LOGIN, "false");
        map.put(SessionManager.NOTIFICATION, "y");
        map.put(SessionManager.AVATAR_ID, "2");
        map.put(SessionManager.COLLEGE_NAME, "City College");
        map.put(SessionManager.COURSE, "1");
        map.put(SessionManager.CITY, "1");
        new SessionManager(context).createLoginSession(map);
        return user;
    }
}
