/*
 * Holds profile values as static state, so every instance and every caller share one copy for the
 * whole process. Because the state is static, a value set anywhere is seen everywhere until it is
 * changed. Although the class implements Serializable, Java serialization skips static fields, so
 * a serialized instance carries none of these values. Each field has a static getter and setter.
 */
package com.elrero.model;

import java.io.Serializable;

public class CompleteProfileModel implements Serializable{

    static String course;
    static String college;
    static String city;
    static String image_url;

    static String password;
    static String name;
    static String email_id;
    /**
     * Unlike the other strings, which start as null, this starts empty, so getAvatar_id returns ""
     * before any set.
     */
    static String avatar_id = "";
    static String image;
    /**
     * This is false until it is set.
     */
    static boolean isProfileDone;
    static String type_id;
    static String fullName;

    public static String getFullName() {
        return fullName;
    }

    public static void setFullName(String fullName) {
        CompleteProfileModel.fullName = fullName;
    }

    public static String getType_id() {
        return type_id;
    }

    public static void setType_id(String type_id) {
        CompleteProfileModel.type_id = type_id;
    }

    public static String getImage_url() {
        return image_url;
    }

    public static void setImage_url(String image_url) {
        CompleteProfileModel.image_url = image_url;
    }

    /**
     * This setter and setProfileDone both write the same field.
     */
    public static void setIsProfileDone(boolean isProfileDone) {
        CompleteProfileModel.isProfileDone = isProfileDone;
    }

    public static boolean isProfileDone() {
        return isProfileDone;
    }

    public static void setProfileDone(boolean profileDone) {
        isProfileDone = profileDone;
    }

    public static String getEmail_id() {
        return email_id;
    }

    public static void setEmail_id(String email_id) {
        CompleteProfileModel.email_id = email_id;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        CompleteProfileModel.name = name;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        CompleteProfileModel.password = password;
    }

    public static String getAvatar_id() {
        return avatar_id;
    }

    public static void setAvatar_id(String avatar_id) {
        CompleteProfileModel.avatar_id = avatar_id;
    }

    public static String getCourse() {
        return course;
    }

    public static void setCourse(String course) {
        CompleteProfileModel.course = course;
    }

    public static String getCollege() {
        return college;
    }

    public static void setCollege(String college) {
        CompleteProfileModel.college = college;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        CompleteProfileModel.city = city;
    }

    public static String getImage() {
        return image;
    }

    public static void setImage(String image) {
        CompleteProfileModel.image = image;
    }
}
