/*
 * Concrete holder adding nothing; the adapter builds one per inflated row.
 */
package com.vn.pelrira.core.viewadapter;

import android.view.View;

public class GTSimpleViewHolder<E> extends GTBaseViewHolder {

    public GTSimpleViewHolder(View itemView) {
        super(itemView);
    }

}
