package com.alsadex.callmanerA.data.order;

public class AppConfig {

	public AppConfig(String str) {

	}

	private String password = "0";
	public String naviversion = "0";
	private String update_server_ip = "";
	private String badprogram = "";
	private String ep_reg_key = "";
	private String ep_file_root = "";
	private String ep_file_name = "";
	private String strMessage = "";
	private String user_version = "";
	private String autoupdate = "";
	private String auto = "";
	private String cds_server = "";
	private String hooking_check = "";
	private String marketurl = "";
	private String gps_off_popup_message = "";

	int parseFlag = 0;

	public String getAuto() {
		return auto;
	}

	public String getAutoupdate() {
		return autoupdate;
	}

	public String getBadprogram() {
		return badprogram;
	}

	public String getCds_server() {
		return cds_server;
	}

	public String getEp_file_name() {
		return ep_file_name;
	}

	public String getEp_file_root() {
		return ep_file_root;
	}

	public String getEp_reg_key() {
		return ep_reg_key;
	}

	public String getMarketurl() {
		return marketurl;
	}

	public String getPassword() {
		return password;
	}

	public String getStrMessage() {
		return strMessage;
	}

	public String getUpdate_server_ip() {
		return update_server_ip;
	}

	public String getUser_version() {
		return user_version;
	}

	public String getgps_off_popup_message() {
		return gps_off_popup_message;
	}

	public String gethooking_check() {
		return hooking_check;
	}

	private String getPartOrEmpty(String[] arr, int index) {
		if (arr == null)
			return "";

		return arr.length > index ? arr[index] : "";
	}

	public void makeToken(String str) {
		if (str == null)
			return;

		String[] arr = str.split("\\\u0003"); // 토큰으로 자르기

		if (arr.length < 5)
			return;

		try {
			String first_token = getPartOrEmpty(arr, 0);

			if (first_token.charAt(0) != '0') {
				if (first_token.length() > 9) {
					password = first_token.substring(0, 4);
					naviversion = first_token.substring(4, 9);
				} else {
					password = first_token.substring(0, 4);
					naviversion = "1.0.0";
				}
			} else {
				password = "0";
				naviversion = first_token.substring(1, 6);
			}

			this.update_server_ip = getPartOrEmpty(arr, 1);
			this.badprogram = getPartOrEmpty(arr, 2);
			this.ep_reg_key = getPartOrEmpty(arr, 3);
			this.ep_file_root = getPartOrEmpty(arr, 4);
			this.ep_file_name = getPartOrEmpty(arr, 5);
			this.strMessage = getPartOrEmpty(arr, 6);
			this.user_version = getPartOrEmpty(arr, 7);
			this.autoupdate = getPartOrEmpty(arr, 8);
			this.cds_server = getPartOrEmpty(arr, 9);
			this.setMarketurl(getPartOrEmpty(arr, 10));
			this.hooking_check = getPartOrEmpty(arr, 11);
			this.gps_off_popup_message = getPartOrEmpty(arr, 12);

		} catch (Exception e) {

		}
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public void setAutoupdate(String autoupdate) {
		this.autoupdate = autoupdate;
	}

	public void setCds_server(String cds_server) {
		this.cds_server = cds_server;
	}

	public void setMarketurl(String marketurl) {
		this.marketurl = marketurl;
	}

	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}

	public void setUser_version(String user_version) {
		this.user_version = user_version;
	}

	public void sethooking_check(String hooking_check) {
		this.hooking_check = hooking_check;
	}

}
