/*
 * Callback receiving either a typed result or an error code with message.
 */
package com.vn.pelrira.core.networking;

public interface APIListener<E> {
    void onRequestSuccess(E t);
    void onRequestError(int errorCode, String errorMsg);
}
