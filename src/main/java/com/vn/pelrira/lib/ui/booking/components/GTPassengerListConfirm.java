/*
 * Renders a read-only confirmation row for each traveller, summing each direction's meal offers,
 * choosing baggage labels and numbering hotel representatives, then pushing all text and
 * visibility into the row through one ViewHelper builder. The route codes set on the public fields
 * build the baggage and meal titles, and isRoundTrip hides the return sections. Every bind starts
 * a row collapsed. Tapping a flight traveller row toggles its details, and setCombo decides
 * whether that toggle also hides or restores the hotel representative title.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GTString;
import com.vn.pelrira.lib.ui.GTImageView;

public class GTPassengerListConfirm extends GTBaseListView<GTTraveller> {

	public String departLocationCode;
	public String arriveLocationCode;
	public boolean isRoundTrip = true;
	/**
	 * One flag is shared by all rows rather than held per row: each bind resets it to false and
	 * each tap on a flight traveller row flips it.
	 */
	boolean isExpand = true;
	boolean isCombo = false;
	/**
	 * Hotel representative number, starting at 1. It is recomputed from the row position on
	 * every bind of a representative row and then passed to the title string.
	 */
	int indexRoom = 1;

	public GTPassengerListConfirm(Context context) {
		super(context);
	}

	public GTPassengerListConfirm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		super.initView();
		setItemLayoutId(R.layout.booking_passenger_confirm_b2c);
	}

	@Override
	public void onBindItemView(View holder, final int position) {
		super.onBindItemView(holder, position);

		final GTImageView imageArrow = holder.findViewById(R.id.GTImageView);
		final View hotelRepresentativeTitleView = holder.findViewById(R.id.vHotelRepresentativeTitle);
		final LinearLayout paxDetailsLayout = holder.findViewById(R.id.viewPaxBookingDetails);
		// Flight travellers keep this age-based title; other rows have it replaced below by the
		// room string and row number, so position 1 shows the room string followed by 2.
		String paxTitle = GTString.getPaxTitle(getContext(), getEntity(position).passengerAge);
		final GTTraveller entity = getEntity(position);
		// Both branches start the row collapsed, so a recycled row never keeps an earlier expanded
		// state.
		if (entity.isFilghtTraveller) {
			isExpand = false;
			paxDetailsLayout.setVisibility(GONE);
		}else {
			paxTitle = getContext().getString(R.string.s_room) + " " + (position + 1);
			isExpand = false;
			paxDetailsLayout.setVisibility(GONE);
		}

		// With no offers the label stays at zero sets; otherwise it shows the count and the total,
		// e.g. two offers of 50000 and 30000 give 2 sets with priceString(80000) and the currency.
		String mealDepart = "0 "+ getContext().getString(R.string.set);
		int count = 0;
		double depart_amount = 0;
		if (entity.departureListMeal != null && entity.departureListMeal.size() > 0) {
			for (GTBookingServiceOffer offer : entity.departureListMeal) {
				depart_amount += offer.amount;
				count++;
			}
			mealDepart = count + " " + getContext().getString(R.string.set) + " - " + GTStringUtils.priceString(depart_amount) + " "+ GlobalConst.VND_CURRENCY;
		}

		String mealReturn = "0 "+ getContext().getString(R.string.set);
		count = 0;
		double return_amount = 0;
		if (entity.returnListMeal != null && entity.returnListMeal.size() > 0) {
			for (GTBookingServiceOffer offer : entity.returnListMeal) {
				return_amount += offer.amount;
				count++;
			}
			mealReturn = count + " " + getContext().getString(R.string.set)+ " - " + GTStringUtils.priceString(return_amount) + " "+ GlobalConst.VND_CURRENCY;
		}

		String baggageDepart = "0 Kg";
		String baggageReturn = "0 Kg";

		// A baggage entry whose amount is 0 or less still shows 0 Kg instead of its display name.
		if (entity.departureBaggage != null && entity.departureBaggage.amount > 0){
			baggageDepart = entity.departureBaggage.displayName;
		}

		if (entity.returnBaggage != null && entity.returnBaggage.amount > 0){
			baggageReturn = entity.returnBaggage.displayName;
		}

		// Any gender other than female, compared ignoring case, shows the male string.
		String genger = getContext().getString(R.string.e_male);
		if(entity.gender.equalsIgnoreCase("female")){
			genger = getContext().getString(R.string.e_female);
		}

		String hotelNameRepresentative = "";
		// Counts representatives at earlier positions, so with representatives at rows 0 and 2,
		// row 2 gets number 2 whatever rows lie between.
		if(entity.isHotelRepresentative){
			indexRoom = 1;
			for (int i = 0; i < position; i++) {
				if (getEntity(i).isHotelRepresentative) indexRoom++;
			}
			hotelNameRepresentative = getContext().getString(R.string.combo_screen_booking_combo_confirm_hotel_representative,indexRoom);
		}

		new ViewHelper.ViewBuilder(holder)
				.goneif(R.id.vConfirmReturnBaggage, !isRoundTrip)
				.goneif(R.id.vConfirmReturnMeal, !isRoundTrip)
				.goneif(R.id.vHotelRepresentative, !entity.isHotelRepresentative)
				.goneif(R.id.vHotelRepresentativeTitle, !entity.isHotelRepresentative)
				.sText(R.id.tvHotelRepresentativeTitle, hotelNameRepresentative)
				.sText(R.id.tvHotelRepresentative, hotelNameRepresentative)
				.sText(R.id.tvConfirmDepartBaggageTitle, getContext().getString(R.string.buy_baggage)+" "+departLocationCode+" - "+arriveLocationCode)
				.sText(R.id.tvConfirmReturnBaggageTitle, getContext().getString(R.string.buy_baggage)+" "+arriveLocationCode+" - "+departLocationCode)
				.sText(R.id.tvConfirmDepartMealTitle, getContext().getString(R.string.set_meal)+" "+departLocationCode+" - "+arriveLocationCode)
				.sText(R.id.tvConfirmReturnMealTitle, getContext().getString(R.string.set_meal)+" "+arriveLocationCode+" - "+departLocationCode)
				.sText(R.id.tvConfirmDepartBag, baggageDepart).sText(R.id.tvConfirmReturnBag, baggageReturn).sText(R.id.tvConfirmGenger, genger)
				.sText(R.id.tvConfirmDeparMeal, mealDepart).sText(R.id.tvConfirmReturnMeal, mealReturn)
				.sTap(R.id.viewPax, v -> {
					// Only flight traveller rows expand; taps on other rows do nothing.
					if (!entity.isFilghtTraveller) return;
						isExpand = !isExpand;
						// visibility before toggling decides the hotel representative title state
						final int visibility = paxDetailsLayout.getVisibility();
						if (visibility == GONE) {
							imageArrow.setRotation(270);
							paxDetailsLayout.setVisibility(VISIBLE);
						} else {
							paxDetailsLayout.setVisibility(GONE);
							imageArrow.setRotation(180);
						}
						// In combo mode, expanding hides the representative title and collapsing
						// restores it, but only on representative rows.
						if(isCombo){
							if(visibility == GONE){
								hotelRepresentativeTitleView.setVisibility(GONE);
							}else {
								if(entity.isHotelRepresentative){
									hotelRepresentativeTitleView.setVisibility(View.VISIBLE);
								}
							}
						}
				}).sText(R.id.tvPassengerName, (position + 1) + ". " + paxTitle + ":" + getEntity(position).getFullName());
	}

	/**
	 * The row tap handler reads this at tap time, so a change applies to the next toggle without
	 * rebinding.
	 */
	public void setCombo(final Boolean combo) {
		isCombo = combo;
	}
}
