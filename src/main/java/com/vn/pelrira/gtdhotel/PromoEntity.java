package com.vn.pelrira.gtdhotel;

/**
 * A hotel promotion built from a banner by GTHotelRepository.getBannerInfo; placeCode is the area
 * the promotion searches.
 */
public class PromoEntity {
    public int id;
    public String displayTite;
    public String urlImage;
    public String createdate;
    public String startdate;
    public String enddate;
    public boolean active = false;
    public String placeCode;
    public String userid;
    public String webUrl;
}
