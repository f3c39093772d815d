/*
 * Plain holder for a direction with its osiCode and tourCode; the fields are public, and the
 * getters and setters read or write them directly with no checks.
 */
package com.vn.pelrira.gtdflight.model;

public class GTOsiCode {
    public String direction;
    public String osiCode;
    public String tourCode;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOsiCode() {
        return osiCode;
    }

    public void setOsiCode(String osiCode) {
        this.osiCode = osiCode;
    }

    public String getTourCode() {
        return tourCode;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }
}
