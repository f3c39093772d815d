/*
 * Shows the return-leg results of a flight search and starts a booking from them. onViewLoaded
 * sets the header note, the share button and a back-home receiver, then getReturnFlights loads
 * page 0 for the departure flight held in FlightTrip, and onReachEndList loads more pages while
 * hasLoadMore holds. Tapping a result either opens the flight options or shows a fare breakdown
 * dialog. That dialog's buy button runs updateMarkupFare and then createFlightBooking, which opens
 * the booking activity with the draft booking number. The static GTAppSettings.isDepartureResult
 * flag, shared with other screens, decides which leg the header describes.
 */
package com.vn.pelrira.lib.ui.flights.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.helpers.GtStringUtils;
import com.vn.pelrira.lib.ui.flights.FgFlightOption;
import com.vn.pelrira.lib.ui.flights.FgFlightResults;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;

import java.util.Date;
import java.util.List;

/**
 * Uses the inherited list state (items, pageIndex, hasLoadMore, sortType, searchId) and the
 * FlightTrip singleton, which must already hold departureFlight because the search and
 * shareDefault both read it.
 */
public class FgFlightResultReturn extends FgFlights {
    /**
     * Registered in onViewLoaded, then unregistered and nulled in onDestroyView, so each new view
     * registers a fresh receiver.
     */
    private BroadcastTohome mBroadcast;
    /**
     * Set from the singleton when a result is tapped; updateMarkupFare and createFlightBooking
     * send this field, so the booking path needs onItemViewClick to have run first.
     */
    private FlightTrip flightTrip;
    /**
     * Fare breakdown dialog from dialogTotalTemp, kept so the buy button can dismiss it.
     */
    AlertDialog dialog;
    /**
     * Loading dialog; hideLoading dismisses it but keeps the reference, which the next showLoading
     * replaces.
     */
    Dialog dg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the view loads, so the check in onViewLoaded fetches return flights and
        // the header describes the return leg.
        GTAppSettings.isDepartureResult = false;

    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        // The change-date row is made unclickable and its children are disabled, so the date
        // cannot be changed from this list.
        LinearLayout iconRight = fV(R.id.lnChangeDate);
        iconRight.setClickable(false);
        iconRight.setEnabled(true);
        for (int i = 0; i < iconRight.getChildCount(); i++) {
            View viewChildLn = iconRight.getChildAt(i);
            viewChildLn.setEnabled(false);
        }

        // Paging restarts at 0 so that the first response replaces the list instead of adding to
        // it.
        pageIndex = 0;
        sTap(R.id.btShare, v -> shareDefault());
        setLoadMoreEnable(true);
        myReceiver();

        if (FlightTrip.getInstance().isRoundTrip && FlightTrip.getInstance().isDomestic) {
            lblNote.setText(R.string.txt_return_price);
        } else {
            lblNote.setText(R.string.txt_price_roundtrip_);
        }

        // The flag can be true here only if something set it after onCreate, such as another
        // screen or the back-home receiver; then no return search is made.
        if (!GTAppSettings.isDepartureResult) {
            getReturnFlights();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An instance of exactly this class has the simple name FgFlightResultReturn, so both
        // resume and pause set the flag to false and the header stays on the return leg.
        if (getClass().getSimpleName().equals("FgFlights")) {
            GTAppSettings.isDepartureResult = true;
        } else {
            GTAppSettings.isDepartureResult = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getClass().getSimpleName().equals("FgFlights")) {
            GTAppSettings.isDepartureResult = true;
        } else {
            GTAppSettings.isDepartureResult = false;
        }
    }

