/*
 * Callback that receives the clicked View and its position index.
 */
package com.vn.pelrira.core.calendar.calendarHorizital;

import android.view.View;

public interface OnItemClickedListener {
    void onClickView(View view, int position);
}
