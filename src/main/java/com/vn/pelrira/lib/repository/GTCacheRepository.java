/*
 * Keeps one shared in-memory store for travellers, member cards and an SSR offer, reached through
 * Ins, and loads country, bank and age lists on demand. The static instance is created on the
 * first Ins call and reused after that, so state set through saveCacheTraveller or userMemberCards
 * stays for later callers. The country and bank lists are read from asset JSON on each call and
 * are not kept.
 */
package com.vn.pelrira.lib.repository;

import android.content.Context;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightTripSsrOffer;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.ContentLookup;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.models.BankModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GTCacheRepository {
    private static GTCacheRepository instance;
    private List<GTTraveller> gtTravellerList = new ArrayList<>();
    private List<ContentLookup> gtTravelLookups = new ArrayList<>();
    public FlightTripSsrOffer flightTripSsrOffer;
    public List<MemberCard> userMemberCards = new ArrayList<>();

    private GTCacheRepository() {

    }

    public static GTCacheRepository Ins() {
        if (instance == null) {
            instance = new GTCacheRepository();
        }
        return instance;
    }

    public List<GTCountry> getCountry(Context context) {
        AssetJson<GTCountry> listAssetJson = new AssetJson<>();
        String jsFile = "json/country_code.json";
        return listAssetJson.getList(context, GTCountry[].class, jsFile);
    }
    public List<BankModel> getBank(Context context) {
        AssetJson<BankModel> listAssetJson = new AssetJson<>();
        String jsFile;
        // A language code equal to vi, ignoring case, picks bank_code.json; every other language
        // gets bank_code_en.json.
        if (GTSettings.getCurrentLanguage().toLowerCase().equals("vi"))
            jsFile = "json/bank_code.json";
        else
            jsFile = "json/bank_code_en.json";
        return listAssetJson.getList(context, BankModel[].class, jsFile);
    }

    /**
     * @return the travellers last stored by saveCacheTraveller
     */
    public List<GTTraveller> getTravellerPicker() {
        return gtTravellerList;
    }

    /**
     * Sets passengerAge on each traveller with a dob, testing adult, then child, then infant;
     * travellers with a null dob or matching none keep their current value. The list reference
     * itself is stored, so later changes by the caller show through getTravellerPicker.
     */
    public void saveCacheTraveller(List<GTTraveller> gtTravellerList) {
        for (GTTraveller passTraveler : gtTravellerList) {
            if (passTraveler.dob == null) continue;
            if (GTDateUtils.isAdultAge(passTraveler.dob)) {
                passTraveler.passengerAge = GTTraveller.ADULT;
            }
            else if (GTDateUtils.isChildAge(passTraveler.dob)) {
                passTraveler.passengerAge = GTTraveller.CHILD;
            }
            else if (GTDateUtils.isInfantAge(passTraveler.dob)) {
                passTraveler.passengerAge = GTTraveller.INFANT;
            }
        }
        this.gtTravellerList = gtTravellerList;
    }

    /**
     * Looks up a card description by cardType, ignoring case, first match winning; with no cards
     * loaded, type vn still maps to a fixed label and any other type gives an empty string.
     */
    public String getMemberCardName(String type) {
        if (userMemberCards == null || userMemberCards.size() == 0) {
            if ("vn".equalsIgnoreCase(type))
                return "Lotusmiles (VN)";
            return "";
        }
        for (MemberCard card : userMemberCards) {
            if (card.cardType.equalsIgnoreCase(type))
                return card.description;
        }
        return "";
    }

    /**
     * Matches description ignoring case and returns that card's lookupValue, first match winning,
     * or an empty string.
     */
    public String getMemberCardType(String memberCardName) {
        if (userMemberCards == null || userMemberCards.size() == 0)
        {
            return "";
        }
        for (MemberCard card : userMemberCards) {
            if (card.description.equalsIgnoreCase(memberCardName))
                return card.lookupValue;
        }
        return "";
    }

    /**
     * Lists the descriptions in card order; a null card list gives a new empty list.
     */
    public List<String> getMemberCardName() {
        if (userMemberCards == null) return new ArrayList<>();
        List<String> cardMems = new ArrayList<>();
        for (MemberCard card : userMemberCards) {
            cardMems.add(card.description);
        }
        return cardMems;
    }

    public List<String> getAges(Context context) {
        // Copies the string array resource into a new mutable list on each call.
        String[] ageString = context.getResources().getStringArray(R.array.pelrira_hotel_date_arrays);
        List<String> ages = new ArrayList<>();
        ages.addAll(Arrays.asList(ageString));
        return ages;
    }

    public void clearCache() {
    }

}
