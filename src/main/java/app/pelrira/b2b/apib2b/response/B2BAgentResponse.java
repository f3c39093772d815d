/*
 * Gson target for an agent or agency record: identity, contact, representative, financial and
 * profile data. A nested AgentProfile type holds each entry of the agentProfiles list. Nothing
 * here computes anything, and readers take values straight from the public fields after parsing.
 * Field types decide what a missing key looks like: boxed Integer, Double and Boolean fields stay
 * null, the primitive profileId stays 0, and Object fields hold whatever JSON type the server
 * sent.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.lib.api.GTAgencyCACode;

import java.util.List;

public class B2BAgentResponse {

  /**
   * Declared as Object, so Gson stores the raw JSON shape: a String, a Double for any number, a
   * Boolean, or a map or list for nested values. Check the runtime type before casting.
   */
  @SerializedName("accountId")
  @Expose
  public Object accountId;
  @SerializedName("address1")
  @Expose
  public String address1;
  @SerializedName("address2")
  @Expose
  public String address2;
  /**
   * Each array element is parsed into a GTAgencyCACode, and the list stays null when the key is
   * absent or null.
   */
  @SerializedName("agencyCACodes")
  @Expose
  public List<GTAgencyCACode> agencyCACodes;
  @SerializedName("agencyClass")
  @Expose
  public String agencyClass;
  @SerializedName("agencyCode")
  @Expose
  public String agencyCode;
  @SerializedName("agencyNumber")
  @Expose
  public String agencyNumber;
  /**
   * Boxed, so an absent or null key leaves null here, and unboxing it then throws a
   * NullPointerException.
   */
  @SerializedName("agentAdminId")
  @Expose
  public Integer agentAdminId;
  @SerializedName("agentAdminUsername")
  @Expose
  public String agentAdminUsername;
  /**
   * The explicit null matches the field default, and Gson replaces it only when the response
   * carries a non-null array.
   */
  @SerializedName("agentProfiles")
  @Expose
  public List<AgentProfile> agentProfiles = null;
  @SerializedName("avatar")
  @Expose
  public String avatar;
  @SerializedName("avatarContentType")
  @Expose
  public String avatarContentType;
  /**
   * balance, commission and credit are boxed Doubles, so a missing amount reads as null rather
   * than 0.0.
   */
  @SerializedName("balance")
  @Expose
  public Double balance;
  @SerializedName("branchIdOfParentAgency")
  @Expose
  public Object branchIdOfParentAgency;
  @SerializedName("branchNameOfParentAgency")
  @Expose
  public Object branchNameOfParentAgency;
  @SerializedName("cash")
  @Expose
  public Object cash;
  @SerializedName("cellPhone")
  @Expose
  public String cellPhone;
  /**
   * chkEditable, currentAgency and rootAgency are boxed Booleans, so test them against null before
   * relying on true or false.
   */
  @SerializedName("chkEditable")
  @Expose
  public Boolean chkEditable;
  @SerializedName("cityCode")
  @Expose
  public Object cityCode;
  @SerializedName("cityName")
  @Expose
  public String cityName;
  @SerializedName("commission")
  @Expose
  public Double commission;
  @SerializedName("confirmPasswd")
  @Expose
  public Object confirmPasswd;
  @SerializedName("contactPerson1")
  @Expose
  public String contactPerson1;
  @SerializedName("contactPerson2")
  @Expose
  public Object contactPerson2;
  @SerializedName("cooperationClass")
  @Expose
  public String cooperationClass;
  @SerializedName("countryCode")
  @Expose
  public String countryCode;
  @SerializedName("countryName")
  @Expose
  public String countryName;
  @SerializedName("createdDate")
  @Expose
  public String createdDate;
  @SerializedName("credit")
  @Expose
  public Double credit;
  @SerializedName("currentAgency")
  @Expose
  public Boolean currentAgency;
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("faxNumber")
  @Expose
  public String faxNumber;
  @SerializedName("fullName")
  @Expose
  public String fullName;
  @SerializedName("id")
  @Expose
  public Integer id;
  @SerializedName("inviteCode")
  @Expose
  public String inviteCode;
  @SerializedName("liability")
  @Expose
  public Object liability;
  /**
   * The element type is Object, so numbers inside the array come back as Double and nested objects
   * as maps.
   */
  @SerializedName("linkedAccounts")
  @Expose
  public List<Object> linkedAccounts = null;
  @SerializedName("loginId")
  @Expose
  public Integer loginId;
  @SerializedName("note")
  @Expose
  public String note;
  @SerializedName("notify")
  @Expose
  public String notify;
  @SerializedName("orgCode")
  @Expose
  public String orgCode;
  @SerializedName("otpServiceReq")
  @Expose
  public Object otpServiceReq;
  @SerializedName("otpServiceRes")
  @Expose
  public Object otpServiceRes;
  @SerializedName("passwd")
  @Expose
  public Object passwd;
  @SerializedName("phoneContact1")
  @Expose
  public String phoneContact1;
  @SerializedName("phoneContact2")
  @Expose
  public Object phoneContact2;
  @SerializedName("phoneNumber1")
  @Expose
  public String phoneNumber1;
  @SerializedName("phoneNumber2")
  @Expose
  public String phoneNumber2;
  /**
   * The only primitive numeric field in this class. It reads 0 when the key is missing or null, so
   * a 0 cannot be told apart from an absent id.
   */
  @SerializedName("profileId")
  @Expose
  public long profileId;
  @SerializedName("purchasingPower")
  @Expose
  public Object purchasingPower;
  @SerializedName("representativeFirstName")
  @Expose
  public String representativeFirstName;
  @SerializedName("representativeLastName")
  @Expose
  public String representativeLastName;
  @SerializedName("representativeMail")
  @Expose
  public Object representativeMail;
  @SerializedName("representativeName")
  @Expose
  public String representativeName;
  @SerializedName("representativePhone")
  @Expose
  public String representativePhone;
  @SerializedName("revenue")
  @Expose
  public Object revenue;
  @SerializedName("revenueNoBalance")
  @Expose
  public Object revenueNoBalance;
  @SerializedName("rootAgency")
  @Expose
  public Boolean rootAgency;
  @SerializedName("sentMail")
  @Expose
  public Integer sentMail;
  @SerializedName("shortName")
  @Expose
  public String shortName;
  @SerializedName("stateCode")
  @Expose
  public String stateCode;
  @SerializedName("stateName")
  @Expose
  public String stateName;
  @SerializedName("status")
  @Expose
  public String status;
  @SerializedName("subMail")
  @Expose
  public Object subMail;
  @SerializedName("taxCode")
  @Expose
  public Object taxCode;
  @SerializedName("verify")
  @Expose
  public String verify;

  /**
   * One element of agentProfiles, holding the agent's codes, names, contact data, status and audit
   * stamps as sent. id is an Integer, while agencyId, branchId and loginId are Object and so come
   * back as Double when numeric; for example, 12 parses as 12.0.
   */
  public class AgentProfile {

    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("agencyId")
    @Expose
    public Object agencyId;
    @SerializedName("agencyName")
    @Expose
    public Object agencyName;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("agentName")
    @Expose
    public String agentName;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("branchId")
    @Expose
    public Object branchId;
    @SerializedName("branchName")
    @Expose
    public Object branchName;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("defaultAgencyCode")
    @Expose
    public Object defaultAgencyCode;
    /**
     * Boxed Boolean, so it is null when the key is missing.
     */
    @SerializedName("defaultAgent")
    @Expose
    public Boolean defaultAgent;
    @SerializedName("displayRoles")
    @Expose
    public Object displayRoles;
    @SerializedName("email")
    @Expose
    public Object email;
    @SerializedName("extNumber")
    @Expose
    public Object extNumber;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("loginId")
    @Expose
    public Object loginId;
    @SerializedName("loginUsername")
    @Expose
    public Object loginUsername;
    @SerializedName("mobile")
    @Expose
    public Object mobile;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("phoneNumber")
    @Expose
    public Object phoneNumber;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("updatedBy")
    @Expose
    public String updatedBy;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
  }
}
