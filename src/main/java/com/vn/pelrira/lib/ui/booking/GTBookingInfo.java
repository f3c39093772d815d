/*
 * Empty model class used as the value type of GTBookInfoView.
 */
package com.vn.pelrira.lib.ui.booking;

public class GTBookingInfo {
}
