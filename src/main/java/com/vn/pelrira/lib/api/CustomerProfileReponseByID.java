/*
 * Receives a customer profile looked up by id, as Gson maps it from JSON: organisation, branch and
 * customer codes, the linked login, class and status, the default traveller, tax invoice details
 * and audit fields. Its keys are the same ones GTAccountPayload.bodyParamsCustomerProfile writes,
 * plus userRefCode.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfileReponseByID {



    /**
     * Integer wrappers such as id, loginId and defaultTravellerId stay null when the key is absent
     * from the JSON.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("branchCode")
    @Expose
    public String branchCode;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("loginId")
    @Expose
    public Integer loginId;
    @SerializedName("loginUsername")
    @Expose
    public String loginUsername;
    @SerializedName("customerClass")
    @Expose
    public String customerClass;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("defaultTravellerId")
    @Expose
    public Integer defaultTravellerId;
    @SerializedName("taxCompanyName")
    @Expose
    public String taxCompanyName;
    @SerializedName("taxAddress1")
    @Expose
    public String taxAddress1;
    /**
     * taxAddress2 and the created and updated fields are Object, so their runtime type follows the
     * JSON value received.
     */
    @SerializedName("taxAddress2")
    @Expose
    public Object taxAddress2;
    @SerializedName("taxNumber")
    @Expose
    public String taxNumber;
    @SerializedName("createdDate")
    @Expose
    public Object createdDate;
    @SerializedName("createdBy")
    @Expose
    public Object createdBy;
    @SerializedName("updatedDate")
    @Expose
    public Object updatedDate;
    @SerializedName("updatedBy")
    @Expose
    public Object updatedBy;
    @SerializedName("userRefCode")
    @Expose
    public String userRefCode;

}
