package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.core.models.GTPlaceModel;

public class FlightPlace
        extends GTPlaceModel {

    public String airPortName;

    @Override
    public String getDisplayString() {
        return super.getDisplayString();
    }

    /**
     * Comma-separated city name, country name and code.
     */
    public String getDisplayGroup() {
        // For example "Hanoi", "Vietnam" and "HAN" give "Hanoi,Vietnam,HAN", with no spaces.
        return this.cityName +","+ countryName +","+ this.code;
    }
}
