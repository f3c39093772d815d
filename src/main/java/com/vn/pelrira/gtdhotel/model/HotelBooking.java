package com.vn.pelrira.gtdhotel.model;

import com.vn.pelrira.core.models.GTTraveller;

import java.util.ArrayList;
import java.util.List;

/**
 * Travellers for booking a hotel room.
 */
public class HotelBooking {
    /**
     * Starts as an empty list so travellers can be added without a null check.
     */
    public List<GTTraveller> passengers = new ArrayList<>();
}
