/*
 * Provides a tappable place field that shows a title and the chosen place's code and name. Tapping
 * opens a full-screen airport picker, and the chosen airport becomes a GTPlaceModel passed to
 * setValue. setValue fills in the code and name texts and reports the place to the action listener
 * with action 0. The three-string setValue also stores the place as the departure or arrival
 * airport of the shared flight trip, depending on isDeparture.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.flights.FgFlightPlace;

public class GTPlaceView extends GTBaseView<GTPlaceModel> {

    public GTPlaceView(Context context) {
        super(context);
    }

    public GTPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String titleText;
    private String hintText;
    public boolean isDeparture = true;
    private String placeCode;
    private String placeName;

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // A missing title attribute leaves titleText null; that null is then shown and also passed
        // to the picker.
        TypedArray m = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView);
        try {
            titleText = m.getString(R.styleable.gtInputView_gtinputTitle);
            hintText = m.getString(R.styleable.gtInputView_gtinputHint);
        } catch (Exception ex) {
        } finally {
            m.recycle();
        }

    }

    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.v_place);
        sText(R.id.tvPlaceTitle, titleText);

        setOnClickListener(v -> {
            // A pick from the dialog goes through the one-argument setValue only, so it updates
            // the view and the listener but not the shared flight trip.
            FgFlightPlace place = FgFlightPlace.Ins(titleText);
            place.setPicker(airport -> {
                setValue(new GTPlaceModel(airport.getAirPortCode(), airport.city, airport.countryCode));
            });
            place.showAsDialogFullScreen(getContext());
        });

    }

    @Override
    public void setValue(GTPlaceModel place) {
        super.setValue(place);

        // super.setValue still receives a null place, but the texts keep their old values and the
        // listener is not called.
        if (place == null)
            return;

        sText(R.id.tvPlaceCode, place.code);
        sText(R.id.tvPlaceName, place.name);

        if (getActionListener() != null) {
            getActionListener().onViewAction(0, place);
        }
    }

    @Override
    public GTPlaceModel getEntity() {
        return super.getEntity();
    }

    /**
     * The listener is notified inside setValue before the shared trip is updated, so listener code
     * sees the trip as it was before this change.
     */
    public void setValue(String placeCode, String placeName, String nationalCode) {
        setValue(new GTPlaceModel(placeCode, placeName, nationalCode));
        sText(R.id.tvPlaceCode, placeCode);
        sText(R.id.tvPlaceName, placeName);
        if (isDeparture){
            FlightTrip.getInstance().setDepartureAirport(getEntity());
        }else{
            FlightTrip.getInstance().setArriveAirport(getEntity());
        }

    }

    /**
     * Reads the displayed texts rather than the entity, returns the code and keeps the name in
     * placeName.
     */
    public String getValue() {
        placeCode = gText(R.id.tvPlaceCode);
        placeName = gText(R.id.tvPlaceName);
        return placeCode;
    }


    @Override
    public boolean isValidEntity() {
        // Valid only when a place is set and its code is not empty; a place with a code but an
        // empty name still passes.
        if (getEntity() == null || TextUtils.isEmpty(getEntity().code))
            return false;
        return true;
    }
}
