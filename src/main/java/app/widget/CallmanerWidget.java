package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.RemoteViews;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.order.OrderConfirmActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;

public class CallmanerWidget extends AppWidgetProvider
{
	private final String jadongAction = "android.action.BUTTON_CLICK_JADONG";
	private final String chadan0Action = "android.action.BUTTON_CLICK_CHADAN0";
	private final String chadan1Action = "android.action.BUTTON_CLICK_CHADAN1";
	private final String chadan2Action = "android.action.BUTTON_CLICK_CHADAN2";
	private final String chadan3Action = "android.action.BUTTON_CLICK_CHADAN3";
	private final String chadan4Action = "android.action.BUTTON_CLICK_CHADAN4";	
	private final String stopWhereAction = "android.action.BUTTON_CLICK_STOP_WHERE";
	private final String gpsAction = "android.action.BUTTON_CLICK_GPS";
	private final String buttonClickAction = "android.action.BUTTON_CLICK";	

	private static boolean jadongToggled = false;
	private static boolean blinkState = false;
	
	private static AppWidgetManager appWidgetManager = null;
	
	public static int curCount=0;
	
	public Intent service = null;
	public static ComponentName mService = null;
	
	public static boolean endServiceFlag = false;
	
	RemoteViews remoteViews;
	int[] appWidgetIds;

	public static PendingIntent getOrderBaechaEvent(Context context, int pos, ManerAdapterInfo minfo) {

		// order_confirm 화면으로 이동
		Intent intent = new Intent(context, OrderConfirmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
		        | Intent.FLAG_ACTIVITY_SINGLE_TOP
		        | Intent.FLAG_ACTIVITY_NEW_TASK
		        | Intent.FLAG_ACTIVITY_CLEAR_TOP 
		        | Intent.FLAG_ACTIVITY_NO_ANIMATION );

		Uri uri = ContactsContract.Contacts.getLookupUri(pos, "ORDER");
		intent.setData(uri);

		intent.putExtra("ORDER"+uri.getLastPathSegment(),minfo);
		
		intent.putExtra("WIDGET", "1");
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

	}

	public static PendingIntent getOrderChadanEvent(Context context, int pos, ManerAdapterInfo minfo) {

		PendingIntent popupAction2 = null;
		int tmpPos = pos;
		
		Intent tempView2 = new Intent("android.action.BUTTON_CLICK_CHADAN"+tmpPos);
		tempView2.putExtra("SEQ", minfo.getOrder_seq());
		
		popupAction2 = PendingIntent.getBroadcast(context, 0, tempView2,PendingIntent.FLAG_CANCEL_CURRENT);
		
		return popupAction2;
	}
	
	public static String getPrice(int price)
	{		
		String retprice = "";
		
		// 특수 요금 코드는 기호로 표시
		if(price == 1001234)
		{
			retprice = "*";
		}
		else if(price == 9881234)
		{
				retprice = "P";
		}
		else
		{
			retprice = CommonUtil.convertMoneytoK(price);
		}
		
		return retprice;
	}

	public static int setOrderColor(String order_color, Context context)
	{
		int ret_order_color = Color.BLACK;
		int orderColor =0;
									
		if(order_color != null)
		{						 
			try { orderColor = Integer.parseInt(order_color); } catch (NumberFormatException e) { orderColor = -1; }
							
			if(orderColor>= 0 && orderColor<=11)
			{
				// 0~11은 코드 색상 리소스
				ret_order_color = context.getResources().getColor(R.color.color_1+orderColor);
			}
			else
			{
				// 00FF00 ==> #00FF00
				ret_order_color =Color.parseColor("#"+order_color);
			}
		}
		
		return ret_order_color;
	}
	
	public static String setOrderData(int i, ManerAdapterInfo minfo)
	{
		String mark_subfix = minfo.getMark_subfix();
		String orderdata = "";

		if(!mark_subfix.equals(""))
		{
			mark_subfix = "("+mark_subfix + ")";
		}				
	
		orderdata = i +". "+ mark_subfix + minfo.getStart_detail() + "▶"+ minfo.getDest_detail();  
		
		return orderdata;
	}
	
	
	  public static void updateView(Context context)
	  {
		  RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.callmaner);
		 
