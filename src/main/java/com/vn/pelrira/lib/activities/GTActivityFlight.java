/*
 * Full-screen flight search with dark status-bar icons, rooted at FgFlightSearchNew. Through
 * BaseActivity it listens to AppState and closes itself when a "booking_create" message arrives,
 * matched ignoring case.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.lib.ui.flights.FgFlightSearchNew;

import java.util.Observable;

public class GTActivityFlight extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setRootFragment(new FgFlightSearchNew());
    }


    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);
        if (obj.toString().equalsIgnoreCase("booking_create")) {
            finish();
        }
    }
}
