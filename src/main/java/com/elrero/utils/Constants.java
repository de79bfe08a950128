/*
 * Holds the string keys shared across the app and the bundled avatar pictures. The keys cover tab
 * names, extra keys for ids and objects, markers of which screen a flow came from, and
 * notification type names. TAB_DASHBOARD and FROM_DASHBOARD hold the same text "dashboard".
 */
package com.elrero.utils;

import com.elrero.R;

public class Constants {

    public static String TAB_DASHBOARD = "dashboard";
    public static String TAB_EVENTS = "events";
    public static String TAB_LEADERBOARD = "leader_board";
    public static String TAB_INVITE_FRIEND = "invite_friend";
    public static String TAB_SCAN_QR = "scan_qr";
    public static String TAB_SETTINGS = "settings";
    public static String TAB_CONTACT_US = "contact_us";

    public static String REFERENCE = "reference";
    public static String USER_ID = "id";

    public static String FROM_CONTACT_US = "Contact us";
    public static String FROM_INSTRUCTIONS = "Instructions";
    public static String FROM_HELP = "Help";
    public static String FROM_MY_EVENTS = "myEvents";
    public static String FROM_ALL_EVENTS = "allEvents";
    public static String FROM_SOCIAL_LOGIN = "socialLogin";
    public static String FROM_REGISTRATION = "registration";
    public static String FROM_POINT_INFO = "Point information";

    public static String EVENT_OBJ = "eventModel";
    public static String CITY_ID = "cityId";
    public static String CITY_NAME = "cityName";
    public static String COLLEGE_ID = "collegeId";
    public static String COURSE_ID = "courseId";
    public static String IMAGE="image";

    public static String AVATAR_ID ="avatar_id" ;

    public static String FROM_DASHBOARD = "dashboard";
    public static String FROM_NAVIGATION = "navigation";


    public static String ADMIN_NOTIFICATION ="adminnotification";
    public static String IN_BADGE_NOTIFICATION ="in_badge";
    public static String EVENT_NOTIFICATION ="eventnotification";

    /**
     * Avatar drawables indexed by a parsed avatar_id, as Dialogs does. Index 0 is avatar_1 and 11
     * is avatar_12, so valid ids run from 0 to 11, and the array order decides which picture each
     * id means.
     */
    public static Integer[] imageId = {

            R.drawable.avatar_1,
            R.drawable.avatar_2,
            R.drawable.avatar_3,
            R.drawable.avatar_4,
            R.drawable.avatar_5,
            R.drawable.avatar_6,
            R.drawable.avatar_7,
            R.drawable.avatar_8,
            R.drawable.avatar_9,
            R.drawable.avatar_10,
            R.drawable.avatar_11,
            R.drawable.avatar_12,

    };

}
