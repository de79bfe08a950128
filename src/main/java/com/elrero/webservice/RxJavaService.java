/*
 * Declares the backend calls for Retrofit. Each method posts to a path relative to the base URL
 * and returns an RxJava Observable that sends the request when it is subscribed. Form-encoded
 * methods send plain fields, and multipart ones send RequestBody parts plus a file part. Most
 * calls return the raw ResponseBody for the caller to parse; news, dashboard, question and submit
 * calls are parsed into model classes by the Gson converter that ServiceFactory adds. Every call
 * sends an encrypted_id field.
 */
package com.elrero.webservice;

import com.elrero.model.DashBoardModel;
import com.elrero.model.NewsListModel;
import com.elrero.model.QuestionsAnswerModel;
import com.elrero.model.SubmitChallengeModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface RxJavaService {

    /**
     * user_id is an int here, while most other calls take it as a String; as form fields, both
     * reach the server as text.
     */
    @FormUrlEncoded
    @POST("user/check-email")
    Observable<ResponseBody> checkEmail(@Field("user_id") int userId, @Field("email") String email,
                                        @Field("encrypted_id") String encryptedId);

    @Multipart
    @POST("user/register")
    Observable<ResponseBody> registerUser(@Part("email") RequestBody email, @Part("name") RequestBody name,
                                          @Part("password") RequestBody password, @Part("device_token") RequestBody deviceToken,
                                          @Part("device_type") RequestBody deviceType, @Part("avatar_id") RequestBody avatarId,
                                          @Part("course_id") RequestBody courseId, @Part("college_id") RequestBody collegeId,
                                          @Part("city_id") RequestBody cityId, @Part("other_college") RequestBody otherCollege,
                                          @Part("encrypted_id") RequestBody encryptedId, @Part MultipartBody.Part image);

    /**
     * login, checkSocialLogin and socialLogin all send device_token and device_type along with the
     * credentials.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> login(@Field("email") String email, @Field("password") String password,
                                   @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                   @Field("encrypted_id") String encryptedId);

    /**
     * Sends only the social account's identity and email; socialLogin below also carries name,
     * image, city, college and course, all as Strings.
     */
    @FormUrlEncoded
    @POST("user/check-social-login")
    Observable<ResponseBody> checkSocialLogin(@Field("login_type") String loginType, @Field("social_id") String socialId,
                                              @Field("email") String email, @Field("device_token") String deviceToken,
                                              @Field("device_type") String deviceType, @Field("encrypted_id") String encryptedId);

    @FormUrlEncoded
    @POST("user/social-login")
    Observable<ResponseBody> socialLogin(@Field("login_type") String loginType, @Field("social_id") String socialId,
                                         @Field("email") String email, @Field("name") String name,
                                         @Field("image") String image, @Field("city_id") String cityId,
                                         @Field("college_id") String collegeId, @Field("course_id") String courseId,
                                         @Field("other_college") String otherCollege, @Field("device_token") String deviceToken,
                                         @Field("device_type") String deviceType, @Field("encrypted_id") String encryptedId);

    /**
     * Both passwords go as separate fields; user_id is a String here, unlike in checkEmail.
     */
    @FormUrlEncoded
    @POST("user/change-password")
    Observable<ResponseBody> changePassword(@Field("user_id") String userId, @Field("old_password") String oldPassword,
                                            @Field("new_password") String newPassword, @Field("encrypted_id") String encryptedId);

    /**
     * Takes only the caller's user_id.
     */
    @FormUrlEncoded
    @POST("master/data")
    Observable<ResponseBody> getData(@Field("user_id") String userId, @Field("encrypted_id") String encryptedId);

    /**
     * Filtered by city_id, which is sent as a String.
     */
    @FormUrlEncoded
    @POST("master/college-list")
    Observable<ResponseBody> getCollegeList(@Field("user_id") String userId, @Field("city_id") String cityId,
                                            @Field("encrypted_id") String encryptedId);

    /**
     * start and limit page through the list and are sent as String fields. The body is parsed
     * directly into NewsListModel, where the similar paged list calls below return a raw
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsListModel> newsList(@Field("user_id") String userId, @Field("start") String start,
                                       @Field("limit") String limit, @Field("encrypted_id") String encryptedId);

    /**
     * Uses the same start/limit paging as newsList, but returns a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("notification/list")
    Observable<ResponseBody> notificationList(@Field("user_id") String userId, @Field("start") String start,
                                              @Field("limit") String limit, @Field("encrypted_id") String encryptedId);

    /**
     * is_notification is sent as a String field.
     */
    @FormUrlEncoded
    @POST("user/update-notification")
    Observable<ResponseBody> updateProfileNotif(@Field("user_id") String userId, @Field("is_notification") String isNotification,
                                                @Field("encrypted_id") String encryptedId);

    /**
     * Shares most parts with registerUser and adds user_id, but in a different order: image comes
     * before avatar_id and encrypted_id. Arguments therefore can't be copied across from a
     * registerUser call.
     */
    @Multipart
    @POST("user/update-profile")
    Observable<ResponseBody> updateProfile(@Part("user_id") RequestBody userId, @Part("email") RequestBody email,
                                           @Part("password") RequestBody password, @Part("name") RequestBody name,
                                           @Part("course_id") RequestBody courseId, @Part("city_id") RequestBody cityId,
                                           @Part("other_college") RequestBody otherCollege, @Part("college_id") RequestBody collegeId,
                                           @Part MultipartBody.Part image, @Part("avatar_id") RequestBody avatarId,
                                           @Part("encrypted_id") RequestBody encryptedId);

    /**
     * The body is parsed into DashBoardModel.
     */
    @FormUrlEncoded
    @POST("dashboard/details")
    Observable<DashBoardModel> dashBoardDetails(@Field("user_id") String userId, @Field("encrypted_id") String encryptedId);

    /**
     * user_id and profile_id are sent as two separate fields.
     */
    @FormUrlEncoded
    @POST("user/profile")
    Observable<ResponseBody> getMyProfile(@Field("user_id") String userId, @Field("profile_id") String profileId,
                                          @Field("encrypted_id") String encryptedId);

    /**
     * Adds type and skill_id to the start/limit paging.
     */
    @FormUrlEncoded
    @POST("leaderboard/list")
    Observable<ResponseBody> leaderBoard(@Field("user_id") String userId, @Field("start") String start,
                                         @Field("limit") String limit, @Field("type") String type,
                                         @Field("skill_id") String skillId, @Field("encrypted_id") String encryptedId);

    /**
     * allEvents and myEvents take identical fields and differ only by path.
     */
    @FormUrlEncoded
    @POST("event/all")
    Observable<ResponseBody> allEvents(@Field("user_id") String userId, @Field("start") String start,
                                       @Field("limit") String limit, @Field("encrypted_id") String encryptedId);

    @FormUrlEncoded
    @POST("event/my")
    Observable<ResponseBody> myEvents(@Field("user_id") String userId, @Field("start") String start,
                                      @Field("limit") String limit, @Field("encrypted_id") String encryptedId);

    /**
     * type is sent as given, as a String field.
     */
    @FormUrlEncoded
    @POST("user/share")
    Observable<ResponseBody> share_invite_fb(@Field("user_id") String userId, @Field("type") String type,
                                             @Field("encrypted_id") String encryptedId);

    /**
     * The challenge and practice question calls differ only by path and both parse into
     * QuestionsAnswerModel.
     */
    @FormUrlEncoded
    @POST("challenge/questions")
    Observable<QuestionsAnswerModel> questions_answer(@Field("user_id") String userId, @Field("encrypted_id") String encryptedId);

    @FormUrlEncoded
    @POST("practice/questions")
    Observable<QuestionsAnswerModel> practiceQuestions_answer(@Field("user_id") String userId,
                                                             @Field("encrypted_id") String encryptedId);

    /**
     * option_id, question_id and status are ints and go as decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("challenge/submit")
    Observable<SubmitChallengeModel> submitAnswer(@Field("user_id") String userId, @Field("option_id") int optionId,
                                                  @Field("question_id") int questionId, @Field("status") int status,
                                                  @Field("encrypted_id") String encryptedId);

    /**
     * Same fields as submitAnswer on the practice path, parsed into the same SubmitChallengeModel.
     */
    @FormUrlEncoded
    @POST("practice/submit")
    Observable<SubmitChallengeModel> submitPracticeAnswer(@Field("user_id") String userId, @Field("option_id") int optionId,
                                                          @Field("question_id") int questionId, @Field("status") int status,
                                                          @Field("encrypted_id") String encryptedId);
}
