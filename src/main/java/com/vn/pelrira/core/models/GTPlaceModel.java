/*
 * Airport or city place with code, name, country code and map coordinates. The constructors
 * default the country to "vn", and the static factories return three fixed airports.
 */
package com.vn.pelrira.core.models;

public class GTPlaceModel {

    public GTPlaceModel(){
        countryCode = "vn";
    }

    public GTPlaceModel(String code, String name){
        countryCode = "vn";
        this.code = code;
        this.name = name;
    }

    /**
     * The third argument is stored in countryCode, not countryName, and no default is applied, so
     * passing null here makes isVietNamePlace return true.
     */
    public GTPlaceModel(String code, String name ,String countryName){
        this.code = code;
        this.name = name;
        this.countryCode = countryName;
    }

    /**
     * The factories use uppercase country codes while the constructors use "vn"; isVietNamePlace
     * ignores case, so both match.
     */
    public static GTPlaceModel getSNGAirport(){
        GTPlaceModel model = new GTPlaceModel();
        model.code = "SGN";
        model.name = "Ho Chi Minh";
        model.countryCode = "VN";
        return model;
    }
    public static GTPlaceModel getHANAirport(){
        GTPlaceModel model = new GTPlaceModel();
        model.code = "HAN";
        model.name = "Ha Noi";
        model.countryCode = "VN";
        return model;
    }
    public static GTPlaceModel getSGAirport(){
        GTPlaceModel model = new GTPlaceModel();
        model.code = "SIN";
        model.name = "Singapore";
        model.countryCode = "SG";
        return model;
    }

    public String code;

    public String name;
    public String searchType = "CITY";
    public String countryCode;
    public double latitude;

    public double longitude;

    public String displayCode;

    public String displayName;

    public String countryName;

    public String cityName;

    public String cityCode;

    public String description;

    public String address;

    public String supplier;

    /**
     * A missing countryCode counts as Vietnamese.
     */
    public boolean isVietNamePlace(){
        if(countryCode == null) return true;
        return countryCode.equalsIgnoreCase("vn");
    }
    /**
     * Reads displayName and countryName, which no constructor or factory here fills in;
     * getDisplayString uses name instead.
     */
    @Override
    public String toString(){
        return displayName+" (" + code +"), " + countryName;
    }

    public String getDisplayString(){
        return name;
    }
}
