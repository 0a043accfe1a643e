/*
 * Converts digit strings into decimal degrees, shifts them with a fixed set of translation and
 * ellipsoid terms, scales them to integers, and launches an external navigation app through a
 * custom search URI. startnavi chains maner2wgs, manerwgs2besseltrans and DegreeToInt before
 * building the intent, while showNavi forwards its coordinates untouched. Both launchers read the
 * shared AppSettings object to choose the PRSC value, and callers reach the class through one
 * lazily created instance.
 */
package com.alsadex.callmanerA.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsadex.callmanerA.activity.AppSettings;

public class NaviCoordinator {
	private static NaviCoordinator instance;

	/**
	 * Captured once when the single instance is built, so naviversion is read from this object
	 * each time a launch method runs.
	 */
	AppSettings appSettings  = AppSettings.getInstance();
	public static NaviCoordinator getInstance()
	{
		if(instance==null)
			instance = new NaviCoordinator();
		
		return instance;
	}
	
	public double[] getshowordermap(String X, String Y){
		double[]showcoord = maner2wgs(X,Y);
		
		return showcoord;
	}

	/**
	 * Parses two digit strings into decimal degrees, returned in argument order. After the rewrite
	 * below, the first value is read as degrees at indexes 0-1, minutes at 3-4 and seconds at 5-8,
	 * and the second as degrees at 0-2, minutes at 4-5 and seconds at 6-9. So the first string
	 * needs a leading zero, and both need enough digits to reach those indexes. Example:
	 * "0371234567" becomes "37.1234567", giving 37.2096, and "1271234567" gives 127.2096.
	 */
	public double[] maner2wgs(String m_East, String m_North )	{
		StringBuffer str_EastDecimal_MIN_SEC = new StringBuffer();		//( 경도 부분 )
		StringBuffer str_NorthDecimal_MIN_SEC= new StringBuffer();		//( 위도 부분 )

		String t_EastDecimal_MIN_SEC=null;
		String t_NorthDecimal_MIN_SEC=null;

		int i=0;
		if(     m_East.equals("")){}
		else{

			//세팅된 경도와 위도를 가지고 각 좌표에 점을 추가해서 경도와 위도에 대한 올바른 숫자 형식으로 계산한다.
			//맨 앞의 0은 버리고, 네 번째 자리 앞에 . 을 넣는다.
			for( i = 0; i< m_East.length(); i++){
				if(i >= 0 && i <3){
					// Only a zero in the very first position is dropped; a zero at index 1 or 2 is
					// kept.
					if(i == 0 && m_East.charAt(i) == "0".charAt(0)){} else {
						str_EastDecimal_MIN_SEC.append(m_East.charAt(i));		
					}
				}

				else if(i==3){
					// The dot sits at output index 2 when a leading zero was dropped and at index
					// 3 otherwise; the fixed slices below depend on this.
					str_EastDecimal_MIN_SEC.append(".");
					str_EastDecimal_MIN_SEC.append(m_East.charAt(i));
				}else {
					str_EastDecimal_MIN_SEC.append(m_East.charAt(i));
				}
			}

			for( i = 0; i< m_North.length(); i++){
				if(i >= 0 && i <3){
					if(i == 0 && m_North.charAt(i) == "0".charAt(0)){ } else {
						str_NorthDecimal_MIN_SEC.append(m_North.charAt(i));		
					}
				}

				else if(i==3){
					str_NorthDecimal_MIN_SEC.append(".");
					str_NorthDecimal_MIN_SEC.append(m_North.charAt(i));
				}else {
					str_NorthDecimal_MIN_SEC.append(m_North.charAt(i));
				}
			}

			t_EastDecimal_MIN_SEC = str_EastDecimal_MIN_SEC.toString();
			t_NorthDecimal_MIN_SEC = str_NorthDecimal_MIN_SEC.toString();

		}

		// One buffer pair is reused for every field, so it is cleared before each slice is
		// collected.
		str_EastDecimal_MIN_SEC.setLength(0);		//초기화
		str_NorthDecimal_MIN_SEC.setLength(0);
		
		for( i = 5; i<= 8; i++){
			str_EastDecimal_MIN_SEC.append(t_EastDecimal_MIN_SEC.charAt(i));
		}
		for( i = 6; i<= 9; i++){
			str_NorthDecimal_MIN_SEC.append(t_NorthDecimal_MIN_SEC.charAt(i));
		}
		String t_East_SEC =  str_EastDecimal_MIN_SEC.toString();		//초 복사...
		String t_North_SEC = str_NorthDecimal_MIN_SEC.toString();
		double SEC_East=0.0;
		double SEC_North=0.0;
		// Four digits such as "3456" parse to 3456, which the formula below reads as 34.56
		// seconds.
		SEC_East = Double.parseDouble(t_East_SEC );
		SEC_North = Double.parseDouble(t_North_SEC );


		str_EastDecimal_MIN_SEC.setLength(0);		//초기화
		str_NorthDecimal_MIN_SEC.setLength(0);



		for( i = 3; i<5; i++){
			str_EastDecimal_MIN_SEC.append(t_EastDecimal_MIN_SEC.charAt(i)) ;		
		}
		for( i = 4; i<6; i++){
			str_NorthDecimal_MIN_SEC.append(t_NorthDecimal_MIN_SEC.charAt(i)) ;		
		}

		String t_East_MIN = str_EastDecimal_MIN_SEC.toString();		//분 복사...
		String t_North_MIN = str_NorthDecimal_MIN_SEC.toString();
		double MIN_East=0.0;
		double MIN_North=0.0;
		MIN_East = Double.parseDouble(t_East_MIN);
		MIN_North = Double.parseDouble(t_North_MIN);	

		str_EastDecimal_MIN_SEC.setLength(0);		//초기화
		str_NorthDecimal_MIN_SEC.setLength(0);



		// The first value takes two degree digits and the second takes three, matching where each
		// string's dot ended up.
		str_EastDecimal_MIN_SEC.append(t_EastDecimal_MIN_SEC.charAt(0));
		str_EastDecimal_MIN_SEC.append(t_EastDecimal_MIN_SEC.charAt(1));
		str_NorthDecimal_MIN_SEC.append(t_NorthDecimal_MIN_SEC.charAt(0));
		str_NorthDecimal_MIN_SEC.append(t_NorthDecimal_MIN_SEC.charAt(1));
		str_NorthDecimal_MIN_SEC.append(t_NorthDecimal_MIN_SEC.charAt(2));

		String t_East_DEGREE = str_EastDecimal_MIN_SEC.toString();		//도 복사...
		String t_North_DEGREE = str_NorthDecimal_MIN_SEC.toString();
		double DEGREE_East=0.0;
		double DEGREE_North=0.0;
		DEGREE_East = Double.parseDouble(t_East_DEGREE );	
		DEGREE_North = Double.parseDouble(t_North_DEGREE );	

		str_EastDecimal_MIN_SEC.setLength(0);		//초기화
		str_NorthDecimal_MIN_SEC.setLength(0);

		double DEC_East=0.0;
		double DEC_North=0.0;

		// Seconds are held in hundredths, so /100 and /60 turn them into minutes, and the outer
		// /60 turns minutes into degrees; 12 minutes with 3456 adds (12 + 0.576)/60 = 0.2096.
		DEC_East =  DEGREE_East + (MIN_East + (SEC_East/100)/(60))/(60) ;	//  60초 -->1분, 이게 60분이 되면 1도가 된다.  
		DEC_North =  DEGREE_North + (MIN_North + (SEC_North/100)/(60))/(60) ;

		Double x = DEC_East*1000000;
		Double y = DEC_North*1000000;

		return new double[]{x/1000000,y/1000000};

	}

