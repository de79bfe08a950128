/*
 * Shows a splash screen for three seconds, then either sends a logged-in session straight to
 * MainActivity or reveals the sign-up, sign-in and Facebook login choices. The Facebook path runs
 * in order: login, then a Graph request for name and email, then a backend check of the Facebook
 * id. The fields fullName, email, fbId and imageUrl carry data between those asynchronous steps.
 * The backend answer creates a session for a registered user. It sends an unregistered user to
 * CompleteDetailActivity through CompleteProfileModel, or asks for an email in a dialog when none
 * is known and then repeats the check.
 */
package com.elrero.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.model.CompleteProfileModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.UIHelper;
import com.elrero.utils.helper.Validations;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These bound fields stay non-private because the generated binder assigns them directly. They
     * are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.ll_login_layout)
    LinearLayout llLogin;
    @Bind(R.id.btn_splash_lets_play)
    Button btnLetsPlay;
    @Bind(R.id.btn_splash_login)
    Button btnLogin;
    @Bind(R.id.tv_splash_login_fb)
    TextView tvLoginWithFB;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    /**
     * Profile data is filled by the Graph callback and, for email, possibly by the dialog, then
     * read by checkSocialLoginAPI and the unregistered-user branch.
     */
    String fullName, email, fbId, imageUrl;

    /**
     * onCreate creates this manager and each Facebook login attempt replaces it. onActivityResult
     * forwards results to whichever instance is current.
     */
    public static CallbackManager callbackmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Digests the signing certificates; the result is not used
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getApplication().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        // The window feature and flags are set before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        setFullScreen();
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // runAnim must follow bind because its delayed task touches llLogin.
        runAnim();
        setClickListeners();
        // Created here as well, so onActivityResult has a non-null manager even when no Facebook
        // login was started.
        callbackmanager = CallbackManager.Factory.create();
    }

    void runAnim() {
        // The Handler is created on the main thread, so run executes there after 3000 ms. The
        // isFinishing check skips navigation if the activity is closing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (sessionManager.isLoggedIn())
                    moveToMainActivity();
                else
                    llLogin.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void setClickListeners() {
        btnLetsPlay.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvLoginWithFB.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the three views registered in setClickListeners reach this switch. Any other id
        // falls through without action.
        switch (view.getId()) {

            case R.id.btn_splash_lets_play:
                startActivity(new Intent(this, SignUpActivity.class));
                break;

            case R.id.btn_splash_login:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.tv_splash_login_fb:
                loginWithFacebook();
                break;
        }
    }

    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    void moveToMainActivity() {
        startActivity((new Intent(this, MainActivity.class)));
        finish();
    }


    private void loginWithFacebook() {
        // A fresh manager is created per attempt. Registering the callback after the login call
        // still works, because the result only arrives later through onActivityResult.
        callbackmanager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "user_photos", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The id is kept in fbId so the email dialog can rerun the backend check without
                // another login.
                final String userId = loginResult.getAccessToken().getUserId();
                fbId = userId;
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                if (response.getError() != null)
                                    Toast.makeText(SplashActivity.this, "Unable to login", Toast.LENGTH_SHORT).show();
                                else {
                                    // optString returns an empty string when a field is missing,
                                    // e.g. when the user declined the email permission. That empty
                                    // email later triggers showAddEmailDialog.
                                    Log.e("RESULT", object.toString());

                                    email = object.optString("email");
                                    // The picture URL is built from the user id rather than read
                                    // from the Graph response.
                                    imageUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
                                    fullName = object.optString("name");
                                    Log.e("Logged in as:- ", fullName + "\n" + email);
                                    checkSocialLoginAPI(userId);
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph response to the id, name, link and email fields.
                parameters.putString("fields", "id,name,link,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged. The user sees no message and the login choices
                // stay visible.
                Log.d("TAG", "On cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("TAG", exception.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, none of the callbacks registered in loginWithFacebook would fire.
        callbackmanager.onActivityResult(requestCode, resultCode, data);
    }


    private void checkSocialLoginAPI(final String facebookId) {
        // The spinner is shown here and hidden in onCompleted or onError.
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class,
                "https://203.0.113.10/backend/web/v1/");
        // Sends the fixed values "f" and "A" along with the Facebook id, the current email, the
        // Firebase token and an encrypted user id. Work runs on the io scheduler and results
        // arrive on the main thread, so the callbacks may touch views.
        service.checkSocialLogin("f", facebookId, email,
                FirebaseInstanceId.getInstance().getToken(), "A", ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        // Only HTTP errors show a message, taken from the message field of the
                        // JSON error body. Other failures just hide the spinner.
                        if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            Response<?> response = error.response();

                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(getApplicationContext(), btnLetsPlay, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            Log.e("jsonobject", " obj " + object.toString());
                            // The status match is case-insensitive, so "success" also counts. Any
                            // other status shows the server's message.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONObject userObj = object.optJSONObject("User");
                                if (userObj.optString("is_register").equalsIgnoreCase("y")) {
                                    // Maps backend keys to session keys, e.g. Userinfo.college
                                    // becomes collegeName and User.email_id becomes email.
                                    // is_social_login is always "true" on this path.
                                    HashMap<String, String> userDetail = new HashMap<String, String>();
                                    JSONObject userInfoObj = object.optJSONObject("Userinfo");
                                    userDetail.put("collegeName", userInfoObj.optString("college"));

                                    userDetail.put("avatar_id", userInfoObj.optString("avatar_id"));
                                    userDetail.put("id", userObj.optString("userid"));
                                    userDetail.put("is_noti", userInfoObj.optString("is_notification"));
                                    userDetail.put("email", userObj.optString("email_id"));
                                    userDetail.put("username", userObj.optString("name"));
                                    userDetail.put("image", userObj.optString("image"));
                                    userDetail.put("is_register", userObj.optString("is_register"));
                                    userDetail.put("is_social_login", "true");

                                    sessionManager.createLoginSession(userDetail);
                                    // NEW_TASK with CLEAR_TASK empties the existing task, so the
                                    // splash and any earlier screens are gone once MainActivity
                                    // opens.
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    // With a known email, the profile goes into
                                    // CompleteProfileModel's static setters, and
                                    // CompleteDetailActivity is told the source is social login.
                                    // An empty email opens the dialog instead.
                                    if (!TextUtils.isEmpty(email) && email.length() != 0) {
                                        CompleteProfileModel.setType_id(facebookId);
                                        CompleteProfileModel.setImage_url(imageUrl);
                                        CompleteProfileModel.setEmail_id(email);
                                        CompleteProfileModel.setFullName(fullName);
                                        startActivity(new Intent(SplashActivity.this, CompleteDetailActivity.class)
                                                .putExtra(Constants.REFERENCE, Constants.FROM_SOCIAL_LOGIN));
                                    } else {
                                        showAddEmailDialog();
                                    }
                                }

                            } else {
                                UIHelper.showSnackNormally(getApplicationContext(), btnLetsPlay, object.optString("message"));
                            }
                        } catch (IOException | JSONException e1) {
                            // An unreadable body or one that is not JSON gives a generic retry
                            // message.
                            e1.printStackTrace();
                            UIHelper.showSnackNormally(getApplicationContext(), btnLetsPlay, "Something went wrong. Please try again.");
                        }
                    }
                });
    }

    private void showAddEmailDialog() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        // A transparent background with MATCH_PARENT width and height makes the dialog fill the
        // screen. dimAmount 0.50 takes effect only because FLAG_DIM_BEHIND is added below.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_add_note);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.50f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.Dialogstyle);
        dialog.show();

        TextView tvYes = (TextView) dialog.findViewById(R.id.popup_share_no);
        final EditText etEmail = (EditText) dialog.findViewById(R.id.et_email);
        // This is the submit action. The dialog closes only on a valid email; otherwise it stays
        // open with an error on the field.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //after submit do this
                if (v != null) {
                    try {
                        // Hides the soft keyboard before validating. Any failure here is printed
                        // and does not block the submit.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Input is trimmed before both checks and before storing, so surrounding spaces
                // never reach the backend.
                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    etEmail.setError("Cannot be empty");
                    etEmail.requestFocus();
                } else if (!Validations.isValidEmail(etEmail.getText().toString().trim())) {
                    etEmail.setError("Invalid Email id");
                    etEmail.requestFocus();
                } else {
                    email = etEmail.getText().toString().trim();
                    // Reruns the backend check with the fbId saved at login, now sending the typed
                    // email.
                    checkSocialLoginAPI(fbId);
                    dialog.dismiss();
                }
            }
        });
    }
}
