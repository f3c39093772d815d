/*
 * Callback that receives a changed value of type E.
 */
package com.vn.pelrira.core.fragments;

public interface IDataChanged<E> {
    void onChanged(E obj);
}