	/**
	 * Shifts the pair using fixed translations dx, dy, dz and the axis and flattening differences,
	 * then adds fixed offsets. Rn and Rm depend only on y. The result holds the x-derived value
	 * first and the y-derived value second.
	 */
	public double[] manerwgs2besseltrans( double x , double y ) {

		final double e = 0.006694380004260925;
		final double Re = 6378137.0;
		final double ba = 0.996647189328169;	// 단반경/장반경
		final double da = -739.8449999997392;	// 장반경 차이
		final double df = -1.0037557365949468e-05;	// 편평률 차이
		final double Rn = Re/Math.sqrt(1-(e*Math.sin(y)*Math.sin(y)));
		final double Rm = 6335439.327202763/Math.pow(1-( e*Math.sin(y)*Math.sin(y) ),1.5);
		final double dx = -128;
		final double dy = -481;
		final double dz = -664;
		// Projects the three translations through y and x, and adds the da and df corrections;
		// dividing by Rm gives the change added to y.
		final double drx = dx*Math.sin(y)*Math.cos(x) - dy*Math.sin(y)*Math.sin(x) + dz*Math.cos(y) + 
		da*Rn*e*Math.sin(y)*Math.cos(y)/Re                                           // 1차 근사식
		+ df*(Rm/ba + ba*Rn)*Math.sin(y)*Math.cos(y);		// 2차 근사식
		final double dry =  dx*Math.sin(x) + dy*Math.cos(x);
		final double lat = y + drx/(Rm);					//위도
		// The x change is divided by Rn*cos(y), so it grows as cos(y) approaches zero.
		final double lon = x + dry/(Rn*Math.cos(y));		//경도

		final double ifirst = lat + 0.0022777777777777774;
		final double iendst = lon - 0.0021666666666666666;

		return new double[]{iendst,ifirst};
	}
	
