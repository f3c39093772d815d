/*
 * Base screen for the B2B activities: it observes AppStateB2B from onCreate until onDestroy, sets
 * a lock flag from the events it is sent, and restarts the idle timer on every user interaction.
 */
package app.pelrira.b2b

import android.os.Bundle
import com.vn.pelrira.core.activities.GTActivity
import java.util.Observable
import java.util.Observer

open class BaseB2BActivity : GTActivity(), Observer {
    var isShowLockedScreen: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStateB2B.getIns()?.addObserver(this)
    }

    override fun onDestroy() {
        AppStateB2B.getIns()?.deleteObserver(this)
        super.onDestroy()
    }

    /**
     * A null arg becomes the text "null" and matches neither event, so the flag stays as it was;
     * both checks ignore case.
     */
    override fun update(o: Observable?, arg: Any?) {
        // State changed
        if (arg.toString().equals("idle_timeout", ignoreCase = true)) isShowLockedScreen = true
        if (arg.toString().equals("user_login", ignoreCase = true)) isShowLockedScreen = false


    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        B2BApplication.restartIdleTimer(this)
    }

    fun fireEvent(event: String) {
        AnalyticHelper.getInstance().fireEvent(event)
    }
}
