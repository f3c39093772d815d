/*
 * Shows a flight trip's origin and destination in two location views. The user can pick either one
 * through a full-screen place search, or swap the two with a button. initView must run first: it
 * inflates the layout, binds both views and wires their taps. setValue fills the views from the
 * trip's location code and name. A pick or a swap then writes into the bound trip's airport fields
 * as well as the views, so the screen and the entity change together.
 */
package app.pelrira.gtdflightui.components

import android.content.Context
import android.util.AttributeSet
import app.pelrira.gtdflightui.FgSearchPlace
import app.pelrira.gtdflightui.R
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.core.ui.GTLocationView
import com.vn.pelrira.gtdflight.model.FlightTrip

open class FlightPlaceView : GTBaseView<FlightTrip> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    var gtDestinationPlace: GTLocationView? = null
    var gtOriginPlace: GTLocationView? = null

    override fun initView() {
        super.initView()
        setContentView(R.layout.flight_place_view)

        gtOriginPlace = findViewById(R.id.gtPlaceDeparture)
        gtDestinationPlace = findViewById(R.id.gtPlaceArrive)

        // Both views share one handler. The tapped view itself is passed on, so showPicker can
        // tell origin from destination by identity.
        gtOriginPlace?.setOnClickListener { showPicker(it as GTLocationView) }
        gtDestinationPlace?.setOnClickListener { showPicker(it as GTLocationView) }

        viewBuilder.sTap(R.id.btRevertPlace) { revertPlace() }
    }

    open fun showPicker(v: GTLocationView) {
        // The picker opens full screen, titled with the tapped view's title. The chosen place goes
        // into that view and the trip.
        FgSearchPlace(v.titleText) {
            v.setValue(it as GTPlaceModel)
            // Comparing by identity with gtOriginPlace picks the field, and any other view writes
            // arriveAirport. With no trip bound, only the view changes.
            if (v == gtOriginPlace) entity?.departureAirport = it else entity?.arriveAirport = it
        }.showAsDialogFullScreen(context)
    }

    override fun setValue(entity: FlightTrip?) {
        super.setValue(entity)
        gtOriginPlace?.setValue(
            entity?.departureLocationCode,
            entity?.departureLocationName,
            ""
        )
        gtDestinationPlace?.setValue(
            entity?.destinationLocationCode,
            entity?.destinationLocationName,
            ""
        )
    }

    override fun isValidEntity(): Boolean {
        // Both views must already hold a place entity. An empty code on either side fails before
        // the base validation runs.
        if (gtOriginPlace?.entity?.code!!.isEmpty()) return false
        if (gtDestinationPlace?.entity?.code!!.isEmpty()) return false

        return super.isValidEntity()
    }

    // Swaps departure and arrival places
    fun revertPlace() {
        // The origin entity is kept before it is overwritten, so the destination can receive it.
        // Example: origin A and destination B become origin B and destination A, and the trip's
        // departure and arrival airports swap the same way.
        val departure = gtOriginPlace?.entity

        gtOriginPlace?.setValue(gtDestinationPlace?.entity)
        gtDestinationPlace?.setValue(departure)
        entity?.apply { val from = departureAirport; departureAirport = arriveAirport; arriveAirport = from }
    }
}
