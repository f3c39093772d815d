/*
 * Runs the add-ons step of a flight booking, covering baggage, meals and delay insurance, and
 * keeps the booking's totalSsrValue and the footer in step with each pick. onViewLoaded resets the
 * baggage fares and the SSR total, wires the baggage and meal rows to modal pickers, then starts
 * the SSR offer and insurance requests and registers a back-home receiver. The SSR offer is stored
 * in GTCacheRepository's shared instance. updateUI reads it to disable rows the offer lacks, and
 * onDestroy clears it and unregisters the receiver. continueBook sends analytics events and moves
 * on to FgBookConfirm.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.gtdflight.model.FlightTripSsrOffer;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.insurance.InsuranceApi;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.booking.FgBaseBooking;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.List;
import java.util.Objects;

public class FgBookSsr extends FgBaseBooking {
    /**
     * Insurance product taken from the first entry of the insurance response; it stays null until
     * that request returns a non-empty list, and the checkbox listener and price text read it.
     */
    FlightInsurance _insurance;
    private static final String BV_INSURANCE_URL = "https://insurance.example/uploads/product/" +
            "flight/policy-Wording.pdf";

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.booking_flight_ssr);

        // Both the baggage fares and the SSR total start from zero, so the footer reflects only
        // picks made on this screen; insurance is added back once the checkbox is checked in
        // updateInsuranceView.
        getBooking().resetBaggageFare();
        getBooking().totalSsrValue = 0;
        // These two fields double as the guard in updateUI, which returns early until they are set
        // here.
        tvMealTitle = fV(R.id.tvFlightMealDesc);
        tvBaggageTitle = fV(R.id.tvFlightBaggageDesc);
        gtHeader.setBookingStep(1);

        sTap(R.id.vFlightBaggage, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker shares this booking object, but its Finish button hands back cloned
                // travellers, so the booking changes only inside onPicker below.
                FgFlightBaggage fgBaggage = new FgFlightBaggage();
                fgBaggage.setBooking(getBooking());
                fgBaggage.pickerInterface = new IPickerInterface<List<GTTraveller>>() {
                    @Override
                    public void onPicker(List<GTTraveller> item) {
                        String baggageDesc = "";
                        boolean hasBaggage = false;
                        // Any traveller with a positive baggage amount in either direction sets
                        // hasBaggage and turns the description into the "luggage selected" string;
                        // for example, one traveller with departure baggage and none on return
                        // still gives hasBaggage true.
                        for (GTTraveller traveller : item) {
                            if (traveller.departureBaggage != null &&
                                    traveller.departureBaggage.amount > 0) {
                                baggageDesc += traveller.departureBaggage.displayName;
                                if (traveller.departureBaggage.amount > 0) {
                                    baggageDesc = getString(R.string.fg_luggage_selected);
                                    hasBaggage = true;
                                }
                            }

                            if (traveller.returnBaggage != null &&
                                    traveller.returnBaggage.amount > 0) {
                                baggageDesc += traveller.returnBaggage.displayName;
                                if (traveller.returnBaggage.amount > 0) {
                                    baggageDesc = getString(R.string.fg_luggage_selected);
                                    hasBaggage = true;
                                }
                            }
                        }

                        // When no traveller has positive baggage, the row falls back to "0 kg".
                        if (TextUtils.isEmpty(baggageDesc) || !hasBaggage) {
                            sText(R.id.tvFlightBaggageDesc, "0 kg");
                        } else {
                            sText(R.id.tvFlightBaggageDesc, baggageDesc);
                        }
                        // With baggage picked, the description is hidden and tvHasBaggage shown
                        // instead, so the text set just above is then not visible.
                        if (hasBaggage) {
                            sViewDisplay(R.id.tvFlightBaggageDesc, View.GONE);
                            sViewDisplay(R.id.tvHasBaggage, View.VISIBLE);
                        } else {
                            sViewDisplay(R.id.tvFlightBaggageDesc, View.VISIBLE);
                            sViewDisplay(R.id.tvHasBaggage, View.GONE);
                        }
                        // The picked list replaces the booking's passengers, and the SSR fare is
                        // recomputed from it before the footer is refreshed.
                        getBooking().passengers = item;
                        getBooking().totalSsrValue = getBooking().getSsrFare();
                        gtFooter.setBooking(getBooking());
                    }
                };
                addModalFragment(fgBaggage);
            }
        });

        sTap(R.id.vFlightMeal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FgFlightMeal fgMeal = new FgFlightMeal();
                fgMeal.setBooking(getBooking());
                fgMeal.pickerInterface = new IPickerInterface<List<GTTraveller>>() {
                    @Override
                    public void onPicker(List<GTTraveller> item) {
                        String departMeal = "";
                        boolean hasMeal = false;
                        for (GTTraveller traveller : item) {
                            // The loop stops at the first traveller with a meal in either
                            // direction; both meal lists are read, so each traveller must carry
                            // non-null lists.
                            if (traveller.returnListMeal.size() > 0 || traveller.departureListMeal.size() > 0) {
                                hasMeal = true;
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(departMeal)) {
                            sText(R.id.tvFlightMealDesc, departMeal);
                        }
                        if (hasMeal) {
                            sViewDisplay(R.id.tvFlightMealDesc, View.GONE);
                            sViewDisplay(R.id.tvHasMeal, View.VISIBLE);
                            // The meal event is sent on every pick that leaves at least one meal.
                            FirebaseHelper.sendEventFirebase(requireContext(),
                                    FireBaseConstant.FLIGHT_UTILITY_MEAL);
                        } else {
                            sViewDisplay(R.id.tvFlightMealDesc, View.VISIBLE);
                            sViewDisplay(R.id.tvHasMeal, View.GONE);
                        }
                        getBooking().passengers = item;
                        getBooking().totalSsrValue = getBooking().getSsrFare();
                        // Besides the SSR total, the per-direction baggage fares on the booking
                        // are recomputed from the new passenger list.
                        getBooking().baggageFareDep = getBooking().getBaggageFareDep();
                        getBooking().baggageFareReturn = getBooking().getBaggageFareReturn1();
                        gtFooter.setBooking(getBooking());
                    }
                };
                addModalFragment(fgMeal);
            }
        });
        loadSsr();
        loadInsurance();
        myReceiver();
    }

    @Override
    public void continueBook() {
        super.continueBook();
        // The insurance event depends on whether the checkbox left flightInsurance set when the
        // user continues.
        if (getBooking().flightInsurance != null) {
            FirebaseHelper.sendEventFirebase(requireContext(),
                    FireBaseConstant.FLIGHT_UTILITY_DELAY_INSURANCE);
        } else {
            FirebaseHelper.sendEventFirebase(requireContext(),
                    FireBaseConstant.FLIGHT_UTILITY_NO_DELAY_INSURANCE);
        }
        // Sent when the SSR total is zero or below at the moment of continuing.
        if (getBooking().totalSsrValue <= 0) {
            FirebaseHelper.sendEventFirebase(requireContext(),
                    FireBaseConstant.FLIGHT_UTILITY_NO_BAGGAGE);
        }
        pushAddFragment(new FgBookConfirm());
    }

    private TextView tvMealTitle;
    private TextView tvBaggageTitle;

    private BroadcastTohome mBroadcast;
    /**
     * Registered on the activity, so it must stay paired with the unregister call in onDestroy; on
     * ACTION_BACK_HOME the receiver closes this fragment.
     */
    private void myReceiver(){
        mBroadcast = new BroadcastTohome();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GTSettings.ACTION_BACK_HOME);
        getActivity().registerReceiver(mBroadcast,filter);
    }
    public class BroadcastTohome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(GTSettings.ACTION_BACK_HOME)){
                closeFragment();
            }
        }
    }
    @Override
    public String getHeaderTitle() {
        return getString(R.string.fg_convenient_title);
    }

    private void loadSsr() {
        showLoading();
        // The booking number is copied into the inherited field before the offer is requested for
        // it.
        bookingNumber = getBooking().bookingNumber;
        GTFlightAPI.getSsrOffer(bookingNumber, new APIListener<FlightTripSsrOffer>() {
            @Override
            public void onRequestSuccess(FlightTripSsrOffer item) {
                hideLoading();
                // The offer goes into the shared cache, where updateUI reads it; on error the
                // cache is left as it was and updateUI still runs.
                GTCacheRepository.Ins().flightTripSsrOffer = item;
                updateUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                updateUI();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the offer here stops a later SSR screen from disabling rows based on this
        // booking's offer.
        GTCacheRepository.Ins().flightTripSsrOffer = null;
        getActivity().unregisterReceiver(mBroadcast);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The response can arrive after the fragment is detached. Calling fV or getColor then
        // would fail. The base class also calls this before the rows are bound, while the offer
        // of an earlier booking may still be cached.
        if (!isAdded() || tvMealTitle == null) return;
        if (GTCacheRepository.Ins().flightTripSsrOffer == null) return;

        // A disabled, dimmed row no longer opens the baggage picker, and its title switches to the
        // "no luggage" text in the failure colour.
        if (GTCacheRepository.Ins().flightTripSsrOffer.hasNoBaggage()) {
            tvBaggageTitle.setText(R.string.fg_ssr_no_luggage);
            tvBaggageTitle.setTextColor(getColor(R.color.payment_fail));
            ((TextView) Objects.requireNonNull(fV(R.id.tvSSrBag))).setTextColor(getColor(R.color.gray_BBBBBB));
            fV(R.id.vFlightBaggage).setEnabled(false);
            fV(R.id.vFlightBaggage).setAlpha(0.8f);
        }

        // The meal row follows the same steps as the baggage row above, using the "no food" text.
        if (GTCacheRepository.Ins().flightTripSsrOffer.hasNoMeal()) {
            tvMealTitle.setText(R.string.fg_ssr_no_food);
            ((TextView)fV(R.id.tvSSrMeal)).setTextColor(getColor(R.color.gray_BBBBBB));
            tvMealTitle.setTextColor(getColor(R.color.payment_fail));
            fV(R.id.vFlightMeal).setEnabled(false);
            fV(R.id.vFlightMeal).setAlpha(0.8f);
        }
    }

    // insurance
    private void loadInsurance() {
        // A non-empty list and the empty, null or error cases call goneOrVisibleBy with opposite
        // flags; only the non-empty case fills the block from the first product.
        InsuranceApi.getAvaiInsurance(getBooking(), new APIListener<List<FlightInsurance>>() {
            @Override
            public void onRequestSuccess(List<FlightInsurance> item) {
                if (!isAdded()) return;
                if (item != null && item.size() > 0) {
                    goneOrVisibleBy(R.id.lnBookSsrInsurance, false);
                    _insurance = item.get(0);
                    updateInsuranceView();
                } else {
                    goneOrVisibleBy(R.id.lnBookSsrInsurance, true);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                goneOrVisibleBy(R.id.lnBookSsrInsurance, true);
            }
        });
    }

    private void updateInsuranceView() {
        CheckBox chkInsurance = fV(R.id.chkBookSsrInsurance);
        if (chkInsurance != null) {
            // The listener is attached before setChecked(true), so the default check already runs
            // updateInsuranceFee and adds the premium; for example, a total of 150,000 with
            // totalMount 50,000 becomes 200,000.
            chkInsurance.setOnCheckedChangeListener((buttonView, isChecked) -> updateInsuranceFee(isChecked, _insurance));
            chkInsurance.setChecked(true);
        }
        TvMakeLinks tv_info = fV(R.id.tvBookSsrInsuMore);
        if (tv_info != null) {
            // The "more details" phrase in the text becomes a link that opens the policy PDF in a
            // browser.
            tv_info.makeLinkOfText(getString(R.string.insurance_intro_more_detected_link), new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openBrowser(BV_INSURANCE_URL);
                }
            });
        }
        // The price is shown per passenger, as the formatted price followed by "/1 " and the
        // passenger label.
        sText(R.id.tvBookSsrInsuPrice, getStringCurrency(_insurance.price) +
                "/1 " + getString(R.string.s_passenger));
    }

    private void openBrowser(String url_selected) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_selected));
        startActivity(browserIntent);
    }

    private void updateInsuranceFee(boolean checked, FlightInsurance insuranceSelected) {
        // Checking adds totalMount and unchecking subtracts the same amount, so a round trip of
        // the checkbox returns the total to its start, for example 200,000 back to 150,000.
        if (checked) {
            getBooking().flightInsurance = insuranceSelected;
            getBooking().totalSsrValue += _insurance.totalMount;
        } else {
            getBooking().flightInsurance = null;
            getBooking().totalSsrValue -= _insurance.totalMount;
        }
        gtFooter.setBooking(getBooking());
    }
}
