/*
 * Card type and number for one entry of a customer profile's frequencyCards list.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BFrequencyCard {

  @SerializedName("cardNumber")
  @Expose
  public String cardNumber;
  @SerializedName("cardType")
  @Expose
  public String cardType;
}
