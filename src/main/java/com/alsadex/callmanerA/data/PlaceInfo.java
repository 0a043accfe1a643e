/*
 * Mutable holder for a place's address text, coordinates and icon URL; clear resets each field
 * except strType to its starting value.
 */
package com.alsadex.callmanerA.data;

public class PlaceInfo {
	public String addr = "";
	public String refrence = "";
	public String a1 = "";
	public String a2 = "";
	public String a3 = "";
	public String poi = "";
	public double lat = 0d;
	public double lng = 0d;
	public String iconurl = "";
	
	public String strType = "M";

	public void clear() {
		addr = "";
		refrence = "";
		a1 = "";
		a2 = "";
		a3 = "";
		poi = "";
		lat = 0d;
		lng = 0d;
		iconurl = "";
	}
}
