/*
 * Gson-mapped body for adding a customer. It holds personal, document, contact and company details
 * plus a list of frequency cards. Callers set the public fields directly, and nothing here
 * validates or fills them. Several fields are typed Object, so Gson writes whatever object a
 * caller assigns in that object's own JSON form.
 */
package app.pelrira.b2b.apib2b.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class B2BAddCustomerRequest {

  @SerializedName("address")
  @Expose
  public String address;
  /**
   * Object-typed fields like this one take any value. With a default Gson a null one is left out
   * of the JSON, while a String or number is written as is.
   */
  @SerializedName("alternativePhone")
  @Expose
  public Object alternativePhone;
  @SerializedName("branchName")
  @Expose
  public Object branchName;
  @SerializedName("city")
  @Expose
  public String city;
  @SerializedName("companyAddress")
  @Expose
  public String companyAddress;
  @SerializedName("companyBranchName")
  @Expose
  public String companyBranchName;
  @SerializedName("companyName")
  @Expose
  public String companyName;
  @SerializedName("companyTaxCode")
  @Expose
  public String companyTaxCode;
  @SerializedName("country")
  @Expose
  public String country;
  @SerializedName("customerClass")
  @Expose
  public Object customerClass;
  /**
   * dateOfBirth (String) and dob (Object) are separate JSON keys, and setting one does not fill
   * the other.
   */
  @SerializedName("dateOfBirth")
  @Expose
  public String dateOfBirth;
  @SerializedName("department")
  @Expose
  public String department;
  @SerializedName("dob")
  @Expose
  public Object dob;
  @SerializedName("documentNumber")
  @Expose
  public Object documentNumber;
  @SerializedName("documentType")
  @Expose
  public Object documentType;
  @SerializedName("email")
  @Expose
  public String email;
  /**
   * expiredDate and expiredDateStr are likewise sent as two independent keys.
   */
  @SerializedName("expiredDate")
  @Expose
  public Object expiredDate;
  @SerializedName("expiredDateStr")
  @Expose
  public String expiredDateStr;
  @SerializedName("firstName")
  @Expose
  public String firstName;
  /**
   * Starts null, so with a default Gson the key is omitted until a list is assigned. An empty list
   * is sent as [].
   */
  @SerializedName("frequencyCards")
  @Expose
  public List<B2BFrequencyCard> frequencyCards = null;
  @SerializedName("gender")
  @Expose
  public String gender;
  @SerializedName("id")
  @Expose
  public String id;
  @SerializedName("identityNumber")
  @Expose
  public String identityNumber;
  @SerializedName("issuingCountry")
  @Expose
  public String issuingCountry;
  @SerializedName("lastName")
  @Expose
  public String lastName;
  @SerializedName("memberCard")
  @Expose
  public Object memberCard;
  @SerializedName("mobile")
  @Expose
  public Object mobile;
  @SerializedName("nationality")
  @Expose
  public String nationality;
  @SerializedName("nationalityName")
  @Expose
  public String nationalityName;
  @SerializedName("nickName")
  @Expose
  public String nickName;
  @SerializedName("notes")
  @Expose
  public String notes;
  @SerializedName("passportNumber")
  @Expose
  public String passportNumber;
  @SerializedName("phoneNumber1")
  @Expose
  public String phoneNumber1;
  @SerializedName("phoneNumber2")
  @Expose
  public String phoneNumber2;
  @SerializedName("position")
  @Expose
  public String position;
  /**
   * Sent under the key postaCode, which is distinct from postalCode below, and both are written
   * when both are set.
   */
  @SerializedName("postaCode")
  @Expose
  public Object postaCode;
  @SerializedName("postalCode")
  @Expose
  public String postalCode;
  @SerializedName("surName")
  @Expose
  public Object surName;
}
