/*
 * Supplier code, name and type as parsed from a response.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BSupplierResponse {

  /**
   * supplierType values as plain strings; because they are static, Gson skips them when reading or
   * writing.
   */
  public static final String SUPPLIER_TYPE_PRODUCT = "PRODUCT";
  public static final String SUPPLIER_TYPE_AIR = "AIR";
  public static final String SUPPLIER_TYPE_HOTEL = "HOTEL";
  public static final String SUPPLIER_TYPE_HEADER = "HEADER";

  @SerializedName("supplierCode")
  @Expose
  public String supplierCode;
  @SerializedName("supplierName")
  @Expose
  public String supplierName;
  @SerializedName("supplierType")
  @Expose
  public String supplierType;
}
