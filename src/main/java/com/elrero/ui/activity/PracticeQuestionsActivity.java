/*
 * Fetches the user's practice questions from the backend and shows them one per page in a
 * ViewPager, with a counter, a skill label and Previous, Skip, Close and Finish controls. onCreate
 * starts the request. Its onNext stores the model in the field and in the session. Its onCompleted
 * then runs mInitialize, which reads the model back and builds the pager, so the screen can't be
 * set up before a response has arrived. The inner pager adapter builds text, image or audio
 * question pages, colours today's earlier answers, and sends a chosen option with submitChallenge;
 * once that request completes, the questions are fetched again and the pager is rebuilt. Audio
 * pages share one MediaPlayer, a seek bar and a Handler loop that refreshes the time labels every
 * 100 ms.
 */
package com.elrero.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.adapter.PracticeQuestionPagerAdapter;
import com.elrero.audioplayer.Utilities;
import com.elrero.model.QuestionsAnswerModel;
import com.elrero.model.SubmitChallengeModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.ZoomOutPageTransformer;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One click handler serves the close, previous, skip and finish controls; the listener is attached
 * to each of them in mInitialize.
 */
public class PracticeQuestionsActivity extends BaseActivity implements
        View.OnClickListener {
    public static int oneTimeOnly = 0;
    private ImageView imageView;
    public final String INTENT_FILTER_NAME = "QuestionsActivity";
    LinearLayout mPrevious, mSkip;
    Button mSubmit;
    private Button optionButton1, optionButton2, optionButton3, optionButton4;
    TextView mQuetionsTitle, mAttempts;
    public Dialog timeOverDialog;
    ViewPager mViewPager;
    LinearLayout mQuestion1, mQuestion2, mQuestion3, mQuestion4, mQuestion5;
    @Bind(R.id.closeQuestionScreen)
    LinearLayout mCloseQues;
    @Bind(R.id.finishQuestionsScreen)
    LinearLayout mFinish;
    @Bind(R.id.totalQuestions)
    TextView mTotalQuestions;
    @Bind(R.id.skillQuestionScreen)
    TextView mSkill;
    @Bind(R.id.no_questions)
    TextView mNoQuestions;
    /**
     * Created when an audio page is instantiated; shown when play is tapped and while the player
     * reports buffering, dismissed once it is prepared or buffering ends.
     */
    ProgressDialog mProgressBar;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * Holds one type string per question, in the same order as mObj.getQuestion(); its size sets
     * the page count, the "n/total" label and which page counts as the last one.
     */
    ArrayList<String> mList;
    ProgressBar mProgress;
    /**
     * Latest question model. onNext assigns it, and mInitialize reloads it from the session, so
     * both copies hold the same response.
     */
    QuestionsAnswerModel mObj;
    /**
     * These point at the views of the most recently instantiated audio page; mUpdateTimeTask
     * writes into them.
     */
    private TextView totalTimeView,currentTimeView,timeView;
    private SeekBar songProgressBar;
    /**
     * The one player shared by all audio pages: a new one is created each time an audio page is
     * instantiated, and a playing one is stopped and released when a text or image page is
     * instantiated.
     */
    private MediaPlayer mp;
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the main thread; it drives the repeating mUpdateTimeTask.
     */
    private Handler mHandler = new Handler();
    private Handler myHandler = new Handler();
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    /**
     * Made when an audio page is instantiated; it turns milliseconds into timer text and maps
     * between seek-bar progress and playback position.
     */
    private Utilities utils;
    /**
     * Holds only the most recent question-fetch subscription; onDestroy unsubscribes it so
     * callbacks stop touching views after the activity is gone.
     */
    private Subscription subscription;

    /**
     * overridePendingTransition must be called right after the activity is finished, which
     * super.onBackPressed does here, so the fade replaces the default exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the views inside
     * it. The pager is not built here; it waits for the fetch to complete.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_screen);
        ButterKnife.bind(this);
        // Starts the fetch with the stored user id and the encrypted user id; the log line after
        // it prints the session's earlier model, not this response.
        Questions(sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
        Log.e("Obejct", "" + sessionManager.getQuestionAnswers());
    }

    /**
     * Runs only from the fetch's onCompleted, on the main thread, after onNext has saved the
     * response in the session. Because every submitted answer triggers a new fetch, this runs
     * again and replaces the adapter each time.
     */
    void mInitialize() {
        // Binds the annotated fields to the same layout that onCreate already bound.
        ButterKnife.bind(this);
        mCloseQues.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_questions);
        // ViewPager raises values below 1 up to 1, so one page on each side of the current one is
        // still created ahead of time.
        mViewPager.setOffscreenPageLimit(0);
        // Reads back the model that onNext just stored, so the counter, skill label and adapter
        // all use the same response.
        mObj = sessionManager.getQuestionAnswers();
        // A fresh dialog is made on each setup; showTimeOverDialog needs this to have run first.
        timeOverDialog = new Dialog(PracticeQuestionsActivity.this);
        Log.e("Obejct", "" + sessionManager.getQuestionAnswers());
        mQuestion1 = (LinearLayout) findViewById(R.id.question1);
        mQuestion2 = (LinearLayout) findViewById(R.id.question2);
        mQuestion3 = (LinearLayout) findViewById(R.id.question3);
        mQuestion4 = (LinearLayout) findViewById(R.id.question4);
        mQuestion5 = (LinearLayout) findViewById(R.id.question5);
        mPrevious = (LinearLayout) findViewById(R.id.previousQuestionsScreen);
        mPrevious.setOnClickListener(this);
        mSkip = (LinearLayout) findViewById(R.id.skipQuestionsScreen);
        mSkip.setOnClickListener(this);
        mList = new ArrayList<>();
        mFinish.setOnClickListener(this);

        // getTotalQuestions is the loop bound, so the question list must hold at least that many
        // entries or get(i) throws. For example, a total of 5 collects the types of questions 0 to
        // 4.
        for (int i = 0; i < mObj.getTotalQuestions(); i++) {
            mList.add(mObj.getQuestion().get(i).getType());
        }
        // When nothing was collected, no adapter is set; the no-questions message shows and the
        // bottom navigation bar is hidden.
        if (!mList.isEmpty()) {
            // The adapter gets the page count and the model straight from the session.
            PracticeQuestionPagerAdapter mAdapter = new PracticeQuestionPagerAdapter(getSupportFragmentManager(), mList.size(), sessionManager.getQuestionAnswers());
            // Passing true makes later pages draw in reverse order while the zoom-out transform
            // animates them.
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            mViewPager.setAdapter(mAdapter);
        } else {
            mNoQuestions.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
        }
        // Each run of mInitialize adds another listener; they all write the same label and
        // visibility values.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The label is 1-based: while position 2 of 5 questions is showing, it reads
                // "3/5".
                mTotalQuestions.setText(position + 1 + "/" + mList.size());
                // The last page swaps Skip for Finish. onPageSelected repeats the same check so
                // the state is right both during a drag and after a programmatic page change.
                if (position == mList.size() - 1) {
                    mFinish.setVisibility(View.VISIBLE);
                    mSkip.setVisibility(View.GONE);
                } else {
                    mFinish.setVisibility(View.GONE);
                    mSkip.setVisibility(View.VISIBLE);
                }
                // The skill label is indexed by pager position, which relies on mList having been
                // built in the same order as the question list.
                mSkill.setText(mObj.getQuestion().get(position).getSkillName());
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the skill and button updates when a page settles, for example after
                // Previous or Skip changes the page with no drag.
                mSkill.setText(mObj.getQuestion().get(position).getSkillName());
                if (position == mList.size() - 1) {
                    mFinish.setVisibility(View.VISIBLE);
                    mSkip.setVisibility(View.GONE);
                } else {
                    mFinish.setVisibility(View.GONE);
                    mSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Previous and Skip move one page. ViewPager clamps the index into range, so Previous on the
     * first page and Skip on the last page leave the page where it is. Close and Finish both just
     * end the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeQuestionScreen:
                finish();
                break;
            case R.id.previousQuestionsScreen:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.skipQuestionsScreen:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
            case R.id.finishQuestionsScreen:
                finish();
                break;
        }
    }

    /**
     * Fills a full-screen dialog with the user's points, rank and profile image. It can't be
     * cancelled, so its dismiss button is the only way out, and that button also finishes the
     * activity.
     */
    private void showTimeOverDialog(String message) {
        timeOverDialog.setContentView(R.layout.custom_timeover_dialog_layout);
        // Copies the window's current attributes first so that only the width and height change
        // when they are set back.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(timeOverDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        timeOverDialog.getWindow().setAttributes(lp);
        TextView mCoins = (TextView) timeOverDialog.findViewById(R.id.coinstxtTimeOverLayout);
        // Reads the points and rank from the model's user info, so mObj must already hold a
        // fetched response.
        mCoins.setText(mObj.getUserinfo().getToatl_point() + " MINT COINS");
        TextView mRank = (TextView) timeOverDialog.findViewById(R.id.tv_congo_rank);
        mRank.setText("" + mObj.getUserinfo().getRank());
        Button mDismiss = (Button) timeOverDialog.findViewById(R.id.dimissTimeOver);
        ImageView img = (ImageView) timeOverDialog.findViewById(R.id.iv_profile);
        setProfileImage(img);
        mDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOverDialog.dismiss();
                finish();
            }
        });
        // With cancelable off, the back key and touches outside the dialog don't close it.
        timeOverDialog.setCancelable(false);
        timeOverDialog.show();
    }

    /**
     * A non-empty avatar id is parsed as an index into Constants.imageId; for example "3" shows
     * Constants.imageId[3]. A non-numeric id throws NumberFormatException and an out-of-range one
     * throws ArrayIndexOutOfBoundsException. An empty avatar id falls back to loading the stored
     * image URL with Glide.
     */
    void setProfileImage(ImageView ivProfile) {
        String url = sessionManager.getDataByKey("image");
        String avatar_id = sessionManager.getDataByKey("avatar_id");
        if (!avatar_id.isEmpty()) {
            // From Lollipop on, the theme-aware getDrawable overload is used; older versions only
            // have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivProfile.setImageDrawable(getResources().getDrawable(Constants
                                .imageId[Integer.parseInt(avatar_id)]
                        , this.getTheme()));
            } else {
                ivProfile.setImageDrawable(getResources().getDrawable(Constants
                        .imageId[Integer.parseInt(avatar_id)]));
            }
        } else
            Glide.with(this).load(url).into(ivProfile);
    }

    /**
     * Unsubscribing stops a fetch that is still running from calling mInitialize on a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Puts the shared player back to idle and sets a fixed audio source, which setDataSource
     * allows only in the idle state. It then resets the seek bar to 0 of 100. It neither prepares
     * nor starts playback, and it needs mp to be non-null.
     */
    public void playSong(int songIndex) {

        try {
            mp.reset();
            mp.setDataSource("https://archive.org/download/count_monte_cristo_0711_librivox/count_of_monte_cristo_001_dumas.mp3");

            // set Progress bar values
            songProgressBar.setProgress(0);
            // A maximum of 100 lets the seek bar hold the progress value computed in
            // mUpdateTimeTask.
            songProgressBar.setMax(100);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts the first refresh after 100 ms. The task posts itself again each time, so one call
     * starts a loop that only removeCallbacks ends.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
    /**
     * Reads the player's duration and position in milliseconds and shows them as timer text and
     * seek-bar progress. Because mHandler runs on the main thread, runOnUiThread executes the
     * inner block immediately.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // Both values come from the shared player, so the loop needs mp to point at a
                // usable, prepared player.
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();
                totalTimeView.setText("" + utils.milliSecondsToTimer(totalDuration));
                currentTimeView.setText("" + utils.milliSecondsToTimer(currentDuration));
                Log.e("TIME","TXT1 - "+totalTimeView.getText().toString()+" TXT2 - "+currentTimeView.getText().toString());


                // utils maps the current position against the total duration to a progress value
                // for the seek bar.
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                // Updating progress bar
                songProgressBar.setProgress(progress);
                }
            });
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Shows the spinner and runs the request on the IO scheduler, delivering results on the main
     * thread. onNext saves the model, onCompleted builds the screen from it, and onError hides the
     * spinner, shows a retry message and logs the server's error text.
     */
    private void Questions(String userId, String encryptedData) {
        spinKitView.setVisibility(View.VISIBLE);
        // A new Retrofit service is built for every call.
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // Each call replaces the stored subscription, so onDestroy cancels only the latest fetch.
        subscription = service.practiceQuestions_answer(userId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QuestionsAnswerModel>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "---------");
                        // RxJava delivers onNext before onCompleted, so the response is already in
                        // the session when mInitialize reads it. If the stream completed with no
                        // value, mInitialize would use whatever model the session last held.
                        mInitialize();
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        getSnackBar("Please try later");
                        e.printStackTrace();
                        // An HttpException means the server sent a non-success status. Its error
                        // body is parsed as JSON only so that the "message" field can be logged.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // string() reads the error body stream, which can throw
                                // IOException; a body that isn't JSON ends in the JSONException
                                // branch.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(QuestionsAnswerModel questionAnswerObject) {
                        Log.e("onNext", "---------");
                        // Stored in both places so mInitialize, which reads from the session, sees
                        // this same response.
                        mObj = questionAnswerObject;
                        sessionManager.setQuestionAnwers(questionAnswerObject);
                    }
                });
    }

    /**
     * Sends the chosen option (1 to 4), the question id, and a status that callers set to 1 when
     * the option matches the answer and 2 otherwise. For example, picking option 3 on question 42
     * whose answer is 1 sends (3, 42, 2). When the request completes, the questions are fetched
     * again so the pages are redrawn with today's attempts and the remaining attempt count.
     */
    private void submitChallenge(String userId, int option_id, int questionId, int statusId, String encryptedData) {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.submitAnswer(userId, option_id, questionId, statusId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SubmitChallengeModel>() {
                    @Override
                    public void onCompleted() {
                        spinKitView.setVisibility(View.GONE);
                        // The fresh fetch rebuilds the pager, so the colours painted locally
                        // before the request are replaced by those drawn from the server's attempt
                        // list.
                        Questions(sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is hidden and no refetch happens, so the locally
                        // painted colours stay until the next successful fetch.
                        spinKitView.setVisibility(View.GONE);
                        e.printStackTrace();
                        getSnackBar("Please try later");
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitChallengeModel submitChallengeObj) {

                    }
                });
    }

    /**
     * When the attempts view is null, the call does nothing, so callers don't need to check
     * whether this screen has one.
     */
    public void setAttempts(String attempts) {
        // the practice screen shows no attempts
        if (mAttempts != null) {
            mAttempts.setText(attempts);
        }
    }

    /**
     * Builds pages from the type strings in mList: "1" gives a text question, "2" an image
     * question and "3" an audio question. It also listens for the player finishing and for
     * seek-bar drags on audio pages.
     */
    class CustomPagerAdapter extends PagerAdapter implements MediaPlayer.OnCompletionListener,SeekBar.OnSeekBarChangeListener {
        /**
         * Inflates with the activity as context so the pages pick up its theme.
         */
        LayoutInflater inflater = LayoutInflater.from(PracticeQuestionsActivity.this);


        public CustomPagerAdapter() {

        }

        @Override
        public int getCount() {
            // One page per collected type string.
            return mList.size();
        }

        /**
         * Any other type string inflates nothing, and the method returns null for that position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = null;
            // Text question. A player that is still playing from an audio page is stopped and
            // released first; a prepared but paused player is left as it is.
            if (mList.get(position).equals("1")) {
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                // Sets the skill label from this position's question whenever the page is created,
                // including pages created ahead of the visible one.
                mSkill.setText(mObj.getQuestion().get(position).getSkillName());
                itemView = inflater.inflate(R.layout.custom_text_questions_layout, container, false);
                // Inflated with attachToRoot false and then added by hand, because a PagerAdapter
                // must add the page view to the container itself.
                container.addView(itemView);
                TextView mQuetionsTitle = (TextView) itemView.findViewById(R.id.QuestionTextLayout);
                mQuetionsTitle.setText(mObj.getQuestion().get(position).getTitle());
                final RadioGroup mRadioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroupTextLayout);
                final RadioButton r1 = (RadioButton) itemView.findViewById(R.id.radioButton1);
                final RadioButton r2 = (RadioButton) itemView.findViewById(R.id.radioButton2);
                final RadioButton r3 = (RadioButton) itemView.findViewById(R.id.radioButton3);
                final RadioButton r4 = (RadioButton) itemView.findViewById(R.id.radioButton4);
                // Each option's text is its letter string followed by the option text from the
                // model.
                r1.setText(getString(R.string.option_a) + ".  " + mObj.getQuestion().get(position).getOption1());
                r2.setText(getString(R.string.option_b) + ".  " + mObj.getQuestion().get(position).getOption2());
                r3.setText(getString(R.string.option_c) + ".  " + mObj.getQuestion().get(position).getOption3());
                r4.setText(getString(R.string.option_d) + ".  " + mObj.getQuestion().get(position).getOption4());
                // Paints options the user already answered today: each attempt on this question
                // colours its chosen option green with a tick (status 1) or maroon with a cross
                // (status 2). For example, the attempt {questionId 42, optionId 3, status 2} on
                // question 42 turns r3 maroon. Other status values change nothing.
                for (int i = 0; i < mObj.getTodayAttempt().size(); i++) {
                    if (mObj.getQuestion().get(position).getId() == (mObj.getTodayAttempt().get(i).getQuestionId())) {
                        if (mObj.getTodayAttempt().get(i).getOptionId() == 1) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }

                        if (mObj.getTodayAttempt().get(i).getOptionId() == 2) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r2.setTextColor(getResources().getColor(R.color.white));
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r2.setTextColor(getResources().getColor(R.color.white));
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }

                        if (mObj.getTodayAttempt().get(i).getOptionId() == 3) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r3.setTextColor(getResources().getColor(R.color.white));
                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r3.setTextColor(getResources().getColor(R.color.white));
                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }
                        if (mObj.getTodayAttempt().get(i).getOptionId() == 4) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r4.setTextColor(getResources().getColor(R.color.white));
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r4.setTextColor(getResources().getColor(R.color.white));
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }
                    }

                }
                // The submit listener captures position and the final radio views, so each page
                // submits for its own question.
                Button mSubmit = (Button) itemView.findViewById(R.id.submitTextLayout);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no option checked, getCheckedRadioButtonId returns -1, no case
                        // matches, and tapping submit does nothing.
                        switch (mRadioGroup.getCheckedRadioButtonId()) {

                            // option 1 is selected
                            case R.id.radioButton1:
                                // An option is correct when the question's answer equals its
                                // number. The correct path sends status 1 and the wrong path sends
                                // status 2.
                                if (mObj.getQuestion().get(position).getAnswer() == 1) {
                                    // option 1 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        // Colours the choice right away, before the server
                                        // replies; the refetch afterwards redraws it from the
                                        // server's attempts.
                                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r1.setTextColor(getResources().getColor(R.color.white));
                                        // This padding, in pixels, is only set on option 1's
                                        // correct path.
                                        r1.setCompoundDrawablePadding(20);
                                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 1, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        // The remaining count comes from the last fetched model,
                                        // which is only updated when a fetch completes.
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        // The wrong path colours the background maroon but keeps
                                        // the default radio drawable, whereas the attempt loop
                                        // above also sets the cross icon.
                                        r1.setTextColor(getResources().getColor(R.color.white));
                                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 1, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;

                            case R.id.radioButton2:
                                // Same correct/wrong split for option 2, sending option id 2.
                                if (mObj.getQuestion().get(position).getAnswer() == (2)) {
                                    // option 2 is the right answer

                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r2.setTextColor(getResources().getColor(R.color.white));
                                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 2, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r2.setTextColor(getResources().getColor(R.color.white));
                                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 2, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;


                            case R.id.radioButton3:
                                // Same split for option 3, sending option id 3.
                                if (mObj.getQuestion().get(position).getAnswer() == (3)) {
                                    // option 3 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r3.setTextColor(getResources().getColor(R.color.white));
                                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 3, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r3.setTextColor(getResources().getColor(R.color.white));
                                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 3, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;
                            case R.id.radioButton4:
                                // Same split for option 4, sending option id 4.
                                if (mObj.getQuestion().get(position).getAnswer() == (4)) {
                                    // option 4 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r4.setTextColor(getResources().getColor(R.color.white));
                                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 4, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r4.setTextColor(getResources().getColor(R.color.white));
                                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 4, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;


                        }
                    }
                });
            } else if (mList.get(position).equals("2")) {
                // Image question: the same rule stops and releases a player that is still playing
                // before this page is built.
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                mSkill.setText(mObj.getQuestion().get(position).getSkillName());
                itemView = inflater.inflate(R.layout.custom_img_questions_layout, container, false);
                container.addView(itemView);
                ImageView img = (ImageView) itemView.findViewById(R.id.img_ImqLayout);
                // The image is only requested when its URL is non-empty; DiskCacheStrategy.SOURCE
                // stores the original downloaded data on disk.
                if (!TextUtils.isEmpty(mObj.getQuestion().get(position).getImage()))
                    Glide.with(PracticeQuestionsActivity.this).load(mObj.getQuestion().get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
                // From here on, the image page fills its title and options and colours past
                // attempts exactly as the text page does.
                TextView mQuetionsTitle = (TextView) itemView.findViewById(R.id.QuestionTextLayout);
                mQuetionsTitle.setText(mObj.getQuestion().get(position).getTitle());
                final RadioGroup mRadioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroupTextLayout);
                final RadioButton r1 = (RadioButton) itemView.findViewById(R.id.radioButton1);
                final RadioButton r2 = (RadioButton) itemView.findViewById(R.id.radioButton2);
                final RadioButton r3 = (RadioButton) itemView.findViewById(R.id.radioButton3);
                final RadioButton r4 = (RadioButton) itemView.findViewById(R.id.radioButton4);
                r1.setText(getString(R.string.option_a) + ".  " + mObj.getQuestion().get(position).getOption1());
                r2.setText(getString(R.string.option_b) + ".  " + mObj.getQuestion().get(position).getOption2());
                r3.setText(getString(R.string.option_c) + ".  " + mObj.getQuestion().get(position).getOption3());
                r4.setText(getString(R.string.option_d) + ".  " + mObj.getQuestion().get(position).getOption4());
                for (int i = 0; i < mObj.getTodayAttempt().size(); i++) {
                    if (mObj.getQuestion().get(position).getId() == (mObj.getTodayAttempt().get(i).getQuestionId())) {
                        if (mObj.getTodayAttempt().get(i).getOptionId() == 1) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }

                        if (mObj.getTodayAttempt().get(i).getOptionId() == 2) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r2.setTextColor(getResources().getColor(R.color.white));
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r2.setTextColor(getResources().getColor(R.color.white));
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }

                        if (mObj.getTodayAttempt().get(i).getOptionId() == 3) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r3.setTextColor(getResources().getColor(R.color.white));
                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r3.setTextColor(getResources().getColor(R.color.white));
                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }
                        if (mObj.getTodayAttempt().get(i).getOptionId() == 4) {
                            if (mObj.getTodayAttempt().get(i).getStatus() == 1) {
                                r4.setTextColor(getResources().getColor(R.color.white));
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            } else if (mObj.getTodayAttempt().get(i).getStatus() == 2) {
                                r4.setTextColor(getResources().getColor(R.color.white));
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            }
                        }
                    }

                }
                // Only the submit button's view id differs from the text page; the checks and the
                // submitChallenge calls are the same.
                Button mSubmit = (Button) itemView.findViewById(R.id.submitImgLayout);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (mRadioGroup.getCheckedRadioButtonId()) {

                            case R.id.radioButton1:
                                if (mObj.getQuestion().get(position).getAnswer() == (1)) {
                                    // option 1 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r1.setTextColor(getResources().getColor(R.color.white));
                                        r1.setCompoundDrawablePadding(20);
                                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 1, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r1.setTextColor(getResources().getColor(R.color.white));
                                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 1, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;

                            case R.id.radioButton2:
                                if (mObj.getQuestion().get(position).getAnswer() == (2)) {
                                    // option 2 is the right answer

                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r2.setTextColor(getResources().getColor(R.color.white));
                                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 2, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r2.setTextColor(getResources().getColor(R.color.white));
                                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 2, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;


                            case R.id.radioButton3:
                                if (mObj.getQuestion().get(position).getAnswer() == (3)) {
                                    // option 3 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r3.setTextColor(getResources().getColor(R.color.white));
                                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 3, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r3.setTextColor(getResources().getColor(R.color.white));
                                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 3, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;
                            case R.id.radioButton4:
                                if (mObj.getQuestion().get(position).getAnswer() == (4)) {
                                    // option 4 is the right answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                        r4.setTextColor(getResources().getColor(R.color.white));
                                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                        submitChallenge(sessionManager.getDataByKey("id"), 4, mObj.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                } else {
                                    // above option is the wrong answer
                                    if (mObj.getUserinfo().getRemainingAttempt() > 0) {
                                        r4.setTextColor(getResources().getColor(R.color.white));
                                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                        submitChallenge(sessionManager.getDataByKey("id"), 4, mObj.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                    } else {
                                        getSnackBar("Your attempts have been finished for the day");
                                    }
                                }
                                break;
                        }
                    }
                });
            } else if (mList.get(position).equals("3")) {
                // Audio question: a player that is still playing from an earlier audio page is
                // stopped and released before the new one is made further down.
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                itemView = inflater.inflate(R.layout.custom_audio_questions_layout, container, false);
                container.addView(itemView);
                // Overwriting these fields points the progress loop at this page's labels.
                totalTimeView = (TextView) itemView.findViewById(R.id.time1);
                currentTimeView = (TextView) itemView.findViewById(R.id.time2);
                ImageView mPlayPause = (ImageView) itemView.findViewById(R.id.play_pause);
                // Tapping play shows the progress dialog and registers the prepared listener.
                // Starting playback, starting the progress loop and dismissing the dialog all
                // happen in onPrepared.
                mPlayPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProgressBar.show();
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // The callback's player is the same object as mp.
                                mp = mediaPlayer;
                                mp.start();
                                Log.i("Duration ", "-->" + mp.getDuration());
                                // Starts the 100 ms refresh loop only once playback has begun.
                                updateProgressBar();
                                mProgressBar.dismiss();
                                // Shows the dialog when the player starts buffering and dismisses
                                // it when buffering ends. Returning false reports the event as not
                                // handled.
                                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    @Override
                                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                        switch (what) {
                                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                                // buffering started
                                                mProgressBar.show();
                                                break;
                                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                                // code to handle when the buffering ends
                                                mProgressBar.dismiss();
                                                break;
                                        }
                                        return false;
                                    }
                                });
                            }
                        });
                    }
                });
                mSkill.setText(mObj.getQuestion().get(position).getSkillName());
                // A fresh helper is made for each audio page; the progress loop and the seek
                // handlers use whichever was made last.
                utils = new Utilities();

                songProgressBar = (SeekBar)itemView.findViewById(R.id.seekBar);
                // The adapter itself receives the drag events, which pause and resume the refresh
                // loop.
                songProgressBar.setOnSeekBarChangeListener(this);

                // While this activity is in front, the hardware volume keys control the music
                // stream, which is the stream the player uses.
                PracticeQuestionsActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // Each audio page gets a new player, replacing the one mp held; the completion
                // callback is this adapter.
                mp = new MediaPlayer();
                // The stream type is set before the data source and preparation, which is when the
                // player accepts it.
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setOnCompletionListener(this);

                try {
                    // Every audio page uses the same fixed source, whatever the question. If
                    // setDataSource fails, the IOException is only printed and prepareAsync below
                    // still runs.
                    mp.setDataSource("https://archive.org/download/count_monte_cristo_0711_librivox/count_of_monte_cristo_001_dumas.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // prepareAsync returns at once, and the player reports readiness through the
                // prepared listener.
                mp.prepareAsync();
                // Created here, after the play listener is registered but before the user can tap
                // play, so the dialog exists when the tap handler shows it.
                mProgressBar = new ProgressDialog(PracticeQuestionsActivity.this);
            }
            return itemView;
        }

        /**
         * The cast requires every page layout's root view to be a LinearLayout; any other root
         * throws ClassCastException.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        /**
         * instantiateItem returns the page view itself, so the key object and the view are
         * compared by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Rewinds, stops and releases the finished player. A released player can't be reused, and
         * a new one is only created when an audio page is instantiated again.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
            mp.stop();
            mp.release();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

        }

        /**
         * Stops the refresh loop while the user drags, so the loop doesn't keep moving the thumb
         * back to the playing position.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // remove message Handler from updating progress bar
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        /**
         * Removes any pending refresh, maps the released thumb's progress to a position in
         * milliseconds using the total duration, seeks there and restarts the loop. Removing the
         * callbacks first keeps two refresh loops from running at once.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mp.getDuration();
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            mp.seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        }
    }
}
