/*
 * A configurable screen header that picks its layout from a numeric type, fills in title and
 * subtitle, and wires standard buttons. setHeaderType(int) maps the type to a group layout and
 * optional child id, inflates it, then looks up the title, subtitle, close button, booking-step
 * strip and edit-trip button inside whatever was inflated, so later setters find views by id or
 * tag and silently skip those the chosen layout lacks. The close button calls the parent
 * activity's onBackPressed and the edit button reopens the flight search. Static factories return
 * the flight, search and filter variants.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.custom.GTBaseGroupView;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.widgets.GTBookingStepView;

public class GTHeaderViewNew extends GTBaseGroupView<String> {

    private String headerTitle;

    /**
     * Step index highlighted in the booking-step strip; kept so a layout rebuilt by setHeaderType
     * reselects it.
     */
    private int bookStep;

    private String headerSubTitle;

    private int itemLayoutId;

    private int groupLayoutId;

    /**
     * Type codes for setHeaderType(int); 1, 2 and 6 pick a child of b2c_headers, others with a
     * case pick whole layouts, and codes without a case, such as HEADER_NEXT (3) and 0, fall to
     * header_next_b2c.
     */
    public static final int HEADER_FLIGHT       = 1;
    public static final int HEADER_FLIGHT_SEARCH       = 2;
    public static final int HEADER_MODAL       = 5;
    public static final int HEADER_NEXT       = 3;

    public static final int HEADER_PAYMENT       = 4;
    public static final int HEADER_FLIGHT_FILTER     = 6;
    public static final int HEADER_HOTEL_DETAIL     = 7;
    public static final int HEADER_HOTEL_DETAIL_SUB     = 8;

    public static final int HEADER_HOTEL_PERSON     = 9;

    public static final int HEADER_PROFILE     = 10;

    public static final int HEADER_COMBO     = 11;

    public int headerType;

    public GTHeaderViewNew(Context act) {
        super(act);
        // Type 0 has no case, so this builds the default header_next_b2c layout.
        setHeaderType(0);
    }

    ImageView img;
    View btClose;

    public GTHeaderViewNew(Context act, int headerType) {
        super(act);
        setHeaderType(headerType);
    }

    public GTHeaderViewNew(Context act, int groupLayout, int layoutID) {
        super(act);
        setHeaderType(groupLayout, layoutID);
    }

    public GTHeaderViewNew(Context act, AttributeSet attr) {
        super(act, attr);
        // headerType is whatever the field holds at this point; a value from the headerType
        // attribute applies only if loadAttribute has already run.
        setHeaderType(headerType);
    }

    @Override
    public void loadAttribute(Context context, AttributeSet attrs) {
        super.loadAttribute(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtHeader);
        try {
            headerType = a.getInt(R.styleable.gtHeader_headerType, 0);
            bookStep = a.getInt(R.styleable.gtHeader_headerBookStep, 0);
            headerTitle = a.getString(R.styleable.gtHeader_headerTitle);
            headerSubTitle = a.getString(R.styleable.gtHeader_headerSubTitle);
        }
        catch (Exception aEx) {
            aEx.printStackTrace();
        }
        finally {
            a.recycle();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public static GTHeaderViewNew getHeaderByid(Context context, int groupLayout, int layoutID) {
        return new GTHeaderViewNew(context, groupLayout, layoutID);
    }

    /**
     * Static, so it is shared by all instances and records the latest call from any header; the
     * two-argument setHeaderType stores an item id here, not a type code.
     */
    static int lastHeader;
    public void setHeaderType(int type) {
        headerType = type;
        lastHeader = type;
        groupLayoutId = R.layout.b2c_headers;
        itemLayoutId = R.id.headerModal;
        // Example: type 1 keeps group b2c_headers with child headerFlight; type 5 swaps in
        // header_modal with item id 0.
        switch (headerType) {
            case HEADER_FLIGHT:
                itemLayoutId = R.id.headerFlight;
                break;
            case HEADER_FLIGHT_SEARCH:
                itemLayoutId = R.id.headerFlightSeach;
                break;
            case HEADER_FLIGHT_FILTER:
                itemLayoutId = R.id.vHeaderFilter;
                break;

            case HEADER_MODAL:
                groupLayoutId = R.layout.header_modal;
                itemLayoutId = 0;
                break;
            case HEADER_PAYMENT:
                groupLayoutId = R.layout.b2c_header_payment;
                itemLayoutId = 0;
                break;
            case HEADER_HOTEL_DETAIL:
                groupLayoutId = R.layout.header_hotel_detail;
                itemLayoutId = 0;
                break;
            case HEADER_HOTEL_DETAIL_SUB:
                groupLayoutId = R.layout.header_hotel_detail_sub;
                itemLayoutId = 0;
                break;
            case HEADER_HOTEL_PERSON:
                groupLayoutId = R.layout.header_hotel_person;
                itemLayoutId = 0;
                break;

            case HEADER_PROFILE:
                groupLayoutId = R.layout.header_profile;
                itemLayoutId = 0;
                break;

            case HEADER_COMBO:
                groupLayoutId = R.layout.header_combo;
                itemLayoutId = 0;
                break;

            default:
                groupLayoutId = R.layout.header_next_b2c;
                itemLayoutId = 0;
        }

        // Every lookup below runs after this inflate, so it searches the new layout, and views
        // from a previous type are no longer found.
        setContentView(getViewByInflate(groupLayoutId, itemLayoutId));

        TextView title = findViewById(R.id.tvHeaderTitle);
        if (title != null) {
            title.setText(headerTitle);
        }

        TextView subTitle = findViewById(R.id.tvHeaderSubTitle);
        if (subTitle != null) {
            subTitle.setText(headerSubTitle);
        }

        // img and btClose are cached in fields; setOnClose relies on the btClose found here.
        img = findViewWithTag("btEditFlighTrip");

        btClose = findViewWithTag("close_button");
        if (btClose != null)
            btClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getGTActivityParrent().onBackPressed();
                }
            });

        // The strip is built with the facilities step, giving four steps, and its selection of
        // step 0 is then replaced by the stored bookStep.
        createBookingStepFlight(true);
        setBookingStep(bookStep);

        // Found by id, whereas img above is looked up by the btEditFlighTrip tag.
        View editBt = findViewById(R.id.btEditFlighTrip);
        if (editBt != null)
            editBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityFlight.searchFlights(getGTActivityParrent(), true);
                }
            });
    }

    /**
     * Replaces the back-press listener set by setHeaderType(int); btClose is only assigned there,
     * so after the two-argument overload this targets the button found earlier, or does nothing if
     * none was found.
     */
    public void setOnClose(OnClickListener listener)
    {
        if (btClose != null)
        {
			btClose.setOnClickListener(listener);
		}
	}

    public void setHeaderType(int groupLayoutId, int itemLayoutId) {
        this.groupLayoutId = groupLayoutId;
        this.itemLayoutId = itemLayoutId;
        lastHeader = itemLayoutId;
        setContentView(getViewByInflate(groupLayoutId, itemLayoutId));
        View icon = findViewWithTag("close_button");
        View editBt = findViewById(R.id.btEditFlighTrip);
        if (icon != null)
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getGTActivityParrent().onBackPressed();
                }
            });
    }

    public void setHeaderTitle(String headerTitle) {
        TextView title = findViewWithTag("header_title");
        if (title != null) {
            // A null title shows as the text null, since it is concatenated with an empty string.
            title.setText(""+headerTitle);
        }
    }

    public void setHeaderSubTitle(String headerSubTitle) {
        TextView subTitle = findViewWithTag("header_sub_title");
        if (subTitle != null) {
            subTitle.setText("" +headerSubTitle);
        }
    }

    public void setHideShowIconRight(int vis)
    {
        ImageView ivIconRight = findViewWithTag("img_icon_right");
        if (ivIconRight != null)
        {
            ivIconRight.setVisibility(vis);
        }
    }

    public void setHideShowIconSearch(int vis)
    {
        ImageView ivIconSearch = findViewWithTag("header_icon_search");
        if (ivIconSearch != null)
        {
            ivIconSearch.setVisibility(vis);
        }
    }

    public View getRightIcon()
    {
        return findViewWithTag("img_icon_right");
    }

    public View getLeftButton()
    {
        return findViewWithTag("close_button");
    }

    public void setHideShowIconLeft(int vis)
    {
        ImageView btCloseIcon = findViewWithTag("close_button");
        if (btCloseIcon != null)
        {
            btCloseIcon.setVisibility(vis);
        }
    }

    public void setChangeIconLeft(int resID)
    {
        ImageView btCloseIcon = findViewWithTag("close_button");
        if (btCloseIcon != null)
        {
            btCloseIcon.setImageResource(resID);
        }
    }


    /**
     * Hiding uses GONE, so the subtitle's space is removed from the layout too.
     */
    public void setHideShowISubTitle(boolean show)
    {
        TextView tvSubTitle = findViewById(R.id.tvHeaderSubTitle);
        if (tvSubTitle != null)
        {
            if (show)
                tvSubTitle.setVisibility(VISIBLE);
            else
                tvSubTitle.setVisibility(GONE);
        }
    }


    public void setFlightLocationTitle(String locationStart, String detalLocationStart, String locationEnd, String detalLocationEnd)
    {
        TextView tvLocationStart = findViewById(R.id.tvFlightDepatureLocation);
        if (tvLocationStart != null)
        {
            // Each text is built by StringHelper.makeTextBold from a location and its detail.
            tvLocationStart.setText(StringHelper.makeTextBold(locationStart,detalLocationStart));
        }

        TextView tvLocationEnd = findViewById(R.id.tvFlightDestionationLocation);
        if (tvLocationEnd != null)
        {
            tvLocationEnd.setText(StringHelper.makeTextBold(locationEnd, detalLocationEnd));
        }
    }

    public void hideDirectionFlight()
    {
        // findViewById returns null when the layout has no vDirection view, and the resulting
        // NullPointerException is caught and printed.
        try {
         findViewById(R.id.vDirection).setVisibility(GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void setPaxQty(int a, int c, int i) {
        GTPassengerNumber pax = findViewById(R.id.gtPaxNumber);
        if (pax != null) {
            // viewType is set to 1 before the three counts are forwarded unchanged; nothing
            // happens without a gtPaxNumber view.
            pax.viewType = 1;
            pax.setPaxQty(a,c,i);
        }
    }

    public void hideBookingStep(){

        View step = findViewById(R.id.bookingStep);

        if (step != null) {
            step.setVisibility(GONE);
        }
    }
    /**
     * The step is stored even when the current layout has no gtBookingStep view, so a later
     * setHeaderType(int) rebuild still applies it.
     */
    public void setBookingStep(int step){
        bookStep = step;
        GTBookingStepView bookingStep = findViewById(R.id.gtBookingStep);
        if (bookingStep != null) {
            bookingStep.setSelectStep(bookStep);
        }
    }

    /**
     * Clears the strip and adds the fill-info step, the facilities step only when bus is true,
     * then reconfirm and pay, so it has four steps or three; the selection resets to the first.
     */
    public void createBookingStepFlight(boolean bus){
        GTBookingStepView step = findViewById(R.id.gtBookingStep);
        if (step != null) {
            step.getItems().clear();
            step.addStep(getContext().getString(R.string.payment_fill_info));
            if (bus){
                step.addStep(getContext().getString(R.string.payment_facilities));
            }
            step.addStep(getContext().getString(R.string.payment_reconfirm));
            step.addStep(getString(R.string.pay_title));
            step.setSelectStep(0);
            step.refreshList();
        }
    }

    /**
     * Numbers are bolded with Html markup, e.g. nb 2 shows a bold 2 followed by Khách, and
     * numberroom 1 a bold 1 followed by Phòng.
     */
    public void updateCombo(int nb, int numberroom) {
        TextView tvnb = findViewById(R.id.tvCustomerCount);
        if (tvnb != null) {
            tvnb.setText(Html.fromHtml("<b>"+nb+"</b> Khách"));
        }
        TextView tvroom = findViewById(R.id.tvRoomCount);
        if (tvroom != null) {
            tvroom.setText(Html.fromHtml("<b>"+numberroom+"</b> Phòng"));
        }
    }

    /**
     * Each factory only chooses the type code passed to the two-argument constructor.
     */
    public static GTHeaderViewNew getFlightHeader(Context act)
    {
        return new GTHeaderViewNew(act, HEADER_FLIGHT);
    }

    public static GTHeaderViewNew getFlightSearchHeader(Context act)
    {
        return new GTHeaderViewNew(act, HEADER_FLIGHT_SEARCH);
    }

    public static GTHeaderViewNew getFlightFilterHeader(Context act)
    {
        return new GTHeaderViewNew(act, HEADER_FLIGHT_FILTER);
    }
}
