/*
 * Signs a user in with email and password. On the button tap the fields are checked in order, and
 * only valid input reaches the login request. The request carries the device's Firebase token and
 * runs on an IO thread, with callbacks on the main thread that show and hide a loading view. On a
 * success status, the user and user-info objects from the response are copied into a map and saved
 * as the login session, and the main screen opens in a fresh task. Failures appear in a snackbar
 * on the toolbar.
 */
package com.elrero.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.Widget.ElreRoEditText;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Log;
import com.elrero.utils.helper.TextInputErrorResolver;
import com.elrero.utils.helper.UIHelper;
import com.elrero.utils.helper.Validations;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.et_sign_in_email)
    ElreRoEditText etEmail;
    @Bind(R.id.et_sign_in_password)
    ElreRoEditText etPassword;
    @Bind(R.id.ti_sign_in_email)
    TextInputLayout tiEmail;
    @Bind(R.id.ti_sign_in_password)
    TextInputLayout tiPassword;
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;
    /**
     * Loading overlay shown for the duration of the login request.
     */
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must follow setContentView, because the bound fields are found in the inflated layout.
        ButterKnife.bind(this);

        setUpToolbar();
        btnSignIn.setOnClickListener(this);
        // Each field is paired with the TextInputLayout that validateFields sets its error on.
        etEmail.addTextChangedListener(new TextInputErrorResolver(etEmail, tiEmail));
        etPassword.addTextChangedListener(new TextInputErrorResolver(etPassword, tiPassword));
    }

    /**
     * Method to initialise Toolbar
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow just finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.sign_in);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                validateFields();
                break;
        }
    }

    /**
     * Method to validate User inputs
     */
    private void validateFields() {
        // Both values are trimmed, and the trimmed password is what gets sent.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // The first failing check wins: an empty email reports only the email field, even if the
        // password is empty too.
        if (TextUtils.isEmpty(email)) {
            tiEmail.setError("Field required");
            etEmail.requestFocus();
        } else if (!Validations.isValidEmail(email)) {
            tiEmail.setError("Invalid Email id");
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            tiPassword.setError("Field required");
            etPassword.requestFocus();
        } else {
            loginAPI(email, password);
        }
    }

    /**
     * Called only after validateFields has passed both values.
     */
    private void loginAPI(String email, String password) {
        spinKitView.setVisibility(View.VISIBLE);

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class,
                "https://203.0.113.10/backend/web/v1/");

        // FirebaseInstanceId.getToken() returns null until a token exists, and the value is sent
        // as it is.
        service.login(email, password, FirebaseInstanceId.getInstance().getToken(), "A", ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP errors have a body to read; other failures just hide the
                        // loading view.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // The "message" of a JSON error body is shown, and a missing field
                                // gives empty snackbar text. A body that is not JSON is only
                                // logged.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(SignInActivity.this, toolbar, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // A missing "status" reads as "" and goes to the else branch. The
                            // comparison ignores case.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                // Account fields come from "User" and profile fields from
                                // "Userinfo". Each is read with optString, so a missing field
                                // becomes "".
                                JSONObject userObj = object.optJSONObject("User");
                                JSONObject userInfoObj = object.optJSONObject("Userinfo");
                                HashMap<String, String> userDetail = new HashMap<>();
                                userDetail.put("collegeName", userInfoObj.optString("college"));
                                userDetail.put("avatar_id", userInfoObj.optString("avatar_id"));
                                userDetail.put("id", userObj.optString("userid"));
                                userDetail.put("is_noti", userInfoObj.optString("is_notification"));
                                userDetail.put("email", userObj.optString("email_id"));
                                userDetail.put("username", userObj.optString("name"));
                                userDetail.put("image", userObj.optString("image"));
                                userDetail.put("is_register", userObj.optString("is_register"));
                                // Marks this session as an email sign-in rather than a social
                                // login.
                                userDetail.put("is_social_login", "false");

                                sessionManager.createLoginSession(userDetail);
                                // NEW_TASK with CLEAR_TASK removes this screen and any earlier
                                // ones, so Back from the main screen does not return to sign-in.
                                startActivity(new Intent(SignInActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                UIHelper.showSnackNormally(SignInActivity.this, toolbar, object.optString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(SignInActivity.this, toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }
}
