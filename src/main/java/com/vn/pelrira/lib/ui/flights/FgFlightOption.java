/*
 * Shows the fare and cabin options for one chosen flight leg and lets the user pick one to go on
 * with the booking. Ins or InsReturn creates the screen for the departure or the return leg.
 * onViewLoaded binds the header and flight summary, then loadFlightOption fetches the options into
 * the list. Tapping an option's select button makes it the only chosen one, and selectOption
 * copies its fares onto the selected FlightModel and wires the continue button. Continue writes
 * the leg into the shared FlightTrip singleton, then either opens the return-flight search or
 * creates a draft booking and opens the booking activity.
 */
package com.vn.pelrira.lib.ui.flights;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.GTFlightStringUtils;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightOption;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.payload.GTFlightOptionPayload;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.flightdetails.FgFareRule;
import com.vn.pelrira.lib.ui.flights.search.FgFlightsReturnVerisonNew;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;

import java.util.List;

public class FgFlightOption extends FgBaseList<FlightOption> {

    TextView textView14;
    private GTFlightView gtFlightView;
    LinearLayout llTotal;
    TextView tvBookingTotal;
    TextView tvBookingTotalAll;
    TextView totalPerson;
    LinearLayout llTotalGuest;
    Button btContinueBook;
    /**
     * Flight whose options are listed; this same object is written into FlightTrip on continue, so
     * fares copied onto it from the chosen option go with the trip.
     */
    private FlightModel _selectFlight;

    int posCho0se = -1;
    private FlightTrip flightTrip;
    private BroadcastTohome mBroadcast;

 /**
  * Search filter passed into the options payload in loadFlightOption.
  */
 FlightFilter currentFilter;

    /**
     * True for the departure or one-way leg, false for the return leg; it picks the header title,
     * which fare fields selectOption copies, and where continue leads.
     */
    private boolean isDeapartureFlight = true;


    /**
     * Builds the screen for the departure or one-way leg; flight and filter are set straight on
     * the instance and read later in onViewLoaded and loadFlightOption.
     */
    public static FgFlightOption Ins(FlightModel data, FlightFilter currentFilter) {
        FgFlightOption fgFlightOption = new FgFlightOption();
        fgFlightOption._selectFlight = data;
        fgFlightOption.currentFilter=currentFilter;
        fgFlightOption.isDeapartureFlight = true;
        return fgFlightOption;
    }

    /**
     * Builds the screen for the return leg of a round trip; same as Ins except the leg flag is
     * false.
     */
    public static FgFlightOption InsReturn(FlightModel data, FlightFilter currentFilter) {
        FgFlightOption fgFlightOption = new FgFlightOption();
        fgFlightOption._selectFlight = data;
        fgFlightOption.isDeapartureFlight = false;
        fgFlightOption.currentFilter  =  currentFilter;
        return fgFlightOption;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_flight_option_b2c;
    }
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Clears isChoose on options the flight already holds, so the screen opens with nothing
        // selected and the totals bar hidden.
        if (_selectFlight != null){
            if (_selectFlight.listOption.size() > 0){
                for (int i = 0; i < _selectFlight.listOption.size(); i++) {
                    _selectFlight.listOption.get(i).isChoose = false;
                }
            }
        }
        textView14 = findViewById(R.id.textView14);
        gtFlightView = findViewById(R.id.gtFlightOptionView);
        llTotal = findViewById(R.id.llTotal);
        tvBookingTotal = findViewById(R.id.tvBookingTotal);
        tvBookingTotalAll = findViewById(R.id.tvBookingTotalAll);
        totalPerson = findViewById(R.id.totalPerson);
        llTotalGuest = findViewById(R.id.llTotalGuest);
        btContinueBook = findViewById(R.id.btContinueBook);
        gtFlightView.setValue(_selectFlight);
        // The item layout is set before loadFlightOption fills the list, so rows bind with the
        // option layout.
        setItemViewId(R.layout.item_flight_option_b2c);
        flightTrip = FlightTrip.getInstance();
        fV(R.id.btEditFlighTrip).setVisibility(View.INVISIBLE);
        // Subtitle defaults to the departure date; only the return leg of a round trip replaces it
        // with the return date below.
        headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        // Round trips get a departure or return title by leg; any one-way trip gets the one-way
        // title.
        if (FlightTrip.getInstance().isRoundTrip){
            if (isDeapartureFlight){
                headerView.setHeaderTitle(getString(R.string.departure));
            }else {
                headerView.setHeaderTitle(getString(R.string.return_fly_meat));
                headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
            }
        }else {
            headerView.setHeaderTitle(getString(R.string.flight_oneway));
        }
        // For international round trips the price label is replaced with a note that prices are
        // round-trip, tax and fees included, per guest.
        if (!FlightTrip.getInstance().isDomestic && FlightTrip.getInstance().isRoundTrip) {
            textView14.setText("(Giá khứ hồi, đã +Thuế,phí / VND, mỗi khách)");
        }
        headerView.setFlightLocationTitle(
                FlightTrip.getInstance().getDepartureString(),
                FlightTrip.getInstance().getDepartureAirport().code,
                FlightTrip.getInstance().getDestinationString(),
                FlightTrip.getInstance().getArriveAirport().code);

