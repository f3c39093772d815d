/*
 * Contract for turning a raw response buffer into a typed object.
 */
package app.pelrira.b2b.apib2b.response;

public abstract interface B2bResponse<E> {
    public abstract E toObject(String buffer);
}
