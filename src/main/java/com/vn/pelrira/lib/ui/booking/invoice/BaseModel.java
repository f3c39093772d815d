/*
 * Holds a view display-type code that defaults to 0.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

public class BaseModel {
    int viewDisplayType = 0;
}
