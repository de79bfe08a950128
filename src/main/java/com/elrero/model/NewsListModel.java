/*
 * Gson mapping of a news page: each field is tied to its JSON key by SerializedName, so Java names
 * can differ, as short_description becomes shortDescription. Only getters exist, and a missing key
 * leaves its field null.
 */
package com.elrero.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of news (news/list); islast is "y" on the last page.
 */
public class NewsListModel {

    @SerializedName("News")
    ArrayList<News> news;
    @SerializedName("islast")
    String islast;

    public ArrayList<News> getNews() {
        return news;
    }

    /**
     * Raw text, so callers compare it as a string rather than reading it as a boolean.
     */
    public String getIslast() {
        return islast;
    }

    public static class News {
        @SerializedName("image")
        String image;
        @SerializedName("title")
        String title;
        @SerializedName("short_description")
        String shortDescription;
        @SerializedName("link")
        String link;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getLink() {
            return link;
        }
    }
}
