/*
 * A location field whose picker is FgFindPlace. After the base picker hook runs, the place chosen
 * there becomes this view's value.
 */
package app.pelrira.gtdhotelui.widgets

import android.content.Context
import android.util.AttributeSet

import app.pelrira.gtdhotelui.fragments.search.FgFindPlace

import com.vn.pelrira.core.ui.GTLocationView

class HotelPlaceView:GTLocationView {
    constructor(context: Context): super(context)
    constructor(context: Context, attr: AttributeSet?): super(context, attr)

    override fun onShowPicker() {
        super.onShowPicker()
        FgFindPlace().showPicker(context){
            setValue(it)
        }
    }//end onShowPicker
}
