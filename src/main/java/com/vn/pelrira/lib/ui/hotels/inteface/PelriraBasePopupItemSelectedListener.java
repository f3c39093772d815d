/*
 * Callback interface that receives the index of the item picked in a popup list.
 */
package com.vn.pelrira.lib.ui.hotels.inteface;

public interface PelriraBasePopupItemSelectedListener {
    void onItemSelected(int position);
}