		  if(appWidgetManager == null)
		  {
			  appWidgetManager = AppWidgetManager.getInstance(context);
		  }
				
			CallManerState cm = CallManerState.getInstance();
			
			AppSettings st = AppSettings.getInstance(); 	
					
				
			if(blinkState == true)
			{
				blinkState = false;
				remoteViews.setTextColor(R.id.iswhere, Color.BLACK);
			}
			else
			{
				blinkState = true;
				remoteViews.setTextColor(R.id.iswhere, Color.GREEN);
			}
			
			remoteViews.setTextViewText(R.id.iswhere, cm.getDefault());
			remoteViews.setTextViewText(R.id.ordercount,cm.orderwidgetcnt());
			
			ArrayList<ManerAdapterInfo> minfolist = cm.getcmcomifo();
			
			for(int i=0; i < 5; i++)
			{				
				int bcnt = i*2;
				
				// 주문 정보 뷰와 금액 뷰의 id는 2씩 증가
				int bfView = R.id.worder1 + bcnt;
				int bCntView2 = bcnt + R.id.wprice1;
		
				if(minfolist.size()>i)
				{			
					remoteViews.setViewVisibility(bfView, View.VISIBLE);	
					remoteViews.setViewVisibility(bCntView2, View.VISIBLE);
										
					ManerAdapterInfo minfo = minfolist.get(i);
									
					remoteViews.setTextColor(bfView, setOrderColor(minfo.getOrder_color(), context));
					remoteViews.setTextViewText(bfView,  setOrderData(i+1, minfo));						
					remoteViews.setOnClickPendingIntent(bfView, getOrderBaechaEvent(context, i, minfo));
					
					
					remoteViews.setOnClickPendingIntent(bCntView2, getOrderChadanEvent(context, i, minfo));
					remoteViews.setTextViewText(bCntView2, getPrice(minfo.getPrice()));
				}		
				else
				{							
					remoteViews.setViewVisibility(bfView, View.INVISIBLE);
					remoteViews.setViewVisibility(bCntView2, View.INVISIBLE);
					remoteViews.setTextViewText(bfView,  "");
				}
			}

