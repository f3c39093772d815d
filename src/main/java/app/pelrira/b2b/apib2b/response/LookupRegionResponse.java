/*
 * Holds one lookup entry parsed by Gson, keyed by code and type, with a display value, description
 * and sort order. sortOrder is a boxed Integer, so sorting by it needs a null check for entries
 * that omit it.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LookupRegionResponse {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("lookupCode")
    @Expose
    public String lookupCode;
    @SerializedName("lookupType")
    @Expose
    public String lookupType;
    @SerializedName("lookupValue")
    @Expose
    public String lookupValue;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("sortOrder")
    @Expose
    public Integer sortOrder;
    @SerializedName("objectName")
    @Expose
    public String objectName;
    @SerializedName("domainName")
    @Expose
    public String domainName;
    @SerializedName("lang")
    @Expose
    public String lang;

}
