/*
 * Booking contact with name, phone and email fields. getContactDemo returns a prefilled sample,
 * and the full-name accessors put lastName before firstName.
 */
package com.vn.pelrira.core.models;

import android.text.TextUtils;

public class GTContact {


    public static GTContact getContactDemo(){
        GTContact contact = new GTContact();

        contact.firstName = "NGUYEN";
        contact.lastName = "THANH";
        contact.email = "demo.contact@mail.example";
        contact.phoneCode = "84";

        contact.phone = "0900000001";
        return contact;
    }

    public String firstName;

    public String lastName;

    public String dob;

    public String phoneCode;

    public String phone;

    public String email;

    public String adr;

    public String id;

    public String gender = "";

    public int  passengerIndex = 1;

    /**
     * Empty when lastName is empty, even if firstName is set.
     */
    public String getFullName(){
        if(TextUtils.isEmpty(lastName)) return "";
        return lastName + " " + firstName ;
    }
    /**
     * Splits on single spaces, so "NGUYEN VAN A" gives lastName "NGUYEN" and firstName "VAN A "
     * with a trailing space. A name of only spaces splits to an empty array; the index error is
     * swallowed and both fields stay unchanged.
     */
    public void setFullName(String name){
        String [] values = name.split(" ");
        try {
            lastName = values[0];
            firstName = "";
            for(int i=1;i < values.length;i++){
                firstName += values[i] + " ";
            }

        }
        catch (Exception e){

        }
    }
}
