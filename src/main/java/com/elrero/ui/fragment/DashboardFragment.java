/*
 * Shows the user's quiz dashboard: each time the fragment resumes, or the refresh row is tapped,
 * it fetches a DashBoardModel through an RxJava Retrofit service, fills in rank, attempts, correct
 * answers, name, coins and badges, and then uses the server's start, current and end times to
 * decide whether the quiz has not started, is running or is over. While the quiz is running it
 * seeds sessionManager with the remaining time and progress and asks MainActivity to start
 * TimerService. A broadcast receiver then redraws the countdown on each broadcast it gets, and
 * near zero shows the completion message, sends a local broadcast and stops the service. onNext
 * stores the model in mDashBoardObject before onCompleted and the badge clicks read it, and the
 * request subscription and the start-wait thread are cancelled before each new request and in
 * onDestroy.
 */
package com.elrero.ui.fragment;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.Services.TimerService;
import com.elrero.model.DashBoardModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.ui.activity.QuestionsActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_dashboard_profile)
    ImageView ivProfile;
    /**
     * Countdown bar: its max is set to the quiz length in milliseconds in onCompleted, and
     * updateGUI sets its progress from each broadcast.
     */
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_dashboard_progress)
    TextView tvProgress;
    @Bind(R.id.btn_dashboard_start)
    Button btnStart;
    @Bind(R.id.btn_dashboard_continue)
    Button btnContinue;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Not bound by annotation; mInitialize looks it up, and onNext writes the user's rank into it.
     */
    TextView mNoAttemptRemainingUpper;
    /**
     * Shows the attempt count from onNext, padded to two digits when it is below 10.
     */
    TextView mNoAttemptsRemainingLower;
    View mainView;
    /**
     * Shows the user's coin count, set in onNext.
     */
    TextView mCoinsUpper;
    @Bind(R.id.question_progress)
    ProgressBar mQuestionProgressBar;
    @Bind(R.id.attempts_progress)
    ProgressBar mAttemptProgress;
    /**
     * Shows the count of correct attempts, padded to two digits in onNext.
     */
    TextView mQuestions;
    TextView mName;
    @Bind(R.id.notificationLayoutDashBoard)
    LinearLayout mNotification;
    @Bind(R.id.refreshLayoutDashBoard)
    LinearLayout mRefresh;
    @Bind(R.id.title)
    TextView toolbarTitle;
    /**
     * Loading indicator, made visible when a request starts and hidden in both onCompleted and
     * onError.
     */
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    AlertDialog dialog;
    @Bind(R.id.attemptLayout)
    LinearLayout mAttemptLayout;
    long TIME = 30000;
    long millisUntilFinished;
    /**
     * Latest server response, set in onNext; onCompleted and the badge click handlers read it, so
     * they depend on onNext having run first.
     */
    DashBoardModel mDashBoardObject;
    /**
     * Hours, minutes and seconds, each zero-padded to two digits, for the countdown text.
     */
    private final String FORMAT = "%02d:%02d:%02d";
    /**
     * Server current time minus quiz start time; it is negative before the quiz starts and is
     * multiplied by 1000 wherever it becomes milliseconds.
     */
    int elapseTime;
    @Bind(R.id.challengeOver)
    TextView mChallengeOver;
    /**
     * Holds the countdown views; it is hidden whenever the quiz has not started or is over.
     */
    RelativeLayout mProgressLayout;
    /**
     * Action of the local broadcast sent once the countdown reaches its end in updateGUI.
     */
    public final String INTENT_FILTER_NAME = "QuestionsActivity";
    /**
     * Active dashboard request; it is unsubscribed before a new request and in onDestroy so that
     * an old response cannot overwrite newer state.
     */
    Subscription subscription;
    /**
     * Thread that waits for the quiz start time; interrupting it ends the wait without touching
     * the UI.
     */
    Thread thread;


    public DashboardFragment() {
        // Required empty public constructor
    }


    /**
     * ButterKnife must bind before mInitialize, because mInitialize uses the bound toolbar and
     * layouts. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, mainView);
        mInitialize();
        mContext.registerReceiver(br, new IntentFilter("com.elrero"));

        setProfileImage();

        ivProfile.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        llRank.setOnClickListener(this);

        return mainView;
    }

    /**
     * Installs the bound toolbar as the action bar with a hamburger icon and hides the default
     * title, so that toolbarTitle shows the screen name. The casts require the host to be an
     * AppCompatActivity, and the navigation click requires it to be a MainActivity.
     */
    void mInitialize() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) mContext).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_hamburger);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((MainActivity) mContext).openDrawer();
            }
        });

        toolbarTitle.setText(getResources().getString(R.string.dashboard));

        // These views have no @Bind, so they are looked up here from mainView, which onCreateView
        // must have set first.
        mNoAttemptsRemainingLower = (TextView) mainView.findViewById(R.id.no_attemptsDashBoardLower);
        mNoAttemptRemainingUpper = (TextView) mainView.findViewById(R.id.no_attemptsDashBoardUpper);
        mCoinsUpper = (TextView) mainView.findViewById(R.id.coinsUpperDashBoard);
        mQuestions = (TextView) mainView.findViewById(R.id.attempted_questions);
        mName = (TextView) mainView.findViewById(R.id.nameDashBoard);
        mChallengeOver = (TextView) mainView.findViewById(R.id.challengeOver);
        mProgressLayout = (RelativeLayout)mainView.findViewById(R.id.progress_layout_dashboard);

        mNotification.setOnClickListener(this);
        mRefresh.setOnClickListener(this);

    }

    /**
     * Undoes what the fragment started: removes the countdown receiver, drops any pending
     * dashboard request and interrupts a start-wait thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(br);
        if (subscription != null) subscription.unsubscribe();
        if (thread != null) thread.interrupt();
    }

    /**
     * Reloads the dashboard on every resume, so returning from the questions screen shows fresh
     * counts and timer state.
     */
    @Override
    public void onResume() {
        super.onResume();
        dashBoardDetails(((MainActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
    }

    /**
     * Profile and leaderboard are pushed as fragments inside MainActivity; notifications and
     * questions open as activities with custom animations.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_dashboard_profile:

                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, new MyProfileFragment(), 1, true);
                break;

            case R.id.notificationLayoutDashBoard:

                mContext.startActivity(new Intent(mContext, NotificationListActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.refreshLayoutDashBoard:

                dashBoardDetails(((MainActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                break;

            case R.id.ll_rank:


                Bundle bundle = new Bundle();

                // Tells LeaderBoardFragment it was opened from the dashboard.
                bundle.putString(Constants.REFERENCE, Constants.FROM_DASHBOARD);

                LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                leaderBoardFragment.setArguments(bundle);

                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId, leaderBoardFragment, 1, true);
                break;
            // Marks the user as in the test through sessionManager and swaps Start for Continue.
            // updateGUI checks the same flag so Start stays hidden on later countdown ticks.
            case R.id.btn_dashboard_start:
                btnStart.setVisibility(View.GONE);
                sessionManager.enteredInTest("y");
                btnContinue.setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, QuestionsActivity.class);

                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(mContext.getApplicationContext(), R.anim.anim_slide_in_right, R.anim.anim_slide_out_left).toBundle();

                startActivity(intent, bndlanimation);

                break;
            // Reopens QuestionsActivity without changing the in-test flag.
            case R.id.btn_dashboard_continue:
                Intent mIntent = new Intent(mContext, QuestionsActivity.class);
                Bundle animation =
                        ActivityOptions.makeCustomAnimation(mContext.getApplicationContext(), R.anim.anim_slide_in_right, R.anim.anim_slide_out_left).toBundle();

                startActivity(mIntent, animation);

                break;
        }
    }


    /**
     * Forwards every broadcast with the action registered in onCreateView to updateGUI.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * Does nothing for an intent without extras.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            // A missing countdown defaults to -1, which is below the 2000 threshold and so takes
            // the finished path. A missing progress defaults to -1.
            long millisUntilFinished = intent.getLongExtra("countdown", -1);
            int progress = intent.getIntExtra("progress", -1);
            if (sessionManager.inTest().equals("y")) {
                btnStart.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(progress);
            // Splits the milliseconds into hours, leftover minutes and leftover seconds; for
            // example 3725000 gives 1, 62-60=2 and 3725-3720=5, shown as "01:02:05".
            tvProgress.setText(String.format(FORMAT,
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            Log.e("MILLIISSDS", millisUntilFinished + "");
             /*if finished*/
            if (millisUntilFinished < 2000) {
                // With under two seconds left the quiz counts as over: the timer is hidden and the
                // completed message is shown in its place.
                mProgressLayout.setVisibility(View.GONE);
                mChallengeOver.setText(getString(R.string.today_s_challenge_has_been_completed_find_new_quiz_tomorrow));
                mChallengeOver.setVisibility(View.VISIBLE);
                // Announces the end to local listeners registered for INTENT_FILTER_NAME, then
                // stops TimerService.
                Intent intent1 = new Intent(INTENT_FILTER_NAME);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
                stopServiceTimer();
                Log.e("Service Stopped", "");
            }
        }
    }

    /**
     * Stops Service
     */
    public void stopServiceTimer() {
        Intent serviceIntent = new Intent(mContext, TimerService.class);
        mContext.stopService(serviceIntent);
    }

    /**
     * Scans the running services for a class name equal to serviceClass; onCompleted uses it so
     * that TimerService is not started a second time.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Opens target with a shared-element scene transition built from the given view and transition
     * name pair.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startActivity(Class target, Pair<View, String> statusBar) {
        Intent i = new Intent(mContext, target);
        ActivityOptionsCompat transitionActivityOptions =
                ActivityOptionsCompat
                        .makeSceneTransitionAnimation((AppCompatActivity) mContext, statusBar);
        startActivity(i, transitionActivityOptions.toBundle());
    }

    /**
     * A non-empty avatar_id is parsed as an index into Constants.imageId, so it must be numeric
     * and within that array or parseInt or the array access throws. Otherwise the image URL is
     * loaded with Glide. From API 21 the drawable is resolved against the current theme.
     */
    void setProfileImage() {
        String url = sessionManager.getDataByKey("image");
        String avatar_id = sessionManager.getDataByKey("avatar_id");

        if (!avatar_id.isEmpty()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ivProfile.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)], mContext.getTheme()));
            else
                ivProfile.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)]));
        } else
            Glide.with(this).load(url).into(ivProfile);
    }


    void checkTime(DashBoardModel model) {

        int current_time = model.getCurrent_time();

        if (current_time == model.getStartTime()) {
        }

    }


    /**
     * Cancels the previous request and start-wait first, so that only one response and one wait
     * thread update the UI at a time. It then shows the spinner and hides any old status message.
     */
    private void dashBoardDetails(String userId, String encryptedData) {

        if (subscription != null) subscription.unsubscribe();
        if (thread != null) thread.interrupt();
        spinKitView.setVisibility(View.VISIBLE);
        mChallengeOver.setVisibility(View.GONE);

        // create a new service client and adapter
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");

        // returns an Observable<DashBoardModel> with the dashboard details of the user
        Observable<DashBoardModel> observable = service.dashBoardDetails(userId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        // RxJava calls onNext with the model before onCompleted, so the timer logic in onCompleted
        // can use mDashBoardObject.
        subscription = observable.subscribe(new Subscriber<DashBoardModel>() {

            @Override
            public void onCompleted() {
                Log.e("Completed", "---------");
                spinKitView.setVisibility(View.GONE);
                // A running timer is set up only when the user still has remaining attempts and
                // remaining questions; otherwise the completed message is shown at once.
                if ((mDashBoardObject.getUserinfo().getRemainingAttempt() > 0) && (mDashBoardObject.getUserinfo().getRemainingQuestion() > 0)) {

                    Drawable bgDrawable = mProgressBar.getProgressDrawable();
                    bgDrawable.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

                    mProgressBar.setProgressDrawable(bgDrawable);


                    // Example with server times in seconds: start 1000, current 1600 and end 4600
                    // give elapseTime 600 and _diff (4600-1000)*1000 = 3600000 ms. If getDiff
                    // returns 3600, then findDiff is 3000.
                    elapseTime = mDashBoardObject.getCurrent_time() - mDashBoardObject.getStartTime();

                    final int findDiff = mDashBoardObject.getDiff() - elapseTime;

                    final int _diff = (mDashBoardObject.getEndTime() - mDashBoardObject.getStartTime()) * 1000;

                    Log.v("****** Diff *****", "--> " + _diff);


                    // The quiz starts later, so the message is shown now and a thread waits until
                    // the start time before revealing the timer.
                    if (elapseTime < 0) {

                        mProgressLayout.setVisibility(View.GONE);

                        mChallengeOver.setText(R.string.quiz_not_started_yet);
                        mChallengeOver.setVisibility(View.VISIBLE);

                        // wait until the quiz starts, then show the timer
                        final int secondsUntilStart = elapseTime * -1;
                        Log.v("****Converted", secondsUntilStart + "");
                        // wait() needs the thread's own monitor, hence the synchronized block. An
                        // interrupt from onDestroy or a new request throws InterruptedException
                        // and skips the UI update.
                        thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    synchronized (this) {
                                        wait(secondsUntilStart * 1000);
                                        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressLayout.setVisibility(View.VISIBLE);

                                                mChallengeOver.setVisibility(View.GONE);
                                                mProgressBar.setMax(_diff);
                                                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_timer));

                                                ((MainActivity) mContext).sessionManager.setTime(String.valueOf(_diff));
                                                ((MainActivity) mContext).sessionManager.setProgress(0);

                                                if (!isMyServiceRunning(TimerService.class)) {
                                                    ((MainActivity) mContext).startService();
                                                }
                                            }
                                        });
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();


                    } else if (mDashBoardObject.getCurrent_time() < mDashBoardObject.getEndTime()) {

                        // The quiz is in progress. In the example sessionManager gets 3000*1000 =
                        // 3000000 ms remaining and 600*1000 = 600000 ms progress, and the service
                        // is started only if it is not already running.
                        if ((elapseTime >= 0)) {

                            mProgressLayout.setVisibility(View.VISIBLE);

                            mProgressBar.setMax(_diff);
                            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_timer));

                            ((MainActivity) mContext).sessionManager.setTime(String.valueOf(findDiff * 1000));
                            ((MainActivity) mContext).sessionManager.setProgress(elapseTime * 1000);

                            if (!isMyServiceRunning(TimerService.class)) {
                                ((MainActivity) mContext).startService();
                            }

                        } else if (elapseTime < 0) {

                            mProgressLayout.setVisibility(View.GONE);

                            mChallengeOver.setText(R.string.quiz_not_started_yet);
                            mChallengeOver.setVisibility(View.VISIBLE);

                        } else if (elapseTime == 0) {

                            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_timer));
                            mProgressBar.setMax(_diff);


                            ((MainActivity) mContext).sessionManager.setTime(String.valueOf(findDiff * 1000));
                            ((MainActivity) mContext).sessionManager.setProgress(elapseTime * 1000);

                            if (!isMyServiceRunning(TimerService.class)) {
                                ((MainActivity) mContext).startService();
                            }
                        }
                    } else {

                        // The current time has reached or passed the end time, so the quiz is over
                        // for today.
                        mProgressLayout.setVisibility(View.GONE);

                        mChallengeOver.setText(getString(R.string.today_s_challenge_has_been_completed_find_new_quiz_tomorrow));
                        mChallengeOver.setVisibility(View.VISIBLE);

                    }

                } else {

                    // The user has no remaining attempts or questions.
                    mProgressLayout.setVisibility(View.GONE);

                    mChallengeOver.setText(getString(R.string.today_s_challenge_has_been_completed_find_new_quiz_tomorrow));
                    mChallengeOver.setVisibility(View.VISIBLE);

                }
            }

            // Every failure hides the spinner and shows a retry snackbar. For HTTP errors the JSON
            // error body's "message" is also logged, and a body that cannot be read or parsed is
            // only printed.
            @Override
            public void onError(Throwable e) {
                spinKitView.setVisibility(View.GONE);
                e.printStackTrace();
                UIHelper.showSnackNormally(mContext, mChallengeOver, "Please try later");
                if (e instanceof HttpException) {
                    HttpException ex = (HttpException) e;
                    Response response = ex.response();

                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ", jObjError.optString("message"));


                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Fills the counters and badges; the timer state is decided afterwards in onCompleted.
            @Override
            public void onNext(final DashBoardModel dashBoardModel) {
                Log.e("onNext", "---------");

                mDashBoardObject = dashBoardModel;

                mQuestionProgressBar.setProgress(mDashBoardObject.getUserinfo().getTotalcorrectAttempt());
                mAttemptProgress.setProgress(mDashBoardObject.getUserinfo().getAttempts());
                mNoAttemptRemainingUpper.setText("" + dashBoardModel.getUserinfo().getRank());
                // An attempt count of exactly 10 is shown as is and a count below 10 gets a
                // leading zero, for example 7 becomes "07". Above 10 the text is left unchanged.
                if (dashBoardModel.getUserinfo().getAttempts() == 10) {
                    mNoAttemptsRemainingLower.setText("" + dashBoardModel.getUserinfo().getAttempts());
                } else if (dashBoardModel.getUserinfo().getAttempts() < 10) {
                    mNoAttemptsRemainingLower.setText("0" + dashBoardModel.getUserinfo().getAttempts());
                }

                // Pads the correct-attempt count to two digits in the same way, for example 3
                // becomes "03", while 12 stays "12".
                mQuestions.setText((mDashBoardObject.getUserinfo().getTotalcorrectAttempt() < 10 ? "0" : "") + mDashBoardObject.getUserinfo().getTotalcorrectAttempt());
                mName.setText(dashBoardModel.getUserinfo().getName());
                mCoinsUpper.setText("" + dashBoardModel.getUserinfo().getCoins());

                // add the flow layout data with this

                String[] mVals = new String[dashBoardModel.getUserinfo().getBadge().size()];
                // Collects the badge image URLs, in order, as the items of the tag adapter.
                for (int i = 0; i < dashBoardModel.getUserinfo().getBadge().size(); i++) {

                    mVals[i] = (dashBoardModel.getUserinfo().getBadge().get(i).getImage());
                }

                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                final TagFlowLayout mFlowLayout = (TagFlowLayout) mainView.findViewById(R.id.id_flowlayout);
                mFlowLayout.setMaxSelectCount(5);

                // The adapter builds one ImageView per badge; its position matches the badge index
                // in the model, which the click handler uses to look up that badge's name and
                // description.
                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, final int position, String s) {
                        final ImageView img = (ImageView) mInflater.inflate(R.layout.img_layout,
                                mFlowLayout, false);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showBadgeInfoPopup(mDashBoardObject.getUserinfo().getBadge().get(position).getImage(), mDashBoardObject.getUserinfo().getBadge().get(position).getName(), mDashBoardObject.getUserinfo().getBadge().get(position).getDescription());
                            }
                        });
                        // Loads the badge image with Glide, caching the original downloaded data
                        // on disk.
                        Glide.with(mContext).load(dashBoardModel.getUserinfo().getBadge().get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
                        return img;
                    }
                });

            }
        });
    }


    /**
     * Builds a full-screen dialog with a transparent background, dimmed behind, showing the badge
     * image, name and description. It closes on OK, on back or on a touch outside.
     */
    private void showBadgeInfoPopup(String url, String name, String description) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // The title feature must be removed before setContentView, as Android rejects window
        // feature requests after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_badge_popup);

        ImageView ivBadge = (ImageView) dialog.findViewById(R.id.iv_popup_badge);

        TextView tvBadgeName = (TextView) dialog.findViewById(R.id.tv_popup_badge_name);
        TextView tvBadgeDescription = (TextView) dialog.findViewById(R.id.tv_popup_badge_description);

        TextView tvOK = (TextView) dialog.findViewById(R.id.tv_popup_ok);

        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivBadge);

        tvBadgeName.setText(name);
        tvBadgeDescription.setText(description);

        // Fresh layout params replace the window's defaults so that the dialog fills the screen
        // with a 50% dim behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow().setWindowAnimations(R.style.Dialogstyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
