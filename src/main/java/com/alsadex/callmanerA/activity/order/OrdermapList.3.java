package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.config.AppConfig;
import app.common.base.ui.ViewUpdater;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.OrderState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.MapLocation;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.service.mchangesvcdual;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {

	protected String radiusText;
	protected Handler handler;
	private Context context;
	private GoogleMap googleMap;
	public TextView autostatus;
	public TextView gpsstatus;
	protected TextView areaText2;
	TextView autoText;
	TextView autoStatusView;
	TextView distanceText;
	TextView smartAutoText;
	SeekBar seekBarDistance;
	SeekBar rangeView;
	TextView textByDistance;
	TextView extraText;
	boolean pickupMode;
	TextView areaText;
	int baseOffset;
	int areaMax;
	private int maxSmartRange;
	private float distanceKm;
	OrderState orderState;
	int areaIndex;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	ArrayList<ManerAdapterInfo> orderListData;
	protected int orderIndex;
	protected int autoBaechaMode;
	protected int refreshPeriod;
	protected int handlerState;
	protected CallManerApplication app;
	CallState callState;
	public int whitecolor;
	public int greencolor;
	public boolean fullscreen;
	protected int lastSendSeq;
	protected boolean pageLoading;
	protected boolean keysEnabled;
	public boolean smautofirst;
	public boolean areadistfirst;
	public boolean smartqutofirst;
	public int statusColor;
	public boolean firstsend;
	private int gpsStatusValue;
	private int gpsNetStatusValue;
	private ManerAdapterInfo selectedInfo;
	private TextView messageText;
	DecimalFormat distanceFormat;
	View listLayout;
	View confeeLayout;
	Button confirmButton;
	double[] coordinates;
	LatLngBounds mapBounds;
	MapLocation location;
	TextView driverText;
	String driverName;

	public class ViewHolder {
		TextView titleText = null;
		TextView subText = null;
		TextView infoText = null;
		TextView detailText = null;
		RadioGroup radioGroup = null;
	}

	public void gpsset()
	{
		if(orderState.isGpsButtonOn)
		{
			String tx = orderState.callmanerinstance.getLat();
			String ty = orderState.callmanerinstance.getLng();

			if(!tx.equals("") && !ty.equals(""))
			{
				if(tx.length() > 8) tx = tx.substring(0, 8 );
				send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
			}

			orderState.todayok = false;
		}
		else
		{
			orderState.callmanerinstance.gpsType = "+N";
			orderState.callmanerinstance.setGPS( "", "");
			orderState.todayok = false;
		}

		redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	}
	
	public void handlemessage(final Message msgs) 
	{
		Message msg = msgs;
		try {			handlerState = 1;

			if (msg == null || msg.obj == null)
				return;

			areaText2.setTextColor(whitecolor);

			if (msg.what == 7100
					|| msg.what == 7111
					|| msg.what == 7102
					|| msg.what == 7112) 
			{

				if (firstsend) {
					firstsend = false;
					stopService(new Intent(context, gpsService.class));
				}

				smartqutofirst = false;
				CallData.ordersrchcnt = 0;

				if (!msg.obj.equals("")) 
				{
					if (msg.obj instanceof String) 
					{
						orderListData = null;
						orderIndex = 0;

						String str = (String) msg.obj;
						isDongChild(str, msg.what);
					}

					ViewUpdater.updateView(context);
				}
		        
				orderState.setOrderListSend();

				if (orderState.todayok) 
				{
					gpsset();
				}
				
				if( orderState.isGpsButtonOn )
				{
					gpsstatus.setTextColor( 0xFFFF0000 );
					gpsstatus.setText("GPS ON(수신) " + orderState.gpsstatususe);	
				}
				else
				{
					gpsstatus.setTextColor(statusColor);
					gpsstatus.setText("GPS OFF " + orderState.gpsstatususe);	
					
					if(!orderState.autobaecha) 
					{
						autostatus.setTextColor(  orderState.isDistAuto ? 0xFF0000FF : statusColor );
						autostatus.setText( (orderState.isDistAuto ? "GPS좌표요망" : "자동배차OFF")   );
					}
								
				}
		
				if(!orderState.autobaecha) 
				{
					if( orderState.isGpsButtonOn )
					{
						autostatus.setTextColor( orderState.isDistAuto ? 0xFFFF0000 : statusColor );
						autostatus.setText( orderState.isDistAuto ? "자동배차중" : "자동배차OFF"  );
					}
					else
					{
						autostatus.setTextColor(  orderState.isDistAuto ? 0xFF0000FF : statusColor);
						autostatus.setText( (orderState.isDistAuto ? "GPS좌표요망." : "자동배차OFF")   );
					}
				}
			} 
			else if (msg.what == 7920) 
			{
				if (!msg.obj.equals("") && driverText != null) 
				{
					driverName = ((String) msg.obj).split("\\\u0003")[1];
					driverText.setText(driverName);
				}

			}			
			else if (msg.what == 7610) 
			{
				if (!msg.obj.equals("")) {
					if (msg.obj instanceof String) {
						isPickup((String) msg.obj);
					}
				}
			
			}			
			else if (msg.what == 90001) 
			{
				if (msg.obj instanceof JSONObject) {
					JSONObject jObject = (JSONObject) msg.obj;
					try {
						jObject = jObject.getJSONObject("result");
						jObject = jObject.getJSONObject("geometry");
						jObject = jObject.getJSONObject("location");

						location.lng = jObject
								.getDouble("lng");
						location.lat = jObject
								.getDouble("lat");

						googleMap
								.moveCamera(CameraUpdateFactory.newLatLngZoom(
										new LatLng(
												location.lat,
												location.lng),
										15));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if (msg.what == 9910) {

			    selectedInfo = null;

			    refreshSelection();

				keysEnabled = true;
				
			} 
			else if (msg.what == 7777) 
			{
				messageText.setText((String) msg.obj);
				messageText.setVisibility(View.VISIBLE);
			} 
			else if (msg.what == 8888) 
			{
				messageText.setText("");
				messageText.setVisibility(View.GONE);
			} 
			else if (msg.what == 9920) 
			{
				
				selectedInfo = null;
				keysEnabled = true;
				
				orderState.smautocheck = false;
				
				if (msg.obj instanceof String && !msg.obj.equals("")) 
				{
					CallData.setselectclass("ERROR");
					ViewUpdater.updateView(context);
					
					handleSearchState((String)msg.obj);
					
					String msgString = (String) msg.obj;
					
					boolean goNext = true;
					
					// balance / shortage errors stop the follow-up dialogs
					if(  msgString.matches(".*잔액.*")  ||  msgString.matches(".*부족.*")  )
					{
						goNext = false;
						
						if( orderState.autobaecha)
						{
							orderState.baechaType = 3;
							autoText.setTextColor( 0xFF000000 );
						}
						
						if( orderState.issmartauto)
						{
							orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : false;
						}
						
					}
					else if( orderState.issmartauto)
					{
						orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : orderState.issmartauto;
					}
							
					jadongCheck(true);
					redrawJadong(smartAutoText, orderState.issmartauto);
					
					
					if(orderState.issmartauto)
					{
						if(msgString.charAt(0) == ' ')
						{	
							ManerAdapterInfo info = CallData.getselectOrder();
							
							if(info != null)
							{
								callState.chadan.add("\03" + info.getOrder_seq());
							}
						}
						
						smartbaecha();
					}
					else if(orderState.autobaecha && orderState.baechaType == 4)
					{
						goBaecha(++autoBaechaMode, 4);
					}
					else if(msgString.charAt(0) == ',' && goNext )
					{
						orderState.clearThread();
						
						new AlertDialog.Builder(AActivity.m_Con)
								.setTitle(getResources().getString(R.string.app_name))
								.setMessage(msgString)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {						
										orderState.newSendThread(handler, refreshPeriod, context);
									}
								})
								.show();
					}
					else if(msgString.charAt(0) == '.'  && goNext )
					{
						orderState.clearThread();
						
						new AlertDialog.Builder(AActivity.m_Con)
							.setTitle(getResources().getString(R.string.app_name))
							.setMessage(msgString)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {					
									finish();
								}
							})
							.show();
					}
					
					
					areaText2.setText((String) msg.obj);
					showmessagetask((String) msg.obj);

					String str = (String) msg.obj;

					CallData.setDefault(str);

					smartqutofirst = false;

					if(orderState.ordertts) orderState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				
				}	
				
				
				orderState.setOrderListSend();
			}			
			else if (msg.what == 7120) 
			{
				if (msg.obj instanceof String) {
					CallData.setstrBaechaData((String) msg.obj);

					orderState.clearThread();

					if( orderState.autobaecha) autoText.setTextColor( 0xFF000000 );
						
					orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : (orderState.SBC_OPTION
							.equals("Y") ? orderState.issmartauto : false);

					startService(new Intent(context, mchangesvcdual.class));
					
				}
			}			
			else if ( msg.what == 7421) 
			{
				autoText.setTextColor(0xFF000000);
			}
			else if( msg.what == 9999 )
			{
				orderState.newSendThread(handler, refreshPeriod, context);
			}
			else if ( msg.what == 9931) 
			{
				if(orderState.isGpsButtonOn)
				{	
					String tx = orderState.callmanerinstance.getLat();
					String ty = orderState.callmanerinstance.getLng();
					
					if(!tx.equals("") && !ty.equals(""))
					{
						
						if(app.gpsType.equals("+G"))
						{	
							if(tx.length() > 8) tx = tx.substring(0, 8 );
							send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
						}	
						
					}	
					
					orderState.todayok = false;
				}
				else
				{
					if( !orderState.callmanerinstance.gpsType.equals("+F"))
					{
						orderState.callmanerinstance.gpsType = "+N";
					}
					
					orderState.callmanerinstance.setGPS( "", "");
					orderState.todayok = false;
				}
				
				redrawJadong(autoStatusView, orderState.isGpsButtonOn);

			} 
			else if ( msg.what == 1212) 
			{
				sendOrderDongToChild();
			}
			else if ( msg.what == 1213 ) 
			{
				sendrunningprocess( (String)msg.obj, "2000");
			}
			else if ( msg.what == 1214 ) 
			{
				sendrunningprocess( (String)msg.obj, "1000");
			}
			else if ( msg.what == 9103 )
			{
				if ( msg.obj instanceof String ) 
				{
					if( ((String)msg.obj).equals( "KILL" ))
					{
						moveTaskToBack(true); 										// 태스크를 백그라운드로 이동
						CallState.Errorsend( "5", "CALLMANER_OFF", null, false );
						
				        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(999992);
						android.os.Process.killProcess(android.os.Process.myPid()) ;								// 현재 액티비티를 강제 종료 - 프로세스 종료.
					}
				}
			} 
			else if ( msg.what == 9312) 
			{
				seekBarDistance.setMax(areaMax);
				seekBarDistance.setProgress(areaIndex);
				
				distanceText.setText(radiusText + "KM");
				
				areadistfirst = true;			
				
			} 			
			else if ( msg.what == 9313 )  
			{
				rangeView.setMax(maxSmartRange);
				rangeView.setProgress(orderState.smartrangs);

				distanceKm = ((float) baseOffset / 10.0f) + (orderState.smartrangs * 100 / 1000.0f);
				String distStr = distanceFormat.format(distanceKm);
				textByDistance.setText(distStr + "KM");

				smautofirst = true;
			} 						
			else if( msg.what == 9932 ) 
			{
				ViewGroup.LayoutParams layoutParam = findViewById(R.id.mainbottom)
						.getLayoutParams();
				if (fullscreen) {
					if (layoutParam.height > 0) {
						layoutParam.height = 0;
						for (int i = 0; i < CallData.tabHost.getTabWidget()
								.getChildCount(); i++) {
							ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
									.getChildAt(i).getLayoutParams();
							p.height = CallState.getInstance().getXScale(0);
							CallData.tabHost.getTabWidget().getChildAt(i)
									.setLayoutParams(p);
						}
					} else {
						layoutParam.height = CallState.getInstance().getXScale(
								60);
						for (int i = 0; i < CallData.tabHost.getTabWidget()
								.getChildCount(); i++) {
							ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
									.getChildAt(i).getLayoutParams();
							p.height = CallState.getInstance().getXScale(35);
							CallData.tabHost.getTabWidget().getChildAt(i)
									.setLayoutParams(p);
						}
					}
				} else {
					layoutParam.height = CallState.getInstance().getXScale(60);
					for (int i = 0; i < CallData.tabHost.getTabWidget()
							.getChildCount(); i++) {
						ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
								.getChildAt(i).getLayoutParams();
						p.height = CallState.getInstance().getXScale(35);
						CallData.tabHost.getTabWidget().getChildAt(i)
								.setLayoutParams(p);
					}
				}

				findViewById(R.id.mainbottom).setLayoutParams(layoutParam);

			} 
			else if( msg.what ==  R.id.btnset) 
			{
				showset( findViewById(R.id.btnset) );
			} 
			else if( msg.what ==  R.id.btngps) 
			{
				if( !orderState.isGpsButtonOn )
				{
					orderState.isGpsButtonOn = true;
					orderState.todayok = true;
					gpsset();
				}
				else
				{
					orderState.isGpsButtonOn = false;

					orderState.gpsnet = false;
					NetworkLocationHolder.getInstance(null).networkLocationOld = null;
				}
				
				if( orderState.isGpsButtonOn )
				{
					if( null != orderState.gpsstatus && !orderState.gpsstatus.equals("")) gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
					if( null != orderState.gpsnetstatus && !orderState.gpsnetstatus.equals("")) gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
					
					gpsstatus.setTextColor( 0xFFFF0000 );
					
					if( orderState.gpsnet )
					{
						gpsstatus.setText("NET ON  " + orderState.gpsstatususe);	
					}
					else
					{
						gpsstatus.setText("GPS ON " + orderState.gpsstatus);	
					}
					
					checkGps();
				}
				else
				{
					gpsstatus.setTextColor(statusColor);
					gpsstatus.setText("GPS OFF " + orderState.gpsstatus);	
					
				}
				
				redrawJadong(autoStatusView, orderState.isGpsButtonOn);
				
				
			} 
			else if( msg.what == R.id.btnarea) 
			{	
				if(!orderState.GPS_OPTION.equals("F"))
				{
					if( !orderState.isGpsButtonOn )
					{
						orderState.clearThread();
						startActivityResult(areaactivity.class, 95000 );
					}
					else
					{
						showDialog( 14 );
					}
				}
				else
				{
				    if(orderState.GPS_OPTION.equals("F"))
					{
				    	orderState.clearThread();
						startActivityResult(areaactivity.class, 95000 );
					}				                        
				}

			}			
			else if( msg.what == 93332) 
			{	
				keysEnabled = true;
				
				refreshMainList(handler, cmcomifo);

				orderState.setOrderListSend();
			} 
			else if( msg.what == 93334 ) 
			{

				onClickManner( (View)msg.obj );
					
			} 
			else if( msg.what == 9821 ) 
			{	
				refreshMainList(handler, cmcomifo);

				StringBuffer newArea = new StringBuffer();

				areaText2.setText(AppConfig.DONG_WK_AREA);

				newArea.append(AppConfig.DONG_WK_AREA);

				setOrderArea(newArea.toString());
				
				CallData.setDefault(newArea.toString());
				
				areaText.setText( (String) msg.obj );
				
			} 
	        else if( msg.what ==  93338 )
	        {
				if( orderState.runnflag  )
				{	
					send(handler, 9103, (String)msg.obj, false);
					
					orderState.runnflag = false;
				}
				else if(orderState.todayok )
				{
					if( orderState.isGpsButtonOn )	
					{
						String tx = orderState.callmanerinstance.getLat();
						String ty = orderState.callmanerinstance.getLng();
						
						if(!tx.equals("") && !ty.equals(""))
						{
							if(tx.length() > 8) tx = tx.substring(0, 8 );
							send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
						}	
			
						orderState.todayok = false;	
					}
					else
					{
						orderState.todayok = false;
					}
					
										
					redrawJadong(autoStatusView, orderState.isGpsButtonOn);
				
				}
				else
				{
					areaText2.setTextColor(greencolor);
					
					if( !pickupMode  && orderState.m_Thread != null) 
					{
						if( confeeLayout.getVisibility() == View.VISIBLE )
						{
							send(handler, radiusText.equals("0") ?  7102 : 7112, (String)msg.obj, false);
						}
						else
						{
							send(handler, radiusText.equals("0") ?  7100 : 7111, (String)msg.obj, false);
						}
					}		
				}	
				
	        }			
	        else if( msg.what ==  9015)
	        {
	        	showDialog(9015);
	        }
	        else if ( msg.what == 7070 )
	        {
				if (msg.obj instanceof String) 
				{
					showWorker((String) msg.obj);
				}
	        }			
	        
		} 
		catch (Exception e) 
		{
			
			CallState.Errorsend( "1", e.toString(), null, false );
			e.printStackTrace();
		}
		finally 
		{
			// GPS sends, auto-dispatch results and list restarts keep the current refresh state
			if( msg.what != 7421 && msg.what != 7120 && msg.what != 1212  && msg.what != 7421 
					&& msg.what != 93338
					)
			{
				if ( lastSendSeq != refreshPeriod) 
				{
					lastSendSeq = refreshPeriod;
				}
	
				if ( pageLoading) 
				{
					pageLoading = false;
				}
			}
		}
	}

}
