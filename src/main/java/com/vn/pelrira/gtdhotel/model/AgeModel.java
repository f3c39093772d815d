/*
 * Pairs an age number with the text shown for it.
 */
package com.vn.pelrira.gtdhotel.model;

public class AgeModel {
    public int age;
    public String displayText;

    public AgeModel() {
    }

    public AgeModel(int age, String displayText) {
        this.age = age;
        this.displayText = displayText;
    }
}
