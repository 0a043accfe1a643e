package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 셔틀버스정보
 */
public class shyuttleActivity_sub extends FragmentActivity  implements LocationListener{
	
	private ProgressDialog progressDialog;
	private static final int MSG_POLYLINE_RESULT = 10093;
	private Button changeButton;
	private Button  backButton;
	private Button  roadTypeButton;
	private GoogleMap map;
	protected static final int DIALOG_ROAD_TYPE = 10030;
	protected Handler handler;
	Context context;
	GeoPoint locationPoint;
	private PolylineOptions polylineOptions;
	TextView hintText;
	TextView titleText;
	TextView valueText;
	TextView phoneText;
	String shuttleType;
	String shuttleTitle;
	GeoPoint startPoint,endPoint;
	Drawable  markerIcon;
	double currentLatitude = 0;
	double currentLongitude= 0;
	LatLng  routeOrigin = null;
	LatLng  routeDestination = null;
	View    mapView = null;
	Marker   workerMarker = null;
	
	private boolean routeInProgress = false;
	float   declination = 0;
	boolean mapRotated = false;
	private float[] rotationMatrix = new float[16];
	
	float   mapBearing = 0;
	float   mapZoom    = 0;

	
	
	/** Route preview snakeline */
	private Polyline routePolyline = null;
	
	/** Shuttle snakeline */
	private Polyline shuttlePolyline = null;

	LatLng  workerPosition = null;
	LatLng  myPosition = null;

	public short  bearingP1toP2(double P1_latitude,
            double P1_longitude, double P2_latitude, double P2_longitude) {
		double Cur_Lat_radian=P1_latitude*(3.141592/180);
		double Cur_Lon_radian=P1_longitude*(3.141592/180);
		double Dest_Lat_radian=P2_latitude*(3.141592/180);
		double Dest_Lon_radian=P2_longitude*(3.141592/180);
		double radian_distance=0;
		radian_distance= Math.acos(Math.sin(Cur_Lat_radian) * Math.sin(Dest_Lat_radian) + Math.cos(Cur_Lat_radian) * Math.cos(Dest_Lat_radian) * Math.cos(Cur_Lon_radian - Dest_Lon_radian));
		double radian_bearing= Math.acos( (Math.sin(Dest_Lat_radian) - Math.sin(Cur_Lat_radian) * Math.cos(radian_distance) ) / ( Math.cos(Cur_Lat_radian) * Math.sin(radian_distance) ) );
		double true_bearing=0;
		if (Math.sin(Dest_Lon_radian-Cur_Lon_radian)<0 ){
		  true_bearing= radian_bearing*(180/3.141592);
		  true_bearing=360-true_bearing;
		} else {
		  true_bearing=radian_bearing*(180/3.141592);
		}
		    
	return (short) true_bearing;
	}

	public String calcDistance(double startX, double startY, double endX, double endY) {
        // 지구의 반경 (단위 : 미터, 6371Km)
	    double earthRadius = 6371000;

	    double startLatRad = startX*0.017453292519943295;
	    double endLatRad = endX*0.017453292519943295;

	    double distance = Math.acos(Math.sin(startLatRad)*Math.sin(endLatRad)
	    		+ Math.cos(startLatRad)*Math.cos(endLatRad)*Math.cos((startY-endY)*0.017453292519943295))*earthRadius;
	    
	    if( Math.round(Math.round(distance)/1000) <= 0)
	    	return Math.round(distance) + " m";
	    else
	    	return (float) (Math.round(distance/1000.0*10.0)/10.0) + " km";
	}
	
	
	public String convertPos(String pos)
	{
		StringBuffer   convertPos ;
		convertPos = new StringBuffer();
		
		for( int i = 0 ; i <pos.length(); i++)
		{
			if( i >= 0 && i<3)
			{
				if( i ==0 && pos.charAt(0) == "0".charAt(0))
				{
					
				}else
				{
				  convertPos.append(pos.charAt(i));
				}
			}else if( i == 3 )
			{
				convertPos.append(".");
				convertPos.append(pos.charAt(i));
			}else	
			convertPos.append(pos.charAt(i));
		}
		return convertPos.toString();
	}
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    	
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mMapIsTouched = true;
			break;
		case MotionEvent.ACTION_UP:
			mMapIsTouched = false;
			break;
		}
		return super.dispatchTouchEvent(motionEvent);
	}
	public int dms2ff(String dms)
	{
		int fixedstr=-1;
		try
		{
		int test = dms.length();
		if( test == 8)
		{
		int dms1=Integer.parseInt(dms.substring(0,2));
		int dms2=Integer.parseInt(dms.substring(2,4));
		int dms3=Integer.parseInt(dms.substring(4,8));
		int hunreddms = 100*3600;
		int minutedms = 100*60;
		fixedstr = dms3 + (dms2*minutedms) + (dms1*hunreddms);
		}else if( test ==9)
		{
			int dms1=Integer.parseInt(dms.substring(0,3));
			int dms2=Integer.parseInt(dms.substring(3,5));
			int dms3=Integer.parseInt(dms.substring(5,9));
			int hunreddms = 100*3600;
			int minutedms = 100*60;
			fixedstr = dms3 + (dms2*minutedms) + (dms1*hunreddms);
		}
		}catch(Exception e)
		{
			
		}
		return fixedstr;
	}
	

	  public void drawPolyline(LatLng latlng)
	  {
		  if( latlng != null )
		  {
		  MarkerOptions options = new MarkerOptions();
			   options.position(latlng);
			   map.addMarker(options);
			   polylineOptions = new PolylineOptions();
			   polylineOptions.color(Color.RED);
			   polylineOptions.width(5);
			   routePoints.add(latlng);
			   polylineOptions.addAll(routePoints);
		  map.addPolyline(polylineOptions);
		  }
		 
	  }
	  private ArrayList<LatLng> routePoints = new ArrayList<LatLng>();
