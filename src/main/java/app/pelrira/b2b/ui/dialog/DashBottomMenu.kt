/*
 * Shows a half-screen bottom-sheet menu whose buttons close the sheet and report an action code to
 * the listener given at construction. It fills in the BottomSheet hooks with the menu layout, a
 * positive style value that turns on the rounded background, and a height of half the display.
 * initView wires the buttons. Each tap dismisses the sheet first and then calls the listener with
 * a null value.
 */
package app.pelrira.b2b.ui.dialog

import android.util.DisplayMetrics
import android.widget.ImageButton
import android.widget.ImageView
import app.pelrira.b2b.R

/**
 * The listener defaults to null only for the no-argument constructor that the system uses when it
 * recreates the sheet; such a sheet has no one to report to and closes itself.
 */
class DashBottomMenu(l: BottomSheet.OnBottomSheetAction<String?>? = null):BottomSheet() {
    val listener: BottomSheet.OnBottomSheetAction<String?>? = l

    /**
     * Codes passed as the first argument of onBottomAction, so the receiver can tell which button
     * was tapped.
     */
    companion object Factory{
        var  ACTION_CLOSE = 0
        var  ACTION_FLIGHT = 1
        var  ACTION_HOTEL = 2
        var  ACTION_TRANDSFER_MONEY = 3
        var  ACTION_DESPOST_MONEY = 4
    }
    /**
     * Returns half the display height in pixels, the same value BottomSheet would pick for a
     * height of zero; a 2400 px display gives 1200.
     */
    override fun initViewHeight(): Int {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return (displayMetrics.heightPixels)/2
    }

    override fun initView() {
        // A sheet without a listener is dismissed at once, yet the click handlers below are still
        // set, and their null-safe calls then report nothing.
        if (listener == null) dismissAllowingStateLoss()
        // The close button only dismisses and reports no action.
        rootView.findViewById<ImageView>(R.id.b2bBtClose).setOnClickListener{
            dismissAllowingStateLoss()
        }

        rootView.findViewById<ImageButton>(R.id.btnDashSearchFlight).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onBottomAction(ACTION_FLIGHT, null)
        }

        rootView.findViewById<ImageButton>(R.id.btnDashSearchHotel).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onBottomAction(ACTION_HOTEL, null)
        }

        rootView.findViewById<ImageButton>(R.id.btnDepositMoney).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onBottomAction(ACTION_DESPOST_MONEY, null)
        }
    }

    override fun initStyle(): Int {
        return R.drawable.bg_corner_top_20dp
    }

    override fun initViewContent(): Int {
        return R.layout.v_b2b_bottom_sheet
    }
}
