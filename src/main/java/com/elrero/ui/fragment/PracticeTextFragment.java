/*
 * Shows one multiple-choice practice question with four options and lets the user submit an
 * answer, colouring past and new picks as right or wrong. The question set lives in the session,
 * and "position" picks the question to show. setUpBackgroundProcess paints the options from
 * today's attempts and installs the submit handler. On submit, submitChallenge posts the choice;
 * on completion it may show a badge dialog, then Questions reloads the question set, stores it in
 * the session and repaints. The requests run on an IO thread and deliver results on the main
 * thread, and the latest one is kept in a single field so onDestroy can unsubscribe it.
 */
package com.elrero.ui.fragment;

import android.app.Dialog;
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
 * Renders the question at the argument index; every request it sends replaces the shared
 * subscription field.
 */
public class PracticeTextFragment extends BaseFragment {

    /**
     * Holds the question list and today's attempts; it is read from the session at start and
     * replaced by each reload in Questions.
     */
    QuestionsAnswerModel mQuestionModel;
    /**
     * Index into the question list, taken from the "position" argument; Bundle.getInt returns 0
     * when that key is absent.
     */
    int position;
    /**
     * Only the most recent request is kept here. Questions starts from inside submitChallenge's
     * onCompleted, after the first request has ended, so overwriting it leaves nothing live
     * behind.
     */
    private Subscription subscription;
    View mainView;
    /**
     * Set by onNext of the submit request and read in its onCompleted to decide whether a badge
     * dialog is shown.
     */
    SubmitChallengeModel mSubmitModel;
    /**
     * Loading indicator, made visible when a request starts and hidden in each onCompleted or
     * onError.
     */
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    @Bind(R.id.radioGroupTextLayout)
    RadioGroup mRadioGrp;
    /**
     * Disabled and greyed in setUpBackgroundProcess once today's attempts hold a correct answer
     * for this question.
     */
    @Bind(R.id.submitTextLayout)
    Button mSubmit;
    public Dialog timeOverDialog;
    @Bind(R.id.QuestionTextLayout)
    TextView mQuetionsTitle;
    @Bind(R.id.radioButton1)
    RadioButton option1Button;
    @Bind(R.id.radioButton2)
    RadioButton option2Button;
    @Bind(R.id.radioButton3)
    RadioButton option3Button;
    @Bind(R.id.radioButton4)
    RadioButton option4Button;

