/*
 * Contract for request bodies that render themselves as a JSON string.
 */
package app.pelrira.b2b.apib2b.request;

public interface B2bRequest {

  String toJson();
}
