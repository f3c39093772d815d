/*
 * Shows a check-in picker and a check-out picker with a night count label. loadAttribute reads the
 * newUI attribute, which initView uses to choose the layout, so the attribute must be read first.
 * A change in either picker, and each setter, calls updateUI to refresh the count. getEntity reads
 * the current dates back from the pickers.
 */
package app.pelrira.gtdhotelui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import app.pelrira.gtdhotelui.R

import com.vn.pelrira.core.helpers.DrawableHelper
import com.vn.pelrira.core.models.GTPeriodTime
import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.core.ui.GTDateViewChoose
import com.vn.pelrira.core.utils.GTDateUtils

import java.util.Date

class HotelPeriodView:GTBaseView<GTPeriodTime> {
    constructor(context: Context):super(context)
    constructor(context: Context,attr: AttributeSet?):super(context,attr)
    var gtCheckOut:GTDateViewChoose? = null
    var gtCheckin:GTDateViewChoose? = null
    var isNewUI:Boolean = false

    override fun loadAttribute(context: Context, attrs: AttributeSet?) {
        super.loadAttribute(context, attrs)
        val a = this.context.obtainStyledAttributes(attrs, R.styleable.hotelPeriodView)
        try {
            isNewUI = a.getBoolean(R.styleable.hotelPeriodView_newUI, false)
        } catch (ex: Exception) { ex.printStackTrace() }
        finally { a.recycle() }
    }//end loadAttribute



    override fun initView() {
        super.initView()
        setContentView(if(isNewUI) R.layout.hotel_period_new_ui else R.layout.hotel_period)
        gtCheckin = findViewById<GTDateViewChoose>(R.id.gtCheckIn)
        gtCheckOut = findViewById<GTDateViewChoose>(R.id.gtCheckOut)

        gtCheckin?.isStartPeriod = true
        gtCheckOut?.isStartPeriod = false
        gtCheckin?.relativeDate = gtCheckOut
        gtCheckin?.setPickerTitle("Nhận Phòng", "Trả Phòng")
        gtCheckOut?.setPickerTitle("Nhận Phòng", "Trả Phòng")

        // A change in either picker recounts the nights. The !! assumes the chosen layout contains
        // both date ids.
        gtCheckOut!!.setActionListener({ view, args -> updateUI() })
        gtCheckin!!.setActionListener({ view, args -> updateUI() })
        DrawableHelper.setBGRoundedBorder(findViewById(R.id.tvNightCount),Color.LTGRAY,20.0)

        updateUI()
    }//end initView

    fun updateUI(){
        // The label is the daysBetween result, a space and the hotel_detail_night string. For
        // example, a result of 3 is shown as "3" followed by that word.
        var daysBetween = GTDateUtils.daysBetween(gtCheckin!!.entity, gtCheckOut!!.entity)
        sText(R.id.tvNightCount, daysBetween.toString() + " " + this.getString(R.string.hotel_detail_night))
    }//end updateUI

    override fun setValue(entity: GTPeriodTime?) {
        // A null entity throws here. Otherwise the start date goes to check-in and the end date
        // goes to check-out.
        gtCheckin!!.setValue(entity!!.startDate)
        gtCheckOut!!.setValue(entity.endDate)
        updateUI()
    }//end setValue

    fun setStartDate(start:Date){
        entity.startDate = start
        gtCheckin!!.setValue(start)
        updateUI()
    }//end setStartDate

    fun setEndDate(end:Date){
        entity.endDate = end
        gtCheckOut!!.setValue(end)
        updateUI()
    }//end setEndDate

    /**
     * Each getter throws if the matching date is null.
     */
    fun getCheckInDate() :Date{ return entity?.startDate!!}
    fun getCheckOutDate() :Date{ return entity?.endDate!!}
    /**
     * Builds a new GTPeriodTime from the pickers on each call, so changing the returned object
     * does not change the pickers.
     */
    override fun getEntity(): GTPeriodTime {
        var preiod:GTPeriodTime = GTPeriodTime()
        preiod.startDate = gtCheckin!!.entity
        preiod.endDate = gtCheckOut!!.entity
        return preiod
    }//end getEntity

}//end class HotelPeriodView