@Override
public void finish() {
	if (timerCompanyNumber != null) {
		timerCompanyNumber.cancel();

		timerCompanyNumber = null;
	}
	if (taskCompanyNumber != null) {
		taskCompanyNumber.cancel();
		taskCompanyNumber = null;
	}

	super.finish();
}
public GeoPoint getGeoPoint(String currlat, String currlon)
{
	GeoPoint test = null;
	Double lat,lon;
	lat = getgeoPos(currlat);
	lon = getgeoPos(currlon);

	test = new GeoPoint(lat.intValue(),lon.intValue());
	
	return test;
}

public LatLng getPosition(String buslocation)
{

   String[] dmsString = buslocation.split("\\,");
   if( dmsString != null )
   {
  	 if(dmsString.length >1)
  	 {
   float gpslatitude = Float.parseFloat(dmsString[0]);
   float gpslongitude = Float.parseFloat(dmsString[1]);
   return new LatLng(gpslatitude,gpslongitude);
  	 }else
  		 return null;
   }else
   {
  	 return null;
   }
}
public String getTestStr()
{
	StringBuffer  buffer = new StringBuffer();
	buffer.append("5");buffer.append('\u0003');
	buffer.append("37.498946, 127.126713");buffer.append('\u0003');
	buffer.append("37.498682, 127.127024");buffer.append('\u0003');
	buffer.append("TEST기사 1");buffer.append('\u0003');
	buffer.append("TEST*AAA");buffer.append('\u0003');
	buffer.append("1");buffer.append('\u0003');
	buffer.append("★ 일산 <-> 강남 ★");
	buffer.append('\u0003');
	buffer.append("> 라페스타-마두역-백석역-합정역-강남역교보타워(역순)¶(22:00 ~ 03:30 30분 간격축발)¶-차량번호:1234¶-연락처:010-1234-1234");buffer.append('\u0003');
	buffer.append("37.498163, 127.125715");buffer.append('\u0003');
	buffer.append("37.497967, 127.126015");buffer.append('\u0003');
	buffer.append("TEST기사 2");buffer.append('\u0003');
	buffer.append("TEST*DDD");buffer.append('\u0003');
	buffer.append("1");buffer.append('\u0003');
	buffer.append("★ 일산 <-> 강남 ★");buffer.append('\u0003');
	buffer.append("> 라페스타-마두역-백석역-합정역-강남역교보타워(역순)¶(22:00 ~ 03:30 30분 간격축발)¶-차량번호:1234¶-연락처:010-1234-1234");buffer.append('\u0003');
	buffer.append("37.499482, 127.124513");buffer.append('\u0003');
	buffer.append("37.499695, 127.124674");buffer.append('\u0003');
	buffer.append("TEST기사 3");buffer.append('\u0003');
	buffer.append("TEST*DDD");buffer.append('\u0003');
	buffer.append("1");buffer.append('\u0003');
	buffer.append("★ 일산 <-> 강남 ★");buffer.append('\u0003');
	buffer.append("> 라페스타-마두역-백석역-합정역-강남역교보타워(역순)¶(22:00 ~ 03:30 30분 간격축발)¶-차량번호:1234¶-연락처:010-1234-1234");buffer.append('\u0003');
	buffer.append("37.500461, 127.125554");buffer.append('\u0003');
	buffer.append("37.500316, 127.125758");buffer.append('\u0003');
	buffer.append("TEST*DDD");buffer.append('\u0003');
	buffer.append("TEST기사 4");buffer.append('\u0003');
	buffer.append("1");buffer.append('\u0003');
	buffer.append("★ 일산 <-> 강남 ★");buffer.append('\u0003');
	buffer.append("> 라페스타-마두역-백석역-합정역-강남역교보타워(역순)¶(22:00 ~ 03:30 30분 간격축발)¶-차량번호:1234¶-연락처:010-1234-1234");buffer.append('\u0003');
	buffer.append("37.498554, 127.125726");buffer.append('\u0003');
	buffer.append("37.499048, 127.125983");buffer.append('\u0003');
	buffer.append("TEST기사 5");buffer.append('\u0003');
	buffer.append("TEST*DDD");buffer.append('\u0003');
	buffer.append("1");buffer.append('\u0003');
	buffer.append("★ 일산 <-> 강남 ★");buffer.append('\u0003');
	buffer.append("> 라페스타-마두역-백석역-합정역-강남역교보타워(역순)¶(22:00 ~ 03:30 30분 간격축발)¶-차량번호:1234¶-연락처:010-1234-1234");buffer.append('\u0003');

    return buffer.toString();
}
public Double getgeoPos(String currData)
{
	String[] Cords = currData.split("\\.");
	int length = Cords.length;
	String CordsStr1="";
	String CordsStr2="";
	if( length > 0 )
	{
		CordsStr1 = Cords[1].substring(0,2);
		CordsStr2 = Cords[1].substring(2,Cords[1].length());
	}
	double Cords1 = Double.parseDouble(CordsStr2)/100.0/60.0;
	double Cords2 = Double.parseDouble(CordsStr1);
	double Cords3 = Double.parseDouble(Cords[0])+((Cords2+Cords1)/60.0);
	return Cords3*1E6;
}
public void mapclear()
{
	shuttleMarkers.clear();
	
	if(map != null )
	{
	 map.clear();
	}
	
	if( routePoints != null)
		routePoints.clear();
}

