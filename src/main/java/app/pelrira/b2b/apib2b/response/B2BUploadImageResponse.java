/*
 * Result of an avatar image upload: the stored image, its content type, ids and an in-use flag.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BUploadImageResponse {

  @SerializedName("agentProfileId")
  @Expose
  public Integer agentProfileId;
  @SerializedName("avatarImage")
  @Expose
  public String avatarImage;
  @SerializedName("avatarImageContentType")
  @Expose
  public String avatarImageContentType;
  @SerializedName("id")
  @Expose
  public Integer id;
  /**
   * Primitive boolean, so it is false when the key is missing.
   */
  @SerializedName("inUsed")
  @Expose
  public boolean inUsed;
}