    CallbackManager callbackManager;
    private TextView secondaryTextView;
    private TextView helperTextView;
    ShareDialog shareDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views must be bound before mInitialize runs, because setUpBackgroundProcess writes
        // straight into the bound views.
        mainView = inflater.inflate(R.layout.custom_text_questions_layout, container, false);
        ButterKnife.bind(this, mainView);
        mInitialize();
        return mainView;
    }
    void mInitialize(){
        // Takes the question set cached in the session, the same place Questions stores a fresh
        // copy after each submit.
        mQuestionModel = sessionManager.getQuestionAnswers();
        position=getArguments().getInt("position");
        // Needs both mQuestionModel and position set first, since every view update indexes the
        // question list with position.
        setUpBackgroundProcess();
    }
    private void setUpBackgroundProcess() {
        // Throws IndexOutOfBoundsException if position is not a valid index into the question
        // list.
        mQuetionsTitle.setText(mQuestionModel.getQuestion().get(position).getTitle());
        // Each label is the localized letter, a dot, two spaces and the option text.
        option1Button.setText(getString(R.string.option_a)+".  "+mQuestionModel.getQuestion().get(position).getOption1());
        option2Button.setText(getString(R.string.option_b)+".  "+mQuestionModel.getQuestion().get(position).getOption2());
        option3Button.setText(getString(R.string.option_c)+".  "+mQuestionModel.getQuestion().get(position).getOption3());
        option4Button.setText(getString(R.string.option_d)+".  "+mQuestionModel.getQuestion().get(position).getOption4());
        // Scans today's attempts and paints only those whose question id equals the shown
        // question's id. Several attempts on one question are all painted, so a wrong pick on
        // option 2 and a right pick on option 4 both show.
        for (int i = 0; i <mQuestionModel.getTodayAttempt().size() ; i++) {
            if (mQuestionModel.getQuestion().get(position).getId()==(mQuestionModel.getTodayAttempt().get(i).getQuestionId())){
                // The attempt's option id (1 to 4) picks which radio button to paint. Any other
                // value paints nothing.
                if(mQuestionModel.getTodayAttempt().get(i).getOptionId()==1){
                    // Status 1 marks a correct attempt: green background, selected icon, and the
                    // submit button is disabled so the question can't be answered again today.
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus()==1){
                        option1Button.setTextColor(getResources().getColor(R.color.white));
                        option1Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        option1Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    }else  if (mQuestionModel.getTodayAttempt().get(i).getStatus()==2){
                        option1Button.setTextColor(getResources().getColor(R.color.white));
                        option1Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        option1Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if(mQuestionModel.getTodayAttempt().get(i).getOptionId()==2){
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus()==1){
                        option2Button.setTextColor(getResources().getColor(R.color.white));
                        option2Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        option2Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    }else  if (mQuestionModel.getTodayAttempt().get(i).getStatus()==2){
                        option2Button.setTextColor(getResources().getColor(R.color.white));
                        option2Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        option2Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                }
                if(mQuestionModel.getTodayAttempt().get(i).getOptionId()==3){
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus()==1){
                        option3Button.setTextColor(getResources().getColor(R.color.white));
                        option3Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        option3Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    }else if (mQuestionModel.getTodayAttempt().get(i).getStatus()==2){
                        option3Button.setTextColor(getResources().getColor(R.color.white));
                        option3Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        option3Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                    }
                if(mQuestionModel.getTodayAttempt().get(i).getOptionId()==4){
                    if (mQuestionModel.getTodayAttempt().get(i).getStatus()==1){
                        option4Button.setTextColor(getResources().getColor(R.color.white));
                        option4Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        option4Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        mSubmit.setEnabled(false);
                    }else if (mQuestionModel.getTodayAttempt().get(i).getStatus()==2){
                        option4Button.setTextColor(getResources().getColor(R.color.white));
                        option4Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                        option4Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                    }
                    }
                }
            }
                // Calling setOnClickListener again replaces the handler, so repainting after a
                // reload does not stack listeners.
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns -1 when no option is checked, in which case the click does
                        // nothing.
                        int selectedId = mRadioGrp.getCheckedRadioButtonId();
                              if (selectedId != -1) {    // someRadioButton has been selected
                               // Each case compares its option number with the question's answer.
                               // A match paints the option green and reports status 1; a mismatch
                               // paints it maroon and reports status 2.
                               switch (selectedId) {
                                   case R.id.radioButton1:
                                       // Example: option A checked and answer 1 gives green and
                                       // submitChallenge(id, 1, questionId, 1, …); answer 3 gives
                                       // maroon and submitChallenge(id, 1, questionId, 2, …).
                                       if (mQuestionModel.getQuestion().get(position).getAnswer()==1) {
                                           option1Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                           option1Button.setTextColor(getResources().getColor(R.color.white));
                                           option1Button.setCompoundDrawablePadding(20);
                                           option1Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                           // Arguments are the session "id", the chosen option
                                           // number, the question id, the status (1 right, 2
                                           // wrong) and the encrypted user id. The cast needs the
                                           // host activity to be PracticeQuestionsActivity.
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                       }else {
                                           option1Button.setTextColor(getResources().getColor(R.color.white));
                                           option1Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                           option1Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 1, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());

                                       }
                                       break;
                                   case R.id.radioButton2:
                                       // Same pattern as option A, with option number 2.
                                       if (mQuestionModel.getQuestion().get(position).getAnswer()==2) {
                                           option2Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                           option2Button.setTextColor(getResources().getColor(R.color.white));
                                           option2Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                       }else {
                                           option2Button.setTextColor(getResources().getColor(R.color.white));
                                           option2Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                           option2Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 2, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                       }
                                       break;
                                   case R.id.radioButton3:
                                       // Same pattern as option A, with option number 3.
                                       if (mQuestionModel.getQuestion().get(position).getAnswer()==3) {
                                           option3Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                           option3Button.setTextColor(getResources().getColor(R.color.white));
                                           option3Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                       }else {
                                           option3Button.setTextColor(getResources().getColor(R.color.white));
                                           option3Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                           option3Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 3, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                       }
                                       break;
                                   case R.id.radioButton4:
                                       // Same pattern as option A, with option number 4.
                                       if (mQuestionModel.getQuestion().get(position).getAnswer()==4) {
                                           option4Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                                           option4Button.setTextColor(getResources().getColor(R.color.white));
                                           option4Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_green));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 1, ElreRoApp.getEncryptedUserid());
                                       }else {
                                           option4Button.setTextColor(getResources().getColor(R.color.white));
                                           option4Button.setBackground(getResources().getDrawable(R.drawable.radio_rect_maroon));
                                           option4Button.setButtonDrawable(getResources().getDrawable(R.drawable.ic_wrong));
                                           submitChallenge(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), 4, mQuestionModel.getQuestion().get(position).getId(), 2, ElreRoApp.getEncryptedUserid());
                                       }
                                       break;
                               }
                           }
                    }
                });
    }
    /**
     * Sends one answer to the server. It shows the spinner, stores the single response in
     * mSubmitModel through onNext, and on completion either shows a badge dialog or goes straight
     * to Questions to refresh the data.
     */
    private void submitChallenge(String userId, int option_id,
                                 int questionId, int statusId, String encryptedData) {
        // Shown before the call and hidden in both terminal callbacks, so it stays up for the
        // whole request.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The network call runs on an IO thread, while observeOn moves the callbacks to the main
        // thread so they can touch views.
        subscription = service.submitPracticeAnswer(userId, option_id, questionId, statusId, encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SubmitChallengeModel>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so mSubmitModel already holds this response
                        // when this runs.
                        spinKitView.setVisibility(View.GONE);
                        // Any exception in the badge handling, such as a missing model, badge info
                        // or user info, falls to the catch below, which still reloads the
                        // questions.
                        try {
                            // An empty badge list skips the dialog and goes straight to the else
                            // branch that reloads the questions.
                            if (!mSubmitModel.getBadgeInfo().getBadge().isEmpty()){
                            // With exactly one badge the dialog shows index 0; with more it shows
                            // the last element.
                            if (mSubmitModel.getBadgeInfo().getBadge().size()==1){
                                // Passes the profile image and avatar id from the session, the
                                // badge name, the total points and rank as strings, the badge
                                // image, and a two-button listener.
                                dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(0).getName(),
                                        String.valueOf((mSubmitModel.getUserinfo().getToatl_point())), String.valueOf(mSubmitModel.getUserinfo().getRank()), mSubmitModel.getBadgeInfo().getBadge().get(0).getImage(), new OnMultipleButtonClickListener() {
                                            @Override
                                            public void OnShareClick() {
                                               // Share passes the same badge image that the dialog
                                               // showed to postToFBWall.
                                               postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(0).getImage());
                                            }

                                            @Override
                                            public void OnDoneClick() {
                                                // Done reloads the question set, which repaints this
                                                // question with the newly stored attempt.
                                                Questions(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                            }
                                        });
                            }else if (mSubmitModel.getBadgeInfo().getBadge().size()>1) {
                                // show the most recently earned badge
                                dialogs.showBadges(sessionManager.getDataByKey("image"), sessionManager.getDataByKey("avatar_id"), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getName(),
                                        String.valueOf((mSubmitModel.getUserinfo().getToatl_point())), String.valueOf(mSubmitModel.getUserinfo().getRank()), mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage(), new OnMultipleButtonClickListener() {
                                            // Same listener as in the one-badge case, but the
                                            // share uses the last badge's image.
                                            @Override
                                            public void OnShareClick() {
                                                postToFBWall(mSubmitModel.getBadgeInfo().getBadge().get(mSubmitModel.getBadgeInfo().getBadge().size() - 1).getImage());
                                            }

                                            @Override
                                            public void OnDoneClick() {
                                                // As with a single badge, Done triggers the reload
                                                // and repaint.
                                                Questions(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                                            }
                                        });
                            }
                        }else {
                            // With no badges the reload follows right away, so the repaint does
                            // not wait on any user action.
                            Questions(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                            }
                        }catch (Exception e){
                            // The fallback makes sure the view is still refreshed whenever the
                            // badge branch throws.
                            Questions(((PracticeQuestionsActivity)mContext).sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is hidden and a generic retry message is shown before any
                        // error detail is read, so the user always gets the same feedback.
                        e.printStackTrace();
                        spinKitView.setVisibility(View.GONE);
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");
                        // Only HTTP failures carry a response body. Its JSON "message" field is
                        // logged, and optString gives an empty string when that field is absent.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // errorBody().string() reads the body; a non-JSON body throws
                                // JSONException, which is caught and printed.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitChallengeModel submitChallengeObj) {
                        // Keeps only the latest emitted value; onCompleted reads it afterwards.
                        mSubmitModel = submitChallengeObj;

                    }
                });
    }

    /**
     * Fetches the full question set and today's attempts again. It replaces the model and the
     * session cache, then repaints the current question on completion.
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
                        // Reads the index from the fragment arguments again, so the repaint keeps
                        // the same question shown before the submit.
                        position=getArguments().getInt("position");
                        // Repaints from the new model: a correct attempt now recorded disables
                        // submit, and the click handler is installed again.
                        setUpBackgroundProcess();
                        spinKitView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        // Same error handling as in submitChallenge; the old model and view stay
                        // as they were.
                        UIHelper.showSnackNormally(mContext, mSubmit, "Please try later");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response <?> response = exception.response();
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
                        // The new model is stored in the session as well, so a fragment created
                        // later (see mInitialize) starts from the latest data.
                        mQuestionModel= questionAnswerObject;
                        sessionManager.setQuestionAnwers(mQuestionModel);
                    }
                });
    }
    /**
     * Unsubscribes only the request held in the field; with the chained calls that is the newest
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Picks the picture source for the profile: avatar_id when it is non-empty, otherwise the
     * stored image value.
     */
    String setProfileImage(){
        String url = sessionManager.getDataByKey("image");
        String avatar_id = sessionManager.getDataByKey("avatar_id");

        // isEmpty throws if the session returns null for "avatar_id".
        if (!avatar_id.isEmpty()) {
            Log.e("Avart_ID", avatar_id);
            url = avatar_id;

        } else {
            Log.e("URL", url);
        }
return  url;
    }
}
