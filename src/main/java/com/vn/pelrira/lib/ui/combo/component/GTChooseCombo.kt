/*
 * Provides a tappable field for choosing rooms and guests in a combo search. A tap opens
 * FbComboHotelSummary, seeded with the last room list. Its callback stores the new list, totals
 * adults, children and infants across rooms into a GTComboBean and passes it to setValue. setValue
 * writes the guest and room summaries into the layout and forwards the bean to actionListener.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView

import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.lib.R

class GTChooseCombo : GTBaseView<GTComboBean> {
    private var hintText: String? = null
    /**
     * Starts with one default room, so the first picker opens with a single room rather than an
     * empty list.
     */
    private var roomSummaryList: List<RoomSummaryBean> =
        listOf(RoomSummaryBean())

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)


    override fun loadAttribute(context: Context, attrs: AttributeSet?) {
        super.loadAttribute(context, attrs)

        // The title hint is shown only if this runs before initView copies hintText into tvTitle.
        val at = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView)
        try {
            hintText = at.getString(R.styleable.gtInputView_gtinputHint)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The TypedArray is recycled even when reading the attribute fails.
            at.recycle()
        }
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.v_choose_combo)
        sText(R.id.tvTitle, hintText)
        setOnClickListener {
            showPicker()
        }
    }

    private fun showPicker() {
        val fb = FbComboHotelSummary()
        fb.showPicker(context, roomSummaryList) {
            // call back
            roomSummaryList = it
            // Example: rooms of (2 adults, 1 child) and (1 adult) give 3 adults, 1 child, 0
            // infants and a room count of 2.
            val adultCount = roomSummaryList.sumBy { it.adults }
            val childCount = roomSummaryList.sumBy { it.children }
            val infantCount = roomSummaryList.sumBy { it.infants }
            setValue(
                GTComboBean(
                    adultCount,
                    childCount,
                    infantCount,
                    roomSummaryList.toMutableList(),
                    roomSummaryList.size
                )
            )
            findViewById<TextView>(R.id.tvRoomCount).text =
                "${roomSummaryList.size} ${resources.getString(R.string.room_title)}"
        }

    }

    override fun setValue(entity: GTComboBean) {
        super.setValue(entity)
        val s = SpannableStringBuilder()
        // Adults are always listed, while children and infants appear only when above zero. The
        // example above yields ", 3 <adult>, 1 <child>", which starts with a separator.
        s.append(", ${entity.adults} ${resources.getString(R.string.s_adult)}")
        if (entity.children > 0) {
            s.append(", ${entity.children} ${resources.getString(R.string.s_child)}")
        }

        if (entity.infants > 0) {
            s.append(", ${entity.infants} ${resources.getString(R.string.s_infant)}")
        }
        findViewById<TextView>(R.id.tvCustomerCount).text = s.toString()
        findViewById<TextView>(R.id.tvRoomCount).text =
            "${entity.roomCount} ${resources.getString(R.string.room_title)}"

        // Action code 0 reports each value set here, whether it comes from the picker or from
        // outside callers.
        actionListener?.onViewAction(0, entity)
    }
}
