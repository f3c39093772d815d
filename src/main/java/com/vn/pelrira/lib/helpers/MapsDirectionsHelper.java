package com.vn.pelrira.lib.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Directions answer (the JSON text of the maps web service) into the route line drawn on
 * the hotel map.
 */
public class MapsDirectionsHelper {
    private static final float ROUTE_WIDTH = 12f;

    /**
     * The first route's overview_polyline decoded into line points, or null when the answer holds
     * no route.
     */
    public PolylineOptions getPoly(String direction) {
        try {
            JSONArray routes = new JSONObject(direction).optJSONArray("routes");
            if (routes == null || routes.length() == 0) return null;
            JSONObject overview = routes.getJSONObject(0).optJSONObject("overview_polyline");
            if (overview == null) return null;
            List<LatLng> points = decodePoly(overview.optString("points"));
            if (points.isEmpty()) return null;
            return new PolylineOptions().addAll(points);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void stylePolyline(Polyline polyline, int color) {
        polyline.setColor(color);
        polyline.setWidth(ROUTE_WIDTH);
    }

    /** The encoded polyline format of the maps web services: 1e-5 degree steps, 5-bit chunks. */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
