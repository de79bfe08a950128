/*
 * Drives three drawer entries of the main screen under Robolectric. Each test starts a Backend in
 * setUp and signs a user in, and tearDown stops it. Contact us is followed from the started
 * WebViewActivity intent to the URL its WebView loads, and that URL is then fetched over HTTP to
 * check the page. Invite friends is checked through the last content ShareDialog recorded, the
 * user's shares on the backend and the snackbar. Scan QR is checked by answering the scan request
 * with a result and reading the viewing intent that follows. Opening the screen and tapping
 * entries go through MainScreenTest's static helpers.
 */
package com.elrero.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.WebViewActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact us, Invite friends and Scan QR from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest {

    /**
     * Started before each test and stopped after it.
     */
    private Backend backend;
    /**
     * The signed-in user's backend record; the invite test reads its shares to see that the app
     * reported the invite.
     */
    private Backend.User user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The user is signed in before any activity is built in the tests.
        user = TestSupport.signIn(backend, "Asha", "asha@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void contactUsLoadsTheContactPageFromTheStandIn() throws Exception {
        MainActivity main = MainScreenTest.openMain();
        MainScreenTest.tap(main, R.id.tv_contact_us);
        // Contact us starts an activity rather than swapping a fragment, so the shadow's next
        // recorded intent is what the tap produced.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed into a real WebViewActivity so that the URL it chose can
        // be read from its WebView.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow WebView records the last URL it was asked to load without fetching anything,
        // which is why the page is fetched separately below.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL must point at the running backend: its baseUrl plus the contact path.
        assertEquals(backend.baseUrl() + "backend/web/site/contactus", url);
        // Fetching the same URL shows that the backend serves an HTML page with the contact
        // heading there.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Contact us</h1>"));
        }
    }

    @Test
    public void inviteFriendsSharesTheInviteAndReportsIt() {
        MainActivity main = MainScreenTest.openMain();
        MainScreenTest.tap(main, R.id.tv_invite_friends);
        // Sharing and reporting do not finish within the tap, so this polls until the user's
        // shares hold "2", which is the report reaching the backend.
        TestSupport.waitFor(() -> user.shares.contains("2"));
        // ShareDialog.shared collects each content shown, and the last entry is the one this tap
        // produced.
        ShareLinkContent invite = (ShareLinkContent) ShareDialog.shared.get(ShareDialog.shared.size() - 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.elrero", invite.getContentUrl().toString());
        // The snackbar's text view exists only once the snackbar shows, so the test waits for it
        // before reading.
        TestSupport.waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Thanks for inviting your friends to ELRERO!", ((TextView) main.findViewById(
                android.support.design.R.id.snackbar_text)).getText().toString());
        // Once reporting has finished, the progress spinner must be hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void scanQrAsksAScannerForACodeAndOpensTheScannedLink() {
        MainActivity main = MainScreenTest.openMain();
        MainScreenTest.tap(main, R.id.tv_scan_qr);
        // The scan is started for a result; the shadow keeps the intent and its request so that a
        // result can be fed back.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());

        // Replays an OK result carrying SCAN_RESULT, the way a scanner app would answer, which
        // drives the activity's result handling.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://elrero.example/event/7"));
        // The scanned text must come back as a VIEW intent for the same URI.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://elrero.example/event/7"), open.getData());
    }
}
