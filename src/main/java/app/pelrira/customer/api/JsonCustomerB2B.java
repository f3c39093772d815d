/*
 * Gson model of a B2B customer profile with personal, company, document and frequency card data.
 * Many fields are Object, so Gson fills them with String, Double, Boolean, list or map values
 * depending on the JSON. Readers must therefore check the type or cast.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonCustomerB2B {

    /**
     * Typed Object, so a numeric id arrives as a Double; for example, 42 becomes 42.0.
     */
    @SerializedName("id")
    @Expose
    public Object id;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    /**
     * dateOfBirth is a String while dob below is untyped. Each is read only from its own key, and
     * neither fills the other.
     */
    @SerializedName("dateOfBirth")
    @Expose
    public String dateOfBirth;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("postalCode")
    @Expose
    public String postalCode;
    @SerializedName("issuingCountry")
    @Expose
    public Object issuingCountry;
    @SerializedName("mobile")
    @Expose
    public Object mobile;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("position")
    @Expose
    public Object position;
    @SerializedName("alternativePhone")
    @Expose
    public Object alternativePhone;

    /**
     * String form of the expiry date; the expiredDate key further down is read separately as an
     * untyped value.
     */
    @SerializedName("expiredDateStr")
    @Expose
    public String expiredDateStr;

    @SerializedName("dob")
    @Expose
    public Object dob;

     /**
      * The four company fields are untyped, unlike the String companyName and companyTaxCode in
      * JsonTravellerDetails.
      */
     @SerializedName("companyName")
     @Expose
     public Object companyName;
     @SerializedName("department")
     @Expose
     public Object department;
     @SerializedName("companyTaxCode")
     @Expose
     public Object companyTaxCode;
     @SerializedName("companyAddress")
     @Expose
     public Object companyAddress;

    //other data
    @SerializedName("documentNumber")
    @Expose
    public Object documentNumber;
    @SerializedName("documentType")
    @Expose
    public Object documentType;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;
    @SerializedName("nationality")
    @Expose
    public Object nationality;
    @SerializedName("nationalityName")
    @Expose
    public Object nationalityName;
    @SerializedName("memberCard")
    @Expose
    public Object memberCard;
    /**
     * Stays null when the key is absent. Entries use the nested FrequencyCard, not
     * B2BFrequencyCard.
     */
    @SerializedName("frequencyCards")
    @Expose
    public List<FrequencyCard> frequencyCards = null;
    @SerializedName("nickName")
    @Expose
    public Object nickName;
    @SerializedName("surName")
    @Expose
    public Object surName;
    @SerializedName("branchName")
    @Expose
    public Object branchName;
    @SerializedName("companyBranchName")
    @Expose
    public Object companyBranchName;
    /**
     * The key postaCode is separate from postalCode above, and Gson fills each only from its own
     * key.
     */
    @SerializedName("postaCode")
    @Expose
    public Object postaCode;
    @SerializedName("customerClass")
    @Expose
    public Object customerClass;
    @SerializedName("notes")
    @Expose
    public Object notes;

    /**
     * Like B2BFrequencyCard but with untyped fields, so a numeric card number arrives as a Double.
     */
    public class FrequencyCard {

        @SerializedName("cardType")
        @Expose
        public Object cardType;
        @SerializedName("cardNumber")
        @Expose
        public Object cardNumber;

    }
}