    public void getReturnFlights() {
        // The search is keyed on the departure flight held in FlightTrip; pageIndex picks the page
        // and sortType the order.
        GTFlightAPI.getReturnFlights(pageIndex, FlightTrip.getInstance().departureFlight,
                sortType, new APIListener<List<FlightModel>>() {
                    @Override
                    public void onRequestSuccess(List<FlightModel> result) {
                        // Page 0 replaces the list and rebinds it; later pages are added to the
                        // end and only the change is notified.
                        if (pageIndex == 0) {
                            getItems().clear();
                            getItems().addAll(result);
                            reloadData();
                        } else {
                            getItems().addAll(result);
                            notifyDatasetchange();
                        }
                        log("page:" + pageIndex + ",has " + result.size() + " flights.");

                        // A page with fewer than PAGE_SIZE items, including an empty one, stops
                        // further paging.
                        if (result.size() == 0 || result.size() < PAGE_SIZE) {
                            hasLoadMore = false;
                        }
                        // searchId is replaced only when the API recorded a return search id, so a
                        // null keeps the previous value.
                        if (GTFlightAPI.currentReturnSearchId != null)
                            searchId = GTFlightAPI.currentReturnSearchId;
                        loadCurrentFilter();
                    }

                    @Override
                    public void onRequestError(int statusCode, String message) {
                        // An error only raises an alert, and pageIndex is not moved back, so the
                        // next end-of-list event requests the page after the failed one.
                        alert("Error:" + message + "[" + statusCode + "]");
                    }
                });
    }

    @Override
    public void onReachEndList() {
        super.onReachEndList();
        // pageIndex goes up before the call so that the listener's pageIndex == 0 check sees the
        // page just requested; for example, the second time the end is reached, page 2 is
        // requested and its items are appended.
        if (hasLoadMore) {
            pageIndex++;
            getReturnFlights();
        }
    }


