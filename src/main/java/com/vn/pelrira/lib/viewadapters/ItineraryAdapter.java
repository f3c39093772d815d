/*
 * Renders a flight itinerary from a list of ItineraryFlightModel entries, with getItemViewType
 * handing each model's own viewType to the base complex adapter, which is given a group layout in
 * the constructor. After the base class binds a row, every row is filled from its ItineraryFlight
 * the same way: airline logo, direction title, flight number, cabin class, departure and arrival
 * places and times, duration and transit time. Small helpers format the location, cabin and
 * duration strings.
 */
package com.vn.pelrira.lib.viewadapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.helpers.StringHelper;

import java.util.List;

/**
 * Adapter for adapting itinerary
 */
public class ItineraryAdapter extends GTBaseComplexAdapter<ItineraryFlightModel> {
  Context context;

  public ItineraryAdapter(List<ItineraryFlightModel> items, Context context) {
    super(items);
    this.context = context;
    // Sets the layout the base adapter uses for group rows.
    setItemLayoutGroup(R.layout.row_flight_iternarary_group);
  }

  @Override public void onBindViewHolder(GTBaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    ItineraryFlight flight = getItem(position).itineraryFlight;
    // The logo is resolved from the operating airline code, the same code that prefixes the flight
    // number below.
    String airlineUrl = AssetHelper.getAirLineLogo(holder.itemView.getContext(),
        flight.airLineOperationCode);

    // These elements are Common for all view
    new ViewHelper.ViewBuilder(holder.itemView)
        .loadDrawable(R.id.iv_flight_transit, flight.isTransit ? R.drawable.ic_flight_transit : R.drawable.ic_flight_land)
        .loadImage(R.id.ivAirline, airlineUrl)
        .sText(R.id.tvFlightTitle, flight.isDepartureDirection ? context.getString(R.string.fly_departurn_title) : context.getString(R.string.fly_return_title))
        .goneOrVisible(R.id.vTransit, !flight.isTransit)
        .goneOrVisible(R.id.vArrive, flight.isTransit)
        .sText(R.id.tvFlightNumber, flight.airLineOperationCode + flight.flightNo)
        .sText(R.id.tvFlightSeatClass, getCabinClass(holder.itemView.getContext(), flight.cabinClass))
        .sText(R.id.tvDepartureLocation, getLocationString(flight.departureCityCode, flight.departureCity))
        .sText(R.id.tvDepartureAirport, flight.departureAirportLocationName)
        .sText(R.id.tvArriveLocation, getLocationString(flight.arriveCityCode, flight.arriveCity))
        .sText(R.id.tvArriveAirport, flight.arrivalAirportLocationName)
        .sText(R.id.tvDepartureTime, getTimeString(flight.departureTime))
        .sText(R.id.tvDepartureDate, GtStringUtils.stringOfWeekInDayShort(flight.departureTime))
        .sText(R.id.tvArriveTime, getTimeString(flight.arriveTime))
        .sText(R.id.tvArriveDate, GtStringUtils.stringOfWeekInDayShort(flight.arriveTime))
        .sText(R.id.tvArriveDateTransit,GtStringUtils.stringOfWeekInDayShort(flight.arriveTime))
        .sText(R.id.tvFlightDuration, getDurationString(holder.itemView.getContext(), flight.journeyDuration))
        .sText(R.id.tvTransitTime, context.getString(R.string.flight_transit) + " " + GTStringUtils.durationShortFlight(flight.stopTime));
  }

  @Override
  public int getItemViewType(int position) {
    // The value comes from the model, set when the list is built by
    // ItineraryFlightModel.generateItinerary.
    return this.getItem(position).viewType;
  }

  /**
   * Joins the localized duration label, a space, and the short duration text from GTStringUtils.
   */
  public String getDurationString(Context context, int duration) {
    StringBuilder sb = new StringBuilder();
    sb.append(context.getString(R.string.flight_duration)).append(" ").append(GTStringUtils.durationShortFlight(duration));
    return sb.toString();
  }

  private String getCabinClass(Context context, String cabinClass) {
    // Only "economy", in any letter case, maps to the economy label; every other value, including
    // unrecognized ones, shows the business label.
    if (cabinClass.equalsIgnoreCase("economy")) {
      return context.getString(R.string.economy_fly);
    } else {
      return context.getString(R.string.pelrira_filter_business);
    }
  }

  /**
   * Builds "name (code)" and bolds the bracketed code, e.g. code "HAN" and name "Hanoi" give
   * "Hanoi (HAN)" with "(HAN)" in bold.
   */
  private SpannableStringBuilder getLocationString(String code, String name) {
    StringBuilder sb = new StringBuilder();
    sb.append("(").append(code).append(")");
    String all = name + " " + sb.toString();
    return StringHelper.makeSectionOfTextBold(all, sb.toString());
  }

  private String getTimeString(String time) {
    return GTDateUtils.stringHHMM(time);
  }
}
