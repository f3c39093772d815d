/*
 * Plain banner holder; getBannerInfo fills only id, displayTite, urlImage and webUrl and leaves
 * the other fields at their defaults.
 */
package com.vn.pelrira.lib.api.bannerad.model;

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
