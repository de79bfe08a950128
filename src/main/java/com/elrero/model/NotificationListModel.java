/*
 * Flat record holding three groups of fields side by side, prefixed notification_, badge_ and
 * event_, next to an id and the type text. Most fields have setters; getters exist only for the
 * type, the notification title and description, the badge image and points, and the event name.
 * Point values and notification_id are strings, while the other ids are ints.
 */
package com.elrero.model;

/**
 * One row of the notification list (notification/list): an admin notification, a badge earned
 * or an event, told apart by type.
 */
public class NotificationListModel {

    int id;
    /**
     * Kept as given; nothing in this class checks it against which group of fields is filled.
     */
    String type;
    String notification_id;
    String notification_title;
    String notification_description;
    int badge_id;
    String badge_name;
    String badge_description;
    String badge_image;
    /**
     * Held as text like event_registration_points, so a caller that needs a number has to parse
     * it.
     */
    String badge_on_points;
    int event_id;
    String event_name;
    String event_registration_points;

    /**
     * Id fields have setters only; the row id cannot be read back through this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_description() {
        return notification_description;
    }

    public void setNotification_description(String notification_description) {
        this.notification_description = notification_description;
    }

    public void setBadge_id(int badge_id) {
        this.badge_id = badge_id;
    }

    public void setBadge_name(String badge_name) {
        this.badge_name = badge_name;
    }

    public void setBadge_description(String badge_description) {
        this.badge_description = badge_description;
    }

    public String getBadge_image() {
        return badge_image;
    }

    public void setBadge_image(String badge_image) {
        this.badge_image = badge_image;
    }

    public String getBadge_on_points() {
        return badge_on_points;
    }

    public void setBadge_on_points(String badge_on_points) {
        this.badge_on_points = badge_on_points;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setEvent_registration_points(String event_registration_points) {
        this.event_registration_points = event_registration_points;
    }
}
