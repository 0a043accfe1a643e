/*
 * Reads one pickup record of eight 0x03-terminated fields into strings, in the order pickup_no,
 * start_detail, dest_Detail, wk_phone, reg_dt, pickup_dt, br_name and payment. The constructor
 * argument is not parsed, so makeToken must be called with the line.
 */
package com.alsadex.callmanerA.data.order;

public class PickupInfoParser {

	private String pickup_no;
	private String start_detail;
	private String dest_Detail;
	private String wk_phone;
	private String reg_dt;
	private String pickup_dt;
	private String br_name;
	private String payment;

	/**
	 * Index of the next field to fill. It is never reset, so a second makeToken continues after
	 * the fields already set and ignores delimiters once all eight are filled.
	 */
	private int pasingNumber;

	public PickupInfoParser(String line) {
		pickup_no = "";
		start_detail = "";
		dest_Detail = "";
		wk_phone = "";
		reg_dt = "";
		pickup_dt = "";
		br_name = "";
		payment = "";
		pasingNumber = 0;
	}

	/**
	 * Null leaves every field as it is. A field is stored only when its closing 0x03 arrives, so
	 * an unterminated last field is lost, and delimiters beyond the eighth are ignored.
	 */
	public void makeToken(String line) {
		if (line == null)
			return;

		StringBuffer s = new StringBuffer();

		for (int i = 0; i < line.length(); i++) {
			if (line.charAt(i) == 0x03) {

				if (pasingNumber == 0) {
					pickup_no = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 1) {
					start_detail = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 2) {
					dest_Detail = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 3) {
					wk_phone = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 4) {
					reg_dt = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 5) {
					pickup_dt = s.toString();
					s.setLength(0);
					pasingNumber++;
				} else if (pasingNumber == 6) {
					br_name = s.toString();
					s.setLength(0);
					pasingNumber++;
					
				} else if (pasingNumber == 7) {
					payment = s.toString();
					s.setLength(0);
					pasingNumber++;
				}
			} else
				s.append(line.charAt(i));
		}
	}

	public String getPickup_no() {
		return pickup_no;
	}

	public String getStart_detail() {
		return start_detail;
	}

	public String getDest_Detail() {
		return dest_Detail;
	}

	public String getWk_phone() {
		return wk_phone;
	}

	public String getReg_dt() {
		return reg_dt;
	}

	public String getPickup_dt() {
		return pickup_dt;
	}

	public String getBr_name() {
		return br_name;
	}

	public String getPayment() {
		return payment;
	}

}
