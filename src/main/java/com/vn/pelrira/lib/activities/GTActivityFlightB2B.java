/*
 * Hosts the flight search screen as its root fragment and closes itself when an observed
 * notification reports a created booking or a new flight search.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;

import com.vn.pelrira.lib.ui.flights.FgSearchFlight;

import java.util.Observable;

public class GTActivityFlightB2B extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootFragment(new FgSearchFlight());
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // data must be non-null because toString() is called on it; booking_create matches
        // ignoring case, research_flight only exactly.
        if (data.toString().equalsIgnoreCase("booking_create")) {
            finish();
        }
        if (data.toString().equals("research_flight"))
            finish();
    }
}
