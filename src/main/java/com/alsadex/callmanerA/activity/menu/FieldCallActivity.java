package com.alsadex.callmanerA.activity.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.util.AddressSearchAdapter;
import com.alsadex.callmanerA.util.TextLoader;

import java.text.DecimalFormat;

public class FieldCallActivity extends FragmentActivity implements LocationListener {
	public static final int STARE_AREA = 90001;
	private GoogleMap map;
	private ProgressDialog progressDialog;
	private Handler handler;
	public Context context;
	public CallManerState CallData = CallManerState.getInstance();
	Marker marker = null;
	private Circle Circle = null;
	private Polyline polyline = null;

	AutoCompleteTextView addressSearch; // ui
	PlaceInfo selectedPlace; // ui

	boolean followLocation = true;

	EditText phone = null;
	EditText memo = null;
	EditText pay = null;

	Location lastloc = null;

	AddressSearchAdapter adpaterAdress = null;

	View sendbt = null;
	View cancelbt = null;

	public void addcicle(LatLng ll) {

		if (Circle == null) {
			CircleOptions argCircleOptions = new CircleOptions();
			argCircleOptions.center(ll);
			argCircleOptions.strokeColor(0xFFFFA420);
			argCircleOptions.strokeWidth(2);
			argCircleOptions.fillColor(0x11FFA410);

			argCircleOptions.radius(Float.parseFloat("1000") * 1000);
			this.Circle = this.map.addCircle(argCircleOptions);

			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(1);
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude - 100, ll.longitude));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude + 100, ll.longitude));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude, ll.longitude - 100));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude, ll.longitude + 100));
			this.polyline = this.map.addPolyline(polylineOptions);

		} else {
			this.polyline.remove();
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.width(1);
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude - 100, ll.longitude));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude + 100, ll.longitude));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude, ll.longitude - 100));
			polylineOptions.add(ll);
			polylineOptions.add(new LatLng(ll.latitude, ll.longitude + 100));
			this.polyline = this.map.addPolyline(polylineOptions);
			Circle.setCenter(ll);
			float Radius = Float.parseFloat("1000") * 1000;
			Circle.setRadius(Radius);
		}

		if (this.marker == null) {
			MarkerOptions markerOpt = new MarkerOptions();

			markerOpt.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.marker));
			markerOpt.position(ll);
			this.marker = this.map.addMarker(markerOpt);
		} else {
			this.marker.setPosition(ll);

		}

	}

	@Override
	public void finish() {
		super.finish();
		CallManerState.getInstance().setshowintent(null);
	}

	/**
	 * gps확인
	 */
	public void initMapV2Gps() {

		int errorCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(FieldCallActivity.this);

		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// 위치 정보를 얻어오기 위한 정의를 합니다.
		Criteria crite = new Criteria();
		// 위치 정보를 사용 가능한지 여부를 체크
		if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 사용가능하지 않다면 설정으로 이동
			new AlertDialog.Builder(this)
					.setTitle("위치서비스 동의")
					.setNeutralButton("이동",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent depositIntent = new Intent(
											"android.settings.LOCATION_SOURCE_SETTINGS");
									startActivityForResult(depositIntent, 0);
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					}).show();
		} else {

			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 1, 1, this);
			} else if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1, 1, this);
			}
			this.loadMap();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fieldcall);
		getIntent();
		MapsInitializer.initialize(getApplicationContext());
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.context = this;
		FragmentManager fm = this.getSupportFragmentManager();
		SupportMapFragment fragment = (SupportMapFragment) fm
				.findFragmentById(R.id.fragmentmap);
		fragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googlemap) {
				FieldCallActivity.this.map = googlemap;
				setupViews();
			}
		});

	}

	@Override
	public void onLocationChanged(Location location) {
		lastloc = location;
	}

	@Override
	public void onPause() {
		super.onPause();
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
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * UI연결
	 */
	@SuppressLint("HandlerLeak")
	private void setupViews() {
		adpaterAdress = new AddressSearchAdapter(this, R.layout.autolayout);
		addressSearch = (AutoCompleteTextView) findViewById(R.id.mapseartchedt);
		sendbt = findViewById(R.id.sendcall);
		cancelbt = findViewById(R.id.endcall);
		phone = (EditText) findViewById(R.id.usernum);
		memo = (EditText) findViewById(R.id.usermemo);
		pay = (EditText) findViewById(R.id.userpay);
		pay.addTextChangedListener(new TextWatcher() {

			private String previousText;

			String result = "";

			DecimalFormat dfnd = new DecimalFormat("###,###.####");

			@Override
			public void afterTextChanged(Editable editable) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				previousText = s.toString();

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				
				if (!charSequence.toString().equals(result)) {

					if (charSequence.length() > 0) {
						String obj = charSequence.toString();
						long lv = Long.parseLong(obj.replace(",", ""));// long
																		// 최대
																		// 9223372036854775807,
						result = dfnd.format(lv);

						pay.setText(result);
						pay.setSelection(result.length());

					}
				}
				charSequence.toString().replace(",", "");
			}
		});
		pay.setText(AppSettings.getInstance().isFILD);
		sendbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String gyType = "";
				String x = "";
				String y = "";
				if (lastloc != null) {
					String provider = lastloc.getProvider();
					double lat = lastloc.getLatitude();
					double lng = lastloc.getLongitude();
					y = formatCoordinate(lat);
					x = formatCoordinate(lng);
					if (provider.equals(LocationManager.GPS_PROVIDER)) {
						gyType = "+G";
					} else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
						gyType = "+N";
					} else {
						gyType = "+N";
					}

				} else if (lastloc == null) {
					LatLng loc = map.getCameraPosition().target;
					double lat = loc.latitude;
					double lng = map.getCameraPosition().target.longitude;
					y = formatCoordinate(lat);
					x = formatCoordinate(lng);
					gyType = "+M";
				}

				try {

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					progressDialog = ProgressDialog.show(context, "",
							"현장콜 전송중..", true);
					CallData.getServicefn()
							.send(7250,
									"A0"
											+ "\u0003"
											+ gyType
											+ "\u0003"
											+ y
											+ "\u0003"
											+ x
											+ "\u0003"
											+ phone.getText().toString()
											+ "\u0003"
											+ pay.getText().toString().replace(
													",", "") + "\u0003"
											+ memo.getText().toString()
											+ "\u0003", true, true, handler);

				} catch (Exception e) {
					e.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(context, "현장콜 전송 실패", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		cancelbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addressSearch.setAdapter(this.adpaterAdress);
		addressSearch
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedPlace = adpaterAdress.getaddrdata(position);
						String refrence = selectedPlace.refrence;
						if (refrence == null || refrence.equals("")) {
							lastloc = null;
							map.animateCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(selectedPlace.lat,
											selectedPlace.lng), 15));
						} else {
							new TextLoader(context, handler, STARE_AREA)
									.exec(selectedPlace.refrence);
						}
						hideKeyboard(addressSearch);
					}
				});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					String readMessage = (String) msg.obj;
					Toast.makeText(context, readMessage, Toast.LENGTH_LONG)
							.show();
					switch (msg.what) {
					case 7250:
						new AlertDialog.Builder(context)
								.setTitle(
										getResources().getString(
												R.string.app_name))
								.setMessage(readMessage)
								.setPositiveButton("확인",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												CallData.tabHost
														.setCurrentTab(2);
												CallData.tabHost
														.setCurrentTab(1);
												finish();
											}
										}).show();
						break;

					}
				} catch (Exception er) {
					CallManerState.Errorsend("1", er.toString(), null, false);
				}
			}
		};
		// 마커클릭
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
		// 내위치 변경
		map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

			@Override
			public void onMyLocationChange(Location location) {
				if (followLocation) {
					double lat = location.getLatitude();
					double lng = location.getLongitude();
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							lat, lng), 16));
					followLocation = false;
				}

			}

		});

		// 내 위치 버튼

		map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

			@Override
			public boolean onMyLocationButtonClick() {
				followLocation = true;
				addressSearch.setText("");
				return false;
			}
		});
		// 지도 변경(이동)될때
		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition camerapostion) {
				addcicle(camerapostion.target);
			}
		});

		// 마커선택
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				marker.isInfoWindowShown();
			}

		});

		// 맵클릭
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng location) {
			}
		});
		initMapV2Gps();

	}

	/**
	 * 현재 위치
	 */
	private void enableMyLocation() {
		this.map.setMyLocationEnabled(true);
		Location myLocation = this.map.getMyLocation();

	}

	/**
	 * 현위치 셋팅
	 */
	private void loadMap() {
		FragmentManager fm = this.getSupportFragmentManager();
		SupportMapFragment fragment = (SupportMapFragment) fm
				.findFragmentById(R.id.fragmentmap);
		fragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap map) {
				if (FieldCallActivity.this.map == null) {
					FieldCallActivity.this.map = map;
				} else {
					if (FieldCallActivity.this.map != null) {
						enableMyLocation();
					}
				}
			}
		});
	}

	protected String formatCoordinate(double coord) {

		StringBuilder output = new StringBuilder();
		int degree = (int) coord;
		coord = coord * 60 - degree * 60;
		output.append(String.format("%02d", degree));

		int minute = (int) coord;
		coord = coord * 60 - minute * 60;
		output.append(String.format("%02d", minute));

		int second = (int) coord;

		coord = coord * 100 - second * 100;
		output.append(String.format("%02d", second));
		output.append(String.format("%02d", (int) coord));

		return output.toString();
	}

	private void hideKeyboard(EditText edit) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
