/*
 * Holds one payment card, its holder's contact and billing details, and the tokens and URLs passed
 * around a payment, and turns them into JSON request bodies with Gson. Three factory methods
 * return filled-in demo cards, and getDisplayNumber and getCardExpire format values for display.
 * getSubcribeParam builds the body that registers a card, while getPaymentParam and
 * getPaymentParamNew build payment bodies from a BookingDetail, taking the amount, booking keys
 * and contact phone and email from it. The JSON methods only read fields, so they can be called in
 * any order once the fields are set.
 */
package com.vn.pelrira.lib.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class CCard {
    /**
     * Zero by default; when positive, getPaymentParam sends only this id and paToken instead of
     * the full card details.
     */
    public int cardId;
    public String cardType;
    public String md;
    public String paReq;
    public String token;
    public String paToken;
    public String paymentAuthUrl;
    public String termUrl;


    public String fullName;
    public String cardNumber;
    public String CVV;
    public int expireMonth;
    public int expireYear;
    public String email;
    public String phone;
    public String address;
    public String firstName;
    public String lastName;
    /**
     * Default country, sent by getSubcribeParam; the payment builders write their own fixed "vn"
     * instead.
     */
    public String country = "vn";
    public String city;
    public String state;
    /**
     * Sent as saveCardReq in getPaymentParam only.
     */
    public boolean needSaveCard = false;
    /**
     * Default postal code used by getSubcribeParam; the payment builders send a fixed "700000"
     * instead.
     */
    public String postalCode = "70000";

    /**
     * Builds a new instance on each call, so a caller can change the returned card without
     * affecting later demo cards.
     */
    public static CCard getDemoVisaCard() {
        CCard demoCard = new CCard();
        demoCard.cardType = "VISA";
        demoCard.CVV = "123";
        demoCard.cardNumber = "4000000000000002";
        demoCard.fullName = "Tran Van Binh";
        demoCard.expireMonth = 10;
        demoCard.expireYear = 2020;
        demoCard.firstName = "TRAN";
        demoCard.lastName = "VAN BINH";
        demoCard.address = "100 Example Street, Ward 1, District 1";
        demoCard.country = "vn";
        demoCard.city = "hcm";
        demoCard.state = "hcm";
        demoCard.email = "demo@mail.example";
        demoCard.phone = "0900000000";
        demoCard.postalCode = "70000";
        return demoCard;
    }

    public static CCard getDemoMasterCard() {
        CCard demoCard = new CCard();
        demoCard.cardType = "VISA";
        demoCard.CVV = "123";
        demoCard.cardNumber = "5555555555554444";
        demoCard.fullName = "Tran Van Long";
        demoCard.expireMonth = 10;
        demoCard.expireYear = 2020;
        demoCard.firstName = "TRAN";
        demoCard.lastName = "VAN BINH";
        demoCard.address = "100 Example Street, Ward 1, District 1";
        demoCard.country = "vn";
        demoCard.city = "hcm";
        demoCard.state = "hcm";
        demoCard.email = "demo@mail.example";
        demoCard.phone = "0900000000";
        demoCard.postalCode = "70000";
        return demoCard;
    }

    /**
     * Same layout as the other demo cards, differing only in card number and holder name.
     */
    public static CCard getDemoCardNoAuth() {
        CCard demoCard = new CCard();
        demoCard.cardType = "VISA";
        demoCard.CVV = "123";
        demoCard.cardNumber = "4000000000000119";
        demoCard.fullName = "Tran Van Khoa";
        demoCard.expireMonth = 10;
        demoCard.expireYear = 2020;
        demoCard.firstName = "TRAN";
        demoCard.lastName = "VAN KHOA";
        demoCard.address = "100 Example Street, Ward 1, District 1";
        demoCard.country = "vn";
        demoCard.city = "hcm";
        demoCard.state = "hcm";
        demoCard.email = "demo@mail.example";
        demoCard.phone = "0900000000";
        demoCard.postalCode = "70000";
        return demoCard;
    }

    /**
     * Returns a fixed label when there is no number, else ten asterisks followed by the last
     * hyphen-separated group, e.g. "4000-0000-0000-0002" gives "**********0002".
     */
    public String getDisplayNumber() {
        if (TextUtils.isEmpty(cardNumber))
            return "Thẻ Visa, Mastercard, JCB khác";
        String displayNum = "**********";//khong the hien 10 so dau
        // With no hyphen the split yields one element, so the whole number follows the asterisks.
        String[] ar = cardNumber.split("-");
        String lastGroup = ar[ar.length - 1];
        displayNum += lastGroup;
        return displayNum;
    }

    /**
     * Joins month and year without padding, e.g. month 3 and year 2020 give "3/2020", and month 10
     * gives "10/2020".
     */
    public String getCardExpire(){
        String str="";
        str+=expireMonth;
        str+="/";
        str+=expireYear;
        return str;
    }

    //lay ra tham so de dang ky luu the khach hang
    public String getSubcribeParam() {
        // Builds {"card":{...}, "paToken":...} entirely from this card's own fields, for the
        // request that registers the card.
        JsonObject jSonData = new JsonObject();
        JsonObject card = new JsonObject();

        // The firstName key takes the lastName field and the lastName key takes firstName, so the
        // demo VISA card sends firstName "VAN BINH" and lastName "TRAN".
        card.addProperty("firstName", lastName); //check lai
        card.addProperty("lastName", firstName); //check lai

        card.addProperty("address", address);
        card.addProperty("city", city);
        card.addProperty("state", state);
        card.addProperty("phoneNumber", phone);
        card.addProperty("email", email);
        card.addProperty("postalCode", postalCode);
        card.addProperty("country", country);
        card.addProperty("cardNumber", cardNumber);
        card.addProperty("cvNumber", CVV);
        card.addProperty("fullName", fullName);
        card.addProperty("expireMonth", expireMonth);
        card.addProperty("expireYear", expireYear);
        // A card with a null or empty type is sent as "VISA".
        card.addProperty("type", TextUtils.isEmpty(cardType) ? "VISA" : cardType);

        jSonData.add("card", card);
        // paToken is added only when it is neither null nor empty, so a card without a token sends
        // just the "card" object.
        if (!TextUtils.isEmpty(paToken))
            jSonData.addProperty("paToken", paToken);
        return jSonData.toString();

    }

    /**
     * Builds {"bookingPaymentType":{...}, "payByCreditCardReq":{...}}, taking the amount from
     * totalBillAmount. A card with a positive cardId is sent by id alone; any other card sends its
     * full details, with name, contact and fixed address values filled in.
     */
    public String getPaymentParam(BookingDetail bookingDetail) {
        JsonObject jSonData = new JsonObject();
        JsonObject bookingPaymentType = new JsonObject();
        bookingPaymentType.addProperty("bookingCode", bookingDetail.bookingCode);
        bookingPaymentType.addProperty("bookingNumber", bookingDetail.bookingNumber);
        // The payment type is always "CREDIT", whatever the booking holds.
        bookingPaymentType.addProperty("paymentType", "CREDIT");


        JsonObject payByCreditCardReq = new JsonObject();
        payByCreditCardReq.addProperty("bookingNumber", bookingDetail.bookingNumber);
        payByCreditCardReq.addProperty("bookingCode", bookingDetail.bookingCode);
        payByCreditCardReq.addProperty("saveCardReq", needSaveCard);
        payByCreditCardReq.addProperty("amount", bookingDetail.totalBillAmount);
        JsonObject card = new JsonObject();

        //tham so cho truong hop card co id roi, chi viec cho pa lai
        if (cardId > 0) {
            // The id goes out as a number under both "cardId" and "id".
            card.addProperty("cardId", cardId);
            card.addProperty("id", cardId);

            payByCreditCardReq.add("card", card);
            payByCreditCardReq.addProperty("paToken", paToken);
        }
        //the chua co id: gui day du thong tin the
        else {
            // Splits fullName at its first space, e.g. "Tran Van Binh" gives firstname "Tran" and
            // lastname "Van Binh"; a single word such as "Binh" gives an empty firstname and
            // lastname "Binh".
            String firstname = "";
            String lastname = "";
            // fullName must be non-null here, or indexOf throws a NullPointerException.
            int id = fullName.indexOf(" ");
            if (id == -1) {//truong hop ho ten chi co 1 chu
                firstname = "";
                lastname = fullName;
            } else {
                firstname = fullName.substring(0, id);
                lastname = fullName.substring(id).trim();
            }

            bookingPaymentType.addProperty("bookingCode", bookingDetail.bookingCode);
            bookingPaymentType.addProperty("bookingNumber", bookingDetail.bookingNumber);
            bookingPaymentType.addProperty("paymentType", "CREDIT");


            payByCreditCardReq.addProperty("bookingNumber", bookingDetail.bookingNumber);
            payByCreditCardReq.addProperty("bookingCode", bookingDetail.bookingCode);
            payByCreditCardReq.addProperty("amount", bookingDetail.totalBillAmount);


            card.addProperty("firstName", firstname);
            card.addProperty("lastName", lastname);
            // Address, city, state, country and postal code are fixed literals here, not this
            // card's address, city, state, country or postalCode fields.
            card.addProperty("address", "100 Example Street, Ward 1, District 1");
            card.addProperty("city", "HCMC");
            card.addProperty("state", "HCMC");
            // Phone and email come from the booking's main contact, which must be non-null.
            card.addProperty("phoneNumber", bookingDetail.mainContact.phone);
            card.addProperty("email", bookingDetail.mainContact.email);
            card.addProperty("postalCode", "700000");
            // In this branch the id is sent as a string, usually "0", unlike the numeric id in the
            // branch above.
            card.addProperty("cardId", String.valueOf(cardId));

            card.addProperty("country", "vn");
            card.addProperty("cardNumber", cardNumber);
            card.addProperty("cvNumber", CVV);
            card.addProperty("expireMonth", expireMonth);
            card.addProperty("expireYear", expireYear);
            card.addProperty("checked", true);
            card.addProperty("id", String.valueOf(cardId));

            payByCreditCardReq.add("card", card);
            payByCreditCardReq.addProperty("paToken", paToken);
        }


        jSonData.add("bookingPaymentType", bookingPaymentType);
        jSonData.add("payByCreditCardReq", payByCreditCardReq);
        return jSonData.toString();
    }


    /**
     * Builds a flat body with amount from totalFare and paymentType from the booking, and puts the
     * card details under extentInfo.payByCreditReq. Unlike getPaymentParam it does not check
     * cardId, and it sends neither paToken nor the save-card flag.
     */
    public String getPaymentParamNew(BookingDetail bookingDetail) {
        JsonObject jSonData = new JsonObject();
        jSonData.addProperty("amount", bookingDetail.totalFare);
        jSonData.addProperty("bookingNumber", bookingDetail.bookingNumber);
        jSonData.addProperty("paymentType", bookingDetail.paymentType);
        jSonData.addProperty("bookingCode", bookingDetail.bookingCode);

        String firstname = "";
        String lastname = "";
        // Same first-space name split as in getPaymentParam, and fullName must again be non-null.
        int id = fullName.indexOf(" ");
        if (id == -1) {//truong hop ho ten chi co 1 chu
            firstname = "";
            lastname = fullName;
        } else {
            firstname = fullName.substring(0, id);
            lastname = fullName.substring(id).trim();
        }
        JsonObject payByCreditReq = new JsonObject();
        payByCreditReq.addProperty("firstName", firstname);
        payByCreditReq.addProperty("lastName", lastname);
        payByCreditReq.addProperty("address", "100 Example Street, Ward 1, District 1");
        payByCreditReq.addProperty("city", "HCMC");
        payByCreditReq.addProperty("state", "HCMC");
        payByCreditReq.addProperty("phoneNumber", bookingDetail.mainContact.phone);
        payByCreditReq.addProperty("email", bookingDetail.mainContact.email);
        payByCreditReq.addProperty("postalCode", "700000");
        payByCreditReq.addProperty("cardId", String.valueOf(cardId));

        payByCreditReq.addProperty("country", "vn");
        payByCreditReq.addProperty("cardNumber", cardNumber);
        payByCreditReq.addProperty("cvNumber", CVV);
        payByCreditReq.addProperty("expireMonth", expireMonth);
        payByCreditReq.addProperty("expireYear", expireYear);

        JsonObject extendInfo = new JsonObject();
        extendInfo.add("payByCreditReq", payByCreditReq);

        // The key is spelled extentInfo, so renaming it or the local variable's spelling would
        // change the JSON that is sent.
        jSonData.add("extentInfo", extendInfo);

        return jSonData.toString();
    }
}
