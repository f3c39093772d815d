/*
 * Builds the dialog for a bottom-sheet fragment from four hooks that subclasses supply: a layout
 * id, a height, a style flag and a view setup step. onCreateDialog inflates the layout, or uses an
 * empty FrameLayout for 0 or -1. It sizes the view to the given height or half the screen height,
 * and calls initView once rootView is set. It then sets the content and, if asked, a rounded
 * background.
 */
package app.pelrira.b2b.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.pelrira.b2b.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BottomSheet : BottomSheetDialogFragment() {
    lateinit var rootView: View
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        when(val layoutId = initViewContent()){
            -1,
            0->{
                rootView = context?.let { FrameLayout(it) }!!
            }
            else ->{
                rootView = View.inflate(context, layoutId, null)
            }
        }
        val dialog = context?.let { BottomSheetDialog(it) }
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val viewHeight = initViewHeight()
        // Any height of zero or less falls back to half the display height, so a 1920 px screen
        // gives 960 px; the width of -1 fills the parent.
        val screenHeight = if(viewHeight <= 0) ((displayMetrics.heightPixels)/2) else viewHeight
        val layoutParams = ViewGroup.LayoutParams(-1, screenHeight)
        // initView runs after rootView is assigned, so subclasses can look up child views there.
        initView()
        dialog?.setContentView(rootView, layoutParams)
        // Any positive initStyle value turns on the same fixed rounded-top background; the
        // returned id itself is not applied.
        if (initStyle() > 0){
            val bottomSheet: FrameLayout = dialog!!.window!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet.setBackgroundResource(R.drawable.bg_corner_top_20dp)
        }
        return dialog!!
    }

    abstract fun initViewContent():Int

    abstract fun initStyle() :Int

    abstract fun initViewHeight(): Int

    abstract fun initView()

    /**
     * event call back active
     */
    interface OnBottomSheetAction<E>{
        fun onBottomAction(action:Int, value:E) {}
    }

}
