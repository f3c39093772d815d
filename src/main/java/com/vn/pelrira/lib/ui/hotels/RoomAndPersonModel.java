package com.vn.pelrira.lib.ui.hotels;

import java.util.List;

/**
 * One row of the hotel room/guest picker, all counts as text. type "" is a room (adult and child
 * counts, title = room number), "1" is the age row of one child of the room above
 * (ageChildrens), "3" is the footer. childAgeLists carries the ages of a room in the search
 * request.
 */
public class RoomAndPersonModel {
    private String adult;
    private String child;
    private String type;
    private String title;
    private String ageChildrens;
    public List<ChildAgeList> childAgeLists;

    public RoomAndPersonModel() {
    }

    public RoomAndPersonModel(String adult, String child, String type, String title, String ageChildrens) {
        this.adult = adult;
        this.child = child;
        this.type = type;
        this.title = title;
        this.ageChildrens = ageChildrens;
    }

    public RoomAndPersonModel(RoomAndPersonModel other) {
        this(other.adult, other.child, other.type, other.title, other.ageChildrens);
        this.childAgeLists = other.childAgeLists;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAgeChildrens() {
        return ageChildrens;
    }

    public void setAgeChildrens(String ageChildrens) {
        this.ageChildrens = ageChildrens;
    }

    public List<ChildAgeList> getChildAgeLists() {
        return childAgeLists;
    }

    public void setChildAgeLists(List<ChildAgeList> childAgeLists) {
        this.childAgeLists = childAgeLists;
    }
}
