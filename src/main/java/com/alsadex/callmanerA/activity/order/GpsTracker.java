/*
 * Tracks the device position through the platform LocationManager (GPS and network providers, and
 * optionally raw NMEA sentences), packs each accepted fix into a degree-minute-second string
 * stored on the application object, and sends a 7424 packet through the service from
 * CallManerState when the device has moved past a speed-dependent distance. GpsTracker is a lazily
 * created singleton. Its GpsProvider registers listeners on the static LocationManager and shows
 * the GPS-off dialog. GpsLocationListener and the NMEA listeners feed fixes into the shared
 * lastPosition, changeCount and lastGpsTime fields. While the 500 ms LocationSendTask timer
 * exists, the listeners skip their own sends and the timer resends the stored coordinates instead.
 * init must supply the application before fixes arrive, because the fix handling writes to it.
 */
package com.alsadex.callmanerA.activity.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.util.PacketUtil;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class GpsTracker {
	/**
	 * Static, so it is shared by every GpsTracker and its GpsProvider. Null means no listener is
	 * registered, and getGPSinfo only registers listeners while it is null.
	 */
	static LocationManager locationManager;
	/**
	 * Non-null while the periodic send timer runs. Every send in the listener paths checks it and
	 * is skipped while it is set, so the timer becomes the only sender.
	 */
	public Timer sendCallStateLocationtimer;
	public LocationSendTask sendCallStateLocationtimerTask;
	/**
	 * Its getServicefn() carries outgoing packets. Its UseNmeaflag decides whether getGPSinfo adds
	 * NMEA listeners and whether onLocationChanged bypasses gpsListener_Gpscheck.
	 */
	public CallManerState CallData = CallManerState.getInstance();
	private static GpsTracker instance;

	protected  CallManerApplication application = null;

	protected  GpsProvider gpsProvider = null;
	/**
	 * Counts accepted fixes since the last send. A movement send is only considered once it
	 * exceeds 10, and it is reset to 0 after a mode-0 send or in mode 7111.
	 */
	int changeCount = 0;
	/**
	 * Holds the latitude and longitude of the last position used as a send reference. It starts at
	 * 0,0, which routes the first accepted fix into the immediate-send branch.
	 */
	private double[] lastPosition = new double[2];
	/**
	 * network 사용시 이전 위치 저장
	 */
	public Location networkLocationOld = null;
	long lastCheckTime = 0;
	/**
	 * Receives message 9931 when a provider changes state or the user skips the GPS dialog. While
	 * it is null, no message is posted.
	 */
	Handler handler = null;
	AppSettings appStatus = AppSettings.getInstance();
	public Thread gpswait = null;
	/**
	 * The watchdog thread started in getGPSinfo loops while this is true.
	 */
	public boolean threadflag = true;
	/**
	 * Wall-clock time of the last accepted fix. The watchdog compares it against a 20-minute
	 * limit.
	 */
	long lastGpsTime = 0;
	public int chcnt = 0;
	/**
	 * Lets getGPSinfo retry once when gps is missing from the allowed providers before it shows
	 * the dialog. It is not reset here, so later calls go straight to the dialog.
	 */
	public int gpschcnt = 0;
	/**
	 * Seconds between timer sends. With 0, every 500 ms tick whose elapsed time exceeds 0 ms
	 * sends.
	 */
	public int NextSendTime = 0;

	public GpsTracker(Context context) {
		// Building the provider registers nothing yet; getGPSinfo does the registration.
		gpsProvider = new GpsProvider(context);
	}


	/**
	 * The context is used only when the singleton is first created. Later calls return the
	 * existing instance and ignore their argument.
	 */
	public static GpsTracker getInstance(Context context) {
		if(instance == null) {
			instance = new GpsTracker(context);
		}
		return instance;
	}

	public void clear() {
		// Removes the location and NMEA listeners and drops the shared LocationManager, so a later
		// getGPSinfo registers afresh.
		gpsProvider.gpsclear();
	}

	/**
	 * Only forgets the reference; the next getInstance builds a new tracker. Call clear first if
	 * the old listeners should stop.
	 */
	public void clearInstance() {
		if (instance != null)
			instance = null;
	}

	public int getGPSinfo() {
		// The delegate always returns -1, so callers rely on its side effects rather than its
		// value.
		return gpsProvider.getGPSinfo();
	}

	public void gpsNmeaclear() {
		gpsProvider.gpsNmeaclear();

	}


	public void init(CallManerApplication app) {
		this.application = app;
	}

	public void resetGPSinfo() {
		// Dropping the manager first makes getGPSinfo take its registration branch. That
		// re-registers the listener and starts another watchdog thread.
		locationManager = null;
		gpsProvider.getGPSinfo();
	}


	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setcontext(Context context) {
		// Goes through the singleton rather than this object, so the context reaches the shared
		// instance's provider even when called on another GpsTracker.
		GpsTracker atgps = GpsTracker.getInstance(context);
		atgps.gpsProvider.setcontext(context);
	}

	public void startSendLocationTimer() {
		// The null check keeps a second Timer from starting while one runs.
		if (sendCallStateLocationtimer == null) /// Timer가 중복 실행되지 않게
		{
			sendCallStateLocationtimer = new Timer();
			sendCallStateLocationtimerTask = new LocationSendTask();
			// The first run comes after 10 ms, then one every 500 ms.
			sendCallStateLocationtimer.schedule(sendCallStateLocationtimerTask, 10, 500);
		}

	}

	public void stopLocationTimer() {
		// Cancelling and nulling the timer lets the listeners send 7424 packets themselves again,
		// since they test this field.
		if (sendCallStateLocationtimer != null) {
			sendCallStateLocationtimer.cancel();
			sendCallStateLocationtimer = null;
			sendCallStateLocationtimerTask = null;
		}
	}

	/**
	 * Debug sink with an empty body, so the log calls in this class produce no output.
	 */
	protected void log(Object msg) {

	}


	/**
	 * Receives fixes from both the GPS and network providers. It stores them as coordinates and
	 * sends packets when the device has moved enough.
	 */
	class GpsLocationListener implements LocationListener {
		/**
		 * Reentrancy guard: onLocationChanged clears it while it handles a fix and restores it in
		 * finally, so a fix that arrives mid-handling is ignored.
		 */
		public boolean gpslocationchange = true;

		/**
		 * Packs decimal degrees into two-digit degrees, minutes, seconds and hundredths of a
		 * second, truncating each part. For example, 37.5 gives 37, 30, 0, 0, which is "37300000".
		 * Since %02d only pads, 127.25 gives "127150000", nine characters.
		 */
		protected String formatCoordinate(double coordinate) {
			int degree = (int) coordinate;
			double doubleminutes = (coordinate * 60) - (degree * 60);
			int minutes = (int) doubleminutes;
			double doubleseconds = (60 * doubleminutes) - (minutes * 60);
			int seconds = (int) doubleseconds;
			int subseconds = (int) ((100 * doubleseconds) - (seconds * 100));
			return String.format("%02d" + "%02d" + "%02d" + "%02d", degree, minutes, seconds, subseconds);
		}

		/**
		 * 메시지 위치 비교 체크
		 * @param lat
		 * @param lng
		 * @param speed
		 */
		public void gpsListener_Gpscheck(String lat, String lng, String speed, Location loc) {
			// Returns on an empty latitude or longitude. A null one passes this test and then
			// fails in parseDouble, where the outer catch silently drops the fix.
			if (lat != null && lat.equals("") || lng != null && lng.equals("")) return;
			String lat_str;
			String lng_str;

			try {
				float[] pdist = new float[2];
				// Setting "3" here means the >= 3 test below always passes, so acceptance rests on
				// login state and the bounding box.
				appStatus.gpsstatus = "3";
				double lat_d = Double.parseDouble(lat);
				double lng_d = Double.parseDouble(lng);
				float speed_f = Float.parseFloat(speed.equals("") ? "0" : speed);
				// pdist[0] receives the distance in metres from lastPosition to this fix. While
				// lastPosition is still 0,0, the first-fix branch ignores it.
				Location.distanceBetween(lastPosition[0], lastPosition[1], lat_d, lng_d, pdist); // 위도 경도 차이를 계산하여 pdist[0]에 저장
				// Only fixes within latitude 32 to 38 and longitude 123 to 132, inclusive, are
				// accepted. Fixes outside that box change no stored state.
				boolean gmap = (lat_d >= 32 && lat_d <= 38 && lng_d >= 123 && lng_d <= 132);

				if (ServerClient.getisLogin() && gmap && Integer.parseInt(appStatus.gpsstatus) >= 3) {
					// Marking the GPS path live stops the network fallback in onLocationChanged.
					// Clearing networkLocationOld makes that fallback restart from a fresh
					// reference later.
					appStatus.gpsnetCheckTime = System.currentTimeMillis();;
					appStatus.isGpsProvider = true;
					appStatus.gpsnet = false;

					networkLocationOld = null;

					// Tags the source: +F for a mock location, otherwise +G for the GPS provider
					// or +N for the network provider. Only network fixes also update the network
					// coordinates. A fix with latitude or longitude at or below 0 keeps the
					// previous tag.
					if (loc.getProvider().equals(LocationManager.GPS_PROVIDER) && loc.getLatitude() > 0 && loc.getLongitude() > 0) {
						if (gpsProvider.checkFakeGPS(loc)) application.gpsType = "+F";
						else application.gpsType = "+G";
					} else if (loc.getProvider().equals(LocationManager.NETWORK_PROVIDER) && loc.getLatitude() > 0 && loc.getLongitude() > 0) {
						if (gpsProvider.checkFakeGPS(loc)) application.gpsType = "+F";
						else {
							application.gpsType = "+N";
							application.setnetworkGPS(String.valueOf(lat_d), String.valueOf(lng_d));
						}

					}


					lat_str = formatCoordinate(lat_d);
					lng_str = formatCoordinate(lng_d);

					application.setGPS(lat_str, lng_str);
					application.setGPSlocation(lat_d, lng_d);

					lastGpsTime = System.currentTimeMillis();
					appStatus.gpsnetstatus = "0";

					// This movement branch applies only after a position is stored and more than
					// 10 fixes have been accepted since the last reset.
					if (lastPosition != null && lastPosition[0] > 0 && lastPosition[1] > 0 && changeCount > 10) {
						//이동거리를 측정
						//속도에 따른 이동거리 측정

						float[] pdix = new float[2];
						pdix[0] = pdist[0];
						int speedDis = 50;

						// Chooses the threshold from km/h: below 10 gives 50 m, with speed forced
						// to 1 so the > 0 test passes; 10 up to 50 gives 300 m; above 50 gives 800
						// m. Exactly 50 matches no branch and keeps 50 m. For example, 30 km/h
						// with 350 m moved passes, since 350 > 300.
						if (speed_f >= 0 && speed_f < 10) {
							speedDis = 50;
							speed_f = 1;
						} else if (speed_f >= 10 && speed_f < 50) {
							speedDis = 300;
						} else if (speed_f > 50) {
							speedDis = 800;
						}
						// -- debug --
						String msg = "gpsListener_Gpscheck " + "speed= " + speed_f + ",dist = " + pdix[0] + ", nGpsChangedCnt = " + changeCount;
						log(msg);
						if (pdix[0] > speedDis && speed_f > 0) { // 장거리 일 경우에만 서비스로 전송

							// lastPosition moves only here, so distance accumulates from the last
							// reference point until it passes the threshold.
							lastPosition[0] = lat_d;
							lastPosition[1] = lng_d;
							if (lat_str.equals("") || lng_str.equals("")) return;
							try {
								if (appStatus.isGpsButtonOn && !gpsService.isrun) {
									// Mode 0 sends and resets the counter. Mode 7111 sets todayok
									// and resets the counter without sending. Any other mode
									// leaves changeCount growing.
									if (ServerClient.getisLogin() && appStatus.nManerMode == 0) {
										// Only the latitude string is cut to 8 characters. The
										// longitude goes out as formatted, nine characters at 100
										// degrees or more.
										if (lat_str.length() > 8) lat_str = lat_str.substring(0, 8);
                                        String tt = PacketUtil.makePacket7424("", "F", (lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str), lng_str, application.gpsType, "");                                        //append gpstype( "+G":GPS,"+N":Network,+F:Fake)
                                        if (sendCallStateLocationtimer == null)
										{
											CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
										}
										changeCount = 0;
									} else if (ServerClient.getisLogin() && appStatus.nManerMode == 7111) {
										appStatus.todayok = true;
										changeCount = 0;
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								CallManerState.Errorsend("1", ex.toString(), null, false);
							}
						}
					} else if (lastPosition != null && lastPosition[0] <= 0 && lastPosition[1] <= 0) {
						lastPosition[0] = lat_d;
						lastPosition[1] = lng_d;
						if (lat_str.equals("") || lng_str.equals("")) return;

						try {
							if (appStatus.isGpsButtonOn && !gpsService.isrun) {
								// append gpstype( "+G":GPS,"+N":Network,+F:Fake)
                                String tt = PacketUtil.makePacket7424("", "F", (lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str), lng_str, application.gpsType, "");
								if (sendCallStateLocationtimer == null)
								{
									CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							CallManerState.Errorsend("1", ex.toString(), null, false);
						}

					}
					// Counted after the checks. After a reset to 0, the 11th accepted fix is the
					// first one that can send again.
					changeCount++;
				}
			} catch (Exception e) {
			}

		}
		//위치정보가 지정시간이나 지정거리만큼 이동할때마다 호출 된다.
		@Override
		public void onLocationChanged(Location loc) {
			String gpsName = loc.getProvider();

			Log.d("GPS_TAG=====>", gpsName);
			// Fixes are ignored while the GPS flag is off. onProviderDisabled and the dialog's
			// skip button both clear that flag.
			if (appStatus != null && !appStatus.isGpsButtonOn) return;    // gps 스위치 꺼진상태
			if (gpslocationchange) {
				gpslocationchange = false;
				try {
					double lat_d = loc.getLatitude();
					double lng_d = loc.getLongitude();

					boolean gmap = (lat_d >= 32 && lat_d <= 38 && lng_d >= 123 && lng_d <= 132);
					if (ServerClient.getisLogin())    // 로그인된 경우
					{
						// Without NMEA, every fix goes through gpsListener_Gpscheck. With NMEA,
						// positions come from gpscheck, and only the network fallback below runs
						// here.
						if (!CallData.UseNmeaflag) {
							// getSpeed is in m/s, and multiplying by 3.6 gives km/h, so 10 m/s
							// becomes 36 km/h. A zero speed becomes 1 so the slow band can still
							// trigger a send.
							float speed_f = loc.getSpeed() * 3.6f;
							// Speed 의 단위 변환 Convert m/s to Km/h
							if (speed_f <= 0) speed_f = (float) 1;
							application.setlocationUpdateType("LM.changed");
							application.setlocationLastUpdateTime(loc);
							gpsListener_Gpscheck(String.valueOf(lat_d), String.valueOf(lng_d), String.valueOf(speed_f), loc);
						}
						// Network fallback for in-box network fixes while isGpsProvider is false.
						// gpsListener_Gpscheck sets that flag for every fix it accepts, so without
						// NMEA this runs only when that call did not accept the fix. The watchdog
						// or setLastKnownLocation can clear the flag again.
						if (loc.getProvider().equals(LocationManager.NETWORK_PROVIDER) && gmap && !appStatus.isGpsProvider) {  // GPS Provider 가 감지되고 있지 않으면 Network를 사용한다.
							if (gpsProvider.checkFakeGPS(loc)) application.gpsType = "+F";
							else application.gpsType = "+N";
							long locationAge;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //안드로이드 버전이 젤리빈 이상이면
								long currentTime = SystemClock.elapsedRealtimeNanos() / 1000000;
								long locationTime = loc.getElapsedRealtimeNanos() / 1000000;
								locationAge = currentTime - locationTime;
							} else { //미만이면
								long currentTime = System.currentTimeMillis();
								locationAge = currentTime - loc.getTime();
							}
							String lat_str = formatCoordinate(lat_d);
							String lng_str = formatCoordinate(lng_d);

							application.setGPS(lat_str, lng_str);
							application.setGPSlocation(lat_d, lng_d);
							application.setlocationUpdateType("LM.changed");
							application.setlocationLastUpdateTime(loc);

							// Stores the network position alongside the packed coordinates so
							// other code can read the network fix separately.
							appStatus.gpsnetstatus = "3";
							application.setnetworkGPS(String.valueOf(lat_d), String.valueOf(lng_d));
							if (networkLocationOld != null) {

								// distanceTo returns metres from the network fix last used as
								// reference.
								float pdix = loc.distanceTo(networkLocationOld);    // 위도 경도 차이를 계산하여 pdix에 저장

								//속도에 따른 이동거리 측정
								int speedDis = 50;
								float speed_f = loc.getSpeed() * 3.6f;    // Speed 의 단위 변환 Convert m/s to Km/h
								// Uses the same bands as gpsListener_Gpscheck, except that any
								// speed of 50 or more maps to 800 m and the speed is not forced to
								// 1.
								if (speed_f >= 0 && speed_f < 10) {
									speedDis = 50;
								} else if (speed_f >= 10 && speed_f < 50) {
									speedDis = 300;
								} else {
									speedDis = 800;
								}
								// -- debug --
								String msg2 = "manerServiceProsses " + "speed= " + speed_f + ",dist = " + pdix + ", nGpsChangedCnt = " + changeCount;
								log(msg2);

								if (pdix >= speedDis && speed_f >= 0) {

									// A send also needs more than 10 counted fixes. The counter is
									// shared with the GPS paths, which reset it on their own
									// sends.
									boolean gpsmove = changeCount > 10 ? true : false;
									if (lat_str.equals("") || lng_str.equals("")) return;

									if (gpsmove) {
										try {
											if (appStatus.isGpsButtonOn && !gpsService.isrun) {
												if (ServerClient.getisLogin() && appStatus.nManerMode == 0) {
                                                    String tt = PacketUtil.makePacket7424("", "F", (lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str), lng_str, application.gpsType, "");
                                                    if (sendCallStateLocationtimer == null)
													{
														CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
													}
													// The reference moves only on a mode-0 send, so
													// distance keeps accumulating from the last sent
													// network fix.
													networkLocationOld = loc;
													changeCount = 0;
												} else if (ServerClient.getisLogin() && appStatus.nManerMode == 7111) {
													appStatus.todayok = true;
													changeCount = 0;
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
											CallManerState.Errorsend("1", ex.toString(), null, false);
										}
									}
								}
							} else if (networkLocationOld == null && !lat_str.equals("") && !lng_str.equals("")) {
								try {
									if (appStatus.isGpsButtonOn && !gpsService.isrun) {
                                        String tt = PacketUtil.makePacket7424("", "F", (lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str), lng_str, application.gpsType, "");
										if (sendCallStateLocationtimer == null)
										{
											CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
										}
										networkLocationOld = loc;
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									CallManerState.Errorsend("1", ex.toString(), null, false);
								}
							}
							changeCount++;
						}
					}
				} catch (Exception ex) {
					// -- debug --
					CallManerState.Errorsend("1", ex.toString(), null, false);
				} finally {
					// Restored in finally so an exception cannot leave the listener ignoring every
					// later fix.
					gpslocationchange = true;
				}
			}
		}


		/**
		 * gps 상태가 변경시 respond
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			log("GPS_TAG=====>" + ", onProviderDisabled");
			// Disabling any provider, network included, clears the GPS flag and drops the manager
			// so the next getGPSinfo re-registers. Only the GPS provider notifies the handler.
			appStatus.isGpsButtonOn = false;
			locationManager = null;

			if (provider.equals(android.location.LocationManager.GPS_PROVIDER)) {
				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 9931;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			log("GPS_TAG=====> " + ", onProviderEnabled");
			appStatus.isGpsButtonOn = true;
			// Closes a GPS-off dialog still on screen, because the user has now enabled a
			// provider.
			if (gpsProvider.gpsOffDialog != null) {
				gpsProvider.gpsOffDialog.dismiss();
				gpsProvider.gpsOffDialog = null;
			}

			// Re-registers only when the manager was dropped, for example by onProviderDisabled.
			if (locationManager == null) gpsProvider.getGPSinfo();
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = 9931;
				msg.obj = "";
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Handles registration with the platform. It checks whether gps is an allowed provider, shows
	 * the GPS-off dialog, registers the location and NMEA listeners on the shared manager, and
	 * seeds coordinates from cached fixes.
	 */
	class GpsProvider {
		Context context;
		Dialog gpsOffDialog;
		GpsLocationListener locationListener = null;

		GpsStatus.NmeaListener nmeaListener = null;
		OnNmeaMessageListener nmeaMessageListener = null;

		public GpsProvider(Context context) {
			this.context = context;
			downloadGPS(context);
		}

		/**
		 * Runs on construction and on every context change. Its body is empty.
		 */
		public void downloadGPS(final Context context) {
		}

		/**
		 * Same packing as the listener's formatCoordinate. 0.0 packs to "00000000", which
		 * setLastKnownLocation stores when no cached fix qualifies.
		 */
		protected String formatCoordinate(double coordinate) {
			int degree = (int) coordinate; // 도
			double doubleminutes = (coordinate * 60) - (degree * 60);
			int minutes = (int) doubleminutes; //분
			double doubleseconds = (60 * doubleminutes) - (minutes * 60);
			int seconds = (int) doubleseconds;    //초
			int subseconds = (int) ((100 * doubleseconds) - (seconds * 100));

			return String.format("%02d" + "%02d" + "%02d" + "%02d", degree, minutes, seconds, subseconds);

		}

		// 가짜GPS(모의 위치) 여부 확인
		public boolean checkFakeGPS(Location location) {
			// From API 18 the Location carries its own mock flag. Older versions read the global
			// mock_location setting, where anything but "0" counts as mock and a failed read
			// counts as not mock.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				return location.isFromMockProvider();
			}
			String mockLocation;
			try {
				mockLocation = Settings.Secure.getString(getcontext().getContentResolver(), "mock_location");
			} catch (Exception e) {
				e.printStackTrace();
				mockLocation = "0";
			}
			return !mockLocation.equals("0");
		}


		public boolean checkPermission() {
			// Fails only when both fine and coarse location are denied, and then shows a toast. A
			// null context skips the check and returns true.
			if (context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				if (AActivity.m_Con != null) AActivity.m_Con.showToast("위치전송 권한이 필요합니다.");
				return false;
			}
			return true;
		}


		/**
		 * 사용할 수 있는 최신의 위치제공자 정보를 수집한다.
		 */
		public int getGPSinfo() {
			try {
				//GPS 사용비활성화 되어있을때
				String locationProviders;
				// Reads the comma-separated list of allowed providers and tests it for gps.
				locationProviders = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				if (locationProviders.indexOf("gps", 0) < 0) {
					// The nested call runs the whole method, showing the dialog and possibly
					// registering, before this call resumes. This call then skips the dialog and
					// finds the manager already set.
					if (gpschcnt <= 0) {
						gpschcnt++;
						getGPSinfo();
					} else {

						if (AActivity.m_Con != null && !AActivity.m_Con.showGpsPop) {
							// Only one dialog at a time. OK asks the system to enable location
							// through getGps. Skip clears the GPS flag and notifies the handler.
							// Both buttons null the field so the dialog can appear again.
							if (gpsOffDialog == null) {
								LayoutInflater inflater = LayoutInflater.from(context);
								gpsOffDialog = new Dialog(context, R.style.TitleDialog);

								final View dialogView = inflater.inflate(
										R.layout.alertdialog_custom, null);
								TextView title = (TextView) dialogView
										.findViewById(R.id.message);
								title.setText(appStatus.gpsOffPopupMessage);

								gpsOffDialog.setTitle("GPS OFF "); // 제목

								Button popbtn1 = (Button) dialogView.findViewById(R.id.popbtn1);
								popbtn1.setText("OK");

								Button popbtn2 = (Button) dialogView.findViewById(R.id.popbtn2);
								popbtn2.setText("넘어가기");

								gpsOffDialog.setContentView(dialogView);

								dialogView.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										getGps();
										gpsOffDialog.dismiss();
										gpsOffDialog = null;
									}
								});
								dialogView.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										gpsOffDialog.dismiss();
										appStatus.isGpsButtonOn = false;
										if (handler != null) {
											Message msg = Message.obtain();
											msg.what = 9931;
											msg.obj = "";
											handler.sendMessage(msg);
										}
										gpsOffDialog = null;
									}
								});
								// Not cancelable, so only the two buttons close it.
								gpsOffDialog.setCancelable(false);
								gpsOffDialog.getWindow().setGravity(Gravity.CENTER);
								gpsOffDialog.show();
							}
						}
					}

				} else {
					// Once gps is allowed, an open GPS-off dialog is closed.
					if (gpsOffDialog != null) {
						gpsOffDialog.dismiss();
						gpsOffDialog = null;
					}
				}

				String lat = appStatus.callmanerinstance.getLat();
				String lng = appStatus.callmanerinstance.getLng();

				if (!lat.equals("0") && lat != null) {
					if (!lat.equals("") && lng != null && !lng.equals("")) {
					}
				}

				// Registration happens only while the shared manager is null. With it already set,
				// the call only refreshes coordinates from the last GPS fix.
				if (locationManager == null) {
					if (appStatus == null) appStatus = AppSettings.getInstance();
					Context tmpcontext;
					tmpcontext = appStatus.callmanerinstance.getAppContext();
					// Get the location manager
					locationManager = (LocationManager) tmpcontext.getSystemService(Context.LOCATION_SERVICE);
					// With both providers off, the manager is dropped again so the next call
					// retries.
					if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						locationManager = null;
					} else {

						// Removes the previous listener before creating a new one so the manager
						// does not hold two.
						if (locationListener != null && checkPermission()) {
							locationManager.removeUpdates(locationListener);
							locationListener = null;
						}

						locationListener = new GpsLocationListener();
						// minTime 0 and minDistance 0 ask for every update. The same listener also
						// receives network updates when that provider is on. A denied permission
						// throws, and the outer catch removes the updates.
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
						if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {    //네트워크 환경
							locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
						}
						lastGpsTime = System.currentTimeMillis();
						// 20분 이상 위치 갱신이 없으면 GPS 상태를 초기화한다.
						gpswait = new Thread(new Runnable() {
							@Override
							public void run() {
								while (threadflag) {
									SystemClock.sleep(10000);
									if (lastGpsTime > 0 && System.currentTimeMillis() - lastGpsTime > 20 * 60 * 1000) {
										appStatus.gpsstatus = "0";
										appStatus.gpsnetdlg = true;
										appStatus.isGpsProvider = false;
										lastGpsTime = System.currentTimeMillis();
									}
								}
							}

						});
						gpswait.start();
						// Passing true lets it fall back to the network provider even when no
						// cached GPS fix exists.
						setLastKnownLocation(locationManager, true);
					}
					// Nmea Setting
					// ------------------------------------------------------------------------------------------
					if (CallData.UseNmeaflag) {
						// NMEA listeners are added only on this registration path, onto the
						// manager just obtained.
						setNemaGPS();
					}
				} else {
					if (locationProviders.indexOf("gps", 0) >= 0) {
						setLastKnownLocation(locationManager, false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (locationListener != null && locationManager != null)
					locationManager.removeUpdates(locationListener);
			}
			// The only return, reached also after a caught exception.
			return -1;
		}

		/**
		 * Asks the LocationServices settings client whether high-accuracy updates at a 5 s
		 * interval (2 s fastest) are possible. When resolution is required, it starts the system
		 * dialog once on AActivity.m_Con with request code 555, guarded by showGpsPop. Success and
		 * any other status do nothing.
		 */
		public void getGps() {
			try{
				LocationRequest locationRequest = new LocationRequest();
				locationRequest.setInterval(5000); //업데이트 간격 단위(밀리초)
				locationRequest.setFastestInterval(2000); //가장 빠른 업데이트 간격 단위(밀리초)
				locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
				builder.addLocationRequest(locationRequest);
				builder.setAlwaysShow(true);

				Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(AActivity.m_Con).checkLocationSettings(builder.build());
				task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
					@Override
					public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
						try {
							LocationSettingsResponse response = task.getResult(ApiException.class);
						}catch(ApiException apiException) {
							switch (apiException.getStatusCode()) {
								case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: // GPS활성화를 사용자에게 요청할 수 있는 창 보여 줌
									try{
										ResolvableApiException resolvableApiException = (ResolvableApiException) apiException;
										if(AActivity.m_Con != null && !AActivity.m_Con.showGpsPop){
											AActivity.m_Con.showGpsPop = true;
											resolvableApiException.startResolutionForResult(AActivity.m_Con,555);
										}
									}catch(IntentSender.SendIntentException e) {
									}catch(ClassCastException e) {
									}
									break;
							}
						}
					}
				});

			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		

		public Context getcontext() {
			return context;
		}

		public void gpsNmeaclear() {
			// Unlike gpsclear, this obtains a manager when none is held, so listeners are removed
			// even after the shared reference was dropped. It drops the reference again at the
			// end.
			if (locationManager == null) {
				if (appStatus == null) {
					appStatus = AppSettings.getInstance();
				}
				if (appStatus.callmanerinstance == null) {
					locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
				} else {
					locationManager = (LocationManager) appStatus.callmanerinstance.getAppContext().getSystemService(Context.LOCATION_SERVICE);
				}
			}
			if (locationListener != null && checkPermission()) {
				locationManager.removeUpdates(locationListener);
				locationListener = null;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (nmeaMessageListener != null) {
					locationManager.removeNmeaListener(nmeaMessageListener);
					nmeaMessageListener = null;
				}
			} else {
				if (nmeaListener != null) {
					try {
						// Below API 24, the GpsStatus.NmeaListener overload is reached by
						// reflection. A failure is reported, but the listener is still forgotten.
						Method method = LocationManager.class.getMethod("removeNmeaListener", GpsStatus.NmeaListener.class);
						method.invoke(locationManager, nmeaListener);
					} catch (Exception e) {
						e.printStackTrace();
						CallManerState.Errorsend("1", e.toString(), null, false);
					}
					nmeaListener = null;
				}
			}

			locationManager = null;
		}

		/**
		 * Nmea Provider 에서 인식한 것에 대한 위치 비교 체크
		 *
		 * @param lat1
		 * @param lng1
		 * @param speed
		 */
		public void gpscheck(String lat1, String lng1, String speed, long time) {
			// Reads RMC values: latitude as ddmm.mmmm and longitude as dddmm.mmmm, converted to
			// decimal degrees. For example, "3730.0000" becomes 37 + 30/60 = 37.5, and
			// "12715.0000" becomes 127.25. The hemisphere fields are not read. A null argument
			// fails in substring, and the catch drops the fix.
			if (lat1 != null && lat1.equals("") || lng1 != null && lng1.equals("")) return;
			String lat_str;
			String lng_str;
			double lat;
			double lng;
			try {
				float[] pdist = new float[2];

				String lat_d = lat1.substring(0, 2);
				String lat_m = lat1.substring(2, lat1.length());

				String lng_d = lng1.substring(0, 3);
				String lng_m = lng1.substring(3, lng1.length());

				appStatus.gpsstatus = "3";

				double temp1 = Integer.parseInt(lat_d);
				double temp2 = Double.parseDouble(lat_m);

				double tttt1 = temp1 + (temp2 / 60);
				lat = tttt1;

				temp1 = Integer.parseInt(lng_d);
				temp2 = Double.parseDouble(lng_m);

				lng = temp1 + (temp2 / 60);

				float speed_f = Float.parseFloat(speed.equals("") ? "0" : speed);
				// RMC speed is in knots, one knot being about 1.852 km/h, so the 1.8 factor gives
				// an approximate km/h; 20 knots becomes 36.
				speed_f = speed_f * 1.8F;

				Location.distanceBetween(lastPosition[0], lastPosition[1], lat, lng, pdist); // 위도 경도 차이를 계산하여 pdist[0]에 저장
				boolean gmap = (lat >= 32 && lat <= 38 && lng >= 123 && lng <= 132);

				if (ServerClient.getisLogin() && gmap && Integer.parseInt(appStatus.gpsstatus) >= 3) {
					appStatus.gpsnetCheckTime = System.currentTimeMillis();
					appStatus.isGpsProvider = true;
					appStatus.gpsnet = false;

					networkLocationOld = null;
					// The source tag comes from the cached GPS fix, then the cached network fix,
					// not from the sentence. A cached GPS fix with positive coordinates wins.
					LocationManager locatioManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
					Location location = locatioManager.getLastKnownLocation("gps");
					Location locationn = locatioManager.getLastKnownLocation("network");

					if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
						if (checkFakeGPS(location)) application.gpsType = "+F";
						else application.gpsType = "+G";
					} else if (locationn != null && locationn.getLatitude() > 0 && locationn.getLongitude() > 0) {
						if (checkFakeGPS(locationn)) application.gpsType = "+F";
						else {
							application.gpsType = "+N";
							application.setnetworkGPS(String.valueOf(lat), String.valueOf(lng));
						}
					}

					lat_str = formatCoordinate(lat);
					lng_str = formatCoordinate(lng);

					application.setGPS(lat_str, lng_str);
					application.setGPSlocation(lat, lng);
					application.setlocationUpdateType("Nmea");
					// Records the NMEA timestamp, not the wall clock, as the update time.
					application.setlocationLastUpdateTime(time);
					lastGpsTime = System.currentTimeMillis();
					appStatus.gpsnetstatus = "0";

					// Same movement rules as gpsListener_Gpscheck: more than 10 accepted fixes,
					// then a speed band threshold measured from lastPosition.
					if (lastPosition != null && lastPosition[0] > 0 && lastPosition[1] > 0 && changeCount > 10) {
						//이동거리를 측정
						//속도에 따른 이동거리 측정

						int speedDis = 50;

						float[] pdix = new float[2];
						pdix[0] = pdist[0];
						if (speed_f >= 0 && speed_f < 10) {
							speedDis = 50;
							speed_f = 1;
						} else if (speed_f >= 10 && speed_f < 50) {
							speedDis = 300;
						} else if (speed_f > 50) {
							speedDis = 800;
						}
						if (pdix[0] > speedDis && speed_f > 0) { // 장거리 일 경우에만 서비스로 전송

							lastPosition[0] = lat;
							lastPosition[1] = lng;
							if (lat_str.equals("") || lng_str.equals("")) return;
							try {
								if (appStatus.isGpsButtonOn && !gpsService.isrun) {
									//로그인상태이면서 자동모드일경우에만 서비스로 전송해야 한다.
									if (ServerClient.getisLogin() && appStatus.nManerMode == 0) {
										if (lat_str.length() > 8) lat_str = lat_str.substring(0, 8);
										// The timer check here also wraps building the packet,
										// with the same effect: nothing is sent while the timer
										// runs.
										if (sendCallStateLocationtimer == null)
										{
											String tt = PacketUtil.makePacket7424("", "F", lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str, lng_str, application.gpsType, "");
											CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
										}
										changeCount = 0;
									} else if (ServerClient.getisLogin() && appStatus.nManerMode == 7111) {
										appStatus.todayok = true;
										changeCount = 0;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								CallManerState.Errorsend("1", e.toString(), null, false);
							}

						}
					} else if (lastPosition != null && lastPosition[0] <= 0 && lastPosition[1] <= 0) {
						lastPosition[0] = lat;
						lastPosition[1] = lng;

						if (lat_str.equals("") || lng_str.equals("")) return;

						try {
							if (appStatus.isGpsButtonOn && !gpsService.isrun) {
								String tt = PacketUtil.makePacket7424("", "F", (lat_str.length() > 8 ? lat_str.substring(0, 8) : lat_str), lng_str, application.gpsType, "");
								if (sendCallStateLocationtimer == null)
								{
									CallData.getServicefn().send(7424, tt, true, false, handler);    // 7424
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							CallManerState.Errorsend("1", e.toString(), null, false);
						}

					}
					// Shared with the listener paths, so NMEA and LocationManager fixes advance
					// the same count.
					changeCount++;
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Seeds stored coordinates from cached fixes no older than 20 minutes, GPS first, then
		 * network. If neither qualifies, it stores 0,0. With disablegps false and no cached GPS
		 * fix, it returns without changing anything.
		 */
		public void setLastKnownLocation(LocationManager locMan, boolean disablegps) {

			double lat_d = 0;
			double lng_d = 0;
			if (!checkPermission()) return;
			Location lastLocation = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (!disablegps && lastLocation == null) {
				return;
			}
			// Clearing this reopens the network fallback in onLocationChanged until a fix is
			// accepted again.
			appStatus.isGpsProvider = false;

			application.setlocationUpdateType("LM.last");
			if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLongitude() > 0) {
				application.setgpsType(lastLocation, context, "+G");
				long locationAge;

				// From API 17 the age uses the monotonic elapsed-realtime clock, so wall-clock
				// changes do not affect it. A fix 25 minutes old is 1,500,000 ms, over the limit,
				// and is skipped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //안드로이드 버전이 젤리빈 이상이면
					long currentTime = SystemClock.elapsedRealtimeNanos() / 1000000;
					long locationTime = lastLocation.getElapsedRealtimeNanos() / 1000000;
					locationAge = currentTime - locationTime;
				} else { //미만이면
					long currentTime = System.currentTimeMillis();
					locationAge = currentTime - lastLocation.getTime();
				}
				// -- debug --
				String msg2 = "locationAge " + locationAge;
				log(msg2);
				if (locationAge <= 20 * 60 * 1000) {    // 20 분 이내의 데이터만 갖고온다.
					lat_d = lastLocation.getLatitude();
					lng_d = lastLocation.getLongitude();
					application.setlocationLastUpdateTime(lastLocation);
				}

			}

			// Tries network only when GPS gave nothing usable. lastLocation then holds the network
			// fix, or null, for the mock check below.
			if (lat_d == 0) {
				lastLocation = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLongitude() > 0) {
					application.setgpsType(lastLocation, context, "+N");
					long locationAge;

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //안드로이드 버전이 젤리빈 이상이면
						long currentTime = SystemClock.elapsedRealtimeNanos() / 1000000;
						long locationTime = lastLocation.getElapsedRealtimeNanos() / 1000000;
						locationAge = currentTime - locationTime;
					} else { //미만이면
						long currentTime = System.currentTimeMillis();
						locationAge = currentTime - lastLocation.getTime();
					}
					// -- debug --
					log("locationAge " + locationAge);

					if (locationAge <= 20 * 60 * 1000) {    // 20 분 이내의 데이터만 갖고온다.
						lat_d = lastLocation.getLatitude();
						lng_d = lastLocation.getLongitude();
						application.setlocationLastUpdateTime(lastLocation);
					}
				}
			}

			//가짜GPS 사용자 탐지
			if (lastLocation != null && checkFakeGPS(lastLocation))
				application.setgpsType(lastLocation, context, "+F");

			// When nothing qualified these are 0.0, stored as "00000000" and 0,0. LocationSendTask
			// treats an all-zero stored value as a cue to call this again.
			String lat_str = formatCoordinate(lat_d);
			String lng_str = formatCoordinate(lng_d);
			application.setGPS(lat_str, lng_str);
			application.setGPSlocation(lat_d, lng_d);

		}

		/**
		 * Adds one NMEA listener to the shared manager: OnNmeaMessageListener from API 24, the
		 * older interface through reflection below that. Each is added only if none is held yet.
		 * GGA sentences set gpsstatususe from field 7, the satellites-in-use count. RMC sentences
		 * pass fields 3, 5 and 7 (latitude, longitude and speed) to gpscheck.
		 */
		public void setNemaGPS() {

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					if (nmeaMessageListener == null) {
						nmeaMessageListener = new OnNmeaMessageListener() {
							@Override
							public void onNmeaMessage(String message, long timestamp) {
								if (appStatus != null && !appStatus.isGpsButtonOn) return;

								try {
									// contains matches both GP and GN talker prefixes. A sentence
									// with too few fields throws on indexing and is dropped by the
									// catch.
									if (message.contains("$GPGGA") || message.contains("$GNGGA")) {
										String[] datas = message.split("\\,");
										if (!datas[7].equals(""))
											appStatus.gpsstatususe = datas[7];

										if (appStatus.gpsstatususe != null && appStatus.gpsstatususe.equals(""))
											appStatus.gpsstatususe = "0";

									} else if (message.contains("$GPRMC") || message.contains("$GNRMC")) {
										String[] datas = message.split("\\,");
										gpscheck(datas[3], datas[5], datas[7], timestamp);

									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						};
						locationManager.addNmeaListener(nmeaMessageListener);
					}
				} else {
					if (nmeaListener == null) {
						nmeaListener = new GpsStatus.NmeaListener() {
							@Override
							public void onNmeaReceived(long timestamp, String message) {
								if (appStatus != null && !appStatus.isGpsButtonOn) return;
								String[] datas;
								try {
									datas = message.split("\\,");

									// The older interface compares the first field exactly instead
									// of searching the sentence.
									if (datas[0].equals("$GPGGA") || datas[0].equals("$GNGGA")) {
										if (!datas[7].equals(""))
											appStatus.gpsstatususe = datas[7];

										if (appStatus.gpsstatususe != null && appStatus.gpsstatususe.equals(""))
											appStatus.gpsstatususe = "0";

									} else if (datas[0].equals("$GPRMC") || datas[0].equals("$GNRMC")) {
										gpscheck(datas[3], datas[5], datas[7], timestamp);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						Method method = LocationManager.class.getMethod("addNmeaListener", GpsStatus.NmeaListener.class);
						method.invoke(locationManager, nmeaListener);

					}

				} // 호환성 체크

			} catch (Exception e) {
				e.printStackTrace();
				if (locationListener != null && locationManager != null)
					locationManager.removeUpdates(locationListener);
			}
		}

		public void setcontext(Context context) {
			this.context = context;
			downloadGPS(context);
		}

		public void gpsclear() {
			// Does nothing when no manager is held. Location updates are removed only with
			// permission, NMEA listeners regardless, and the manager reference is then dropped.
			if (locationManager != null) {
				if (locationListener != null) {
					boolean per = checkPermission();
					if (per) {
						locationManager.removeUpdates(locationListener);
						locationListener = null;
					}
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					if (nmeaMessageListener != null) {
						locationManager.removeNmeaListener(nmeaMessageListener);
						nmeaMessageListener = null;
					}
				} else if (nmeaListener != null) {
					try {
						Method method = LocationManager.class.getMethod("removeNmeaListener", GpsStatus.NmeaListener.class);
						method.invoke(locationManager, nmeaListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
					nmeaListener = null;
				}
				locationManager = null;
			}
		}


		/**
		 * 네트워크 사용가능한지 체크 함수
		 * <p>
		 *
		 * @param appcontext AplicationContext
		 * @return 연결되어 있거나 연결 중이면 true
		 */
		public boolean isNetwork(Context appcontext) {
			// True while the active network is connected or connecting. No active network gives
			// false.
			ConnectivityManager cm = (ConnectivityManager) appcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
			return isConnected;
		}

	}

	// 위치 전송
	class LocationSendTask extends TimerTask {
		/**
		 * Incremented on each failed send. Only failures 1, 11, 21 and so on are printed and
		 * reported.
		 */
		int failureCount = 0;
		long lastSendTime = 0l;
		/**
		 * When true, the next tick sends regardless of NextSendTime. It is cleared after every
		 * send attempt.
		 */
		boolean immediate = false;

		@Override
		public void run() {
			String status = "";
			// Sends only while OrderDetailSendGpsService.orderseq is empty, the GPS flag is on and
			// init has supplied the application.
			if (OrderDetailSendGpsService.orderseq.equals(""))
				if (appStatus.isGpsButtonOn && application != null) {

					// -- debug --
					log(" sec " + lastSendTime + ", " + NextSendTime + ", immediate= " + immediate);
					long currTime = System.currentTimeMillis();
					// With NextSendTime 5, a send needs more than 5000 ms since the last one. At
					// 500 ms ticks that is every eleventh tick.
					if (immediate || currTime - lastSendTime > NextSendTime * 1000) {
						lastSendTime = currTime;
						String lat = appStatus.callmanerinstance.getLat();
						String lng = appStatus.callmanerinstance.getLng();

						if (!lat.equals("") && !lng.equals("")) {
							// Only lat is cut to 8 characters. A non-numeric value makes parseInt
							// throw, and the zero check is skipped.
							if (lat.length() > 8) lat = lat.substring(0, 8);
							try {
								// An all-zero stored position, as written by setLastKnownLocation,
								// triggers a re-read of cached fixes before building the packet.
								if (Integer.parseInt(lat) == 0 && Integer.parseInt(lng) == 0) {
									gpsProvider.setLastKnownLocation(locationManager, true);
									lat = appStatus.callmanerinstance.getLat();
									lng = appStatus.callmanerinstance.getLng();
								}
							} catch (Exception e) {
							}
							status = PacketUtil.makePacket7424("", "F", lat, lng, application.gpsType, "");    //append gpstype( "+G":GPS,"+N":Network,+F:Fake)
						}

						// Empty means no stored coordinates, so nothing is sent this tick.
						if (!status.isEmpty()) {
							try {
								CallData.getServicefn().send(7424, status, true, false, handler);    // 7424
							} catch (Exception re) {
								if (failureCount++ % 10 == 0) {
									re.printStackTrace();
									CallManerState.Errorsend("1", re.toString(), null, false);
								}
							} finally {
								// Cleared whether the send succeeded or threw.
								immediate = false;
							}
						}
					}
				}
		}
	}

}
