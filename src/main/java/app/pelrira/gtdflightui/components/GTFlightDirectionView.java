/*
 * Shows one leg of a searched trip: a dated heading plus origin and destination names with
 * bracketed codes. setDirectionDepature and setDirectionReturn each build a GTFlightDirection from
 * a FlightTrip and pass it to setDirection. The return leg swaps the two airports and uses the
 * return date. stringOfWeekInDay formats the date as weekday, comma, dd/MM/yyyy in the app locale.
 */
package app.pelrira.gtdflightui.components;

import android.content.Context;
import android.util.AttributeSet;

import app.pelrira.gtdflightui.R;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightTrip;

import java.text.SimpleDateFormat;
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
        setContentView(R.layout.flight_direction_search_view);
    }

    public void setDirection(GTFlightDirection direction){
       String dateDisplay="";
        // The return heading is built first and replaced by the departure heading when isDeparture
        // is set, so false means return.
        dateDisplay=getString(R.string.flight_return)+" "+stringOfWeekInDay(direction.dateDeparture);
        if(direction.isDeparture)
            dateDisplay=getString(R.string.flight_depature)+" "+stringOfWeekInDay(direction.dateDeparture);

        // Codes are wrapped in parentheses, so a code such as HAN shows as (HAN).
        new ViewHelper.ViewBuilder(this)
                .sText(R.id.tvFlightDate,dateDisplay)
                .sText(R.id.tvDepartureLocation,direction.fromLocationName)
                .sText(R.id.tvDepartureCode,"("+direction.fromLocationCode+")")
                .sText(R.id.tvArrirveLocation,direction.toLocationName)
                .sText(R.id.tvArriveCode,"("+direction.toLocationCode+")")
        ;
    }

    /**
     * Outbound leg, from the departure airport to the arrival airport on dateDeparture.
     */
    public void setDirectionDepature(FlightTrip flightTrip){
      GTFlightDirection direction=new GTFlightDirection();
      direction.isDeparture=true;
      direction.dateDeparture=flightTrip.dateDeparture;
        direction.fromLocationName=flightTrip.getDepartureAirport().name;
        direction.fromLocationCode=flightTrip.getDepartureAirport().code;
        direction.toLocationCode=flightTrip.getArriveAirport().code;
        direction.toLocationName=flightTrip.getArriveAirport().name;
        setDirection(direction);
    }

    public void setDirectionReturn(FlightTrip flightTrip){
        GTFlightDirection direction=new GTFlightDirection();
        direction.isDeparture=false;
        // dateReturn is stored in dateDeparture because setDirection reads only that field; the
        // arrive airport becomes the origin.
        direction.dateDeparture=flightTrip.dateReturn;
        direction.fromLocationName=flightTrip.getArriveAirport().name;
        direction.fromLocationCode=flightTrip.getArriveAirport().code;
        direction.toLocationCode=flightTrip.getDepartureAirport().code;
        direction.toLocationName=flightTrip.getDepartureAirport().name;
        setDirection(direction);
    }

    String stringOfWeekInDay(Date input) {
        // A missing date yields an empty string, leaving just the heading and a trailing space.
        if (input==null) {
            return "";
        }
        Date date = input;

        SimpleDateFormat ftime = new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale());
        String displayTime = ftime.format(date);
        // The weekday name in the app locale comes first, then the numeric date captured above.
        ftime.applyPattern("EEEE");
        return ftime.format(date) + ", " + displayTime;

    }

    /**
     * Plain holder for one leg's display data, filled by the two builders and read by
     * setDirection.
     */
    public class GTFlightDirection{
        public boolean isDeparture;
        public Date dateDeparture;
        public String fromLocationName;
        public String fromLocationCode;
        public String toLocationCode;
        public String toLocationName;

    }
}
