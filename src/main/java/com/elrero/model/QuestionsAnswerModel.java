/*
 * Read-only tree of user stats, a question list and a list of attempts, plus a total question
 * count. The outer class and all three nested classes are Serializable and the list fields are
 * ArrayLists, so the whole tree can be written to a Bundle or Intent extra. A new nested type
 * added here must implement Serializable too, or writing the tree throws NotSerializableException.
 */
package com.elrero.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionsAnswerModel implements Serializable {

    private Userinfo userinfo;
    private int totalQuestions;
    /**
     * Each question carries a title, four option texts, an int answer, and image and audio file
     * text.
     */
    private ArrayList<Question> question;
    /**
     * Each attempt links a question id to an option id with an int status.
     */
    private ArrayList<TodayAttempt> todayAttempt;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public ArrayList<Question> getQuestion() {
        return question;
    }

    public ArrayList<TodayAttempt> getTodayAttempt() {
        return todayAttempt;
    }

    /**
     * Stats of the user: remaining attempts, total points, rank, correct attempts and image text,
     * all with getters only.
     */
    public static class Userinfo implements Serializable {

        private int remainingAttempt;
        private int toatl_point;
        private int rank;
        private int correctAttempts;
        private String image;

        public int getRemainingAttempt() {
            return remainingAttempt;
        }

        public int getToatl_point() {
            return toatl_point;
        }

        public int getRank() {
            return rank;
        }

        public int getCorrectAttempts() {
            return correctAttempts;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Question implements Serializable {

        private int id;
        private String type;
        private String skillName;
        private String title;
        private String option1;
        private String option2;
        private String option3;
        private String option4;
        private int answer;
        private String image;
        private String audioFile;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getSkillName() {
            return skillName;
        }

        public String getTitle() {
            return title;
        }

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getOption3() {
            return option3;
        }

        public String getOption4() {
            return option4;
        }

        public int getAnswer() {
            return answer;
        }

        public String getImage() {
            return image;
        }

        public String getAudioFile() {
            return audioFile;
        }
    }

    public static class TodayAttempt implements Serializable {

        private int questionId;
        private int optionId;
        private int status;

        public int getQuestionId() {
            return questionId;
        }

        public int getOptionId() {
            return optionId;
        }

        public int getStatus() {
            return status;
        }
    }
}
