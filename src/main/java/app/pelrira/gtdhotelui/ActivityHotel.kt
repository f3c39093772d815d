/*
 * Runs the hotel flow in one activity. The integer parameter chooses whether it opens on the
 * results list or on the search form, and the same value chooses the theme. The search form ends
 * with runAction(1), which swaps the results fragment into this same activity.
 */
package app.pelrira.gtdhotelui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import app.pelrira.gtdhotelui.fragments.result.FgHotels
import app.pelrira.gtdhotelui.fragments.search.FgHotelSearch

import com.vn.pelrira.core.activities.GTActivity

class ActivityHotel : GTActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A parameter of 1 comes from showResult and opens the results list. Any other value opens
        // the search form.
        if (intParam == 1)
            setRootFragment(FgHotels())
        else
            setRootFragment(FgHotelSearch())
    }//end onCreate

    override fun onChangeTheme() {
        super.onChangeTheme()
        if (intParam == 1)
            setTheme(R.style.AppThemeGreen)
        else
            setTheme(R.style.AppThemeWhite)
    }//end onChangeTheme


    override fun runAction(action: Int) {
        super.runAction(action)
        // This activity handles only action 1, which FgHotelSearch sends after it saves the
        // search. The green background matches the theme that results get at start.
        if (action == 1) {
            window.setBackgroundDrawable(ColorDrawable(getColor(R.color.main_green)))
            replaceFragment(FgHotels())
        }
    }//end runAction

    companion object {
        fun show(act: GTActivity) {
            act.showActivity(ActivityHotel::class.java)
        }//end show

        @JvmStatic
        fun showResult(act: GTActivity) {
            act.showActivity(ActivityHotel::class.java, 1)
        }//end showResult
    }//end companion object
}//end class
