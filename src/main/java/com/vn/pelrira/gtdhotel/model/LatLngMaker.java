/*
 * Mutable holder, used through getters and setters, for a title, a snippet, a latitude, a
 * longitude and a zIndex. The strings start empty, the coordinates at 0 and zIndex at 1.
 */
package com.vn.pelrira.gtdhotel.model;

public class LatLngMaker {
	
	private String Title = "";
	private String Snippet = "";
	private double Latitude = 0;
	private double Longitude = 0;
	/**
	 * A boxed Float, so setzIndex also accepts null, unlike the primitive coordinates.
	 */
	private Float zIndex = 1f;
	 public Float getzIndex() {
		return zIndex;
	}
	public void setzIndex(Float zIndex) {
		this.zIndex = zIndex;
	}
	 public String getTitle() {
	  return Title;
	 }
	 public void setTitle(String title) {
	  Title = title;
	 }
	 public String getSnippet() {
	  return Snippet;
	 }
	 public void setSnippet(String snippet) {
	  Snippet = snippet;
	 }
	 public double getLatitude() {
	  return Latitude;
	 }
	 public void setLatitude(double latitude) {
	  Latitude = latitude;
	 }
	 public double getLongitude() {
	  return Longitude;
	 }
	 public void setLongitude(double longitude) {
	  Longitude = longitude;
	 }
	
}
