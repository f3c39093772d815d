package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.core.models.GTPlaceModel;

public class FlightPlace
        extends GTPlaceModel {

    public String airPortName;

    /** The city: each FlightPlace is built from an airport's city, and name is left unset. */
    @Override
    public String getDisplayString() {
        return cityName;
    }

    /**
     * Comma-separated city name, country name and code.
     */
    public String getDisplayGroup() {
        // For example "Hanoi", "Vietnam" and "HAN" give "Hanoi,Vietnam,HAN", with no spaces.
        return this.cityName +","+ countryName +","+ this.code;
    }
}
