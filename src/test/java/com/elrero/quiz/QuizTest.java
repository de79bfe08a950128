/*
 * Robolectric tests play the daily challenge, practice and the audio player against a fresh
 * Backend, with a user signed in during setUp. Most tests open a screen, take the intent it
 * started with shadowOf and build the next activity from that intent. Questions sit in ViewPager
 * pages: page finds the view of the current fragment, and answer ticks an option, presses that
 * page's submit layout and waits for the loading spinner to go. Badge, coin and time-over dialogs
 * are found by waiting for the latest showing dialog that holds a given view. Some tests wrap
 * backend routes or set media, Rx and thread hooks, and the Rx and thread hooks are put back in
 * finally blocks.
 */
package com.elrero.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.Services.TimerService;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.PracticeQuestionsActivity;
import com.elrero.ui.activity.QuestionsActivity;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import rx.plugins.RxJavaHooks;

import static com.elrero.TestSupport.settle;
import static com.elrero.TestSupport.shows;
import static com.elrero.TestSupport.signIn;
import static com.elrero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily challenge, practice, the audio player and the quiz share. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The background colours a marked option gets: GREEN for a right answer, MAROON for a wrong
     * one, as colour reads them.
     */
    private static final int GREEN = 0xFF2E7D32, MAROON = 0xFF800000;
    private Backend backend;
    /**
     * The signed-in user's backend record; tests read its points and change its courseId directly.
     */
    private Backend.User user;
    /**
     * Both set by openChallenge; challenge keeps the controller so a test can drive the activity's
     * lifecycle later, as audioControlsDriveThePlayer does with pause and resume.
     */
    private MainActivity main;
    private ActivityController<QuestionsActivity> challenge;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        user = signIn(backend, "Asha", "asha@example.com");
        // shared is static and could still hold items from an earlier test, so it is emptied; the
        // share tests count on size() starting from 0.
        ShareDialog.shared.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The dashboard's Start opens the challenge; returns it once its questions are shown. */
    private QuestionsActivity openChallenge() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard's start button is clicked only once it is shown.
        waitFor(() -> main.findViewById(R.id.btn_dashboard_start).isShown());
        main.findViewById(R.id.btn_dashboard_start).performClick();
        // The click only records the intent; the activity is built from that same intent so it
        // receives its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), intent.getComponent().getClassName());
        challenge = Robolectric.buildActivity(QuestionsActivity.class, intent).setup();
        QuestionsActivity quiz = challenge.get();
        // page returns null until the pager's adapter is set, that is, until the questions have
        // arrived.
        waitFor(() -> page(quiz) != null);
        return quiz;
    }

    private static View page(android.support.v4.app.FragmentActivity a) {
        ViewPager pager = a.findViewById(R.id.viewpager_questions);
        // No adapter yet means no questions, reported as null so callers can poll.
        if (pager.getAdapter() == null) return null;
        // instantiateItem on the current position reaches the fragment that is showing; its view
        // can still be null before that fragment has created it.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    /**
     * Text, image and audio pages each have their own submit layout; the first id found on the
     * page is used, and a page with none fails the test.
     */
    private static View submitButton(View page) {
        for (int id : new int[]{R.id.submitTextLayout, R.id.submitImgLayout, R.id.submitAudioLayout}) {
            if (page.findViewById(id) != null) return page.findViewById(id);
        }
        throw new AssertionError("no submit button");
    }

    /** Picks an option of the current page and submits it; waits until the page has reloaded. */
    private static RadioButton answer(android.support.v4.app.FragmentActivity a, int option) {
        View page = page(a);
        // option is 1-based: index 0 of the array is only a placeholder, so options 1 to 4 map to
        // radioButton1 to radioButton4.
        RadioButton radio = page.findViewById(new int[]{0, R.id.radioButton1, R.id.radioButton2,
                R.id.radioButton3, R.id.radioButton4}[option]);
        radio.setChecked(true);
        submitButton(page).performClick();
        // The short settle comes first so that the wait for spin_kit to be GONE is not met by the
        // state from before the submit.
        settle(300);
        waitFor(() -> page.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        return radio;
    }

    private static int colour(RadioButton radio) {
        // Marking sets a GradientDrawable background; the default colour of its ColorStateList is
        // compared with GREEN and MAROON.
        return ((GradientDrawable) radio.getBackground()).getColor().getDefaultColor();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Dialog dialogWith(int id) {
        // Several dialogs show one after another, so the wait also requires the latest one to
        // contain the given view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The settle gives the click's follow-up, such as the next dialog or a share, time to run.
        settle(300);
    }

    private static void skip(QuestionsActivity quiz) {
        quiz.findViewById(R.id.skipQuestionsScreen).performClick();
        // Skipping swaps the page, so the wait is for the new page's view.
        waitFor(() -> page(quiz) != null);
    }

    @Test
    public void challengeMarksAnswersCountsAttemptsAndCongratulatesFiveRight() {
        QuestionsActivity quiz = openChallenge();
        // Before any answer the count shows two spaces before "Attempts"; after answers it shows
        // one, as the later assertions expect.
        assertEquals("10  Attempts", text(quiz, R.id.attemptsQuestionScreen));
        assertEquals("A.  Venus", ((TextView) page(quiz).findViewById(R.id.radioButton1)).getText().toString());

        // Each row is {wrong option, right option} for one page.
        int[][] wrongRight = {{1, 2}, {1, 3}, {4, 2}};   // text, image, audio page
        for (int i = 0; i < 3; i++) {
            RadioButton wrong = answer(quiz, wrongRight[i][0]);
            assertEquals(MAROON, colour(wrong));
            // Every answer spends one attempt from 10: for i = 1 the wrong answer leaves 7 and the
            // right one leaves 6.
            assertEquals((9 - 2 * i) + " Attempts", text(quiz, R.id.attemptsQuestionScreen));
            RadioButton right = answer(quiz, wrongRight[i][1]);
            assertEquals(GREEN, colour(right));
            // The first right answer also brings the First Step badge, whose dialog is dismissed
            // before going on.
            if (i == 0) {
                Dialog badge = dialogWith(R.id.namePosition);
                assertEquals("First Step", text(badge.getWindow().getDecorView(), R.id.namePosition));
                click(badge, R.id.moveon);
            }
            // After a right answer the page reloads with submit disabled, so the question cannot
            // be answered again.
            waitFor(() -> !submitButton(page(quiz)).isEnabled());
            assertEquals((8 - 2 * i) + " Attempts", text(quiz, R.id.attemptsQuestionScreen));
            skip(quiz);
        }
        // Right answers four and five, on the fourth and fifth pages; the fifth brings the Quick
        // Learner badge.
        answer(quiz, 2);
        skip(quiz);
        answer(quiz, 3);
        Dialog badge = dialogWith(R.id.namePosition);
        assertEquals("Quick Learner", text(badge.getWindow().getDecorView(), R.id.namePosition));
        click(badge, R.id.moveon);

        // Five right answers give 50 coins, 10 each, the same 10 that
        // timeOverShowsTheLastAnswersFiguresAndClosesTheChallenge sees after one.
        Dialog congrats = dialogWith(R.id.tvCongoPoints);
        assertEquals("50 MINT COINS", text(congrats.getWindow().getDecorView(), R.id.tvCongoPoints));
        click(congrats, R.id.btn_dialog_share);
        waitFor(() -> ShareDialog.shared.size() == 1);
        // The shared photo is a capture of congo_mainlayout, so its bitmap width must equal that
        // view's width.
        View shot = congrats.findViewById(R.id.congo_mainlayout);
        assertEquals(shot.getWidth(), ((SharePhotoContent) ShareDialog.shared.get(0)).getPhotos().get(0).getBitmap().getWidth());
        assertTrue(quiz.isFinishing());
        assertEquals(50, user.points);
    }

    @Test
    public void badgeShareReachesFacebook() {
        QuestionsActivity quiz = openChallenge();
        answer(quiz, 2);
        // The badge dialog's getConsoled button is both waited for and clicked; it shares a link
        // whose image URL is the backend's first badge image.
        click(dialogWith(R.id.getConsoled), R.id.getConsoled);
        waitFor(() -> ShareDialog.shared.size() == 1);
        assertEquals(backend.badges.get(0).image,
                ((ShareLinkContent) ShareDialog.shared.get(0)).getImageUrl().toString());
        waitFor(() -> !submitButton(page(quiz)).isEnabled());
    }

    @Test
    public void anAnswerWithoutBadgeInfoStillReloadsTheQuestion() {
        // The original handler is kept and still called, so the answer is recorded, but its reply
        // is replaced by one holding only userinfo.remainingAttempt and no badge data.
        Backend.Route submit = backend.routes.get("/backend/web/v1/challenge/submit");
        backend.on("v1/challenge/submit", req -> {
            submit.handle(req);
            return Backend.ok(new JSONObject().put("userinfo", new JSONObject().put("remainingAttempt", 9)));
        });
        QuestionsActivity quiz = openChallenge();
        answer(quiz, 2);
        // The page must reload anyway, shown by submit becoming disabled.
        waitFor(() -> !submitButton(page(quiz)).isEnabled());
    }

    @Test
    public void leavingAPageWhileItsAnswerIsSentCrashesNothing() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors Rx would otherwise pass on are collected here, so the assertion can list them.
        RxJavaHooks.setOnError(crashes::add);
        try {
            QuestionsActivity quiz = openChallenge();
            View first = page(quiz);
            ((RadioButton) first.findViewById(R.id.radioButton1)).setChecked(true);
            // The answer is sent, and the page is left twice before its reply can arrive.
            submitButton(first).performClick();
            quiz.findViewById(R.id.skipQuestionsScreen).performClick();
            quiz.findViewById(R.id.skipQuestionsScreen).performClick();
            settle(1500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // The hook is global; setting it to null puts back Rx's default handling for later
            // tests.
            RxJavaHooks.setOnError(null);
        }
    }

    @Test
    public void aStreamThatFailsToPrepareTakesItsDialogAway() {
        String url = backend.baseUrl() + "backend/web/v1/quiz/file/q3.wav";
        // A 4000 ms stream with a negative preparation delay, which keeps the shadow player from
        // ever finishing preparation, so the streaming dialog stays up until the error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, -1));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the page creates, so its error listener can be fired.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        QuestionsActivity quiz = openChallenge();
        // Two skips reach the third page, the audio question.
        skip(quiz);
        skip(quiz);
        page(quiz).findViewById(R.id.play_pause).performClick();
        Dialog streaming = ShadowDialog.getLatestDialog();
        assertTrue(streaming.isShowing());
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(streaming.isShowing());
    }

    @Test
    public void attemptsOverShowsItsDialogAndTheChallengeNoLongerOpens() {
        QuestionsActivity quiz = openChallenge();
        // Option 1 is wrong on the first page, so each answer only lowers the count, from 9 down
        // to 0, and earns no coins.
        for (int i = 9; i >= 0; i--) {
            answer(quiz, 1);
            assertEquals(i + " Attempts", text(quiz, R.id.attemptsQuestionScreen));
        }
        // At 0 attempts the time-over layout shows 0 coins.
        Dialog over = dialogWith(R.id.coinstxtTimeOverLayout);
        assertEquals("0 MINT COINS", text(over.getWindow().getDecorView(), R.id.coinstxtTimeOverLayout));
        click(over, R.id.moveon);
        assertTrue(quiz.isFinishing());

        // Built without the dashboard's intent; with no attempts left the activity finishes
        // itself, which the test waits for.
        QuestionsActivity again = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        waitFor(again::isFinishing);
    }

    @Test
    public void timeOverShowsTheLastAnswersFiguresAndClosesTheChallenge() {
        QuestionsActivity quiz = openChallenge();
        answer(quiz, 2);
        // Dismisses the First Step badge that the right answer brings.
        click(dialogWith(R.id.moveon), R.id.moveon);
        // A time is stored in the session and the timer service gets one start command; the dialog
        // that follows shows the 10 coins of the one right answer and rank 1.
        new SessionManager(RuntimeEnvironment.getApplication()).setTime("1500");
        Robolectric.buildService(TimerService.class).create().startCommand(0, 1);

        Dialog over = dialogWith(R.id.dimissTimeOver);
        assertEquals("10 MINT COINS", text(over.getWindow().getDecorView(), R.id.coinstxtTimeOverLayout));
        assertEquals("1", text(over.getWindow().getDecorView(), R.id.tv_congo_rank));
        click(over, R.id.dimissTimeOver);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void practiceMarksAndRecordsAnswersAndSaysWhenThereAreNone() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_practice).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PracticeQuestionsActivity practice = Robolectric.buildActivity(PracticeQuestionsActivity.class, intent)
                .setup().get();
        waitFor(() -> page(practice) != null);
        // Wrong option 1 turns MAROON and right option 3 turns GREEN.
        assertEquals(MAROON, colour(answer(practice, 1)));
        assertEquals(GREEN, colour(answer(practice, 3)));

        // A fresh practice screen shows both recorded answers coloured and submit disabled, and
        // practice has added no points.
        PracticeQuestionsActivity again = Robolectric.buildActivity(PracticeQuestionsActivity.class).setup().get();
        waitFor(() -> page(again) != null);
        assertEquals(GREEN, colour(page(again).findViewById(R.id.radioButton3)));
        assertEquals(MAROON, colour(page(again).findViewById(R.id.radioButton1)));
        assertFalse(submitButton(page(again)).isEnabled());
        assertEquals(0, user.points);

        // Changing the user's course in the backend leaves the next practice screen with no
        // questions and no bottom bar.
        user.courseId = "3";
        PracticeQuestionsActivity none = Robolectric.buildActivity(PracticeQuestionsActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.no_questions).isShown());
        assertEquals("No practice questions for now", text(none, R.id.no_questions));
        assertFalse(none.findViewById(R.id.bottom_layout).isShown());
    }

    /** Opens practice on a page: 0 text, 1 image, 2 audio. */
    private static ActivityController<PracticeQuestionsActivity> practiceAt(int index) {
        ActivityController<PracticeQuestionsActivity> screen = Robolectric.buildActivity(PracticeQuestionsActivity.class).setup();
        // The page is changed only once the first page exists, then the wait repeats, since the
        // chosen page's view can come later.
        waitFor(() -> page(screen.get()) != null);
        ((ViewPager) screen.get().findViewById(R.id.viewpager_questions)).setCurrentItem(index);
        waitFor(() -> page(screen.get()) != null);
        return screen;
    }

    @Test
    public void practiceClosedWhileItsQuestionsReloadDoesNotCrash() {
        Backend.Route questions = backend.routes.get("/backend/web/v1/practice/questions");
        AtomicInteger asked = new AtomicInteger();
        // Wraps the original route: each request is counted and held for 300 ms, so a reload is
        // still running when the screen is destroyed.
        backend.on("v1/practice/questions", req -> {
            asked.incrementAndGet();
            Thread.sleep(300);
            return questions.handle(req);
        });
        Thread mainThread = Thread.currentThread();
        // The old handler is kept so the finally block can put it back.
        Thread.UncaughtExceptionHandler was = mainThread.getUncaughtExceptionHandler();
        mainThread.setUncaughtExceptionHandler((t, e) -> {   // where Rx hands a crash on the main thread
            throw new AssertionError(e);
        });
        try {
            for (int i = 0; i < 3; i++) {
                ActivityController<PracticeQuestionsActivity> screen = practiceAt(i);
                screen.get().setAttempts("9 Attempts");   // practice shows no attempts
                // before is read after the screen's own first load, so the wait below ends only on
                // the reload that follows this answer.
                int before = asked.get();
                View page = page(screen.get());
                ((RadioButton) page.findViewById(R.id.radioButton1)).setChecked(true);
                submitButton(page).performClick();
                waitFor(() -> asked.get() > before);   // the answer is in and the page reloads its questions...
                screen.pause().stop().destroy();       // ...as the screen closes
                settle(600);
            }
        } finally {
            mainThread.setUncaughtExceptionHandler(was);
        }
    }

    @Test
    public void practiceAudioThatCannotStreamGivesThePlayButtonBack() {
        DataSource source = DataSource.toDataSource(backend.baseUrl() + "backend/web/v1/quiz/file/p103.wav");
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // EMULATE makes calls made in a wrong player state behave as they would on a real player.
        ShadowMediaPlayer.setCreateListener((p, shadow) ->
                (player[0] = shadow).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Setting this source throws the IOException, so playback never starts and the play button
        // must stay shown.
        ShadowMediaPlayer.addException(source, new IOException("unreachable"));
        View page = page(practiceAt(2).get());
        View play = page.findViewById(R.id.play_pause);
        play.performClick();
        assertTrue(play.isShown());

        // Clears the added exception so the same source can now be set.
        ShadowMediaPlayer.resetStaticState();
        // A negative preparation delay keeps preparation from ever finishing, so the streaming
        // dialog stays up.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, -1));
        // SILENT makes the captured player ignore calls made in an invalid state instead of
        // emulating their errors.
        player[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        play.performClick();
        Dialog streaming = ShadowDialog.getLatestDialog();
        assertTrue(streaming.isShowing());
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(streaming.isShowing());
        assertTrue(play.isShown());
    }

    @Test
    public void audioControlsDriveThePlayer() {
        String url = backend.baseUrl() + "backend/web/v1/quiz/file/q3.wav";
        // 4000 ms long, with a preparation delay of 0, so it is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        QuestionsActivity quiz = openChallenge();
        skip(quiz);
        skip(quiz);
        View page = page(quiz);
        View play = page.findViewById(R.id.play_pause), pause = page.findViewById(R.id.pause);
        SeekBar bar = page.findViewById(R.id.seekBar);

        play.performClick();
        // After 1500 ms, time2 shows the elapsed 00:01 and time1 the remaining 2500 ms as -00:02,
        // in whole seconds.
        idle(1500);
        assertTrue(pause.isShown());
        assertEquals("00:01", text(page, R.id.time2));
        assertEquals("-00:02", text(page, R.id.time1));

        pause.performClick();
        assertTrue(play.isShown());
        // Paused at about 1500 of 4000 ms, 37.5%, so the progress lies between 25 and 50.
        assertTrue(bar.getProgress() >= 25 && bar.getProgress() < 50);
        // Time does not move while paused.
        idle(1000);
        assertEquals("00:01", text(page, R.id.time2));

        play.performClick();
        idle(1000);
        assertEquals("00:02", text(page, R.id.time2));

        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        // Seeking to 75 puts playback at 3000 of 4000 ms, shown as 00:03.
        bar.setProgress(75);
        seek.onStopTrackingTouch(bar);
        idle(200);
        assertEquals("00:03", text(page, R.id.time2));

        page.findViewById(R.id.resetAudioLayout).performClick();
        idle(200);
        assertEquals("00:00", text(page, R.id.time2));

        pause.performClick();
        // Stop zeroes both the time and the bar, and the next play starts from the beginning.
        page.findViewById(R.id.stopAudioLayout).performClick();
        assertEquals("00:00", text(page, R.id.time2));
        assertEquals(0, bar.getProgress());
        play.performClick();
        idle(1500);
        assertEquals("00:01", text(page, R.id.time2));

        // After the activity is paused and resumed, play starts over: 00:01 after 1500 ms, not the
        // 00:03 that going on from 1500 would give.
        challenge.pause().resume();
        play.performClick();
        idle(1500);
        assertEquals("00:01", text(page, R.id.time2));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs what was posted for that time, such as the
        // player's progress updates.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void refusedCallsSayPleaseTryLater() {
        QuestionsActivity quiz = openChallenge();
        // The id sent with calls no longer matches the signed-in user: the answer is still marked,
        // but "Please try later" shows and the count stays at 10.
        ElreRoApp.setEncryptedUserid("someone else");
        RadioButton radio = answer(quiz, 1);
        assertEquals(MAROON, colour(radio));
        assertTrue(shows(quiz.getWindow().getDecorView(), "Please try later"));
        assertEquals("10  Attempts", text(quiz, R.id.attemptsQuestionScreen));

        // A fresh challenge with the same id is expected to show the message while loading.
        QuestionsActivity offline = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        waitFor(() -> shows(offline.getWindow().getDecorView(), "Please try later"));
    }
}
