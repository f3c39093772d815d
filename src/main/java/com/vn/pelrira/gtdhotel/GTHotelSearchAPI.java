/*
 * Public hotel-package class GTHotelSearchAPI; it declares no members.
 */
package com.vn.pelrira.gtdhotel;

public class GTHotelSearchAPI {

}