    private void myReceiver() {
        mBroadcast = new BroadcastTohome();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME);
        // The receiver is registered on the activity, so it outlives the view unless onDestroyView
        // unregisters it.
        getActivity().registerReceiver(mBroadcast, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The guard keeps a second call from unregistering twice and keeps a detached fragment
        // from using a null activity.
        if (mBroadcast != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        super.onDestroyView();
    }

    /**
     * An inner class, so it can call closeFragment on the enclosing fragment.
     */
    public class BroadcastTohome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the flag back to departure before closing, so screens that read it next treat
            // the departure leg as current.
            if (intent.getAction().equals(GTSettings.ACTION_BACK_HOME)) {
                GTAppSettings.isDepartureResult = true;
                closeFragment();
            }
        }
    }

    @Override
    public void onItemViewClick(int position, FlightModel item) {
        // Captured here because the later markup and booking calls send this field.
        flightTrip = FlightTrip.getInstance();
        // An item with more than one priced itinerary goes to the options screen; any other item
        // is stored as the return flight and its fare breakdown is shown.
        if (item.totalPricedItinerary > 1) {
            // goto flight options
            pushAddFragment(FgFlightOption.InsReturn(item, null));
        } else {
            // book now
            FlightTrip.getInstance().returnFlight = item;

            dialogTotalTemp(item);
        }
    }

    @Override
    public void showLoading() {
        // Each call dismisses the previous dialog before building a new one, so hideLoading leaves
        // none showing.
        if (dg == null) {
            dg = new Dialog(getContext());
            dg.setContentView(com.vn.pelrira.core.R.layout.common_loading);
        }else {
            dg.dismiss();
            dg = null;
            dg = new Dialog(getContext());
            dg.setContentView(com.vn.pelrira.core.R.layout.common_loading);
        }
        // Not cancelable, so only hideLoading closes it; the transparent window background leaves
        // just the loading layout visible.
        dg.setCancelable(false);
        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dg.show();
    }


    @Override
    public void hideLoading() {
        if (dg != null) {
            dg.dismiss();
        }
    }

    /**
     * First step of booking: the markup is stored as surchargeFare before the draft booking is
     * created. On failure the loading dialog is hidden and a connection error is shown.
     */
    private void updateMarkupFare() {
        GTFlightAPI.getMarkupFee(flightTrip, new APIListener<Double>() {
            @Override
            public void onRequestSuccess(Double result) {
                // Stored on the shared trip so that createFlightBooking sends it with the draft
                // booking.
                flightTrip.surchargeFare = result;
                GTLogger.e("surcharge fee:" + result);
                createFlightBooking();
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                log("get markup fee fails");
                showAlertServerConnection();
            }
        });
    }

    private void createFlightBooking() {
        // With no network, the loading dialog is closed and no booking is attempted.
        if (!isNetworkAvailable()) {
            hideLoading();
            return;
        }
        GTFlightAPI.createFlightBooking(flightTrip, new APIListener<GTDraffBookingResponse>() {
            @Override
            public void onRequestSuccess(GTDraffBookingResponse result) {
                // Loading is hidden first, so every outcome below, whether an alert or navigation,
                // runs with no dialog showing.
                hideLoading();
                if (result == null) {
                    alert(getString(R.string.error_try_again));
                    return;
                }
                // A draft counts as created only when both the booking code and its number are
                // present; any missing piece gives the same retry message.
                if (result.getBookingCode() != null) {
                    if (result.getBookingCode().getBookingNumber() == null) {
                        alert(getString(R.string.error_try_again));
                    } else {
                        String bookCode = result.getBookingCode().getBookingNumber();
                        log("created draff-booking :" + bookCode);

                        // Opens the booking activity with the new draft booking number.
                        ActivityBooking.createBookFlight(getGTActivity(), bookCode);
                    }
                } else {
                    alert(getString(R.string.error_try_again));
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                showAlertServerConnection();
            }
        });
    }

    @Override
    public void reSearchFlight(Date dateDeparture, Date dateReturn, final boolean isChangeDate) {
        // A date-change search shows progress in the horizontal date picker and any other search
        // uses the loading dialog; each result path below stops the same one it started.
        if (isChangeDate) {
            fgDatePickerHorizital.startProcess();
        } else {
            showLoading();
        }
        GTFlightAPI.getFlights(0, FlightTrip.getInstance(), dateDeparture, dateReturn, new APIListener<List<FlightModel>>() {
            @Override
            public void onRequestSuccess(List<FlightModel> result) {

                if (isChangeDate) {
                    fgDatePickerHorizital.stopProcess();
                    fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                } else {
                    hideLoading();
                }
                // The trip dates change only after a successful search, and a null argument keeps
                // the current date.
                if (dateDeparture != null) FlightTrip.getInstance().setDateDeparture(dateDeparture);
                if (dateReturn != null) FlightTrip.getInstance().setDateReturn(dateReturn);
                if (result != null && result.size() > 0) {
                    // A non-empty result finishes this activity and shows FgFlightResults with the
                    // new list.
                    getActivity().finish();
                    GTActivityFragment.showFragment(getGTActivity(), FgFlightResults.Ins(result));
                } else {
                    showNoResult();
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                // -4 marks a cancelled request, so it is only logged and the progress display is
                // left as it is.
                if (statusCode == -4) {
                    GTLogger.log("CANCEL_REQUEST");
                } else if (statusCode == 417 || statusCode == 401) {
                    GTAppSettings.saveToken(getContext(), "");
                    RetrofitClient.setAuthToken("");
                    if (isChangeDate) {
                        fgDatePickerHorizital.stopProcess();
                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                    } else {
                        hideLoading();
                    }
                    alert(statusCode + "," + message);
                } else {
                    // Any other error stops progress and is shown as an empty result.
                    if (isChangeDate) {
                        fgDatePickerHorizital.stopProcess();
                        fgDatePickerHorizital.getAttachDialog().dismissAllowingStateLoss();
                    } else {
                        hideLoading();
                    }
                    showNoResult();
                }
            }
        });
    }


    @Override
    public void shareDefault() {
        sendEventFirebase("F_Quote_Price");
        // Stays 0 if the departure flight is missing or the list is empty, because the exception
        // is only printed.
        double totalFare = 0;
        try {
            FlightModel depatureFlight = FlightTrip.getInstance().departureFlight;
            // The first listed return flight is used, so the quote follows the current order; for
            // example, 1200000 for departure plus 900000 for return gives a totalFare of 2100000.
            FlightModel returFlight = getItems().get(0);
            totalFare = depatureFlight.totalFare + returFlight.totalFare;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String price = getNumberString(totalFare) + " VND";
        // Builds the shared text from the route, the departure and return dates, and the summed
        // price.
        String title = "Giá vé khứ hồi ";
        String info = FlightTrip.getInstance().getDepartureLocationName() + " - " + FlightTrip.getInstance().getDestinationLocationName() + " ";
        title += info;

        String dateinfo = "\n" + "ngày đi: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate());
        String backinfo = "\n" + "ngày về: " + GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate());

        title += dateinfo + backinfo + "\n" + "chỉ từ " + price + ". Mọi người có nhu cầu đi đâu thì liên hệ mình nhé.";
        new FgShareFlight(title).showAsDialogFullScreen(getContext());
    }

    /**
     * Departure shows origin to destination, and the return leg swaps them.
     */
    @Override
    public void updateSubTitle() {
        //air from
        //air to
        if (GTAppSettings.isDepartureResult) {
            headerView.setFlightLocationTitle(FlightTrip.getInstance().getDepartureString(),
                    FlightTrip.getInstance().getDepartureAirport().code,
                    FlightTrip.getInstance().getDestinationString(),
                    FlightTrip.getInstance().getArriveAirport().code);
        } else {
            headerView.setFlightLocationTitle(FlightTrip.getInstance().getDestinationString(),
                    FlightTrip.getInstance().getArriveAirport().code,
                    FlightTrip.getInstance().getDepartureString(),
                    FlightTrip.getInstance().getDepartureAirport().code);
        }
        //Sub Title
        //1.Header title
        String title = getString(R.string.flight_oneway);
        // One-way trips keep the one-way title; round trips get the departure or return title
        // according to the flag.
        if (FlightTrip.getInstance().isRoundTrip) {
            if (GTAppSettings.isDepartureResult) {
                title = getString(R.string.departure);
            } else {
                title = getString(R.string.fly_return_title);
            }
        }
        headerView.setHeaderTitle(title);
        //2.Header person
        headerView.setPaxQty(FlightTrip.getInstance().getAdults(), FlightTrip.getInstance().getChilds(), FlightTrip.getInstance().getInfants());
        //3.Header title
        headerView.setHeaderTitle(title);
        //4.date time
        if (GTAppSettings.isDepartureResult) {
            // The date line follows the same flag, so on this screen it normally shows the return
            // date.
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate()));
        } else {
            headerView.setHeaderSubTitle(GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate()));
        }

    }

    /**
     * Builds and shows the fare breakdown for one flight, after first copying the trip's passenger
     * counts onto the model.
     */
    private void dialogTotalTemp(FlightModel flightModel) {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(com.vn.pelrira.core.R.layout.dialog_total_temp_option, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        dialog = builder.create();
        // requestFeature must run before the dialog is shown, and the show call comes at the end
        // of this method.
        dialog.getWindow().requestFeature (Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow ().getAttributes ();
        // A full-width window sized to its content, with a transparent background so that only the
        // layout's own shape shows.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes (layoutParams);

        LinearLayout llMore = view.findViewById(com.vn.pelrira.core.R.id.llMore);
        LinearLayout llAdult = view.findViewById(com.vn.pelrira.core.R.id.llAdult);
        LinearLayout llChild = view.findViewById(com.vn.pelrira.core.R.id.llChilds);
        LinearLayout llInfant = view.findViewById(com.vn.pelrira.core.R.id.llInfant);
        LinearLayout fee = view.findViewById(com.vn.pelrira.core.R.id.llFee);

        TextView txtTitle = view.findViewById(com.vn.pelrira.core.R.id.txtTitle);
        TextView txtAdult = view.findViewById(com.vn.pelrira.core.R.id.tvNight);
        TextView txtChild = view.findViewById(com.vn.pelrira.core.R.id.txtTicketChid);
        TextView tvBasePriceAdult = view.findViewById(com.vn.pelrira.core.R.id.tvBasePrice);
        TextView tvBasePriceChild = view.findViewById(com.vn.pelrira.core.R.id.tvBasePriceChild);
        TextView txtTaxAdult = view.findViewById(com.vn.pelrira.core.R.id.txtTax);
        TextView txtTaxChild = view.findViewById(com.vn.pelrira.core.R.id.txtTaxChild);
        TextView txtNightInfant = view.findViewById(com.vn.pelrira.core.R.id.txtTicketInfant);
        TextView tvBasePriceInfant = view.findViewById(com.vn.pelrira.core.R.id.tvBasePriceInfant);
        TextView txtTaxInfant = view.findViewById(com.vn.pelrira.core.R.id.txtTaxInfant);
        TextView txtTotal = view.findViewById(com.vn.pelrira.core.R.id.txtTotal);
        TextView btBuy = view.findViewById(com.vn.pelrira.core.R.id.btContinueBook);
        TextView txtServiceFee = view.findViewById(com.vn.pelrira.core.R.id.txtServiceFee);

        // The counts are written onto the passed item itself, so it keeps the trip's passenger
        // counts after the dialog closes.
        flightModel.adults = FlightTrip.getInstance().getAdults();
        flightModel.childs =FlightTrip.getInstance().getChilds();
        flightModel.infant = FlightTrip.getInstance().getInfants();

        txtTitle.setVisibility(View.VISIBLE);

        // Rows for passenger types with a count of zero are hidden, but their texts are still
        // filled in below.
        if (flightModel.adults == 0) llAdult.setVisibility(View.GONE);
        if (flightModel.childs == 0) llChild.setVisibility(View.GONE);
        if (flightModel.infant == 0) llInfant.setVisibility(View.GONE);

        txtServiceFee.setText(GTStringUtils.priceString(FlightTrip.getInstance().getServiceFare()) + " VND");

        btBuy.setText(R.string.txt_choose_tickets);

        txtAdult.setText(getString(R.string.txt_adultx) +" "+ flightModel.adults);
        // Each row multiplies a per-person amount by the count; for example, 2 adults at 1000000
        // base and 300000 tax show 2000000 and 600000, while the total line shows totalFare
        // unchanged.
        tvBasePriceAdult.setText(GTStringUtils.priceString((flightModel.priceOneGuestAdultNoTax) * flightModel.adults) + " VND");
        txtTaxAdult.setText(GTStringUtils.priceString(flightModel.taxAdult* flightModel.adults) + " VND");

        txtChild.setText(getString(R.string.txt_childx)+flightModel.childs);
        tvBasePriceChild.setText(GTStringUtils.priceString(flightModel.priceOneGuestChildNoTax *flightModel.childs) + " VND");
        txtTaxChild.setText(GTStringUtils.priceString(flightModel.taxChild*flightModel.childs) + " VND");

        txtNightInfant.setText(getString(R.string.txt_infantx)+flightModel.infant);
        tvBasePriceInfant.setText(GTStringUtils.priceString(flightModel.priceOneGuestInfantNoTax*flightModel.infant) + " VND");
        txtTaxInfant.setText(GTStringUtils.priceString(flightModel.taxInfant*flightModel.infant) + " VND");

        txtTotal.setText(GTStringUtils.priceString(flightModel.totalFare)+ " VND");
        llMore.setOnClickListener(view1 -> {
            new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
        });

        // Buying clears the flag, shows loading and starts the markup-then-booking chain; the
        // breakdown dialog closes while the requests run.
        btBuy.setOnClickListener(view12 -> {
            FlightTrip.getInstance().departureFlight.fareSourceCode = flightModel.fareSourceCode;
            GTAppSettings.isDepartureResult = false;
            showLoading();
            updateMarkupFare();
            dialog.dismiss();
        });
        dialog.show();

    }
}
