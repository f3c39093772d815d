/*
 * Shows a full-screen dialog where the user picks hotel star ratings, a price range and a name
 * search. On open it copies the star flags from the shared GTHomeData singleton and marks the
 * chosen stars. It seeds the price seekbar and labels from the constructor's min and max. Apply
 * writes the star flags, the price bounds and the trimmed search text back into GTHomeData. It
 * then hands the search text to the caller's listener and closes. Reset clears those same values
 * in the dialog and in the singleton but keeps the dialog open and does not call the listener.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTButton;

import java.util.List;

import me.bendik.simplerangeview.SimpleRangeView;

public class FgFilterHotel extends Dialog implements View.OnClickListener {

    /**
     * Called once per Apply with the trimmed name search text, after GTHomeData already holds the
     * new filter values.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(String action);
    }

    List<GTHotelSortModel> list;

    /**
     * Working copy of the star choices: loaded from GTHomeData in checkStart, cleared by
     * cleanRating and written back on Apply.
     */
    public boolean isStar1 = false, isStar2 = false, isStar3 = false, isStar4 = false, isStar5 = false;

    /**
     * Kept in step with the price labels, because setTextMinPrice and setTextMaxPrice assign these
     * each time they set a label; Apply reads them.
     */
    public int minPrice = 0, maxPrice = 5500000;

    OnActionClickedListener mCallback;
    int min;
    int max;
    /**
     * Both the minimum distance between the two seekbar thumbs and the seekbar step, each 100000.
     */
    private static int HOTEL_GAP_PRICE = 100000, HOTEL_STEPS_PRICE = 100000;

    private TextView tv_rate_1;
    private TextView tv_rate_2;
    private TextView tv_rate_3;
    private TextView tv_rate_4;
    private TextView tv_rate_5;
    LinearLayout imageBack;
    TextView tvFilterReset;
    private EditText edNameSearch;
    GTButton btApplyHotelFilter;
    SimpleRangeView priceRangeView;

    private TextView tvMax, tvMin;

    private PelriraHotelCrystalRangeSeekbar priceSeekbar;

    /**
     * The min and max arguments are the starting price bounds shown on the seekbar and in the
     * labels, so they set minPrice and maxPrice until the user moves the range.
     */
    public FgFilterHotel(Context context, OnActionClickedListener cb, int min, int max) {
        super(context, R.style.AppThemeWhite);
        mCallback = cb;
        this.min = min;
        this.max = max;
        // Keeps the soft keyboard hidden when the dialog window appears, so the search field does
        // not take the screen on open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.fg_hotel_filter);
        priceSeekbar = findViewById(R.id.filter_seekbar_price);

        priceRangeView = findViewById(R.id.price_rangeview);
        // Each unit of the range view is 100000 in price, so a range of 2 to 10 becomes 200000 to
        // 1000000 before the labels and fields are updated.
        priceRangeView.setOnChangeRangeListener(new SimpleRangeView.OnChangeRangeListener() {
            @Override
            public void onRangeChanged(SimpleRangeView rangeView, int min, int max) {
                GTLogger.e("range:" + min + "-" + max);
                int _min = min * 100000;
                int _max = max * 100000;
                GTLogger.e("price:" + _min + "-" + _max);
                setTextMinPrice(_min);
                setTextMaxPrice(_max);
            }
        });
        tv_rate_1 = findViewById(R.id.tv_rate_1);
        tv_rate_2 = findViewById(R.id.tv_rate_2);
        tv_rate_3 = findViewById(R.id.tv_rate_3);
        tv_rate_4 = findViewById(R.id.tv_rate_4);
        tv_rate_5 = findViewById(R.id.tv_rate_5);
        tv_rate_1.setOnClickListener(this);
        tv_rate_2.setOnClickListener(this);
        tv_rate_3.setOnClickListener(this);
        tv_rate_4.setOnClickListener(this);
        tv_rate_5.setOnClickListener(this);

        imageBack = findViewById(R.id.imageBack);
        tvFilterReset = findViewById(R.id.tv_filter_reset);
        edNameSearch = findViewById(R.id.edNameSearch);
        btApplyHotelFilter = findViewById(R.id.btApplyHotelFilter);
        tvMax = this.findViewById(R.id.filter_tv_price_max);
        tvMin = this.findViewById(R.id.filter_tv_price_min);
        // The bounds must be applied before the start values on the next call. The 5500000 top
        // matches cleanPrice, resetFilter and the open-ended check in setTextMaxPrice.
        this.priceSeekbar.setMaxValue(5500000).
                setMinValue(0).
                setGap(HOTEL_GAP_PRICE).
                setSteps(HOTEL_STEPS_PRICE).
                apply();

        this.priceSeekbar.setMinStartValue(min).setMaxStartValue(max).apply();
        setTextMinPrice(min);
        setTextMaxPrice(max);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }

        });
        // Apply copies each star flag into the singleton (both branches assign the same value),
        // then the prices and the trimmed search text. Only after that does it notify the caller
        // and dismiss.
        btApplyHotelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isStar1) GTHomeData.getInstance().isStar1 = isStar1;
                else GTHomeData.getInstance().isStar1 = isStar1;
                if (isStar2) GTHomeData.getInstance().isStar2 = isStar2;
                else GTHomeData.getInstance().isStar2 = isStar2;
                if (isStar3) GTHomeData.getInstance().isStar3 = isStar3;
                else GTHomeData.getInstance().isStar3 = isStar3;
                if (isStar4) GTHomeData.getInstance().isStar4 = isStar4;
                else GTHomeData.getInstance().isStar4 = isStar4;
                if (isStar5) GTHomeData.getInstance().isStar5 = isStar5;
                else GTHomeData.getInstance().isStar5 = isStar5;
                // minPrice and maxPrice start at the constructor's min and max and then change
                // through the range view listener or Reset.
                GTHomeData.getInstance()._min = minPrice;
                GTHomeData.getInstance()._max = maxPrice;
                String s = edNameSearch.getText().toString().trim();
                GTHomeData.getInstance()._placeSearch = s;
                callBack("" + s);
                dismiss();
            }
        });
        // Runs after the rating views are found, because it sets their star drawables from the
        // singleton's saved choices.
        checkStart();

        edNameSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Reset touches the dialog fields and GTHomeData but neither dismisses nor calls back, so
        // the caller sees the change only after a later Apply.
        tvFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanRating();
                cleanPrice();
                edNameSearch.setText("");

            }
        });
        hideKeyboard();
    }

    /**
     * Asks the input method manager to hide any keyboard bound to this dialog's window token; it
     * returns early if there is no decor view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getWindow().getDecorView();
        if (view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes default filter values (no stars, 0 to 5500000) into GTHomeData only, without updating
     * any view of this dialog.
     */
    private void resetFilter() {
        GTHomeData.getInstance().isStar1 = false;
        GTHomeData.getInstance().isStar2 = false;
        GTHomeData.getInstance().isStar3 = false;
        GTHomeData.getInstance().isStar4 = false;
        GTHomeData.getInstance().isStar5 = false;
        GTHomeData.getInstance()._min = 0;
        GTHomeData.getInstance()._max = 5500000;

    }

    /**
     * star is a drawable resource id placed on the right of the text; the zeros clear the other
     * three sides.
     */
    public void setSelectRating(TextView text, int star) {
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, star, 0);
    }

    /**
     * Resets the shared price bounds first, then moves the seekbar thumbs to them. It sets the
     * labels last, which also resets minPrice and maxPrice.
     */
    private void cleanPrice() {
        GTHomeData.getInstance()._min = 0;
        GTHomeData.getInstance()._max = 5500000;
        this.priceSeekbar.setMinStartValue(GTHomeData.getInstance()._min).setMaxStartValue(GTHomeData.getInstance()._max).apply();
        setTextMinPrice(0);
        setTextMaxPrice(5500000);
    }

    /**
     * Shows every rating as an outline star and clears the flags both here and in GTHomeData.
     */
    private void cleanRating() {
        setSelectRating(tv_rate_1, R.drawable.star_outline);
        setSelectRating(tv_rate_2, R.drawable.star_outline);
        setSelectRating(tv_rate_3, R.drawable.star_outline);
        setSelectRating(tv_rate_4, R.drawable.star_outline);
        setSelectRating(tv_rate_5, R.drawable.star_outline);

        isStar1 = isStar2 = isStar3 = isStar4 = isStar5 = false;
        GTHomeData.getInstance().isStar1 = false;
        GTHomeData.getInstance().isStar2 = false;
        GTHomeData.getInstance().isStar3 = false;
        GTHomeData.getInstance().isStar4 = false;
        GTHomeData.getInstance().isStar5 = false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only flags that are true change a drawable; false ones keep whatever the layout shows.
     */
    private void checkStart() {
        isStar1 = GTHomeData.getInstance().isStar1;
        isStar2 = GTHomeData.getInstance().isStar2;
        isStar3 = GTHomeData.getInstance().isStar3;
        isStar4 = GTHomeData.getInstance().isStar4;
        isStar5 = GTHomeData.getInstance().isStar5;
        if (GTHomeData.getInstance().isStar1) setSelectRating(tv_rate_1, R.drawable.star);

        if (GTHomeData.getInstance().isStar2) setSelectRating(tv_rate_2, R.drawable.star);

        if (GTHomeData.getInstance().isStar3) setSelectRating(tv_rate_3, R.drawable.star);

        if (GTHomeData.getInstance().isStar4) setSelectRating(tv_rate_4, R.drawable.star);

        if (GTHomeData.getInstance().isStar5) setSelectRating(tv_rate_5, R.drawable.star);
    }


    /**
     * Shows the formatted price and records it as the chosen lower bound.
     */
    private void setTextMinPrice(int min) {
        String s = PelriraUtils.formatMoney(min);
        tvMin.setText(s);
        this.minPrice = min;
    }

    private void setTextMaxPrice(int max) {
        String s = PelriraUtils.formatMoney(max);
        // The top value 5500000 is shown as "> " plus the formatted amount, marking the upper
        // bound as open-ended.
        if (max == 5500000) s = "> " + s;
        this.maxPrice = max;
        this.tvMax.setText(s);
    }

    /**
     * Forwards to the listener given in the constructor.
     */
    private void callBack(String action) {
        mCallback.ActionCallBack(action);
    }
}
