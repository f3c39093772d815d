/*
 * Holds one age as text; the constructor starts it empty, not null.
 */
package com.vn.pelrira.lib.ui.hotels;

public class ChildAgeList {
    public String age;

    public ChildAgeList() {
        this.age = "";
    }
}
