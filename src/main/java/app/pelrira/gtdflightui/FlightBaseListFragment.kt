/*
 * Base for recycler-view flight screens that shows the same trip header as FlightBaseFragment,
 * driven by the FlightTrip singleton and isDepartureResult. The no-argument updateHeader shows the
 * route, leg title, weekday date and passenger counts. updateHeader(title) turns the header into a
 * plain titled bar; both write the same views, so the later call wins.
 */
package app.pelrira.gtdflightui

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import app.pelrira.gtdflightui.components.GTPassengerNumber
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.fragments.FgBaseRecycleView
import com.vn.pelrira.core.helpers.StringHelper
import com.vn.pelrira.gtdflight.model.FlightTrip
import java.text.SimpleDateFormat
import java.util.Date

abstract class FlightBaseListFragment<E> : FgBaseRecycleView<E>() {
    var isDepartureResult = true

    /**
     * Missing location TextViews are skipped, but gtPaxNumber is cast without a null check and
     * must exist in the layout.
     */
    fun updateHeader() {
        var title = getString(R.string.flight_oneway)
        val date = if (isDepartureResult) {
            stringOfWeekInDay(FlightTrip.getInstance().departureDate)
        } else {
            stringOfWeekInDay(FlightTrip.getInstance().returnDate)
        }

        // Only round trips replace the flight_oneway title; the subtitle is chosen from
        // isDepartureResult alone.
        if (FlightTrip.getInstance().isRoundTrip) {
            if (isDepartureResult) {
                title = getString(R.string.departure)
            } else {
                title = getString(R.string.fly_return_title)
            }

        }

        (findViewById(R.id.tvFlightDepatureLocation) as TextView?)?.run {
            text = getLocationString(
                FlightTrip.getInstance().departureString,
                FlightTrip.getInstance().departureAirport.code
            )
        }


        (findViewById(R.id.tvFlightDestionationLocation) as TextView?)?.run {
            text = getLocationString(
                FlightTrip.getInstance().destinationString,
                FlightTrip.getInstance().arriveAirport.code
            )
        }

        viewBuidler.sText(R.id.tvHeaderTitle, title)
            .sText(R.id.tvHeaderSubTitle, date)
        (findViewById(R.id.gtPaxNumber) as GTPassengerNumber).run {
            viewType = 1
            setPaxQty(
                FlightTrip.getInstance().adults,
                FlightTrip.getInstance().childs,
                FlightTrip.getInstance().infants
            )
        }
    }

    /**
     * Hides the direction and edit controls and makes vSubTitle INVISIBLE, so it keeps its space,
     * then sets the given title.
     */
    open fun updateHeader(title: String) {
        viewBuidler.goneif(R.id.vDirection, true)
            .goneif(R.id.btEditFlighTrip, true)
            .visibilityState(R.id.vSubTitle, View.INVISIBLE)
            .sText(R.id.tvHeaderTitle, title)
    }

    /*
    * format date to String with  DAY , dd/MM/yyyy
    * */
    open fun stringOfWeekInDay(date: Date?): String {
        // Formats twice with one SimpleDateFormat: first with dd/MM/yyyy, then with EEEE for the
        // locale's full weekday name. The result is the weekday, then ", ", then the numeric date.
        if (date == null) return ""
        val sdf = SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale())
        val strDate = sdf.format(date)
        sdf.applyPattern("EEEE")
        return sdf.format(date) + ", " + strDate
    }

    open fun getLocationString(location: String?, code: String?): SpannableStringBuilder? {
        return StringHelper.makeTextBold(location, code)
    }


}
