/*
 * Gson mapping with the same keys as GTUserResponse.UpdateAvatarResponse.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    /**
     * Starts as an empty string, which Gson keeps when the key is absent; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("avatarImage")
    @Expose
    public String avatarImage = "";
    @SerializedName("avatarImageContentType")
    @Expose
    public String avatarImageContentType;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("inUsed")
    @Expose
    public Boolean inUsed;
    @SerializedName("profileId")
    @Expose
    public Integer profileId;
}
