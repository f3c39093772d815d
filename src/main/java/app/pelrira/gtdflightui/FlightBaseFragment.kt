/*
 * Base fragment that fills a shared flight header from the FlightTrip singleton. updateHeader
 * reads the trip's dates, round-trip flag, locations and passenger counts, and isDepartureResult
 * picks which leg the header describes. stringOfWeekInDay and getLocationString are open, so
 * subclasses can change the date and location text.
 */
package app.pelrira.gtdflightui

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.pelrira.gtdflightui.components.GTPassengerNumber
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.fragments.GTFragment
import com.vn.pelrira.core.helpers.StringHelper
import com.vn.pelrira.gtdflight.model.FlightTrip
import java.text.SimpleDateFormat
import java.util.Date

abstract class FlightBaseFragment : GTFragment() {
    /**
     * True when the header describes the outbound leg; set it before calling updateHeader, which
     * reads it on each call.
     */
    var isDepartureResult = true

    fun updateHeader() {
        var oneway = getString(R.string.flight_oneway)
        // Despite the names, title becomes the subtitle text and oneway becomes the header title;
        // for example, a round trip with isDepartureResult false gets fly_return_title over the
        // weekday and return date.
        val title = if (isDepartureResult) {
            stringOfWeekInDay(FlightTrip.getInstance().departureDate)
        } else {
            stringOfWeekInDay(FlightTrip.getInstance().returnDate)
        }

        if (FlightTrip.getInstance().isRoundTrip) {
            if (isDepartureResult) {
                oneway = getString(R.string.departure)
            } else {
                oneway = getString(R.string.fly_return_title)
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

        viewBuidler.sText(R.id.tvHeaderTitle, oneway)
            .sText(R.id.tvHeaderSubTitle, title)



        (findViewById(R.id.gtPaxNumber) as GTPassengerNumber).run {
            // This cast is not nullable, so unlike the two location TextViews, gtPaxNumber must
            // exist in the layout.
            viewType = 1
            setPaxQty(
                FlightTrip.getInstance().adults,
                FlightTrip.getInstance().childs,
                FlightTrip.getInstance().infants
            )
        }
    }

    open fun hideHeaderLocation() {
        viewBuidler.goneif(R.id.vDirection, true)
            .goneif(R.id.btEditFlighTrip, true)
            .goneif(R.id.tvDateTimeTrip, true)
    }

    /*
    * format date to String with  DAY , dd/MM/yyyy
    * */
    open fun stringOfWeekInDay(date: Date?): String {
        // A null date yields an empty subtitle rather than an error.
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
