/*
 * A tappable place field: it reads a title and hint from XML attributes, shows the title in the
 * v_place layout, and on click opens FgHotelPlace as a modal picker. The picker callback stores
 * the chosen item's code and name, shows the name with its first comma-separated part in bold, and
 * hides the soft keyboard. The two other setters write placeCode and placeName directly, and
 * getValue and getName read them back for the caller.
 */
package com.vn.pelrira.lib.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.Result;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.hotels.FgHotelPlace;

public class GTPlaceViewHotel extends GTBaseView<Result> {

    private String placeCode;
    private String placeName;

    private String titleText;
    private String hintText;


    public GTPlaceViewHotel(Context context) {
        super(context);
    }

    public GTPlaceViewHotel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);
        // Reads the gtInputView title and hint; titleText becomes both the shown title and the
        // picker's title. The array is recycled in finally even when reading throws, and a
        // swallowed exception leaves the fields null.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.gtInputView);
        try {
            titleText = arr.getString(R.styleable.gtInputView_gtinputTitle);
            hintText = arr.getString(R.styleable.gtInputView_gtinputHint);
        } catch (Exception ex) {

        } finally {
            arr.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_place);
        sText(R.id.tvPlaceTitle, titleText);
        // Each click builds a new picker. The callback sets placeCode and placeName before
        // setValue because that overload does not touch them.
        setOnClickListener(view -> {
            FgHotelPlace fgHotelPlace = FgHotelPlace.Ins(titleText);
            fgHotelPlace.setPicker(item -> {
                placeCode = item.getCode();
                placeName = item.getName();
                setValue(item);
                hideKeyboard(getGTActivityParrent());
            });
            getGTActivityParrent().addModalFrament(fgHotelPlace, getGTActivityParrent());
        });
    }

    /**
     * Hides the keyboard using the focused view's window token; a new View stands in when nothing
     * has focus, so there is always a view to ask for a token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void setValue(Result value) {
        super.setValue(value);
        String valueDisplay = value.getName();
        // Only the text before the first comma gets bolded, while the full name is still shown.
        // Example: "Da Nang, Vietnam" shows the whole string with "Da Nang" bold. A name with no
        // comma splits to one element, so arr[0] is the whole name.
        String[] arr = valueDisplay.split(",");
        String displayFirst;
        if (arr.length < 2) {
            displayFirst = arr[0];
        } else {
            displayFirst = arr[0];
            String displaySecond = arr[1];
        }
        sText(R.id.tvPlaceName, valueDisplay);
        sText(R.id.tvPlaceName, StringHelper.makeSectionOfTextBold(valueDisplay, displayFirst.trim()));
    }
	
	public void setValue(String code, String name) {
        String displayFirst;
        String displaySrecond;
        // Example: "Hue, Vietnam" gives first "Hue" and second " Vietnam" (untrimmed), so
        // placeName and GTHomeData nameSearch become " Vietnam" and the view shows "Hue  Vietnam"
        // with "Hue" bold. With no comma both take "Hue" and the text is "Hue ". Parts after a
        // second comma are dropped.
        String[] splitValue = name.split(",");
        if (splitValue.length < 2) {
            displayFirst = splitValue[0];
            placeName = displayFirst;
            GTHomeData.getInstance().nameSearch = displayFirst;
            displaySrecond = "";
        } else {
            displayFirst = splitValue[0];
            displaySrecond = splitValue[1];
            GTHomeData.getInstance().nameSearch = displaySrecond;
            placeName = displaySrecond;
        }
        placeCode = code;
        String fullPlace = displayFirst + " " + displaySrecond;

        sText(R.id.tvPlaceName, StringHelper.makeSectionOfTextBold(fullPlace, displayFirst.trim()));
    }
	
	/**
	 * Shows the name as plain text, with no bolding and no GTHomeData update.
	 */
	public void setTextFromReSearch(String name, String code) {
        sText(R.id.tvPlaceName, name);
        this.placeName = name;
        this.placeCode = code;
    }



    /**
     * Returns the place code, not the name.
     */
    public String getValue() {
        return placeCode;
    }

    public String getName() {
        return placeName;
    }

}
