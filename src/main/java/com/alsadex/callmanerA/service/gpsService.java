package com.alsadex.callmanerA.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.util.AppUtils;
import com.alsadex.callmanerA.util.FileLogger;

import java.util.regex.Pattern;

public class gpsService extends Service {

	
	private final IBinder binder = new LocalBinder();
	AppSettings mainActivity = AppSettings.getInstance();
	protected CallManerApplication application = mainActivity.callmanerinstance;
	long lastFixTime=0;
	public CallManerState CallData =  CallManerState.getInstance(); 
	public Thread gpswait=null;
	/*************************************************/
	/* LOCAL BINDER CLASS */
	/*************************************************/
	int stationaryCount = 0;  // 정지 상태 카운트
	private Location lastSavedLocation = null;
	private Location networkLocation = null;
	public class LocalBinder extends Binder {
		public gpsService GetService() {
			return gpsService.this;
		}
	}

	public static boolean isrun;

	public static String orderseq = "";

	long lastUpdateTime = 0;

	Handler messageHandler = null;

	static LocationManager locationManager;

	/*********************************************************************************/
	/* 생성 함수 S */
	/*********************************************************************************/
	@Override
	public IBinder onBind(Intent intent) {        
		return binder;    
	}
	/*********************************************************************************/
	/* 생성 함수 E */
	/*********************************************************************************/

	/*********************************************************************************/
	/* 숫자인지 여부  S */
	/*********************************************************************************/
	public boolean threadflag=true;
	public boolean IsNumber(String sString) {

		boolean Result = false;
		Result = Pattern.matches("^[0-9]+$", sString);
		return Result;
	}
	/*********************************************************************************/
	/* 숫자인지 여부  E */
	/*********************************************************************************/

	/*********************************************************************************/
	/* 폰번호 사용본 S */
	/*********************************************************************************/
	public String getPhoneNumber()
	{
		String result = "";
		TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

		try {
			result = mgr.getLine1Number();

			if (result.startsWith("+")) {
				result = "0" + result.substring(3);
			}
		} catch (Exception e) {
			try {
				result = "4" + mgr.getSimSerialNumber().substring(0, 10);
			} catch (Exception e2) {
				result = "";
			}
		}

		return result;
	}
	/*********************************************************************************/
	/* 폰번호 사용본 E */
	/*********************************************************************************/

	/*********************************************************************************/
	/* GPS Helper S */
	/*********************************************************************************/
	protected GpsHelper gpsHelper = null;

	public int positioncnt=1;

	private Thread timerThread = null;
	private boolean timerRunning = true;

	private String sendInterval = "10";  // 초 단위로 설정
	private int elapsedTicks = 0;

	private int tickCount = 0;  // 타이머가 몇번 체크했는지 세는 변수

	  
	public String phonnumber="";

