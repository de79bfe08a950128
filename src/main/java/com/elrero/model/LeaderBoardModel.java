/*
 * One leaderboard entry with a getter and a setter for every field. CollegeLeaderBoardAdapter
 * reads rank, college and points from it.
 */
package com.elrero.model;

public class LeaderBoardModel {

    int id;
    /**
     * Kept as an int; the adapter turns it into text and pads single digits to two.
     */
    int rank;
    String name;
    /**
     * Points are text and go to setText in the adapter as they are, so any formatting comes from
     * whoever fills this field.
     */
    String points;
    String college;
    String image;
    String avatar_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }
}
