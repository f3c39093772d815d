/*
 * Gson target for one page of a paged customer list. It holds the profiles in content, plus paging
 * counters and the sort orders the server applied. first and last mark the boundary pages, while
 * totalElements and totalPages give the full result size.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class B2BCustomerResponse {

  /**
   * Stays null when the key is absent, so check it before iterating.
   */
  @SerializedName("content")
  @Expose
  public List<B2BCustomerProfile> content = null;
  @SerializedName("first")
  @Expose
  public boolean first;
  @SerializedName("last")
  @Expose
  public boolean last;
  @SerializedName("number")
  @Expose
  public int number;
  @SerializedName("numberOfElements")
  @Expose
  public int numberOfElements;
  @SerializedName("size")
  @Expose
  public int size;
  @SerializedName("sort")
  @Expose
  public List<Sort> sort = null;
  @SerializedName("totalElements")
  @Expose
  public int totalElements;
  @SerializedName("totalPages")
  @Expose
  public int totalPages;

  /**
   * One sort order: the property name, its direction with matching ascending and descending flags,
   * and its case and null handling.
   */
  public class Sort {

    @SerializedName("ascending")
    @Expose
    public boolean ascending;
    @SerializedName("descending")
    @Expose
    public boolean descending;
    @SerializedName("direction")
    @Expose
    public String direction;
    @SerializedName("ignoreCase")
    @Expose
    public boolean ignoreCase;
    @SerializedName("nullHandling")
    @Expose
    public String nullHandling;
    @SerializedName("property")
    @Expose
    public String property;
  }
}