public int  metersToEquatorPixels(final GoogleMap theMap, final LatLng poi, final float meters) {
    final Location northWestNoMove = new Location("");
    northWestNoMove.setLatitude(poi.latitude);
    northWestNoMove.setLongitude(poi.longitude);

    final Location eastMoved = new Location("");
    eastMoved.setLatitude(poi.latitude);
    eastMoved.setLongitude(poi.longitude + .5);

    final double metersAtHalfDegreeEast = northWestNoMove.distanceTo(eastMoved);
    final double degreesPerMeter = .5 / metersAtHalfDegreeEast;

    final double degreesFromMeters = ((double) meters) * degreesPerMeter;

    final Projection projection = theMap.getProjection();
    final Point mapPointNorthwestUnmoved = projection.toScreenLocation(poi);

    final LatLng mapWithNorthwestMoved = new LatLng(poi.latitude, poi.longitude + degreesFromMeters);
    final Point mapPointNorthwestMoved = projection.toScreenLocation(mapWithNorthwestMoved);

    return Math.abs(mapPointNorthwestMoved.x - mapPointNorthwestUnmoved.x);

}
public LatLng metersToEquatorPixelsa(final GoogleMap theMap, final LatLng poi, final float meters) {
    final Location northWestNoMove = new Location("");
    northWestNoMove.setLatitude(poi.latitude);
    northWestNoMove.setLongitude(poi.longitude);

    final Location eastMoved = new Location("");
    eastMoved.setLatitude(poi.latitude);
    eastMoved.setLongitude(poi.longitude + .5);

    final double metersAtHalfDegreeEast = northWestNoMove.distanceTo(eastMoved);
   
    final double degreesPerMeter = .5 / metersAtHalfDegreeEast;

    final double degreesFromMeters = ((double) meters) * degreesPerMeter;

    final Projection projection = theMap.getProjection();
    final Point mapPointNorthwestUnmoved = projection.toScreenLocation(poi);

    final LatLng mapWithNorthwestMoved = new LatLng(poi.latitude - degreesFromMeters, poi.longitude );
    final Point mapPointNorthwestMoved = projection.toScreenLocation(mapWithNorthwestMoved);

  
    return new LatLng(poi.latitude- degreesFromMeters, poi.longitude );
}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
   
		setContentView(R.layout.cmorderahtttle);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 MapsInitializer.initialize(
				    getApplicationContext()  );
		context = this;
		Intent intent=null;
		intent = getIntent();
		shuttleType = intent.getStringExtra("SH_TYPE");
		shuttleTitle = intent.getStringExtra("SH_TITLE");
		 changeButton = (Button) findViewById(R.id.mapChange);
		 backButton   = (Button) findViewById(R.id.back);
		 roadTypeButton = (Button) findViewById(R.id.roadtype);
		 hintText = (TextView) findViewById(R.id.shuhint);
		 titleText = (TextView) findViewById(R.id.shutitle);
		 valueText = (TextView) findViewById(R.id.shuval);
		 phoneText = (TextView) findViewById(R.id.shunum);
		 
		 roadTypeButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		                 showDialog( DIALOG_ROAD_TYPE );
		        	}
		          });
		 backButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)  
		        {
		        	finish();
		        }
		 });
		 cameraLocked = true;


		 changeButton.setOnClickListener(new View.OnClickListener() {
		 		        public void onClick(View v) {
		 		        	
		 		        	if( autoSearchOn == true)
		 		        	{
		 		        		 if (timerCompanyNumber != null) {
		 		        				timerCompanyNumber.cancel();
		 		        				timerCompanyNumber = null;
		 			     		}
		 		        		
		 		        		 if (taskCompanyNumber!=null) {
		 		        			taskCompanyNumber.cancel();
		 		        			 taskCompanyNumber=null;
		 			     		}
		 		        		 changeButton.setText("자동 조회");
		 		        		 changeButton.setTextColor(Color.BLACK);
		 		        		 changeButton.setBackground(getResources().
		 		        				 getDrawable(R.drawable.actionitbuttonareadef));
		 		        		autoSearchOn = false;
		 		        	}else
		 		        	{
		 		        	if( timerCompanyNumber == null )
		 		        		timerCompanyNumber  = new Timer();
		 		        	if  ( taskCompanyNumber == null )
		 		        	{
		 		        		taskCompanyNumber = new TimerTask() {
		     						public void run() {
		     							Message msg = Message.obtain();
		     							msg.what = 7686 ;
		     							msg.obj  = "";
		     							handler.sendMessage(msg);
		     						}
		     					};
		     					timerCompanyNumber.schedule(taskCompanyNumber, 5000, 5000);
		 		        	}
		 		        	autoSearchOn = true;
	 		        	    changeButton.setText("자동조회중");
	 		                changeButton.setTextColor(Color.GREEN);
	 		        	    changeButton.setBackgroundResource(R.drawable.actionitemodlbtnpush);
		 		        	}
	 		        	    seartchWorker();
		 		        	}
		         
		 });
		
		 handler = new Handler() {
				public void handleMessage(Message msg) {
				try
				{
					switch(msg.what)
					{
					case 7684:
						if(msg.obj instanceof String)
						{
						String getvalue = (String)msg.obj;
						showShyult(getvalue);
						}
						break;
					case 7686:
						seartchWorker();
						break;
					case MSG_POLYLINE_RESULT:
                        try {
                            if (msg.obj instanceof PolylineOptions) {
                                polylinePending = false;
                                // Remove any old polyline
                                if (shuttlePolyline != null) {
                                    shuttlePolyline.remove();
                                }
                                // Make the polyline visible in GMaps
                                shuttlePolyline = map.addPolyline((PolylineOptions) msg.obj);
                            }
                        }

                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
					}
					
				}catch(Exception e)
				{}
				}  
			
		 };
		 setupMap();
		 seartchWorker();
		 
		 
		  if( timerCompanyNumber == null ) {
		    	timerCompanyNumber = new Timer();
		 }
		   if (taskCompanyNumber == null) {
		    	taskCompanyNumber = new TimerTask() {
					public void run() {
						Message msg = Message.obtain();
						msg.what = 7686;
						msg.obj = "";
						handler.sendMessage(msg);
					}
				};
				timerCompanyNumber.schedule(taskCompanyNumber, 5000, 5000);
			}
		  changeButton.setText("자동조회중");
          changeButton.setTextColor(Color.GREEN);
          changeButton.setBackgroundResource(R.drawable.actionitemodlbtnpush);
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
			double latitude = location
					.getLatitude();
			double longitude = location
					.getLongitude();


			declination = new GeomagneticField( ( float )location
			.getLatitude(),( float ) location
			.getLongitude(), ( float ) location
			.getAltitude(),System.currentTimeMillis()).getDeclination();
			
			myPosition = new LatLng(latitude,longitude);


	   		if( workerMarker == null)
	   		{
	   		BitmapDescriptor Wk = BitmapDescriptorFactory.fromResource( R.drawable.worker);
	   		MarkerOptions option = new MarkerOptions();
	   		option.icon(Wk);
	   		option.position(myPosition);
	   		workerMarker = map.addMarker(option);
	   		}else
	   		{
	   			workerMarker.setPosition(myPosition);
	   		}
		
	}
	
	public void seartchWorker()
	{
	   try
	   {
		  LatLngBounds bounds =map.getProjection().getVisibleRegion().latLngBounds;
		   
	  
   int sizePixelsEquatorRadius = metersToEquatorPixels(map, map.getCameraPosition().target, searchRadiusMeters);
     
   LatLng poi1 = map.getCameraPosition().target;
   
   final Location northWestNoMove = new Location("");
   northWestNoMove.setLatitude(poi1.latitude);
   northWestNoMove.setLongitude(poi1.longitude);

   final Location eastMoved = new Location("");
   eastMoved.setLatitude(poi1.latitude);
   eastMoved.setLongitude(poi1.longitude + .5);

   final double metersAtHalfDegreeEast = northWestNoMove.distanceTo(eastMoved);

  
   final double degreesPerMeter = .5 / metersAtHalfDegreeEast;
   
   final double degreesFromMeters = ((double) searchRadiusMeters) * degreesPerMeter;
	     	   LatLng[] poiImages = {
	     	    new LatLng(poi1.latitude-degreesFromMeters, poi1.longitude-degreesFromMeters), // South-West
	     	    new LatLng(poi1.latitude+degreesFromMeters, poi1.longitude+degreesFromMeters), // North-East
	     	};
	     	   LatLngBounds.Builder builder = new LatLngBounds.Builder();  
	     	   builder.include(poiImages[0]);    
	     	   builder.include(poiImages[1]);    
	     	   builder.build();    
	     	   
	     	   poiImages[0] = bounds.southwest;    
	     	   poiImages[1] = bounds.northeast;

	     	    // location box of input parameters
	     	    viewBounds[0] = poiImages[0].latitude;
	     	    viewBounds[1] = poiImages[0].longitude;
	     	    viewBounds[2] = poiImages[1].latitude;
	     	    viewBounds[3] = poiImages[1].longitude; 
	     	    
	     	    if( viewBounds[0] >0 && viewBounds[1] >0 && viewBounds[2] >0 &&  viewBounds[3] >0     )
	     	    {
	     	   
				String southweast_lat = coordToFixedString((double) poiImages[0].latitude);
				String southweast_lon = coordToFixedString((double)poiImages[0].longitude);
				String northeast_lat = coordToFixedString((double)poiImages[1].latitude);
				String northeast_lon = coordToFixedString((double)poiImages[1].longitude);
				String[] boundcord = new String[4];
				boundcord[0] = southweast_lat;
				boundcord[1] = southweast_lon;
				boundcord[2] = northeast_lat;
				boundcord[3] = northeast_lon;
	     	    
	     	    
				StringBuffer buffer;
		 		   buffer = new StringBuffer();

		 		   buffer.append(shuttleType);buffer.append("\u0003");
		 		   buffer.append(shuttleTitle);buffer.append("\u0003");
		 		   buffer.append(boundcord[0]);buffer.append("\u0003");
		 		   buffer.append(boundcord[1]);buffer.append("\u0003");
		 		   buffer.append(boundcord[2]);buffer.append("\u0003");
		 		   buffer.append(boundcord[3]);buffer.append("\u0003");
		 		   
		 		  
		 		   String SendPackt = buffer.toString();

		 		   CallData.getServicefn().send(7684,SendPackt,true,true,handler);
	     	    }else
			    {
			    	   new Thread(new Runnable() {
			                @Override
			                public void run() {
			                    SystemClock.sleep(1000);
			                    Message msg = Message.obtain();
			                    msg.what = 7686;
			                    msg.obj = "";
			                    handler.sendMessage(msg);
			                }
			            }).start();
			    	
			    }
	   }catch(Exception e)
	   {
		   e.printStackTrace();
	   }
	   
	}
	public void showShyult( String value)
	{
		String[] datas = value.split("\\\u0003");
		
			if( datas != null && !datas[0].equals("0") && !datas[0].equals("") )
			{
				String getvar = datas[0];
				if( getvar != null)
				
				{
					if(CommonUtil.isInteger(getvar))
					{
					int countData = Integer.parseInt(getvar);
					
				     int    index =1;
				     mapclear();
				     
				    if(currentLatitude >0 && currentLongitude >0 )
				    {
				  	 LatLng myLocationPosition = new LatLng(currentLatitude,currentLongitude);
				  	   
						  if( datas != null) {
							 
							  myLocationMarker = map.addMarker(new MarkerOptions().position(myLocationPosition).icon(
								
						          BitmapDescriptorFactory.fromResource(R.drawable.worker)).anchor(
						          0.5f, 0.5f).flat(true));
							  }
				    }
				     for(; index < datas.length;)
				     {
				    	 LatLng spot = getPosition(safeGetItem(datas,index));index++;LatLng epot = getPosition(safeGetItem(datas,index));index++;
				    	 String drivername= safeGetItem(datas,index);index++;String phonenumber= safeGetItem(datas,index);index++;
				    	 String busstatus = safeGetItem(datas,index);index++;String routename= safeGetItem(datas,index);index++;
				    	 String routedetails= safeGetItem(datas,index);
				    	 
				    	 
				    	 if( spot != null && epot != null)
				    	 {
				    	 short busbearing16 = bearingP1toP2(spot.latitude,spot.longitude,epot.latitude,epot.longitude);
				    	      int busIcon = R.drawable.shattle;
				    	      if( busstatus.equals("1"))
				    	    	  busIcon = R.drawable.shattleblue;
						     Marker popmarker = map.addMarker(new MarkerOptions().position(epot).icon(
									
								          BitmapDescriptorFactory.fromResource(busIcon)).anchor(
								          0.5f, 0.5f).rotation(busbearing16).flat(true));
				    	
								     popmarker.setTitle(drivername);
								     popmarker.setSnippet(phonenumber);
								     popmarker.showInfoWindow();
				    	 shuttleInfoByPhone.put(phonenumber, new ShuttleInfo(drivername,phonenumber,routename,routedetails,busstatus));
				    	 shuttleMarkers.add(popmarker);
				    	 }else if( spot != null && epot == null )
				    	 {
				    		 map.addMarker(new MarkerOptions().position(spot).icon(
									
								          BitmapDescriptorFactory.fromResource(R.drawable.shattle_off)).anchor(
								          0.5f, 0.5f).flat(true));
				    	 }
				    	 else if( spot ==null && epot  != null)
				    	 {
				    		 map.addMarker(new MarkerOptions().position(epot).icon(
									
								          BitmapDescriptorFactory.fromResource(R.drawable.shattle_off)).anchor(
								          0.5f, 0.5f).flat(true));
				    	 }
				    	 index++;
				     }
				     for( Marker mapmarker : shuttleMarkers)
				     {
				    	 mapmarker.showInfoWindow();
				     }
					}
				}
			}
	}

	private void enableMyLocation() {
		map.setMyLocationEnabled(true);
		
		Location myLocationDummy = map.getMyLocation();
		map.getUiSettings().setCompassEnabled(true);
	}
	    
	    private void initMapAsync() {
	    	FragmentManager fm = getSupportFragmentManager();

			SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.fragmentmap);

	        // Gets notified when the map is ready to be used.
			mapFragment.getMapAsync(new OnMapReadyCallback() {

				@Override
				public void onMapReady(
						GoogleMap googleMap) {
					  
		   	         if (map == null) {
	                    map = googleMap;
		            } else if (map != null) {
		                enableMyLocation();
		            }

				}
			});
	    }
	    protected String coordToFixedString(double degrees) {
			int d = (int) degrees;
			double r = (degrees*60)-(d*60);
			int m = (int) r;
			r = (r*60)-(m*60);
			int s = (int) r;
			r = (r*100)-(s*100);
			int sDec = (int)r;
			return String.valueOf(dms2ff(String.format("%02d%02d%02d%02d", d, m, s, sDec)));
		}
	    protected String coordToDmsString(double degrees) {
			boolean negative = (degrees<0) ? true : false;

			if (negative) {
				degrees = -degrees;
			}
			double r = degrees*60;
			int d = (int) degrees;
			r = r-(d*60);
			int m = (int) r;
			r = (r*60)-(m*60);
			int s = (int) r;
			r = (r*100)-(s*100);
			int sDec=(int)r;
			String ret;
			if (negative) {
				ret=String.format("-%02d%02d%02d%02d",d, m, s, sDec);
			} else {
				ret=String.format("%02d%02d%02d%02d",d, m, s, sDec);
			}
			return ret;
		}
    private void setupMap() {
        cameraLocked = true;
        	
		FragmentManager fm = getSupportFragmentManager();

		SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.fragmentmap);

        // Gets notified when the map is ready to be used.
		mapFragment.getMapAsync(new OnMapReadyCallback() {
	 
			@Override
			public void onMapReady(GoogleMap googleMap) {
				if (map == null) {
					map = googleMap;
					setupMap();
				}
			}
		}); 
		
		mapView = ((SupportMapFragment) getSupportFragmentManager()
		        .findFragmentById(R.id.fragmentmap)).getView();
		if (map == null) {
			return;
		}
		
		
	    try
	    {
	    LatLng startPosition;
		if( currentLatitude >0 && currentLongitude >0 )
  	  {
		  startPosition = new LatLng(currentLatitude,currentLongitude);
		 
		  map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, 16));
  	  }else{
  		  currentLatitude = appSession.callmanerinstance.getLatlocation();
  		  currentLongitude = appSession.callmanerinstance.getLnglocation();
  		  if( currentLatitude < 0 && currentLongitude < 0  )
  		  {
  			  startPosition = new LatLng(37.50168,127.035765);
  			  map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, 10));
  		  }else
  		  {
  		 	  startPosition = new LatLng(currentLatitude,currentLongitude);
			  
			  map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, 16));
  		  }
  	  }
		myLocationMarker = map.addMarker(new MarkerOptions().position(startPosition).icon(
				
		          BitmapDescriptorFactory.fromResource(R.drawable.worker)).anchor(
		          0.5f, 0.5f).flat(true));
	    }catch(Exception e)
	    {
	    	
	    }
	    map.setOnMapClickListener(
	    		new GoogleMap.OnMapClickListener() {		            
	    			  @Override
	    			            public void onMapClick(LatLng latLng) {		                
	    				            hintText.setVisibility(View.VISIBLE); 
	    				            titleText.setVisibility(View.GONE);
	    				            valueText.setVisibility(View.GONE);
	    				            phoneText.setVisibility(View.GONE);
	    			            }		        
	    			        }
	    	
	    	);
	   
	    map.setOnInfoWindowClickListener(
	            new GoogleMap.OnInfoWindowClickListener() {		                
	                @Override		            
	                public void onInfoWindowClick(Marker marker) {
	                	if( marker.getTitle() != null )
	 				   {
	                		if( !marker.getTitle().equals(""))
	                		{
	 				 	    
	 						  selectedMarker = marker;
	 						  String phonenumber = selectedMarker.getSnippet();
	 				   ShuttleInfo shuInfo = shuttleInfoByPhone.get(phonenumber);

					        if(shuInfo != null )
					        {
					        	 hintText.setVisibility(View.GONE); 
						           titleText.setVisibility(View.VISIBLE);
						            valueText.setVisibility(View.VISIBLE);
						            phoneText.setVisibility(View.VISIBLE);
						            titleText.setText(shuInfo.title);
						          String[] telNos =   CommonUtil.getSplitTellNo(shuInfo.phone);
						          phoneText.setTag(shuInfo.phone);
						          valueText.setText(shuInfo.details.replace("¶", " \n"));
						          phoneText.setText("연락처 : "+telNos[0]+"-"+telNos[1]+"-"+telNos[2]);
						          phoneText.setOnClickListener(new View.OnClickListener() {
						        	  public void onClick(View v) {
						            	  String num = (String)v.getTag();
						                   //날아가는 intent 설정
						                   Intent intentTell = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
						                   intentTell.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						                   startActivity(intentTell);

						          	}
												});
					        	}
	                	}
	 				   }
	                 }		        
	            }
	            
	          );
	    
	    map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				
				currentLatitude = location.getLatitude();
                currentLongitude =location.getLongitude();
                  if(currentLatitude >0 && currentLongitude >0 )
                  {
				LatLng loc = new LatLng( location.getLatitude(), location.getLongitude());
				
				if(myLocationMarker != null)
				{
					myLocationMarker.remove();
				}
				 myLocationMarker = map.addMarker(new MarkerOptions().position(loc).icon(
							
				          BitmapDescriptorFactory.fromResource(R.drawable.worker)).anchor(
				          0.5f, 0.5f).flat(true));
				 
                if( firstLocationFix )
                {
               	 firstLocationFix=false;
               	 map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
	              
	                }
                  }
			}
		});
	    map.setOnMarkerClickListener(
	    		new GoogleMap.OnMarkerClickListener() {		            
	    		    @Override		            
	    			public boolean onMarkerClick(Marker marker) {
	    				   if( marker.getTitle() != null )
	    				   {
	    				   if( !marker.getTitle().equals("") )
	    				   {
	    					   selectedMarker = marker;
	    					   String phonenumber = selectedMarker.getSnippet();
							   ShuttleInfo shuInfo = shuttleInfoByPhone.get(phonenumber);
							        if(shuInfo != null )
							        {
							        	hintText.setVisibility(View.GONE); 
							            titleText.setVisibility(View.VISIBLE);
							            valueText.setVisibility(View.VISIBLE);
							            phoneText.setVisibility(View.VISIBLE);
							            titleText.setText(shuInfo.title);
							            String[] telNos =   CommonUtil.getSplitTellNo(shuInfo.phone);
							            phoneText.setTag(shuInfo.phone);
							            valueText.setText(shuInfo.details.replace("¶", " \n"));
							            phoneText.setText("연락처 : "+telNos[0]+"-"+telNos[1]+"-"+telNos[2]);
							            phoneText.setOnClickListener(new View.OnClickListener() {
							        	  public void onClick(View v) {
							            	  String num = (String)v.getTag();
							                   //날아가는 intent 설정
							                   Intent intentTell = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
							                   intentTell.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							                   startActivity(intentTell);

							          	}
											});
							            marker.showInfoWindow();
							        }
	    				   }
	    				   }
	    				   return true;
	    			}
	    		});
	    initMapAsync();
    }
	  
	
	public class MarkerInfoAdapter implements
	GoogleMap.InfoWindowAdapter {
	
		private Marker marker;
		private Context context;
		
		public MarkerInfoAdapter(Context context) {
		this.context = context;
		}
		
		@Override
		public View getInfoContents(Marker arg0) {
		marker = arg0;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View letterView = inflater.inflate(R.layout.layout_popup, null);
		
		ImageView ImageView = (ImageView) letterView.findViewById(R.id.shattleimg);
		
		String gddata = arg0.getTitle();
		
		int gdatas = 0;
		
		if( gddata != null && CommonUtil.isInteger(gddata))
		{
			 gdatas = Integer.parseInt(gddata);
				Bitmap bm  = BitmapFactory.decodeResource(getResources(), R.drawable.shattle_move);
				
			ImageView.setImageBitmap(rotateImage(bm, gdatas));
		}else
		{
			letterView.setVisibility(View.GONE);
	
		}
		return letterView;
		}
		
		public Bitmap rotateImage(Bitmap src, float degree) {
		  // Matrix 객체 생성
		  Matrix matrix = new Matrix();
		  // 회전 각도 셋팅
		  matrix.postRotate(degree);
		  // 이미지와 Matrix 를 셋팅해서 Bitmap 객체 생성
		  Bitmap resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		  return resultBitmap;
		  }
		@Override
		public View getInfoWindow(Marker arg0) {
		
		return null;
		}
	}
	
