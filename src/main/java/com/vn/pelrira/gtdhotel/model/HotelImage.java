/*
 * Holds one hotel image's caption, image and thumbnail fields, category, tag and position.
 */
package com.vn.pelrira.gtdhotel.model;

public class HotelImage {
    public String caption;
    public String orginal;
    public String thumbnailImages;
    public String category;
    public String tag;
    public int position;
}
