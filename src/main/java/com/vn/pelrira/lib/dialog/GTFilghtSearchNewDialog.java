/*
 * Dialog fragment declaring a flight trip and two direction views, whose only behavior is passing
 * onCreate through to the base dialog fragment.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.ui.custom.GTFlightDirectionView;

public class GTFilghtSearchNewDialog  extends GTBaseDialogFragment {
    FlightTrip trip;
    GTFlightDirectionView gtDepartureDirection,gtReturnDirection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
