/*
 * Pairs an OTP code with a verification code, and is nested as otpServiceReq in the user
 * registration request.
 */
package app.pelrira.b2b.apib2b.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2bUserRegisterOptRequest {

  @SerializedName("otpCode")
  @Expose
  public String otpCode;
  @SerializedName("verificationCode")
  @Expose
  public String verificationCode;
}
