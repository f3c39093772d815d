/*
 * Plain holder that ties a booking number to its flight details, passenger list, contact and
 * invoice; it has no logic, and every field starts null.
 */
package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTInvoice;
import com.vn.pelrira.core.models.GTTraveller;

import java.util.List;

public class GTFlightBookingModel {
    public GTFlightBookingInfo bookingInfo;
    public String bookingNumber;
    public List<GTTraveller> passengers;
    public GTContact contact;
    public GTInvoice invoice;

}