	public int cntic = 0;
	    /*********************************************************************************/
	    /* 이벤트 함수 S */
	    /*********************************************************************************/
		@Override
		public void onCreate() {
			this.context = this;  
			super.onCreate();
			this.gpsHelper = new GpsHelper(this);
			elapsedTicks = 0;
	
			this.gpsHelper.downloadGPS(this.context);
			this.gpsHelper.getGPSinfo();
				positioncnt=1;
			timerRunning = true;
	
			// 보내는 쓰레드 돌리기
			timerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// 타이머가 멈출 때까지 10초마다 대기
					while (timerRunning) {
						SystemClock.sleep(10000);
	
					if (IsNumber(sendInterval)){
						int interval = Integer.parseInt(sendInterval);
						if( (tickCount) * 10000 >  interval*1000 ) {
							flagsendgps=true;
	
							tickCount = 0;  // 전송했으니까 카운트 초기화
						}
					}
					// 전송간격이 0 이면 gpas service 멈추기
					if (sendInterval.equals("0")){  // 전송간격이 0이면,
						Intent stopintent = new Intent(context, gpsService.class);
						stopService(stopintent);
					}
	
					tickCount ++;
					elapsedTicks ++;
					if( elapsedTicks >= 60 ){
						Intent stopintent = new Intent(context, gpsService.class);
						stopService(stopintent);
					}
					}
				}
			});
			timerThread.start();  // 타이머 돌리기
	
			phonnumber = AppUtils.getPhoneNumber(false);
	    	messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
	
	  				  case 7421: {
	  					  	sendInterval = (String)msg.obj;
	  					  	// 전송간격이 0 이면 gpas service 멈추기
	  					  	if (sendInterval.equals("0")){  // 전송간격이 0이면,
	  					  		Intent stopintent = new Intent(context, gpsService.class);
	  					  		stopService(stopintent);
	  					  	}
	  				    	}
	  				    	break;
	  				  case 7423: {
	  				    		// 전송간격 얻음
	  					      String state = (String)msg.obj;
	  					      String[] statearr = state.split("\u0003");
	  				    		if (statearr.length>0){
	  						    	sendInterval = statearr[0];
	  					      }
	  					    	// 전송간격이 0 이면 gpas service 멈추기
	  					    	if (sendInterval.equals("0")){  // 전송간격이 0이면,
	  					    		Intent stopintent = new Intent(context, gpsService.class);
	  					    		stopService(stopintent);
	  					    	}
	  						}
	  				    	break;
	  				  default:
	  				    	break;
	  				}
				}
			};
	    }

	public boolean flagsendgps=false;
	   
	@Override
	    public void onDestroy() {
	    	super.onDestroy();
	
			isrun = false;
			threadflag = false;
			positioncnt=1;
	
	    	if (this.gpsHelper!=null){
		    	this.gpsHelper.gpsclear();
	    	}

			// 타이머 쓰레드 종료
			if (timerThread != null) {
				timerRunning = false;  // 이거 하지 않으면 while 루프가 계속 돎
				timerThread.interrupt();
				timerThread = null;
			}
	    }

	Context context;

	/*********************************************************************************/
	/* GPS 핸들러  S */
	/*********************************************************************************/
	class GpsHelper
	{

		GpsLocationListener listener = null;
		Context context;

		public GpsHelper(Context context)
		{
			this.context = context;
			this.downloadGPS(this.context);

		}

		public void setcontext(Context context)
		{
			this.context = context;
			this.downloadGPS(this.context);
		}
		public Context getcontext() {
			return context;
		}
		public void gpsclear() {
			
			if (locationManager==null||this.listener==null){
				return;
			}

			if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			locationManager.removeUpdates(this.listener);
			locationManager = null;
		}
  public void clearGPSXtra(Context _context)
  {
   LocationManager locationManager = (LocationManager)_context.getSystemService(Context.LOCATION_SERVICE);
   locationManager.sendExtraCommand(
    LocationManager.GPS_PROVIDER,
    "delete_aiding_data", null);
  }

  public void downloadGPS(Context _context)
  {
	  try {
		  if(isNetwork(_context)) {
			  clearGPSXtra(_context);
			  SystemClock.sleep(500);

			  LocationManager locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
			  Bundle extras = new Bundle();
			  locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", extras);
			  locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", extras);
		  }
      } catch (Exception e) {
      	CallManerState.Errorsend("1",e.toString(),null,false);
      }
  }

		public boolean isNetwork(Context context) {
			ConnectivityManager cManager = null;
			NetworkInfo mNetwork = null;
			cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			mNetwork = cManager.getActiveNetworkInfo();
			if (mNetwork != null) {
				return mNetwork.isConnectedOrConnecting();
			}
			return false;
		}

		public int getGPSinfo()
		{
			try
			{
				String gps = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				int position = gps.indexOf("11", 0);
				if (gps.indexOf("gps", 0) >= 0)
				{
					if (locationManager == null) {
						locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
										
						if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
								|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
						{
							if (this.listener==null){
								this.listener = new GpsLocationListener();
							}

							if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
								locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.listener);
							}
							if (  locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ){
								locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.listener);
								networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}else{
								// end location
								lastFixTime = System.currentTimeMillis();

								// 쓰레드 돌려서 20분간 fix 안되면 no fix 상태가 되도록
								gpswait = new Thread(new Runnable() {
									@Override
									public void run() {
										while (threadflag) {
											SystemClock.sleep(10_000);  // 10초마다 체크
											if( lastFixTime > 0 ) {
												long now = System.currentTimeMillis();
												if ((now - lastFixTime) > (long)20 * 60 * 1000) {
													mainActivity.gpsstatus = "0";
													lastFixTime = System.currentTimeMillis();
												}
											}
										}
									}
								});
								gpswait.start();
							}

						}
					}
				}

			}catch(Exception e)
			{

				e.printStackTrace();

				if (locationManager != null && listener != null) {
				  locationManager.removeUpdates(listener);
				  locationManager = null;
				}

			}
			return -1;
		}
	}
		
		class GpsLocationListener implements LocationListener
		  {

			public boolean gpslocationchange=true;
			protected String formatCoordinate(double coordinate) {
				int degrees = (int) coordinate;
				double minutesValue = coordinate * 60.0 - degrees * 60;
				int minutes = (int) minutesValue;
				double secondsValue = 60.0 * minutesValue - minutes * 60;
				int seconds = (int) secondsValue;
				int hunsContainer = (int) (100.0 * secondsValue - seconds * 100);

				return String.format("%02d%02d%02d%02d",
						degrees, minutes, seconds, hunsContainer);
		    }
		
			@Override
			public void onLocationChanged(Location location) {
			
					String providername = location.getProvider();
					FileLogger.write_logfile(context, "userDefine.LOCATIONSEND");
					//
					if (gpslocationchange) {
						gpslocationchange = false;  // 처리 중에는 차단한다.
						  try {

							String latitude  = null;
							String longitude = null;
							double latitudedouble;
							double longitudedouble;
							// received latitude and longitude values
							
							latitudedouble = location.getLatitude();
							longitudedouble = location.getLongitude();

							latitude = formatCoordinate(latitudedouble);
							longitude = formatCoordinate(longitudedouble);
														
							if (flagsendgps) {  // 전송간격에 도달했다.
								// 전송간격 초기값 flagsendgps 초기
								flagsendgps = false;
								// 대한민국 영역 판단 (위도 32~38, 경도 123~132)
								boolean isKorea = latitudedouble >= 32.0 && latitudedouble <= 38.0 &&
										longitudedouble >= 123.0 && longitudedouble <= 132.0;

								// GPS 정보 우선 처리 (정확도 무시)
								if (providername.equals(LocationManager.GPS_PROVIDER) && isKorea) {
									// GPS로 받은 정보를 우선 사용

									if (mainActivity.callmanerinstance.checkFakeGPS(location, getApplicationContext()))
									{
										// 가짜 gps일때
										mainActivity.callmanerinstance.setgpsType(location, context,"");
									}
									else
									{
										mainActivity.callmanerinstance.setgpsType(location, context,"");
									}


									// GPS 좌표 적용
									application.setGPS(latitude, longitude);
									application.setGPSlocation(latitudedouble, longitudedouble);
									
									// end location
									lastFixTime = System.currentTimeMillis();   					
									mainActivity.gpsstatus = "3";

									if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ){

										// 위치 권한이 없으면 처리하지 않고 끝낸다.
										if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
											return;
										}
										networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);	// 현재 있는 정보를 갱신해주고 ...

									}
									// **** 주차 위치(lastSavedLocation)의 최신화 ****
									float meters;
									float speedKmh;
									float minDistance;   //최소 전송 거리

									if (lastSavedLocation == null || stationaryCount <= 5) {   // 카운트가 5 이하이면 거리 비교를 하지 않음
										if (lastSavedLocation == null) {    //앱이 켜진 이후 처음으로 gps가 켜지는 경우만
											// 최초 위치 저장
											lastSavedLocation = location;   // 위치 저장
											try {
												if (!(latitude.equals("") || longitude.equals(""))) {
												 if (mainActivity.isGpsButtonOn) {
													 if (mainActivity.callmanerinstance.checkFakeGPS(location, getApplicationContext())   ){
														 // 가짜 gps일때
														 CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true , false, messageHandler,phonnumber);
													 }else
													 {
														 CallData.getServicefn().send( 7423 , (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true , false, messageHandler,phonnumber);
													 }
												 }
												}
											} catch (Exception e) {
												e.printStackTrace();
												CallManerState.Errorsend( "1",e.toString(),null,false);
											}
										}
									} else {
										meters = location.distanceTo(lastSavedLocation); // 미터 단위
										speedKmh = location.getSpeed() * 3.6f;

										if (speedKmh >= 0 && speedKmh < 10) {
											minDistance = 50;  // 50m 기준
										}else if (speedKmh >= 10 && speedKmh < 50) {
											minDistance = 300;  // 300m 기준
										}else if (speedKmh > 50)  {
											minDistance = 800;  // 800m 기준
										}else{
											minDistance = 50;
										}

										// 조건: 일정 거리 이상 이동 and 정지 상태 아님
										if (meters > minDistance && speedKmh > 0) {
											// 새로운 위치 저장
											lastSavedLocation = location;
											// 거리가 멀어졌으니까 여기서(거리 비교) 서버로 전송 (gps정보 7423)
											try {
												if ( !( latitude.equals("")  || longitude.equals("") )  ) {
													if (mainActivity.isGpsButtonOn){
														if (ServerClient.getisLogin() && mainActivity.nManerMode == 0) {

															if (mainActivity.callmanerinstance.checkFakeGPS(location, getApplicationContext())   ){
																// 가짜 gps일때
																CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true, false, messageHandler, phonnumber);
															}else
															{
																CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true, false, messageHandler, phonnumber);
															}

															String latitudelocaldata = ( latitude.length()>8 )? latitude.substring(0,8):latitude;
																CallData.getServicefn().send(7421, "" + latitudelocaldata + "\u0003" + longitude + "\u0003",  true, false, messageHandler, phonnumber);

								    						stationaryCount = 0;
														}
														else if (ServerClient.getisLogin() && mainActivity.nManerMode == 7111) {
															 mainActivity.todayok = true;
														   stationaryCount = 0;
														}
													}

												}
											} catch (Exception e) {
												e.printStackTrace();
												CallManerState.Errorsend( "1",e.toString(),null,false);
											}

										} else if( stationaryCount > 30 && mainActivity.isGpsButtonOn){
											// 정지 상태가 30번 넘게 유지된 경우에도 전송한다.
											if (ServerClient.getisLogin() && mainActivity.nManerMode == 0) {

												if (mainActivity.callmanerinstance.checkFakeGPS(location, getApplicationContext())   ){
													// 가짜 gps일때
													CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true, false, messageHandler, phonnumber);
												}else
												{
													CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true, false, messageHandler, phonnumber);
												}

												String latitudelocaldata = ( latitude.length()>8 )?latitude.substring(0,8):latitude;
												CallData.getServicefn().send(7421, "" + latitudelocaldata + "\u0003" + longitude + "\u0003",  true, false, messageHandler, phonnumber);
											  stationaryCount = 0;
											}
											else if (ServerClient.getisLogin() && mainActivity.nManerMode == 7111) {
												mainActivity.todayok = true;
												stationaryCount = 0;
											}
										}
									}
									stationaryCount++;
								} else if (providername.equals(LocationManager.NETWORK_PROVIDER) && isKorea) {
									// 네트워크 정보는 대한민국 내에서만 처리
									try {
										if (!(latitude.equals("") || longitude.equals(""))) {
											   if (mainActivity.callmanerinstance.checkFakeGPS(location, getApplicationContext())   ){
												   // 가짜 gps일때
												   CallData.getServicefn().send(7423, (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true, false, messageHandler, phonnumber);
											   }else
											   {
												   CallData.getServicefn().send( 7423 , (positioncnt++) + "\u0003" + latitude + "\u0003" + longitude + "\u0003" + orderseq + "\u0003", true , false, messageHandler,phonnumber);
											   }

                                           }
                                        	
					
										} catch (Exception e) {
											e.printStackTrace();
											CallManerState.Errorsend( "1",e.toString(),null,false);
										}

								
								}
							}
						}catch (Exception e)
						{
					    	CallManerState.Errorsend( "1",e.toString(),null,false); 
						}finally {
							gpslocationchange = true;  //자신의 패킷 처리가 끝나면 나머지 패킷에 대해 처리할 수 있도록 이벤트 허용 한다. 
						}
					}
				
			}
		
			@Override
			public void onStatusChanged(String provider, int status,Bundle extras) {	
			}
		
			@Override
			public void onProviderEnabled(String provider) {
			    mainActivity.isGpsButtonOn = true;
				if (messageHandler != null) {
					Message msg = Message.obtain();
					msg.what = 9931;
				
					msg.obj = "";
					messageHandler.sendMessage(msg);
				}
			}
		
			@Override
			public void onProviderDisabled(String provider) {
				mainActivity.isGpsButtonOn = false;
				if (provider.equals(LocationManager.GPS_PROVIDER)) {
					if (messageHandler != null) {
						Message msg = Message.obtain();
						msg.what = 9931;
					
						msg.obj = "";
						messageHandler.sendMessage(msg);
					}
				}
			
			}

			public void onLocationchangecheck(Location location) {

			}
		}
	/*********************************************************************************/
	/* GPS 핸들러  E */
	/*********************************************************************************/
}
