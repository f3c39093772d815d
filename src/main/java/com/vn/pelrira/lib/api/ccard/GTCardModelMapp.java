/*
 * Copies the id, type, number, expiry and holder name of card responses into CCard models, either
 * one at a time or across a whole list.
 */
package com.vn.pelrira.lib.api.ccard;

import com.vn.pelrira.lib.models.CCard;

import java.util.ArrayList;
import java.util.List;

public class GTCardModelMapp {

    public static CCard getCard(GTCardResponse cardResponse){
        CCard cCard = new CCard();
        cCard.cardId = cardResponse.id;
        cCard.cardType = cardResponse.type;
        cCard.cardNumber = cardResponse.cardNumber;
        cCard.expireMonth = cardResponse.expireMonth;
        cCard.expireYear = cardResponse.expireYear;
        cCard.fullName = cardResponse.fullName;
        return cCard;
    }

    /**
     * Builds a new list in input order with one CCard per element, so an empty input gives an
     * empty list.
     */
    public static List<CCard> getCardModel(List<GTCardResponse> cards){
        List<CCard> cCards=new ArrayList<>();
        for (GTCardResponse response: cards) {
            cCards.add(getCard(response));
        }
        return cCards;
    }
}