        headerView.hideDirectionFlight();

        loadFlightOption();

        // Registers the back-home receiver; onDestroy unregisters it.
        myReceiver();

        // Tapping the flight summary opens the trip detail screen for the entity shown in the
        // view.
        gtFlightView.setOnClickListener(view -> {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_FLIGHT_DETAIL_TAP_MORE_INFO);
            getGTActivity().addFragment(FgFlightTripDetail.Ins(gtFlightView.getEntity(),true));
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any spinner still showing from a pending request when the screen is left.
        hideLoading();
    }
    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    public void onBindItemView(GTBaseViewHolder holder, FlightOption data, int Position) {

        super.onBindItemView(holder, data, Position);
        Button btSelectCabinClass = holder.itemView.findViewById(R.id.btSelectCabinClass);

        // Button style reflects the option's isChoose flag: filled green when chosen, outlined
        // otherwise.
        if (data.isChoose) {
            btSelectCabinClass.setBackgroundResource(R.drawable.bg_green);
            btSelectCabinClass.setTextColor(getColor(R.color.white));
        } else {
            btSelectCabinClass.setBackgroundResource(R.drawable.bg_rouned_stroke_blue);
            btSelectCabinClass.setTextColor(getColor(R.color.main_green));
        }
        holder.getViewBuilder()
                .sText(R.id.tvFlightOptionPrice, GTStringUtils.priceString(data.priceOneGuest))
                .sText(R.id.tvOptionCabinClass, GTFlightStringUtils.getClassName(getContext(), data.cabinClass))
                .sTap(R.id.btSelectCabinClass, view -> {
                    FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_SELECT_FLIGHT);
                    // Choosing clears every option first, so at most one is chosen; tapping the
                    // chosen one again clears all. Example: with A chosen, tapping B leaves only B
                    // chosen, and tapping B again leaves none.
                    if (!data.isChoose) {
                        for (int i = 0; i < _selectFlight.listOption.size(); i++) {
                            _selectFlight.listOption.get(i).isChoose = false;
                        }
                        data.isChoose = true;
                    } else {
                        data.isChoose = false;
                        posCho0se = -1;
                        for (int i = 0; i < _selectFlight.listOption.size(); i++) {
                            _selectFlight.listOption.get(i).isChoose = false;
                        }
                    }
                    // Runs for both choose and unchoose, so the totals bar also hides when the
                    // option is cleared.
                    selectOption(data);
                })
                .sTap(R.id.btFareRule, view -> {
                    showFareRule(data);
                });
    }




    private void loadFlightOption() {
        // Without a flight no request is sent and the list stays empty.
        if (_selectFlight == null) {
            return;
        }
        // Payload is built from the selected flight, the trip's domestic flag and the current
        // filter; the flight's groupId addresses the request.
        String payload = GTFlightOptionPayload.getPayload(_selectFlight, FlightTrip.getInstance().isDomestic, true,currentFilter);
        log("payload:" + payload);
        showLoading();
        GTFlightAPI.getFlightOptions(_selectFlight.groupId, payload, new APIListener<List<FlightOption>>() {
            @Override
            public void onRequestSuccess(List<FlightOption> data) {
                // The server's list replaces the flight's options, so later selection loops walk
                // the same list the adapter shows.
                _selectFlight.listOption = data;
                reloadData(_selectFlight.listOption);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }

    private void selectOption(FlightOption data) {
        // Totals bar is visible only while the tapped option is chosen.
        if (data.isChoose) {
            llTotal.setVisibility(View.VISIBLE);
        } else {
            llTotal.setVisibility(View.GONE);
        }
        // The price tap is re-registered on every selection so the breakdown dialog always shows
        // the most recently tapped option.
        sTap(R.id.vPrice, v -> {
            FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_OPEN_PRICE_DETAIL);
            dialogTotalTemp(data);
        });
        // Reloads the list so every row's select button repaints with the new isChoose flags.
        reloadData(_selectFlight.listOption);
        notifyDatasetchange();
        // Copies the tapped option's fare source code, cabin class and fares onto the flight, so
        // the FlightModel stored in FlightTrip on continue carries that fare.
        _selectFlight.fareSourceCode = data.fareSourceCode;
        _selectFlight.cabinClassName = data.cabinClass;
        _selectFlight.baseFare = data.totalBaseFare;
        _selectFlight.totalFare = data.totalFare;
        _selectFlight.serviceFare = data.totalTaxFee;
        _selectFlight.totalFareTemp = data.price;

        // The per-guest suffix shows only for more than one guest, e.g. 3 guests gives " / 3
        // khách"; a single guest hides the row.
        if (_selectFlight.getTotalPerson() > 1)
        {
            totalPerson.setText(" / " + _selectFlight.getTotalPerson() + " khách");
            llTotalGuest.setVisibility(View.VISIBLE);
        }else {
            llTotalGuest.setVisibility(View.GONE);
        }

        // The first figure is the price for one guest, the second the option's full price.
        tvBookingTotal.setText(GTStringUtils.priceString(data.priceOneGuest));
        tvBookingTotalAll.setText(GTStringUtils.priceString(data.price));

        // For the departure leg, tax, fare and itinerary id go onto _selectFlight, which continue
        // assigns to FlightTrip.departureFlight.
        if(isDeapartureFlight){
            _selectFlight.sequenceNumber = data.sequenceNumber;
            _selectFlight.adultTax = data.taxAdult;
            _selectFlight.adultFare = data.priceOneGuestAdultNoTax;
            _selectFlight.priceItineraryId = data.sequenceNumber;
        }else{
            // For the return leg, the flight is stored at once and marked as not the departure
            // direction.
            FlightTrip.getInstance().returnFlight = _selectFlight;
            FlightTrip.getInstance().returnFlight.isDepartureDirection = false;
        }

        // Round-trip departure stores the leg and opens the return search; a round-trip return or
        // any one-way trip stores the leg and creates the draft booking.
        btContinueBook.setOnClickListener(v -> {
            if(FlightTrip.getInstance().isRoundTrip) {
                if (isDeapartureFlight) {
                    FlightTrip.getInstance().departureFlight = _selectFlight;
                    pushAddFragment(new FgFlightsReturnVerisonNew());
                } else {
                    FlightTrip.getInstance().returnFlight = _selectFlight;
                    FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_ADD_TRAVELLER);
                    createFlightBooking();
                }
            }
            else {
                FlightTrip.getInstance().departureFlight = _selectFlight;
                FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_ADD_TRAVELLER);
                createFlightBooking();
            }
        });
    }

    private void createFlightBooking() {
        // Returns without a request when isNetworkAvailable reports no network.
        if (!isNetworkAvailable()) {
            return;
        }
        showLoading();

        // Sends the shared trip, so the continue handler must have stored departureFlight (and
        // returnFlight for round trips) before this call.
        GTFlightAPI.createFlightBooking(flightTrip, new APIListener<GTDraffBookingResponse>() {
            @Override
            public void onRequestSuccess(GTDraffBookingResponse data) {
                hideLoading();

                // The booking activity opens only when the response, its booking code and the
                // booking number are all present; any missing one shows the retry alert.
                if (data == null) {
                    alert(getString(R.string.error_try_again));

                } else if (data.getBookingCode() != null) {
                    if (data.getBookingCode().getBookingNumber() == null) {
                        alert(getString(R.string.error_try_again));
                    } else {
                        // Holds the draft booking number, which ActivityBooking receives to
                        // continue the booking.
                        String employeeCode = data.getBookingCode().getBookingNumber();
                        log("created draff-booking :" + employeeCode);
                        ActivityBooking.createBookFlight(getGTActivity(), employeeCode);
                    }
                } else {
                    alert(getString(R.string.error_try_again));
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcast != null) {
            // mBroadcast is set only once myReceiver has run in onViewLoaded, hence the null check
            // before unregistering.
            getActivity().unregisterReceiver(mBroadcast);
        }
        // Leaves the global isDepartureResult flag true whenever this screen is destroyed.
        if (!GTAppSettings.isDepartureResult)
            GTAppSettings.isDepartureResult = true;
        hideLoading();
    }

    /**
     * Opens the fare rules as a modal for one option, using a fresh FlightModel holding only the
     * option's fare source code and the selected flight's group and search ids.
     */
    private void showFareRule(FlightOption data) {
        FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_TAP_FLIGHT_CONDITION);
        FlightModel model = new FlightModel();
        model.fareSourceCode = data.fareSourceCode;
        model.groupId = _selectFlight.groupId;
        model.searchId = _selectFlight.searchId;
        addModalFragment(FgFareRule.Ins(model));
    }

    // Closes this screen when the app broadcasts a return to home.
    public class BroadcastTohome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeFragment();
        }
    }

    /**
     * Registers on the host activity for GTSettings.ACTION_BACK_HOME so any back-home broadcast
     * closes this screen.
     */
    private void myReceiver() {
        mBroadcast = new BroadcastTohome();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME);
        getActivity().registerReceiver(mBroadcast, intentFilter);
    }

    /**
     * Shows a price breakdown dialog for one option, with per-passenger-type rows, the trip's
     * service fee and the option total.
     */
    private void dialogTotalTemp(FlightOption option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(com.vn.pelrira.core.R.layout.dialog_total_temp_option, null);
        builder.setView(alertLayout);

        final AlertDialog dialog = builder.create();
        // The no-title feature is requested before the dialog is shown, since a window feature
        // cannot be requested once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Transparent window background lets the inflated layout's own background show, and the
        // width fills the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);
        LinearLayout llMore = alertLayout.findViewById(com.vn.pelrira.core.R.id.llMore);
        LinearLayout llAdult = alertLayout.findViewById(com.vn.pelrira.core.R.id.llAdult);
        LinearLayout llChilds = alertLayout.findViewById(com.vn.pelrira.core.R.id.llChilds);
        LinearLayout llInfant = alertLayout.findViewById(com.vn.pelrira.core.R.id.llInfant);
        LinearLayout llFee = alertLayout.findViewById(com.vn.pelrira.core.R.id.llFee);
        TextView tvNight = alertLayout.findViewById(com.vn.pelrira.core.R.id.tvNight);
        TextView txtTicketChid = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTicketChid);
        TextView tvBasePrice = alertLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePrice);
        TextView tvBasePriceChild = alertLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePriceChild);
        TextView txtTax = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTax);
        TextView txtTaxChild = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTaxChild);
        TextView txtTicketInfant = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTicketInfant);
        TextView tvBasePriceInfant = alertLayout.findViewById(com.vn.pelrira.core.R.id.tvBasePriceInfant);
        TextView txtTaxInfant = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTaxInfant);
        TextView txtTotal = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtTotal);
        TextView btContinueBook = alertLayout.findViewById(com.vn.pelrira.core.R.id.btContinueBook);
        TextView txtServiceFee = alertLayout.findViewById(com.vn.pelrira.core.R.id.txtServiceFee);

        // Rows for passenger types with a count of zero are hidden.
        if (_selectFlight.adults == 0) {
            llAdult.setVisibility(View.GONE);
        }
        if (_selectFlight.childs == 0) {
            llChilds.setVisibility(View.GONE);
        }
        if (_selectFlight.infant == 0) {
            llInfant.setVisibility(View.GONE);
        }

        // Service fee comes from the shared FlightTrip, not from the option.
        txtServiceFee.setText(GTStringUtils.priceString(FlightTrip.getInstance().getServiceFare()) + " VND");

        tvNight.setText("Người lớn x " + _selectFlight.adults);
        // Each row is the one-guest price times the count, e.g. 2 adults at 1,200,000 base gives
        // 2,400,000 VND; child and infant rows work the same way.
        tvBasePrice.setText(GTStringUtils.priceString(option.priceOneGuestAdultNoTax * _selectFlight.adults) + " VND");
        txtTax.setText(GTStringUtils.priceString(option.taxAdult * _selectFlight.adults) + " VND");

        txtTicketChid.setText("Trẻ em x " + _selectFlight.childs);
        tvBasePriceChild.setText(GTStringUtils.priceString(option.priceOneGuestChildNoTax * _selectFlight.childs) + " VND");
        txtTaxChild.setText(GTStringUtils.priceString(option.taxChild * _selectFlight.childs) + " VND");

        txtTicketInfant.setText("Em bé x " + _selectFlight.infant);
        tvBasePriceInfant.setText(GTStringUtils.priceString(option.priceOneGuestInfantNoTax * _selectFlight.infant) + " VND");
        txtTaxInfant.setText(GTStringUtils.priceString(option.taxInfant * _selectFlight.infant) + " VND");

        // The total is the option's price as given, not a sum of the rows above.
        txtTotal.setText(GTStringUtils.priceString(option.price) + " VND");

        // The more-details row opens the profile details screen as a full-screen dialog.
        llMore.setOnClickListener(v -> {
            new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
        });

        // Same routing as the main continue button but logs the price-detail event, then dismisses
        // the dialog.
        btContinueBook.setOnClickListener(v -> {
            if (FlightTrip.getInstance().isRoundTrip) {
                if (isDeapartureFlight) {
                    FlightTrip.getInstance().departureFlight = _selectFlight;
                    pushAddFragment(new FgFlightsReturnVerisonNew());
                } else {
                    FlightTrip.getInstance().returnFlight = _selectFlight;
                    FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_PRICE_DETAIL_ADD_TRAVELLER);
                    createFlightBooking();
                }
            } else {
                FlightTrip.getInstance().departureFlight = _selectFlight;
                FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_PRICE_DETAIL_ADD_TRAVELLER);
                createFlightBooking();
            }
            dialog.dismiss();

        });
        dialog.show();
        // The dismiss listener is attached after show and fires on any dismissal, including the
        // one after continue.
        dialog.setOnDismissListener(dialogInterface -> { FirebaseHelper.sendEventFirebase(requireContext(),FireBaseConstant.FLIGHT_FLIGHT_DETAIL_PRICE_DETAIL_TAP_TO_CLOSE); });
    }
}
