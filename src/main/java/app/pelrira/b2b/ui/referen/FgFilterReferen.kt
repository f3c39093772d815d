/*
 * Lets the user choose a start and an end date in bottom-sheet pickers, shows each as dd/MM/yyyy,
 * and on apply goes back only if the range is valid. minDate and maxDate are shared state: the
 * picker listeners set them, the apply button reads them, and reset clears them. The end-date
 * picker opens only once a start date exists.
 */
package app.pelrira.b2b.ui.referen

import android.widget.TextView
import android.widget.Toast
import app.pelrira.b2b.R
import app.pelrira.b2b.ui.BaseFragment
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.vn.pelrira.core.ui.GTDButton
import com.vn.pelrira.lib.utils.GTDateUtils
import java.util.Date

class FgFilterReferen : BaseFragment() {

    var minDate: Date? = null
    var maxDate: Date? = null

    override fun onViewLoaded() {
        super.onViewLoaded()
        requireView().findViewById<TextView>(R.id.txtFromDate).setOnClickListener {
            dialogPickerDate()
        }
        requireView().findViewById<TextView>(R.id.txtToDate).setOnClickListener {
            // Tapping the end-date field before a start date is chosen does nothing.
            if (minDate != null) {
                dialogPickerDateEndDate()
            }
        }
        requireView().findViewById<GTDButton>(R.id.btnApplyFilterBook).setOnClickListener {
            if (minDate != null && maxDate != null) {
                // after is strict, so an end date at the same instant as the start is rejected
                // with a toast.
                if (maxDate!!.after(minDate)) {
                    activity?.onBackPressed()
                } else {
                    Toast.makeText(
                        context,
                        "Ngày kết thúc phải lớn hơn ngày bắt đầu.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(context, "Vui lòng chọn ngày.", Toast.LENGTH_LONG).show()
            }
        }

        // Clears both stored dates and their labels, so the next apply shows the choose-date toast
        // until both are picked again.
        requireView().findViewById<TextView>(R.id.btReset).setOnClickListener {
            minDate = null
            maxDate = null
            requireView().findViewById<TextView>(R.id.txtFromDate).text = ""
            requireView().findViewById<TextView>(R.id.txtToDate).text = ""
        }
    }

    private fun dialogPickerDate() {
        // maxDateRange(Date()) stops selection after the current moment; only day-of-month, month
        // and year wheels are shown.
        SingleDateAndTimePickerDialog.Builder(context)
            .bottomSheet()
            .mainColor(getColor(R.color.text_green))
            .curved()
            .displayMinutes(false)
            .displayHours(false)
            .displayDays(false)
            .displayMonth(true)
            .displayYears(true)
            .displayDaysOfMonth(true)
            .maxDateRange(Date())
            .listener { date ->
                minDate = date
                requireView().findViewById<TextView>(R.id.txtFromDate).text =
                    GTDateUtils.convertDateToString(date, "dd/MM/yyyy")
            }
            .display()
    }

    /**
     * This picker sets no lower bound from minDate, so the end-after-start rule is checked only
     * when apply is pressed.
     */
    private fun dialogPickerDateEndDate() {
        SingleDateAndTimePickerDialog.Builder(context)
            .bottomSheet()
            .curved()
            .mainColor(getColor(R.color.text_green))
            .maxDateRange(Date())
            .displayMinutes(false)
            .displayHours(false)
            .displayDays(false)
            .displayMonth(true)
            .displayYears(true)
            .displayDaysOfMonth(true)
            .listener { date ->
                maxDate = date
                requireView().findViewById<TextView>(R.id.txtToDate).text =
                    GTDateUtils.convertDateToString(date, "dd/MM/yyyy")
            }
            .display()
    }

    override fun onGetViewContentId(): Int {
        return R.layout.b2b_referen_filter
    }
}
