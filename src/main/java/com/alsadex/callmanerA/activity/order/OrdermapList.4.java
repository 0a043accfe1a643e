package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import java.util.ArrayList;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {

	ListView listView;
	Button localWorkerButton;
	Button confirmButton;

	protected static boolean isFirstResume = true;
	AppSettings orderState;
	protected Handler handler;
	protected CallManerApplication app;

	protected int refreshPeriod;

	protected boolean keysEnabled;
	protected boolean pageLoading;
	protected int pageLocked;

	ListView dongList;
	ListView childList;

	protected OrderListAdapter chadanAdapter;
	protected CmfaAdapter pickupAdapter;

	View commonHeaderView;
	HeaderHolder headerHolder;
	HeaderHolder bottomHolder;
	protected TextView areaText2;
	TextView confeeText;
	public TextView smtstatus;
	public TextView gpsstatus;
	TextView centerLabelText;
	TextView centerDistText;

	protected View.OnClickListener commonClickListener;

	protected SeekBar distSeekBar;

	private GoogleMap googleMap;

	protected ArrayList<OrderDetailInfo> pickupList;

	TextView leftInfoText;
	TextView rightInfoText;

    SeekBar rangeSeekBar;
	TextView rangeText;
	protected String radiusText;

	TextView autoText;

	View mapPanel;
	View buttonPanel;
	View confeeLayout;
	View controlPanel;

	TextView autoStatusView;

	private int gpsStatusValue;
	private int gpsNetStatusValue;
	private int gpsNetRetry;
	private ManerAdapterInfo selectedInfo;

	public boolean mapmovefirst;

	int locationMode;
	private int pageSize;
	public int allpage;

	public int whitecolor;
	public int statusColor;
	public boolean smartqutofirst;
    long lastClickTime;
    public boolean fullscreen;
    public class HeaderHolder {
    	TextView distanceView = null;
    	TextView addressView = null;
    	TextView endDateText = null;
    	TextView addressText = null;
    	RadioGroup optionGroup = null;
    }

	LatLng centerLatLng;

	double coordinates[];
	int boundsRadiusMeters;

	private Context context;

	View smartView;

	public void initBound(LatLng centerLatLng){
		Location centerLocation = new Location("");
    	centerLocation.setLatitude(centerLatLng.latitude);
    	centerLocation.setLongitude(centerLatLng.longitude);

    	Location right1KMLocation = new Location("");
    	right1KMLocation.setLatitude(centerLatLng.latitude);
    	right1KMLocation.setLongitude(centerLatLng.longitude + 0.5);
    	double deg2meterLon = centerLocation.distanceTo(right1KMLocation); // 경도 0.5도의 거리(m)

    	// 반경(m)에 해당하는 경도 차이
    	double d_lon = boundsRadiusMeters * (0.5D/deg2meterLon);

        coordinates[0] = centerLatLng.latitude - d_lon;
        coordinates[1] = centerLatLng.longitude - d_lon;
        coordinates[2] = centerLatLng.latitude + d_lon;
        coordinates[3] = centerLatLng.longitude + d_lon;
	}
	
	public void initListViewHeader(String[] ss) {
		headerHolder = new HeaderHolder();
		if (orderState.confeemax <= 0) {
			commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2headerconf, null, false);
			headerHolder.addressText = ((TextView) commonHeaderView.findViewById(R.id.comorderdate));
			headerHolder.endDateText = ((TextView) commonHeaderView.findViewById(R.id.comorderenddate));
			headerHolder.addressText.setText(ss[0]);
			headerHolder.endDateText.setText(ss[1]);
			headerHolder.addressText.setSingleLine(true);
			headerHolder.endDateText.setSingleLine(true);
			headerHolder.addressText.setGravity(17);
			headerHolder.endDateText.setGravity(17);
		} else {
			commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2header, null, false);
			headerHolder.optionGroup = (RadioGroup) commonHeaderView.findViewById(R.id.radiogroup);
			headerHolder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.toggle) {
						orderState.orderconfee = "20";
					} else if (checkedId == R.id.toggle1) {
						orderState.orderconfee = "22";
					} else if (checkedId == R.id.toggle2) {
						orderState.orderconfee = "25";
					}
					confeeText.setText(orderState.orderconfee + "%");
					SharedPreferences settings = getSharedPreferences("orderconfee"+orderState.appgubun, 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("orderconfee", orderState.orderconfee);
					editor.commit();
				}
			});
			if (orderState.orderconfee.equals("20")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
			} else if (orderState.orderconfee.equals("22")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle1)).setChecked(true);
			} else if (orderState.orderconfee.equals("25")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle2)).setChecked(true);
			} else {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
			}
			if ((orderState.confeemax > 20) && orderState.confeemax < 25 ) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle2)).setVisibility(View.GONE);
				if (orderState.orderconfee.equals("25")) {
					((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
				}
			}
		}
		headerHolder.distanceView = ((TextView) commonHeaderView.findViewById(R.id.number));
		headerHolder.addressView = ((TextView) commonHeaderView.findViewById(R.id.comorderprice));
        headerHolder.addressView.setText(ss[2]);

		headerHolder.distanceView.setSingleLine(true);
		headerHolder.addressView.setSingleLine(true);
		headerHolder.addressView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullscreen = true;
	            SendMessage(9932, "");
				
			}
        });
        headerHolder.distanceView.setGravity(17);
        headerHolder.addressView.setGravity(17);
		headerHolder.distanceView.setOnClickListener(commonClickListener);
		
        resetwidth();
		listView.addHeaderView(commonHeaderView);
	}

	public void initListViewbottom() {
		bottomHolder = new HeaderHolder();
		commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2buttom, null, false);
		bottomHolder.endDateText = ((TextView) commonHeaderView.findViewById(R.id.comorderenddate));
		bottomHolder.endDateText.setText("차단오더복구");
		bottomHolder.endDateText.setSingleLine(true);
		bottomHolder.endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 재접속 후 차단 목록 초기화
            	try {
					CallData.getServicefn().reconnect();
					app.getChadan().clear();
				} catch (Exception e) {
					CallManerState.Errorsend("1", e.toString(), null, false);
					e.printStackTrace();
				}
            }
        });

        bottomHolder.endDateText.setGravity(17);
		listView.addFooterView(commonHeaderView);
	}

	public void initMapV2Gps() {
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		LocationManager lm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		new Criteria();
		
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
			} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);	
			}
			startLocationCheck();
			
        } else {
        	new AlertDialog.Builder(this)
    	    .setTitle("위치서비스 동의")
    	    .setNeutralButton("이동",
    	        new DialogInterface.OnClickListener() {
    	            @Override
    	            public void onClick(DialogInterface dialog, int which) {
    	                startActivityForResult(new Intent(
    	                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);  
    	            }
    	        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
    	            @Override
    	            public void onCancel(DialogInterface dialog) {
    	                dialog.dismiss();
    	            }
    	        }).show();
        }
	}

	public void initViewList(int currentmode) {
		
		if (1023 == currentmode) {
	        if (locationMode == 1024) {
	        	redrawJadong(centerDistText, false);
	        } else {
				mapPanel.setVisibility(View.GONE);
				confeeLayout.setVisibility(View.VISIBLE);
				controlPanel.setVisibility(View.VISIBLE);
				
				buttonPanel.setVisibility(View.GONE);
	        }
			buttonPanel.setVisibility(View.GONE);
        	confirmButton.setVisibility(View.GONE);
        	localWorkerButton.setVisibility(View.GONE);
            locationMode = 1023;
        	rightInfoText.setVisibility(View.VISIBLE);
        	leftInfoText.setVisibility(View.VISIBLE);
        	dongList.setVisibility(View.VISIBLE);
        	childList.setVisibility(View.VISIBLE);
        	if (!orderState.SBC_OPTION.equals("n")){
        		smartView.setVisibility(View.VISIBLE);
        		smtstatus.setVisibility(View.VISIBLE);
        	}
        	
        	checkfinish = false;
        	mapmovefirst = true;
            redrawJadong(centerLabelText, (confeeLayout.getVisibility() == View.VISIBLE));
            if (googleMap != null) {
            	googleMap.setMyLocationEnabled(false);
            }
        } else {
        	if (locationMode == 1023) {
        		redrawJadong(centerLabelText, false);
	        } else {
				mapPanel.setVisibility(View.GONE);
				confeeLayout.setVisibility(View.VISIBLE);
				controlPanel.setVisibility(View.VISIBLE);
	        }
			buttonPanel.setVisibility(View.VISIBLE);
        	confirmButton.setVisibility(View.VISIBLE);
        	localWorkerButton.setVisibility(View.VISIBLE);
            rightInfoText.setVisibility(View.INVISIBLE);
            leftInfoText.setVisibility(View.INVISIBLE);
            dongList.setVisibility(View.INVISIBLE);
        	childList.setVisibility(View.INVISIBLE);
            locationMode = 1024;
        	checkfinish = true;
        	mapmovefirst = true;
        	
             
             if (centerLatLng != null) {
             	seartchWorker(centerLatLng);
             }
             
             checkfinish = false;
             sendOrderDongToChild();
             checkfinish = true;
             
             if (googleMap != null) {
             	googleMap.setMyLocationEnabled(true);
             }
             smartView.setVisibility(View.GONE);
             redrawJadong(centerDistText, (confeeLayout.getVisibility() == View.VISIBLE));
        }
	}

    public void isDongChild(String gu, int sptInt) {
    	if ( isrooting() ) {
    		orderState.clearThread();
    		new AlertDialog.Builder(AActivity.m_Con).setTitle(getResources().getString(R.string.app_name))
    		.setMessage("rooting된 폰에서는 정상적으로 동작하지 않습니다").setPositiveButton("OK",
    			    new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int whichButton) {
    		        	OrdermapList.this.finish();
    		        }
    		    }).show();
    	}
    	if(orderState.autobaecha) {
    		redrawJadong(autoText, (orderState.baechaType == 4));
        }
    	setOrderList(this.token(gu, sptInt));
    }
    
    public void isPickup(String gu) {
		try {
			pickupList.clear();
	    	pickupList = (ArrayList<OrderDetailInfo>) (manertoken.pickupOrderToken(gu));
			pickupAdapter.setCmfa(pickupList);
			pickupAdapter.notifyDataSetChanged();
			if (pickupList.size() > 0 && pickupList != null) {
				
				areaText2.setText("픽업");
				}else{
				areaText2.setText("픽업 정보가 없습니다.");
			}
			
		} catch (StringIndexOutOfBoundsException e) {
			
			CallManerState.Errorsend("1", e.toString(), null, false);
			
		} finally {
			areaText2.setTextColor(whitecolor);
		}

    }
	
	public void jadongCheck(boolean auto) {
		try {
	        boolean isAutoText;
	        if(orderState.autobaecha) {
	            if (!auto) {
		            if (orderState.baechaType == 4) {
		            	orderState.baechaType = 3;
		            } else if (orderState.baechaType == 3) {
		            	orderState.baechaType = 4;
		            }
	            }
	            isAutoText = (orderState.baechaType == 4);
	        } else {
	            if( !auto) {
	            	if (!orderState.isDistAuto) {
	            		orderState.isDistAuto = true;
	    	            if (!orderState.isGpsButtonOn) {
	    	            	orderState.isGpsButtonOn = true;
	    	            	redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	    	            }
	                } else {
	                	orderState.isDistAuto = false;
	                }
	            }
	            isAutoText = orderState.isDistAuto;
	        }
	        redrawJadong(autoText, isAutoText);
	        autoText.setText("자동");
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
    }
	

	@Override
    public void manerResume() {
		if (autoStatusView != null) {
	        if(orderState.GPS_OPTION.equals("F")) {
	        	orderState.isGpsButtonOn = true;
	        }
	    	if(!orderState.autobaecha) {
	    		if (orderState.NBC_OPTION.equals("F")) {
	            	orderState.isDistAuto = true;
	            }
	    	}
	        
	    	if(orderState.SBC_OPTION.equals("F")) {
		    	orderState.issmartauto = true;
		    }
	        
	        redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	        if(orderState.isGpsButtonOn) {
	        	if(orderState.gpsstatus != null && !orderState.gpsstatus.equals("")) {
	        		gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
	            }
	        	if(orderState.gpsnetstatus != null && !orderState.gpsnetstatus.equals("")) {
	        		gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
	            }
	        	gpsstatus.setTextColor(Color.RED);
	        	gpsstatus.setText("GPS ON "+orderState.gpsstatus);
	        }else{
	        	gpsstatus.setTextColor(statusColor);
	        	gpsstatus.setText("GPS OFF "+orderState.gpsstatus);
	        }
		}
		lastClickTime = System.currentTimeMillis();
        if (chadanAdapter != null) {
        	chadanAdapter.resetchadan();
        }
        
		try {
			orderState.newSendThread(handler, refreshPeriod, context);
			
			int pickup = app.getPickupBack();
			if (chadanAdapter != null) {
				 chadanAdapter.notifyDataSetChanged();
			}
			if ((pickup != 0 ) && (pickup == 1)) {
				app.setPickupBack(0);
			}
			
	        gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
	        if(orderState.gpsnetstatus != null && !orderState.gpsnetstatus.equals("")) {
	        	gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
	        }
	        
	        jadongCheck(true);
			
			sort(true);
			radiusText = getRangkm();
			buildDistText();
			setDists(radiusText);
			
			smartqutofirst=true;
			if (orderState.usesmartauto) {
				String s = orderState.smartbaecha;
				float f = Float.parseFloat(s) * 1000;
				int i = (int) f;
				setsmart(i);
				}
			
			if (!orderState.usesmartauto) { 
				rangeSeekBar.setVisibility(View.INVISIBLE);
				rangeText.setVisibility(View.INVISIBLE);
				TextView TVs = (TextView)findViewById(R.id.smartauto);
				TVs.setVisibility(View.INVISIBLE);
				smtstatus.setVisibility(View.INVISIBLE);
			}else{
				rangeSeekBar.setVisibility(View.VISIBLE);
				rangeText.setVisibility(View.VISIBLE);
				TextView TVs = (TextView)findViewById(R.id.smartauto);
				TVs.setVisibility(View.VISIBLE);
				smtstatus.setVisibility(View.VISIBLE);
			}
			
			setareadist();
			showDistBar(false);
			
			if(OrdermapList.isFirstResume) {
                isFirstResume = false;
            }
	        
	        final SharedPreferences seekBarPreferences = getSharedPreferences("seekBar"+orderState.appgubun, 0);
	        final int distSeekBarProgress = seekBarPreferences.getInt("progres", 5);
	        CallData.setseek(distSeekBarProgress);
			distSeekBar.setProgress(distSeekBarProgress);
			mapPanel.setBackgroundColor(orderState.bgColor);
			mapPanel.getBackground().setAlpha(orderState.bgAlpha);
			keysEnabled = true;

			// 마지막으로 선택한 항목 초기화
			selectedInfo = null;
			// 화면 높이로 페이지 크기 계산
			pageSize = (CallData.getDefaulthight() - CallData.getDefaulthight()/3)/orderState.FONT_HIGHT;
			
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
			
		}
		checkGps();
		showmessagetask("");
    }

	@Override
	public void manerpush() {
		fullscreen = false;
        SendMessage(9932, "");
		System.gc();
		orderState.callmanerinstance.updataoption(
				orderState.BACHA, orderState.VLUMUP, orderState.VLUMDOWN, orderState
						.FONT_SIZE, orderState.FONT_HIGHT,
				orderState.onetwo, (orderState.isGpsButtonOn == true?1:0),
				(orderState.longclick == true?1:0),
				(orderState.isLoading == true?1:0),
				orderState.bgColor, orderState.bgSound, (orderState.ispopup == true?1:0), 
				orderState.bachaSound);

		final SharedPreferences autoDistSharedPreferences = getSharedPreferences(
				"distauto"+orderState.appgubun, 0);

		final SharedPreferences.Editor autoDistPrefEditor = autoDistSharedPreferences
				.edit();
		autoDistPrefEditor.putInt("distauto", orderState.isDistAuto == true?1:0);
		autoDistPrefEditor.commit();

		SharedPreferences seekBarPreferences = getSharedPreferences("seekBar"+orderState.appgubun, 0);
		SharedPreferences.Editor seekBarEditor = seekBarPreferences.edit();
		seekBarEditor.putInt("progres", distSeekBar.getProgress());
		seekBarEditor.commit();


		if(orderState.gpsnetcheck != null) {
	    	if(orderState.gpsnetcheck != null ) {
				gpsNetRetry = 0;
				orderState.gpsnetcheck.setflag(false);
				orderState.gpsnetcheck.interrupt();
				orderState.gpsnetcheck = null;
			}
		}
		
		stopmessagetask();
	}

	public int metersToEquatorPixels(GoogleMap googleMap, LatLng centerLatLng, float radiusInMeters){
		// Calculate the distance in degrees
	        Location centerLocation = new Location("");
	        centerLocation.setLatitude(centerLatLng.latitude);
	        centerLocation.setLongitude(centerLatLng.longitude);

	        Location right1KMLocation = new Location("");
	        right1KMLocation.setLatitude(centerLatLng.latitude);
	        right1KMLocation.setLongitude(centerLatLng.longitude + 0.5);
	        double deg2meterLon = centerLocation.distanceTo(right1KMLocation); // 경도 0.5도의 거리(m)

	        double dx = radiusInMeters * (0.5D/ deg2meterLon);

	        Projection projection = googleMap.getProjection();
	        Point centerPoint = projection.toScreenLocation(centerLatLng);
	        LatLng latLngAtRadius = new LatLng(centerLatLng.latitude, centerLatLng.longitude + dx);
	        Point radiusPoint = projection.toScreenLocation(latLngAtRadius);
	        int radiusInPixels = Math.abs(radiusPoint.x - centerPoint.x);
	        return radiusInPixels;
	}

	
	public void moveprev() {
		//paging
		if(pageLocked == 0){
			int page = CallData.getPageCnt();
			
			if (page > 1) {
				int pagenext = page-1;
				if (pagenext > 1) {
					
					this.pageLoading = true;
					CallData.setPageCnt(CallData.getPageCnt()-1);
					this.sendOrderDongToChild();
				} else {
					this.pageLoading = false;
					CallData.setPageCnt(CallData.getPageCnt()-1);
				}
			}
		}
	}
	
	public void movenext() {
		if(pageLocked == 0){
			if (CallData.getPageCnt() < allpage) {
				this.pageLoading = true;
				CallData.setPageCnt(CallData.getPageCnt()+1);
				this.sendOrderDongToChild();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent didata) {
		if (requestCode == 95000) {
			if (resultCode ==Activity.RESULT_OK) {
				this.manerResume();
			}
		}
		super.onActivityResult(requestCode, resultCode, didata);
	}

}
