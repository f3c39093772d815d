/*
 * Holds one passenger or saved traveller: names, birth date, travel document, member cards, and
 * the baggage and meal offers picked for each leg. The age category lives in the int passengerAge
 * (ADULT 0, CHILD 1, INFANT 2, or -1 from updateAgeTypeFromDob on round trips) and maps to the
 * ADT/CHD/INF codes through getAgetType and setAgeType. setBirthDay parses the birthday and
 * recomputes that category, so isFilghtRoundTrip, setDate and setDateRange must be applied first.
 * The two JSON builders turn one traveller or a list of them into request bodies, each carrying
 * its member cards.
 */
package com.vn.pelrira.core.models;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GTTraveller implements Cloneable {

    /**
     * Text codes that getAgetType and setAgeType translate to and from the int constants ADULT,
     * CHILD and INFANT.
     */
    public static final String AGE_ADULT = "ADT";
    public static final String AGE_CHILD = "CHD";
    public static final String AGE_INFANT = "INF";
    public String productCode;

    public String customerCode;

    public String documentType;

    public String documentNumber;

    public String documentIssuingCountry;

    public String nationality;

    public String expiredDate;

    public String description;

    public String companyName;

    public String companyTaxNo;

    public String email;

    public String address;

    public String country;

    public String memo;

    public boolean isHotelRepresentative;

    /**
     * Day from which the 12-year and 2-year cut-offs are counted; null means the current time.
     */
    public Date dateDeparture;

    /**
     * Second reference day, read only on round trips; updateAgeTypeFromDob sets it to null
     * whenever isFilghtRoundTrip is false.
     */
    public Date dateStart;

    public Date dateEnd;

    /**
     * When true, it enables the -1 results in updateAgeTypeFromDob and keeps dateStart from being
     * cleared.
     */
    public boolean isFilghtRoundTrip;

    public boolean isSelect = false;

    public boolean isSaveTraveller;

    public boolean memberCard;

    public String memberCardType;

    public String memberCardNumber;

    public Date passportExpired;

    /**
     * Chosen baggage offer for the departure leg; null means none, and getListBookingSsr skips it.
     */
    public GTBookingServiceOffer departureBaggage;

    public GTBookingServiceOffer returnBaggage;

    public String phoneNumber;

    public  String idMemberCard;

    public String lastName;

    public  String firstName;

    /**
     * Birthday text as given to setBirthDay and sent unchanged by toUpdateOrAddTravellerPayLoad;
     * dob holds its parsed form.
     */
    public String dobTraveller;

    public String displayName;

    public Date dob;

    public boolean isEnable = true;
    public int  passengerIndex = 1;

    public String passportNo;
    /**
     * 0, 1 or 2 for ADULT, CHILD or INFANT. updateAgeTypeFromDob can also write -1, which
     * getAgetType reports as INF.
     */
    public int  passengerAge = 0;

    public boolean isCombo = false;
    public boolean isFilghtTraveller = false;
    public boolean isFilghtDomestic = true;
    public boolean isDefault = false;

    public boolean hasBaggage = false;

    public String gender;

    public String id;

    public List<String> phoneList = new ArrayList<>();

    /**
     * Both JSON builders serialise these cards into memberCards; a card whose id is above 0 is
     * sent as existing, any other as new.
     */
    public List<MemberCard> memberCards = new ArrayList<>();
    /**
     * Meal picks per leg, appended to getListBookingSsr; clone gives the copy its own two lists.
     */
    public List<GTBookingServiceOffer> departureListMeal = new ArrayList<>();
    public List<GTBookingServiceOffer> returnListMeal = new ArrayList<>();
    /**
     * Baggage offers per leg, scanned by getDepartureBaggageFree and getReturnBaggageFree for a
     * free one.
     */
    public List<GTBookingServiceOffer> departureListBaggage = new ArrayList<>();
    public List<GTBookingServiceOffer> returnListBaggage = new ArrayList<>();
    public List<GTBookingServiceOffer> listBaggage = new ArrayList<>();
    public List<GTBookingServiceOffer> listMeal = new ArrayList<>();

    /**
     * A field copy with its own meal lists: a baggage pick set on it, or meals put in its lists,
     * leave this traveller as it is, while its other lists and objects are the ones this traveller
     * holds.
     */
    @Override
    public GTTraveller clone() {
        try {
            GTTraveller copy = (GTTraveller) super.clone();
            copy.departureListMeal = new ArrayList<>(departureListMeal);
            copy.returnListMeal = new ArrayList<>(returnListMeal);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only when Cloneable is missing, and this class implements
            // it.
            return null;
        }
    }

    /**
     * Returns a new list in a fixed order: departure baggage, return baggage, then departure meals
     * and return meals. Null baggage picks are left out.
     */
    public List<GTBookingServiceOffer> getListBookingSsr(){
        List<GTBookingServiceOffer> ssrBookings = new ArrayList<>();
        if(departureBaggage != null) ssrBookings.add(departureBaggage);
        if(returnBaggage != null) ssrBookings.add(returnBaggage);
        ssrBookings.addAll(departureListMeal);
        ssrBookings.addAll(returnListMeal);
        return ssrBookings;
    }
    /**
     * Sets the reference day for age checks. Call it before setBirthDay or updateAgeTypeFromDob so
     * the category is counted from the flight day rather than from today.
     */
    public void setDate(Date mDateDeparture){
        this.dateDeparture = mDateDeparture;
    }
    /**
     * Of these two, only dateStart is read by the age logic, and only on round trips.
     */
    public void setDateRange(Date dateStart,Date dateReturn){
        this.dateStart = dateStart;
        this.dateEnd = dateReturn;
    }
    /**
     * Adult slot with gender null. Gender must be set before either JSON builder runs, since both
     * call toUpperCase on it.
     */
    public static GTTraveller getAdultTraveller(int index){
        GTTraveller traveller = new GTTraveller();
        traveller.passengerAge = 0;
        traveller.passengerIndex = index;
        traveller.gender = null;
        return traveller;
    }
    public static GTTraveller getAdultTravellerDemo(int index){
        GTTraveller traveller = new GTTraveller();
        traveller.passengerAge = 0;
        traveller.firstName = "Le";
        traveller.lastName = "Van An";
        traveller.gender = "MALE";
        traveller.passengerIndex = index;
        return traveller;
    }

    /**
     * Child slot; passengerIndex numbers travellers within one age group, as getList shows.
     */
    public static GTTraveller getChildraveller(int index){
        GTTraveller traveller = new GTTraveller();
        traveller.passengerAge = 1;
        traveller.passengerIndex = index;
        return traveller;
    }

    public static GTTraveller getInfantTraveller(int index){
        GTTraveller traveller = new GTTraveller();
        traveller.passengerAge = 2;
        traveller.passengerIndex = index;
        return traveller;
    }

    /**
     * Returns the displayName of the first departure offer whose amount is 0 or less, or "" if
     * there is none; getReturnBaggageFree does the same for the return list.
     */
    public String getDepartureBaggageFree(){
        for(GTBookingServiceOffer service : departureListBaggage){
            if(service.amount<=0)
                return service.displayName;
        }
        return "";
    }
    public String getReturnBaggageFree(){
        for(GTBookingServiceOffer service : returnListBaggage){
            if(service.amount<=0)
                return service.displayName;
        }
        return "";
    }
    public static final int ADULT = 0;
    public static final int CHILD  = 1;
    public static final int INFANT = 2;

    public boolean isAdult(){
        return this.passengerAge == ADULT;
    }
    public boolean isChild(){
        return this.passengerAge == CHILD;
    }

    public boolean isInfant(){
        return this.passengerAge == INFANT;
    }

    /**
     * Adults come first, then children, then infants, with indexes restarting at 1 per group:
     * getList(2,1,1) gives adult 1, adult 2, child 1, infant 1. Zero or negative counts add no
     * entries.
     */
    public static List<GTTraveller> getList(int adult,int child,int baby){
        List<GTTraveller> list = new ArrayList<>();
        for(int i=0;i < adult;i++){
            list.add(GTTraveller.getAdultTraveller(i+1));
        }
        for(int i=0;i < child;i++){
            list.add(GTTraveller.getChildraveller(i+1));
        }

        for(int i=0;i < baby;i++){
            list.add(GTTraveller.getInfantTraveller(i+1));
        }
        return list;
    }

    /**
     * Any value other than 0 or 1, including the -1 marker, falls through to INF.
     */
    public String getAgetType(){
        if(this.passengerAge == ADULT){
            return AGE_ADULT;
        }
        else if(this.passengerAge == CHILD){
            return AGE_CHILD;
        }
        return AGE_INFANT;

    }
    /**
     * ageType must not be null; an unknown code leaves passengerAge as it was.
     */
    public void setAgeType(String ageType){
        if(ageType.equals(AGE_ADULT))
            this.passengerAge = ADULT;
        else  if(ageType.equals(AGE_CHILD))
            this.passengerAge = CHILD;
        else if(ageType.equals(AGE_INFANT))
            this.passengerAge = INFANT;
    }

    /**
     * Empty when dob is unset; otherwise the date formatted by GTDateUtils.stringISO8601.
     */
    public String getDob(){
        if(dob == null) return "";
        return GTDateUtils.stringISO8601(dob);
    }
    /**
     * Classifies dob against cut-off days counted back 12 and 2 years from dateDeparture, or from
     * now if it is unset. Born before the 12-year day is adult, between the two cut-offs is child,
     * and after the 2-year day is infant. On round trips a second cut-off is built from dateStart
     * (or now). passengerAge becomes -1 when dob lies strictly between that band's two cut-offs or
     * sits exactly on a cut-off day. With no dob the method changes nothing apart from possibly
     * clearing dateStart.
     */
    public void updateAgeTypeFromDob(){
       // Runs before the dob check, so a one-way call drops dateStart even when dob is null.
       if(!isFilghtRoundTrip) dateStart=null;
        if(dob == null) return;
        Calendar calDefault = Calendar.getInstance();
        if(dateDeparture!=null){
            calDefault.setTime(dateDeparture);
        }
        else{
            calDefault.setTime(new Date());
        }
        // Setting HOUR, then HOUR_OF_DAY and the smaller fields to 0 moves the cut-off to
        // midnight, so the comparison is by calendar day; dob gets the same treatment below.
        calDefault.add(Calendar.YEAR, -12);
        calDefault.set (Calendar.SECOND,0);
        calDefault.set (Calendar.MINUTE,0);
        calDefault.set (Calendar.HOUR,0);
        calDefault.set (Calendar.MILLISECOND,0);
        calDefault.set(Calendar.HOUR_OF_DAY,0);
        Date startAdult = calDefault.getTime();
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(dob);
        calStart.set (Calendar.SECOND,0);
        calStart.set (Calendar.MINUTE,0);
        calStart.set (Calendar.HOUR,0);
        calStart.set (Calendar.MILLISECOND,0);
        calStart.set(Calendar.HOUR_OF_DAY,0);
        Date checkDate = calStart.getTime();
        // Example: a dob 30 years before departure is before startAdult, so passengerAge is 0
        // unless the round-trip check marks it -1.
        if(checkDate.before(startAdult)){
            this.passengerAge = 0;
            if(this.isFilghtRoundTrip){
                Calendar calDefaultDate = Calendar.getInstance();
                if(dateStart!=null){
                    calDefaultDate.setTime(dateStart);
                }
                else{
                    calDefaultDate.setTime(new Date());
                }
                // This round-trip cut-off keeps its time of day, unlike startAdult.
                calDefaultDate.add(Calendar.YEAR, -12);

               Date adultStartReturn = calDefaultDate.getTime();
                if(checkDate.after(adultStartReturn) && checkDate.before(startAdult)){
                    this.passengerAge = -1;
                }
            }

            return;
        }
        else if(checkDate.equals(startAdult)){
            // Born exactly 12 years before the departure day: adult on a one-way trip, -1 on a
            // round trip.
            this.passengerAge = 0;
            if(this.isFilghtRoundTrip){
                this.passengerAge = -1;
            }
            return;
        }
        // calDefault is reset from the reference day rather than taking two more years off the
        // 12-year value.
        if(dateDeparture!=null){
            calDefault.setTime(dateDeparture);
        }
        else{
            calDefault.setTime(new Date());
        }
        calDefault.add(Calendar.YEAR, -2);

        calDefault.set (Calendar.SECOND,0);
        calDefault.set (Calendar.MINUTE,0);
        calDefault.set (Calendar.HOUR,0);
        calDefault.set (Calendar.MILLISECOND,0);
        calDefault.set(Calendar.HOUR_OF_DAY,0);
        Date startChild = calDefault.getTime();
        // Example: a dob 5 years before departure is after startAdult and before startChild, which
        // gives 1.
        if(checkDate.after(startAdult) && checkDate.before(startChild)){
            this.passengerAge = 1;
            if(this.isFilghtRoundTrip){
                Calendar calStartDate = Calendar.getInstance();
                if(dateStart!=null){
                    calStartDate.setTime(dateStart);
                }
                else{
                    calStartDate.setTime(new Date());
                }
                calStartDate.add(Calendar.YEAR, -2);
                Date childStartReturn = calStartDate.getTime();
                if(checkDate.after(childStartReturn) && checkDate.before(startChild)){
                    this.passengerAge = -1;
                }
            }

            return;

        }
        else if(checkDate.equals(startChild)){
            // Born exactly 2 years before the departure day: child on a one-way trip, -1 on a
            // round trip.
            this.passengerAge = 1;
            if(this.isFilghtRoundTrip){
                this.passengerAge = -1;
            }
            return;
        }

        // Example: a dob 6 months before departure is after startChild, which gives 2. On a round
        // trip it becomes -1 if that dob is also before the 2-year cut-off counted from dateStart.
        if(checkDate.after(startChild)){
            this.passengerAge = 2;
            if(this.isFilghtRoundTrip){
                Calendar calStartDate = Calendar.getInstance();
                if(dateStart!=null){
                    calStartDate.setTime(dateStart);
                }
                else{
                    calStartDate.setTime(new Date());
                }
                calStartDate.add(Calendar.YEAR, -2);
                calDefault.set (Calendar.SECOND,0);
                calDefault.set (Calendar.MINUTE,0);
                calDefault.set (Calendar.HOUR,0);
                calDefault.set (Calendar.MILLISECOND,0);
                calDefault.set(Calendar.HOUR_OF_DAY,0);
                Date childStartReturn = calStartDate.getTime();
                if(checkDate.after(startChild) && checkDate.before(childStartReturn)){
                    this.passengerAge = -1;
                }
            }
            return;
        }
        else if(checkDate.equals(startChild)){
            this.passengerAge = 2;
            if(this.isFilghtRoundTrip){
                this.passengerAge = -1;
            }
            return;
        }

    }

    /**
     * Empty when passportExpired is unset; otherwise formatted the same way as getDob.
     */
    public String getExpiredPassport(){
        if(passportExpired == null) return "";
        return GTDateUtils.stringISO8601(passportExpired);
    }

    /**
     * lastName then firstName, each trimmed and skipped when empty. With only firstName set, the
     * result starts with a space, which toString trims away.
     */
    public String getFullName(){
        String fullName = "";
        if(! TextUtils.isEmpty(lastName)){
            fullName = lastName.trim();
        }
        if(! TextUtils.isEmpty(firstName)){
            fullName += " " + firstName.trim();
        }
        return fullName;
    }

    /**
     * Untrimmed and without empty checks, so a null part appears as the text "null".
     */
    public String getFullNameReverse(){
        return lastName + " " + firstName  ;
    }
    @Override
    public String toString(){
        return  getFullName().toUpperCase().trim();
    }

    /**
     * Builds a one-element JSON array for a single traveller. id is sent only when non-empty, dob
     * and expiredDate come from the raw dobTraveller and expiredDate strings, and gender must be
     * non-null. Existing cards (id above 0) carry their id, customerCode, travellerId and
     * expiredDate. New cards send cardType and cardNumber twice, the second time under curCardType
     * and curCardNumber.
     */
    public String toUpdateOrAddTravellerPayLoad(){
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
       if(!TextUtils.isEmpty(id))   object.addProperty("id", id);
        object.addProperty("type", "travaller");
        object.addProperty("gender", gender.toUpperCase());
        object.addProperty("firstName", firstName);
        object.addProperty("surName", lastName);
        object.addProperty("isDefault", isDefault);
        object.addProperty("email", email);
        object.addProperty("address1", address);
        object.addProperty("country", country);
        object.addProperty("nationality", nationality);

        object.addProperty("documentType", documentType);
        object.addProperty("documentNumber", documentNumber);
        object.addProperty("expiredDate", expiredDate);

        object.addProperty("phoneNumber1", phoneNumber);
        object.addProperty("dob", dobTraveller);

        JsonArray arrayCards = new JsonArray();
        if(memberCards != null && memberCards.size()>0){
            for(MemberCard cardItem : memberCards){
                JsonObject cardObj = new JsonObject();
                if(cardItem.id > 0){
                    cardObj.addProperty("id",cardItem.id);
                    cardObj.addProperty("customerCode",cardItem.customerCode);
                    cardObj.addProperty("cardType",cardItem.cardType);
                    cardObj.addProperty("cardNumber",cardItem.cardNumber);
                    // expiredDate is typed Object, so its toString text is sent, and only when it
                    // is present.
                    if(cardItem.expiredDate != null)
                    cardObj.addProperty("expiredDate",""+ cardItem.expiredDate.toString());
                    cardObj.addProperty("travellerId",cardItem.travellerId);
                }
                else{
                    cardObj.addProperty("cardType",cardItem.cardType);
                    cardObj.addProperty("cardNumber",cardItem.cardNumber);
                    cardObj.addProperty("curCardType",cardItem.cardType);
                    cardObj.addProperty("curCardNumber",cardItem.cardNumber);
                }

                arrayCards.add(cardObj);

            }
        }
        object.add("memberCards", arrayCards);
        array.add(object);
        return array.toString();
    }

    /**
     * Unlike the single-traveller payload, id is always written, dob and expiredDate are formatted
     * from the dob and passportExpired dates, country repeats nationality, and type and isDefault
     * are not sent. Every traveller in the list needs a non-null gender.
     */
    public static String toJsonUpdateList(List<GTTraveller> list){
        JsonArray array = new JsonArray();

        for(GTTraveller itemTraveller : list){
            JsonObject object = new JsonObject();
            object.addProperty("id", itemTraveller.id);
            object.addProperty("gender", itemTraveller.gender.toUpperCase());
            object.addProperty("firstName", itemTraveller.firstName);
            object.addProperty("surName", itemTraveller.lastName);
            object.addProperty("dob", itemTraveller.getDob());
            object.addProperty("email", itemTraveller.email);
            object.addProperty("address1", itemTraveller.address);
            object.addProperty("country", itemTraveller.nationality);
            object.addProperty("nationality", itemTraveller.nationality);

            object.addProperty("documentType", itemTraveller.documentType);
            object.addProperty("documentNumber", itemTraveller.documentNumber);
            object.addProperty("expiredDate", itemTraveller.getExpiredPassport());
            object.addProperty("phoneNumber1", itemTraveller.phoneNumber);

            JsonArray arrayCards = new JsonArray();
            if(itemTraveller.memberCards != null && itemTraveller.memberCards.size()>0){
                for(MemberCard cardItem : itemTraveller.memberCards){
                    JsonObject cardObj = new JsonObject();
                    if(cardItem.id > 0){
                        cardObj.addProperty("id",cardItem.id);
                        cardObj.addProperty("customerCode",cardItem.customerCode);
                        cardObj.addProperty("cardType",cardItem.cardType);
                        cardObj.addProperty("cardNumber",cardItem.cardNumber);
                        if(cardItem.expiredDate != null)
                        cardObj.addProperty("expiredDate",""+ cardItem.expiredDate.toString());
                        cardObj.addProperty("travellerId",cardItem.travellerId);
                    }
                    else{
                        cardObj.addProperty("cardType",cardItem.cardType);
                        cardObj.addProperty("cardNumber",cardItem.cardNumber);
                        cardObj.addProperty("curCardType",cardItem.cardType);
                        cardObj.addProperty("curCardNumber",cardItem.cardNumber);
                    }

                    arrayCards.add(cardObj);

                }
            }
            object.add("memberCards", arrayCards);
            array.add(object);
        }

        return array.toString();
    }

    /**
     * firstName must be non-null and non-empty. The result is the uppercased first letter of its
     * last word, so "Mai Lan" gives "L" and "an" gives "A".
     */
    public String getFirstLetterOfName(){
        String[] splits = firstName.split(" ");
        if(splits.length>1){
            return String.valueOf(splits[splits.length-1].charAt(0)).toUpperCase();
        }
        return String.valueOf(firstName.charAt(0)).toUpperCase();
    }

    /**
     * dobTraveller is always replaced, but dob and passengerAge are recomputed only for non-empty
     * text, so an empty birthday keeps the previous dob.
     */
    public void setBirthDay(String birthday){
        dobTraveller = birthday;
        if(! TextUtils.isEmpty(birthday)){
            dob = GTDateUtils.getDate(dobTraveller);
            updateAgeTypeFromDob();
        }

    }
}
