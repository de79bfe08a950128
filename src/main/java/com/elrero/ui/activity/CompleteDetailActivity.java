/*
 * Collects a user's course, city and college to finish signing up, then sends either a multipart
 * registration request or a Facebook social-login request, chosen by the reference extra. onCreate
 * reads the extras, binds the views and calls getData, which fills the course and city spinners.
 * Picking a city calls getCollegeData, which refills the college spinner with that city's colleges
 * plus a trailing "Other" entry. The spinner listeners store courseID, cityID and collegeID, and
 * the finish button reads them. A collegeID of "0" means Other and requires a typed college name.
 */
package com.elrero.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.interfaces.OnOkClickListner;
import com.elrero.model.CompleteProfileModel;
import com.elrero.ui.BaseActivity;
import com.elrero.utils.Constants;
import com.elrero.utils.Log;
import com.elrero.utils.helper.TextInputErrorResolver;
import com.elrero.utils.helper.UIHelper;
import com.elrero.webservice.RxJavaService;
import com.elrero.webservice.ServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;

    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.sp_programme)
    Spinner spCourses;
    @Bind(R.id.sp_city)
    Spinner spCity;
    @Bind(R.id.sp_college)
    Spinner spCollege;
    @Bind(R.id.et_other_college_name)
    EditText etCollegeName;
    @Bind(R.id.ti_college_name)
    TextInputLayout tiCollegeName;
    /**
     * Display names for the three spinners, kept in the same order as the matching JSON arrays so
     * that one spinner position indexes both.
     */
    ArrayList<String> coursesArr = new ArrayList<>();
    ArrayList<String> cityArr = new ArrayList<>();
    ArrayList<String> collegeArr = new ArrayList<>();
    /**
     * Raw server arrays, kept so that getCourseId, getCityId and getCollegeId can map a spinner
     * position back to an id.
     */
    JSONArray coursesJson, cityJson, collegeJson;
    /**
     * Ids of the current selections, set only by the spinner listeners; each stays null until its
     * spinner first reports a selection.
     */
    String courseID, cityID, collegeID;
    String otherCollegename;
    /**
     * Names the flow that opened this screen; onClick compares it with Constants.FROM_REGISTRATION
     * to choose registration over social login.
     */
    String reference;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    /**
     * File path of the chosen avatar, or null when the intent carried no image extra; RegisterAPI
     * attaches the file only when the path is non-empty.
     */
    String selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_detail);
        getIntentExtras();
        // Views are bound after setContentView and before getData, setUpToolbar and the listener
        // setup, since all of those touch bound fields.
        ButterKnife.bind(this);
        getData();
        setUpToolbar();
        btnFinish.setOnClickListener(this);
        etCollegeName.addTextChangedListener(new TextInputErrorResolver(etCollegeName, tiCollegeName));
    }

    /**
     * Reads the optional extras; a field whose extra is absent keeps its null default.
     */
    private void getIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(Constants.REFERENCE)) {
            this.reference = intent.getStringExtra(Constants.REFERENCE);
        }
        if (intent.hasExtra(SelectAvatarActivity.IMAGE_PATH)) {
            this.selectedImage = intent.getStringExtra(SelectAvatarActivity.IMAGE_PATH);
        }
    }

    /**
     * Hides the default action bar title in favour of the custom toolbarTitle text and sends taps
     * on the navigation icon to onBackPressed.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle.setText(getResources().getString(R.string.complete_detail_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Registers a new account from the CompleteProfileModel values and the spinner ids, with the
     * avatar as an optional file part. On a Success status it shows an alert whose OK opens
     * SignInActivity. Any other status shows the server's message in a snackbar.
     */
    private void RegisterAPI(String email, String name, String password, String otherCollegeName) {
        spinKitView.setVisibility(View.VISIBLE);
        // Stays null when no image was chosen, so registerUser then gets a null image part.
        MultipartBody.Part body = null;
        String path = selectedImage;
        if (path != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is sent under the form name "image" with the file's own name, and the
            // file's contents form the body.
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        // The parts are positional, so their order must match the registerUser parameters. Each
        // text value, including the Firebase token, the literal "A" and the avatar id, goes out as
        // its own multipart part.
        service.registerUser(RequestBody.create(MediaType.parse("multipart/form-data"), email),
                RequestBody.create(MediaType.parse("multipart/form-data"), name),
                RequestBody.create(MediaType.parse("multipart/form-data"), password),
                RequestBody.create(MediaType.parse("multipart/form-data"), FirebaseInstanceId.getInstance().getToken()),
                RequestBody.create(MediaType.parse("multipart/form-data"), "A"),
                RequestBody.create(MediaType.parse("multipart/form-data"), CompleteProfileModel.getAvatar_id())
                , RequestBody.create(MediaType.parse("multipart/form-data"), courseID),
                RequestBody.create(MediaType.parse("multipart/form-data"), collegeID),
                RequestBody.create(MediaType.parse("multipart/form-data"), cityID),
                RequestBody.create(MediaType.parse("multipart/form-data"), otherCollegeName),
                RequestBody.create(MediaType.parse("multipart/form-data"), ElreRoApp.getEncryptedUserid()),
                body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                // On success onNext has already hidden the progress layout, so this hide matters
                // when the stream completes without a value.
                spinKitView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // Only HTTP errors produce a message, read from the "message" field of the JSON
                // error body; other failures just hide the progress layout.
                spinKitView.setVisibility(View.GONE);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ", "" + jObjError.optString("message"));
                        UIHelper.showSnackNormally(getApplicationContext(), btnFinish, jObjError.optString("message"));
                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                spinKitView.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    // The status is compared case-insensitively. A missing status reads as an
                    // empty string and falls to the else branch.
                    if (object.optString("status").equalsIgnoreCase("Success")) {
                        dialogs.showAlertDialog(object.optString("message"), "OK", new OnOkClickListner() {
                            @Override
                            public void OnOkClick() {
                                Intent intent = new Intent(CompleteDetailActivity.this, SignInActivity.class);
                                // Clearing the task removes this screen and the earlier sign-up
                                // screens, so Back from sign-in does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                    } else {
                        UIHelper.showSnackNormally(getApplicationContext(), btnFinish, object.optString("message"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    UIHelper.showSnackNormally(getApplicationContext(), btnFinish, "Parsing error!, please check API");
                }
            }
        });

    }

    /**
     * Only the finish button is given this listener, so the switch has one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // no college picked yet: its list is still loading
                if (collegeID == null) return;
                // FROM_REGISTRATION sends a full registration with the stored email, name and
                // password. Any other reference goes to facebookLoginAPI. Both branches apply the
                // same check for the Other college.
                if (reference.equalsIgnoreCase(Constants.FROM_REGISTRATION)) {
                    // collegeID is "0" only when the trailing Other entry is picked. A non-empty
                    // typed name is then required, and an empty field puts an error on
                    // tiCollegeName and stops the submit.
                    if (collegeID.equals("0")) {
                        otherCollegename = etCollegeName.getText().toString().trim();
                        if (TextUtils.isEmpty(otherCollegename)) {
                            tiCollegeName.setError("Field required");
                            etCollegeName.requestFocus();
                            return;
                        }
                        RegisterAPI(CompleteProfileModel.getEmail_id(), CompleteProfileModel.getName(), CompleteProfileModel.getPassword(), otherCollegename);
                    } else {
                        // A listed college is identified by collegeID alone, so the other-college
                        // name is sent empty.
                        RegisterAPI(CompleteProfileModel.getEmail_id(), CompleteProfileModel.getName(), CompleteProfileModel.getPassword(), "");
                    }

                } else {
                    if (collegeID.equals("0")) {
                        otherCollegename = etCollegeName.getText().toString().trim();
                        if (TextUtils.isEmpty(otherCollegename)) {
                            tiCollegeName.setError("Field required");
                            etCollegeName.requestFocus();
                            return;
                        }
                        // The Facebook branch passes CompleteProfileModel's type id as the
                        // facebookId argument.
                        facebookLoginAPI(otherCollegename, CompleteProfileModel.getEmail_id(), CompleteProfileModel.getFullName(), CompleteProfileModel.getType_id(), CompleteProfileModel.getImage_url());
                    } else {
                        facebookLoginAPI("", CompleteProfileModel.getEmail_id(), CompleteProfileModel.getFullName(), CompleteProfileModel.getType_id(), CompleteProfileModel.getImage_url());
                    }
                }

                break;
        }
    }

    /**
     * Loads the course and city lists in one request, copies each entry's name into the display
     * arrays and then builds the spinners. Nothing is filled when the status is not Success.
     */
    private void getData() {
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.getData("0", ElreRoApp.getEncryptedUserid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                spinKitView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                spinKitView.setVisibility(View.GONE);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ", "" + jObjError.optString("message"));
                        UIHelper.showSnackNormally(CompleteDetailActivity.this, toolbar, jObjError.optString("message"));
                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                }


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    if (object.optString("status").equalsIgnoreCase("Success")) {
                        coursesJson = object.optJSONArray("course");
                        cityJson = object.optJSONArray("city");
                        // getString throws when an entry lacks a name, which leaves the loop and
                        // shows the parsing-error snackbar.
                        for (int i = 0; i < coursesJson.length(); i++) {
                            JSONObject json = coursesJson.getJSONObject(i);
                            coursesArr.add(json.getString("name"));
                        }
                        for (int i = 0; i < cityJson.length(); i++) {
                            JSONObject json = cityJson.getJSONObject(i);
                            cityArr.add(json.getString("name"));
                        }
                        // The adapters and listeners are set only after both arrays are filled, so
                        // the position lookups in the listeners find coursesJson and cityJson
                        // already assigned.
                        setSpinnerAdapter();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    UIHelper.showSnackNormally(CompleteDetailActivity.this, toolbar, "Parsing error!, please check API");
                }
            }
        });
    }

    /**
     * Fetches the colleges of one city and replaces the college spinner's adapter. It is called
     * from the city listener each time a city is selected.
     */
    private void getCollegeData(String cityId) {
        // The display list is reset before the request, so the old city's names no longer back the
        // position check in the college listener.
        collegeArr = new ArrayList<>();
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.getCollegeList("0", cityId, ElreRoApp.getEncryptedUserid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                spinKitView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                spinKitView.setVisibility(View.GONE);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    Response<?> response = exception.response();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.e("Error ", "" + jObjError.optString("message"));
                        UIHelper.showSnackNormally(CompleteDetailActivity.this, toolbar, jObjError.optString("message"));
                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    if (object.optString("status").equalsIgnoreCase("Success")) {
                        collegeJson = object.optJSONArray("college");
                        // Rebuilt here as well, so colleges from a previously chosen city never
                        // remain in the new list.
                        collegeArr = new ArrayList<>();
                        for (int i = 0; i < collegeJson.length(); i++) {
                            JSONObject json = collegeJson.getJSONObject(i);
                            collegeArr.add(json.getString("name"));
                        }
                        // "Other" has no counterpart in collegeJson, so its position equals
                        // collegeJson.length(). For example, three colleges take positions 0 to 2
                        // and Other takes position 3, which the college listener recognises as the
                        // last index.
                        collegeArr.add("Other");

                        spCollege.setAdapter(new ArrayAdapter(CompleteDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, collegeArr));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    UIHelper.showSnackNormally(CompleteDetailActivity.this, toolbar, "Parsing error!, please check API");
                }
            }
        });
    }

    /**
     * Maps a spinner position to the "id" of the entry at the same index in coursesJson. It
     * returns "" when that entry or its id cannot be read.
     */
    private String getCourseId(int position) {
        String id = "";
        try {
            id = coursesJson.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Works the same way as getCourseId, reading from cityJson for the city spinner.
     */
    private String getCityId(int position) {
        String id = "";
        try {
            id = cityJson.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Reads the id with has/optString, so a college without an id yields "" and a log line instead
     * of an exception. An index outside collegeJson still throws in getJSONObject and also returns
     * "".
     */
    private String getCollegeId(int position) {
        String id = "";
        try {
            JSONObject json = collegeJson.getJSONObject(position);
            if (json.has("id")) {
                id = json.optString("id");
            } else {
                Log.e("not found", "not fpumds");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Fills the course and city spinners and installs the three selection listeners that keep
     * courseID, cityID and collegeID in step with the user's picks.
     */
    void setSpinnerAdapter() {
        spCourses.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, coursesArr));
        spCity.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityArr));
        spCourses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position matches coursesJson because coursesArr was filled from it in the
                // same order.
                courseID = getCourseId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityID = getCityId(position);
                // Each city change starts a new college fetch; collegeID is updated only when the
                // college spinner next reports a selection.
                getCollegeData(cityID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last entry is "Other": id "0" and a free-text college name field
                if (collegeArr.size() - 1 == position) {
                    collegeID = "0";
                    tiCollegeName.setVisibility(View.VISIBLE);
                    Log.e("collegeID", "" + collegeID);
                } else {
                    // Positions before the Other entry index collegeJson directly, because the
                    // names were appended in the same order as the JSON entries.
                    collegeID = getCollegeId(position);
                    Log.e("collegeID", "" + collegeID);
                    // Hiding the name field when a listed college is picked means any name typed
                    // for Other is ignored, since only collegeID "0" reads it.
                    tiCollegeName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends the social-login request with type "f", the chosen course, city and college ids, the
     * Firebase token and the encrypted user id. Unlike the other requests, this one never shows
     * the progress layout. On Success it stores the returned user in the session and opens
     * MainActivity in a cleared task.
     */
    private void facebookLoginAPI(String otherCollegeName, String email, String fullName, String facebookId, String imageUrl) {
        RxJavaService service = ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.socialLogin("f", facebookId, email, fullName, imageUrl, cityID, collegeID, courseID, otherCollegeName, FirebaseInstanceId.getInstance().getToken(), "A", ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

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
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                JSONObject userObj = object.optJSONObject("User");
                                HashMap<String, String> userDetail = new HashMap<>();
                                // The session keys differ from the server's field names; for
                                // example userid is stored as id, is_notification as is_noti and
                                // college as collegeName.
                                userDetail.put("id", userObj.optString("userid"));
                                userDetail.put("email", userObj.optString("email_id"));
                                userDetail.put("username", userObj.optString("name"));
                                userDetail.put("image", userObj.optString("image"));
                                userDetail.put("is_noti", userObj.optString("is_notification"));
                                userDetail.put("collegeName", userObj.optString("college"));
                                userDetail.put("is_register", userObj.optString("is_register"));
                                // Fixed to "true" on this path, since only social logins reach
                                // here.
                                userDetail.put("is_social_login", "true");
                                sessionManager.createLoginSession(userDetail);
                                startActivity(new Intent(CompleteDetailActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                UIHelper.showSnackNormally(getApplicationContext(), toolbar, object.optString("message"));
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(getApplicationContext(), toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }
}
