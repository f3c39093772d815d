/*
 * Gson target for one saved customer, with a toGTTraveller method that converts it into the app's
 * GTTraveller model. The conversion copies contact and travel-document fields, chooses a document
 * number, parses dob when present, and turns each frequency card into a MemberCard. Branch,
 * company, agent and status fields are parsed but not carried over.
 */
package app.pelrira.b2b.apib2b.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.util.List;

public class B2BCustomerProfile {

  @SerializedName("address")
  @Expose
  public String address;
  @SerializedName("adultType")
  @Expose
  public String adultType;
  @SerializedName("agencyCode")
  @Expose
  public String agencyCode;
  @SerializedName("agentCode")
  @Expose
  public String agentCode;
  @SerializedName("agentProfileId")
  @Expose
  public int agentProfileId;
  @SerializedName("branchCode")
  @Expose
  public String branchCode;
  @SerializedName("branchName")
  @Expose
  public String branchName;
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
  public String customerClass;
  @SerializedName("dateOfBirth")
  @Expose
  public String dateOfBirth;
  @SerializedName("department")
  @Expose
  public String department;
  @SerializedName("dob")
  @Expose
  public String dob;
  @SerializedName("documentType")
  @Expose
  public String documentType;
  @SerializedName("email")
  @Expose
  public String email;
  @SerializedName("eventDate")
  @Expose
  public String eventDate;
  @SerializedName("expiredDate")
  @Expose
  public String expiredDate;
  @SerializedName("expiredDateStr")
  @Expose
  public String expiredDateStr;
  @SerializedName("firstName")
  @Expose
  public String firstName;
  /**
   * Elements are this package's B2BFrequencyCard, the response-side card type, not the request
   * one.
   */
  @SerializedName("frequencyCards")
  @Expose
  public List<B2BFrequencyCard> frequencyCards = null;
  @SerializedName("gender")
  @Expose
  public String gender;
  /**
   * Primitive long, so it is 0 when absent. toGTTraveller turns it into text: 42 becomes "42", and
   * a missing id becomes "0".
   */
  @SerializedName("id")
  @Expose
  public long id;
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
  public String memberCard;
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
  @SerializedName("postalCode")
  @Expose
  public String postalCode;
  @SerializedName("status")
  @Expose
  public String status;

  /**
   * Builds a new GTTraveller on each call from this profile's current field values, assigning only
   * to the new traveller.
   */
  public GTTraveller toGTTraveller() {
    GTTraveller traveller = new GTTraveller();
    traveller.id = String.valueOf(this.id);
    traveller.email = this.email;
    traveller.gender = this.gender;
    traveller.firstName = this.firstName;
    traveller.lastName = this.lastName;
    // dobTraveller gets the dateOfBirth text unparsed, while the separate dob field is parsed
    // below into traveller.dob.
    traveller.dobTraveller = this.dateOfBirth;
    traveller.address = this.address;
    traveller.country = this.country;
    // Only phoneNumber1 is copied, and phoneNumber2 is dropped.
    traveller.phoneNumber = this.phoneNumber1;
    traveller.documentType = this.documentType;
    // identityNumber wins unless it is null or empty, in which case passportNumber is used, and
    // that may itself be null. For example, identityNumber "" and passportNumber "B1234567" yield
    // "B1234567".
    traveller.documentNumber =
        TextUtils.isEmpty(this.identityNumber) ? this.passportNumber : this.identityNumber;
    // Takes the text field expiredDateStr, not expiredDate.
    traveller.expiredDate = this.expiredDateStr;
    traveller.nationality = this.nationality;
    // Parsing and the age-type update run only when dob has text. A null or empty dob leaves
    // traveller.dob and the age type untouched by this method.
    if (!TextUtils.isEmpty(this.dob)) {
      traveller.dob = GTDateUtils.getDate(this.dob);
      // Runs right after traveller.dob is assigned, inside the same branch.
      traveller.updateAgeTypeFromDob();
    }

    // A null or empty card list adds nothing to traveller.memberCards.
    if (frequencyCards != null && frequencyCards.size() > 0) {
      for (B2BFrequencyCard frequencyCard : frequencyCards) {
        // Each card becomes a new MemberCard, appended in list order, with only its type and
        // number copied.
        MemberCard memberCard = new MemberCard();
        memberCard.cardType = frequencyCard.cardType;
        memberCard.cardNumber = frequencyCard.cardNumber;
        traveller.memberCards.add(memberCard);
      }
    }

    return traveller;
  }
}
