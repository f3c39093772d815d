/*
 * A data object for a user profile that Gson maps from JSON: each public field binds to the key in
 * its SerializedName, and Expose marks it for a Gson built to skip unannotated fields. Boxed types
 * let an absent key stay null.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.lib.api.GTAgencyCACode;

import java.util.List;

public class B2BUserProfile {

    /**
     * Integer keys stay null when missing, and a fractional JSON value such as 3.5 fails to parse
     * into them.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("avatarContentType")
    @Expose
    public String avatarContentType;
    @SerializedName("agencyId")
    @Expose
    public Integer agencyId;
    @SerializedName("stateName")
    @Expose
    public String stateName;
    @SerializedName("address2")
    @Expose
    public String address2;
    @SerializedName("address1")
    @Expose
    public String address1;
    @SerializedName("agentName")
    @Expose
    public String agentName;
    @SerializedName("avatar")
    @Expose
    public String avatar;
    @SerializedName("agencyName")
    @Expose
    public String agencyName;
    @SerializedName("loginUsername")
    @Expose
    public String loginUsername;
    @SerializedName("customerCareEmail")
    @Expose
    public String customerCareEmail;
    @SerializedName("fullName")
    @Expose
    public String fullName;
    @SerializedName("cityName")
    @Expose
    public String cityName;
    @SerializedName("loginId")
    @Expose
    public Integer loginId;
    /**
     * Declared as Object, so Gson picks its type from the JSON value: a String for text, a Double
     * for a number, a Map for an object.
     */
    @SerializedName("avatarId")
    @Expose
    public Object avatarId;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    /**
     * Null when the key is absent, so it needs a null check before unboxing.
     */
    @SerializedName("adminAgency")
    @Expose
    public Boolean adminAgency;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("stateCode")
    @Expose
    public String stateCode;
    @SerializedName("branchName")
    @Expose
    public String branchName;
    @SerializedName("countryName")
    @Expose
    public String countryName;
    @SerializedName("credit")
    @Expose
    public Double credit;
    @SerializedName("faxNumber")
    @Expose
    public String faxNumber;
    /**
     * Stays null rather than empty when the key is absent, since Gson keeps the initializer's
     * value then; each element is mapped as GTAgencyCACode.
     */
    @SerializedName("agencyCACodes")
    @Expose
    public List<GTAgencyCACode> agencyCACodes = null;
    @SerializedName("displayRoles")
    @Expose
    public String displayRoles;
    @SerializedName("balance")
    @Expose
    public Double balance;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("cellPhone")
    @Expose
    public String cellPhone;
    @SerializedName("cityCode")
    @Expose
    public String cityCode;

}
