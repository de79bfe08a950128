/*
 * Gson maps the response onto these fields: the nested object under the key Userinfo by its
 * SerializedName, and every other field by its own name under Gson's default naming. There are
 * only getters, so values come from deserialization; absent numbers stay 0 and absent objects or
 * lists stay null.
 */
package com.elrero.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dashboard details of the user (dashboard/details); times are in seconds.
 */
public class DashBoardModel {

    /**
     * The capital key must match the response exactly, because Gson matches keys case-sensitively.
     */
    @SerializedName("Userinfo")
    Userinfo userinfo;
    int current_time;
    int startTime;
    int endTime;
    int diff;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public int getCurrent_time() {
        return current_time;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getDiff() {
        return diff;
    }

    /**
     * Counters, rank, name, coins and earned badges of the user; badge stays null when the
     * response leaves it out.
     */
    public static class Userinfo {
        int remainingAttempt;
        int remainingQuestion;
        int totalcorrectAttempt;
        int attempts;
        int rank;
        String name;
        int coins;
        List<Badge> badge;

        public int getRemainingAttempt() {
            return remainingAttempt;
        }

        public int getRemainingQuestion() {
            return remainingQuestion;
        }

        public int getTotalcorrectAttempt() {
            return totalcorrectAttempt;
        }

        public int getAttempts() {
            return attempts;
        }

        public int getRank() {
            return rank;
        }

        public String getName() {
            return name;
        }

        public int getCoins() {
            return coins;
        }

        public List<Badge> getBadge() {
            return badge;
        }
    }

    public static class Badge {
        String name;
        String description;
        String image;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
