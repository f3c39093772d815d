/*
 * Shows a flight insurance's status as text, icon and colour. setData first maps the status string
 * to a small code. It then maps that code to a string resource, a drawable and a colour resource,
 * and applies them in the insurance layout.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.lib.R;

public class GTFlightInsurance extends GTBaseView<FlightInsurance> {
    public GTFlightInsurance(Context context) {
        super(context);
    }

    public GTFlightInsurance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_flight_insurance);
    }

    public void setData(FlightInsurance entity) {
        // A null insurance or a null status leaves the view as it was; the status check also
        // matters because switching on a null String throws NullPointerException.
        if (entity == null) {
            return;
        }

        if (entity.status == null) {
            return;
        }

        String code = entity.status;
        int typeStatus = -1;
        // Matching is exact and case-sensitive; any other string keeps -1.
        switch (code) {
            case "CONFIRMED":
                typeStatus = 0;
                break;
            case "FAILED":
                typeStatus = 1;
                break;
            case "WAITING":
                typeStatus = 2;
                break;
            case "REGISTER":
                typeStatus = 3;
        }

        // These defaults are overwritten by every branch of the switch below.
        int drawable = R.drawable.ic_insurrance_status_success;
        int color = R.color.main_green;
        String status = "";

        switch (typeStatus) {
            case 0:
                status = getContext().getString(R.string.flight_insurance_status_success);
                drawable = R.drawable.ic_insurrance_status_success;
                color = R.color.main_green;
                break;
            case 1:
                status = getContext().getString(R.string.flight_insurance_status_failed);
                drawable = R.drawable.ic_insurrance_status_failed;
                color = R.color.red_payment;
                break;
            case 2:
                status = getContext().getString(R.string.flight_insurance_status_waiting);
                drawable = R.drawable.ic_insurrance_status_waiting;
                color = R.color.light_blue_4A90E2;
                break;
            // REGISTER (3) has no case of its own, so it and unknown statuses (-1) show the same
            // waiting text, icon and colour as WAITING.
            default:
                status = getContext().getString(R.string.flight_insurance_status_waiting);
                drawable = R.drawable.ic_insurrance_status_waiting;
                color = R.color.light_blue_4A90E2;
                break;
        }

        // The colour resource is resolved to an ARGB int with ContextCompat before it is applied
        // to the status text.
        new ViewHelper.ViewBuilder(this)
                .sTextAndColor(R.id.tvFlightInsuranceStatus, status, ContextCompat.getColor(getContext(), color))
                .loadDrawable(R.id.imgFlightInsuranceStatus, drawable);
    }
}
