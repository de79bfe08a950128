/*
 * Shows one multiple-choice question from the day's question set and sends the user's answer to a
 * backend through Retrofit and RxJava. onCreateView binds the views and calls mInitialize, which
 * loads the cached QuestionsAnswerModel and the position argument; setUpBackgroundProcess then
 * fills the title and four options, paints the options already tried today and installs the submit
 * handler. A submit checks the pick against the stored answer, paints it green or maroon and calls
 * submitChallenge with status 1 or 2. When that request completes, any earned badge is shown and
 * Questions reloads the model, saves it to the session and repaints the view. The subscription
 * field holds the latest request so onDestroyView can cancel it.
 */
package com.elrero.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class TextFragment extends BaseFragment {

    View mainView;
    /**
     * Holds the day's question list, today's attempts and the user info. It is read from the
     * session in mInitialize and replaced by the response in Questions. It supplies the text, the
     * correct answer and the remaining-attempt count that the submit handler checks.
     */
    QuestionsAnswerModel mQuestionModel;
    /**
     * Index into mQuestionModel.getQuestion() for the question this fragment shows. It comes from
     * the "position" argument and is read again before each repaint in Questions.
     */
    int position;
    public Dialog timeOverDialog;
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    @Bind(R.id.QuestionTextLayout)
    TextView mQuetionsTitle;

    @Bind(R.id.radioButton1)
    RadioButton radioOption1;

    @Bind(R.id.radioButton2)
    RadioButton radioOption2;

    @Bind(R.id.radioButton3)
    RadioButton radioOption3;

    @Bind(R.id.radioButton4)
    RadioButton radioOption4;

    @Bind(R.id.radioGroupTextLayout)
    RadioGroup mRadioGrp;

    @Bind(R.id.submitTextLayout)
    Button mSubmit;

    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    private TextView textView1;
    private TextView textView2;
    /**
     * Set by submitChallenge's onNext. It is read in onCompleted and again later inside the badge
     * dialog's share callback, so it must keep the last response until that dialog closes.
     */
    SubmitChallengeModel mSubmitModel;
    /**
     * Only the most recent request is kept here, because each call to submitChallenge or Questions
     * overwrites it.
     */
    Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.custom_text_questions_layout, container, false);
        // The bound views must exist before mInitialize runs, because setUpBackgroundProcess
        // writes to them straight away.
        ButterKnife.bind(this, mainView);
        mInitialize();
        return mainView;
    }

    void mInitialize() {
        // Starts from the model cached in the session, so no network call is needed before the
        // first draw.
        mQuestionModel = sessionManager.getQuestionAnswers();
        // Throws if the fragment was created without arguments, so whoever creates it must supply
        // the "position" int.
        position = getArguments().getInt("position");
        // Runs only after mQuestionModel and position are both set, since every line in it indexes
        // the question list by position.
        setUpBackgroundProcess();
    }

    private void setUpBackgroundProcess() {

        // The title and the four option texts all come from the question at position. An index
        // past the end of the list throws here.
        mQuetionsTitle.setText(mQuestionModel.getQuestion().get(position).getTitle());
        // Each option shows its letter string resource, then a period and two spaces, then the
        // option text, so option 1 always carries the option_a label.
        radioOption1.setText(getString(R.string.option_a) + ".  " + mQuestionModel.getQuestion().get(position).getOption1());
        radioOption2.setText(getString(R.string.option_b) + ".  " + mQuestionModel.getQuestion().get(position).getOption2());
        radioOption3.setText(getString(R.string.option_c) + ".  " + mQuestionModel.getQuestion().get(position).getOption3());
        radioOption4.setText(getString(R.string.option_d) + ".  " + mQuestionModel.getQuestion().get(position).getOption4());
        // Goes through every attempt made today and uses only those whose question id equals this
        // question's id to restyle the options.
        for (int i = 0; i < mQuestionModel.getTodayAttempt().size(); i++) {
            if (mQuestionModel.getQuestion().get(position).getId() == mQuestionModel.getTodayAttempt().get(i).getQuestionId()) {
                // The attempt's optionId picks the radio button: 1 to 4 map to radioOption1 to
                // radioOption4, the same numbers submitChallenge sends as option_id.
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 1) {
                    // Status 1 is what the submit handler sends when the pick matched the answer.
                    // The option turns white-on-green with the selected icon, and submit is
                    // disabled and greyed, so a correctly answered question takes no more
                    // submissions.
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        radioOption1.setTextColor(getResources().getColor(R.color.white));
                        radioOption1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        radioOption1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        // Status 2 marks a wrong pick: the option turns maroon with the wrong
                        // icon, but submit stays enabled so another option can still be tried. For
                        // example, an attempt with optionId 3 and status 2 paints option C maroon
                        // and leaves the button active.
                        radioOption1.setTextColor(getResources().getColor(R.color.white));
                        radioOption1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        radioOption1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                // Same styling as above, applied to the second option.
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 2) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        radioOption2.setTextColor(getResources().getColor(R.color.white));
                        radioOption2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        radioOption2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        radioOption2.setTextColor(getResources().getColor(R.color.white));
                        radioOption2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        radioOption2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 3) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        radioOption3.setTextColor(getResources().getColor(R.color.white));
                        radioOption3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        radioOption3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        radioOption3.setTextColor(getResources().getColor(R.color.white));
                        radioOption3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        radioOption3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                // An optionId outside 1 to 4, or a status other than 1 or 2, matches none of these
                // checks and leaves the options as they are.
                if (mQuestionModel.getTodayAttempt().get(i).getOptionId() == 4) {
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 1) {
                        radioOption4.setTextColor(getResources().getColor(R.color.white));
                        radioOption4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        radioOption4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    } else if (mQuestionModel.getTodayAttempt().get(i).getStatus() == 2) {
                        radioOption4.setTextColor(getResources().getColor(R.color.white));
                        radioOption4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        radioOption4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
            }
        }


        // setOnClickListener replaces any listener installed by an earlier call, so repainting
        // after Questions does not stack handlers.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the id is -1, which matches no case, so a tap without a
                // selection does nothing.
                switch (mRadioGrp.getCheckedRadioButtonId()) {
                    case R.id.radioButton1:
                        // The pick is graded here against the answer stored in the cached model,
                        // and the result travels to the server as statusId: 1 when it matched, 2
                        // when it did not.
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 1) {
                            // The remaining count comes from mQuestionModel, which is only
                            // replaced when Questions runs. Until then it shows the value from the
                            // last load, not the count that submitChallenge's onNext reports.
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                radioOption1.setTextColor(getResources().getColor(R.color.white));
                                radioOption1.setCompoundDrawablePadding(20);
                                // Clearing the check means a second tap, before a new option is
                                // chosen, falls through the switch and sends nothing.
                                mRadioGrp.clearCheck();
                                radioOption1.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                // Arguments in order: user id from the activity's session, option
                                // id 1, this question's id, status 1, and the encrypted user id
                                // from ElreRoApp.
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                            } else {
                                // With no attempts left, the only result is a snackbar: the option
                                // is not restyled and nothing is sent.
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption1.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption1.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                radioOption1.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                // The same request as the correct branch, but with status 2 so the
                                // server records a wrong pick.
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(),
                                        2, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }
                        break;
                    // Cases 2 to 4 repeat case 1, with the option id and compared answer changed
                    // to match the button.
                    case R.id.radioButton2:
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 2) {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                radioOption2.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption2.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption2.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption2.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                radioOption2.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }
                        break;
                    case R.id.radioButton3:
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 3) {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                radioOption3.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption3.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());

                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption3.setTextColor(getResources().getColor(R.color.white));
                                radioOption3.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                radioOption3.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                mRadioGrp.clearCheck();
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }
                        break;
                    case R.id.radioButton4:
                        if (mQuestionModel.getQuestion().get(position).getAnswer() == 4) {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                radioOption4.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption4.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        } else {
                            if (mQuestionModel.getUserinfo().getRemainingAttempt() > 0) {
                                radioOption4.setTextColor(getResources().getColor(R.color.white));
                                mRadioGrp.clearCheck();
                                radioOption4.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                radioOption4.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                submitChallenge(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                            } else {
                                UIHelper.showSnackNormally(mContext, mSubmit, "Your attempts have been finished for the day");
                            }
                        }
                        break;

                }
            }
        });
    }

    /**
     * Sends one answer and then moves on to the badge dialog or a reload. Callbacks arrive in
     * order: onNext stores the response and updates the activity's attempt label, then onCompleted
     * reads that stored response. A failed request goes only to onError, which hides the spinner
     * and shows a snackbar without reloading anything.
     */
    private void submitChallenge(String userId, int option_id, int questionId, int statusId, String encryptedData) {
        // The spinner stays visible until onCompleted or onError hides it.
        spinKitView.setVisibility(View.VISIBLE);
        // A new service instance is built for every call, with the base URL given here.
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");

        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // updates inside them are on the UI thread.
        subscription = service.submitAnswer(userId, option_id, questionId, statusId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SubmitChallengeModel>() {

                    @Override
                    public void onCompleted() {
                        // Hiding the spinner comes first, so it is gone even when the badge code
                        // below throws.
                        spinKitView.setVisibility(View.GONE);

                        try {
                            // An empty badge list skips the dialogs and goes straight to reloading
                            // the questions.
                            if (!mSubmitModel.getBadgeInfo().getBadge().isEmpty()) {
                                // With exactly one badge, index 0 supplies both the name and the
                                // image shown in the dialog.
                                if (mSubmitModel.getBadgeInfo().getBadge().size() == 1) {
                                    dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(0).getName(), String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()), mSubmitModel.getBadgeInfo().getBadge().get(0).getImage(), new OnMultipleButtonClickListener() {

                                        @Override
                                        public void OnShareClick() {
                                            // Passes the badge image shown in the dialog to
                                            // postToFBWall, then stops the app service and reloads
                                            // the questions.
                                            postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(0).getImage());
                                            ElreRoApp.getInstance().stopService();
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }

                                        @Override
                                        public void OnDoneClick() {
                                            // Closing the dialog without sharing still reloads the
                                            // questions, so every path out of the dialog refreshes
                                            // the model.
                                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                        }
                                    });
                                } else if (mSubmitModel.getBadgeInfo().getBadge().size() > 1) {
                                    // Several badges earned: show the last one
                                    dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getName(), String.valueOf(mSubmitModel.getUserinfo().getToatl_point()), String.valueOf(mSubmitModel.getUserinfo().getRank()), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage(), new OnMultipleButtonClickListener() {

                                        @Override
                                        public void OnShareClick() {
                                            // The image is looked up again at size minus 1, so it
                                            // matches the badge shown: with three badges the
                                            // dialog and the share both use index 2.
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
                                // No badge earned: the next step is only the reload.
                                Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                            }

                        } catch (Exception e) {
                            // Any exception in the badge handling, such as missing badge or user
                            // info, falls back to the same reload, so the flow continues without a
                            // dialog.
                            Questions(((QuestionsActivity) mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed and the user sees a generic snackbar,
                        // whatever kind of failure occurred.
                        e.printStackTrace();
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");

                        // Only HTTP failures carry a server response. Its error body is parsed as
                        // JSON so the server's message can be logged.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // The error body is read as one string. A body that is not valid
                                // JSON raises a JSONException, which the catch below logs.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                // optString returns an empty string when the body has no message
                                // key, so a bare "Error " line is logged.
                                Log.e("Error ", "" + jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitChallengeModel submitChallengeObj) {
                        // Stored for onCompleted. The activity's label gets the new remaining
                        // count, for example "3 Attempts", while mQuestionModel keeps its old
                        // count until Questions reloads it.
                        mSubmitModel = submitChallengeObj;
                        ((QuestionsActivity) mContext).setAttempts(submitChallengeObj.getUserinfo().getRemainingAttempt() + " Attempts");
                    }
                });
    }

    /**
     * Reloads the day's questions and attempts, so the view and the limits reflect the answer just
     * submitted. onNext replaces the model and may show a limit dialog, and onCompleted then
     * repaints from the new model.
     */
    private void Questions(String userId, String encryptedData) {
        spinKitView.setVisibility(View.VISIBLE);
        // Built the same way as in submitChallenge, against the same base URL.
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");

        subscription = service.questions_answer(userId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QuestionsAnswerModel>() {

                    @Override
                    public void onCompleted() {
                        Log.e("Completed", "---------");
                        // Position is read again from the arguments before repainting, so the
                        // repaint indexes the same question.
                        position = getArguments().getInt("position");
                        // Repaints from the model that onNext just stored, which shows the new
                        // attempt's colour and enables or disables submit.
                        setUpBackgroundProcess();
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is hidden on failure, and the previous model and view are
                        // left unchanged.
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");

                        e.printStackTrace();
                        // Same error-body logging as in submitChallenge.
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
                    public void onNext(final QuestionsAnswerModel questionAnswerObject) {
                        Log.e("onNext", "---------");
                        // Replacing the field makes the repaint in onCompleted and later submit
                        // checks use the new counts.
                        mQuestionModel = questionAnswerObject;
                        // Saving to the session means a later mInitialize starts from this newer
                        // model.
                        sessionManager.setQuestionAnwers(mQuestionModel);

                        // Zero or fewer remaining attempts ends the session for the day: either
                        // button of this dialog stops the service and closes the activity.
                        if (questionAnswerObject.getUserinfo().getRemainingAttempt() <= 0) {
                            dialogs.showDialogAttemptsEnded(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), String.valueOf(questionAnswerObject.getUserinfo().getToatl_point()), String.valueOf(questionAnswerObject.getUserinfo().getRank()), new OnMultipleButtonClickListener() {

                                @Override
                                public void OnShareClick() {
                                    // Share and Done do the same thing here: nothing is posted,
                                    // and the activity is closed.
                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }

                                @Override
                                public void OnDoneClick() {
                                    ElreRoApp.getInstance().stopService();
                                    ((QuestionsActivity) mContext).finish();
                                }
                            });
                        } else {
                            // Fires only when the correct-attempt count is exactly 5. A count of 4
                            // or 6 shows no dialog and leaves the user on the question.
                            if (questionAnswerObject.getUserinfo().getCorrectAttempts() == 5 && questionAnswerObject.getUserinfo().getRemainingAttempt() != 0) {
                                Log.e("5 reached ", "--------");
                                // Unlike the badge dialog, this listener's share callback receives
                                // a File, which is turned into an image before posting.
                                dialogs.showDialog(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), String.valueOf(questionAnswerObject.getUserinfo().getToatl_point()), String.valueOf(questionAnswerObject.getUserinfo().getRank()), questionAnswerObject.getUserinfo().getImage(), new OnShareClickListener() {

                                    @Override
                                    public void OnShareClick(File uri) {
                                        // Decodes the file at the given path into a Bitmap in
                                        // memory, then passes that bitmap to postToFBWallImage.
                                        Bitmap bmp = BitmapFactory.decodeFile(uri.getAbsolutePath());
                                        postToFBWallImage(bmp);
                                        // After sharing, the service is stopped and the activity
                                        // finished, the same as the Done path below.
                                        ElreRoApp.getInstance().stopService();
                                        ((QuestionsActivity) mContext).finish();
                                    }

                                    @Override
                                    public void OnDoneClick() {
                                        // Done also ends the session: the service stops and the
                                        // activity closes.
                                        ElreRoApp.getInstance().stopService();
                                        ((QuestionsActivity) mContext).finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null until the first request, and it holds only the latest one, so only
        // that request is unsubscribed when the view goes away.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Picks the profile image value from the session: the avatar id when one is stored, otherwise
     * the image URL.
     */
    String setProfileImage() {

        String url = sessionManager.getDataByKey("image");
        String avatar_id = sessionManager.getDataByKey("avatar_id");

        // An empty avatar id falls back to the URL. For example, if avatar_id is "", the stored
        // image URL is returned instead.
        if (!avatar_id.isEmpty()) {
            Log.e("Avart_ID", avatar_id);
            return avatar_id;
        } else {
            Log.e("URL", url);
            return url;
        }
    }
}
