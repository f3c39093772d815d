/*
 * Generic detail-screen base that uses the same fg_base_b2c layout as FgBase and finds its header
 * slot and content frame in onViewLoaded. setEntity is an empty hook that subclasses override to
 * receive the item to show.
 */
package com.vn.pelrira.lib.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.lib.R;

public abstract class FgBaseDetails<E> extends GTFragment {

    ViewGroup vHeader, vContent;

    public void setEntity(E entity) {
    }

    @Override
    public void onViewLoaded() {
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
    }

    public void addContent(View v) {
        vContent.addView(v);
    }

    public void addContent(int vId) {
        vContent.addView(getViewByInflate(vId));
    }

    public void addHeader(View v) {
        // Appends without clearing, unlike FgBase.addHeader, and vHeader is not null-checked.
        vHeader.addView(v);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_b2c;
    }
}