			if(st.baechaType == 4)
			{
				remoteViews.setImageViewResource(R.id.btnjadong, R.drawable.btn_jadong1);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.btnjadong, R.drawable.btn_jadong);
			}
			
			
			if(st.autobaecha == true)
			{
				remoteViews.setViewVisibility(R.id.btnjadong, View.VISIBLE);
			}
			else
			{
				remoteViews.setViewVisibility(R.id.btnjadong, View.INVISIBLE);
			}
	  
		
   	    PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, CallmanerWidget.class), 0);
		
		ComponentName thisWidget = new ComponentName(context, CallmanerWidget.class);
		
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
	
	  }
	  
	  public void chadan(Intent intent, int num)
	  {
		  trace(" 여기 chadan ");
		  
		  String tmpSeq =	intent.getStringExtra("SEQ");
	
			CallManerState.getInstance().setwidgetchadanseqlist("\u0003" + tmpSeq);
				
	  }
	  
	  
	  
	  @Override
	  public void onEnabled(Context context)
	  {
		      PackageManager pm = context.getPackageManager();

		      pm.setComponentEnabledSetting(new ComponentName(
		          context,
		          CallmanerWidget.class),
		          PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		          PackageManager.DONT_KILL_APP);
	  }
	  
	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
		  super.onReceive(context, intent);
		  try
		  {
			  String action = intent.getAction();
			  if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) 
			  {
				  Bundle extras = intent.getExtras();
			        if (extras != null)
			        {
			            int[] appWidgetIds = 
			            		extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			            if (appWidgetIds != null && appWidgetIds.length > 0) 
			            {
			            	this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds); 
			            }
	
			        }
			    } 
			  else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
			  {
				  Bundle extras = intent.getExtras();
			        if (extras != null)
			        {
			            int[] appWidgetIds = 
			            		extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			            if (appWidgetIds != null && appWidgetIds.length > 0) 
			            {
			            	this.onDeleted(context, appWidgetIds); 
			            }
	
			        }
			    } 
			  else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) 
			  {
			        this.onEnabled(context);
			  } 
			  else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) 
			  {
			        this.onDisabled(context); 
			  }
			  else if(action.equals(buttonClickAction))
			  {
				  if(appWidgetManager == null)
					  appWidgetManager = AppWidgetManager.getInstance(context);
			  }
			

				// 자동배차버튼 클릭시
			  else if(action.equals(jadongAction))
			  {
				  trace(" 여기 jadong ");  
				  RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.callmaner);
				
				  if(jadongToggled == false)
				  {
					  jadongToggled = true;
					  remoteViews.setImageViewResource(R.id.btnjadong, R.drawable.btn_jadong1);
					  
					  AppSettings.getInstance().baechaType = 4;
				  }
				  else
				  {
				   	jadongToggled = false;
				   	remoteViews.setImageViewResource(R.id.btnjadong, R.drawable.btn_jadong);
				   	
				   	AppSettings.getInstance().baechaType = 3;
				  }				 
			 
				  ComponentName thisWidget = new ComponentName(context, CallmanerWidget.class);
				 	    		
				  appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
			  }
			  else if(action.equals(stopWhereAction))
			  {
				  // 별도 처리 없음
			  }
			  else if(action.equals(this.chadan0Action))
			  {
				  chadan(intent, 0);
			  }
			  else if(action.equals(this.chadan1Action))
			  {
				  chadan(intent, 1);
			  }
			  else if(action.equals(this.chadan2Action))
			  {
				  chadan(intent, 2);
			  }
			  else if(action.equals(this.chadan3Action))
			  {
				  chadan(intent, 3);
			  }
			  else if(action.equals(this.chadan4Action))
			  {
				  chadan(intent, 4);
			  }
			  else if(action.equals(this.gpsAction))
			  {
				  // 별도 처리 없음
			  }
		  }
		  catch(Exception ex)
		  {
			  trace(" 여기 18 ");
		  }
	  }
	  
	  @Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	  {
		  try
		  {
		        remoteViews = new RemoteViews(context.getPackageName(), R.layout.callmaner);
		        
		      	Intent tintent = new Intent(context, AActivity.class);
		      	tintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      	
		      	PendingIntent popupAction = PendingIntent.getActivity(context, 0,tintent, 0);
		      	remoteViews.setOnClickPendingIntent(R.id.start, popupAction);
		      	CallmanerWidget.appWidgetManager = appWidgetManager;
		        
             	Intent serviceIntent = new Intent(gpsAction);
             	
             	this.appWidgetIds = appWidgetIds;
              		    
             	Intent Intent = new Intent(jadongAction);
             	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, Intent, 0);
			
		        // 자동배차버튼 세팅
			    remoteViews.setOnClickPendingIntent(R.id.btnjadong, pendingIntent);
			    
                ComponentName thisWidget = new ComponentName(context, CallmanerWidget.class);
                         
			     appWidgetManager.updateAppWidget(thisWidget, remoteViews);
		  }
		  catch(Exception ex)
		  {
			  // 갱신 실패는 무시
		  }
		     super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	  
	public void stopview(Context context)
	{
		  RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.callmaner);
		  
		  for(int i=0; i < 5; i++)
		  {						
				int bfView = R.id.worder1 + (i*2);
				int bCntView2 = (i*2) + R.id.wprice1;
		
	
				remoteViews.setViewVisibility(bfView, View.INVISIBLE);
				remoteViews.setViewVisibility(bCntView2, View.INVISIBLE);
				remoteViews.setTextViewText(bfView,  "");
		
		  }
		  
		    PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, CallmanerWidget.class), 0);
			
			ComponentName thisWidget = new ComponentName(context, CallmanerWidget.class);
			
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
	}
	
	public void trace(Object o) 
	{
	}
}
