/*
 * Names the three booking kinds as constants: FLIGHT, HOTEL and COMBO.
 */
package com.vn.pelrira.lib.models.enumeration;

public enum BookingType {
    FLIGHT,
    HOTEL,
    COMBO
}
