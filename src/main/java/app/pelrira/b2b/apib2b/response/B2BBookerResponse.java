/*
 * Gson target for a booker account record. It carries agency, agent, branch, login, contact, role
 * and avatar details plus balance and credit. Unlike B2BAgentResponse, it uses primitives for ids,
 * amounts and flags, and Strings for several values that the agent response leaves as Object.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BBookerResponse {

  /**
   * String field, so a numeric JSON value is read into it as its text; for example, 1001 becomes
   * "1001".
   */
  @SerializedName("accountId")
  @Expose
  public String accountId;
  @SerializedName("agencyCode")
  @Expose
  public String agencyCode;
  /**
   * Primitive int, so a missing or null agencyId reads as 0. The same holds for id and loginId.
   */
  @SerializedName("agencyId")
  @Expose
  public int agencyId;
  @SerializedName("agencyName")
  @Expose
  public String agencyName;
  @SerializedName("agentCode")
  @Expose
  public String agentCode;
  @SerializedName("agentName")
  @Expose
  public String agentName;
  @SerializedName("avatar")
  @Expose
  public String avatar;
  @SerializedName("avatarContentType")
  @Expose
  public String avatarContentType;
  @SerializedName("avatarId")
  @Expose
  public String avatarId;
  /**
   * Primitive doubles: balance and credit read 0.0 when absent, so zero and missing look the same.
   */
  @SerializedName("balance")
  @Expose
  public double balance;
  @SerializedName("branchCode")
  @Expose
  public String branchCode;
  @SerializedName("branchId")
  @Expose
  public String branchId;
  @SerializedName("branchName")
  @Expose
  public String branchName;
  @SerializedName("confirmPasswd")
  @Expose
  public String confirmPasswd;
  @SerializedName("credit")
  @Expose
  public double credit;
  /**
   * currentLoginUser and defaultAgent are primitive booleans and fall back to false when the key
   * is missing.
   */
  @SerializedName("currentLoginUser")
  @Expose
  public boolean currentLoginUser;
  @SerializedName("defaultAgencyCode")
  @Expose
  public String defaultAgencyCode;
  @SerializedName("defaultAgent")
  @Expose
  public boolean defaultAgent;
  @SerializedName("displayRoles")
  @Expose
  public String displayRoles;
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("extNumber")
  @Expose
  public String extNumber;
  @SerializedName("id")
  @Expose
  public int id;
  @SerializedName("loginId")
  @Expose
  public int loginId;
  @SerializedName("loginUsername")
  @Expose
  public String loginUsername;
  @SerializedName("mobile")
  @Expose
  public String mobile;
  @SerializedName("orgCode")
  @Expose
  public String orgCode;
  @SerializedName("passwd")
  @Expose
  public String passwd;
  @SerializedName("phoneNumber")
  @Expose
  public String phoneNumber;
  @SerializedName("roleNames")
  @Expose
  public String roleNames;
  @SerializedName("roles")
  @Expose
  public String roles;
  @SerializedName("status")
  @Expose
  public String status;
}
