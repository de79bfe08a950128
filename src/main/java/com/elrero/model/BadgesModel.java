/*
 * Plain holder for one badge's id, name, description and image, filled through setters; the id can
 * be set but has no getter here.
 */
package com.elrero.model;

public class BadgesModel {

    int id;
    String name;
    String description;
    String image;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
