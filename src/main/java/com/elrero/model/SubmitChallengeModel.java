package com.elrero.model;

import java.util.ArrayList;

/**
 * Read-only result holding updated user stats and a wrapper around a list of badges, each with a
 * name and image. Unlike QuestionsAnswerModel it is not Serializable, so it cannot be put into a
 * Bundle as it stands.
 */
public class SubmitChallengeModel {

    private Userinfo userinfo;
    private BadgeInfo badgeInfo;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public BadgeInfo getBadgeInfo() {
        return badgeInfo;
    }

    public static class Userinfo {

        private int remainingAttempt;
        private int toatl_point;
        private int rank;

        public int getRemainingAttempt() {
            return remainingAttempt;
        }

        public int getToatl_point() {
            return toatl_point;
        }

        public int getRank() {
            return rank;
        }
    }

    public static class BadgeInfo {

        /**
         * Null when nothing fills it; no empty list is created here.
         */
        private ArrayList<Badge> badge;

        public ArrayList<Badge> getBadge() {
            return badge;
        }
    }

    public static class Badge {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
