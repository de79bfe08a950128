/*
 * Wraps one SharedPreferences file that holds the login flag, user details, and test and progress
 * values. createLoginSession sets the flag and writes the details. logoutUser wipes the file but
 * keeps email and username. The other methods read or write single keys, and missing keys return
 * "", false, -1 or a caller's default. Writes go through the shared editor field or a fresh
 * pref.edit(), and each is flushed with commit, which is synchronous.
 */
package com.elrero.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.elrero.ElreRoApp;
import com.elrero.R;
import com.elrero.model.QuestionsAnswerModel;

import java.util.HashMap;

/**
 * General class for manage preferences for whole application.
 */
public class SessionManager {

    /**
     * This field is static, so each new instance replaces it with its application context for all
     * instances.
     */
    public static Context _context;
    public static final String COLLEGE = "college";
    public static final String COLLEGE_NAME = "collegeName";
    public static final String KEY_USERNAME = "username";
    public static final String AVATAR_ID = "avatar_id";
    public static final String ENTERED_TEST = "entered_img";
    public static final String QUESTIONS_ANSWER = "questions_answers";
    public static final String DATE = "date";
    public static final String NOTIFICATION = "is_noti";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_UID = "id";
    public static final String IS_SOCIAL_LOGIN = "is_social_login";


    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    public static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_IS_REGISTERED = "is_register";

    public static final String KEY_IMAGE = "image";

    public static final String COURSE = "course";
    public static final String CITY = "city";

    public SessionManager(Context context) {
        this._context = context.getApplicationContext();
        // The file name comes from the app_name string resource, so changing that string points
        // every call at a different, empty file.
        String PREF_NAME = _context.getResources().getString(R.string.app_name);
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor is reused, and puts made through it pile up until the next commit.
        editor = pref.edit();
    }

    public void createLoginSession(HashMap<String, String> userDetail) {
        // The flag goes on the shared editor first, so the commit inside storeUserDetail writes it
        // together with the details.
        editor.putBoolean(IS_LOGIN, true);
        storeUserDetail(userDetail);
        editor.commit();
    }

    public boolean isLoggedIn() {
        // Returns false when the flag was never written or was cleared by logoutUser.
        return pref.contains(IS_LOGIN) && pref.getBoolean(IS_LOGIN, false);
    }

    public String getDataByKey(String Key) {
        return getDataByKey(Key, "");
    }

    public String getDataByKey(String Key, String DefaultValue) {
        String returnValue;
        // If the key holds a non-string value, getString throws ClassCastException instead of
        // returning the default.
        if (pref.contains(Key)) {
            returnValue = pref.getString(Key, DefaultValue);
        } else {
            returnValue = DefaultValue;
        }
        return returnValue;
    }

    public void setNotification(String is_notification) {
        pref.edit().putString(NOTIFICATION, is_notification).commit();
    }

    public String getNotification() {
        return pref.getString(NOTIFICATION, "");
    }

    /**
     * The boxed result is never null; a missing key yields the given default.
     */
    public Boolean getDataByKey(String Key, boolean DefaultValue) {
        boolean returnValue;
        if (pref.contains(Key)) {
            returnValue = pref.getBoolean(Key, DefaultValue);
        } else {
            returnValue = DefaultValue;
        }
        return returnValue;
    }


    public void enteredInTest(String enter) {
        pref.edit().putString(ENTERED_TEST, enter).commit();
    }

    public String inTest() {
        return pref.getString(ENTERED_TEST, "");
    }

    /**
     * @param userDetails is put in shared preference.
     */
    public void storeUserDetail(HashMap<String, String> userDetails) {
        // Every key is written even when it is absent from the map, and putString with a null
        // value removes that key.
        editor.putString(KEY_UID, userDetails.get(KEY_UID));
        editor.putString(KEY_EMAIL, userDetails.get(KEY_EMAIL));
        editor.putString(KEY_USERNAME, userDetails.get(KEY_USERNAME));
        editor.putString(KEY_IMAGE, userDetails.get(KEY_IMAGE));

        editor.putString(IS_SOCIAL_LOGIN, userDetails.get(IS_SOCIAL_LOGIN));
        editor.putString(NOTIFICATION, userDetails.get(NOTIFICATION));
        editor.putString(AVATAR_ID, userDetails.get(AVATAR_ID));
        editor.putString(COLLEGE_NAME, userDetails.get(COLLEGE_NAME));
        editor.putString(COURSE, userDetails.get(COURSE));
        editor.putString(CITY, userDetails.get(CITY));


        editor.commit();
        // The id is also handed to ElreRoApp after the commit.
        ElreRoApp.setEncryptedUserid(userDetails.get("id"));


    }

    public void logoutUser() {
        // Email and username are read before the wipe and written back afterward. After logout
        // only they remain, and isLoggedIn returns false.
        String emailId = pref.getString(KEY_EMAIL, "");
        String userName = pref.getString(KEY_USERNAME, "");
        editor.clear();
        editor.commit();
        editor.putString(KEY_EMAIL, emailId);
        editor.putString(KEY_USERNAME, userName);
        editor.commit();

        // This also logs out of the Facebook login SDK.
        LoginManager.getInstance().logOut();

        ElreRoApp.ClearEncryptedId();
    }

    /**
     * The time and progress keys are instance fields rather than the public constants above.
     */
    String time = "Time";

    String progress = "Progress";

    public void setTime(String t) {
        pref.edit().putString(time, t).commit();
    }

    public String getTime() {
        return pref.getString(time, "");
    }

    public void setQuestionAnwers(QuestionsAnswerModel questionAnwersObject) {
        // Replaces the shared editor field with a fresh editor before writing.
        editor = pref.edit();
        Gson gson = new Gson();
        // The object is stored as a Gson JSON string under QUESTIONS_ANSWER.
        String json = gson.toJson(questionAnwersObject);
        editor.putString(QUESTIONS_ANSWER, json);
        editor.commit();
    }

    public void setDate(String d) {
        pref.edit().putString(DATE, d).commit();
    }

    public String getDate() {
        return pref.getString(DATE, "");
    }

    public QuestionsAnswerModel getQuestionAnswers() {
        Gson gson = new Gson();
        String json = pref.getString(QUESTIONS_ANSWER, "");
        // With nothing stored, json is "" and Gson returns null, so callers must handle a null
        // result.
        QuestionsAnswerModel obj = gson.fromJson(json, QuestionsAnswerModel.class);
        return obj;
    }

    public void storeKey(String key, String Value) {
        editor.putString(key, Value);
        editor.commit();
    }

    public void storeKey(String key, boolean Value) {
        editor.putBoolean(key, Value);
        editor.commit();
    }

    public void setProgress(int p) {
        pref.edit().putInt(progress, p).commit();
    }

    public int getProgress() {
        // Returns -1 when no progress has been stored.
        return pref.getInt(progress, -1);
    }
}
