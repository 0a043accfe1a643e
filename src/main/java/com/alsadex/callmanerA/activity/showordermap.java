package com.alsadex.callmanerA.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alsadex.callmanerA.util.GeoPoint;
import com.alsadex.callmanerA.util.NaviCoordinator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class showordermap extends FragmentActivity implements LocationListener{

	GeoPoint fallbackPoint;
	Context context = null;
	boolean ready = false;
	protected Geocoder geocoder = null;
	public EditText searchname = null;
	protected AppSettings appState = AppSettings.getInstance();
	public CallManerState CallData = CallManerState.getInstance();
	public final int ADD_MARKER = 9993;
	public final int SPEECH_ARRLIST = 9995;

	public void addmarkerMapCenter(LatLng point) {
		if (centerMarker == null) {
			MarkerOptions options = new MarkerOptions();
			options.title("").snippet("");
			options.position(point);
			centerMarker = map.addMarker(options);
		}else{
			centerMarker.setPosition(point);
		}
		map.animateCamera(CameraUpdateFactory.newLatLng(point));
	}
	private GoogleMap map = null;

	public String calcDistance(double a_lat,double a_lng,double b_lat,double b_lng){

		double lat_rad1 = a_lat * (Math.PI/180);
		double lat_rad2 = b_lat * (Math.PI/180);

		double diff_lng = (a_lng - b_lng) * (Math.PI/180);

		double distance = Math.acos(Math.sin(lat_rad1)*Math.sin(lat_rad2) + Math.cos(lat_rad1)*Math.cos(lat_rad2)*Math.cos(diff_lng));

		distance = distance*6371000;

		float m = Math.round(Math.round(distance)/1000);
		if(m > 0){
			return m  + " km";
		}else{
			return Math.round(distance)  + " m";
		}

	}
	public void checkNavi(String Y,String X,String area,String Poigkey,String phonnum){// 네비 설치여부 및 버전 확인 후 실행
		PackageInfo pInfo = null;
		try{
			pInfo = getPackageManager().getPackageInfo("com.eksys.gis.shopnavimap", 0);
		}catch (PackageManager.NameNotFoundException e){
			CallManerState.Errorsend("1",e.toString(),null,false);
		}

		if(pInfo != null ){//설치됨
			if(appState.naviversion != null && appState.naviversion.equals("")){//필수업데이터 아님
				if(Y != null && !Y.equals("") && X != null && !X.equals("")){
					naviLauncher.startnavi(this, Y,X, area, Poigkey, phonnum,naviExtra,true);
				}
			} else {	//필수업데이트
				if( appState.naviversion.equals(pInfo.versionName) ){
					naviLauncher.startnavi(this, Y,X, area, Poigkey, phonnum,naviExtra,true);
				}else {//버전이맞지않다.
					Toast.makeText(this, "네비가 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
				}
			}
		}else{//미설치
			Toast.makeText(this, "네비가 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
		}

	}
	public void clearThread() {
		if (pollThread != null) {
			polling = false;
			pollThread.interrupt();
			pollThread = null;
		}
	}
	public void driversrch(){
		try{
			if ((polling == true)) {
				send(messageHandler, 7212,orderSeq+"\u0003",true);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getarea(double lat, double lng) {//지역명얻기
		try {
			if(geocoder == null){
				geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
			}

			List <Address> addr = geocoder.getFromLocation(lat, lng, 1);
			StringBuffer tvBuf = new StringBuffer();

			if (addr.size() > 0) {
				String[] addrs = addr.get(0).getAddressLine(0).split("\\ ");
				if (addrs.length > 1) {
					addrs[0] = "";
				}
				tvBuf.append(" ");
				for (String str : addrs) {
					if (!str.equals("")) {
						tvBuf.append(str + " ");
					}
				}
			}

			return tvBuf.toString();
		} catch (Exception e) {

			CallManerState.Errorsend("1",e.toString(),null,false);
		}
		return null;

	}


	public void initMapV2Gps() {
		com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(
			this);
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog dialog = new AlertDialog.Builder(showordermap.this)
				.setTitle("위치서비스 동의")
				.setNeutralButton("이동", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
						startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(final DialogInterface dialog) {
						dialog.dismiss();
					}
				}).show();
		} else {
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, (float) 1.0, this);
			} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, (float) 1.0, this);
			}

			initMap();
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			setContentView(R.layout.showmap);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			//맵추가
			MapsInitializer.initialize(getApplicationContext());
			SupportMapFragment fragment =
					(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap);
			fragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					map = googleMap;
					setupViews();
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater inflater = LayoutInflater.from(this);
		return super.onCreateDialog(id);
	}

	@Override
	public void onLocationChanged(Location pos) {

		double getlonglocation = pos.getLongitude();
		double getlatlocation = pos.getLatitude();

		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getlatlocation, getlonglocation), 16));
	}

	@Override
	public void onPause() {

		super.onPause();
		clearThread();
	}

	@Override
	protected void onDestroy() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			lm.removeUpdates(this);
		}
		super.onDestroy();
	}
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onResume() {
		super.onResume();
		if(pollThread == null){

			polling = true;
			locationPolling = true;
			driversrch();
			pollThread = new Thread(new Runnable() {

					@Override
					public void run() {
						while (polling && !Thread.currentThread().isInterrupted()) {
							// 10 more seconds
							SystemClock.sleep(10000);
							if(locationPolling && !Thread.currentThread().isInterrupted()){
								driversrch();
							}
						}
					}
				});
			pollThread.start();
		}

	}

	@Override
	public void onStatusChanged(String provider, int status, android.os.Bundle b) {
	}
	public boolean send(Handler callBackHandler,int msgid, String param,boolean isencode) {
		boolean ret = false;
		try {
			return CallData.getServicefn().send(msgid,param,true,isencode,callBackHandler);
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1",e.toString(),null,false);
		}
		return ret;
	}
	public void userCall(JSONObject jobj){
		try {
			String code = jobj.getString("rc");
			if(code.equals("00") || code.equals("OK")){
				JSONObject jtel = jobj.getJSONObject("rs");
				String phonnum = jtel.getString("tel");
				Intent callintent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phonnum));
				callintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(callintent);
			}else{
				Toast.makeText(context, jobj.getString("rm"),Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private Button callButton = null;
	private Button positionButton = null;
	private Button naviButton = null;
	private TextView phoneText = null;
	private TextView poiText = null;
	private TextView statusText = null;
	private String orderSeq = "";
	double lastLatitude = 0;
	double lastLongitude = 0;
	private Thread pollThread = null;
	private volatile boolean polling = false;
	private boolean locationPolling = false;
	NaviCoordinator naviLauncher = NaviCoordinator.getInstance();
	String naviExtra = "";
	GeoPoint userPoint = null;
	Handler messageHandler = null;
	public void userlocation(String stringData){//고객위치 응답처리 (0x03 구분)
		String stringdata[] = stringData.split("\\\u0003");
			int nCode = Integer.parseInt(stringdata[0]);
			if(nCode == 0){//위치요청중
				statusText.setText("고객 위치 요청중");
				positionButton.setVisibility(View.INVISIBLE);
				showLocations(0,0);
			}else if(nCode == 1){//위치수신중
				statusText.setText("고객  위치수신중");
				positionButton.setVisibility(View.INVISIBLE);
			}else if(nCode == 2){//고객정상위치전송
				statusText.setText("고객 위치정상수신");
				positionButton.setVisibility(View.INVISIBLE);
				poiText.setText(stringdata[2]);

					double latitude = Double.parseDouble(stringdata[3]);
					double longitude = Double.parseDouble(stringdata[4]);
					userPoint = new GeoPoint((int)(latitude * 1e6),(int)(longitude * 1e6));
					showLocations(latitude,longitude);


				}else if(nCode == 3){//고객위치전송실패
				statusText.setText("고객 위치수신실패");
				positionButton.setVisibility(View.VISIBLE);
			}else if(nCode == 4){//전송거부
				statusText.setText("고객 전송거부(위치 전송 사용안함)");
			}else if(nCode == 5){//전송거부
				statusText.setText("고객 전송거부");
			}else if(nCode == 6){//전송거부
				statusText.setText("고객 전송거부(위치 전송 사용안함)");
			}else if(nCode == 7){//전송거부
				statusText.setText("고객 전송거부");
			}else if(nCode == 8){//위치전송만료
				statusText.setText("위치전송만료");
				positionButton.setVisibility(View.VISIBLE);
				userPoint = new GeoPoint(0,0);
				showLocations(0,0);
				locationPolling = false;
			}
			else if(nCode == 9){//위치요청실패
				statusText.setText("고객 위치요청실패");
			}
	}
	private void setupViews() {
				phoneText = (TextView) findViewById(R.id.userphon);
				poiText = (TextView) findViewById(R.id.userpoi);
				positionButton = (Button) findViewById(R.id.userposition);
				naviButton = (Button) findViewById(R.id.shownavi);
				callButton = (Button) findViewById(R.id.usercall);
				statusText = (TextView) findViewById(R.id.userlocationstatus);
				context = this;
				//정보받는다.
				Intent intent = getIntent();
				phoneText.setText(intent.getStringExtra("phonenum"));
				orderSeq = intent.getStringExtra("order_seq");

				double userlatitudes = intent.getDoubleExtra("x",0);
				double userlongitudes = intent.getDoubleExtra("y",0);
				userPoint = new GeoPoint((int)(userlatitudes * 1e6),(int)(userlongitudes * 1e6));
				showLocations(userlatitudes,userlongitudes);
				poiText.setText(intent.getStringExtra("area"));

				callButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {//요청전화걸기
						requestCall(1,phoneText.getText().toString());
					}
				});

				positionButton.setVisibility(View.INVISIBLE);
				positionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {//위치요청
						if(!locationPolling){
							locationPolling = true;
							driversrch();
						}
					}
				});
				naviButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {//네비실행
						checkNavi(String.valueOf(userPoint.getLatitudeE6()), String.valueOf(userPoint.getLongitudeE6()),"","",(String)phoneText.getText());
					}
					});

			messageHandler  = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					int messageid = msg.what;
					switch (messageid) {
						case 7140:
							try{
								String telnumber = (String)msg.obj;
								Intent callintent = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:"+telnumber.replace("\u0003","")));
								callintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(callintent);
							}catch(Exception e){
								CallManerState.Errorsend("1",e.toString(),null,false);
							}
							break;
					case 7212:
						userlocation((String)msg.obj);
						break;
					case 9920:
						statusText.setText((String)msg.obj);
						break;
					default:
						break;
					}
				}
			};
			//초기실행
			map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
							@Override
							public void onMyLocationChange(Location location) {
								double lat = location.getLatitude();
								double lng = location.getLongitude();
								showGpsMarker(new LatLng(lat, lng),false);
							}
			});
			driversrch();
			initMapV2Gps();//지도

	}
	private void enableMyLocation() {
		this.map.setMyLocationEnabled(true);
		Location myLocation = this.map.getMyLocation();
	}
	private void initMap() {
				((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap))
					.getMapAsync(new OnMapReadyCallback() {
							@Override
							public void onMapReady(GoogleMap googleMap) {
								if (map == null) {
									map = googleMap;
								} else if (map != null) {
									enableMyLocation();
								}
							}
					});

	}
	Marker userMarker = null;
	Marker gpsMarker = null;
	Polyline routeLine = null;
	private Marker centerMarker = null;
	private void showLocations(double userlatitude,double userlongitude){
		double g_latitude = 0;
		double g_longitude = 0;
		if(appState.callmanerinstance.gpsType.equals("+G")){
			g_latitude = appState.callmanerinstance.getLatlocation();
			g_longitude = appState.callmanerinstance.getLnglocation();
		}else{
			//네트트웍
			g_latitude = Double.parseDouble(appState.callmanerinstance.getnetworkLat());
			g_longitude = Double.parseDouble(appState.callmanerinstance.getnetworkLng());
		}
		GeoPoint gpsPoint = new GeoPoint((int)(g_latitude * 1e6),(int)(g_longitude * 1e6));
		if(g_latitude > 0 && g_longitude > 0){//연결된경우
			LatLng gpsLatLng = new LatLng(g_latitude, g_longitude);
			GeoPoint userpoint;
			LatLng userLatLng;
			if(userlongitude <= 0 && userlatitude <= 0){
				userpoint = userPoint;
				userLatLng = new LatLng(((double)userpoint.getLatitudeE6()) /1e6, ((double)userpoint.getLongitudeE6())/1e6);
			}else{
				userpoint =  new GeoPoint((int)(userlatitude * 1e6),(int)(userlongitude * 1e6));
				userLatLng  = new LatLng(userlatitude, userlongitude);
			}
			addmarkerline(gpsPoint,userpoint,false);
			showUserMarker(userpoint,false);//유저핀표시//라인포함
			showGpsMarker(new LatLng(g_latitude, g_longitude),false);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			      builder.include(gpsLatLng);
			      builder.include(userLatLng);

			      LatLngBounds bounds = builder.build();
				try{
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,0);
		    	        map.animateCamera(cameraUpdate);
				}catch(Exception e){
				e.printStackTrace();
				}
		}else{//연결안된경우
			GeoPoint userpoint;
			if(userlongitude <= 0 && userlatitude <= 0){
				userpoint = userPoint;
			}else{
				userpoint = new GeoPoint((int)(userlatitude * 1e6),(int)(userlongitude * 1e6));
			}
			showUserMarker(userpoint,true);//유저핀표시//라인제외
		}
	}
	private void showUserMarker(GeoPoint point,boolean onlyUser){//유저핀표시
					MarkerOptions options;
					LatLng latLng = null;
					if(userMarker == null){
					BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.userpin);
					options = new MarkerOptions();
					options.title("").snippet("");
					options.icon(icon);
					latLng = new LatLng(((double)point.getLatitudeE6()) /1e6, ((double)point.getLongitudeE6())/1e6);
					options.position(latLng);
					userMarker = map.addMarker(options);
					}else{
						latLng = new LatLng(((double)point.getLatitudeE6()) /1e6, ((double)point.getLongitudeE6())/1e6);
					}
					userMarker.setPosition(latLng);

					double g_latitude = 0;
					double g_longitude = 0;
					if(appState.callmanerinstance.gpsType.equals("+G")){
						g_latitude = appState.callmanerinstance.getLatlocation();
						g_longitude = appState.callmanerinstance.getLnglocation();
					}else{
						//네트트웍
						g_latitude = Double.parseDouble(appState.callmanerinstance.getnetworkLat());
						g_longitude = Double.parseDouble(appState.callmanerinstance.getnetworkLng());
					}
					if(!(g_latitude > 0 && g_longitude > 0)){
						map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
					}else{
						LatLng gpsLatLng = new LatLng(g_latitude, g_longitude);
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						      builder.include(latLng);
						      builder.include(gpsLatLng);

						      LatLngBounds bounds = builder.build();
							try{
						      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 10);
					    	        map.animateCamera(cameraUpdate);
							}catch(Exception e){
							e.printStackTrace();
							}
					}
	}
	private void showGpsMarker(LatLng point,boolean onlyGps){//내위치핀표시//라인포함
					BitmapDescriptor icon = null;
					if(appState.callmanerinstance.gpsType.equals("+G")){
						icon = BitmapDescriptorFactory.fromResource(R.drawable.mypnt);
					}else{//네트워트
						icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_no);
					}

					if(gpsMarker == null){
					MarkerOptions options = new MarkerOptions();
					options.title("").snippet("");
					options.position(point);
					gpsMarker = map.addMarker(options);
					}
					gpsMarker.setIcon(icon);
					gpsMarker.setPosition(point);
					if(userPoint.getLatitudeE6() <= 0 || userPoint.getLongitudeE6() <= 0){
						map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
					}else{

						LatLng userLatLng = new LatLng(((double)userPoint.getLatitudeE6()) /1e6, ((double)userPoint.getLongitudeE6())/1e6);
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						      builder.include(point);
						      builder.include(userLatLng);

						      LatLngBounds bounds = builder.build();
							try{
	CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 150);
					    	        map.animateCamera(cameraUpdate);
							}catch(Exception e){
							e.printStackTrace();
							}
						if(routeLine == null){
							PolylineOptions lo = new PolylineOptions();
							lo.color(Color.RED);
							lo.width(3);
							lo.add(point);
							lo.add(userLatLng);
							routeLine = map.addPolyline(lo);
						}else{
								ArrayList<LatLng> oArrayLine = new ArrayList<LatLng>();
								oArrayLine.add(point);
								oArrayLine.add(userLatLng);
								routeLine.setPoints(oArrayLine);
						}
						String distance = calcDistance(point.latitude,point.longitude,userLatLng.latitude,userLatLng.longitude);
						gpsMarker.setTitle("고객과의 거리"+distance);
						gpsMarker.showInfoWindow();
					}
	}

		protected void requestCall(int nType,String tel) {
			try {
				send(messageHandler, 7140, orderSeq+"\u0003"+nType+"\u0003"+tel+"\u0003",true);
			}catch(Exception e){
				CallManerState.Errorsend("1",e.toString(),null,false);
			}
		}
        public void addmarkerline(GeoPoint gpsPoint,GeoPoint userPoint,boolean addmarker) {
        }
}
