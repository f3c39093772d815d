/*
 * Shows a dialog listing integer values as seconds or minutes and returns the one the user picks.
 * showPickerWithData stores the values, the starting index and the callback, preselects that value
 * and then shows the dialog. onViewCreated builds an inner FgPickerList, copies the values and the
 * selection into it, and makes it the dialog's content. Tapping a row moves the list's selection.
 * The select button passes the list's selectValue to the callback, signals the listener and
 * dismisses the dialog.
 */
package app.pelrira.b2b.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import app.pelrira.b2b.R

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment
import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

class GTTimePickerDialog : GTBaseDialogFragment() {
    var fgPicker: FgPickerList? = null

    var selectEntity:Int? = 0
    var currentIndex:Int = 0
    fun showPicker(context: Context,currentIndex:Int) {
        this.currentIndex = currentIndex
        showDefault(context)
    }
    var picker:IPickerInterface<Int>? = null
    var data:IntArray? = null
    fun showPickerWithData(context: Context,currentIndex: Int,data: IntArray,picker:IPickerInterface<Int>) {
        this.currentIndex = currentIndex
        this.data = data
        this.picker = picker
        // Throws if currentIndex is outside data. It preselects the value so that pressing select
        // with no row tapped still returns it.
        selectEntity = data[currentIndex]
        showDefault(context)
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewHelper.ViewBuilder(view).sTap(R.id.btSelectPicker){
            getListener()?.onAction(0)
            // fgPicker is assigned later in this same onViewCreated, before any tap can run, which
            // is what the non-null assertion relies on.
            picker?.onPicker(fgPicker!!.selectValue)
            dismissAllowingStateLoss()
        }.sTap(R.id.btCloseDialog){
            dismissAllowingStateLoss()
        }

        fgPicker = FgPickerList()
        fgPicker?.selectValue = selectEntity
        // With showPicker no data is set, so the list keeps its default items and selection.
        if (data != null && fgPicker != null ) {
            fgPicker?.currentSelected = currentIndex
            fgPicker!!.getItems().clear()
            for (item in data!!){
                fgPicker!!.getItems().add(item)
            }
        }
        setFragment(fgPicker)
    }

    override fun onGetLayoutId(): Int {
        return R.layout.dg_picker_list
    }

    class FgPickerList:FgBaseRecycleView<Int>(){
        var currentSelected = 0
        var selectValue:Int? = 0
        override fun onViewLoaded() {
            super.onViewLoaded()
            this.setItemViewId(R.layout.row_simple)
            reloadData()
        }

        override fun onBindItemView(holder: GTBaseViewHolder<*>?, entity: Int?, pos: Int) {
            // Only the row at currentSelected shows the check icon.
            val select = pos == currentSelected

            holder!!.getViewBuilder().goneif(R.id.ivCheck,!select)
                .sText(R.id.tvRowText,getTimeText(entity!!))

        }

        override fun onItemViewClick(pos: Int, entity: Int?) {
            currentSelected = pos
            selectValue = entity
            // Rebinding every row moves the check icon to the tapped row.
            notifyDatasetchange()
        }

        // Values above 60 seconds are shown in whole minutes.
        fun getTimeText(time:Int):String{
            // The division truncates, so 90 becomes "1" with the minute title and 125 becomes "2".
            // A value of exactly 60 stays as "60" with the second title.
            var t = time
            var text = getString(R.string.second_title)

            if (time > 60) {
                text = getString(R.string.minus_title)
                t = t / 60
            }
           return "$t $text"
        }
    }


}
