/*
 * Lets a signed-in user change their password. On the button tap the three fields are checked in
 * order, and a request goes to the backend only when all of them pass. The request runs on an IO
 * thread and its results arrive on the main thread. A loading view is shown before the call and
 * hidden on completion or error. A success status opens an alert whose OK closes the screen; any
 * other status, an HTTP error body or an unreadable response is shown in a snackbar anchored to
 * the toolbar.
 */
package com.elrero.ui.activity;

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
import com.elrero.interfaces.OnOkClickListner;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Log;
import com.elrero.utils.helper.TextInputErrorResolver;
import com.elrero.utils.helper.UIHelper;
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

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.ti_old_password)
    TextInputLayout tiOldPassword;
    @Bind(R.id.ti_new_password)
    TextInputLayout tiNewPassword;
    @Bind(R.id.ti_confirm_password)
    TextInputLayout tiConfirmPassword;
    @Bind(R.id.btn_change_password)
    Button btnChangePassword;
    /**
     * Loading overlay, made visible when the request starts and hidden again in onCompleted or
     * onError.
     */
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must run after setContentView, because the annotated fields are looked up in the
        // inflated layout, and every use below relies on it.
        ButterKnife.bind(this);

        setUpToolbar();
        btnChangePassword.setOnClickListener(this);
        // Each field is paired with its own TextInputLayout, which is the same layout that
        // validateFields sets errors on.
        etOldPassword.addTextChangedListener(new TextInputErrorResolver(etOldPassword, tiOldPassword));
        etNewPassword.addTextChangedListener(new TextInputErrorResolver(etNewPassword, tiNewPassword));
        etConfirmPassword.addTextChangedListener(new TextInputErrorResolver(etConfirmPassword, tiConfirmPassword));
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
        // The back arrow simply finishes the activity rather than relying on up-navigation to a
        // parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.change_password);
    }

    @Override
    public void onClick(View v) {
        // Only the change-password button is registered with this listener, so other ids fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.btn_change_password:
                validateFields();
                break;
        }
    }

    /**
     * Method to validate User inputs
     */
    private void validateFields() {
        // Values are trimmed before checking, so "  abc  " counts as three characters and input of
        // only spaces counts as empty. The trimmed values are also what gets sent.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        // Checks stop at the first failure, which gets the error and the focus. For example, an
        // empty old password together with a short new one reports only the old field.
        if (TextUtils.isEmpty(oldPassword)) {
            tiOldPassword.setError("Field required");
            etOldPassword.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            tiNewPassword.setError("Field required");
            etNewPassword.requestFocus();
        } else if (newPassword.length() < 6) {
            tiNewPassword.setError("Password must be atleast 6 character long");
            etNewPassword.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            tiConfirmPassword.setError("Field required");
            etConfirmPassword.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            tiConfirmPassword.setError("Password does not match");
            etConfirmPassword.requestFocus();
        } else {
            changePasswordAPI(oldPassword, newPassword);
        }
    }

    /**
     * Sends the session's user id, the old and new passwords and the encrypted user id. The caller
     * has already validated the inputs.
     */
    private void changePasswordAPI(String oldPassword, String newPassword) {
        spinKitView.setVisibility(View.VISIBLE);

        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class,
                "https://203.0.113.10/backend/web/v1/");

        // subscribeOn moves the network call to an IO thread, and observeOn brings every callback
        // back to the main thread, which the view updates below need.
        service.changePassword(sessionManager.getDataByKey("id"), oldPassword, newPassword, ElreRoApp.getEncryptedUserid())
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
                        // Only HTTP errors carry a server message; other failures, such as having
                        // no connection, just hide the loading view.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                // The error body is expected to be JSON with a "message" field.
                                // optString gives "" if the field is absent, and a body that is
                                // not JSON is only logged.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", "" + jObjError.optString("message"));
                                UIHelper.showSnackNormally(ChangePasswordActivity.this, toolbar, jObjError.optString("message"));
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // optString returns "" when "status" is missing, so such a response
                            // takes the else branch. The comparison ignores case.
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                // The screen stays open until the user taps OK on the alert.
                                dialogs.showAlertDialog(object.optString("message"), "OK", new OnOkClickListner() {
                                    @Override
                                    public void OnOkClick() {
                                        finish();
                                    }
                                });
                            } else {
                                UIHelper.showSnackNormally(ChangePasswordActivity.this, toolbar, object.optString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(ChangePasswordActivity.this, toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }
}
