/*
 * A group view that inflates the accumulate-point layout in initView, keeps references to its two
 * text fields, and fills them from the model each time setValue is called.
 */
package com.vn.pelrira.lib.ui.booking.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.models.GTAccumulatePointModel
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView

class GTAccumulatePointView : GTBaseGroupView<GTAccumulatePointModel> {
    lateinit var companyName: TextView
    lateinit var agencyCodeCA: TextView

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {
    }

    override fun initView() {
        super.initView()
        // The layout must be set before the two lookups below, or they cannot find the text views.
        setContentView(R.layout.accumulate_point)
        companyName = findViewById(R.id.agentCAName)
        agencyCodeCA = findViewById(R.id.agentCodeCA)
    }

    /**
     * A null entity passes null to both text fields, after the base class has received it.
     */
    override fun setValue(entity: GTAccumulatePointModel?) {
        super.setValue(entity)
        companyName.setText(entity?.companyName)
        agencyCodeCA.setText(entity?.agentCodeCA)
    }

}
