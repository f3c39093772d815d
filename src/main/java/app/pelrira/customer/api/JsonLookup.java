/*
 * Gson model of one lookup entry: a value with its type, code, description and language, grouped
 * by domain and object name, and carrying a sortOrder.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonLookup {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("domainName")
    @Expose
    public String domainName;
    @SerializedName("objectName")
    @Expose
    public String objectName;
    @SerializedName("lookupValue")
    @Expose
    public String lookupValue;
    @SerializedName("lookupType")
    @Expose
    public String lookupType;
    @SerializedName("lookupCode")
    @Expose
    public Object lookupCode;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("lang")
    @Expose
    public String lang;
    /**
     * Integer, so a missing sortOrder is null rather than 0.
     */
    @SerializedName("sortOrder")
    @Expose
    public Integer sortOrder;

}
