/*
 * Body for registering a B2B user, turned into JSON by its own toJson. Callers set the public
 * fields, including an optional nested OTP request, then call toJson to get the string to send.
 * Three static string constants sit beside the fields, and because they are static Gson never
 * writes them.
 */
package app.pelrira.b2b.apib2b.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class B2bUserRegisterRequest implements B2bRequest {

  /**
   * String constant for the notify field. No code in this class assigns it, so callers set notify
   * themselves.
   */
  public static final String NOTIFY_ENABLE = "ENABLE";
  public static final String STATUS_ACTIVE = "ACTIVATED";
  public static final String COOPERATION_FORM = "sa";

  /**
   * Primitive boolean that starts true, so it is always present in the JSON and is sent as true
   * unless a caller clears it.
   */
  @SerializedName("activeNow")
  @Expose
  public boolean activeNow = true;
  @SerializedName("address1")
  @Expose
  public String address1;
  @SerializedName("agentAdminUsername")
  @Expose
  public String agentAdminUsername;
  @SerializedName("contactPerson1")
  @Expose
  public String contactPerson1;
  @SerializedName("contactPerson2")
  @Expose
  public String contactPerson2;
  @SerializedName("cooperationClass")
  @Expose
  public String cooperationClass;
  @SerializedName("cooperationForm")
  @Expose
  public String cooperationForm;
  @SerializedName("countryCode")
  @Expose
  public String countryCode;
  @SerializedName("countryName")
  @Expose
  public String countryName;
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("fullName")
  @Expose
  public String fullName;
  /**
   * Starts null and is left out of the output until a caller assigns a list.
   */
  @SerializedName("linkedAccounts")
  @Expose
  public ArrayList<String> linkedAccounts = null;
  @SerializedName("note")
  @Expose
  public String note;
  @SerializedName("notify")
  @Expose
  public String notify;
  @SerializedName("otpServiceReq")
  @Expose
  public B2bUserRegisterOptRequest otpServiceReq;
  @SerializedName("phoneContact1")
  @Expose
  public String phoneContact1;
  @SerializedName("phoneContact2")
  @Expose
  public String phoneContact2;
  @SerializedName("phoneNumber1")
  @Expose
  public String phoneNumber1;
  @SerializedName("representativeFirstName")
  @Expose
  public String representativeFirstName;
  @SerializedName("representativeLastName")
  @Expose
  public String representativeLastName;
  @SerializedName("representativeMail")
  @Expose
  public String representativeMail;
  @SerializedName("representativeName")
  @Expose
  public String representativeName;
  @SerializedName("representativePhone")
  @Expose
  public String representativePhone;
  @SerializedName("resetKey")
  @Expose
  public String resetKey;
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
  public String subMail;

  @Override
  public String toJson() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }
}
