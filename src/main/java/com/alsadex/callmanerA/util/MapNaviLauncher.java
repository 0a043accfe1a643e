/*
 * Opens external map and navigation apps for a place or a route. When an app is not installed or
 * cannot handle the intent, it opens that app's Play Store page instead. Coordinates arrive as
 * packed digit strings, and the launch paths convert them to decimal degrees with dms2dd before
 * building each app's URI. The route form of startMapApp gets its URI from getMapURL, while
 * startNavi builds its own intents or calls the Kakao Navi SDK. saveOpt_ex and loadOpt share a
 * file path made from optionPathPrefix plus the last four characters of the phone number from
 * AppUtils. checkMyOrder records a matched order's sequence in the static myOrderSeq.
 */
package com.alsadex.callmanerA.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import app.config.AppConfig;
import app.ftp.codes.LogWriter;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.kakao.kakaonavi.KakaoNaviParams;
import com.kakao.kakaonavi.KakaoNaviService;
import com.kakao.kakaonavi.Location;
import com.kakao.kakaonavi.NaviOptions;
import com.kakao.kakaonavi.options.CoordType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MapNaviLauncher {

	/**
	 * Computed once at class load from external storage and AppConfig.APPNO; saveOpt_ex and
	 * loadOpt append the phone number's last four characters to form the option file name.
	 */
	static String optionPathPrefix = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CallManer"+"/save"+"//option"+AppConfig.APPNO;

	/**
	 * Set by checkMyOrder to the sequence of the first matching entry; left unchanged when nothing
	 * matches.
	 */
	public static String myOrderSeq = "";
	/**
	 * 지도 앱으로 위치 표시
	 * @param context
	 * @param mapName 지도 앱 이름
	 * @param aix
	 * @param aiy
	 * @param aipname 위치 이름
	 */
	public static void startMapApp(android.content.Context context, String mapName, String aix, String aiy, String aipname) {
		// aix becomes the first coordinate, used as lat in the URIs below, and aiy the second;
		// dms2dd returns -1 for null or wrong-length input.
		Double Y = dms2dd(aix);
		Double X = dms2dd(aiy);
		Uri uri = null;
		Intent intent = null;


			// 네이버 지도 화면 표시
	           if (mapName.equals("네이버지도")) {
				   PackageInfo appInfo = null;
				   try {
					   appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("com.nhn.android.nmap" , 0);
				   } catch (PackageManager.NameNotFoundException e) {
				   }
				   // A missing package leaves uri holding the store page. The uri==null check then
				   // skips the app URI, and the generic launch further down opens the store.
				   if(appInfo==null) {
					   uri = Uri.parse("https://play.google.com/store/apps/details?id="
							   + "com.nhn.android.nmap");
				   }
                    if(uri==null)
                    {
                        uri = Uri.parse("nmap://place?lat="+Y+"&lng="+X+"&name="+aipname);
                    }
	           }
			// 카카오 지도 화면 표시
			if( mapName.equals("카카오맵")){
				PackageInfo appInfo = null;
				try {
				   appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("net.daum.android.map" , 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				if(appInfo==null) {
					uri = Uri.parse("https://play.google.com/store/apps/details?id="
							+ "net.daum.android.map");
				}
				if(uri==null)
				{
					uri = Uri.parse("daummaps://look?p="+ Y +","+X);
				}
			}
			// 구글 지도 화면 표시
			if( mapName.equals("구글지도")){
                // This branch starts its own intents. The else attached to it is the launch path
                // for every other name, including the two branches above.
                PackageInfo appInfo = null;
                try {
                    appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("com.google.android.apps.maps" , 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if(appInfo==null) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.google.android.apps.maps");

					// With the app missing, the store page opens here and uri is now non-null, so
					// the geo launch below is skipped.
					Intent TMaptintent = new Intent(Intent.ACTION_VIEW, uri);
					TMaptintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(TMaptintent);
                }
                if(uri==null)
                {
					// setPackage limits the geo intent to the checked app; if that app cannot
					// resolve it, the store page opens instead.
					uri = Uri.parse("geo:"+Y+","+X);

					Intent TMaptintent = new Intent (Intent.ACTION_VIEW, uri);
					TMaptintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TMaptintent.setPackage("com.google.android.apps.maps");
					try {
						context.startActivity(TMaptintent);
					} catch (ActivityNotFoundException ex) {
						Uri marketLaunch = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps");
						Intent intentm = new Intent(Intent.ACTION_VIEW, marketLaunch);
						intentm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentm);
					}
                }
			}
			else
			{
				// uri holds either an app scheme or a store page set by the earlier branches.
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {

					// Any name other than the first app's falls back to the second app's store
					// page.
					Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id="
							+ (mapName.equals("네이버지도")? "com.nhn.android.nmap": "net.daum.android.map"));
					intent = new Intent(Intent.ACTION_VIEW, storeUri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
	}

	/**
	 * 지도 앱 경로 탐색 실행
	 * @param context
	 * @param mapType
	 * @param startX
	 * @param startY
	 * @param startName
	 * @param endX
	 * @param endY
	 * @param endName
	 */
	public static void startMapApp(android.content.Context context, int mapType, String startX, String startY, String startName, String endX, String endY, String endName) {
		// Types 1 and 3 check their package first and use the store page when it is missing.
		// Otherwise the URI comes from getMapURL, which gives an empty URI for types other than 1
		// and 3.
		Uri uri = null;

		if(mapType == 1)	// Naver Map
		{
			PackageInfo appInfo = null;
			try {
				appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("com.nhn.android.nmap", 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if(appInfo==null) {
				uri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ "com.nhn.android.nmap");
			}
		}
		if(mapType == 3)	// Daum Map
		{
			PackageInfo appInfo = null;
			try {
				appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("net.daum.android.map", 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if(appInfo==null) {
				uri = Uri.parse("https://play.google.com/store/apps/details?id="
						+ "net.daum.android.map");
			}
		}

		if(uri == null)
		{
			uri = getMapURL(mapType, startX, startY, startName, endX, endY, endName);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Every type other than 1 falls back to the type-3 app's store page, including types
			// that getMapURL has no URI for.
			Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ (mapType != 1 ? "net.daum.android.map" : "com.nhn.android.nmap"));
			Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
			storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(storeIntent);
		}
	}

	/**
	 * URL 생성
	 * @param mapType
	 * @param startX
	 * @param startY
	 * @param startName
	 * @param endX
	 * @param endY
	 * @param endName
	 * @return
	 */
	public static Uri getMapURL(int mapType, String startX, String startY, String startName, String endX, String endY, String endName) {
		// A null or wrong-length coordinate becomes -1 through dms2dd and still goes into the URI.
		Uri uri = null;
		Double ex = dms2dd(endX);
		Double ey = dms2dd(endY);
		Double sx = dms2dd(startX);
		Double sy = dms2dd(startY);
		
		if(mapType == 1) 		// Naver Map
        {
			if(startName != null)	/* 현재 위치에서 찾기인 경우 */
				uri = Uri.parse("nmap://route/car?slat="+sx+"&slng="+sy+"&sname="+startName+"&dlat="+ex+"&dlng="+ey+"&dname="+endName);
			else
				uri = Uri.parse("nmap://route/walk?dlat="+ex+"&dlng="+ey+"&dname="+endName);
        }
		else if(mapType == 3)	// Daum Map
		{
			// A null startName selects the on-foot route. The type-3 URI still carries the start
			// coordinates in sp, while the type-1 walking URI omits them.
			if(startName != null)
				uri = Uri.parse("daummaps://route?sp="+sx+","+sy+"&ep="+ex+","+ey+"&by=CAR");
			else
				uri = Uri.parse("daummaps://route?sp="+sx+","+sy+"&ep="+ex+","+ey+"&by=FOOT");
		}
		else
		{
			// Unsupported types yield an empty URI, which the callers still launch.
			uri = Uri.parse("");
		}
		
		return uri;
	}

	/**
	 * 내비 URL 생성 (항상 빈 URL 반환)
	 * @param mapType
	 * @param endX
	 * @param endY
	 * @param endName
	 * @return
	 */
	public static Uri getNaviURL(int mapType, String endX, String endY, String endName) {
		dms2dd(endX);
		dms2dd(endY);
		return Uri.parse("");
	}

	
	/**
	 * Kakao Navigation 과 T map
	 * @param context
	 * @param mapType
	 * @param Finish_Addr
	 */
	public static void startNavi(android.content.Context context, int mapType, String Finish_Addr, String Finish_Addr2, String name) {
		
		// Both coordinate strings are required; a null or empty one shows a short toast and
		// nothing launches. mapType 1 and 2 launch apps by intent with a store fallback, 0 uses
		// the Kakao Navi SDK, and any other value does nothing.
		if (Finish_Addr==null || Finish_Addr.equals("") || Finish_Addr2==null || Finish_Addr2.equals("")) {
			Toast.makeText(CallManerApplication.getInstance().getApplicationContext(), "좌표 정보가 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Uri uri = null;

        if(mapType == 1)	// NAVI MAP
        {
            Intent TMaptintent ;
            
            PackageInfo appInfo = null;
            try {
                appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("com.nhn.android.nmap", 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Unlike the other branches, a missing app here is reported through Errorsend
                // before the store fallback.
                CallManerState.Errorsend("1", e.toString(), null,false);
            }
            if(appInfo==null)
            {
                uri = Uri.parse("https://play.google.com/store/apps/details?id="
                    +"com.nhn.android.nmap");
            }
            
            if(uri == null)
            {
                Double EndX = dms2dd(Finish_Addr);
                Double EndY = dms2dd(Finish_Addr2);
                uri = Uri.parse("nmap://navigation?dlat="+EndX+"&dlng="+EndY+"&dname="+name); 
            }
            
            // 3rd party 지도앱 실행
            TMaptintent = new Intent(Intent.ACTION_VIEW, uri);
            TMaptintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            try {
                context.startActivity(TMaptintent);
            } catch (ActivityNotFoundException ex) {
                // 3rd party 지도앱이 설치되지 않은 경우
                Uri marketLaunch = Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.nmap");
                Intent intent = new Intent(Intent.ACTION_VIEW, marketLaunch);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
		else if(mapType == 2) //Tmap
		{
			// Any exception in this branch, including a failed startActivity, is caught and
			// ignored, so the caller gets no feedback.
			try{
				PackageInfo appInfo = null;
				try {
					appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo("com.skt.tmap.ku", 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
					if (appInfo == null) {
						uri = Uri.parse("https://play.google.com/store/apps/details?id="
								+ "com.skt.tmap.ku");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(intent);
					} else {
						Double cur_lat = dms2dd(Finish_Addr);
						String lat = Double.toString(cur_lat);

						Double cur_lon = dms2dd(Finish_Addr2);
						String lon = Double.toString(cur_lon);

						// goalx takes the second coordinate and goaly the first. For example,
						// Finish_Addr "37301500" → 37 + 3/6 + 1/360 + 5/3600 = 37.5041666…,
						// truncated to 37.504166, which goes into goaly.
						String url = "tmap://route?goalx=" + lon + "&goaly=" + lat + "&goalname=" + name;
						// The app is started by explicit class name, with the route passed in the
						// url extra rather than as intent data.
						Intent intent = new Intent("android.intent.action.MAIN");
						intent.setClassName("com.skt.tmap.ku", "com.skt.tmap.ku" + ".IntroActivity");
						intent.putExtra("url", url);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(intent);
					}
				} catch (Exception e) {
			}
		}
		else if(mapType == 0)
        {
			// These parses throw NumberFormatException for non-numeric strings before navigation
			// starts. Their values are discarded, and dms2dd does the conversion used below.
			Double.parseDouble(Finish_Addr);
			Double.parseDouble(Finish_Addr2);
			Double cur_lat = dms2dd(Finish_Addr);
			// The second coordinate is passed before the first, the same order as goalx/goaly in
			// the type 2 branch, with WGS84 as the coordinate type.
			KakaoNaviParams.Builder builders = KakaoNaviParams.newBuilder( Location.newBuilder(name, dms2dd(Finish_Addr2), cur_lat)
							.build())
					.setNaviOptions(NaviOptions.newBuilder()
							.setCoordType(CoordType.WGS84)
							.build());

			KakaoNaviService.getInstance().navigate(context, builders.build());

		}
		return;
	}

	/**
	 * Only the two recognised names are checked; for them a missing app opens its store page and
	 * returns false. Any other name, or an installed app, returns true. The store intent has no
	 * FLAG_ACTIVITY_NEW_TASK, so context must be one that can start activities without it, such as
	 * an Activity.
	 */
	public static boolean CheckMapApp(android.content.Context context, String SmapName) {

		Boolean Create_map = false;

		String pkgName = "";//앱 package name;
		if (SmapName.equals("카카오맵")) {
			pkgName = "net.daum.android.map";
			Create_map = true;
		} else if (SmapName.equals("네이버지도")) {
			pkgName = "com.nhn.android.nmap";
			Create_map = true;
		}

		if (Create_map) {
			PackageInfo appInfo = null;
			try {
				appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (appInfo == null) {
				//미설치
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				return false;
			}
		}

		return true;
	}


	/**
	 * Same pattern for three navigation names: a missing app opens its store page and returns
	 * false, and unrecognised names return true without any check.
	 */
	public static boolean CheckNaviApp(android.content.Context context,String SNaviName) {

		Boolean Create_navi=false;

		String pkgName = "";//앱 package name;
		if(SNaviName.equals("카카오내비")){
			pkgName = "com.locnall.KimGiSa";
			Create_navi = true;
		}
		else if(SNaviName.equals("네이버지도")){
			pkgName = "com.nhn.android.nmap";
			Create_navi = true;
		}
		else if(SNaviName.equals("T map")){
			pkgName = "com.skt.tmap.ku";
			Create_navi = true;
		}
		if(Create_navi) {
			PackageInfo appInfo = null;
			try {
				appInfo = CallManerApplication.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
			} catch (PackageManager.NameNotFoundException e) { }

			if (appInfo == null) {
				//미설치
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ pkgName);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				return false;
			}
		}
		return true;
    }
	
	/**
	 * Nine characters mean three degree digits and eight mean two. The remaining six digits are
	 * weighted 1/6, 1/60, 1/360, 1/3600, 1/36000 and 1/360000, i.e. MMSSss. For example,
	 * "127301500" → 127 + 0.5 + 0.0027778 + 0.0013889 = 127.5041667 → 127.504166. Null or any
	 * other length returns -1, and characters are not checked to be digits.
	 */
	public static double dms2dd(String DMS)
	{
		int degrees2, minutes2;
		double decimalLatToDecimalDegree ;
		
		if (DMS == null) {
            return -1;
        }
		
		if (DMS.length() == 9)
		{
			degrees2 = (DMS.charAt(0) - '0') * 100
					+ (DMS.charAt(1) - '0') * 10
					+ (DMS.charAt(2) - '0');
			decimalLatToDecimalDegree = degrees2;

			minutes2 = DMS.charAt(3) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 6.0;
			
			minutes2 = DMS.charAt(4) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 60.0;
			
			minutes2 = DMS.charAt(5) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 360.0;
			
			minutes2 = DMS.charAt(6) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 3600.0;
			
			minutes2 = DMS.charAt(7) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 36000;
			
			minutes2 = DMS.charAt(8) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 360000;

			// Multiplying by 1e6 and casting to long truncates to six decimals instead of
			// rounding.
			decimalLatToDecimalDegree = (long)  (decimalLatToDecimalDegree * 1000000.0 );
			decimalLatToDecimalDegree = decimalLatToDecimalDegree / 1000000.0;
		}
		else if (DMS.length() == 8) 
		{
			degrees2 = (DMS.charAt(0) - '0') * 10
					+ (DMS.charAt(1) - '0');
			decimalLatToDecimalDegree = degrees2;

			minutes2 = DMS.charAt(2) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 6.0;
			
			minutes2 = DMS.charAt(3) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 60.0;
			
			minutes2 = DMS.charAt(4) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 360.0;
			
			minutes2 = DMS.charAt(5) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 3600.0;
			
			minutes2 = DMS.charAt(6) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 36000;
			
			minutes2 = DMS.charAt(7) - '0';
			decimalLatToDecimalDegree += (double)minutes2 / 360000;
			
			decimalLatToDecimalDegree = (long)  (decimalLatToDecimalDegree * 1000000.0 );
			decimalLatToDecimalDegree = decimalLatToDecimalDegree / 1000000.0;
		} 
		else
		{	
        	return -1;
        }
		
		return decimalLatToDecimalDegree;
	}

	/**
	 * Drops a leading '0' and inserts '.' before index 3. For example, "037501234" → "37.501234"
	 * and "127301500" → "127.301500"; the digits after the dot are the raw packed ones, not the
	 * fraction dms2dd computes.
	 */
	public static String convertPos(String enPos) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < enPos.length(); ++i ) {
			if (i >= 0 && i < 3) {
				if ( i == 0 && enPos.charAt(0) == "0".charAt(0) )
					continue;
				sb.append(enPos.charAt(i));
			}
			else if (i == 3) {
				sb.append(".");
				sb.append(enPos.charAt(i));
			}
			else {
				sb.append(enPos.charAt(i));
			}
		}
		return sb.toString();
	}

	public static int convertDpToPx(int aiDp) {
        // Returns 0 when application resources are unavailable; otherwise it rounds, e.g. 10 dp at
        // density 2.0 → 20 px.
        if (CallManerApplication.getAppResources()== null )
            return 0;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aiDp, CallManerApplication.getAppResources().getDisplayMetrics()));
    }

	public static int convertPxToDp(int aiPx){
		// Uses the default display's density, e.g. 30 px at density 1.5 → 20 dp.
		Display display = ((WindowManager)CallManerApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		return Math.round((float)aiPx/displayMetrics.density);
	}

	public static boolean saveOpt_ex(String value){

		// Becomes true only after value is fully written; an IOException leaves it false without
		// any log.
		boolean result = false;
		trace("saveOPT : " + value);

		String phoneNumber = AppUtils.getPhoneNumber(false);
		// The phone number's last four characters key the file, so loadOpt finds it only while
		// getPhoneNumber returns the same tail.
		String op = optionPathPrefix + phoneNumber.substring(phoneNumber.length() - 4);
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CallManer");

		if ( !dir.exists() && !dir.isDirectory() ) {
			dir.mkdirs();
		}

		// The save directory must exist first, because createNewFile does not create parent
		// directories.
		dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CallManer"+"/save/");

		if ( !dir.exists() && !dir.isDirectory() ) {
			dir.mkdirs();
		}



		File file = new File(op);

		try {
			if (file.exists()) {
				// Deleting and recreating the file before appending leaves only value in it.
				file.delete();
			}

			file.createNewFile();
			FileWriter writer = new FileWriter(op, true);
			BufferedWriter out = new BufferedWriter(writer);

			out.write(value);
			out.flush();
			out.close();

			result = true;
		} catch (IOException e) {
		}

		return result;
	}


	public static String loadOpt() {
		// Returned unchanged when the option file does not exist or reading fails.
		String result = "0,0,0,20,100,1,1,1,1,-1,0,1,0";
		String phoneNumber = AppUtils.getPhoneNumber(false);

		try {

			String op = optionPathPrefix + phoneNumber.substring(phoneNumber.length() - 4);
			File file = new File(op);

			if (file.exists()) {
				FileReader reader = new FileReader(file);
				BufferedReader in = new BufferedReader(reader);

				// Only the first line is read; an empty file yields null, which is returned as is.
				result = in.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		trace("LoadOPT : " + result);
		return result;
	}

	public static void trace( Object str )
	{
		// str must be non-null, since toString is called on it.
		LogWriter.writeLog( "AA", "MS", str.toString() );
	}

	/**
	 * Scans in list order and stops at the first entry whose gubun is "1" or "B" (exact case) or
	 * "D" in either case. That entry's order sequence goes into myOrderSeq. A null or empty list,
	 * or no match, returns false and keeps the previous myOrderSeq.
	 */
	public static boolean checkMyOrder(ArrayList<ManerAdapterInfo> infoObj) {

		boolean result = false;

		if (infoObj != null && infoObj.size() != 0) {
			for (ManerAdapterInfo info : infoObj) {
				if (info.getGubun().equals("1") || info.getGubun().equals("B")) {
					myOrderSeq = info.getOrder_seq();
					result = true;
					break;
				}else if (info.getGubun().toUpperCase().equals("D") ) {
					myOrderSeq = info.getOrder_seq();
					result = true;
					break;
				}
			}

		}
		return result;
	}
}
