/*
 * Holds one insurance service entry: its product details and price, a status string matched
 * against the STATUS_ constants, and policy and purchase details.
 */
package com.vn.pelrira.gtdflight.model;

public class FlightInsurance {
    public static final String STATUS_REGISTER ="REGISTER" ;
    public static final String STATUS_SUCCESS ="CONFIRMED" ;
    public static final String STATUS_FAILED ="FAILED" ;
    public static final String STATUS_WAITING ="WAITING" ;
    public static final String SERVICE_TYPE="INSURANCE" ;
    /**
     * Same string as STATUS_REGISTER, so either constant matches the same status.
     */
    public static final String  STATUS_ON="REGISTER";

    public String id;
    public String name;
    public double price;
    public String code;
    public String content;
    public String status;

    public String supplier;
    public String issueDate;
    public String purchaseDate;
    public String policyNo;
    public double totalMount;
    public String createDate;
}
