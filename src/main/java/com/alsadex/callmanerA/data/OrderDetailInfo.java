/*
 * Value object for one pickup order. Its fields are set only in the constructors and read through
 * getters with underscore names.
 */
package com.alsadex.callmanerA.data;

// 픽업 오더 (7610/7612 pickupOrderToken 한 건)
// 레코드: seq, price, in_time, start, dest, wk_sabon, lat, lng, etc
public class OrderDetailInfo {
	private int count = 0;
	private String pickupNo = "";
	private String memo = "";
	private String price = "";
	private String inTime = "";
	private String startDetail = "";
	private String destDetail = "";
	private String wkSabon = "";
	private String etc = "";
	private float distance = 0;
	private boolean gpsOk = false;

	/**
	 * Leaves etc empty, distance at 0 and gpsOk false.
	 */
	public OrderDetailInfo(int count, String pickup_no, String memo, String price, String in_time,
			String start_detail, String dest_detail, String wk_sabon) {
		this.count = count;
		this.pickupNo = pickup_no;
		this.memo = memo;
		this.price = price;
		this.inTime = in_time;
		this.startDetail = start_detail;
		this.destDetail = dest_detail;
		this.wkSabon = wk_sabon;
	}

	/**
	 * Chains to the eight-argument constructor for the shared fields and then sets etc, distance
	 * and gpsOk, so both constructors fill those eight fields the same way.
	 */
	public OrderDetailInfo(int count, String pickup_no, String memo, String price, String in_time,
			String start_detail, String dest_detail, String wk_sabon, String etc, float distance, boolean gpsOk) {
		this(count, pickup_no, memo, price, in_time, start_detail, dest_detail, wk_sabon);
		this.etc = etc;
		this.distance = distance;
		this.gpsOk = gpsOk;
	}

	public String getPickup_no() {return pickupNo;}
	public String getMemo() {return memo;}
	public String getPrice() {return price;}
	public String getIn_time() {return inTime;}
	public String getStart_detail() {return startDetail;}
	public String getDest_detail() {return destDetail;}
	public String getWk_sabon() {return wkSabon;}
	public float getDistance() {return distance;}
}
