/*
 * Country entry mapped by Gson from the code, name and dial_code keys. toString shows only the
 * name, and getVNCountry builds a fixed Viet Nam entry with its dial code.
 */
package com.vn.pelrira.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCountry extends GTJsonModel {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("dial_code")
    @Expose
    public String dialCode;

    @Override
    public String toString() {
        return  name;
    }

    /**
     * Leaves dialCode null.
     */
    public GTCountry(String code,String name){
        this.code =code;
        this.name = name;
    }

    public GTCountry(){

    }
    public static GTCountry  getVNCountry(){
        GTCountry vn = new GTCountry();
        vn.code = "VN";
        vn.name = "Viet Nam";
        vn.dialCode = "+84";
        return vn;
    }
}
