/*
 * Holds one card's type and number, as an element of an add-customer request's frequencyCards
 * list.
 */
package app.pelrira.b2b.apib2b.request;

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
