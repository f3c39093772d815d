/*
 * After the base onCreate, an intParamBundle of zero shows the FgFlightsResultNew results screen;
 * any other value lets content extend under the system bars and shows FlightSearch.
 */
package app.pelrira.gtdflightui

import android.os.Bundle
import android.view.View
import com.vn.pelrira.core.activities.GTActivity

class FlightActivity : GTActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        if (intParamBundle == 0) {
            /**
             * This is result activity
             */
            setRootFragment(FgFlightsResultNew())
        } else {
            window.decorView.rootView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            setRootFragment(FlightSearch())
        }
    }
}
