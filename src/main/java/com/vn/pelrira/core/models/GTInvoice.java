/*
 * Invoice recipient details, company and contact, for either a flight or a hotel booking as chosen
 * by isFlightInvoice. The static factories return an empty flight or hotel invoice or a prefilled
 * sample.
 */
package com.vn.pelrira.core.models;

public class GTInvoice {

    /**
     * Sample values only; isFlightInvoice keeps its default of true.
     */
    public static GTInvoice getInvoiceDemo(){
        GTInvoice invoice = new GTInvoice();
        invoice.company = "Sample Company";
        invoice.companyAdr = "1 Sample Street";
        invoice.companyTaxNo = "23456678899";
        invoice.contactFirstName = "Tran";
        invoice.contactLastName = "Bao Bao";
        invoice.contactPhone = "0900000002";
        invoice.contactEmail = "invoice@mail.example";
        invoice.invoceNote = "just a note sample";
        return invoice;
    }

    public String company;

    public String companyAdr;

    public String companyTaxNo;

    public String contactFirstName;

    public String contactLastName;

    public String contactPhone;

    public String contactEmail;

    public String invoceNote;

    /**
     * Defaults to true, so a plain new GTInvoice matches getFlightInvoice; only getHotelInvoice
     * sets false.
     */
    public boolean isFlightInvoice = true;

    public String airLine;

    public String description;

    public static GTInvoice getFlightInvoice(){
        GTInvoice invoice = new GTInvoice();
        invoice.isFlightInvoice = true;
        return invoice;
    }
    public static GTInvoice getHotelInvoice(){
        GTInvoice invoice = new GTInvoice();
        invoice.isFlightInvoice = false;
        return invoice;
    }
}
