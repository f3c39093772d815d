/*
 * Holds one lookup entry as Gson maps it from JSON: an id, the domain and object names, a
 * description, a value and type, a sort order and a language, plus two fields for use in the
 * client.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentLookup {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("domainName")
    @Expose
    public String domainName;
    @SerializedName("objectName")
    @Expose
    public String objectName;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("lookupValue")
    @Expose
    public String lookupValue;
    @SerializedName("lookupType")
    @Expose
    public String lookupType;
    @SerializedName("sortOrder")
    @Expose
    public Integer sortOrder;
    @SerializedName("lang")
    @Expose
    public String lang;


    /**
     * displayName and select carry no Gson annotations, unlike the fields above; select starts at
     * 0 on each new instance.
     */
    public String displayName;
    public long select=0;

}
