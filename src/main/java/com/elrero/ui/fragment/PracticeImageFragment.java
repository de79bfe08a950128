/*
 * Shows one multiple-choice practice question, picked by the "position" argument from the question
 * set cached in the session manager: its image, title, four labelled options, and colours for any
 * option already attempted today. On submit, the checked option is judged against the question's
 * answer on the device, coloured green or maroon, and sent to the backend with status 1 or 2. When
 * that call completes, a badge dialog may appear, and then the whole question set is fetched
 * again, saved back to the session and the same question redrawn. The latest request's
 * Subscription is kept in one field and cancelled in onDestroy.
 */
package com.elrero.ui.fragment;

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

public class PracticeImageFragment extends BaseFragment {
    View mainView;

    @Bind(R.id.img_ImqLayout)
    ImageView img;
    @Bind(R.id.QuestionTextLayout)
    TextView mQuetionsTitle;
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
    @Bind(R.id.submitImgLayout)
    Button mSubmit;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    private TextView tx1, tx2;
    /**
     * Question set plus today's attempts; first read from the session in mInitialize, then
     * replaced by each successful Questions() refresh before the view is redrawn from it.
     */
    QuestionsAnswerModel mQuestionModel;
    /**
     * Filled by onNext of the submit call and read in its onCompleted for badge, total points and
     * rank.
     */
    SubmitChallengeModel mSubmitModel;
    /**
     * Index into getQuestion(); always taken from the "position" argument, both at start and after
     * every refresh.
     */
    int position;
    /**
     * Holds only the most recent request; starting a new call overwrites it, so onDestroy can
     * cancel only the latest one.
     */
    private Subscription subscription;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView =  inflater.inflate(R.layout.custom_img_questions_layout, container, false);
        ButterKnife.bind(this, mainView);
        // Must run after binding, because setUpBackgroundProcess writes straight into the bound
        // views.
        mInitialize();
        return mainView;
    }

    /**
     * Requires arguments carrying an int "position"; if getArguments() returned null the getInt
     * call would throw.
     */
    void mInitialize()
    {
        ButterKnife.bind(this, mainView);
        mQuestionModel=sessionManager.getQuestionAnswers();
        position=getArguments().getInt("position");
        setUpBackgroundProcess();

    }
    CallbackManager  callbackManager;
    ShareDialog shareDialog;
    /**
     * Draws the question and wires the submit button; it runs once on creation and again after
     * every refresh, and each call's setOnClickListener replaces the previous listener rather than
     * adding a second one.
     */
    private void setUpBackgroundProcess() {

        // The image is requested only when the URL is non-empty; the placeholder shows until Glide
        // finishes, and DiskCacheStrategy.SOURCE keeps the downloaded original on disk for reuse.
        if (!TextUtils.isEmpty(mQuestionModel.getQuestion().get(position).getImage()))
            Glide.with(mContext).load(mQuestionModel.getQuestion().get(position).getImage()).placeholder(mContext.getResources().getDrawable(R.drawable.ic_badge_p)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
        mQuetionsTitle.setText(mQuestionModel.getQuestion().get(position).getTitle());
        // Each label is the option letter string, a dot and two spaces, then the option text; for
        // example, if option_a were "A", option 1 would read "A.  " followed by its text.
        r1.setText(getString(R.string.option_a) + ".  "+mQuestionModel.getQuestion().get(position).getOption1());
        r2.setText(getString(R.string.option_b) + ".  "+ mQuestionModel.getQuestion().get(position).getOption2());
        r3.setText(getString(R.string.option_c) + ".  "+mQuestionModel.getQuestion().get(position).getOption3());
        r4.setText(getString(R.string.option_d) + ".  "+mQuestionModel.getQuestion().get(position).getOption4());
        // Mark today's attempt for this question: status 1 is correct, status 2 is wrong
        for (int i = 0; i < mQuestionModel.getTodayAttempt().size(); i++) {
            // Attempts are matched to this question by id, and each match's optionId 1 to 4 picks
            // the button with the same number; any other optionId marks nothing. Several attempts
            // on the same question each mark their own option.
            if (mQuestionModel.getQuestion().get(position).getId() == mQuestionModel.getTodayAttempt().get(i).getQuestionId()) {
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 1) {
                    // Status 1 means the attempt was right: the option turns green and submit is
                    // greyed and disabled, so a correctly answered question cannot be sent again
                    // today.
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        r1.setTextColor(getResources().getColor(R.color.white));
                        r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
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
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectId = mRadioGrp.getCheckedRadioButtonId();
                // -1 means no option is checked; the click then does nothing and no request is
                // sent.
                if (selectId != -1) {
                    switch (selectId) {
                        case R.id.radioButton1:
                            // Correctness is decided here by comparing getAnswer() with the
                            // button's number, and the fourth argument of submitChallenge carries
                            // it as 1 for right or 2 for wrong. Example: answer 3 with the second
                            // button checked turns that button maroon and calls
                            // submitChallenge(id, 2, qid, 2, ...).
                            if (mQuestionModel.getQuestion().get(position).getAnswer()==1) {
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                r1.setTextColor(getResources().getColor(R.color.white));
                                // Only the first option gets this 20-pixel gap between its check
                                // drawable and its text.
                                r1.setCompoundDrawablePadding(20);
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                // The user id comes from the hosting activity's session under key
                                // "id"; mContext must be a PracticeQuestionsActivity or this cast
                                // throws ClassCastException.
                                submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1,mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                            } else {
                                r1.setTextColor(getResources().getColor(R.color.white));
                                r1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                r1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                submitChallenge(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1,mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                            }
                            break;
                        case R.id.radioButton2:
                            if (mQuestionModel.getQuestion().get(position).getAnswer()==2) {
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
                            break;
                        case R.id.radioButton3:
                            if (mQuestionModel.getQuestion().get(position).getAnswer()==3) {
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
                            break;
                        case R.id.radioButton4:
                            if (mQuestionModel.getQuestion().get(position).getAnswer()==4) {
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
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends one answer with its arguments in the order the service call takes them: user id,
     * option number, question id, status, and the encrypted user id. The spinner stays visible
     * until onCompleted or onError hides it.
     */
    private void submitChallenge(String userId, int option_id, int qid, int status, String md5) {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The request runs on the io scheduler while callbacks are delivered on the main thread,
        // which lets them touch views; unsubscribing also happens on io.
        subscription = service.submitPracticeAnswer(userId, option_id,qid, status, md5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<SubmitChallengeModel>() {
            @Override
            public void onCompleted() {
                spinKitView.setVisibility(View.GONE);
                try {
                    // Relies on onNext having stored mSubmitModel before onCompleted runs.
                    if (!mSubmitModel.getBadgeInfo().getBadge().isEmpty()) {
                        // Only one dialog is ever shown: with a single badge it uses index 0, and
                        // with more it uses the last entry, e.g. index 2 when three badges come
                        // back.
                        if (mSubmitModel.getBadgeInfo().getBadge().size() == 1) {
                            dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(0).getName(),
                                    String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                    mSubmitModel.getBadgeInfo().getBadge().get(0).getImage(),new OnMultipleButtonClickListener() {
                                        @Override
                                        public void OnShareClick() {
                                            // Sharing posts the badge image, stops the app-level
                                            // service, then refreshes; Done only refreshes, so
                                            // both buttons end by reloading the question.
                                            postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(0).getImage());
                                            ElreRoApp.getInstance().stopService();
                                            Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }

                                        @Override
                                        public void OnDoneClick() {
                                            Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }
                                    });
                        } else if (mSubmitModel.getBadgeInfo().getBadge().size() > 1) {
                            dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getName(),
                                    String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()),
                                    mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage(), new OnMultipleButtonClickListener() {
                                        @Override
                                        public void OnShareClick() {
                                            postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage());
                                            ElreRoApp.getInstance().stopService();
                                            Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }

                                        @Override
                                        public void OnDoneClick() {
                                            Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }
                                    });
                        }
                    } else {
                        // With no new badge the question set is reloaded straight away.
                        Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                    }
                } catch (Exception e) {
                    Questions(((PracticeQuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner is hidden and a generic snackbar shown, but no reload
                // happens, so the option keeps the colour it got on the device. For HTTP errors
                // the error body is parsed as JSON and only its "message" is logged; parse or read
                // failures are printed, not raised.
                e.printStackTrace();
                spinKitView.setVisibility(View.GONE);
                UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ", "" + jObjError.optString("message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(SubmitChallengeModel submitChallengeObj) {
                // If more than one item were emitted, only the last would be kept for onCompleted.
                mSubmitModel = submitChallengeObj;
            }
        });
    }
    /**
     * Fetches the full practice set for the user, caches it in the session and redraws this
     * question. onNext stores the new model before onCompleted calls setUpBackgroundProcess, so
     * the redraw, including today's attempt colours and the submit state, uses the fresh data.
     */
    private void Questions(String userId, String md5) {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        subscription = service.practiceQuestions_answer(userId, md5).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.io()).
                subscribe(new Subscriber<QuestionsAnswerModel>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "---------");
                        // Re-read from the arguments so the same question index is redrawn against
                        // the new set.
                        position=getArguments().getInt("position");
                        setUpBackgroundProcess();
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext,mSubmit,"Please try later");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(QuestionsAnswerModel questionAnswerObject) {
                        Log.e("onNext", "---------");
                        mQuestionModel = questionAnswerObject;
                        // Saving to the session lets other screens that read getQuestionAnswers()
                        // see the updated attempts too.
                        sessionManager.setQuestionAnwers(mQuestionModel);
                    }
                });
    }
    /**
     * Cancels the latest request so its callbacks do not update views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns the avatar id when the stored avatar_id is non-empty, otherwise the stored "image"
     * value, and logs whichever one it picks.
     */
    String setProfileImage()
    {
        String url=sessionManager.getDataByKey("image");
        String avatar_id=sessionManager.getDataByKey("avatar_id");
        if(!avatar_id.isEmpty()) {
            url=avatar_id;
            Log.e("Avart_ID",avatar_id);
        }
        else
        {
            Log.e("URL",url);
        }
        return url;
    }

}
