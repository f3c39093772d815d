/*
 * Fluent builder in which every method returns the same instance, so calls such as fromRes then
 * header can be chained.
 */
package com.vn.pelrira.lib.ui;

import android.view.View;

public class LayoutBuilder {

    View contentView;

    public LayoutBuilder fromRes(int id) {

        return this;
    }

    public LayoutBuilder header(int id) {

        return this;
    }

    public LayoutBuilder list(int id) {

        return this;
    }

    public LayoutBuilder footer(int id) {

        return this;
    }

}
