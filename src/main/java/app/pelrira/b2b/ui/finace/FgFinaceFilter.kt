/*
 * Shows the finance-list filter form (issue-date range, amount range and creating user) and
 * returns the edited filter to the caller. onViewLoaded makes sure a filter model exists, wires
 * the close, clear and apply taps, and fills the form through updateUI. applyFilter reads the
 * fields back, rejects a bad date order, and writes the values into that same model. It then
 * passes the model to callBack and dismisses attachDialog. The model handed in by the caller is
 * changed in place, not copied.
 */
package app.pelrira.b2b.ui.finace

import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import app.pelrira.b2b.R
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.DialogCalBack
import app.pelrira.b2b.ui.widgets.GTInputDateWithLimit
import com.vn.pelrira.lib.dialog.GTDialogHelper
import com.vn.pelrira.lib.utils.GTDateUtils

/**
 * Lọc cho tài chính
 */
class FgFinaceFilter(fil: B2BFilterBookingModel?, private val bookersOrAdmin: List<String>, back: DialogCalBack<B2BFilterBookingModel>)
    : BaseFragment() {
    /**
     * May be null when built. onViewLoaded replaces null with a new model, and applyFilter's
     * filter!! depends on that having run first.
     */
    private var filter: B2BFilterBookingModel? = fil // dữ liệu lọc
    private var callBack: DialogCalBack<B2BFilterBookingModel> = back // callback trả lại dữ liệu cho màn hình chính

    override fun onGetViewContentId(): Int {
        return R.layout.filter_finance
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        if (filter == null) {
            filter = B2BFilterBookingModel()
        }
        sTap(R.id.btClose) {
            attachDialog?.dismissAllowingStateLoss()
        }
        // Clears the model first, then redraws the form so every field shows the cleared values.
        sTap(R.id.btClearFilter) {
            filter?.clearFilterFinial()
            updateUI(filter)
        }
        sTap(R.id.btFinialApply) {
            applyFilter()
        }
        updateUI(filter)
    }

    private fun updateUI(filter: B2BFilterBookingModel?) {
        requireView().findViewById<EditText>(R.id.edFinialValueFrom).setText(filter?.valueFrom)
        requireView().findViewById<EditText>(R.id.edFinialValueTo).setText(filter?.valueTo)
        // Stored dates are "dd/MM/yyyy" strings, parsed here into a Date for the picker. A null
        // date gives the picker null.
        requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateFrom).setValue(filter?.issuedDateFrom?.let { GTDateUtils.convertToCalendar(it, "dd/MM/yyyy").time })
        requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateTo).setValue(filter?.issuedDateTo?.let { GTDateUtils.convertToCalendar(it, "dd/MM/yyyy").time })
        // The adapter is rebuilt on every refresh; the user picker shows the stored user, or its
        // first entry when there is none.
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, bookersOrAdmin)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinnerFinialSelectUser).adapter = adapter
        // indexOf returns -1 both for a null createUser and for a name missing from
        // bookersOrAdmin. Either way setSelection is skipped.
        val selectedIndex = bookersOrAdmin.indexOf(filter?.createUser)
        if (selectedIndex >= 0) {
            requireView().findViewById<Spinner>(R.id.spinnerFinialSelectUser).setSelection(selectedIndex)
        }
    }

    /**
     * apply filter
     */
    private fun applyFilter() {
        // The date order is checked only when both pickers hold a date. "From" must be strictly
        // before "to", so picking the same day for both shows the warning and returns without
        // touching the filter.
        if (requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateFrom).entity != null &&
                requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateTo).entity != null) {
            if (!requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateFrom).entity
                            .before(requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateTo).entity)) {
                GTDialogHelper.warningOkOnly(gtActivity, getString(R.string.waring_title), "Vui lòng kiểm tra lại ngày", null)
                return
            }
        }

        // Uses the same "dd/MM/yyyy" pattern that updateUI parses, so dates round-trip between the
        // model and the pickers.
        val dateFrom: String =
                GTDateUtils.convertDateToString(requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateFrom).entity,
                "dd/MM/yyyy")
        val dateTo: String =
                GTDateUtils.convertDateToString(requireView().findViewById<GTInputDateWithLimit>(R.id.tvFinialDateTo).entity,
                "dd/MM/yyyy")

        val valueFrom: String = requireView().findViewById<EditText>(R.id.edFinialValueFrom).text.toString().trim()
        val valueTo: String = requireView().findViewById<EditText>(R.id.edFinialValueTo).text.toString().trim()

        if (TextUtils.isEmpty(dateFrom)) {
            filter?.issuedDateFrom = null
        } else {
            filter?.issuedDateFrom = dateFrom
        }

        // A blank field is stored as null rather than "", so clearing a field removes that
        // condition from the filter.
        filter?.issuedDateFrom = if (TextUtils.isEmpty(dateFrom)) null else dateFrom
        filter?.issuedDateTo = if (TextUtils.isEmpty(dateTo)) null else dateTo
        filter?.valueFrom = if (TextUtils.isEmpty(valueFrom)) null else valueFrom
        filter?.valueTo = if (TextUtils.isEmpty(valueTo)) null else valueTo

        // With no users to choose from, the filter never restricts by creator.
        if (bookersOrAdmin.size <= 0) {
            filter?.createUser = null
        } else {
            // An empty selection, or the entry whose text equals R.string.all_title, means "no
            // user filter". Any other entry is stored as the creator name.
            if (TextUtils.isEmpty(requireView().findViewById<Spinner>(R.id.spinnerFinialSelectUser).selectedItem.toString())
                    || requireView().findViewById<Spinner>(R.id.spinnerFinialSelectUser).selectedItem.toString().equals(getString(R.string.all_title))) {
                filter?.createUser = null
            } else {
                filter?.createUser = requireView().findViewById<Spinner>(R.id.spinnerFinialSelectUser).selectedItem.toString()
            }
        }

        // The filter is non-null once onViewLoaded has run. The callback fires before the dialog
        // is dismissed.
        callBack.onCallBack(filter!!)
        attachDialog?.dismissAllowingStateLoss()
    }
}
