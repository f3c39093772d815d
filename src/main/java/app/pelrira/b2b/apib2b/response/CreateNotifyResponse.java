/*
 * Maps a JSON reply that carries an id, a token with its expiry, and audit fields through Gson's
 * SerializedName keys.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateNotifyResponse {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("token")
    @Expose
    public String token;
    /**
     * Dates stay text, and Gson keeps whatever format arrives unparsed.
     */
    @SerializedName("expiredDate")
    @Expose
    public String expiredDate;
    @SerializedName("userRefCode")
    @Expose
    public String userRefCode;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("lastModifiedBy")
    @Expose
    public String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    @Expose
    public String lastModifiedDate;
}
