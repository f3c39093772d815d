/*
 * A single no-argument callback; implementers react when it is invoked.
 */
package com.vn.pelrira.lib.ui.booking.flight;

public interface CallBackChangeInfoContact {
    public void mChangeInfoContact();
}
