/*
 * Launches the app in Robolectric the way a device would and prints the texts on the screen it
 * ends on; it asserts nothing. It starts Backend and signs the package. When start.signedIn is set
 * it also signs a user in. It then builds the launcher activity, advances the main looper 3
 * seconds and follows at most one started activity. The backend is stopped in finally, even when
 * launching throws.
 */
package com.elrero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): starts the backend stand-in, points the app at it, launches the
 * manifest's launcher activity with the real ElreRoApp in Robolectric, lets the 3 s splash pass
 * and prints what the screen then shows. mvn test -Dtest=Start [-Dstart.signedIn=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        // Started before signing in, because TestSupport.signIn registers the user on this
        // backend.
        Backend backend = Backend.start();
        TestSupport.signPackage();
        try {
            // Boolean.getBoolean reads a system property, so only -Dstart.signedIn=true turns this
            // on.
            if (Boolean.getBoolean("start.signedIn")) {
                TestSupport.signIn(backend, "Asha", "asha@example.com");
            }
            Context context = RuntimeEnvironment.getApplication();
            // Takes the launcher activity from the manifest rather than naming a class, so
            // whatever the manifest launches is what runs.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Moves the paused main looper's clock 3 seconds forward, so work delayed by that much
            // in the first activity runs.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Null means the first activity started nothing and remains the screen that is
            // printed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Runs the main looper for one second, so answers that arrive on other threads
                // reach the new screen before printing.
                TestSupport.settle(1000);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // Views that are not shown are skipped along with their whole subtree; isShown also checks
        // every ancestor.
        if (!view.isShown()) return;
        // Buttons extend TextView, so their labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
