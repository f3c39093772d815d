/*
 * Single-method mapper turning an airport of type T into E.
 */
package com.vn.pelrira.gtdflight.response.meta;

public interface IMapAirport<T, E> {
    public E getEntity(T airport);
}
