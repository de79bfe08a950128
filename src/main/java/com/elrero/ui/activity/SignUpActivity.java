/*
 * Runs the sign-up screen. It collects a name, email, password and confirmation, checks them
 * locally one rule at a time, and only when all of them pass asks the server whether the email can
 * be used. onCreate inflates the layout and binds the views before wiring the toolbar and
 * listeners, because both helpers use the bound fields. When the server returns a success status,
 * the entered values go into CompleteProfileModel through its static setters and the avatar screen
 * opens. The server's message is shown in a snackbar on either outcome, and the spinKitView
 * overlay covers the screen while the request runs.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.model.CompleteProfileModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.TextInputErrorResolver;
import com.elrero.utils.helper.UIHelper;
import com.elrero.utils.helper.Validations;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick serves both the login link and the submit button; the two are told apart by view id.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_sign_up_lets_play)
    Button btnLetsPlay;
    @Bind(R.id.tv_sign_up_login)
    TextView tvLogin;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_sign_up_name)
    EditText etName;
    @Bind(R.id.et_sign_up_email)
    EditText etEmail;
    @Bind(R.id.et_sign_up_password)
    EditText etPassword;
    @Bind(R.id.et_sign_up_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.ti_sign_up_name)
    TextInputLayout tiName;
    @Bind(R.id.ti_sign_up_email)
    TextInputLayout tiEmail;
    @Bind(R.id.ti_sign_up_password)
    TextInputLayout tiPassword;
    @Bind(R.id.ti_sign_up_confirm_password)
    TextInputLayout tiConfirmPassword;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must follow setContentView, since binding looks up each @Bind id in the inflated layout
        // and every later method uses those fields.
        ButterKnife.bind(this);

        setUpToolbar();
        setClickListeners();
    }

    /**
     * Method to initialise listeners to views
     */
    void setClickListeners() {
        tvLogin.setOnClickListener(this);
        btnLetsPlay.setOnClickListener(this);

        // Each watcher gets an EditText together with the TextInputLayout that validateFields sets
        // errors on, so the two are handled as a pair when the text changes.
        etEmail.addTextChangedListener(new TextInputErrorResolver(etEmail, tiEmail));
        etPassword.addTextChangedListener(new TextInputErrorResolver(etPassword, tiPassword));
        etName.addTextChangedListener(new TextInputErrorResolver(etName, tiName));
        etConfirmPassword.addTextChangedListener(new TextInputErrorResolver(etConfirmPassword, tiConfirmPassword));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up_lets_play:
                validateFields();
                break;
            case R.id.tv_sign_up_login:
                // Finishing after starting sign-in takes this screen off the back stack, so
                // pressing back from sign-in does not return here.
                startActivity(new Intent(this, SignInActivity.class));
                finish();
                break;
        }
    }

    /**
     * Method to initialise Toolbar
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, so the title and the up arrow are configured only
        // when an action bar exists.
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow just closes this screen rather than navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Method to validate User inputs
     */
    private void validateFields() {

        // Checks run in a fixed order and stop at the first failure, so each tap sets at most one
        // error and moves focus to that field. Every value is trimmed first, so input made only of
        // spaces counts as empty.
        if(TextUtils.isEmpty(etName.getText().toString().trim())) {
            tiName.setError("Field required");
            etName.requestFocus();
        } else if(TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            tiEmail.setError("Field required");
            etEmail.requestFocus();
        } else if (!Validations.isValidEmail(etEmail.getText().toString().trim())) {
            tiEmail.setError("Invalid Email id");
            etEmail.requestFocus();
        } else if(TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            tiPassword.setError("Field required");
            etPassword.requestFocus();
        } else if(etPassword.getText().toString().trim().length() < 6) {
            tiPassword.setError("Password must be atleast 6 character long");
            etPassword.requestFocus();
        } else if(TextUtils.isEmpty(etConfirmPassword.getText().toString().trim())) {
            tiConfirmPassword.setError("Field required");
            etConfirmPassword.requestFocus();
        } else if(!etPassword.getText().toString().trim().equals(etConfirmPassword
                .getText().toString().trim())) {
            tiConfirmPassword.setError("Password does not match");
            etConfirmPassword.requestFocus();
        } else {
            // Reached only when all seven local checks pass; the trimmed email is what gets sent.
            checkEmailAPI(etEmail.getText().toString().trim());
        }
    }

    /**
     * Method to check Email Availability
     * @param email email address to check
     */
    private void checkEmailAPI(String email) {

        // Shown before the call, and hidden again by onCompleted or onError.
        spinKitView.setVisibility(View.VISIBLE);

        // A new Retrofit service is built on every call, against a fixed base URL.
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class,
                "https://203.0.113.10/backend/web/v1/");

        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // which they need because they touch views.
        service.checkEmail(0, email, ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP errors show anything: the error body is parsed as JSON and its
                        // message is logged and shown. Other failures, such as no connection, only
                        // hide the progress view, and a non-JSON error body only prints a stack
                        // trace.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(getApplicationContext(), toolbar, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());

                            // A missing status is read as empty and fails this check; the
                            // comparison ignores case, so "success" also passes.
                            if(object.optString("status").equalsIgnoreCase("Success")){

                                // The values are read from the fields again when the response
                                // arrives, so any edits made while the request ran are what get
                                // stored.
                                CompleteProfileModel.setEmail_id(etEmail.getText().toString().trim());
                                CompleteProfileModel.setName(etName.getText().toString().trim());
                                CompleteProfileModel.setPassword(etPassword.getText().toString().trim());

                                startActivity(new Intent(SignUpActivity.this, SelectAvatarActivity.class)
                                        .putExtra(Constants.REFERENCE, Constants.FROM_REGISTRATION));
                            }
                            // Runs whether or not the status was a success, so the server's
                            // message is shown even after the next screen has been started.
                            UIHelper.showSnackNormally(getApplicationContext(), SignUpActivity.this.toolbar, object.optString("message"));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(getApplicationContext(), SignUpActivity.this.toolbar,"Parsing error!, please check API");
                        }
                    }
                });
    }
}
