/*
 * Gson model of a traveller record, with toGTTraveller converting it into the core GTTraveller.
 * The conversion copies identity, contact and company fields and parses dateOfBirth with the
 * dd/MM/yyyy pattern. It also derives an age type from getAge and turns each frequency card into a
 * MemberCard. Only dateOfBirth feeds the date and age logic; the dob key is stored but not used
 * there.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JsonTravellerDetails {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("branchName")
    @Expose
    public Object branchName;
    @SerializedName("department")
    @Expose
    public Object department;
    @SerializedName("position")
    @Expose
    public Object position;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("nickName")
    @Expose
    public Object nickName;
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("nationality")
    @Expose
    public Object nationality;
    @SerializedName("nationalityName")
    @Expose
    public Object nationalityName;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public Object phoneNumber2;
    @SerializedName("documentType")
    @Expose
    public Object documentType;
    @SerializedName("passportNumber")
    @Expose
    public String passportNumber;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;
    @SerializedName("issuingCountry")
    @Expose
    public String issuingCountry;
    @SerializedName("adultType")
    @Expose
    public Object adultType;
    @SerializedName("identityNumber")
    @Expose
    public Object identityNumber;
    @SerializedName("memberCard")
    @Expose
    public Object memberCard;

    @SerializedName("dateOfBirth")
    @Expose
    public String dateOfBirth;
    @SerializedName("expiredDateStr")
    @Expose
    public String expiredDateStr;
    @SerializedName("companyName")
    @Expose
    public String companyName;
    @SerializedName("companyTaxCode")
    @Expose
    public String companyTaxCode;
    @SerializedName("companyAddress")
    @Expose
    public Object companyAddress;
    @SerializedName("companyBranchName")
    @Expose
    public Object companyBranchName;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("agentProfileId")
    @Expose
    public Object agentProfileId;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("eventDate")
    @Expose
    public Integer eventDate;
    @SerializedName("notes")
    @Expose
    public Object notes;
    @SerializedName("frequencyCards")
    @Expose
    public List<B2BFrequencyCard> frequencyCards = null;

    /**
     * All copying runs inside one try block. An exception at any step is printed, and the
     * traveller is returned with only the fields set before that step.
     */
    public GTTraveller toGTTraveller(){
        GTTraveller person = new GTTraveller();
        try {
            // String.valueOf on a null Integer gives the text "null", not a null reference.
            person.id = String.valueOf(id);
            person.email = email;
            person.gender = gender;
            person.firstName = firstName;
            person.lastName = lastName;
            // The raw text goes to dobTraveller and the parsed date goes to dob, both taken from
            // dateOfBirth.
            person.dobTraveller = dateOfBirth;
            person.dob = GTDateUtils.getDateBy(dateOfBirth, "dd/MM/yyyy");
            person.address = address;
            person.country = country;
            person.phoneNumber = phoneNumber1;
            person.companyName = companyName;
            person.companyTaxNo = companyTaxCode;
            // Under 2 is INF, 2 to 11 is CHD, and 12 and up is ADT. One day before the second
            // birthday getAge gives 1, so INF; on the birthday it gives 2, so CHD. An unparsable
            // date makes getAge return 0, so INF.
            if(dateOfBirth != null){
                int age = getAge(this.dateOfBirth);
                if(age < 2) person.setAgeType("INF");
                else if(age >= 2 && age < 12 ) person.setAgeType("CHD");
                else person.setAgeType("ADT");
            }
            // Cards are appended to person.memberCards in list order, each as a new MemberCard
            // with the same type and number.
            for (B2BFrequencyCard card:frequencyCards) {
                MemberCard mem = new MemberCard();
                mem.cardNumber = card.cardNumber;
                mem.cardType = card.cardType;
                person.memberCards.add(mem);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return person;
    }

    /**
     * Counts whole years between the birth date and now, parsing with a default SimpleDateFormat.
     * That format is lenient, so out-of-range day or month values roll over instead of failing.
     * Returns 0 when parsing fails.
     */
    private int getAge(String birthStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date birthDate = null;
        try {
            birthDate = sdf.parse(birthStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (birthDate == null) {
            return 0;
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(birthDate);
        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        // The plain year difference is one too high until this year's birthday is reached.
        // Example: a birth year ten years back with a birth month later than the current month
        // gives 10, then 9 after the decrement.
        int age = currentDate.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (currentDate.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (currentDate.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
