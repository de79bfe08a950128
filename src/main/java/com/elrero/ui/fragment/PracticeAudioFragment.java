/*
 * Shows one audio practice question inside a pager. It streams the question's audio with a
 * MediaPlayer, drives a seek bar and two time labels from a Runnable that posts itself again, and
 * lets the user submit one of four radio options. The question comes from the session's
 * QuestionsAnswerModel at the index passed in the "position" argument, and setUpBackgroundProcess
 * paints the title, the options and today's attempts onto the radio buttons. Submitting stops
 * playback, sends the chosen option with status 1 (matches the answer) or 2 (does not), may show a
 * badge dialog, then reloads the model and repaints. The play, pause, stop and reset buttons share
 * the is_play flag and the saved length position, and the stop, completion, submit, page-change
 * and pause paths all remove the update Runnable from mHandler.
 */
package com.elrero.ui.fragment;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.audioplayer.Utilities;
import com.elrero.interfaces.OnMultipleButtonClickListener;
import com.elrero.model.QuestionsAnswerModel;
import com.elrero.model.SubmitChallengeModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.PracticeQuestionsActivity;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own completion listener for the player and its own seek bar listener, so the end of
 * a track and the end of a user drag both come back to methods of this fragment.
 */
public class PracticeAudioFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Question list plus today's attempts, first taken from the session in mInitialize and
     * replaced by the reload in Questions before setUpBackgroundProcess reads it again.
     */
    QuestionsAnswerModel mQuestionModel;
    /**
     * Filled by onNext of the submit request and read in onCompleted; it stays null if no item
     * arrives, and the catch there then turns that into a plain reload.
     */
    SubmitChallengeModel mSubmitModel;
    @Bind(R.id.AudioTextLayout)
    TextView mTitle;
    @Bind(R.id.submitAudioLayout)
    Button mSubmit;
    @Bind(R.id.resetAudioLayout)
    ImageView mReset;
    @Bind(R.id.stopAudioLayout)
    ImageView mStop;
    @Bind(R.id.radioButton1)
    RadioButton r1;
    @Bind(R.id.radioButton2)
    RadioButton r2;
    @Bind(R.id.radioButton3)
    RadioButton r3;
    @Bind(R.id.radioButton4)
    RadioButton r4;
    @Bind(R.id.radioGroupTextLayout)
    RadioGroup mRadioGrp;
    @Bind(R.id.pause)
    ImageView mPause;
    @Bind(R.id.play_pause)
    ImageView mPlayPause;
    @Bind(R.id.audio_animation1)
    ImageView mAudio1;
    View mainView;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Index into mQuestionModel.getQuestion(), read from the "position" argument in mInitialize
     * and again after each reload.
     */
    int position;
    /**
     * True only while playback is paused mid-track, so play and reset resume at length instead of
     * streaming again. Pause sets it; resume, stop, submit, onPause and leaving the page clear it.
     */
    boolean is_play;
    @Bind(R.id.time1)
    TextView time1;
    @Bind(R.id.time2)
    TextView time2;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * Player position in milliseconds, saved when the user pauses and passed to seekTo when
     * playback resumes.
     */
    int length;
    ProgressDialog mProgressBar;
    /**
     * One player is reused for every play: stop, completion, submit and onPause call reset on it,
     * which returns it to the idle state where setDataSource is accepted again.
     */
    private MediaPlayer mp;
    /**
     * Holds the latest network request so onDestroy can unsubscribe it; each new request
     * overwrites the previous one.
     */
    private Subscription subscription;
    /**
     * Created with no Looper argument, so it runs posted tasks on the thread that built the
     * fragment, which is where the update task touches the views.
     */
    private Handler mHandler = new Handler();
    private Utilities utils;
    private SeekBar songProgressBar;
    /**
     * Refreshes the countdown, the elapsed label and the seek bar, then posts itself again 100 ms
     * later, so it loops until removeCallbacks clears it. With a 180000 ms track at 45000 ms,
     * time1 shows the timer text for 135000 ms with a leading minus and time2 the text for 45000
     * ms.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            time1.setText("-" + utils.milliSecondsToTimer(totalDuration - currentDuration));
            time2.setText("" + utils.milliSecondsToTimer(currentDuration));
            Log.e("TIME", "TXT1 - " + time1.getText().toString() + " TXT2 - " + time2.getText().toString());
            // The seek bar value comes from the same Utilities helper that maps it back to
            // milliseconds in onStopTrackingTouch, so both directions use one scale.
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("VISIBLE", "TRUE");
        if (!isVisibleToUser) {
            Log.e("MediRecoder", "Stopped");
            try {
                // The null check matters because the hint can arrive before onCreateView has
                // created the player and bound the views.
                if (mp != null) {
                    mp.seekTo(0);
                    mp.stop();
                    is_play = false;
                    // Stop followed by reset leaves the player idle, which the next press of play
                    // relies on when it calls setDataSource.
                    mp.reset();
                    time1.setText("00:00");
                    time2.setText("00:00");
                    songProgressBar.setProgress(0);
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(mUpdateTimeTask);
                }
            } catch (Exception e) {
                // Any exception thrown by the player calls is printed and ignored, so the
                // visibility change itself always completes.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are bound before mInitialize runs because it attaches listeners to them and
        // reads mainView.
        mainView = inflater.inflate(R.layout.custom_audio_questions_layout, container, false);
        ButterKnife.bind(this, mainView);
        mInitialize();
        return mainView;
    }

    /**
     * Wires every button, links the seek bar, creates the player and the progress dialog, then
     * fills in the question. It needs the session to hold question answers and the arguments to
     * carry "position"; setUpBackgroundProcess comes last because it reads mQuestionModel and
     * position set here.
     */
    void mInitialize() {
        ButterKnife.bind(this, mainView);
        mQuestionModel = sessionManager.getQuestionAnswers();
        // getArguments must be non-null and carry "position"; getInt returns 0 when the key is
        // absent, which selects the first question.
        position = getArguments().getInt("position");
        // The reset button runs the same logic as the play button below: it resumes from length
        // after a pause, otherwise it streams the question audio from the start.
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the update task first means the updateProgressBar call below leaves a
                // single copy queued rather than two loops each reposting every 100 ms.
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (is_play) {
                    is_play = false;
                    mPlayPause.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // Resume path: is_play is only true after pause saved length, so the player is
                    // still prepared and can seek and start without streaming again.
                    mp.seekTo(length);
                    mp.start();
                    updateProgressBar();
                } else {
                    mPlayPause.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // A player that is still playing is reset to idle, because setDataSource below
                    // is only accepted in the idle state.
                    if (mp.isPlaying()) {
                        mp.reset();
                    }
                    try {
                        // encode whitespace in the audio URL before streaming
                        String fixedUrl = mQuestionModel.getQuestion().get(position).getAudioFile().replaceAll("\\s", "%20");
                        mp.setDataSource(fixedUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPause.setVisibility(View.GONE);
                        mPlayPause.setVisibility(View.VISIBLE);
                        return;
                    }
                    // prepareAsync returns at once; the non-cancelable progress dialog stays up
                    // until onPrepared starts playback or the error listener dismisses it.
                    mp.prepareAsync();
                    mProgressBar.show();
                    mProgressBar.setCancelable(false);
                    mProgressBar.setMessage("Streaming");
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // The callback receives the player it was registered on, so this keeps
                            // the field pointing at the same prepared instance.
                            mp = mediaPlayer;
                            mp.start();
                            Log.i("Duration ", "-->" + mp.getDuration());
                            updateProgressBar();
                            mProgressBar.dismiss();
                        }
                    });
                }
            }
        });

        // Stop rewinds, shows the play button and leaves the player idle with is_play false, so
        // the next play streams the audio from the beginning.
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (mp != null) {
                    songProgressBar.setProgress(0);
                    mp.seekTo(0);
                    time2.setText("00:00");
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                    mp.stop();
                    is_play = false;
                    mp.reset();
                }
            }
        });

        // Acts only while audio is playing: it records the position in length and sets is_play,
        // which makes the next play or reset resume there.
        mPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    mPlayPause.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                    mp.pause();
                    // The seek bar is set from the paused position so it shows where a resume will
                    // start.
                    songProgressBar.setProgress(utils.getProgressPercentage(mp.getCurrentPosition(), mp.getDuration()));
                    is_play = true;
                    length = mp.getCurrentPosition();
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts playback. After a pause it resumes at length; otherwise it resets the player if
        // needed, sets the question's audio URL and prepares it asynchronously behind the progress
        // dialog.
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_play) {
                    is_play = false;
                    mPlayPause.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    mp.seekTo(length);
                    mp.start();
                    updateProgressBar();
                } else {
                    mPlayPause.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    if (mp.isPlaying()) {
                        mp.reset();
                    }
                    try {
                        // Same whitespace encoding as in the reset handler: a space in the path
                        // becomes %20, so "my clip.mp3" is streamed as "my%20clip.mp3".
                        String fixedUrl = mQuestionModel.getQuestion().get(position).getAudioFile().replaceAll("\\s", "%20");
                        mp.setDataSource(fixedUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPause.setVisibility(View.GONE);
                        mPlayPause.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Preparation runs in the background; onPrepared below starts the audio,
                    // begins the update loop and dismisses the dialog.
                    mp.prepareAsync();
                    mProgressBar.show();
                    mProgressBar.setCancelable(false);
                    mProgressBar.setMessage("Streaming");
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mp = mediaPlayer;
                            mp.start();
                            Log.i("Duration ", "-->" + mp.getDuration());
                            updateProgressBar();
                            mProgressBar.dismiss();
                        }
                    });
                }
            }
        });


        utils = new Utilities();
        // The seek bar is looked up directly rather than bound, and this fragment receives its
        // drag events.
        songProgressBar = (SeekBar) mainView.findViewById(R.id.seekBar);
        songProgressBar.setOnSeekBarChangeListener(this);
        ((AppCompatActivity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(this);
        // Returning false makes MediaPlayer go on to call onCompletion, which rewinds and resets
        // the player and restores the play button; dismissing the dialog here unblocks the screen
        // when streaming fails.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mProgressBar.dismiss();
                return false;
            }
        });
        // Created after the listeners are attached; that order holds because those listeners only
        // use the dialog on a later click.
        mProgressBar = new ProgressDialog(mContext);
        setUpBackgroundProcess();

    }

    /**
     * Each call queues one more copy of mUpdateTimeTask after 100 ms; the loop only ends when
     * removeCallbacks clears it.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Fills the title and the four option labels for the current position, then marks options from
     * today's attempts on this question. Status 1 turns the option green with a tick and disables
     * and greys Submit; status 2 turns it maroon with a cross. It also attaches the Submit
     * listener, which is why the reload in Questions calls it again.
     */
    private void setUpBackgroundProcess() {
        mTitle.setText(mQuestionModel.getQuestion().get(position).getTitle());
        r1.setText(getString(R.string.option_a) + ".  " + mQuestionModel.getQuestion().get(position).getOption1());
        r2.setText(getString(R.string.option_b) + ".  " + mQuestionModel.getQuestion().get(position).getOption2());
        r3.setText(getString(R.string.option_c) + ".  " + mQuestionModel.getQuestion().get(position).getOption3());
        r4.setText(getString(R.string.option_d) + ".  " + mQuestionModel.getQuestion().get(position).getOption4());
        // Every attempt matching this question's id is applied, so a wrong try on option 3
        // followed by a correct one on option 1 shows r3 maroon, r1 green and Submit disabled.
        for (int i = 0; i < mQuestionModel.getTodayAttempt().size(); i++) {
            if (mQuestionModel.getQuestion().get(position).getId() == mQuestionModel.getTodayAttempt().get(i).getQuestionId()) {
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 1) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        r1.setTextColor(getResources().getColor(R.color.white));
                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        // A correct attempt locks the question for the rest of the day by
                        // disabling Submit; a wrong one leaves it enabled for another try.
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        r1.setTextColor(getResources().getColor(R.color.white));
                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 2) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        r2.setTextColor(getResources().getColor(R.color.white));
                        r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        r2.setTextColor(getResources().getColor(R.color.white));
                        r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 3) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        r3.setTextColor(getResources().getColor(R.color.white));
                        r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        r3.setTextColor(getResources().getColor(R.color.white));
                        r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 4) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        r4.setTextColor(getResources().getColor(R.color.white));
                        r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        r4.setTextColor(getResources().getColor(R.color.white));
                        r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
            }

        }
        // Reads the checked option and compares its number, 1 to 4, with the question's answer. A
        // match paints it green and submits status 1; otherwise it is painted maroon and status 2
        // is submitted. With nothing checked, getCheckedRadioButtonId returns -1 and the click
        // does nothing.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mRadioGrp.getCheckedRadioButtonId();
                if (id != -1) {
                    if (id == R.id.radioButton1) {
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 1) {
                            r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                            r1.setTextColor(getResources().getColor(R.color.white));
                            r1.setCompoundDrawablePadding(20);
                            r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            // Arguments are the session user id, the chosen option number, the
                            // question id, the status and the encrypted user id; mContext must be
                            // a PracticeQuestionsActivity for the cast.
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                        } else {
                            r1.setTextColor(getResources().getColor(R.color.white));
                            r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                        }
                    } else if (id == R.id.radioButton2) {
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 2) {
                            r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                            r2.setTextColor(getResources().getColor(R.color.white));
                            r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());

                        } else {
                            r2.setTextColor(getResources().getColor(R.color.white));
                            r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                        }
                    } else if (id == R.id.radioButton3) {
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 3) {
                            r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                            r3.setTextColor(getResources().getColor(R.color.white));
                            r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                        } else {
                            r3.setTextColor(getResources().getColor(R.color.white));
                            r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                        }
                    } else if (id == R.id.radioButton4) {
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 4) {
                            r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                            r4.setTextColor(getResources().getColor(R.color.white));
                            r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                        } else {
                            r4.setTextColor(getResources().getColor(R.color.white));
                            r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                            r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                            submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            songProgressBar.setProgress(0);
            mp.seekTo(0);
            time2.setText("00:00");
            time1.setText("00:00");
            mPause.setVisibility(View.GONE);
            mPlayPause.setVisibility(View.VISIBLE);
            mp.stop();
            mp.reset();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
        mp.seekTo(currentPosition);
        updateProgressBar();
    }

    /**
     * Stops any playback the same way a page change does, shows the spinner and posts the answer.
     * onNext stores the response and onCompleted decides what follows: with no badges, or if
     * reading the badge info throws, it reloads through Questions straight away; with badges it
     * opens the badge dialog and the reload runs when the user taps done.
     */
    private void submitChallenge(String userId, int option_id, int questionId, int statusId, String encryptedData) {
        if (mp != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            Log.e("MediRecoder", "Stopped");
            Log.e("MediRecoder", "Stopped");
            try {
                if (mp != null) {
                    mp.seekTo(0);
                    mp.stop();
                    is_play = false;
                    mp.reset();
                    time1.setText("00:00");
                    time2.setText("00:00");
                    songProgressBar.setProgress(0);
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(mUpdateTimeTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The spinner stays visible until onCompleted or onError of the request hides it.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // update views directly.
        subscription = service.submitPracticeAnswer(userId, option_id, questionId, statusId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SubmitChallengeModel>() {

                    @Override
                    public void onCompleted() {
                        spinKitView.setVisibility(View.GONE);
                        try {
                            if (!mSubmitModel.getBadgeInfo().getBadge().isEmpty()) {
                                // A single badge is shown from index 0; with more, the last entry
                                // is shown, so for three badges that is get(2).
                                if (mSubmitModel.getBadgeInfo().getBadge().size() == 1) {
                                    dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(0).getName(),
                                            String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                            mSubmitModel.getBadgeInfo().getBadge().get(0).getImage(), new OnMultipleButtonClickListener() {
                                                @Override
                                                public void OnShareClick() {
                                                    // Share posts the same badge image that the dialog
                                                    // shows.
                                                    postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(0).getImage());

                                                }
                                                @Override
                                                public void OnDoneClick() {
                                                    // Done reloads the questions so the attempt just
                                                    // recorded is painted onto the options.
                                                    Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());

                                                }
                                            });

                                } else if (mSubmitModel.getBadgeInfo().getBadge().size() > 1) {
                                    // show the most recently earned badge
                                    dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getName(),
                                            String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                            mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage(), new OnMultipleButtonClickListener() {
                                                @Override
                                                public void OnShareClick() {
                                                    postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage());

                                                }

                                                @Override
                                                public void OnDoneClick() {
                                                    Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                                }
                                            });

                                }
                            } else {
                                Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                            }

                        } catch (Exception e) {
                            // Any exception while reading the response, including mSubmitModel
                            // left null when no item arrived, still ends in a reload.
                            Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                        }


                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");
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
                        // Only the last item is kept; onCompleted reads it after the stream ends.
                        mSubmitModel = submitChallengeObj;

                    }
                });


    }

    /**
     * Fetches the full question and attempt model again, stores it in mQuestionModel and the
     * session in onNext, then in onCompleted rereads position and reruns setUpBackgroundProcess so
     * the options show today's attempts, including the one just submitted.
     */
    private void Questions(String userId, String encryptedData) {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        subscription = service.practiceQuestions_answer(userId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QuestionsAnswerModel>() {

                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "---------");
                        // position is read again from the same argument, so the page keeps showing
                        // the same question index after the reload.
                        position = getArguments().getInt("position");
                        setUpBackgroundProcess();

                        spinKitView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");
                        e.printStackTrace();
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
                    public void onNext(QuestionsAnswerModel questionAnswerObject) {
                        Log.e("onNext", "---------");
                        mQuestionModel = questionAnswerObject;
                        // Saving to the session means a fragment of this class created later picks
                        // up the new attempts when mInitialize reads getQuestionAnswers.
                        sessionManager.setQuestionAnwers(questionAnswerObject);

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mp != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            try {
                if (mp.isPlaying()) {
                    mPlayPause.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                    mp.release();
                    songProgressBar.setProgress(0);
                    is_play = true;
                    length = mp.getCurrentPosition();
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mp != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            Log.e("MediRecoder", "Stopped");
            try {
                if (mp != null) {
                    mp.seekTo(0);
                    mp.stop();
                    mp.reset();
                    is_play = false;
                    songProgressBar.setProgress(0);
                    mPause.setVisibility(View.GONE);
                    mPlayPause.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(mUpdateTimeTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the session avatar id when it is non-empty, otherwise the session image URL;
     * getDataByKey must not return null for "avatar_id", since isEmpty is called on it directly.
     */
    String setProfileImage() {
        String url = sessionManager.getDataByKey("image");// The URL to fetch image from.
        String avatar_id = sessionManager.getDataByKey("avatar_id");
        String avart_a;
        if (!avatar_id.isEmpty()) {
            avart_a = avatar_id;
            Log.e("Avart_ID", avatar_id);
        } else {
            Log.e("URL", url);
            avart_a = url;
        }
        return avart_a;
    }

}
