/*
 * Holds process-wide state. onCreate stores the instance in a static field and hands it to
 * AppSettings; other code then uses getInstance() or the static members to read and write
 * location, order and option values. Location data comes in separately set parts: server-format
 * strings, raw doubles, network strings, a provider tag in gpsType and an update age. showApp and
 * wakeUpScreen use instance directly, so they work only after onCreate has run.
 */
package com.alsadex.callmanerA.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.alsadex.callmanerA.activity.comic.ImageItemContainer;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.MapNaviLauncher;

import java.util.ArrayList;

public class CallManerApplication extends Application {

	private static CallManerApplication instance = null;

	// 기사 폰번호
	public static String PHONE_NUMBER = "";
	// 배차/취소 처리중인 오더번호
	private static String cancelOrderSq = "";
	// 셔틀 이용 구분 ("1" 1회, "month" 월정액)
	private static String shuttleType = "1";

	// 위치 공급자 구분 ("+G" gps, "+N" network, "+F" fake, "+A|.." fused, "+M" 지도)
	public String gpsType = "+N";
	// 앱 상태 (7424 전송용)
	public String appState = "B";

	private String lat = "";
	private String lng = "";
	/**
	 * Raw coordinates, kept apart from the lat/lng strings and changed only by setGPSlocation.
	 */
	private double latlocation = 0;
	private double lnglocation = 0;
	private String networkLat = "0";
	private String networkLng = "0";
	private String locationUpdateType = "";
	private long locationLastUpdateTime = 0;

	/**
	 * Defaults to 30 seconds until setCancelTime receives a positive value.
	 */
	private int cancelTime = 30;
	private int complete = 0;
	private int pickupBack = 0;
	private int two = 0;
	private String orderseq = "";
	private final ArrayList<String> chadan = new ArrayList<String>();
	private final ImageItemContainer container = new ImageItemContainer();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppSettings.getInstance().callmanerinstance = this;
	}

	public static CallManerApplication getInstance() {
		return instance;
	}

	public static Resources getAppResources() {
		return instance == null ? null : instance.getResources();
	}

	public Context getAppContext() {
		return getApplicationContext();
	}

	public static String getShuttleType() {
		return shuttleType;
	}

	public static void setCancelOrderSq(String seq) {
		cancelOrderSq = seq;
	}

	/**
	 * 앱을 화면 앞으로 가져온다.
	 */
	public static void showApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(instance, AActivity.class));
		// NEW_TASK is required to start an activity from the application context. Combined with
		// the launcher action and category, RESET_TASK_IF_NEEDED brings an existing task to the
		// front.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		instance.startActivity(intent);
	}

	/**
	 * 꺼진 화면을 켠다.
	 */
	public static void wakeUpScreen() {
		try {
			PowerManager pm = (PowerManager) instance.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "callmaner:wakeup");
			// The 3000 ms timeout releases the lock on its own, and ON_AFTER_RELEASE keeps the
			// screen on briefly afterwards.
			wakeLock.acquire(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 가짜GPS(모의 위치) 여부 확인
	public boolean checkFakeGPS(Location location, Context context) {
		// From API 18 the location itself reports whether it is mocked. Older versions fall back
		// to the global mock-location setting, where null, "0" or a read failure all mean not
		// mocked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return location.isFromMockProvider();
		}
		String mockLocation;
		try {
			mockLocation = Settings.Secure.getString(context.getContentResolver(), "mock_location");
		} catch (Exception e) {
			mockLocation = "0";
		}
		return mockLocation != null && !mockLocation.equals("0");
	}

	public void setgpsType(Location location, Context context, String type) {
		// Precedence: a non-empty explicit type wins, then the location. A mock location is tagged
		// +F before its provider is checked. With no type and a null location, gpsType keeps its
		// old value.
		if (type != null && !type.equals("")) {
			gpsType = type;
		} else if (location != null) {
			if (checkFakeGPS(location, context)) {
				gpsType = "+F";
			} else if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
				gpsType = "+G";
			} else if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
				gpsType = "+N";
			} else {
				// Other providers also carry accuracy, speed and bearing. For example, 12.5, 3.0
				// and 90.0 give "+A|12.5|3.0|90.0".
				gpsType = "+A|" + location.getAccuracy() + "|" + location.getSpeed() + "|" + location.getBearing();
			}
		}
	}

	public String getgpsType() {
		return gpsType;
	}

	// 서버 전송용 좌표 (ddmmsscc)
	public void setGPS(String lat, String lng) {
		this.lat = lat;
		this.lng = lng;
	}

	// 지도에서 선택한 좌표
	public void setGPSMap(String lat, String lng) {
		this.lat = lat;
		this.lng = lng;
		// The +M tag stays until a later setgpsType call replaces it; setGPS does not touch
		// gpsType.
		gpsType = "+M";
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public void setGPSlocation(double lat, double lng) {
		latlocation = lat;
		lnglocation = lng;
	}

	public double getLatlocation() {
		return latlocation;
	}

	public double getLnglocation() {
		return lnglocation;
	}

	public void setnetworkGPS(String lat, String lng) {
		networkLat = lat;
		networkLng = lng;
	}

	public String getnetworkLat() {
		return networkLat;
	}

	public String getnetworkLng() {
		return networkLng;
	}

	public void setlocationUpdateType(String type) {
		locationUpdateType = type;
	}

	public String getlocationUpdateType() {
		return locationUpdateType;
	}

	public void setlocationLastUpdateTime(long time) {
		locationLastUpdateTime = time;
	}

	// 위치 수신 후 경과 시간(초)
	public void setlocationLastUpdateTime(Location location) {
		if (location != null) {
			// Divides the value from CommonUtil.locationTime by 1000 using integer division, so
			// 4500 gives 4. A null location keeps the old value.
			locationLastUpdateTime = CommonUtil.locationTime(location) / 1000;
		}
	}

	public long getlocationLastUpdateTime() {
		return locationLastUpdateTime;
	}

	public int getCancelTime() {
		return cancelTime;
	}

	// 배차 취소 가능 시간(초), 로그인 응답
	public void setCancelTime(int cancelTime) {
		// Zero or negative values are ignored, so 0 leaves the default of 30.
		if (cancelTime > 0) {
			this.cancelTime = cancelTime;
		}
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getPickupBack() {
		return pickupBack;
	}

	public void setPickupBack(int pickupBack) {
		this.pickupBack = pickupBack;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public void setOrderseq(String orderseq) {
		this.orderseq = orderseq;
	}

	// 차단 오더 목록
	public ArrayList<String> getChadan() {
		// Returns the live list, so changes made by any caller are seen by every other user of the
		// application.
		return chadan;
	}

	public void setChadan(String seq) {
		// Appends without a duplicate check, so the same order number can appear twice.
		chadan.add(seq);
	}

	public ImageItemContainer getContainer() {
		return container;
	}

	/**
	 * 운행 옵션 13개를 옵션 파일에 저장한다. (MapNaviLauncher.loadOpt 순서)
	 */
	public void updataoption(int bacha, int vlumup, int vlumdown, int fontSize, int fontHight, int onetwo,
			int gps, int longclick, int loading, int bgColor, int bgSound, int popup, int bachaSound) {
		try {
			// Joins the 13 values with commas and no spaces; for example, thirteen 1s give
			// "1,1,1,...,1". A failure to save is only printed.
			MapNaviLauncher.saveOpt_ex(bacha + "," + vlumup + "," + vlumdown + "," + fontSize + "," + fontHight + ","
					+ onetwo + "," + gps + "," + longclick + "," + loading + "," + bgColor + "," + bgSound + ","
					+ popup + "," + bachaSound);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
