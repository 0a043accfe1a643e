package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;

// 로그인 응답 (7010)
// 필드 순서 (0x03 구분):
//  0 BARCODE_YN (0:충전 1:송금 2:결제, 예 "yyy")  1 MAIN_URL  2 PAY_URL  3 CHARGE_URL
//  4 DRIVER_START_YN  5 WK_INS_TYPE  6 HIDE_MAX_COUNT_YN  7 HIDE_COUNT_YN  8 DUAL_YN
//  9 CONFEE_MAX(int)  10 SMART_BAECHA(km)  11 SMART_BAECHA_DEFAULT(km)  12 SMART_BAECHA_MIN(km)  13 USE_SMART_AUTO_YN
// 14 NBC_OPTION  15 SBC_OPTION  16 GPS_OPTION  17 DBC_OPTION  18 FILD (현장콜 기본요금, ""=현장콜 없음)
// 19 PICKUP_USE_YN  20 PICKUP_SHOW_YN  21 ACCIDENT_LIST_YN  22 SHUTTLE_SH_YN  23 PRICE_SH_YN  24 STORE_BAR_YN
// 25 BAECHA_POPUP_YN  26 ORDERLIST_MODE  27 CALL_POINT_YN  28 EMPLOYEE_SHOW_YN  29 SHOW_PAYMENT_YN
// 30 CONS_BT_YN  31 PICKUP_CHARGE_YN  32 PICKUP_DEFAULT_CHARGE
// 33 GIBON (기본 시도)  34 SIDO_DATA ('|' 구분)  35 MAX_AREA(km)  36 ORDER_DEL_YN  37 KEY_NUMBER  38 CANCEL_TIME(초)
// 39 SET_AREA (""=근무지역 설정 없음)  40 SET_WORKER ("0"/""=인근기사 없음)  41 SHUTTLE_BTN_YN
public class LoginToken {

	private String BARCODE_YN = "";
	private String MAIN_URL = "";
	private String PAY_URL = "";
	private String CHARGE_URL = "";
	private String DRIVER_START_YN = "N";
	private String WK_INS_TYPE = "";
	private boolean hideMaxCount = false;
	private boolean hideCount = false;
	private boolean dual = false;
	private int cancelTime = 0;

	public LoginToken(String str) {
	}

	String tokenAt(String[] tokens, int i) {
		return tokens.length > i ? tokens[i] : "";
	}

	boolean yn(String[] tokens, int i) {
		return tokenAt(tokens, i).equalsIgnoreCase("y");
	}

	String number(String[] tokens, int i) {
		String value = tokenAt(tokens, i);
		try {
			Float.parseFloat(value);
			return value;
		} catch (Exception e) {
			return "0";
		}
	}

	public void makeToken(String arg) {
		if (arg == null)
			return;
		String[] tokens = arg.split("\\\u0003");

		BARCODE_YN = tokenAt(tokens, 0);
		MAIN_URL = tokenAt(tokens, 1);
		PAY_URL = tokenAt(tokens, 2);
		CHARGE_URL = tokenAt(tokens, 3);
		DRIVER_START_YN = tokenAt(tokens, 4).toUpperCase();
		WK_INS_TYPE = tokenAt(tokens, 5).toUpperCase();
		hideMaxCount = yn(tokens, 6);
		hideCount = yn(tokens, 7);
		dual = yn(tokens, 8);

		AppSettings settings = AppSettings.getInstance();
		try {
			settings.confeemax = Integer.parseInt(tokenAt(tokens, 9));
		} catch (Exception e) {
			settings.confeemax = 0;
		}
		settings.smartbaecha = number(tokens, 10);
		settings.smartbaechadefault = number(tokens, 11);
		settings.smartbaechamin = number(tokens, 12);
		settings.usesmartauto = yn(tokens, 13);
		settings.NBC_OPTION = tokenAt(tokens, 14).toUpperCase();
		settings.SBC_OPTION = tokenAt(tokens, 15).toUpperCase();
		settings.GPS_OPTION = tokenAt(tokens, 16).toUpperCase();
		settings.isDBC_OPTION = tokenAt(tokens, 17).toLowerCase();
		settings.isFILD = tokenAt(tokens, 18);
		settings.pickupuse = yn(tokens, 19);
		settings.pickupshow = yn(tokens, 20);
		settings.ACCIDENT_LIST_YN = yn(tokens, 21);
		settings.SHUTTLE_SH_YN = yn(tokens, 22);
		settings.PRICE_SH_YN = yn(tokens, 23);
		settings.storeBar_YN = yn(tokens, 24);
		settings.BaeChaPopup = tokenAt(tokens, 25).toLowerCase();
		settings.ORDERLIST_MODE = tokenAt(tokens, 26).equals("") ? "1" : tokenAt(tokens, 26);
		settings.CALL_POINT_YN = tokenAt(tokens, 27).toUpperCase();
		settings.empolyeeshow = yn(tokens, 28);
		settings.showpayment = yn(tokens, 29);
		settings.CONS_BT_YN = tokenAt(tokens, 30).toLowerCase();
		settings.PICKUP_CHARGE_YN = tokenAt(tokens, 31).toUpperCase();
		settings.PICKUP_DEFAULT_CHARGE = number(tokens, 32);

		CallManerState state = CallManerState.getInstance();
		state.setgibon(tokenAt(tokens, 33));
		state.setsidodata(tokenAt(tokens, 34).replace('|', '\u0003'));
		state.setmax_area(number(tokens, 35));
		state.setorder_del(tokenAt(tokens, 36).toLowerCase());
		state.setkeynumber(tokenAt(tokens, 37));
		try {
			cancelTime = Integer.parseInt(tokenAt(tokens, 38));
		} catch (Exception e) {
			cancelTime = 0;
		}
		settings.setarea = tokenAt(tokens, 39);
		settings.setworker = tokenAt(tokens, 40);
		settings.useShuttleBtn = yn(tokens, 41);
	}

	public String getBARCODE_YN() {return BARCODE_YN;}
	public String getMAIN_URL() {return MAIN_URL;}
	public String getPAY_URL() {return PAY_URL;}
	public String getCHARGE_URL() {return CHARGE_URL;}
	public String getDRIVER_START_YN() {return DRIVER_START_YN;}
	public String getWK_INS_TYPE() {return WK_INS_TYPE;}
	public boolean hideMaxCount() {return hideMaxCount;}
	public boolean hideCount() {return hideCount;}
	public boolean isdual() {return dual;}
	public int getCancelTime() {return cancelTime;}
}
