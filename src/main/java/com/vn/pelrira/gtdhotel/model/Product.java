/*
 * Holds one bookable hotel product: prices, promo and refund flags, images, surcharges, rooms and
 * extra info lines. The surcharge, room and info lists start empty, while images stays null until
 * set.
 */
package com.vn.pelrira.gtdhotel.model;

import java.util.ArrayList;
import java.util.List;

public class Product { 
    public String  id;  //product id
    public int availableCount;
    public String hotelCurrency;
    public double price;
    public double priceBeforePromo;
    public String productName;
    public String promoDescription;
    public boolean isPromo;
    public int quantityAvaliable;
    public boolean nonRefundable;
    public boolean allowHold;
    public String image;
    public String salePercent;
    public String roomLongDescription;
    public String shortDescription;
    public ArrayList<String> images;
    public ArrayList<Surcharge> surcharges = new ArrayList<>();
    public ArrayList<HotelRoom> rooms = new ArrayList<>();
    public List<String>  additionInfos = new ArrayList<>();
    /**
     * A non-static inner class, so each Surcharge needs an enclosing Product. amount is a boxed
     * Integer and may be null.
     */
    public class Surcharge{
        public Integer amount;
        public String description;
    }

}
