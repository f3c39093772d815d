/*
 * Collects a hotel room booking's ids, hotel and room details, stay dates, guest counts and room
 * count; toString turns the three booking ids into a JSON object.
 */
package com.vn.pelrira.gtdhotel.model;

import com.vn.pelrira.lib.GTLogger;

import java.util.Date;

import org.json.JSONObject;

public class HotelBookInfo {
    public String bookingTripId;
    public String bookingRoomId;
    public String bookingratePlanId;

    public String hotelName;
    public String hotelAddress;

    public String roomImage;
    public String roomCatetory;
    public String roomDescription;
    public String roomPolicy;

    public Date checkIn;
    public Date checkOut;
    public int adult;
    public int child;
    public int infant;

    public String hotelAvailableId;
    public String hotelProductId;
    public int roomCount;

    public int getNightCount() {
        if (checkOut == null || checkIn == null) {
            return 0;
        }
        // Truncating division counts whole days only: check-in at 14:00 on day 1 and check-out at
        // 12:00 on day 3 is 46 hours, giving 1 night.
        long timeCount = checkOut.getTime() - checkIn.getTime();
        // milliseconds in one day
        long nightcount = timeCount / 86400000L;
        return (int) nightcount;
    }

    @Override
    public String toString() {
        // Emits tripId, roomId and ratePlanId plus a metadata object with a fixed customer-ip
        // value, and logs the result.
        try {
            JSONObject obj = new JSONObject();
            obj.put("tripId", bookingTripId);
            obj.put("roomId", bookingRoomId);
            obj.put("ratePlanId", bookingratePlanId);
            JSONObject ob2 = new JSONObject();
            ob2.put("customer-ip", "203.0.113.5");
            obj.put("metadata", ob2);
            GTLogger.log("hotelbookInfo:" + obj.toString());
            return obj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "HotelBookInfo{" +
                "}";
    }
}
