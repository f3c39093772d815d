/*
 * Builds the JSON request bodies for hotel, flight and combo bookings, and for the OTP request and
 * verification steps, all from one BookingDetail. Each builder turns the passengers into
 * bookingTravelerInfos entries and the contacts into bookingContacts, and puts invoice data under
 * taxReceiptRequest. Two builders return a JsonObject so the OTP methods can attach an
 * otpServiceReq block before serialising: getJsonBooking for the plain flow and
 * getJsonBookingCombo for the combo flow. The methods are static and keep no state. They differ in
 * which optional keys they emit and in how they default missing values, while a null String handed
 * to addProperty is written as JSON null.
 */
package com.vn.pelrira.lib.api.booking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.lib.models.BookingDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GTBookingPayload {

    /**
     * Serialises a hotel booking. Each passenger becomes a {traveler: {...}} wrapper carrying
     * gender, names and productCode, with no dob, documents or service requests. Every passenger's
     * gender must be non-null, because toUpperCase is called on it directly.
     */
    public static String getHotelTravellerPayload(BookingDetail bookingDetail) {
        JsonObject rootElement = new JsonObject();

        JsonArray bookingTravelers = new JsonArray();
        for (int i=0; i<bookingDetail.passengers.size(); i++) {
            JsonObject root1 = new JsonObject();
            JsonObject traveler = new JsonObject();
            traveler.addProperty("gender", bookingDetail.passengers.get(i).gender.toUpperCase());
            traveler.addProperty("firstName", bookingDetail.passengers.get(i).firstName);
            traveler.addProperty("surName", bookingDetail.passengers.get(i).lastName);
            traveler.addProperty("productCode", bookingDetail.passengers.get(i).productCode);
            root1.add("traveler", traveler);
            bookingTravelers.add(root1);
        }
        JsonArray bookingContacts = new JsonArray();
        for (GTContact x : bookingDetail.contacts) {
            JsonObject contact = new JsonObject();

            // A contact whose gender is null or empty is sent as MALE, so the gender key is always
            // present.
            if (x.gender != null && !TextUtils.isEmpty(x.gender)) {
                contact.addProperty("gender", x.gender);
            } else {
                contact.addProperty("gender", "MALE");
            }
            contact.addProperty("firstName", x.firstName);
            contact.addProperty("surName", x.lastName);
            // Here the contact's own phoneCode is sent, whereas the flight and combo builders send
            // a fixed 84.
            contact.addProperty("phoneCode1", x.phoneCode);
            contact.addProperty("email", x.email);
            contact.addProperty("phoneNumber1", x.phone);
            bookingContacts.add(contact);
        }
        // JsonObject keeps insertion order, so bookingNumber comes first and taxReceiptRequest
        // last in the serialised string.
        rootElement.addProperty("bookingNumber", bookingDetail.bookingNumber);
        rootElement.add("bookingTravelerInfos", bookingTravelers);
        rootElement.add("bookingContacts", bookingContacts);

        // Invoice
        JsonObject invoice = new JsonObject();
        // Without an invoice, taxReceiptRequest is still present but as an empty object {}. With
        // one, invoiceInfo must be non-null, and the contact block goes in as a JSON-encoded
        // string rather than a nested object, e.g. "{\"name\":...,\"phone\":...}".
        if (bookingDetail.hasInvoice) {
            invoice.addProperty("bookingNumber", bookingDetail.bookingNumber);
            invoice.addProperty("taxCompanyName", bookingDetail.invoiceInfo.company);
            invoice.addProperty("taxAddress1", bookingDetail.invoiceInfo.companyAdr);
            invoice.addProperty("taxNumber", bookingDetail.invoiceInfo.companyTaxNo);

            JsonObject detailInvoice = new JsonObject();
            detailInvoice.addProperty("name", bookingDetail.invoiceInfo.contactFirstName);
            detailInvoice.addProperty("phone", bookingDetail.invoiceInfo.contactPhone);
            detailInvoice.addProperty("email1", bookingDetail.invoiceInfo.contactEmail);
            detailInvoice.addProperty("fname", bookingDetail.invoiceInfo.contactLastName);
            invoice.addProperty("taxReceiptRequest", true);
            invoice.addProperty("taxPersonalInfoContact", detailInvoice.toString());
        }
        rootElement.add("taxReceiptRequest", invoice);
        return rootElement.toString();
    }

    /**
     * Serialises a flight booking. Besides names and gender, each traveler carries adultType from
     * getAgetType, an optional dob, member-card data, travel documents on international trips, and
     * a serviceRequests array of extra services plus insurance. flightTrip and every passenger's
     * gender must be non-null.
     */
    public static String getFlightTravellerPayload(BookingDetail bookingDetail) {
        JsonObject rootElement = new JsonObject();

        JsonArray bookingTravelers = new JsonArray();

        for (GTTraveller x : bookingDetail.passengers) {
            JsonObject root1 = new JsonObject();
            JsonObject traveler = new JsonObject();
            traveler.addProperty("firstName", x.firstName);
            traveler.addProperty("surName", x.lastName);
            traveler.addProperty("gender", x.gender.toUpperCase());
            traveler.addProperty("adultType", x.getAgetType());
            // dob takes precedence. dobTraveller is used only when dob is null, and when both are
            // missing no dob key is sent.
            if (x.dob != null) {
                traveler.addProperty("dob", x.getDob());
            } else if (!TextUtils.isEmpty(x.dobTraveller)) {
                traveler.addProperty("dob", x.dobTraveller);
            }
            // Card data is sent only as a complete pair. A number without a type, or a type
            // without a number, sends none of the memberCard keys.
            if (!TextUtils.isEmpty(x.memberCardNumber) && !TextUtils.isEmpty(x.memberCardType)) {
                traveler.addProperty("memberCard", true);
                traveler.addProperty("memberCardType", x.memberCardType);
                traveler.addProperty("memberCardNumber", x.memberCardNumber);
            }

            // Document fields are sent only on non-domestic trips, and each key is left out when
            // its value is empty. documentIssuingCountry reuses nationality, so a passport with an
            // empty nationality sends an empty issuing country.
            if (!bookingDetail.flightTrip.isDomestic) {
                if (!TextUtils.isEmpty(x.country)) {
                    traveler.addProperty("country", x.country);
                }
                if (!TextUtils.isEmpty(x.nationality)) {
                    traveler.addProperty("nationality", x.nationality);
                }
                if (!TextUtils.isEmpty(x.passportNo)) {
                    traveler.addProperty("documentNumber", x.passportNo);
                    traveler.addProperty("documentExpiredDate", x.getExpiredPassport());
                    traveler.addProperty("documentIssuingCountry", x.nationality);
                }
            }
            root1.add("traveler", traveler);

            JsonArray serviceRequests = new JsonArray();

            for (GTBookingServiceOffer serviceOffers : x.getListBookingSsr()) {
                // Offers with a null or empty id are left out of the request entirely.
                if (TextUtils.isEmpty(serviceOffers.id)) {
                    continue;
                }
                JsonObject elementServiceRequests = new JsonObject();
                elementServiceRequests.addProperty("bookingDirection", serviceOffers.bookingDirection);
                // Each offer first takes the departure fareCode. If its direction is RETURN in any
                // case and a return flight exists, the second addProperty replaces it: a "return"
                // offer on a round trip ends with returnFlight.fareSourceCode, while an outbound
                // one keeps the departure code. bookingDirection is dereferenced only when a
                // return flight exists.
                if (bookingDetail.flightTrip.departureFlight != null) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.departureFlight.fareSourceCode);
                }

                if (bookingDetail.flightTrip.returnFlight != null && serviceOffers.bookingDirection.equalsIgnoreCase("RETURN")) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.returnFlight.fareSourceCode);
                }
                elementServiceRequests.addProperty("serviceType", serviceOffers.serviceType);
                elementServiceRequests.addProperty("ssrAmount", serviceOffers.amount);
                elementServiceRequests.addProperty("ssrCode", serviceOffers.code);
                elementServiceRequests.addProperty("ssrId", serviceOffers.id);
                elementServiceRequests.addProperty("ssrName", serviceOffers.displayName);
                serviceRequests.add(elementServiceRequests);
            }
            // Insurance adds one request per non-infant traveler, so two adults and an infant give
            // two INSURANCE entries. Its direction is ROUNDTRIP or ONEWAY by isRoundTrip, and its
            // fareCode is always the departure flight's.
            if (bookingDetail.flightInsurance != null  && !x.isInfant()) {
                JsonObject elementServiceRequests = new JsonObject();
                String bookingDirection = bookingDetail.flightTrip.isRoundTrip ? "ROUNDTRIP" : "ONEWAY";
                elementServiceRequests.addProperty("bookingDirection", bookingDirection);
                if (bookingDetail.flightTrip.departureFlight != null) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.departureFlight.fareSourceCode);
                }
                elementServiceRequests.addProperty("serviceType", "INSURANCE");
                elementServiceRequests.addProperty("ssrAmount", bookingDetail.flightInsurance.price);
                elementServiceRequests.addProperty("ssrCode", bookingDetail.flightInsurance.code);
                elementServiceRequests.addProperty("ssrId", bookingDetail.flightInsurance.id);
                elementServiceRequests.addProperty("ssrName", bookingDetail.flightInsurance.name);
                serviceRequests.add(elementServiceRequests);
            }
            // serviceRequests is attached even when empty, so every traveler entry has both the
            // traveler and serviceRequests keys.
            root1.add("serviceRequests", serviceRequests);
            bookingTravelers.add(root1);
        }
        JsonArray bookingContacts = new JsonArray();
        for (GTContact x : bookingDetail.contacts) {
            JsonObject contact = new JsonObject();

            if (x.gender != null && !TextUtils.isEmpty(x.gender)) {
                contact.addProperty("gender", x.gender);
            } else {
                contact.addProperty("gender", "MALE");
            }

            contact.addProperty("firstName", x.firstName);
            contact.addProperty("surName", x.lastName);
            contact.addProperty("email", x.email);

            // The phone code is fixed at 84 for every contact, the contact's phoneCode is not
            // read, and the number is sent as stored.
            contact.addProperty("phoneCode1", "84");
            contact.addProperty("phoneNumber1", x.phone);
            bookingContacts.add(contact);
        }
        rootElement.addProperty("bookingNumber", bookingDetail.bookingNumber);
        rootElement.add("bookingTravelerInfos", bookingTravelers);
        rootElement.add("bookingContacts", bookingContacts);

        // Invoice
        JsonObject invoice = new JsonObject();
        // taxReceiptRequest starts false and bookingNumber is always set, so this invoice object
        // is never empty. When hasInvoice is set, the later addProperty replaces false with true.
        invoice.addProperty("taxReceiptRequest", false);
        invoice.addProperty("bookingNumber", bookingDetail.bookingNumber);
        if (bookingDetail.hasInvoice) {
            invoice.addProperty("taxCompanyName", bookingDetail.invoiceInfo.company);
            invoice.addProperty("taxAddress1", bookingDetail.invoiceInfo.companyAdr);
            invoice.addProperty("taxNumber", bookingDetail.invoiceInfo.companyTaxNo);
            JsonObject detailInvoice = new JsonObject();
            detailInvoice.addProperty("name", bookingDetail.invoiceInfo.contactFirstName);
            detailInvoice.addProperty("phone", bookingDetail.invoiceInfo.contactPhone);
            detailInvoice.addProperty("email1", bookingDetail.invoiceInfo.contactEmail);
            detailInvoice.addProperty("fname", bookingDetail.invoiceInfo.contactLastName);
            invoice.addProperty("taxPersonalInfoContact", detailInvoice.toString());
            invoice.addProperty("taxReceiptRequest", true);
        }

        // A null osiCodes list is treated as empty, so the osiCodes key appears only when there is
        // at least one entry. Gson converts the list into a JsonArray tree.
        List<?> osiCodeList = Optional.ofNullable(bookingDetail.osiCodes).orElse(new ArrayList<>());
        if (!osiCodeList.isEmpty()) {
            Gson gson = new Gson();
            JsonElement osiCodes = gson.toJsonTree(bookingDetail.osiCodes);
            rootElement.add("osiCodes", osiCodes.getAsJsonArray());
        }
        // A null note is sent as an empty string. The key is always present.
        rootElement.addProperty("bookingNote", bookingDetail.bookingNote == null ? "" : bookingDetail.bookingNote);

        rootElement.add("taxReceiptRequest", invoice);
        return rootElement.toString();
    }

    /**
     * Serialises the combo body from getJsonBookingCombo, with no OTP block.
     */
    public static String getComboTravellerPayLoad(BookingDetail bookingDetail) {
        JsonObject rootElement = getJsonBookingCombo(bookingDetail);
        return rootElement.toString();
    }

    /**
     * Builds the combo booking as a JsonObject, shared by getComboTravellerPayLoad,
     * requestOTPCombo and validOTPCombo. It follows the flight builder, but also stamps
     * bookingNumber on each traveler and each offer request, sends personRepresentation from
     * isHotelRepresentative, pads short contact phone numbers, and sends bookingNote only when a
     * special requirement supplies a non-empty one. flightTrip and every gender must be non-null.
     */
    static JsonObject getJsonBookingCombo(BookingDetail bookingDetail) {
        JsonObject rootElement = new JsonObject();

        //traveller
        JsonArray bookingTravelers = new JsonArray();
        for (GTTraveller x : bookingDetail.passengers) {
            JsonObject root1 = new JsonObject();
            JsonObject traveler = new JsonObject();
            traveler.addProperty("firstName", x.firstName);
            traveler.addProperty("surName", x.lastName);
            traveler.addProperty("gender", x.gender.toUpperCase());
            traveler.addProperty("adultType", x.getAgetType());
            traveler.addProperty("bookingNumber", bookingDetail.bookingNumber);
            // Marks which traveler represents the party, read from isHotelRepresentative. The
            // flight builder does not send this key.
            traveler.addProperty("personRepresentation", x.isHotelRepresentative);

            if (x.dob != null) {
                traveler.addProperty("dob", x.getDob());
            } else if (!TextUtils.isEmpty(x.dobTraveller)) {
                traveler.addProperty("dob", x.dobTraveller);
            }
            if (!TextUtils.isEmpty(x.memberCardNumber) && !TextUtils.isEmpty(x.memberCardType)) {
                traveler.addProperty("memberCard", true);
                traveler.addProperty("memberCardType", x.memberCardType);
                traveler.addProperty("memberCardNumber", x.memberCardNumber);
            }

            if (!bookingDetail.flightTrip.isDomestic) {
                if (!TextUtils.isEmpty(x.country)) {
                    traveler.addProperty("country", x.country);
                }
                if (!TextUtils.isEmpty(x.nationality)) {
                    traveler.addProperty("nationality", x.nationality);
                }
                if (!TextUtils.isEmpty(x.passportNo)) {
                    traveler.addProperty("documentNumber", x.passportNo);
                    traveler.addProperty("documentExpiredDate", x.getExpiredPassport());
                    traveler.addProperty("documentIssuingCountry", x.nationality);
                }
            }

            root1.add("traveler", traveler);

            JsonArray serviceRequests = new JsonArray();

            for (GTBookingServiceOffer serviceOffers : x.getListBookingSsr()) {
                if (TextUtils.isEmpty(serviceOffers.id)) {
                    continue;
                }
                JsonObject elementServiceRequests = new JsonObject();
                elementServiceRequests.addProperty("bookingDirection", serviceOffers.bookingDirection);
                if (bookingDetail.flightTrip.departureFlight != null) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.departureFlight.fareSourceCode);
                }

                // Same fareCode rule as the flight builder: the departure code first, replaced by
                // the return flight's code for a RETURN offer when a return flight exists.
                if (bookingDetail.flightTrip.returnFlight != null && serviceOffers.bookingDirection.equalsIgnoreCase("RETURN")) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.returnFlight.fareSourceCode);
                }
                elementServiceRequests.addProperty("serviceType", serviceOffers.serviceType);
                elementServiceRequests.addProperty("ssrAmount", serviceOffers.amount);
                elementServiceRequests.addProperty("ssrCode", serviceOffers.code);
                elementServiceRequests.addProperty("ssrId", serviceOffers.id);
                elementServiceRequests.addProperty("ssrName", serviceOffers.displayName);
                elementServiceRequests.addProperty("bookingNumber", bookingDetail.bookingNumber);
                serviceRequests.add(elementServiceRequests);
            }
            // Insurance entries here carry no bookingNumber, unlike the offer entries above. As in
            // the flight builder, infants get none.
            if (bookingDetail.flightInsurance != null  && !x.isInfant()) {
                JsonObject elementServiceRequests = new JsonObject();
                String bookingDirection = bookingDetail.flightTrip.isRoundTrip ? "ROUNDTRIP" : "ONEWAY";
                elementServiceRequests.addProperty("bookingDirection", bookingDirection);
                if (bookingDetail.flightTrip.departureFlight != null) {
                    elementServiceRequests.addProperty("fareCode", bookingDetail.flightTrip.departureFlight.fareSourceCode);
                }
                elementServiceRequests.addProperty("serviceType", "INSURANCE");
                elementServiceRequests.addProperty("ssrAmount", bookingDetail.flightInsurance.price);
                elementServiceRequests.addProperty("ssrCode", bookingDetail.flightInsurance.code);
                elementServiceRequests.addProperty("ssrId", bookingDetail.flightInsurance.id);
                elementServiceRequests.addProperty("ssrName", bookingDetail.flightInsurance.name);
                serviceRequests.add(elementServiceRequests);
            }
            root1.add("serviceRequests", serviceRequests);
            bookingTravelers.add(root1);
        }
        //contact
        JsonArray bookingContacts = new JsonArray();
        for (GTContact x : bookingDetail.contacts) {
            JsonObject contact = new JsonObject();
            if (x.gender != null && !TextUtils.isEmpty(x.gender)) {
                contact.addProperty("gender", x.gender);
            } else {
                contact.addProperty("gender", "MALE");
            }
            contact.addProperty("firstName", x.firstName);
            contact.addProperty("surName", x.lastName);
            contact.addProperty("email", x.email);
            contact.addProperty("phoneCode1", "84");
            // phone must be non-empty, since charAt(0) is read before any length check. Example:
            // "123456789" has 9 digits and no leading 0, so it is sent as "0123456789", while
            // "0123456789" and any 10-digit number pass through unchanged.
            Character firstCharacter = x.phone.charAt(0);
            String phoneNumber = x.phone;
            // 9-digit phone numbers without a leading "0" get one prepended
            if (!firstCharacter.equals('0') && x.phone.length() == 9) {
                phoneNumber = "0" + x.phone;
            }
            contact.addProperty("phoneNumber1", phoneNumber);
            bookingContacts.add(contact);
        }
        rootElement.addProperty("bookingNumber", bookingDetail.bookingNumber);
        rootElement.add("bookingTravelerInfos", bookingTravelers);
        rootElement.add("bookingContacts", bookingContacts);


        // booking note
        if (bookingDetail.specialRequirement != null) {
            // When specialRequirement is set, getBookingNote must not return null, because isEmpty
            // is called on it. With no special requirement, or an empty note, the bookingNote key
            // is left out entirely.
            if (!bookingDetail.specialRequirement.getBookingNote().isEmpty()) {
                rootElement.addProperty("bookingNote", bookingDetail.specialRequirement.getBookingNote());
            }
        }

        // Invoice
        JsonObject invoice = new JsonObject();
        // Same invoice rule as the flight payload: false plus bookingNumber by default, switched
        // to true when hasInvoice is set.
        invoice.addProperty("taxReceiptRequest", false);
        invoice.addProperty("bookingNumber", bookingDetail.bookingNumber);
        if (bookingDetail.hasInvoice) {
            invoice.addProperty("taxCompanyName", bookingDetail.invoiceInfo.company);
            invoice.addProperty("taxAddress1", bookingDetail.invoiceInfo.companyAdr);
            invoice.addProperty("taxNumber", bookingDetail.invoiceInfo.companyTaxNo);
            JsonObject detailInvoice = new JsonObject();
            detailInvoice.addProperty("name", bookingDetail.invoiceInfo.contactFirstName);
            detailInvoice.addProperty("phone", bookingDetail.invoiceInfo.contactPhone);
            detailInvoice.addProperty("email1", bookingDetail.invoiceInfo.contactEmail);
            detailInvoice.addProperty("fname", bookingDetail.invoiceInfo.contactLastName);
            invoice.addProperty("taxPersonalInfoContact", detailInvoice.toString());
            invoice.addProperty("taxReceiptRequest", true);
        }

        List<?> osiCodeList = Optional.ofNullable(bookingDetail.osiCodes).orElse(new ArrayList<>());
        if (!osiCodeList.isEmpty()) {
            Gson gson = new Gson();
            JsonElement osiCodes = gson.toJsonTree(bookingDetail.osiCodes);
            rootElement.add("osiCodes", osiCodes.getAsJsonArray());
        }

        rootElement.add("taxReceiptRequest", invoice);
        return rootElement;
    }

    /**
     * Builds the plain booking body used by requestOTP and validOTP. Travelers get the same
     * identity, member-card and document fields as the flight builder, but serviceRequests is
     * always an empty array, and osiCodes and bookingNote are never sent. A null gender becomes an
     * empty string here, while flightTrip must still be non-null.
     */
    static JsonObject getJsonBooking(BookingDetail bookingDetail) {
        JsonObject rootElement = new JsonObject();

        //traveller
        JsonArray bookingTravelers = new JsonArray();
        for (GTTraveller x : bookingDetail.passengers) {
            JsonObject root1 = new JsonObject();
            JsonObject traveler = new JsonObject();
            traveler.addProperty("firstName", x.firstName);
            traveler.addProperty("surName", x.lastName);
            traveler.addProperty("gender", x.gender != null ? x.gender.toUpperCase() : "");
            traveler.addProperty("adultType", x.getAgetType());
            // Both dob sources are written in turn, so a non-null dob overwrites dobTraveller. The
            // outcome matches the other builders' precedence.
            if (!TextUtils.isEmpty(x.dobTraveller)) {
                traveler.addProperty("dob", x.dobTraveller);
            }
            if (x.dob != null) {
                traveler.addProperty("dob", x.getDob());
            }
            if (!TextUtils.isEmpty(x.memberCardNumber) && !TextUtils.isEmpty(x.memberCardType)) {
                traveler.addProperty("memberCard", true);
                traveler.addProperty("memberCardType", x.memberCardType);
                traveler.addProperty("memberCardNumber", x.memberCardNumber);
            }

            if (!bookingDetail.flightTrip.isDomestic) {
                if (!TextUtils.isEmpty(x.country)) {
                    traveler.addProperty("country", x.country);
                }

                if (!TextUtils.isEmpty(x.nationality)) {
                    traveler.addProperty("nationality", x.nationality);
                }

                if (!TextUtils.isEmpty(x.passportNo)) {
                    traveler.addProperty("documentNumber", x.passportNo);
                    traveler.addProperty("documentExpiredDate", x.getExpiredPassport());
                    traveler.addProperty("documentIssuingCountry", x.nationality);
                }
            }
            root1.add("traveler", traveler);
            JsonArray serviceRequest = new JsonArray();
            root1.add("serviceRequests", serviceRequest);
            bookingTravelers.add(root1);
        }
        //contact
        JsonArray bookingContacts = new JsonArray();
        for (GTContact x : bookingDetail.contacts) {
            JsonObject contact = new JsonObject();
            if (x.gender != null && !TextUtils.isEmpty(x.gender)) {
                contact.addProperty("gender", x.gender);
            } else {
                contact.addProperty("gender", "MALE");
            }
            contact.addProperty("firstName", x.firstName);
            contact.addProperty("surName", x.lastName);
            contact.addProperty("email", x.email);
            // Contacts here carry bookingNumber and their own phoneCode. The phone number is sent
            // as stored, with no padding.
            contact.addProperty("bookingNumber", bookingDetail.bookingNumber);
            contact.addProperty("phoneCode1", x.phoneCode);
            contact.addProperty("phoneNumber1", x.phone);
            bookingContacts.add(contact);
        }
        rootElement.addProperty("bookingNumber", bookingDetail.bookingNumber);
        rootElement.add("bookingTravelerInfos", bookingTravelers);
        rootElement.add("bookingContacts", bookingContacts);


        // Invoice
        JsonObject invoice = new JsonObject();
        // As in the hotel payload, no invoice yields an empty taxReceiptRequest object {}, with no
        // false flag and no bookingNumber.
        if (bookingDetail.hasInvoice) {
            invoice.addProperty("bookingNumber", bookingDetail.bookingNumber);
            invoice.addProperty("taxCompanyName", bookingDetail.invoiceInfo.company);
            invoice.addProperty("taxAddress1", bookingDetail.invoiceInfo.companyAdr);
            invoice.addProperty("taxNumber", bookingDetail.invoiceInfo.companyTaxNo);

            JsonObject detailInvoice = new JsonObject();
            detailInvoice.addProperty("name", bookingDetail.invoiceInfo.contactFirstName);
            detailInvoice.addProperty("phone", bookingDetail.invoiceInfo.contactPhone);
            detailInvoice.addProperty("email1", bookingDetail.invoiceInfo.contactEmail);
            detailInvoice.addProperty("fname", bookingDetail.invoiceInfo.contactLastName);
            invoice.addProperty("taxPersonalInfoContact", detailInvoice.toString());
            invoice.addProperty("taxReceiptRequest", true);
        }
        rootElement.add("taxReceiptRequest", invoice);
        return rootElement;
    }

    /**
     * Requests an OTP for the plain flow. otpServiceReq carries only the lang value, and validOTP
     * later sends the same body with the code fields in its place.
     */
    public static String requestOTP(BookingDetail bookingDetail) {
        JsonObject rootElement = getJsonBooking(bookingDetail);
        JsonObject otpServiceReq = new JsonObject();
        otpServiceReq.addProperty("lang", "VI");
        rootElement.add("otpServiceReq", otpServiceReq);
        return rootElement.toString();
    }

    /**
     * Combo counterpart of requestOTP. Because it is built on getJsonBookingCombo, the service
     * requests, osiCodes and bookingNote travel with the OTP request.
     */
    public static String requestOTPCombo(BookingDetail bookingDetail) {
        JsonObject rootElement = getJsonBookingCombo(bookingDetail);
        JsonObject otpServiceReq = new JsonObject();
        otpServiceReq.addProperty("lang", "VI");
        rootElement.add("otpServiceReq", otpServiceReq);
        return rootElement.toString();
    }

    /**
     * Sends OTPString as otpCode and OTPVerifyCode as verificationCode on the plain booking body.
     * Both are read from bookingDetail at call time, and a null one is written as JSON null.
     */
    public static String validOTP(BookingDetail bookingDetail) {
        JsonObject rootElement = getJsonBooking(bookingDetail);
        JsonObject otpServiceReq = new JsonObject();
        otpServiceReq.addProperty("otpCode", bookingDetail.OTPString);
        otpServiceReq.addProperty("verificationCode", bookingDetail.OTPVerifyCode);
        rootElement.add("otpServiceReq", otpServiceReq);
        return rootElement.toString();
    }

    /**
     * Combo counterpart of validOTP. The OTP fields are the same, and only the booking body comes
     * from getJsonBookingCombo.
     */
    public static String validOTPCombo(BookingDetail bookingDetail) {
        JsonObject rootElement = getJsonBookingCombo(bookingDetail);
        JsonObject otpServiceReq = new JsonObject();
        otpServiceReq.addProperty("otpCode", bookingDetail.OTPString);
        otpServiceReq.addProperty("verificationCode", bookingDetail.OTPVerifyCode);
        rootElement.add("otpServiceReq", otpServiceReq);
        return rootElement.toString();
    }

}
