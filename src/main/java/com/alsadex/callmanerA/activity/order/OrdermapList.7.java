package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CDBareaactivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrdermapList extends CallManerBaseActivity implements
		ManerActivityListener, LocationListener {

	protected Handler handler;

	protected String radiusText;

	protected TextView areaText2;

	AppSettings orderState;

	protected CallManerApplication app;

	private Context context;

	protected int[] areaGuCodes;

	private int gpsNetStatusValue;

	private int gpsStatusValue;

	int areaIndex;
	int areaMax;

	int locationMode;
	public int greencolor;

	public int view_Type;

	LatLngBounds mapBounds;
	boolean cameraAnimated;
	CameraUpdate cameraUpdate;

	View mapPanel;
	View confeeLayout;

	Button confirmButton;

	View buttonPanel;

	boolean pickupMode;

	private int pageSize;

	TextView autoStatusView;
	TextView pageCountText;
	TextView driverText;
	TextView baechaTypeText;
	TextView profitText;
	TextView resultText;

	public int statusColor;

	ListLayoutHolder headerHolder;

	public TextView autostatus, smtstatus;

	public ArrayList<ManerAdapterInfo> cmcomifo;

	String driverName;
	double[] boundsCoords;
	LatLng centerLatLng;
	private GoogleMap googleMap;
	List<com.google.android.gms.maps.model.h> markers;

	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(this);
		Dialog dialog;
		switch (id) {
		case 9033:
			try {
				sendWithLog(handler, "", 7920);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			final View inflater = factory.inflate(R.layout.orderdcb, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			driverText = (TextView) inflater.findViewById(R.id.title);

			builder.setTitle("");
			builder.setView(inflater);

			builder.setCancelable(false);
			builder.setPositiveButton("",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							checkfinish = false;
							startActivityResultDCB(CDBareaactivity.class, 95000);
							removeDialog(9033);

							CallData.setCmorddcbcheck(false);
							redrawJadong(baechaTypeText,
									CallData.isCmorddcbcheck());
						}
					});

			builder.setNegativeButton("",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (driverName.equals("")
									|| driverName.equals("||||")) {
								CallData.setCmorddcbcheck(false);
								redrawJadong(baechaTypeText,
										CallData.isCmorddcbcheck());
							} else {
								orderState.isGpsButtonOn = true;
								redrawJadong(autoStatusView, true);
							}
							checkfinish = false;
							removeDialog(9033);
						}
					});
			dialog = builder.create();
			break;

		case 14:

			View view = factory.inflate(R.layout.alert_dialog_checkgps, null);

			builder = new AlertDialog.Builder(context);

			builder.setTitle("");
			builder.setView(view);

			builder.setPositiveButton("",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							orderState.isGpsButtonOn = false;
							orderState.gpsnet = false;
							GpsTracker tracker = GpsTracker.getInstance(null);
							tracker.networkLocationOld = null;
							gpsset();
							orderState.clearThread();
							startActivityResult(areaactivity.class, 95000);
						}
					});

			builder.setNegativeButton("",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dismissDialog(14);
						}
					});
			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;

	}

	@Override
	public void onLocationChanged(Location location) {
		double lat, lng;
		lat = location.getLatitude();
		lng = location.getLongitude();
		centerLatLng = new LatLng(lat, lng);

		if (locationMode == 1023) {

			seartchWorker(centerLatLng);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		manerResume();
		view_Type = getIntent().getIntExtra("", 1023);
		initViewList(view_Type);

		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	public void redrawJadong(TextView button, boolean value) {
		try {
			int buttonId = button.getId();
			if (buttonId == R.id.btnorder) {
				if (orderState.autobaecha) {
					autostatus.setTextColor(value ? Color.RED
							: statusColor);
					autostatus
							.setText(!value ? "" : "");

				} else {

					int gpsinner = Integer.parseInt(orderState.gpsstatus);
					if (gpsinner > 0) {
						autostatus.setTextColor(value ? Color.RED
								: statusColor);
						autostatus
								.setText(!value ? ""
										: "");
					} else {
						autostatus.setTextColor(value ? Color.RED
								: statusColor);
						autostatus
								.setText(!value ? ""
										: "");
					}

				}

			}

			if (buttonId == R.id.smartauto) {
				smtstatus.setTextColor(!value ? statusColor : Color.RED);
				smtstatus.setText(!value ? ""
						: "");
			}

			if (value) {
				button.setTextColor(Color.GREEN);
				button.setBackgroundResource(R.drawable.actionitemodlbtnpush);
			} else {
				button.setTextColor(Color.BLACK);
				button.setBackgroundResource(R.drawable.actionitemodlbtn);

			}
		} catch (Exception ne) {
			CallManerState.Errorsend("", ne.toString(), null, false);
			ne.printStackTrace();

		}

	}

	public void resetmaker() {
		if (markers.size() > 0) {
			for (com.google.android.gms.maps.model.h marker : markers) {
				marker.remove();
			}
			markers.clear();
		}

	}

	public void resetwidth() {

		if (AppSettings.getInstance().confeemax > 0)
			return;

		int screenw = CallManerState.getInstance().getseek();

		ViewGroup.LayoutParams params = headerHolder.listLayout
				.getLayoutParams();
		params.width = screenw > 55 ? screenw - 55 : 0;
		headerHolder.listLayout.setLayoutParams(params);

	}

	public void seartchWorker(LatLng startPoint) {

		try {
			float radius = 0;

			radius = Float.parseFloat(radiusText);

			if (radius <= 0)
				return;

			addcicle(startPoint);

			radius = radius * 1000;

			// Meters spanned by half a degree of longitude at this point,
			// used to turn the radius into a degree offset
			Location targetLocation = new Location("");
			targetLocation.setLatitude(startPoint.latitude);
			targetLocation.setLongitude(startPoint.longitude);

			Location fixedGeo = new Location("");
			fixedGeo.setLatitude(startPoint.latitude);
			fixedGeo.setLongitude(startPoint.longitude + 0.5);

			double distance = targetLocation.distanceTo(fixedGeo);
			double degree = (0.5 / distance) * radius;
			LatLng reference[] = { null, null };
			double latDegree = degree;
			double lngDegree = degree;

			reference[0] = new LatLng(startPoint.latitude - latDegree,
					startPoint.longitude - lngDegree);
			reference[1] = new LatLng(startPoint.latitude + latDegree,
					startPoint.longitude + lngDegree);

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(reference[0]);
			builder.include(reference[1]);

			mapBounds = builder.build();
			cameraUpdate = CameraUpdateFactory.newLatLngBounds(mapBounds, 10);
			if (!cameraAnimated) {
				googleMap.animateCamera(cameraUpdate);
				cameraAnimated = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void seartchWorker2() {
		try {
			float radius;

			float searchradius = 0;
			radius = Float.parseFloat(radiusText);
			searchradius = radius * 1000;

			LatLngBounds mapBound = googleMap.getProjection()
					.getVisibleRegion().latLngBounds;
			metersToEquatorPixels(googleMap,
					googleMap.getCameraPosition().target, searchradius);

			LatLng mapPoint = googleMap.getCameraPosition().target;

			Location targetLocation = new Location("");
			targetLocation.setLatitude(mapPoint.latitude);
			targetLocation.setLongitude(mapPoint.longitude);

			Location fixedGeo = new Location("");
			fixedGeo.setLatitude(mapPoint.latitude);
			fixedGeo.setLongitude(mapPoint.longitude + 0.5);

			double distance = targetLocation.distanceTo(fixedGeo);
			double degree = (0.5 / distance) * searchradius;
			LatLng reference[] = { null, null };
			double latDegree = degree;
			double lngDegree = degree;

			reference[0] = new LatLng(mapPoint.latitude - latDegree,
					mapPoint.longitude - lngDegree);
			reference[1] = new LatLng(mapPoint.latitude + latDegree,
					mapPoint.longitude + lngDegree);

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(reference[0]);
			builder.include(reference[1]);

			CameraUpdate boundsUpdate = CameraUpdateFactory
					.newLatLngBounds(builder.build(), 0);
			googleMap.animateCamera(boundsUpdate);

			boundsCoords[0] = reference[0].latitude;
			boundsCoords[1] = reference[0].longitude;
			boundsCoords[2] = reference[1].latitude;
			boundsCoords[3] = reference[1].longitude;

			String[] mapStringValues = new String[4];
			mapStringValues[0] = formatCoordinate(reference[0].latitude);
			mapStringValues[1] = formatCoordinate(reference[0].longitude);
			mapStringValues[2] = formatCoordinate(reference[1].latitude);
			mapStringValues[3] = formatCoordinate(reference[1].longitude);

			StringBuffer buffer = new StringBuffer();
			buffer.append(mapStringValues[0]);
			buffer.append(mapStringValues[1]);
			buffer.append(mapStringValues[2]);
			buffer.append(mapStringValues[3]);

			CallData.getServicefn().send(7070, buffer.toString(), true, true,
					this.handler);

		} catch (RemoteException d) {
			d.printStackTrace();
		}
	}

	public void sendOrderDongToChild() {
		try {
			gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
			if (orderState.gpsnetstatus != null
					&& !orderState.gpsnetstatus.equals(""))
				gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);

			if (!pickupMode) {

				areaGuCodes[0] = 0;
				String guCodeString = joinChadanCodes(areaGuCodes);
				int guviewflag = areaGuCodes[0];

				if (radiusText == null)
					radiusText = "";
				String latitude = "";
				String longitude = "";

				if (orderState.isGpsButtonOn) {

					latitude = orderState.callmanerinstance.getLat();
					longitude = orderState.callmanerinstance.getLng();

				} else {
					if (orderState.isGpsButtonOn) {
						latitude = "";
						longitude = "";
					}
				}
				LatLng center = null;
				if (mapPanel.getVisibility() == View.GONE) {
					if (locationMode == 1023) {
						if (centerLatLng == null) {
							center = new LatLng(
									orderState.callmanerinstance
											.getLatlocation(),
									orderState.callmanerinstance
											.getLnglocation());
							centerLatLng = center;
						} else
							center = centerLatLng;
					} else if (locationMode == 1024) {
						center = googleMap.getCameraPosition().target;
						seartchWorker(center);

					}
					latitude = formatCoordinate(center.latitude);
					longitude = formatCoordinate(center.longitude);

					addcicle(center);

				}

				String param = "";
				if (radiusText.equals("")) {
					pageSize = CallData.getDefaulthight()
							- CallData.getDefaulthight() / 3;
					pageSize = pageSize / orderState.FONT_HIGHT;
					StringBuffer buffer = new StringBuffer();

					if (orderState.areatext.size() <= 0) {
						buffer.append("");
						buffer.append((char) 3);
					} else {
						buffer.append(orderState.areatext.size());
						buffer.append((char) 3);
						buffer.append(orderState.areagu);
						buffer.append((char) 3);
					}
					buffer.append(CallData.getPageCnt());
					buffer.append((char) 3);
					buffer.append(pageSize);
					buffer.append((char) 3);
					buffer.append("");
					buffer.append((char) 3);
					buffer.append(getSendTypeGu(6));
					buffer.append((char) 3);
					buffer.append(cmcomifo.size());
					buffer.append((char) 3);
					buffer.append(latitude);
					buffer.append((char) 3);
					buffer.append(longitude);
					buffer.append((char) 3);

					if (AppSettings.getInstance().confeemax > 0) {
						buffer.append("" + orderState.orderconfee + "");
						buffer.append((char) 3);

					}
					buffer.append(guviewflag);
					buffer.append((char) 3);
					buffer.append(guCodeString);
					buffer.append((char) 3);

					param = buffer.toString();

					pageCountText.setText("" + CallData.getPageCnt());

				} else {
					if (orderState.autobaecha) {
						orderState.sendtype = orderState.baechaType;
					} else {
						orderState.sendtype = orderState.sort;
					}

					StringBuffer buffer = new StringBuffer();
					buffer.append(radiusText);
					buffer.append((char) 3);
					buffer.append(getSendType(orderState.sendtype));
					buffer.append((char) 3);
					buffer.append(cmcomifo.size());
					buffer.append((char) 3);
					buffer.append(latitude);
					buffer.append((char) 3);
					buffer.append(longitude);
					buffer.append((char) 3);

					if (AppSettings.getInstance().confeemax > 0) {
						buffer.append("" + orderState.orderconfee + "");
						buffer.append((char) 3);
					} else {
						if (confeeLayout.getVisibility() == View.VISIBLE) {
							buffer.append("");
							buffer.append((char) 3);
						}
					}

					if (confeeLayout.getVisibility() == View.VISIBLE) {
						buffer.append("");
						buffer.append((char) 3);
					}
					buffer.append(guviewflag);
					buffer.append(guCodeString);
					buffer.append((char) 3);

					param = buffer.toString();
				}

				if (!isServiceRunning()) {
					if (!checkfinish)
						SendMessage(93338, param);
				}

			} else {
				if (!isServiceRunning()) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("" + CallData.getpickupsido() + "");
					if (!send(handler, 7610, buffer.toString(), false)) {
						orderState.setOrderListSend();
					} else if (orderState.m_Thread != null) {
						areaText2.setTextColor(greencolor);
						orderState.setOrderListSend();
					}
				}
			}

		} catch (Exception ne) {
			CallManerState.Errorsend("", ne.toString(), null, false);
		}
	}

	public void sendrunningprocess(String orderencode, String proData) {
		try {

			StringBuffer buffer = new StringBuffer();
			buffer.append(proData);
			buffer.append((char) 3);
			buffer.append(orderencode);
			buffer.append((char) 3);

			String param = buffer.toString();

			if (!isServiceRunning()) {
				if (!checkfinish) {
					orderState.runnflag = true;
					SendMessage(93338, param);
				}

			}
		} catch (Exception ne) {
			CallManerState.Errorsend("", ne.toString(), null, false);
		}

	}

	public void setChadan(ArrayList<String> chadan) {
		ArrayList<String> chadanList = app.getChadan();
		int size = chadan.size();
		for (int i = 0; i < size; i++) {
			String string = (String) chadan.get(i);
			chadanList.add(string);
		}
	}

	public void setDists(String dists) {

		float maxDist;

		if (orderState.areadistvalue.size() <= 0) {

			maxDist = Float.parseFloat(CallData.getmax_area());
			float newdist = Float.parseFloat(dists);
			if (maxDist < newdist) {
				dists = CallData.getmax_area();
			}

			float dist = 0;
			float addvalue = 0.5f;

			DecimalFormat dformat = new DecimalFormat("");

			orderState.areadistvalue.add("");
			while (dist < maxDist) {

				if (dist < 1) {
					dist = (float) (dist + 0.1);
				} else if (dist >= 1 && dist < 3) {
					dist = (float) (dist + 0.5);
				} else if (dist >= 3 && dist < 10) {
					dist = (float) (dist + 1);
				} else if (dist >= 10 && dist < 50) {
					dist = (float) (dist + 5);
				} else if (dist >= 50) {
					dist = (float) (dist + 10);
				}
				int value1, value2;
				value1 = (int) (dist / addvalue);
				value2 = value1 % 2;

				String paramvalue = "";
				if (value2 < 1 && (dist >= 1)) {
					paramvalue = Integer.toString((int) dist);
				} else paramvalue = dformat.format(dist);

				orderState.areadistvalue.add(paramvalue);

			}

		}
		areaMax = orderState.areadistvalue.size() - 1;

		for (int i = 1; i < areaMax + 1; i++) {

			String areadist = orderState.areadistvalue.get(i);
			if (areadist.equals(dists)) {
				areaIndex = i;
				break;
			}
		}

		SendMessage(9312, "");

	}

	public void setOrderArea(String area) {
		TextView areaTextView = (TextView) findViewById(R.id.area);

		int size = area.length();
		String arealink = "";
		if (size > 0 && area.charAt(0) == 'G') {

			int gpsinner = gpsStatusValue;
			if (gpsinner < 3 || !orderState.isGpsButtonOn) {
				area = area.substring(1);
			}

		}

		arealink = area;

		areaTextView.setText(arealink);

	}

}
