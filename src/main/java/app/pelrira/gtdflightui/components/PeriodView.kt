/*
 * Edits a start and end date period with two date choosers and shows the night count between them.
 * The start chooser is linked to the end chooser through relativeDate. Each chooser's action
 * reruns updateUI, so the count follows every pick. setValue and the two setters push dates into
 * the choosers. getEntity builds a fresh period from the choosers, while checkInDate and
 * checkOutDate read the stored entity.
 */
package app.pelrira.gtdflightui.components

import android.content.Context
import android.util.AttributeSet
import app.pelrira.gtdflightui.R
import com.vn.pelrira.core.models.GTPeriodTime
import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.core.ui.GTDateViewChoose
import com.vn.pelrira.core.utils.GTDateUtils
import java.util.Date

open class PeriodView<T> : GTBaseView<GTPeriodTime> {
    var gtStart: GTDateViewChoose? = null
    var gtEnd: GTDateViewChoose? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun initView() {
        super.initView()
        setContentView(R.layout.v_period)
        // setUpLayout looks views up by id, so it must follow setContentView.
        setUpLayout()
    }

    fun setUpLayout() {
        gtStart = findViewById(R.id.gtStartDate)
        gtEnd = findViewById(R.id.gtEndate)
        gtStart?.isStartPeriod = true
        gtEnd?.isStartPeriod = false

        gtStart?.relativeDate = gtEnd
        gtStart?.setPickerTitle("Nhận Phòng", "Trả Phòng")
        gtEnd?.setPickerTitle("Nhận Phòng", "Trả Phòng")
        gtEnd!!.setActionListener { _, _ -> updateUI() }
        gtStart!!.setActionListener { _, _ -> updateUI() }
        updateUI()
    }

    fun updateUI() {
        // Reads the choosers' dates, not the stored period, so the count reflects picks that no
        // setter has stored.
        val night = GTDateUtils.daysBetween(gtStart!!.entity, gtEnd!!.entity)
        sText(R.id.tvNightCount, "$night ${getString(R.string.hotel_detail_night)}")
    }

    override fun setValue(entity: GTPeriodTime?) {
        // Needs a non-null period. Only the choosers and the count are filled here, and
        // super.setValue is not called.
        gtStart!!.setValue(entity!!.startDate)
        gtEnd!!.setValue(entity.endDate)
        updateUI()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setStartDate(start: Date) {
        // Needs a bound entity, and updates both it and the chooser.
        entity!!.startDate = start
        gtStart!!.setValue(start)
        updateUI()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setEndDate(end: Date) {
        entity!!.endDate = end
        gtEnd!!.setValue(end)
        updateUI()
    }

    open val checkInDate: Date
        get() = entity?.startDate!!

    open val checkOutDate: Date
        get() = entity?.endDate!!

    override fun getEntity(): GTPeriodTime {
        // Each call returns a new object, so changing it does not reach the choosers.
        val gtPeriodTime = GTPeriodTime()
        gtPeriodTime.startDate = gtStart!!.entity
        gtPeriodTime.endDate = gtEnd!!.entity
        return gtPeriodTime
    }
}
