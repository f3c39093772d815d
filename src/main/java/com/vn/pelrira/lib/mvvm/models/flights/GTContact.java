/*
 * Holds a contact's phone, email, address, gender and name parts, and splits a space-separated
 * full name into its first word and the words after it.
 */
package com.vn.pelrira.lib.mvvm.models.flights;

import android.text.TextUtils;

public class GTContact {
    public String phone;
    public String email;
    public String adr;

    public String gender = "";

    public String firstName;
    public String lastName;
    public String surName = "";
    public String fullName;
    public static GTContact getContactDemo() {
        GTContact contact = new GTContact();
        contact.firstName = "LE";
        contact.lastName = "MINH";
        contact.surName = "LE THI HOA";
        contact.fullName = "Pham Van An";
        contact.email = "demo.user@mail.example";
        contact.phone = "0900000000";
        return contact;
    }

    /**
     * Prefers fullName, then firstName and lastName joined by a space, else an empty string.
     */
    public String getFullDisplayName() {
        if (!TextUtils.isEmpty(fullName)){
            return fullName;
        }
        if (!TextUtils.isEmpty(firstName)){
            return firstName + " " + lastName;
        }
        return "";
    }

    /**
     * Returns the first word of fullName, or firstName when fullName is empty; "A B C" gives "A".
     */
    public String getSurName(){
        if (!TextUtils.isEmpty(fullName)){
            String[] arr = fullName.split(" ");
            if (arr.length > 0){
                return arr[0];
            }
        }
        return firstName;
    }

    /**
     * Overwrites the surName field as a side effect: "A B C" gives "B C " with a trailing space, a
     * single word gives "", and an empty fullName returns the stored surName unchanged.
     */
    public String getFirstName(){
        if (!TextUtils.isEmpty(fullName)){
            surName = "";
            // every word after the first one of the full name
            String[] arrs = fullName.split(" ");
            if (arrs.length > 1){
                for (int i = 1; i<arrs.length; i++){
                    surName = surName + arrs[i] + " ";
                }
            }
        }
        return surName;
    }

    public void setFullName(String fullName){
        this.fullName = fullName;
        String[] arrs = fullName.split(" ");
        firstName = "";
        surName = "";
        // A one-word name leaves firstName and surName empty; "A B" sets firstName "A" and surName
        // "B ".
        if (arrs.length > 1){
            firstName = arrs[0];
            for (int i = 1; i<arrs.length; i++){
                surName = surName + arrs[i] + " ";
            }
        }
    }
}
