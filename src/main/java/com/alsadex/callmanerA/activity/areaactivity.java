package com.alsadex.callmanerA.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.data.order.TokenListParser;
import com.alsadex.callmanerA.util.GeoPoint;
import com.alsadex.callmanerA.util.control.SpinnerField;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class areaactivity extends FragmentActivity implements LocationListener {
	public final int SHOW_ARRLIST = 9991;
	public final int LODING = 9992;
	public final int ADD_MARKER = 9993;
	public final int CHANGE_COLOR = 9994;
	public final int SPEECH_ARRLIST = 9995;
	public final int SET_MAPPOS = 9996;

	public final int ADD_WORKER = 7070;
	public boolean mapmoveflag = false;
	public boolean firstshow = false;
	public int clickX = 0;
	public int clickY = 0;
	public Context context;
	Button gpsButton = null;
	Button setAreaButton = null;
	Button insertButton = null;
	Button searchButton = null;
	Button speechButton = null;
	View gpsView = null, setAreaView = null;
	TextView areaText = null;
	SpinnerField sidoSpinner = null, gugunSpinner = null, dongSpinner = null;
	SpinnerField riSpinner = null;
	SpinnerField extraSpinner = null;
	private ProgressDialog progressDialog;
	private GoogleMap map;
	String selectedGugun = "";
	String selectedDong = "";
	String selectedRi = "";
	String selectedExtra = "";
	String selectedSido = "";

	String[] selectedPos;
	String sidoKey = "";
	String gugunKey = "";
	String dongKey = "";
	String riKey = "";
	AppSettings appState = AppSettings.getInstance();
	public OrderTokenParser manertoken = OrderTokenParser.getInstance();
	public CallManerState CallData = CallManerState.getInstance();

	protected GeoPoint clickedPoint = null;
	protected GeoPoint currentPoint = null;

	public ListView guarealist = null;
	private ViewGroup listContainer;
	public int childviewcnt = 0;
	protected Geocoder geocoder = null;
	protected Handler uiHandler;
	public EditText searchname = null;

	List<AddressInfo> searchResults = new ArrayList<AddressInfo>();

	List<Marker> workerMarkers = new ArrayList<Marker>();

	GpsLocationListener gpsListener;

	double latitude = 0, longitude = 0;
	private Location lastLocation = null;
	int gpsUpdateCount = 0;

	public Thread gpswait = null;
	public boolean threadflag = true;
	public String oldareatext = "";
	Button workerCountButton = null;
	Button searchWorkerButton = null;
	public TextView guareatext = null;

	float rangeKm = 0;

	ArrayList<String> speechResults = null;
	LocationManager locationManager;

	SpinnerField currentSpinner;
	RadioGroup radioGroup;
	int searchRadius = 1000;
	String workerParam = "", areaParam = "";
	double viewBounds[] = new double[4];
	View subdistView = null;
	private Circle radiusCircle = null;
	private Marker centerMarker = null;
	private Marker currentMarker = null;
	LatLng centerPos = null;
	boolean searchEnabled = true;

	// fills the 1 MB key buffer by repeating the given text
	public static void init(String p) {
		if (keyBytes == null) {
			keyBytes = new byte[1024 * 1024];
			byte[] bytes = p.getBytes();
			for (int i = 0; i < keyBytes.length; i++)
				keyBytes[i] = bytes[i % bytes.length];
		}
	}

	// decodes data in place with the key buffer built by init
	public static void xor(byte data[]) {
		for (int i = 0, limit = data.length; i < limit; i++)
			data[i] ^= keyBytes[i];
	}
	public void addchildgu(String areatxt) {
		if (childviewcnt < 5) {
			if (!areatxt.equals("") && areatxt != null) {

				listContainer.addView(childView1(context, areatxt));
				childviewcnt++;
			}
		}
	}
	public void addchildgu1(String areatxt) {
		if (childviewcnt < 5) {

			String curtxt = (String) guareatext.getText();

			boolean addflag = true;
			
			for (int i = 0; i < appState.areatext.size(); i++) {
				if(appState.areatext.get(i).equals(areatxt)){
					addflag=false;
					break;
				}
			}
			
			if (!areatxt.equals("") && areatxt != null && addflag) {
				appState.areatext.add(areatxt);
				listContainer.addView(childView1(context, areatxt));
				childviewcnt++;
			}
		}
	}

	class GpsLocationListener implements LocationListener {
		public void onLocationchangecheck(Location location) {

		}

		@Override
		public void onLocationChanged(Location location) {
			try {
				
				if (lastLocation == null || gpsUpdateCount <= 10) {
					if (lastLocation == null) {
						lastLocation = location;
						latitude = location.getLatitude();
						longitude = location.getLongitude();

						Message msg = Message.obtain();
						msg.what = (int) ADD_MARKER;
						msg.obj = location.getProvider();
						uiHandler.sendMessage(msg);

					}
				} else {
					float changedistance = location.distanceTo(lastLocation);
					float nowspd = location.getSpeed() * 3.6f;
					int distancemet = 50;
					if (nowspd >= 0 && nowspd < 10)
						distancemet = 50;
					else if (nowspd >= 10 && nowspd < 50)
						distancemet = 300;
					else if (nowspd > 50)
						distancemet = 800;
					if (changedistance > distancemet && nowspd > 0) {
						lastLocation = location;
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						Message msg = Message.obtain();
						msg.what = (int) ADD_MARKER;
						msg.obj = location.getProvider();
						uiHandler.sendMessage(msg);
						gpsUpdateCount = 0;
					}
				}
				gpsUpdateCount++;
			} catch (Exception ex) {

				CallManerState.Errorsend("1", ex.toString(), null, false);

			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	public View childView1(Context context, String areatxt) {
		LinearLayout layout = null;
		LayoutInflater inflater = null;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.action_item_areagu, null);

		TextView tv = (TextView) layout.findViewById(R.id.title);
		tv.setText(areatxt);
		tv.setTextColor(Color.BLUE);

		Button cancel = (Button) layout.findViewById(R.id.cancel);
		cancel.setTag(layout);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String areatxt = "";
				View parent = (View) v.getTag();

				if (parent != null) {
					TextView tv = null;
					try {
						tv = (TextView) parent.findViewById(R.id.title);
						areatxt = (String) tv.getText();
					} catch (Exception ex) {
						CallManerState.Errorsend("1", ex.toString(), null, false);
					}
				}
				for (int i = 0; i < appState.areatext.size(); i++) {
					if (appState.areatext.get(i).equals(areatxt)) {
						appState.areatext.remove(i);
						break;
					}
				}
				listContainer.removeView((View) v.getTag());
				childviewcnt--;
			}
		});
		return layout;
	}

	public View childViewbtn(Context context) {
		LinearLayout layout = null;
		LayoutInflater inflater = null;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.action_item_areagubtn, null);

		guareatext = (TextView) layout.findViewById(R.id.title);
		guareatext.setTextColor(Color.BLACK);

		Button cancel = (Button) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String areatext = (String) guareatext.getText();
				addchildgu1(areatext);

			}
		});
		return layout;
	}

	public boolean checkGPSPermission(){
		return (!(ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED) && !(ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED));
	}
	public void initMapV2Gps() {
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		LocationManager locationMgr = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		new Criteria();
		if (locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			if(checkGPSPermission()) {
				if (locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
				} else if (locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					locationMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
				}
			}
			requestMapReady();
		} else {
			new AlertDialog.Builder(this).setTitle("위치서비스 동의").setNeutralButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			}).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.areaactivity);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			context = this;

			MapsInitializer.initialize(getApplicationContext());
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap);
			mapFragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap map) {
					// Handle the map once loaded
					areaactivity.this.map = map;
					setupMapAndViews();
				}
			});

			trace("areaactivity");
		} catch (Exception e) {

			CallManerState.Errorsend("1", e.toString(), null, false);
			trace("Error" + e);
		}
		apiClient=  new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.build();
	}

	private GoogleApiClient apiClient;
	@Override
	public void onStart() {
		super.onStart();
		apiClient.connect();
	}
	@Override
	public void onStop() {
		super.onStop();
		apiClient.disconnect();
	}
	private void enableMyLocation() {
		if(checkGPSPermission()) {
			map.setMyLocationEnabled(true);
		}
		map.getMyLocation();
	}

	private void requestMapReady() {
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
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

	private void setupMapAndViews() {

		try {
			gpsView = findViewById(R.id.gpsmap);
			setAreaView = findViewById(R.id.setareaspinner);
			listContainer = (ViewGroup) findViewById(R.id.tracks);
			areaText = (TextView) findViewById(R.id.area);
			areaText.setSelected(true);
			gpsView.setVisibility(View.VISIBLE);
			setAreaView.setVisibility(View.INVISIBLE);
			gpsButton = (Button) findViewById(R.id.areagps);
			insertButton = (Button) findViewById(R.id.areainsert);
			setAreaButton = (Button) findViewById(R.id.areaset);
			Intent pintent = getIntent();
			workerParam = pintent.getStringExtra("worker");
			areaParam = pintent.getStringExtra("area");

			if (appState.isGpsButtonOn) {
				gpsButton.setSelected(false);
				setAreaButton.setSelected(false);
				gpsButton.setSelected(true);
			}
			searchname = (EditText) findViewById(R.id.searchname);
			searchButton = (Button) findViewById(R.id.search_button);
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mapSrch();
				}
			});
			speechButton = (Button) findViewById(R.id.speech_button);
			speechButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
						intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
						intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
						startActivityForResult(intent, 17);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), "음성검색이 지원되지 않는 디바이스 입니다.", Toast.LENGTH_SHORT).show();
					}
				}
			});

			insertButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (gpsView.getVisibility() == View.VISIBLE) {
						if (gpsButton.isSelected()) {
							appState.isGpsButtonOn = true;
							finish();
						} else {
							if (selectedPos != null) {
								if (appState == null)
									appState = AppSettings.getInstance();
								appState.callmanerinstance.setGPSMap(selectedPos[0], selectedPos[1]);
								if (clickedPoint != null)
									appState.callmanerinstance.setGPSlocation(clickedPoint.getLatitudeE6() / 1E6, clickedPoint.getLongitudeE6() / 1E6);

								trace( " AREA_TOGPS_CHILD : " + selectedPos[0] + " " + selectedPos[1] + ", " + getSelectAddr());
								new Thread(new Runnable() {
									@Override
									public void run() {
										Looper.prepare();
										try {
											CallData.getServicefn().send(7422, "" + selectedPos[0] + "\u0003" + selectedPos[1] + "\u0003" + getSelectAddr() + "\u0003", true, false, uiHandler);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}).start();

								finish();
							} else
								finish();
						}
					}
					if (setAreaView.getVisibility() == View.VISIBLE) {
						savearea();

						appState.isGpsButtonOn = false;
						finish();

					}

				}
			});

			gpsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					gpsView.setVisibility(View.VISIBLE);
					setAreaView.setVisibility(View.INVISIBLE);

					setAreaButton.setSelected(false);
					workerCountButton.setSelected(false);
					if (gpsButton.isSelected()) {
						gpsButton.setSelected(false);
						gpsclear();
						areaText.setText(oldareatext);
						if (gpswait != null) {
							threadflag = false;
							gpswait.interrupt();
							gpswait = null;
							areaText.setTextColor(Color.BLACK);
						}

					} else {
						gpsButton.setSelected(true);
						initMapV2Gps();
						LocationManager lm = null;
						if (locationManager == null) {
							gpsListener = new GpsLocationListener();
							locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
							lm = locationManager;
						}
						if(checkGPSPermission()) {
							if (lm!= null&&lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
							}
						}
						if (gpswait != null) {
							threadflag = false;
							gpswait.interrupt();
							gpswait = null;
						}
						oldareatext = (String) areaText.getText();
						areaText.setText("");
						threadflag = true;
						gpswait = new Thread(new Runnable() {
							@Override
							public void run() {
								while (threadflag) {
									SystemClock.sleep(1000);
									Message msg = Message.obtain();
									msg.what = (int) CHANGE_COLOR;
									msg.obj = "WHITE";
									uiHandler.sendMessage(msg);
									SystemClock.sleep(1000);
									msg = Message.obtain();
									msg.what = (int) CHANGE_COLOR;
									msg.obj = "RED";
									uiHandler.sendMessage(msg);
								}
							}
						});
						gpswait.start();
					}

				}
			});
			setAreaButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					gpsView.setVisibility(View.INVISIBLE);
					setAreaView.setVisibility(View.VISIBLE);
					gpsButton.setSelected(false);
					setAreaButton.setSelected(true);
					workerCountButton.setSelected(false);
					gpsclear();
					areaText.setText(oldareatext);
					if (gpswait != null) {
						threadflag = false;
						gpswait.interrupt();
						gpswait = null;
						areaText.setTextColor(Color.BLACK);
					}
				}
			});

			map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					return false;
				}
			});
			map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
				@Override
				public void onMyLocationChange(Location location) {
				}
			});

			map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
				@Override
				public boolean onMyLocationButtonClick() {
					Location myLocation = map.getMyLocation();
					if (myLocation != null) {
						currentPoint = new GeoPoint((int) (myLocation.getLatitude() * 1E6), (int) (myLocation.getLongitude() * 1E6));
						AddressInfo geocodeInfo = reverseGeocode();
						setSelectAddr(geocodeInfo);
					}

					return false;
				}
			});
			map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition position) {
					if (firstshow) {
						map.animateCamera(CameraUpdateFactory.newLatLng(position.target));
					}
					firstshow = true;

				}
			});
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				@Override
				public void onInfoWindowClick(Marker marker) {
					marker.isInfoWindowShown();
				}
			});
			map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {

					if(subdistView.getVisibility()==View.VISIBLE){
						seartchWorker();
					}
					workerCountButton.setSelected(true);

					if (gpsButton.isSelected()) {
						gpsButton.setSelected(false);

						if(checkGPSPermission())
						map.setMyLocationEnabled(false);

						areaText.setText(oldareatext);

						if (gpswait != null) {
							threadflag = false;
							gpswait.interrupt();
							gpswait = null;
							areaText.setTextColor(Color.BLACK);
						}
					}

					clickedPoint = new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
					currentPoint = new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
					addmarkerMapCenter(latLng,false);

					selectedPos = new String[2];
					selectedPos[0] = toDmsString(clickedPoint.getLatitudeE6() / 1E6);
					selectedPos[1] = toDmsString(clickedPoint.getLongitudeE6() / 1E6);

					double lat = latLng.latitude;
					double lng = latLng.longitude;


					Message msg = Message.obtain();
					msg.what = (int) 10199;
					msg.obj = searchResults;
					uiHandler.sendMessage(msg);

				}

			});
			try {
				latitude = appState.callmanerinstance.getLatlocation();
				longitude = appState.callmanerinstance.getLnglocation();
				if (latitude > 0 && longitude > 0) {
					LatLng MELBOURNE = new LatLng(latitude, longitude);
			 		map.moveCamera(CameraUpdateFactory.newLatLngZoom(MELBOURNE, 16.0f));

					currentMarker = map.addMarker(new MarkerOptions().position(MELBOURNE));

				} else {
					LatLng MELBOURNE = new LatLng(37.501680, 127.035765);
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(MELBOURNE, 10.0f));
				}
				subdistView = findViewById(R.id.subdist);
				workerCountButton = (Button)subdistView.findViewById(R.id.title);
				workerCountButton.setText("");
				searchWorkerButton = (Button)subdistView.findViewById(R.id.searchworker);

				radioGroup = (RadioGroup)subdistView.findViewById(R.id.radiogroup);
				radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if(checkedId==R.id.toggle){
							searchRadius = 1000;
						}
						else if(checkedId==R.id.toggle1){
							searchRadius = 2000;
						}
						else if(checkedId==R.id.toggle2){
							searchRadius = 3000;
						}
						addmarkerMapCenter(map.getCameraPosition().target,true);
					}
				});

				if(workerParam==null||workerParam.equals("0")||workerParam.equals("")){
					subdistView.setVisibility(View.GONE);
				}

				searchWorkerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(searchEnabled) {
							searchEnabled = false;
							sendThreadSeartchWorker();

						}
					}
				});
			} catch (Exception e) {

				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}

			uiHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					searchEnabled = true;
					try {

						switch (msg.what) {
							case 1019:
								if (msg.obj instanceof AddressInfo) {
									areaText.setText(((AddressInfo) msg.obj).title);
								}
								break;
							case 9991:
								showDialog(SHOW_ARRLIST);
								break;
							case 9992:
								waitdlg("");

								break;

							case 9994:
								if (threadflag) {
									if ((msg.obj.equals("RED"))) {
										areaText.setTextColor(Color.RED);
									} else if (msg.obj.equals("WHITE")) {
										areaText.setTextColor(Color.WHITE);
									}
								}
								break;
							case (int) 9993:
								if (latitude != 0 && longitude != 0) {
									clickedPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));

									selectedPos = new String[2];
									selectedPos[0] = toDmsString(clickedPoint.getLatitudeE6() / 1E6);
									selectedPos[1] = toDmsString(clickedPoint.getLongitudeE6() / 1E6);
									currentPoint = clickedPoint;
									AddressInfo geocodeInfo = reverseGeocode();
									setSelectAddr(geocodeInfo);
									if ((msg.obj.equals("network"))) {
										addmarker(clickedPoint);
										gpsclear();
										if (gpsButton.isSelected()) {
											gpswaitthreadc();
										}
									} else if ((msg.obj.equals("gps"))) {
										addmarker(clickedPoint);
										if (gpswait != null) {
											threadflag = false;
											gpswait.interrupt();
											gpswait = null;
											areaText.setTextColor(Color.BLACK);
										}
									} else {
										addmarker(clickedPoint);
									}
								}

								break;
							case (int) 9014:
								String str = searchname.getText().toString();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(searchname.getWindowToken(), 0);
								centerPos = (LatLng)map.getCameraPosition().target;
								searchAddress(str);
								showDialog(9991);
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								break;
							case 7410:
								String gus = (String) msg.obj;
								if (gus == null)
									break;
								if (gus.equals(""))
									break;
								try {
									List<ListItem> datas = TokenListParser.makeToken(gus, "");
									currentSpinner.setSpcinnerarea(datas, "", gus);
								} catch (Exception ex) {

								}
								break;
							case 10199:

								AddressInfo geocodeInfo = reverseGeocode();
								if (geocodeInfo != null) {
									setSelectAddr(geocodeInfo);
								}
								else{
									geocodeInfo = reverseGeocode();
									setSelectAddr(geocodeInfo);
								}

								break;
							case 9910:
								String result = (String) msg.obj;
								break;
							case SET_MAPPOS:
								workerCountButton.setSelected(true);
								if (gpsButton.isSelected()) {
									gpsButton.setSelected(false);
									gpsclear();
									areaText.setText(oldareatext);
									if (gpswait != null) {
										threadflag = false;
										gpswait.interrupt();
										gpswait = null;
										areaText.setTextColor(Color.BLACK);
									}

								}
								addmarker(clickedPoint);
								selectedPos = new String[2];
								selectedPos[0] = toDmsString(clickedPoint.getLatitudeE6() / 1E6);
								selectedPos[1] = toDmsString(clickedPoint.getLongitudeE6() / 1E6);
								currentPoint = clickedPoint;
								setSelectAddr(reverseGeocode());
								break;
							case 93332:

								String addr = (String) msg.obj;
								break;
							case 7070:
								if (msg.obj instanceof String) {
									String worker  = (String) msg.obj;
									showWorker(worker);
								}
								break;
						}
					} catch (Exception ex) {

						CallManerState.Errorsend("1", ex.toString(), null, false);

					}
				}
			};
			sidoSpinner = null;
			gugunSpinner = null;
			dongSpinner = null;
			riSpinner = null;
			extraSpinner = null;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rangeKm = getRangkm();

			initareaspinner(inflater);

			progressDialog = new ProgressDialog(context);

			if (latitude != 0 && longitude != 0) {
				LatLng ll = new LatLng((int) (latitude * 1E6), (int) (longitude * 1E6));
				Message msg = Message.obtain();
				msg.what = (int) ADD_MARKER;
				msg.obj = "";
				uiHandler.sendMessage(msg);
			} else {
				gpsListener = new GpsLocationListener();

				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, gpsListener);
					lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (lastLocation != null) {
						latitude = lastLocation.getLatitude();
						longitude = lastLocation.getLongitude();
						Message msg = Message.obtain();
						msg.what = (int) ADD_MARKER;
						msg.obj = "";
						uiHandler.sendMessage(msg);
					}
				} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
				}
			}
			if (geocoder == null)
				geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
			if (areaParam.equals("")) {
				setAreaView.setVisibility(View.GONE);
				insertButton.setVisibility(View.GONE);
				setAreaButton.setVisibility(View.GONE);
			} else {

				if (rangeKm <= 0) {
					gpsView.setVisibility(View.INVISIBLE);
					setAreaView.setVisibility(View.VISIBLE);
					gpsButton.setSelected(false);
					setAreaButton.setSelected(true);
				}
			}
			addmarkerMapCenter(map.getCameraPosition().target,false);
		} catch (Exception e) {

			CallManerState.Errorsend("1", e.toString(), null, false);

		}
	}
	public void seartchWorker(){
		try {

			// bounds of the view
			LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
			metersToEquatorPixels(map, map.getCameraPosition().target, searchRadius);
			CameraPosition pos = map.getCameraPosition();
			LatLng target = pos.target;
			Location loc = new Location("");
			loc.setLatitude(target.latitude);
			loc.setLongitude(target.longitude);
			Location loc1 = new Location("");
			loc1.setLatitude(target.latitude);
			loc1.setLongitude(target.longitude + 0.5);

			double mtoki = loc.distanceTo(loc1);
			double tksy = searchRadius * (0.5 / mtoki);

			LatLng[] viewp = new LatLng[]{
					new LatLng(target.latitude - tksy, target.longitude - tksy),
					new LatLng(target.latitude + tksy, target.longitude + tksy)};

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(viewp[0]);
			builder.include(viewp[1]);


			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
					builder.build(), 0);
			map.animateCamera(cu);


			viewBounds[0] = viewp[0].latitude;
			viewBounds[1] = viewp[0].longitude;
			viewBounds[2] = viewp[1].latitude;
			viewBounds[3] = viewp[1].longitude;

			String[] pos1=new String[4];
			pos1[0]=toDmsString(viewp[0].latitude);
			pos1[1]=toDmsString(viewp[0].longitude);
			pos1[2]=toDmsString(viewp[1].latitude);
			pos1[3]=toDmsString(viewp[1].longitude);

			CallData.getServicefn().send(ADD_WORKER,""+pos1[0]+""+pos1[1]+""+pos1[2]+""+pos1[3]+"", true, true, uiHandler);

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	String workerBounds[] = new String[4];

	public void sendThreadSeartchWorker() {

		// bounds of the view
		LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
		metersToEquatorPixels(map, map.getCameraPosition().target, searchRadius);
		CameraPosition pos = map.getCameraPosition();
		LatLng target = pos.target;
		Location loc = new Location("");
		loc.setLatitude(target.latitude);
		loc.setLongitude(target.longitude);
		Location loc1 = new Location("");
		loc1.setLatitude(target.latitude);
		loc1.setLongitude(target.longitude + 0.5);

		double mtoki = loc.distanceTo(loc1);
		double tksy = searchRadius * (0.5 / mtoki);

		LatLng[] viewp = new LatLng[]{
				new LatLng(target.latitude - tksy, target.longitude - tksy),
				new LatLng(target.latitude + tksy, target.longitude + tksy)};

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(viewp[0]);
		builder.include(viewp[1]);


		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
				builder.build(), 0);
		map.animateCamera(cu);


		viewBounds[0] = viewp[0].latitude;
		viewBounds[1] = viewp[0].longitude;
		viewBounds[2] = viewp[1].latitude;
		viewBounds[3] = viewp[1].longitude;

		workerBounds[0]=toDmsString(viewp[0].latitude);
		workerBounds[1]=toDmsString(viewp[0].longitude);
		workerBounds[2]=toDmsString(viewp[1].latitude);
		workerBounds[3]=toDmsString(viewp[1].longitude);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {

					CallData.getServicefn().send(ADD_WORKER,""+workerBounds[0]+"\u0003"+workerBounds[1]+"\u0003"+workerBounds[2]+"\u0003"+workerBounds[3]+"\u0003", true, true, uiHandler);
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();

	}

	public void showWorker(String workers) {
		try{

		String[] wasarr=workers.split("\u0003");
		resetmaker();

		if(workers==null||wasarr[0].equals("0")){
			workerCountButton.setText(" 맵 지역 설정  인근기사 없음");
			return;
		}

		if(wasarr.length>1){
			int cnt =0;
			for(String was : wasarr) {
				String [] wasinfo = was.split("\\,");
				if(wasinfo.length>1) {
					try {
						float tp1 = Float.parseFloat(wasinfo[0]);
						float tp2 = Float.parseFloat(wasinfo[1]);

						if (viewBounds[0]<=tp1&&viewBounds[2]>=tp1&&viewBounds[1]<=tp2&&viewBounds[3]>=tp2){
							cnt++;
							MarkerOptions opt = new MarkerOptions();
							String addr = "";
							opt.title(addr).snippet("");
							opt.position(new LatLng((double) tp1, (double) tp2));
							opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.worker));
							Marker mm = map.addMarker(opt);
							workerMarkers.add(mm);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			workerCountButton.setText(" 맵 지역 설정  인근기사 "+cnt+"");
		}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public int metersToEquatorPixels(GoogleMap googleMap, LatLng pos, float meters) {

		Location loc = new Location("");
		loc.setLatitude(pos.latitude);
		loc.setLongitude(pos.longitude);
		Location loc1 = new Location("");
		loc1.setLatitude(pos.latitude);
		loc1.setLongitude(pos.longitude + 0.5);

		double tky = loc.distanceTo(loc1);
		double kmsy = meters * (0.5 / tky);
		Projection p = googleMap.getProjection();
		Point latlng = p.toScreenLocation(pos);
		LatLng viewp = new LatLng(
				pos.latitude,
				pos.longitude + kmsy);

		Point sv = p.toScreenLocation(viewp);
		return Math.abs(sv.x - latlng.x);

	}

	public void addmarkerMapCenter(LatLng pos, boolean worker) {
		if(centerMarker==null) {
			MarkerOptions opt = new MarkerOptions();
			String addr = "";
			opt.title(addr).snippet("");
			opt.position(pos);
			centerMarker = map.addMarker(opt);
		}
		else{
			centerMarker.setPosition(pos);
		}
		if(radiusCircle==null) {
			CircleOptions co = new CircleOptions();
			co.center(pos);
			co.strokeColor(0xffffa420);
			co.strokeWidth(2);
			co.fillColor(0x11ffa420);
			co.radius(searchRadius);
			radiusCircle = map.addCircle(co);
		}
		else{
			radiusCircle.setCenter(pos);
			radiusCircle.setRadius(searchRadius);
		}

		if(worker){
			seartchWorker();
		}
		else{
		map.animateCamera(CameraUpdateFactory.newLatLng(pos));
		}
	}

	public void addmarker(GeoPoint pos) {
	}
	public void resetmaker(){
		if(workerMarkers.size()>0){
			for(Marker mm:workerMarkers){
				mm.remove();
			}
			workerMarkers.clear();
		}
	}
	public float getRangkm() {
		SharedPreferences preferences = getSharedPreferences("rangkm" + appState.appgubun, Context.MODE_PRIVATE);
		String rangestr = preferences.getString("rangkm", "1.5");
		float tprange = Float.parseFloat(rangestr);
		return tprange;
	}

	public String getStringobj(JSONObject obj) {
		String rtn = "";
		try {
			rtn = obj.getString("");
			rtn = rtn.replace("", "");
			rtn = rtn.replace("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rtn;
	}

	public String getArea(String gibon) {
		String basic = "";
		if ("서울경기인천충남강원전".contains(gibon)) {
			basic = "서울경기인천충남강원전";
		} else if ("대전충남충북".contains(gibon)) {
			basic = "대전충남충북";
		} else if ("".contains(gibon)) {
			basic = "";
		} else if ("".contains(gibon)) {
			basic = "";
		} else if ("".contains(gibon)) {
			basic = "";
		} else if ("".contains(gibon)) {
			basic = "";
		} else if ("".contains(gibon)) {
			basic = "";
		}
		return basic;
	}

	public void loadareagu() {
		try {
			for (int i = 0; i < appState.areatext.size(); i++)
				addchildgu(appState.areatext.get(i));

		} catch (Exception ex) {

			CallManerState.Errorsend("1", ex.toString(), null, false);

		}
	}

	public void loadarea() {
		if (rangeKm > 0) {
			try {
				FileInputStream fis = context.openFileInput("test.txt");
				byte[] buffer = new byte[fis.available()];
				while (fis.read(buffer) > 0) {;
				}
				fis.close();

				String str = new String(buffer);
				String lines[] = str.split("\\\n");
				selectedSido = lines[0];
				sidoKey = lines[1];
				gugunKey = lines[2];
				dongKey = lines[3];
				riKey = lines[4];

				selectedGugun = lines[5];
				selectedDong = lines[6];
				selectedRi = lines[7];
				selectedExtra = lines[8];

			} catch (java.io.FileNotFoundException e) {


			} catch (Exception ex) {

				CallManerState.Errorsend("1", ex.toString(), null, false);

			}
		}
	}

	public void initareaspinner(LayoutInflater inflater) {
		loadarea();

		List<ListItem> sidodata = new ArrayList<ListItem>();
		ListItem item;

		String sidojang[] = CallManerState.getInstance().getsidodata().split("");
		String sidoall = "";
		if (sidojang.length > 0) {
			for (String aa : sidojang)
				sidoall += aa;
		}
		item = new ListItem(sidoall);
		sidodata.add(item);

		item = new ListItem("서울경기인천충남강원");
		sidodata.add(item);
		item = new ListItem("대전충남충북");
		sidodata.add(item);

		sidodata.add(new ListItem(""));
		sidodata.add(new ListItem(""));
		sidodata.add(new ListItem(""));
		sidodata.add(new ListItem(""));
		sidodata.add(new ListItem(""));
		rangeKm = getRangkm();
		if (rangeKm > 0) {
			extraSpinner = new SpinnerField(context, inflater, "") {
				@Override
				public void changeitem(AdapterView<?> parent,
									   View view, int position, long id) {
					if (!selectvalue.equals("")) {

						areaText.setText(gugunSpinner.selectvalue + "/" + dongSpinner.selectvalue + "/" + riSpinner.selectvalue + "/" + extraSpinner.selectvalue);

					}
				}
			};
		}
		riSpinner = new SpinnerField(context, inflater, "") {
			@Override
			public void changeitem(AdapterView<?> parent,
								   View view, int position, long id) {
				if (!selectvalue.equals("")) {
					if (extraSpinner != null) {
						currentSpinner = extraSpinner;
						if (!selectedRi.equals(selectvalue)) {
							selectedRi = selectvalue;

							sendAreaSearch(7410, gugunSpinner.selectvalue, dongSpinner.selectvalue, selectedRi);
						}
					} else if (guareatext != null) {

						StringBuffer areabuf = new StringBuffer();

						if (gugunSpinner != null && !gugunSpinner.selectvalue.equals("")) {

							areabuf.append(gugunSpinner.selectvalue);
						}
						if (dongSpinner != null && !dongSpinner.selectvalue.equals("")) {
							areabuf.append(",");
							areabuf.append(dongSpinner.selectvalue);
						}
						if (selectvalue != null && !selectvalue.equals("")) {
							areabuf.append(",");
							areabuf.append(selectvalue);
						}
						guareatext.setText(areabuf.toString());

					}

				} else {
					selectedRi = "";
					if (extraSpinner != null)
						extraSpinner.spinnerclear();
				}
			}
		};


		dongSpinner = new SpinnerField(context, inflater, "") {
			@Override
			public void changeitem(AdapterView<?> parent,
								   View view, int position, long id) {
				if (!selectvalue.equals("")) {
					currentSpinner = riSpinner;
					if (!selectedDong.equals(selectvalue)) {
						selectedDong = selectvalue;
						if (riSpinner != null)
							riSpinner.spinnerclear();
						if (extraSpinner != null)
							extraSpinner.spinnerclear();
						sendAreaSearch(7410, gugunSpinner.selectvalue, selectvalue, "");
					}
				} else {
					selectedDong = "";
					riSpinner.spinnerclear();
					if (extraSpinner != null)
						extraSpinner.spinnerclear();
				}
			}
		};
		gugunSpinner = new SpinnerField(context, inflater, "") {

			@Override
			public void changeitem(AdapterView<?> parent,
								   View view, int position, long id) {
				if (!selectvalue.equals("")) {
					currentSpinner = dongSpinner;
					if (!selectedGugun.equals(selectvalue)) {

						selectedGugun = selectvalue;
						if (dongSpinner != null)
							dongSpinner.spinnerclear();
						if (riSpinner != null)
							riSpinner.spinnerclear();
						if (extraSpinner != null)
							extraSpinner.spinnerclear();

						sendAreaSearch(7410, selectedGugun, "", "");

					}
				} else {
					selectedGugun = "";
					dongSpinner.spinnerclear();
					riSpinner.spinnerclear();
					if (extraSpinner != null)
						extraSpinner.spinnerclear();
				}
			}
		};
		sidoSpinner = new SpinnerField(context, inflater, "") {

			@Override
			public void changeitem(AdapterView<?> parent,
								   View view, int position, long id) {
				List<ListItem> gununame = manertoken.makeTokenSidos(selectvalue, false);

				if (!selectedSido.equals(selectvalue)) {

					selectedSido = selectvalue;
					selectedGugun = "";
					if (gugunSpinner != null)
						gugunSpinner.spinnerclear();
					if (dongSpinner != null)
						dongSpinner.spinnerclear();
					if (riSpinner != null)
						riSpinner.spinnerclear();
					if (extraSpinner != null)
						extraSpinner.spinnerclear();
				}
				gugunSpinner.setSpcinnerarea(gununame, selectedGugun, selectvalue);
			}
		};
		if (selectedSido != null && selectedSido.equals(""))
			selectedSido = sidoKey = getArea(CallData.getgibon());
		sidoSpinner.setSpcinnerarea(sidodata, selectedSido, "");

		List<ListItem> gununame = manertoken.makeTokenSidos(sidoKey, false);
		gugunSpinner.setSpcinnerarea(gununame, selectedGugun, sidoKey);

		List<ListItem> dongname = TokenListParser.makeToken(gugunKey, "");
		dongSpinner.setSpcinnerarea(dongname, selectedDong, gugunKey);

		List<ListItem> riname = TokenListParser.makeToken(dongKey, "");
		riSpinner.setSpcinnerarea(riname, selectedRi, dongKey);

		if (rangeKm > 0) {
			List<ListItem> extraname = TokenListParser.makeToken(riKey, "");
			extraSpinner.setSpcinnerarea(extraname, selectedExtra, riKey);

		}
		listContainer.addView(sidoSpinner.getView());
		listContainer.addView(gugunSpinner.getView());
		listContainer.addView(dongSpinner.getView());
		listContainer.addView(riSpinner.getView());

		if (rangeKm > 0) {
			listContainer.addView(extraSpinner.getView());
		} else {
			listContainer.addView(childViewbtn(context));
			loadareagu();
		}
	}

	private void sendAreaSearch(int prg,  String gugu, String dong, String ri) {

		try {

			String sir="";
			if (extraSpinner != null){
				sir=extraSpinner.selectvalue;
			}
			areaText.setText(gugu + "/" + dong + "/" + ri + "/" + sir);

			if (guareatext != null) {

				StringBuffer areabuf = new StringBuffer();

				if (gugu != null && !gugu.equals("")) {

					areabuf.append(gugu);
				}
				if (dong != null && !dong.equals("")) {
					areabuf.append(",");
					areabuf.append(dong);
				}
				if (ri != null && !ri.equals("")) {
					areabuf.append(",");
					areabuf.append(ri);
				}
				guareatext.setText(areabuf.toString());

			}
			CallData.getServicefn().send(prg, gugu + "\u0003" + dong + "\u0003" + ri + "\u0003", true, true, uiHandler);

		} catch (Exception ex) {
			CallManerState.Errorsend("1", ex.toString(), null, false);
			ex.printStackTrace();

		}
	}

	public void setgu(String gu) {
		if (guareatext != null) {

			StringBuffer areabuf = new StringBuffer();

			if (gugunSpinner != null && !gugunSpinner.selectvalue.equals("")) {
				areabuf.append(gugunSpinner.selectvalue);
			}
			if (dongSpinner != null && !dongSpinner.selectvalue.equals("")) {
				areabuf.append(",");
				areabuf.append(dongSpinner.selectvalue);
			}
			if (gu != null && !gu.equals("")) {
				areabuf.append(",");
				areabuf.append(gu);
			}
			guareatext.setText(areabuf.toString());
		}
	}

	@Override
	protected void onDestroy() {
		gpsclear();
		threadflag = false;
		super.onDestroy();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (CallData.tabHost != null) {
					CallData.tabHost.setCurrentTab(2);
					CallData.tabHost.setCurrentTab(0);
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public String getSelectAddr() {
		return mSelectAddr;
	}

	public void setSelectAddr(AddressInfo obj) {
		areaText.setText(obj.title);
		mSelectAddr = obj.key;
		trace("mSelectAddr = " + mSelectAddr);
	}

	public String mSelectAddr = "";

	public void waitdlg(String str) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.setMessage(str);
		}
		progressDialog.show();
	}

	@Override
	public void finish() {
		trace(" finish ");
		if (gpsView != null && gpsView.getVisibility() == View.VISIBLE) {
			if (gpsButton.isSelected()) {
				appState.isGpsButtonOn = true;
			} else {
				try {
					if (selectedPos != null) {

						appState.callmanerinstance.setGPSMap(selectedPos[0], selectedPos[1]);
						if (clickedPoint != null)
							appState.callmanerinstance.setGPSlocation(clickedPoint.getLatitudeE6() / 1E6, clickedPoint.getLongitudeE6() / 1E6);

						if (areaParam.equals(""))
							CallData.getServicefn().send(7422, "" + selectedPos[0] + "\u0003" + selectedPos[1] + "\u0003" + getSelectAddr() + "\u0003", true, false, uiHandler);
					}
				} catch (Exception e) {
					e.printStackTrace();

					CallManerState.Errorsend("1", e.toString(), null, false);

				}
			}
		}
		if (setAreaView != null && setAreaView.getVisibility() == View.VISIBLE) {
			savearea();

			appState.isGpsButtonOn = false;

		}
		try {
			CallData.tabHost.setCurrentTab(2);
			CallData.tabHost.setCurrentTab(0);
		} catch (Exception ex) {

			ex.printStackTrace();

		}
		super.finish();
	}

	public void savearea() {
		if (rangeKm > 0 && extraSpinner != null) {

			String lowarea = extraSpinner.getNum();

			if (lowarea == null || lowarea.equals(""))
				lowarea = riSpinner.getNum();

			if (lowarea != null && !lowarea.equals("")) {

				try {
					context.deleteFile("test.txt");
					FileOutputStream fos = context.openFileOutput("test.txt", Context.MODE_PRIVATE);
					fos.write((sidoSpinner.selectvalue + "\n").getBytes());
					fos.write((gugunSpinner.oneData + "\n").getBytes());
					fos.write((dongSpinner.oneData + "\n").getBytes());
					fos.write((riSpinner.oneData + "\n").getBytes());
					fos.write((extraSpinner.oneData + "\n").getBytes());

					fos.write((gugunSpinner.selectvalue + "\n").getBytes());
					fos.write((dongSpinner.selectvalue + "\n").getBytes());
					fos.write((riSpinner.selectvalue + "\n").getBytes());
					fos.write((extraSpinner.selectvalue + "\n").getBytes());

					fos.close();
					CallData.getServicefn().send(7420, lowarea + "\u0003", true, true, uiHandler);

				} catch (Exception e) {

					CallManerState.Errorsend("1", e.toString(), null, false);

				}
			}
		} else {
			saveareagu();
		}
	}

	public void saveareagu() {
		if (rangeKm <= 0 && appState.areatext.size() > 0) {
			try {

				context.deleteFile("callmanergu.txt");

				String strbuf;

				StringBuffer areabuf = new StringBuffer();
				FileOutputStream fos = context.openFileOutput("callmanergu.txt", Context.MODE_PRIVATE);
				appState.areagushow = "";
				for (int i = 0; i < appState.areatext.size(); i++) {
					strbuf = appState.areatext.get(i);
					fos.write((strbuf + "\n").getBytes());
					areabuf.append(strbuf);
					areabuf.append('\3');
					String splits[] = strbuf.split(",");
					appState.areagushow += splits[splits.length - 1] + ",";

				}
				appState.areagu = areabuf.toString();
				appState.areagu = appState.areagu.substring(0, appState.areagu.length() - 1);
				appState.areagushow = appState.areagushow.substring(0, appState.areagushow.length() - 1);
				fos.close();
			} catch (Exception ex) {

				CallManerState.Errorsend("1", ex.toString(), null, false);

			}

		} else {
			context.deleteFile("callmanergu.txt");
			appState.areagu = "";
			appState.areagushow = "";
		}

	}

	public void gpsclear() {
		if (locationManager != null && gpsListener != null) {
			if(checkGPSPermission()) {
				locationManager.removeUpdates(gpsListener);
				locationManager.removeUpdates(this);
			}
			locationManager = null;
			lastLocation = null;
			gpsUpdateCount++;

		}
	}

	@Override
	public void onLocationChanged(Location location) {
		trace("onLocaction Chagned!!!!!!!!!!!!!!!!");
		double latt = location.getLatitude();
		double lat1 = location.getLongitude();
		LatLng loc = new LatLng(latt, lat1);


		map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 16.0f));

		currentPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		AddressInfo geocodeInfo = reverseGeocode();
		setSelectAddr(geocodeInfo);

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	public void gpswaitthreadc() {
		if (gpswait != null) {
			threadflag = false;
			gpswait.interrupt();
			gpswait = null;
		}
		oldareatext = (String) areaText.getText();
		areaText.setText("");
		threadflag = true;
		gpswait = new Thread(new Runnable() {
			@Override
			public void run() {
				while (threadflag) {
					SystemClock.sleep(1000);
					Message msg = Message.obtain();
					msg.what = (int) CHANGE_COLOR;
					msg.obj = "WHITE";
					uiHandler.sendMessage(msg);
					SystemClock.sleep(1000);
					msg = Message.obtain();
					msg.what = (int) CHANGE_COLOR;
					msg.obj = "RED";
					uiHandler.sendMessage(msg);
				}
			}
		});
		gpswait.start();
	}

	@Override
	public void onPause() {
		gpsclear();
		super.onPause();
	}

	public void mapSrch() {
		try {


			centerPos = (LatLng)map.getCameraPosition().target;
			Message msg = Message.obtain();
			msg.what = (int) LODING;
			msg.obj = "";
			uiHandler.sendMessage(msg);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String str = searchname.getText().toString();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchname.getWindowToken(), 0);
						searchAddress(str);
						Message msg = Message.obtain();
						msg.what = (int) SHOW_ARRLIST;
						msg.obj = "";
						uiHandler.sendMessage(msg);

					} catch (IOException e) {
						e.printStackTrace();

						CallManerState.Errorsend("1", e.toString(), null, false);
					}
				}
			}).start();
		} catch (Exception ex) {

			CallManerState.Errorsend("1", ex.toString(), null, false);
			ex.printStackTrace();
		}
	}
	public void mapSrchpos() {
		try {

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Message msg = Message.obtain();
						msg.what = (int) SET_MAPPOS;
						msg.obj = "";
						uiHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();

						CallManerState.Errorsend("1", e.toString(), null, false);
					}
				}
			}).start();
		} catch (Exception ex) {

			CallManerState.Errorsend("1", ex.toString(), null, false);
			ex.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			if (!firstshow)
				boundzoom();
		} catch (Exception ex) {
		}

	}

	public void boundzoom() {
		Location loc = new Location("");
		Location loc1 = new Location("");
		if (map != null) {

			CameraPosition pos = map.getCameraPosition();
			LatLng target = pos.target;
			loc.setLatitude(target.latitude);
			loc.setLongitude(target.longitude);
			loc1.setLatitude(target.latitude);
			loc1.setLongitude(target.longitude + 0.5);
			double mtoki = loc.distanceTo(loc1);
			double tksy = searchRadius * (0.5 / mtoki);
			LatLng[] viewp = new LatLng[]{
					new LatLng(target.latitude - tksy, target.longitude - tksy),
					new LatLng(target.latitude + tksy, target.longitude + tksy)};

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(viewp[0]);
			builder.include(viewp[1]);

			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
					builder.build(), 0);
			map.animateCamera(cu);
		}
	}


	private ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
		private String body;

		@Override
		public String handleResponse(HttpResponse response) {
			StringBuilder sb = new StringBuilder();
			try {
				InputStreamReader isr = new InputStreamReader(
						response.getEntity().getContent(), "UTF-8");
				BufferedReader in = new BufferedReader(isr);
				String line = null;
				while ((line = in.readLine()) != null) {
					sb.append(line + "\n");
				}
				in.close();
				searchResults.clear();
				JSONObject responseObj = new JSONObject(sb.toString());
				JSONObject obj = responseObj.getJSONObject("SearchQueryResult");
				JSONArray colsObj = obj.getJSONArray("Collection");
				searchResults = new ArrayList<AddressInfo>(colsObj.length());
				if (colsObj != null) {
					for (int i = 0; i < colsObj.length(); i++) {
						obj = colsObj.getJSONObject(i);
						JSONObject dObj = obj.getJSONObject("DocumentSet");
						JSONArray docsObj = dObj.getJSONArray("Document");
						for (int j = 0; j < docsObj.length(); j++) {
							AddressInfo pitem = new AddressInfo();
							JSONObject fObj = docsObj.getJSONObject(j).getJSONObject("Field");
							String itraddr = fObj.getString("ADDRESS").replace("", "").replace("", "");

							pitem.latitudeText = fObj.getString("LAT");
							pitem.longitudeText = fObj.getString("LON");

							String liname1 = getStringobj(fObj);
							pitem.name = liname1;
							pitem.names = new String[]{liname1, itraddr};
							searchResults.add(pitem);
						}
					}
					return body;
				}
				return "" + sb.toString();
			} catch (Exception e) {
				String ret = "" + e.toString();

				CallManerState.Errorsend("1", e.toString(), null, false);
				return ret;
			}
		}
	};

	// queries the first search server and falls back to the second one when the connection cannot be opened
	private void searchAddress(final String query) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("", query + " "));
		params.add(new BasicNameValuePair("output", "json"));
		params.add(new BasicNameValuePair("", ""));
		params.add(new BasicNameValuePair("", ""));
		params.add(new BasicNameValuePair("radius", ""));
		params.add(new BasicNameValuePair("num", "20"));
		toQueryString(params.toArray(new BasicNameValuePair[params.size()]));
		HttpClient httpclient = new DefaultHttpClient();
		try {
			StringBuilder sb;
			HttpURLConnection urlConnection;
			try {
				sb = new StringBuilder("http://203.0.113.10:8080/app/search_crypto.jsp");

				sb.append("?query=" + URLEncoder.encode(query, "utf8"));
				sb.append("&lat=" + centerPos.latitude);
				sb.append("&lon=" + centerPos.longitude);
				new URL(sb.toString());

				urlConnection = null;
			} catch (Exception ex) {
				CallManerState.Errorsend("1", ex.toString(), null, false);
				return;
			}

			int contentLength;
			BufferedInputStream in;
			try {
				urlConnection = (HttpURLConnection) new URL(sb.toString()).openConnection();
				urlConnection.setConnectTimeout(3000);
				urlConnection.setReadTimeout(2000);
				urlConnection.setDoOutput(true);

				contentLength = urlConnection.getContentLength();
				in = new BufferedInputStream(urlConnection.getInputStream());
			} catch (Exception e) {
				try {
					if (urlConnection != null)
						urlConnection.disconnect();

					String addr = "?query=" + URLEncoder.encode(query, "utf8");
					addr += "&lat=" + centerPos.latitude;
					addr += "&lon=" + centerPos.longitude;

					urlConnection = (HttpURLConnection)
							new URL("http://203.0.113.11:8080/app/search_crypto.jsp" + addr).openConnection();
					urlConnection.setConnectTimeout(3000);
					urlConnection.setReadTimeout(2000);
					urlConnection.setDoOutput(true);

					contentLength = urlConnection.getContentLength();
					in = new BufferedInputStream(urlConnection.getInputStream());
				} catch (Exception ex) {
					ex.printStackTrace();
					return;
				}
			}

			try {
				int read;
				byte[] bytes = new byte[10*1024];
				ByteArrayOutputStream roBuf = new ByteArrayOutputStream();

				while ((read = in.read(bytes)) != -1)
					roBuf.write(bytes, 0, read);
				bytes = roBuf.toByteArray();
				init("");
				xor(bytes);
				String str = new String(bytes, "UTF-8");

				urlConnection.disconnect();
				searchResults.clear();

				JSONObject responseObj = new JSONObject(str);
				JSONObject obj = responseObj.getJSONObject("SearchQueryResult");
				JSONArray colsObj = obj.getJSONArray("Collection");
				searchResults = new ArrayList<AddressInfo>(colsObj.length());
				if (colsObj != null) {
					// the first DOCID prefix decides which of the H/E document kinds is skipped
					int filter = ' ';
					for (int i = 0; i < colsObj.length(); i++) {
						obj = colsObj.getJSONObject(i);



						String domain = obj.getString("");
						if (domain.toUpperCase().equals("")) {
							JSONObject dObj = obj.getJSONObject("DocumentSet");
							JSONArray docsObj = dObj.getJSONArray("Document");
							for (int j = 0; j < docsObj.length(); j++) {
								AddressInfo pitem;
								JSONObject docObj = docsObj.getJSONObject(j);

								pitem = new AddressInfo();
								JSONObject fObj = docObj.getJSONObject("Field");
								String docid = fObj.getString("DOCID");
								if (docid != null && docid.length() > 1 && filter == ' ') {
									char d1 = docid.charAt(0);
									if (d1 == 'H')
										filter = 'E';
									else if (d1 == 'E')
										filter = 'H';
									else
										filter = ' ';

								}
								if (filter != docid.charAt(0)) {
									String itraddr = fObj.getString("ADDRESS").replace("", "").replace("", "");

									pitem.latitudeText = fObj.getString("LAT");
									pitem.longitudeText = fObj.getString("LON");

									String liname1 = getStringobj(fObj);
									pitem.name = liname1;
									pitem.names = new String[]{liname1, itraddr};
									if (!liname1.equals(""))
										searchResults.add(pitem);

								}

							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}


	private String toQueryString(NameValuePair[] namevaluePairs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < namevaluePairs.length; i++) {
			sb.append(URLEncoder.encode(namevaluePairs[i].getName()));
			sb.append('=');
			sb.append(URLEncoder.encode(namevaluePairs[i].getValue().replace(" ", "+")));
			if (i + 1 < namevaluePairs.length) {
				sb.append('&');
			}
		}
		return sb.toString();
	}

	// splits a coordinate into degrees, minutes, seconds and hundredths of a second
	protected String toDmsString(double position) {

		boolean isMinus=false;

		if(position<0){
			isMinus= !isMinus;
			position=-position;
		}
		double dmin = position * 60;
		int deg =(int)position;
		double mins = dmin - deg * 60;
		int min = (int)mins;
		double secs = 60.0 * mins - min * 60;
		int sec = (int)secs;
		int pos = (int)(100.0 * secs - sec * 100);
		String s;
		if(isMinus){
			s=String.format("-%02d%02d%02d%02d", deg, min, sec, pos);
		}
		else{
			s=String.format("%02d%02d%02d%02d", deg, min, sec, pos);
		}

		return s;
	}

	private AddressInfo reverseGeocode() {

		AddressInfo result=new AddressInfo();
		Geocoder geocoder = new Geocoder(this);
		List<Address> addrs = null;
		try {
			addrs = geocoder.getFromLocation(currentPoint.getLatitudeE6() / 1E6, currentPoint.getLongitudeE6() / 1E6, 10);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addrs != null && addrs.size() != 0) {
			Address addr = addrs.get(0);
			trace(addr.toString());

			result.sido = addr.getAdminArea();
			String city = addr.getLocality();
			String city2 = addr.getSubLocality();
			if (city == null) {
				result.gugun = city2;
			} else if (city2 == null) {
				result.gugun = city;
			} else if (city == null && city2 == null) {
				result.gugun = "";
			} else {
				result.gugun = city + " " + city2;
			}
			result.dong = addr.getThoroughfare() + addr.getFeatureName();

			result.dlat=addr.getLatitude();
			result.dlng=addr.getLongitude();

			result.title=result.sido+" "+result.gugun+" "+result.dong;
			result.key=result.sido+"|"+result.gugun+"|"+result.dong;
		}
		return result;
	}

	class DaumGeocodeTask extends AsyncTask<String, Integer, AddressInfo> {

		AddressInfo result = new AddressInfo();

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected AddressInfo doInBackground(String... nparams) {
			HttpClient httpclient = new DefaultHttpClient();
			try {

				publishProgress(1);
				if (geocoder == null)
					geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
				HttpGet httpget = new HttpGet();
				StringBuilder sb = new StringBuilder();
				sb.append("");
				int latdeg = currentPoint.getLatitudeE6();
				double latdouble = (double) latdeg / 1E6;
				sb.append(latdouble);
				sb.append("");
				int lngdeg = currentPoint.getLongitudeE6();
				double lngdouble = (double) lngdeg / 1E6;
				sb.append(lngdouble);
				sb.append("&inputCoordSystem=WGS84&output=json");

				String addr = sb.toString();

				httpget.setURI(new URI(addr));
				trace(" daumGEOCODER = " + httpget.getURI().toString());
				HttpParams httpParameters = httpclient.getParams();
				httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				httpclient.execute(httpget, responseHandler);


				return result;
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		private ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			private String body;

			@Override
			public String handleResponse(HttpResponse response) {
				StringBuilder sb = new StringBuilder();
				try {
					InputStreamReader isr = new InputStreamReader(
							response.getEntity().getContent(), "UTF-8");
					BufferedReader in = new BufferedReader(isr);
					String line = null;
					while ((line = in.readLine()) != null) {
						sb.append(line + "\n");
					}
					in.close();

					JSONObject responseObj = new JSONObject(sb.toString());

					JSONObject obj = responseObj.getJSONObject("old");
					trace(responseObj.toString(2));
					result.key = obj.getString("name").replace(" ", "|");
					result.title = obj.getString("name");


					result.longitudeText = responseObj.getString("");
					result.latitudeText = responseObj.getString("");



					result.dlng = responseObj.getDouble("");
					result.dlat = responseObj.getDouble("");

				} catch (Exception e) {
					String ret = "" + e.toString();
					return ret;
				}
				return body;
			}
		};

		@Override
		protected void onPostExecute(AddressInfo result) {
			try {
				if (uiHandler != null) {
					Message msg = Message.obtain();
					msg.what = (int) 10199;
					msg.obj = result;
					uiHandler.sendMessage(msg);
				}
			} catch (Exception ex) {

				ex.printStackTrace();
				Message msg = Message.obtain();
				msg.what = 10199;
				msg.obj = "";
				uiHandler.sendMessage(msg);
			}
		}
	}

	// reverse geocode
	private class GoogleGeocodeTask extends AsyncTask<String, Integer, AddressInfo> {

		AddressInfo result = new AddressInfo();

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected AddressInfo doInBackground(String... nparams) {
			HttpClient httpclient = new DefaultHttpClient();
			try {

				publishProgress(1);
				if (geocoder == null)
					geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
				HttpGet httpget = new HttpGet();
				StringBuilder sb = new StringBuilder("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
				int latdeg = currentPoint.getLatitudeE6();
				double latdouble = (double) latdeg / 1E6;
				sb.append(latdouble);
				sb.append(",");
				int lngdeg = currentPoint.getLongitudeE6();
				double lngdouble = (double) lngdeg / 1E6;
				sb.append(lngdouble);
				sb.append("&language=ko&sensor=false");

				String addr = sb.toString();

				httpget.setURI(new URI(addr));
				HttpParams httpParameters = httpclient.getParams();
				httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				httpclient.execute(httpget, responseHandler);


				return result;
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		private ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			private String body;

			@Override
			public String handleResponse(HttpResponse response) {
				StringBuilder sb = new StringBuilder();
				try {
					InputStreamReader isr = new InputStreamReader(
							response.getEntity().getContent(), "UTF-8");
					BufferedReader in = new BufferedReader(isr);
					String line = null;
					while ((line = in.readLine()) != null) {
						sb.append(line + "\n");
					}
					in.close();

					JSONObject responseObj = new JSONObject(sb.toString());

					String status = responseObj.getString("status");
					("").equals(status);

					JSONArray resultObj = responseObj.getJSONArray("results");
					if (resultObj.length() > 0) {
						JSONObject data = resultObj.getJSONObject(0);
						JSONArray addrObj = data.getJSONArray("address_components");
						JSONObject geo = data.getJSONObject("geometry");
						JSONObject location = geo.getJSONObject("location");
						int datasize = addrObj.length() - 1;


						String[] reverseaddr = new String[datasize];
						List<String> lastadd = new ArrayList<String>();

						boolean corscadd = false;
						int jingaagu = 0;
						for (int i = 0; i < reverseaddr.length; i++) {
							JSONObject geadd = addrObj.getJSONObject(i);
							JSONArray gettypes = geadd.getJSONArray("types");
							String addresstype = gettypes.getString(0).toString();

							if ("administrative_area_level_1".equals(addresstype)) {
								corscadd = true;
							}
							String showname = geadd.getString("short_name");
							if (!showname.equals("") && !showname.equals("")) {
								reverseaddr[jingaagu] = geadd.getString("short_name");
								jingaagu++;
							}
						}

						result = new AddressInfo();
						String sido = reverseaddr[jingaagu - 1];
						int nameIndex = 4;
						if (sido.length() != 4)
							result.sido = sido.substring(0, 2);
						else
							result.sido = sido.substring(0, 1) + sido.substring(2, 3);

						if (corscadd == true) {
							result.gugun = reverseaddr[jingaagu - 2] + reverseaddr[jingaagu - 3];
							nameIndex = 5;
							result.dong = reverseaddr[jingaagu - 4];
						} else {
							result.gugun = reverseaddr[jingaagu - 2];
							result.dong = reverseaddr[jingaagu - 3];
						}
						result.title = result.sido + " " + result.gugun + " " + result.dong;
						// up to two further address parts are appended to the title
						if ((jingaagu - nameIndex) >= 0) {
							result.name = reverseaddr[jingaagu - nameIndex];
							nameIndex++;
							result.title += " " + result.name;
						}
						if ((jingaagu - nameIndex) >= 0) {
							result.name = reverseaddr[jingaagu - nameIndex];
							result.title += " " + result.name;
						}
						result.dlng = location.getDouble("lng");
						result.dlat = location.getDouble("lat");
					}
				} catch (Exception e) {
					String ret = "" + e.toString();
					return ret;
				}
				return body;
			}
		};

		@Override
		protected void onPostExecute(AddressInfo result) {
			try {

				if (uiHandler != null) {
					Message msg = Message.obtain();
					msg.what = (int) 1019;
					msg.obj = result;
					uiHandler.sendMessage(msg);

				}
			} catch (Exception ex) {

				ex.printStackTrace();
			}
		}
	}

	public class BalloonInfoAdapter implements GoogleMap.InfoWindowAdapter {
		private TextView nameText;
		LayoutInflater inflater = null;

		public BalloonInfoAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			View view = inflater.inflate(R.layout.balloon_overlay2, null);
			if (marker != null) {
				nameText = (TextView) view.findViewById(R.id.name);
				nameText.setText(marker.getTitle());
			}
			return view;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}
	}

	protected void trace(Object msg) {
	}

	public class AddressInfo {
		String key = "", name, title, longitudeText, latitudeText, names[];
		public String sido = "";
		public String gugun = "";
		public String dong = "";
		public double dlat = 0.0;
		public double dlng = 0.0;

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater inflater = LayoutInflater.from(this);
		AlertDialog alert = null;
		switch (id) {
		case SHOW_ARRLIST: {
			if (progressDialog != null)
				progressDialog.dismiss();
			View dialogview = inflater.inflate(R.layout.dialogarealist, null);
			AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			ListView list = (ListView) dialogview.findViewById(R.id.arealist);

			final AddressAdapter adapter = new AddressAdapter(context, searchResults);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					selectedPos = adapter.getareapos((int) id);
					clickedPoint = adapter.getGPoint((int) id);

					Double.parseDouble(selectedPos[0]);
					Double.parseDouble(selectedPos[1]);

					double glat = clickedPoint.getLatitudeE6();
					double glng = clickedPoint.getLongitudeE6();

					LatLng newpos = new LatLng(glat / 1E6, glng / 1E6);
					addmarkerMapCenter(newpos, false);
					if (clickedPoint != null) {

						AddressInfo obj = (AddressInfo) adapter.getItem((int) id);
						if (obj.names.length == 1)
							areaText.setText(obj.names[0]);
						else if (obj.names.length >= 2)
							areaText.setText(obj.names[0] + obj.names[1]);
					}
					removeDialog(SHOW_ARRLIST);

				}
			});
			dialogbuilder.setTitle("");
			dialogbuilder.setView(dialogview);
			dialogbuilder.setPositiveButton("",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(SHOW_ARRLIST);
						}
					});
			dialogbuilder.setNegativeButton("",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(SHOW_ARRLIST);
						}
					});
			dialogbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					removeDialog(SHOW_ARRLIST);
				}
			});
			alert = dialogbuilder.create();
		}
			break;
			case SPEECH_ARRLIST: {
				if (progressDialog != null)
					progressDialog.dismiss();
				View dialogview = inflater.inflate(R.layout.dialogarealist, null);
				AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
				ListView list = (ListView) dialogview.findViewById(R.id.arealist);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.speechlayout, speechResults);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						searchname.setText(speechResults.get((int) id));
						mapSrch();
						removeDialog(SPEECH_ARRLIST);

					}
				});
				dialogbuilder.setTitle("");
				dialogbuilder.setView(dialogview);
				dialogbuilder.setPositiveButton("",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								removeDialog(SPEECH_ARRLIST);
							}
						});
				dialogbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						removeDialog(SPEECH_ARRLIST);
					}
				});
				alert = dialogbuilder.create();
				break;
			}
			default:
				return super.onCreateDialog(id);
		}

		return alert;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 17 && resultCode == RESULT_OK) {
			if (speechResults != null) speechResults.clear();
			speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			showDialog(SPEECH_ARRLIST);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class AddressAdapter extends BaseAdapter {
		private int selectedIndex = -1;
		private final Context context;
		List<AddressInfo> items;

		public AddressAdapter(Context context, List<AddressInfo> items) {
			this.context = context;

			this.items = items;
		}

		public void clear() {
			if (items != null) {
				items.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return null == items ? 0 : items.size();
		}

		public GeoPoint getGPoint(int id) {

			GeoPoint gpoint = null;
			if(items!=null&&items.size()>id){
				AddressInfo pitem =items.get(id);
				double latMicroDegree = Double.parseDouble(pitem.latitudeText) * 1E6;
				double lngMicroDegree = Double.parseDouble(pitem.longitudeText) * 1E6;
				gpoint= new GeoPoint((int)latMicroDegree, (int)lngMicroDegree);
			}
			return gpoint;
		}

		public String[] getareapos(int currentpos) {
			String[] result = new String[2];
			if (items != null && items.size() > currentpos) {
				AddressInfo doc = items.get(currentpos);
				double latMicroDegree = Double.parseDouble(doc.latitudeText) ;
				double lngMicroDegree = Double.parseDouble(doc.longitudeText);
				result[0]=toDmsString(latMicroDegree);
				result[1]=toDmsString(lngMicroDegree);


			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			return null == items ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getItemNum() {
			String retstr = "";
			if (items != null && items.size() > 0) {
				Object obj = getItem(selectedIndex);
				if (obj != null) {
					ListItem listobj = (ListItem) obj;
					retstr = listobj.getsubdata();
				}
			}
			return retstr;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			selectedIndex = position;
			View view;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.list_complex, null);
			} else {
				view = convertView;
			}
			if (items.size() <= 0) {
				((TextView) view.findViewById(R.id.spinnerTarget)).setText("");
			} else {

				AddressInfo pitem = items.get(position);

				if (pitem.names.length > 1) {
					((TextView) view.findViewById(R.id.list_complex_caption)).setText(pitem.names[0]);

				}
				if (pitem.names.length >= 2) {
					((TextView) view.findViewById(R.id.list_complex_title)).setText(pitem.names[1]);

				}
			}
			return view;
		}

		public void setdata(List<AddressInfo> data) {
			items = data;
			notifyDataSetChanged();
		}
	}

	private static byte[] keyBytes;

}
