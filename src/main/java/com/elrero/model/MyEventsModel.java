/*
 * Event record with name, address, link, start and end dates, description and image, all held as
 * strings and set through setters. It is Serializable, so it can be put into an Intent extra or
 * Bundle. AllEventsAdapter shows the name, address, start date and image and hands the whole
 * object to its click listener.
 */
package com.elrero.model;

import java.io.Serializable;

public class MyEventsModel implements Serializable {

    private String id;
    private String name;
    private String address;
    private String url;
    /**
     * Dates are plain strings, shown as stored with no parsing.
     */
    private String startDate;
    private String endDate;
    private String description;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
