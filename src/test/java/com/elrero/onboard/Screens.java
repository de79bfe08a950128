package com.elrero.onboard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The onboarding screens as a user reaches and reads them. */
class Screens {

    /** The splash after its 3 s, with its choices showing. */
    static SplashActivity splash() {
        TestSupport.signPackage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    /** Taps a view and opens the screen it starts (waiting for the backend if need be). */
    static <T extends Activity> T tapAndOpen(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return open(from, next);
    }

    static <T extends Activity> T open(Activity from, Class<T> next) {
        Intent intent = started(from, next);
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Waits until the screen starts the given activity and returns the intent. */
    static Intent started(Activity from, Class<?> next) {
        final Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the four sign-up fields. */
    static void signUpFields(Activity a, String name, String email, String password, String confirm) {
        type(a, R.id.et_sign_up_name, name);
        type(a, R.id.et_sign_up_email, email);
        type(a, R.id.et_sign_up_password, password);
        type(a, R.id.et_sign_up_confirm_password, confirm);
    }

    /** Taps a tile of the avatar grid. */
    static void tapAvatar(Activity a, int position) {
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_avatar);
        grid.scrollToPosition(position);
        TestSupport.settle(50);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks an entry of a spinner once its list has loaded. */
    static void pick(Activity a, int id, String entry) {
        Spinner spinner = (Spinner) a.findViewById(id);
        TestSupport.waitFor(() -> index(spinner, entry) >= 0);
        spinner.setSelection(index(spinner, entry));
        TestSupport.settle(50);
        TestSupport.waitFor(() -> a.findViewById(R.id.spin_kit).getVisibility() != View.VISIBLE);
    }

    private static int index(Spinner spinner, String entry) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    /** Waits for a text (e.g. a snackbar message) to show on the screen. */
    static void waitForText(Activity a, String text) {
        TestSupport.waitFor(() -> TestSupport.shows(a.getWindow().getDecorView(), text));
    }
}
