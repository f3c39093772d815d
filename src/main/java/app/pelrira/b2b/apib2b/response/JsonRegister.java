/*
 * Models a registration reply as a tree of Gson-mapped classes. The top level carries the result,
 * error list and status fields; Result wraps an AgencyTO and activation data, and AgencyTO nests
 * an OtpServiceRes. Gson fills the nested objects by following the declared field types, so the
 * depth of the tree comes from those types, not from any code here. The same object can be written
 * back out with toJson, which reflects over the fields of every nested object too. Nothing in the
 * class validates or links the fields: success, errors and result are each set independently from
 * the JSON.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonRegister {

    /**
     * Stays null when the reply has no result key or sends null, so read success and errors before
     * dereferencing it.
     */
    @SerializedName("result")
    @Expose
    public Result result;
    /**
     * Each element becomes an instance of the inner Error class below, not java.lang.Error,
     * because the nested type name shadows the java.lang one inside this class. The list itself is
     * null when the key is absent.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("duration")
    @Expose
    public Integer duration;

    /**
     * Result, OtpServiceRes, Error and AgencyTO are inner, non-static classes, so code outside
     * must construct them through an enclosing instance, as in register.new Result(). They hold no
     * logic of their own.
     */
    public class Result {

        @SerializedName("agencyTO")
        @Expose
        public AgencyTO agencyTO;
        /**
         * This Boolean is boxed, so it is null when the key is absent. Treat only Boolean.TRUE as
         * set.
         */
        @SerializedName("actived")
        @Expose
        public Boolean actived;
        @SerializedName("resetKey")
        @Expose
        public String resetKey;

    }

    /**
     * Mirrors a one-time-code service reply and is reached through AgencyTO.otpServiceRes. The
     * fullQuota, outOfSlot, matched and smsServiceAvailable flags are Boolean, while expired,
     * notFound and used are Object, so those three may arrive as a Boolean, a String or null
     * depending on the JSON.
     */
    public class OtpServiceRes {

        @SerializedName("serviceID")
        @Expose
        public String serviceID;
        /**
         * Parsed as an Integer, so a missing key leaves null. Callers must handle that case before
         * unboxing.
         */
        @SerializedName("lifeTimeInMin")
        @Expose
        public Integer lifeTimeInMin;
        @SerializedName("verificationCode")
        @Expose
        public String verificationCode;
        @SerializedName("phoneNumber")
        @Expose
        public String phoneNumber;
        @SerializedName("infos")
        @Expose
        public Object infos;
        @SerializedName("tag")
        @Expose
        public Object tag;
        @SerializedName("fullQuota")
        @Expose
        public Boolean fullQuota;
        @SerializedName("expired")
        @Expose
        public Object expired;
        @SerializedName("outOfSlot")
        @Expose
        public Boolean outOfSlot;
        @SerializedName("expDate")
        @Expose
        public String expDate;
        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("errors")
        @Expose
        public Object errors;
        @SerializedName("matched")
        @Expose
        public Boolean matched;
        @SerializedName("notFound")
        @Expose
        public Object notFound;
        @SerializedName("used")
        @Expose
        public Object used;
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;
        @SerializedName("smsServiceAvailable")
        @Expose
        public Boolean smsServiceAvailable;
        @SerializedName("duration")
        @Expose
        public Integer duration;

    }

    /**
     * Holds one entry of the top-level errors list. Both fields can be null, and code is boxed, so
     * compare with equals or unbox only after a null check.
     */
    public class Error {

        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("code")
        @Expose
        public Integer code;

    }

    /**
     * Carries the agency record. Most fields are Object, so their values arrive as whatever JSON
     * type the server sends and need runtime type checks before use.
     */
    public class AgencyTO {

        @SerializedName("id")
        @Expose
        public Object id;
        @SerializedName("activeNow")
        @Expose
        public Boolean activeNow;
        /**
         * toJson emits passwd and confirmPasswd whenever they are non-null, like every other
         * field.
         */
        @SerializedName("confirmPasswd")
        @Expose
        public Object confirmPasswd;
        @SerializedName("passwd")
        @Expose
        public Object passwd;
        @SerializedName("accountId")
        @Expose
        public Object accountId;
        @SerializedName("balance")
        @Expose
        public Object balance;
        @SerializedName("credit")
        @Expose
        public Object credit;
        @SerializedName("purchasingPower")
        @Expose
        public Object purchasingPower;
        /**
         * commission is the only numeric field typed Integer here. A fractional JSON value cannot
         * be read into it and makes parsing fail, while the Object-typed balance and credit fields
         * accept any number as a Double.
         */
        @SerializedName("commission")
        @Expose
        public Integer commission;
        @SerializedName("cash")
        @Expose
        public Object cash;
        @SerializedName("liability")
        @Expose
        public Object liability;
        @SerializedName("revenue")
        @Expose
        public Object revenue;
        @SerializedName("orgCode")
        @Expose
        public Object orgCode;
        @SerializedName("branchIdOfParentAgency")
        @Expose
        public Object branchIdOfParentAgency;
        @SerializedName("branchNameOfParentAgency")
        @Expose
        public Object branchNameOfParentAgency;
        @SerializedName("agentAdminId")
        @Expose
        public Object agentAdminId;
        @SerializedName("agentAdminUsername")
        @Expose
        public String agentAdminUsername;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("countryName")
        @Expose
        public String countryName;
        @SerializedName("cityName")
        @Expose
        public Object cityName;
        @SerializedName("stateName")
        @Expose
        public String stateName;
        @SerializedName("stateCode")
        @Expose
        public String stateCode;
        @SerializedName("cityCode")
        @Expose
        public Object cityCode;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("address1")
        @Expose
        public String address1;
        @SerializedName("address2")
        @Expose
        public Object address2;
        @SerializedName("agencyClass")
        @Expose
        public Object agencyClass;
        @SerializedName("cooperationClass")
        @Expose
        public String cooperationClass;
        @SerializedName("fullName")
        @Expose
        public String fullName;
        @SerializedName("shortName")
        @Expose
        public String shortName;
        @SerializedName("agencyCode")
        @Expose
        public Object agencyCode;
        @SerializedName("createdDate")
        @Expose
        public Object createdDate;
        @SerializedName("agencyNumber")
        @Expose
        public Object agencyNumber;
        @SerializedName("loginId")
        @Expose
        public Object loginId;
        @SerializedName("representativeMail")
        @Expose
        public String representativeMail;
        @SerializedName("phoneContact1")
        @Expose
        public String phoneContact1;
        @SerializedName("phoneContact2")
        @Expose
        public String phoneContact2;
        @SerializedName("contactPerson1")
        @Expose
        public String contactPerson1;
        @SerializedName("contactPerson2")
        @Expose
        public String contactPerson2;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("phoneNumber1")
        @Expose
        public String phoneNumber1;
        @SerializedName("phoneNumber2")
        @Expose
        public Object phoneNumber2;
        @SerializedName("faxNumber")
        @Expose
        public Object faxNumber;
        @SerializedName("representativeName")
        @Expose
        public String representativeName;
        @SerializedName("representativeFirstName")
        @Expose
        public String representativeFirstName;
        @SerializedName("representativeLastName")
        @Expose
        public String representativeLastName;
        @SerializedName("representativePhone")
        @Expose
        public String representativePhone;
        @SerializedName("taxCode")
        @Expose
        public Object taxCode;
        @SerializedName("cellPhone")
        @Expose
        public Object cellPhone;
        @SerializedName("avatar")
        @Expose
        public Object avatar;
        @SerializedName("avatarContentType")
        @Expose
        public Object avatarContentType;
        @SerializedName("rootAgency")
        @Expose
        public Object rootAgency;
        @SerializedName("note")
        @Expose
        public String note;
        @SerializedName("agentProfiles")
        @Expose
        public Object agentProfiles;
        @SerializedName("currentAgency")
        @Expose
        public Boolean currentAgency;
        @SerializedName("chkEditable")
        @Expose
        public Boolean chkEditable;
        /**
         * Typed as OtpServiceRes, so Gson builds that nested object here. otpServiceReq beside it
         * is an Object and is left as a generic map or null.
         */
        @SerializedName("otpServiceRes")
        @Expose
        public OtpServiceRes otpServiceRes;
        @SerializedName("otpServiceReq")
        @Expose
        public Object otpServiceReq;
        @SerializedName("verify")
        @Expose
        public Object verify;
        @SerializedName("linkedAccounts")
        @Expose
        public Object linkedAccounts;
        @SerializedName("subMail")
        @Expose
        public String subMail;
        @SerializedName("sentMail")
        @Expose
        public Object sentMail;
        @SerializedName("notify")
        @Expose
        public String notify;
        @SerializedName("revenueNoBalance")
        @Expose
        public Object revenueNoBalance;

    }


    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
