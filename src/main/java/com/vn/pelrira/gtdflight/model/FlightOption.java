/*
 * Holds one fare option's cabin class, price, selection flag and fare breakdown as public fields;
 * numeric fields without an initializer default to zero as well.
 */
package com.vn.pelrira.gtdflight.model;

public class FlightOption {
    public String sequenceNumber;
    public String cabinClass;
    public double price;
    public boolean isChoose;
    public String fareSourceCode;
    public double totalBaseFare, totalTaxFee,totalFare,priceOneGuest;
    public double taxAdult = 0, taxChild = 0, taxInfant = 0;
    public double priceOneGuestAdultNoTax = 0, priceOneGuestChildNoTax = 0, priceOneGuestInfantNoTax = 0;
    public double pricePerPaxCombo = 0;

    public FlightOption() {

    }

    /**
     * Sets only cabinClass and price; every other field keeps its default.
     */
    public FlightOption(String className, double pricePerSeat) {
        this.cabinClass = className;
        this.price = pricePerSeat;
    }


}
