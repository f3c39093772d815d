/*
 * Renders one leg of a flight search as a date line plus origin and destination names with
 * bracketed codes. The two trip methods copy a FlightTrip into a GTFlightDirection and hand it to
 * setDirection, which does the drawing. The outbound leg takes the departure date, while the
 * return leg takes the return date and swaps the airports. Both airports of the trip are cast to
 * GTPlaceModel, so they must be of that type.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;

import java.util.Date;

public class GTFlightDirectionView extends GTBaseView<FlightTrip> {
    public GTFlightDirectionView(Context context) {
        super(context);
    }

    public GTFlightDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setContentView(R.layout.flight_direction_search_view);
    }

    public void setDirection(GTFlightDirection gtFlightDirection) {

        // Both labels format dateDeparture; setDirectionReturn stores the trip's return date in
        // that field, so the date shown matches the leg.
        String returnStr = getString(R.string.flight_return) + " " + GtStringUtils.stringOfWeekInDay(gtFlightDirection.dateDeparture);
        String depatureStr = getString(R.string.flight_depature) + " " + GtStringUtils.stringOfWeekInDay(gtFlightDirection.dateDeparture);

        String tvDateStr = returnStr;

        // isDeparture picks the departure prefix; otherwise the return prefix built above stays.
        if (gtFlightDirection.isDeparture) {
            tvDateStr = depatureStr;
        }
        new ViewHelper.ViewBuilder(this)
                .sText(R.id.tvFlightDate, tvDateStr)
                .sText(R.id.tvDepartureLocation, gtFlightDirection.fromLocationName)
                .sText(R.id.tvDepartureCode, "(" + gtFlightDirection.fromLocationCode + ")")
                .sText(R.id.tvArrirveLocation, gtFlightDirection.toLocationName)
                .sText(R.id.tvArriveCode, "(" + gtFlightDirection.toLocationCode + ")");
    }

    public void setDirectionDepature(FlightTrip entity) {
        GTFlightDirection chieu = new GTFlightDirection();
        chieu.isDeparture = true;
        chieu.dateDeparture = entity.dateDeparture;
        chieu.fromLocationName = ((GTPlaceModel) entity.getDepartureAirport()).name;
        chieu.fromLocationCode = ((GTPlaceModel) entity.getDepartureAirport()).code;
        chieu.toLocationCode = ((GTPlaceModel) entity.getArriveAirport()).code;
        chieu.toLocationName = ((GTPlaceModel) entity.getArriveAirport()).name;
        setDirection(chieu);
    }

    public void setDirectionReturn(FlightTrip entity) {
        GTFlightDirection returnDirection = new GTFlightDirection();
        returnDirection.isDeparture = false;
        // The return leg flies back, so from and to are the trip's arrival and departure airports
        // respectively.
        returnDirection.dateDeparture = entity.dateReturn;
        returnDirection.fromLocationName = ((GTPlaceModel) entity.getArriveAirport()).name;
        returnDirection.fromLocationCode = ((GTPlaceModel) entity.getArriveAirport()).code;
        returnDirection.toLocationCode = ((GTPlaceModel) entity.getDepartureAirport()).code;
        returnDirection.toLocationName = ((GTPlaceModel) entity.getDepartureAirport()).name;
        setDirection(returnDirection);
    }


    /**
     * An inner, non-static class, so each instance needs an enclosing view; the trip methods
     * create them from inside the view.
     */
    public class GTFlightDirection {
        public boolean isDeparture;
        public Date dateDeparture;
        public String fromLocationName;
        public String fromLocationCode;
        public String toLocationName;
        public String toLocationCode;
    }
}
