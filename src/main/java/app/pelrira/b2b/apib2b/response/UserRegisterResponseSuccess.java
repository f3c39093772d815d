/*
 * Holds the successful user-registration reply as plain public fields that Gson fills by matching
 * each JSON key to the @SerializedName on a field. A caller passes the raw JSON text to toObject,
 * which returns a new, separately built instance and leaves the receiver untouched, so the
 * receiver only picks the target class. Keys missing from the JSON leave primitives at their Java
 * defaults (false, 0) and reference fields null. JSON keys with no matching field are ignored.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRegisterResponseSuccess implements B2bResponse {

    @Expose
    @SerializedName("createdDate")
    public String createdDate;
    @Expose
    @SerializedName("shortName")
    public String shortName;
    @Expose
    @SerializedName("orgCode")
    public String orgCode;
    @Expose
    @SerializedName("fullName")
    public String fullName;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("countryCode")
    public String countryCode;
    @Expose
    @SerializedName("notify")
    public String notify;
    /**
     * Primitive boolean, so a missing or null key reads as false and cannot be told apart from an
     * explicit false; rootAgency and chkEditable behave the same way.
     */
    @Expose
    @SerializedName("currentAgency")
    public boolean currentAgency;
    @Expose
    @SerializedName("phoneContact1")
    public String phoneContact1;
    @Expose
    @SerializedName("phoneContact2")
    public String phoneContact2;
    @Expose
    @SerializedName("countryName")
    public String countryName;
    @Expose
    @SerializedName("stateCode")
    public String stateCode;
    @Expose
    @SerializedName("address1")
    public String address1;
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("contactPerson1")
    public String contactPerson1;
    @Expose
    @SerializedName("contactPerson2")
    public String contactPerson2;
    @Expose
    @SerializedName("cooperationClass")
    public String cooperationClass;
    @Expose
    @SerializedName("representativePhone")
    public String representativePhone;
    @Expose
    @SerializedName("agencyClass")
    public String agencyClass;
    @Expose
    @SerializedName("representativeName")
    public String representativeName;
    @Expose
    @SerializedName("stateName")
    public String stateName;
    @Expose
    @SerializedName("agencyNumber")
    public String agencyNumber;
    @Expose
    @SerializedName("rootAgency")
    public boolean rootAgency;
    @Expose
    @SerializedName("agencyCode")
    public String agencyCode;
    @Expose
    @SerializedName("chkEditable")
    public boolean chkEditable;
    @Expose
    @SerializedName("status")
    public String status;
    /**
     * The element type is Object, so Gson builds each element in its generic form: objects become
     * maps, arrays become lists and numbers become Double. Stays null when the key is absent.
     */
    @Expose
    @SerializedName("linkedAccounts")
    public List<Object> linkedAccounts = null;
    /**
     * Boxed Integer, unlike id and sentMail, so a missing value stays null rather than 0.
     */
    @Expose
    @SerializedName("agentAdminId")
    public Integer agentAdminId;
    @Expose
    @SerializedName("agentAdminUsername")
    public String agentAdminUsername;
    @Expose
    @SerializedName("id")
    public int id;
    /**
     * Boxed Double, so null means the key was absent or null; callers must check for that before
     * unboxing.
     */
    @Expose
    @SerializedName("commission")
    public Double commission;
    @Expose
    @SerializedName("sentMail")
    public int sentMail;
    /**
     * The fields typed Object from here on take whatever JSON type arrives: a String, a Double for
     * any number, a Boolean, a map or a list. Readers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("accountId")
    public Object accountId;
    @Expose
    @SerializedName("avatarContentType")
    public Object avatarContentType;
    @Expose
    @SerializedName("faxNumber")
    public Object faxNumber;
    @Expose
    @SerializedName("taxCode")
    public Object taxCode;
    @Expose
    @SerializedName("address2")
    public Object address2;
    @Expose
    @SerializedName("balance")
    public Object balance;
    @Expose
    @SerializedName("cityName")
    public Object cityName;
    @Expose
    @SerializedName("revenue")
    public Object revenue;
    @Expose
    @SerializedName("branchIdOfParentAgency")
    public Object branchIdOfParentAgency;
    @Expose
    @SerializedName("loginId")
    public Object loginId;
    @Expose
    @SerializedName("credit")
    public Object credit;
    @Expose
    @SerializedName("revenueNoBalance")
    public Object revenueNoBalance;
    @Expose
    @SerializedName("verify")
    public Object verify;
    @Expose
    @SerializedName("branchNameOfParentAgency")
    public Object branchNameOfParentAgency;
    @Expose
    @SerializedName("otpServiceReq")
    public Object otpServiceReq;
    @Expose
    @SerializedName("cityCode")
    public Object cityCode;
    @Expose
    @SerializedName("passwd")
    public Object passwd;
    @Expose
    @SerializedName("phoneNumber2")
    public Object phoneNumber2;
    @Expose
    @SerializedName("cash")
    public Object cash;
    @Expose
    @SerializedName("otpServiceRes")
    public Object otpServiceRes;
    @Expose
    @SerializedName("avatar")
    public Object avatar;
    @Expose
    @SerializedName("liability")
    public Object liability;
    @Expose
    @SerializedName("purchasingPower")
    public Object purchasingPower;
    @Expose
    @SerializedName("confirmPasswd")
    public Object confirmPasswd;
    @Expose
    @SerializedName("cellPhone")
    public Object cellPhone;
    @Expose
    @SerializedName("phoneNumber1")
    public String phoneNumber1;

    @Override
    public UserRegisterResponseSuccess toObject(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, this.getClass());
    }

}
