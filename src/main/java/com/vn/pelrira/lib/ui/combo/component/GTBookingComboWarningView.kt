/*
 * Inflates the combo booking warning layout and binds no data of its own.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import android.util.AttributeSet

import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.lib.R

class GTBookingComboWarningView : GTBaseView<Any> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    override fun initView() {
        super.initView()
        setContentView(R.layout.booking_combo_warning)
    }
}
