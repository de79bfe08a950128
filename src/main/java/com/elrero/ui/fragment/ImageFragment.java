/*
 * Shows one image-based multiple-choice question and sends the user's answer to the backend. It
 * reads the question set cached in the session, then picks the question at the "position" index
 * passed in the fragment arguments. setUpBackgroundProcess fills the image, title and four
 * options, and colours any options already attempted today. It then installs the submit handler,
 * which marks the chosen option and calls submitChallenge. After the submit response, which may
 * show a badge dialog first, Questions reloads the question set, stores it in the session and
 * calls setUpBackgroundProcess again to redraw.
 */
package com.elrero.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.interfaces.OnMultipleButtonClickListener;
import com.elrero.interfaces.OnShareClickListener;
import com.elrero.model.QuestionsAnswerModel;
import com.elrero.model.SubmitChallengeModel;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.QuestionsActivity;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageFragment extends BaseFragment {
    /**
     * Index into the question list of mQuestionModel. It is read from the arguments in mInitialize
     * and again after every reload in Questions.
     */
    int position;
    View mainView;
    /**
     * Working copy of the question set. It starts from the session and is replaced by each
     * Questions response, so remaining-attempt checks in the click handler use whichever copy
     * arrived last.
     */
    QuestionsAnswerModel mQuestionModel;
    /**
     * Latest submit response, written in onNext and read later in onCompleted and in the badge
     * dialog share callbacks.
     */
    SubmitChallengeModel mSubmitModel;
    /**
     * Holds only the most recent network call, because submitChallenge and Questions both
     * overwrite it. onDestroyView can therefore cancel only that one.
     */
    Subscription subscription;

    @Bind(R.id.QuestionTextLayout)
    TextView mQuetionsTitle;

    @Bind(R.id.radioGroupTextLayout)
    RadioGroup mRadioGrp;

    @Bind(R.id.submitImgLayout)
    Button mSubmit;

    @Bind(R.id.radioButton1)
    RadioButton r1;

    @Bind(R.id.img_ImqLayout)
    ImageView img;

    @Bind(R.id.radioButton3)
    RadioButton r3;

    @Bind(R.id.radioButton2)
    RadioButton r2;

    @Bind(R.id.radioButton4)
    RadioButton r4;

    /**
     * Loading indicator, made visible when a request starts and hidden again in onCompleted or
     * onError.
     */
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;


    private TextView tx1, tx2;
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.custom_img_questions_layout, container, false);

        ButterKnife.bind(ImageFragment.this, mainView);

        // Must run after binding, because it writes into the bound views.
        mInitialize();

        return mainView;
    }

    void mInitialize() {

        ButterKnife.bind(ImageFragment.this, mainView);

        // Initial data comes from the session, so the question list must already have been saved
        // there before this fragment is created.
        mQuestionModel = sessionManager.getQuestionAnswers();

        // getArguments() must be non-null; if the "position" key is missing, Bundle.getInt returns
        // 0 and the first question is shown.
        position = getArguments().getInt("position");

        setUpBackgroundProcess();

    }


    /**
     * Renders the question at position and rebuilds the submit listener. It is safe to call more
     * than once, since setOnClickListener replaces the previous listener, but styling from earlier
     * calls is never reset.
     */
    private void setUpBackgroundProcess() {

        // The image is requested only when its URL is non-empty. The badge drawable shows while it
        // loads, and SOURCE caches the downloaded original rather than resized copies.
        if (!TextUtils.isEmpty(mQuestionModel.getQuestion().get(position).getImage())) {
            Glide.with(mContext)

                    .load(mQuestionModel.getQuestion().get(position).getImage())
                    .placeholder(
                            mContext.getResources().getDrawable(R.drawable.ic_badge_p))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
        }
        /*** View Set to the objects **/
        mQuetionsTitle.setText(mQuestionModel.getQuestion().get(position).getTitle());

        // Each label is the localized option letter followed by a dot, two spaces and the option
        // text from the model.
        r1.setText(getString(R.string.option_a) + ".  " + mQuestionModel.getQuestion().get(position).getOption1());

        r2.setText(getString(R.string.option_b) + ".  " + mQuestionModel.getQuestion().get(position).getOption2());

        r3.setText(getString(R.string.option_c) + ".  " + mQuestionModel.getQuestion().get(position).getOption3());

        r4.setText(getString(R.string.option_d) + ".  " + mQuestionModel.getQuestion().get(position).getOption4());

        /* Mark the options already attempted today for this question, matched by question id */
        for (int i = 0; i < mQuestionModel.getTodayAttempt().size(); i++) {
            // Each of today's attempt records is checked against this question's id. Every
            // matching record is applied, so a wrong attempt on option 2 and a correct one on
            // option 3 leave both options coloured. Option ids outside 1 to 4 are ignored.
            if (mQuestionModel.getQuestion().get(position).getId() == mQuestionModel.getTodayAttempt().get(i).getQuestionId()) {
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 1) {
                    // Status 1 marks a correct attempt, matching the status submitChallenge sends
                    // when the chosen option equals the answer.
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {

                        r1.setTextColor(getResources().getColor(R.color.white));
                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));

                        // After a correct attempt the question is closed, so submit is disabled
                        // and greyed. Wrong attempts leave it enabled for another try.
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));

                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {


                        // Status 2 is a wrong attempt: the option turns maroon with the wrong
                        // icon, and submit stays usable.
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

        // Validates the selection locally against the stored answer, styles the chosen option at
        // once, then reports the result to the server.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int radioButtonID = mRadioGrp.getCheckedRadioButtonId();
                // -1 means nothing is selected, and the tap is ignored.
                if (radioButtonID != -1) {

                    if (radioButtonID == R.id.radioButton1) {
                        // The stored answer is the number of the correct option, so option 1 is
                        // correct only when getAnswer() returns 1.
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 1) {

                            // The attempt budget comes from the cached model, which is refreshed
                            // only when Questions completes after a submit. With 0 remaining, only
                            // the snackbar appears and nothing is sent.
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setCompoundDrawablePadding(20);

                                // Clearing the check means a second tap without a new selection
                                // takes the -1 path and sends nothing.
                                mRadioGrp.clearCheck();

                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                // Arguments are the user id from the activity's session, option
                                // number 1, this question's id, status 1 for correct, and the
                                // encrypted user id.
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());

                            } else {
                                // The option is not styled here, so the question looks unanswered.
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {

                                r1.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();

                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));

                                // Same call with status 2, recording a wrong pick of option 1.
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }

                    } else if (radioButtonID == R.id.radioButton2) {
                        // Same pattern for option 2: status 1 when getAnswer() is 2, otherwise
                        // status 2.
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 2) {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r2.setTextColor(getResources().getColor(R.color.white));

                                mRadioGrp.clearCheck();

                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r2.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();

                                r2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                r2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));

                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }

                    } else if (radioButtonID == R.id.radioButton3) {

                        // Same pattern for option 3, compared with answer 3.
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 3) {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {

                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r3.setTextColor(getResources().getColor(R.color.white));

                                mRadioGrp.clearCheck();

                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r3.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();

                                r3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                r3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));

                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        }

                    } else if (radioButtonID == R.id.radioButton4) {
                        // Same pattern for option 4, compared with answer 4.
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 4) {

                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r4.setTextColor(getResources().getColor(R.color.white));


                                mRadioGrp.clearCheck();

                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                r4.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();


                                r4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                r4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));

                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }

                        }
                    }
                }
            }
        });

    }

    /**
     * Posts one answer attempt and, when the call completes, either shows an earned-badge dialog
     * or reloads the questions straight away. The reload is what refreshes the attempt count and
     * the colours for today.
     */
    private void submitChallenge(final String user_id, final int option_id, final int question_id, final int status_id, String encrypted_data) {
        // The indicator stays visible until onCompleted or onError hides it.
        spinKitView.setVisibility(View.VISIBLE);

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so they can touch views directly. onNext fires before onCompleted, which is why
        // onCompleted can read mSubmitModel.
        subscription = service.submitAnswer(user_id, option_id, question_id, status_id, encrypted_data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<SubmitChallengeModel>() {
            @Override
            public void onCompleted() {
                // Hidden here, but Questions shows it again on every path that reloads.
                spinKitView.setVisibility(View.GONE);

                try {
                    // An empty badge list skips the dialogs and goes straight to the reload in the
                    // else branch.
                    if (!mSubmitModel.getBadgeInfo().getBadge().isEmpty()) {
                        // With exactly one badge, that badge's name and image are shown along with
                        // the user's points and rank from the response.
                        if (mSubmitModel.getBadgeInfo().getBadge().size() == 1) {

                            dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(0).getName(), String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                    mSubmitModel.getBadgeInfo().getBadge().get(0).getImage(), new OnMultipleButtonClickListener() {
                                        @Override
                                        public void OnShareClick() {
                                            // Share posts the badge image, calls stopService on
                                            // the app instance and then reloads. Done only
                                            // reloads.
                                            postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(0).getImage());

                                            ElreRoApp.getInstance().stopService();
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }

                                        @Override
                                        public void OnDoneClick() {
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }
                                    });

                        } else if (mSubmitModel.getBadgeInfo().getBadge().size() > 1) {
                            // With several badges, the last one in the list is shown; for example,
                            // with 3 badges the one at index 2. In both branches the dialog
                            // therefore shows the final list entry.
                            dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getName(), String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                    mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage(),
                                    new OnMultipleButtonClickListener() {
                                        @Override
                                        public void OnShareClick() {
                                            // Shares the same last badge that the dialog displays.
                                            postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage());


                                            ElreRoApp.getInstance().stopService();
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }

                                        @Override
                                        public void OnDoneClick() {
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }
                                    });
                        }

                    } else {
                        // With no badges there is no dialog, and the screen refreshes immediately.
                        Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                    }
                } catch (Exception e) {
                    // Any exception in the block, including a null mSubmitModel or null badge
                    // info, falls back to the plain reload, so the screen still refreshes.
                    Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The trace is printed and the user sees a generic retry message. Questions is not
                // called, so the optimistic colouring from the click stays on screen.
                e.printStackTrace();
                spinKitView.setVisibility(View.GONE);
                UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");

                // Only HTTP errors have a response body. Network failures skip this parsing.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // optString returns an empty string when the body has no "message" field,
                        // so the log line is still written.
                        Log.e("Error ", "" + jObjError.optString("message"));

                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(SubmitChallengeModel submitChallengeObj) {
                // Stores the response for onCompleted and shows the new remaining count in the
                // activity; for example, a remaining count of 3 becomes "3 Attempts".
                mSubmitModel = submitChallengeObj;
                ((QuestionsActivity) mContext).setAttempts(submitChallengeObj.getUserinfo().getRemainingAttempt() +
                        " Attempts");
            }
        });
    }

    /**
     * Fetches the full question set for this user and replaces both the in-memory copy and the
     * session copy. It may end the activity through one of two summary dialogs, and on completion
     * it redraws this fragment.
     */
    private void Questions(String user_id, String encryptedData) {
        spinKitView.setVisibility(View.VISIBLE);

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        subscription = service.questions_answer(user_id, encryptedData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<QuestionsAnswerModel>() {
            @Override
            public void onCompleted() {
                Log.e("Completed", "---------");

                // position is read again from the arguments so the redraw shows the same question
                // from the new list.
                position = getArguments().getInt("position");
                // Runs after onNext has replaced mQuestionModel, so the redraw and the
                // re-installed click handler use the fresh attempt data.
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

                // Saving to the session means a fragment created later starts from this latest
                // copy in mInitialize.
                sessionManager.setQuestionAnwers(mQuestionModel);

                // With no attempts left, the session is over. Both dialog buttons call stopService
                // and finish the activity.
                if (questionAnswerObject.getUserinfo().getRemainingAttempt() <= 0) {

                    dialogs.showDialogAttemptsEnded(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), String.valueOf(questionAnswerObject.getUserinfo().getToatl_point()), String.valueOf(questionAnswerObject.getUserinfo().getRank()),
                            new OnMultipleButtonClickListener() {
                                @Override
                                public void OnShareClick() {
                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }

                                @Override
                                public void OnDoneClick() {
                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }
                            });

                } else if (questionAnswerObject.getUserinfo().getCorrectAttempts() == 5 && questionAnswerObject.getUserinfo().getRemainingAttempt() != 0) {
                    // Reached only when remaining attempts are above 0, because the first branch
                    // caught 0 or less. With exactly 5 correct attempts, a share-or-done dialog is
                    // shown and both buttons end the activity.
                    dialogs.showDialog(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), String.valueOf(questionAnswerObject.getUserinfo().getToatl_point()), String.valueOf(questionAnswerObject.getUserinfo().getRank()),
                            questionAnswerObject.getUserinfo().getImage(),
                            new OnShareClickListener() {
                                @Override
                                public void OnShareClick(File uri) {
                                    // The dialog hands back a file; it is decoded into a Bitmap
                                    // before posting, and then the activity is closed.
                                    Bitmap bmp = BitmapFactory.decodeFile(uri.getAbsolutePath());
                                    postToFBWallImage(bmp);

                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }

                                @Override
                                public void OnDoneClick() {
                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the last stored call is cancelled. Its callbacks write to bound views, which are no
        // longer valid once the view is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Chooses the profile picture source from the session: the avatar id wins when it is
     * non-empty, otherwise the image URL is returned.
     */
    String setProfileImage() {
        String url, avart_id;
        url = sessionManager.getDataByKey("image");
        avart_id = sessionManager.getDataByKey("avatar_id");
        // Calls isEmpty() directly, so getDataByKey must return a non-null string for "avatar_id".
        if (!avart_id.isEmpty()) {
            Log.e("Avart_ID", avart_id);
            return avart_id;
        } else {
            Log.e("URL", url);
            return url;
        }

    }


}
