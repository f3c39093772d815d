/*
 * Links an agency to one supplier, as Gson maps it from JSON: the agency id and code, the supplier
 * name, and the agent codes and company name for domestic and international use.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTAgencyCACode {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("agencyId")
    @Expose
    public Integer agencyId;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    private String supplierCode;
    /**
     * Returns "VN" when supplierName is "VNA" in any letter case, otherwise supplierName
     * unchanged; a null supplierName throws NullPointerException, because equalsIgnoreCase is
     * called on it.
     */
    public String getSupplierCode() {
        if(supplierName.equalsIgnoreCase("VNA"))
            return "VN";
        return supplierName;
    }

    @SerializedName("agentCACode")
    @Expose
    public String agentCACode;
    @SerializedName("agentCompanyName")
    @Expose
    public String agentCompanyName;
    @SerializedName("agentCodeDomestic")
    @Expose
    public String agentCodeDomestic;
    @SerializedName("agentCodeInternational")
    @Expose
    public String agentCodeInternational;

}