@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	

    
	public class ShuttleInfo
	{
		String name = "";
		String phone = "";
		String details = "";
		
		String title = "";
		String statusCode = "";
		
		public ShuttleInfo(String name,String phone,String title,String details,String statusCode){
			this.name = name;
			this.phone = phone;
			this.details = details;
			this.title = title;
			this.statusCode = statusCode;
		}
	}
	public boolean mMapIsTouched = false;
	boolean polylinePending = false;
	
    AppSettings    appSession                = AppSettings.getInstance();
	boolean cameraLocked = true;
	CameraUpdate cameraUpdate = null;
	 int searchRadiusMeters = 10000;
	 double[] viewBounds =new double[4];
	       
	public CallManerState           CallData                 = CallManerState.getInstance();

	// Downloads a directions response; the extracted points string is not used further
   	  private class RouteFetchTask extends AsyncTask<String, Integer, String> {
		  
		  private String readStream(InputStream stream) throws IOException {
			  BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			  StringBuilder builder = new StringBuilder();
			  for (String line = reader.readLine(); line != null; line = reader.readLine())
			  {
				  builder.append(line);
			  }
			  return builder.toString();
		  }

	      @Override
	      protected String doInBackground(String... url) {
	    	 
	    	  StringBuilder  stringBuilder = new StringBuilder();
					try {
						URL directionURL = new URL(url[0]);
						URLConnection direction = directionURL.openConnection();
						
						BufferedReader br = new BufferedReader(           	  	
								new InputStreamReader(direction.getInputStream()));
						String output ="";
						for (String line = br.readLine();line != null;line = br.readLine())
						{
							output= output.concat(line);
						}
						br.close();

						output.split("points:")[1].split(",")[0]
								.replace("\"", "").replace("\\\\", "\\");
					} catch (IOException e) {
						return "";
					}
		       return stringBuilder.toString();
	      }
	      protected void onProgressUpdate(Integer... progress) {
	        try
	        {
	        		progressDialog.setMessage("진행 중...");
	        		progressDialog.setCancelable(false);
	        		progressDialog.show();
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	      }

	      protected void onPostExecute(String  result) {
	    	  try {
	    		  progressDialog.setCancelable(true);
	    		  if( progressDialog.isShowing())
	    		  {
	    			  progressDialog.dismiss();
	    		  }

		    		JSONObject routeObject = new JSONObject(result);

	            if (routePolyline!=null) {
	                routePolyline.remove();
	            }
	            PolylineOptions polylineOptions = new PolylineOptions();
	            //simple red line
	            polylineOptions.color(Color.RED);
	            polylineOptions.width(3f);
	            polylineOptions.add(routeOrigin);
	            routePolyline=map.addPolyline(polylineOptions);
                routeInProgress = false;
	    	  } catch (Exception e) {
	    		  e.printStackTrace();
	    	  }
	    }
	}

	private void updateCameraBearing(float bearing) {
		
		 if (myPosition==null) return;
		   if (mMapIsTouched) return;

		   if( cameraLocked ) return;
        
		   CameraPosition.Builder builder =new CameraPosition.Builder();
		   builder.target(myPosition);
		   builder.bearing(bearing);
		   builder.zoom(map.getCameraPosition().zoom);
		   CameraPosition cameraPosition=builder.build();
		   map.moveCamera( CameraUpdateFactory.newCameraPosition(cameraPosition));
	}

	HashMap<String, ShuttleInfo> shuttleInfoByPhone   = new HashMap<String, ShuttleInfo>();
	boolean firstLocationFix = true;
	Marker    myLocationMarker   = null; 
    Marker    selectedMarker   = null; 
	ArrayList<Marker> shuttleMarkers = new ArrayList<Marker>();

	public Timer timerCompanyNumber=null;
	public TimerTask  taskCompanyNumber = null  ;
	boolean autoSearchOn = true;
	
	private String buildDirectionsUrl(String start,String end) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://maps.google.com/maps?");
		buffer.append("f=d&hl=en");
		buffer.append("&saddr="+start);
		buffer.append("&daddr="+end);
		buffer.append("&ie=UTF8&0&om=0&output=dragdir");
		return buffer.toString();
	}
	
	String safeGetItem(String[] items,int index){
		if( items.length > index) {
			return items[index];
		}else{
			return "";
		}
	}

	
}
