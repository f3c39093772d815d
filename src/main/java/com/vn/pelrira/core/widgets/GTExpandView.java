/*
 * Vertical layout that shows or hides a content child and rotates an arrow icon to match. After
 * inflation, onFinishInflate finds the header, content, icon and two handle children by tag and
 * wires their clicks. The expand handle always opens, the collapse handle always closes, and the
 * header flips the state. Each click sets isExpand and then calls toggContent, which applies
 * visibility and rotation and notifies the listener. Any of the tagged children may be absent.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class GTExpandView extends LinearLayout {
    /**
     * Starts true, but content visibility is not touched until the first click, so the layout XML
     * decides the initial look.
     */
    boolean isExpand = true;
    View vHeader;
    View vIconArrow;
    View vContent;
    View vExpandHandle;
    View vCollapseHandle;
    private OnExpandListener _listener;

    public void setExpandListener(OnExpandListener listener) {
        this._listener = listener;
    }

    public GTExpandView(Context context) {
        super(context);
        initView();
    }

    public GTExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vHeader = findViewWithTag("view_expand_header");
        vContent = findViewWithTag("view_expand_content");
        vIconArrow = findViewWithTag("view_icon");
        vExpandHandle = findViewWithTag("view_expand_handle");
        vCollapseHandle = findViewWithTag("view_colapse_handle");
        if (vExpandHandle != null) {
            vExpandHandle.setOnClickListener(v -> {
                isExpand = true;
                toggContent();
            });
        }

        if (vCollapseHandle != null) {
            vCollapseHandle.setOnClickListener(v -> {
                isExpand = false;
                toggContent();
            });
        }
        if (vHeader != null) {
            vHeader.setOnClickListener(v -> {
                isExpand = !isExpand;
                toggContent();
            });
        }

    }

    protected void toggContent() {
        // With no content child, nothing changes and the listener is not called.
        if (vContent == null) return;
        if (isExpand) {
            expandContent();
            if (vIconArrow != null) {
                // 0 degrees when expanded and 180 when collapsed, so the arrow flips on each
                // change.
                vIconArrow.setRotation(0);
            }
        } else {
            collapseContent();
            if (vIconArrow != null) {
                vIconArrow.setRotation(180);
            }
        }
        // The listener receives the new state after visibility and rotation have been applied.
        if (_listener != null) _listener.onToggContent(isExpand);
    }

    /**
     * Both hooks use vContent directly; they rely on toggContent having checked it for null.
     */
    protected void expandContent() {
        vContent.setVisibility(View.VISIBLE);
    }

    protected void collapseContent() {
        vContent.setVisibility(View.GONE);
    }


    public interface OnExpandListener {
        void onToggContent(boolean isExpanding);
    }
}
