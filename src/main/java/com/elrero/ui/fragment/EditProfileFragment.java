/*
 * Lets the user edit their profile name, course, city, college and picture, then sends the changes
 * to the server as a multipart request. The first onCreateView reads the arguments, fills the
 * fields from the session, shows the current picture and fetches the course and city lists.
 * Picking a city fetches that city's colleges, and spinner positions are mapped back to ids
 * through the JSON arrays kept in fields. Tapping the picture registers a local receiver and opens
 * EditAvatarFragment, and its broadcast sets selectedImage and isForAvatar. A successful update
 * rewrites the stored user details, broadcasts slideMenu and pops this fragment.
 */
package com.elrero.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.ui.BaseFragment;
import com.elrero.ui.activity.MainActivity;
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

public class EditProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Raw server arrays. A spinner position indexes straight into them, so each name list must
     * hold its entries in the same order.
     */
    JSONArray coursesJson,cityJson,collegeJson;
    /**
     * Display names for the course and city adapters. getData appends them in array order, so
     * index i here is index i in coursesJson or cityJson.
     */
    ArrayList<String> coursesArr = new ArrayList<>(),
            cityArr = new ArrayList<>();
    /**
     * College names for the current city, followed by a trailing "Other" entry. A new list
     * replaces it on each college fetch.
     */
    ArrayList<String> collegeArr = new ArrayList<>();
    /**
     * These ids are sent by updateProfileAPI. A collegeID of "0" marks the "Other" choice and
     * makes the update click require a typed name. cityID and courseID are set only by the spinner
     * listeners.
     */
    String collegeID = "",cityID,courseID;
    int city_id;
    @Bind(R.id.iv_user)
    ImageView ivProfile;
    /**
     * Kept between calls so that inflating, binding and loading happen once per fragment instance.
     */
    View mainView;
    /**
     * courseName, collegeName and cityName are matched as exact spinner text to preselect entries.
     * selectedImage holds what the avatar screen sent back: an index into Constants.imageId when
     * isForAvatar is true, otherwise a file path.
     */
    String url, courseName, collegeName, cityName, selectedImage;
    String avatar_id;
    /**
     * Set from the broadcast extra. It decides whether selectedImage is sent as an avatar id or
     * uploaded as a file.
     */
    boolean isForAvatar;
    @Bind(R.id.sp_profile_course)
    Spinner spCourse;
    @Bind(R.id.sp_profile_college)
    Spinner spCollege;
    @Bind(R.id.sp_profile_city)
    Spinner spCity;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView toolbarTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_other_college_name)
    EditText etCollegeName;
    @Bind(R.id.spin_kit)
    LinearLayout spinKitView;
    @Bind(R.id.btn_update_profile)
    Button btnUpdate;
    @Bind(R.id.fl_profile_image)
    FrameLayout flProfileImage;
    @Bind(R.id.ti_college_name)
    TextInputLayout tiCollegeName;
    String otherCollegename;

    /**
     * Action of the local broadcast that broadcastReceiver listens for while the avatar screen is
     * open.
     */
    public static String avatarRefresh = "avatarRefresh";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
            // Runs before init, so the url read from the arguments is then replaced by the
            // session's "image" value.
            populateDataFromBundle(getArguments());
            // Views must be bound before init and setProfileImage touch them.
            ButterKnife.bind(this, mainView);
            init();
            setProfileImage();
            // Asynchronous. The spinners get their adapters only when the response arrives.
            getData();
        }
        // Runs on every call, so the host's action bar is pointed back at this toolbar whenever
        // the view is shown again.
        setupToolBar();
        return mainView;
    }

    void init() {
        // An empty value makes setProfileImage load url instead of a bundled avatar drawable.
        avatar_id = sessionManager.getDataByKey("avatar_id");
        etName.setText(sessionManager.getDataByKey("username"));
        etEmail.setText(sessionManager.getDataByKey("email"));
        url = sessionManager.getDataByKey("image");

        btnUpdate.setOnClickListener(this);
        flProfileImage.setOnClickListener(this);
        etCollegeName.addTextChangedListener(new TextInputErrorResolver(etCollegeName, tiCollegeName));

    }


    private void populateDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            // The COURSE_ID and COLLEGE_ID values are used as display names, because
            // selectSpinnerValue compares them with spinner text.
            city_id = bundle.getInt(Constants.CITY_ID);
            courseName = bundle.getString(Constants.COURSE_ID);
            collegeName = bundle.getString(Constants.COLLEGE_ID);
            cityName = bundle.getString(Constants.CITY_NAME);
            url = bundle.getString(Constants.IMAGE);
        }
    }

    private void setupToolBar() {
        ((AppCompatActivity) mContext).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) mContext).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_action_back_white);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The back arrow pops this fragment through MainActivity's fragment stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).popFragments();
            }
        });
        toolbarTitle.setText(R.string.edit_profile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_profile_image:
                // Unregistering first means the receiver holds at most one registration, even
                // after repeated taps. refreshData unregisters it again after one broadcast.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
                LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, new IntentFilter(avatarRefresh));
                ((MainActivity) mContext).pushFragments(((MainActivity) mContext).fragmentId
                        , new EditAvatarFragment(), 0, true);
                break;
            case R.id.btn_update_profile:
                // The "Other" college needs a typed name. Any other choice sends an empty
                // other-name with the list id.
                if (collegeID.equals("0")) {
                    otherCollegename =  etCollegeName.getText().toString().trim();
                    if (TextUtils.isEmpty(otherCollegename)) {
                        // No request is sent. The error stays on the input layout until it is
                        // changed.
                        tiCollegeName.setError("Field required");
                        etCollegeName.requestFocus();
                    } else {
                        updateProfileAPI(otherCollegename);
                    }
                }
                else{
                    updateProfileAPI("");
                }
                break;
        }
    }


    /**
     * Builds the picture part from selectedImage. For example, avatar index "3" with isForAvatar
     * true sends avatar_id "3" and no image part. A file path sends an "image" part named after
     * the file and an empty avatar_id. If nothing was picked, both are left out.
     */
    private void updateProfileAPI(String otherCollegeName) {
        spinKitView.setVisibility(View.VISIBLE);
        // This local, not the avatar_id field, is what gets sent. It stays empty unless an avatar
        // was chosen.
        String avatar_id = "";
        MultipartBody.Part body = null;
        if (isForAvatar)
            avatar_id = selectedImage;
        else if (selectedImage != null) {
            File file = new File(selectedImage);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
        // Catches only exceptions thrown while the request is built and subscribed. Network and
        // HTTP failures arrive in onError instead.
        try {
            RxJavaService service =  ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
            // Retrofit binds these by position, so the order must match
            // RxJavaService.updateProfile. The second and third parts are always sent as empty
            // strings.
            service.updateProfile(RequestBody.create(MediaType.parse("multipart/form-data"),
                    sessionManager.getDataByKey("id")),
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""),
                    RequestBody.create(MediaType.parse("multipart/form-data"), ""),
                    RequestBody.create(MediaType.parse("multipart/form-data"), etName.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("multipart/form-data"), courseID),
                    RequestBody.create(MediaType.parse("multipart/form-data"), cityID),
                    RequestBody.create(MediaType.parse("multipart/form-data"), otherCollegeName),
                    RequestBody.create(MediaType.parse("multipart/form-data"), collegeID),
                    body, RequestBody.create(MediaType.parse("multipart/form-data"), avatar_id),
                    RequestBody.create(MediaType.parse("multipart/form-data"), ElreRoApp.getEncryptedUserid()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        // Reached only after onNext, so the loader also hides after a successful
                        // update.
                        @Override
                        public final void onCompleted() {
                            spinKitView.setVisibility(View.GONE);

                        }

                        @Override
                        public final void onError(Throwable e) {
                            spinKitView.setVisibility(View.GONE);
                            // The generic message is shown first. A second snackbar with the
                            // server's message follows if the error body parses as JSON.
                            UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try later");
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                Response<?> response = exception.response();
                                try {
                                    // The error body is read once as text. optString gives an
                                    // empty message when the "message" key is absent.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Log.e("Error ", ""+jObjError.optString("message"));
                                    UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                                } catch (JSONException | IOException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public final void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject object = new JSONObject(responseBody.string());
                                // The status is compared without regard to case. Any other status
                                // shows the server's message and keeps this screen open.
                                if (object.optString("status").equalsIgnoreCase("Success")) {
                                    JSONObject userObj = object.optJSONObject("Userinfo");
                                    // id, email, is_noti and is_social_login are carried over from
                                    // the session. The remaining values come from the response's
                                    // Userinfo object.
                                    HashMap<String, String> userDetail = new HashMap<>();
                                    userDetail.put("id", sessionManager.getDataByKey("id"));
                                    userDetail.put("email", sessionManager.getDataByKey("email"));
                                    userDetail.put("username", userObj.optString("name"));
                                    userDetail.put("image", userObj.optString("image"));
                                    userDetail.put("avatar_id", userObj.optString("avatar_id"));
                                    userDetail.put("collegeName", userObj.optString("college"));
                                    userDetail.put("city", userObj.optString("city"));
                                    userDetail.put("is_noti", sessionManager.getDataByKey("is_noti"));
                                    userDetail.put("course", userObj.optString("course"));
                                    userDetail.put("is_social_login", sessionManager.getDataByKey("is_social_login"));

                                    // After this, init reads the new values the next time the
                                    // screen is built.
                                    sessionManager.storeUserDetail(userDetail);
                                    // Both branches send the same slideMenu broadcast.
                                    if (isForAvatar) {
                                        Intent intentBroadCastMain = new Intent(MainActivity.slideMenu);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentBroadCastMain);
                                    } else {
                                        Intent intentBroadCastMain = new Intent(MainActivity.slideMenu);
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentBroadCastMain);
                                    }

                                    ((MainActivity) mContext).popFragments();
                                } else {
                                    UIHelper.showSnackNormally(mContext, toolbar, object.optString("message"));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                // Shown when the body cannot be read or is not the expected JSON.
                                UIHelper.showSnackNormally(mContext, toolbar, "Parsing error!, please check API");
                            }

                        }
                    });
        } catch (Exception e) {
            // Hides the loader that was shown at the start of this method, since no callback will
            // run.
            spinKitView.setVisibility(View.GONE);
            UIHelper.showSnackNormally(mContext, toolbar, "Something went wrong. Please try again.");
            e.printStackTrace();
        }
    }
    /**
     * Fetches the course and city lists once, and hides the loader in onCompleted or onError.
     */
    private void getData(){
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service =  ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.getData(sessionManager.getDataByKey("id"), ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public final void onCompleted() {
                       spinKitView.setVisibility(View.GONE);
                    }
                    @Override
                    public final void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", ""+jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                            }
                            catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public final void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                coursesJson = object.optJSONArray("course");
                                cityJson = object.optJSONArray("city");
                                // Names are appended in array order, so getCourseId and getCityId
                                // can use a spinner position as a JSON index.
                                for(int i =0;i<coursesJson.length();i++){
                                    JSONObject json = coursesJson.getJSONObject(i);
                                    coursesArr.add(json.getString("name"));
                                }

                                for(int i =0; i<cityJson.length(); i++){
                                    JSONObject json = cityJson.getJSONObject(i);
                                    cityArr.add(json.getString("name"));
                                }

                                // Adapters are set only after both lists are filled, and only on a
                                // "Success" status.
                                setSpinnerAdapter();
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }

    /**
     * Each call loads the colleges for one city id and rebuilds the college spinner.
     */
    private void getCollegeData(String cityId){
        // Cleared up front, so a failed fetch leaves the college spinner's next adapter empty
        // rather than showing the previous city's list.
        collegeArr = new ArrayList<>();
        spinKitView.setVisibility(View.VISIBLE);
        RxJavaService service =  ServiceFactory.createRetrofitService(RxJavaService.class, "https://203.0.113.10/backend/web/v1/");
        service.getCollegeList(sessionManager.getDataByKey("id"), cityId, ElreRoApp.getEncryptedUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public final void onCompleted() {
                        spinKitView.setVisibility(View.GONE);
                    }
                    @Override
                    public final void onError(Throwable e) {
                        spinKitView.setVisibility(View.GONE);
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            Response<?> response = exception.response();
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.e("Error ", ""+jObjError.optString("message"));
                                UIHelper.showSnackNormally(mContext, toolbar, jObjError.optString("message"));
                            }
                            catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public final void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optString("status").equalsIgnoreCase("Success")) {
                                collegeJson = object.optJSONArray("college");
                                collegeArr = new ArrayList<>();
                                for(int i =0;i<collegeJson.length();i++){
                                    JSONObject json = collegeJson.getJSONObject(i);
                                    collegeArr.add(json.getString("name"));
                                }
                                // "Other" is added last. With 3 colleges, positions 0 to 2 map to
                                // collegeJson and position 3 is "Other", so getCollegeId is never
                                // asked for an index past the array.
                                collegeArr.add("Other");
                                setSpinnerAdapterForCollege();
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            UIHelper.showSnackNormally(mContext, toolbar, "Parsing error!, please check API");
                        }
                    }
                });
    }

    /**
     * The listeners are added after setSelection, but a Spinner reports its current selection once
     * it lays out. So courseID and cityID are set and the first college fetch runs without user
     * action.
     */
    void setSpinnerAdapter() {
        spCourse.setAdapter(new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, coursesArr));
        // Keeps the first entry selected when courseName is null or matches no name.
        selectSpinnerValue(spCourse, courseName);

        spCity.setAdapter(new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, cityArr));
        selectSpinnerValue(spCity, cityName);

        spCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // Each city change starts a new college fetch and replaces collegeArr.
                getCollegeData(cityID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

   /**
    * Called only after a successful college fetch, so collegeArr and collegeJson describe the same
    * city.
    */
   void setSpinnerAdapterForCollege() {
        spCollege.setAdapter(new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_dropdown_item, collegeArr));
         selectSpinnerValue(spCollege, collegeName);
       spCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // the last entry is "Other", which asks for a typed college name
               if(collegeArr.size() -1 ==position){
                   // The update click checks for this "0" flag.
                   collegeID ="0";
                   tiCollegeName.setVisibility(View.VISIBLE);
                   Log.e("collegeID",""+collegeID);
               }
               else {
                   collegeID = getCollegeId(position);
                   Log.e("collegeID",""+collegeID);
                   tiCollegeName.setVisibility(View.GONE);
               }
           }
           @Override
           public void onNothingSelected(AdapterView<?> parent) {
           }
       });
   }

    /**
     * Maps a course spinner position to its id through coursesJson. Returns "" if the entry or key
     * is missing.
     */
    private String getCourseId(int position){
        String id = "";
        try {
             id = coursesJson.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  id;
    }

    /**
     * Same mapping as getCourseId, but for cityJson.
     */
    private String getCityId(int position){
        String id = "";
        try {
            id = cityJson.getJSONObject(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  id;
    }

    /**
     * Returns "" when the college entry has no "id" key or cannot be read.
     */
    private String getCollegeId(int position){
        String id = "";
        try {
            JSONObject json = collegeJson.getJSONObject(position);
            if(json.has("id")){
                id = json.optString("id");
            }
            else {
                Log.e("not found","not fpumds");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  id;
    }

    /**
     * A non-empty avatar_id is parsed as an index into Constants.imageId. Otherwise the picture at
     * url is loaded with a placeholder, and its original data is cached on disk. The two drawable
     * calls differ only in passing the theme on Lollipop and later.
     */
    void setProfileImage() {
        if (!avatar_id.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivProfile.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)], mContext.getTheme()));

            } else {
                ivProfile.setImageDrawable(getResources().getDrawable(Constants.imageId[Integer.parseInt(avatar_id)]));

            }
        } else {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_event_placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivProfile);
        }
    }


    /**
     * Receives the avatar screen's choice. The IMAGE extra is the picture itself, and
     * "isForAvatar" says how to read it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an IMAGE extra is ignored and leaves the receiver registered.
            if (intent.hasExtra(Constants.IMAGE)) {
                String imagePath = intent.getStringExtra(Constants.IMAGE);
                isForAvatar = intent.getBooleanExtra("isForAvatar", false);
                refreshData(imagePath, isForAvatar);
            }
        }
    };

    /**
     * Selects the first item whose text equals myString exactly, with case counted. A null or
     * unmatched value leaves the selection as it was.
     */
    private void selectSpinnerValue(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(myString)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Stores the choice for the next update and shows a preview: a bundled drawable for an avatar
     * index, or a decoded bitmap for a file path.
     */
    private void refreshData(String imagePath, boolean isForAvatar) {
        selectedImage = imagePath;
        if (isForAvatar) {
            // An empty value changes no preview, but selectedImage is still set to it.
            if (!imagePath.isEmpty())
                ivProfile.setImageDrawable(ContextCompat.getDrawable(ivProfile.getContext()
                        , Constants.imageId[Integer.parseInt(imagePath)]));
        } else {
            if (!imagePath.isEmpty()) {
                File imgFile = new File(imagePath);
                // If the file is missing, no preview is shown, but the path is still kept for the
                // upload.
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                    ivProfile.setImageBitmap(myBitmap);
                }
            }
        }
        // The receiver handles one choice per registration, and the next picture tap registers it
        // again.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
    }
}
