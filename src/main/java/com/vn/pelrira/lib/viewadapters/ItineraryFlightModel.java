/*
 * Flattens a FlightTrip into the row models the itinerary adapter shows: for each direction, a
 * header entry followed by one entry per flight leg, with departure before return.
 */
package com.vn.pelrira.lib.viewadapters;

import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;

import java.util.ArrayList;
import java.util.List;

public class ItineraryFlightModel {
  public ItineraryFlight itineraryFlight;

  /**
   * 0 is group header
   * child otherwise
   */
  public int viewType = 1;
  public boolean isDeparture = true;

  /**
   * For n flights this yields n+1 entries: the first flight appears twice, once as the header
   * (viewType 0) and once as a child; an empty list yields an empty result.
   */
  static List<ItineraryFlightModel> generateItinerary(List<ItineraryFlight> flights, boolean isDepartureDirection) {
    List<ItineraryFlightModel> list = new ArrayList<>();
    int count = 0;
    for (ItineraryFlight flight : flights) {
      ItineraryFlightModel m = new ItineraryFlightModel();
      if(count == 0) {
        m.itineraryFlight = flight;
        m.viewType = 0;
        m.isDeparture = isDepartureDirection;
        list.add(m);
      }

      ItineraryFlightModel m1 = new ItineraryFlightModel();
      m1.itineraryFlight = flight;
      m1.isDeparture = isDepartureDirection;
      m1.viewType = 1;

      list.add(m1);
      count++;
    }

    return list;
  }

  public static List<ItineraryFlightModel> generateItinerary(FlightTrip flightTrip) {
    List<ItineraryFlightModel> list = new ArrayList<>();

    // One-way trips list only departure legs; round trips append return legs only when a return
    // flight with at least one leg exists.
    if (! flightTrip.isRoundTrip) {
      list.addAll(generateItinerary(flightTrip.departureFlight.listItinerary, true));
    }
    else {
      list.addAll(generateItinerary(flightTrip.departureFlight.listItinerary, true));

      if (flightTrip.returnFlight != null) {
        if (flightTrip.returnFlight.listItinerary != null
            && flightTrip.returnFlight.listItinerary.size() > 0) {
          list.addAll((generateItinerary(flightTrip.returnFlight.listItinerary, false)));
        }
      }
    }
    return list;
  }
}