	/**
	 * Passes PLAT and PLON through unchanged; PRUE is always sent as "route" whatever is passed
	 * in.
	 */
	public void showNavi(Context context,String PLAT, String PLON, String PCTN, String PNME, String PTEL,String PRUE){
		Intent navi_intent = new Intent(Intent.ACTION_VIEW);
		Uri.Builder builder2 = Uri.parse("shopnavi://search").buildUpon();
		builder2.appendQueryParameter("PCTN", PCTN);  //주문번호
		builder2.appendQueryParameter("PLAT", PLAT);
		builder2.appendQueryParameter("PLON", PLON);
		builder2.appendQueryParameter("PRUE", "route");
		builder2.appendQueryParameter("PNME", PNME);
		builder2.appendQueryParameter("PTEL",PTEL);
		builder2.appendQueryParameter("PRMC", "Jway");	//회사ID
		// PRSC follows naviversion: "1.0.0" sends test, "2.0.1" sends Call2, and any other value
		// sends Call1.
		if(appSettings.naviversion.equals("1.0.0")) 
		builder2.appendQueryParameter("PRSC","test");
		else if(appSettings.naviversion.equals("2.0.1")) 
			builder2.appendQueryParameter("PRSC","Call2");
		else 
			builder2.appendQueryParameter("PRSC","Call1");
		
		Uri url2 = builder2.build();
		// Android requires this flag to start an activity from a context that is not an Activity.
		navi_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		navi_intent.setData(url2);
		// If no installed app handles the URI, startActivity throws and the exception is ignored,
		// so the call does nothing.
		try {
			context.startActivity(navi_intent);
		} catch (Exception e) {
		}	
	}
	public void startnavi(Context context,String PLAT, String PLON, String PCTN, String PNME, String PTEL,String PRUE,boolean bTMap){
		// PLAT is parsed as the two-digit-degree value and PLON as the three-digit one.
		double A[] = maner2wgs( PLAT, PLON );

		double B[] = manerwgs2besseltrans(A[0],A[1]  ); 

		// B[0] comes from the first input string, so it is sent as PLAT.
		int I_Latitude = DegreeToInt(B[0]);
		int I_Longitude = DegreeToInt(B[1]);
		String Latitude = Integer.toString(I_Latitude);
		String Longitude = Integer.toString(I_Longitude);

		Intent navi_intent = new Intent(Intent.ACTION_VIEW);
		Uri.Builder builder2 = Uri.parse("shopnavi://search").buildUpon();
		builder2.appendQueryParameter("PCTN", PCTN);  //주문번호
		builder2.appendQueryParameter("PLAT", Latitude);
		builder2.appendQueryParameter("PLON", Longitude);
		builder2.appendQueryParameter("PRUE", "route");
		builder2.appendQueryParameter("PNME", PNME);
		builder2.appendQueryParameter("PTEL",PTEL);
		builder2.appendQueryParameter("PRMC", "Jway");   //회사ID
		if(appSettings.naviversion.equals("1.0.0"))
			builder2.appendQueryParameter("PRSC","test");
		else if(appSettings.naviversion.equals("2.0.1"))
			builder2.appendQueryParameter("PRSC","Call2");
		else
			builder2.appendQueryParameter("PRSC","Call1");
		// True requests a walking route and false a car route.
		if(bTMap==true) {
			builder2.appendQueryParameter("PRTP", "walk");}
		else {
			builder2.appendQueryParameter("PRTP", "car");
		}
			Uri url2 = builder2.build();
			navi_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			navi_intent.setData(url2);
			try {
				context.startActivity(navi_intent);
			} catch (Exception e) {
			}

	}
	/**
	 * Scales degrees by 360000 and truncates toward zero; for example, 37.2096 gives 13395456.
	 */
	public int DegreeToInt(double dDegree){
		return (int) (dDegree*360000.0);
	}
}
