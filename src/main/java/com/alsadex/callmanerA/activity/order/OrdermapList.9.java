package com.alsadex.callmanerA.activity.order;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.config.AppConfig;
import com.google.android.gms.maps.model.j;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.adapter.SubOrderListAdapter;
import com.alsadex.callmanerA.data.order.OrderListParser;
import com.alsadex.callmanerA.data.order.OrderParser;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener{
	
	public double[] coordinates;
	
	public int[] nViewData;
	public String[] strViewData;
	public boolean[] bDistorder;
	
	private int gpsNetRetry = 0;
	
	public boolean fullscreen=false;

	TextView centerDistText;	

	/** 메시지 처리를 위한 Handler */
	protected Handler handler;	

	/**
	 * 주문서 본문 관련 요소
	 */
	public ArrayList<ManerAdapterInfo> cmcomifo = null;	
	AppSettings orderState;
	public OrderParser ordertoken;
	private final OrderListParser listToken;

	protected OrderListAdapter chadanAdapter; // Order List Adapter	
	protected SubOrderListAdapter orderSubAdapter;
	
	protected TextView areaText2;

	/**
	 * 응용프로그램 Context 를 위한 변수
	 */
	protected CallManerApplication app;

	protected int refreshPeriod;

	public int allpage;
	public int page;
	private int pageSize;

	/** 현재 리스트의 아이템 카운트 */
	protected int listCount;

	protected boolean flagSet;

	/** Volume up / down 키를 분석할 때, 현재 선택항 항목을 저장하는 변수 */
	protected int checkedIndex;

	protected int autoBaechaMode;

	/** 키 입력 처리 여부 */
	protected boolean keysEnabled;
	
	protected SubOrderListAdapter extraAdapter;

	/** 주문서 리스트 화면을 표시하는 ListView */
	ListView listView;

	View mapPanel;

	Button confirmButton;
	
	private j marker;
	private com.google.android.gms.maps.c_2 googleMap;
	
	protected void refreshMainList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (chadanAdapter == null)
			return;

		chadanAdapter.setCmfa(pParser);

		// 리스트 리프레쉬
		chadanAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			chadanAdapter.setchecknum(checkedIndex);
		} else {
			chadanAdapter.setchecknum(-1);
		}
	}
	
	protected void refreshSubList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (orderSubAdapter == null)
			return;

		orderSubAdapter.setCmfa(pParser);
		orderSubAdapter.setorderdel(CallData.getorder_del());

		// 리스트 리프레쉬
		orderSubAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			orderSubAdapter.setchecknum(checkedIndex);
		} else {
			orderSubAdapter.setchecknum(-1);
		}
	}
	protected void refreshExtraList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (extraAdapter == null)
			return;
		
		extraAdapter.setCmfa(pParser);
		extraAdapter.setorderdel(CallData.getorder_del());
		
		// 리스트 리프레쉬
		extraAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			extraAdapter.setchecknum(checkedIndex);
		} else {
			extraAdapter.setchecknum(-1);
		}
	}

	protected void handleOrderMessage(String message) {
		areaText2.setTextColor(getResources().getColor(com.alsadex.callmanerA.activity.R.color.color_white));
		if (message.matches(".*운행중인.*")) {
			cmcomifo.clear();
			// 반복되면 화면 종료
			if (CallData.ordersrchcnt >= 2 && !checkfinish) {
				checkfinish = true;
				finish();
			}
			CallData.ordersrchcnt++;
		} else if (message.matches(".*현재.*")) {
			cmcomifo.clear();
		}
		refreshMainList(handler, cmcomifo);
		orderState.callmanerinstance.setComplete(0);
	}

	protected boolean handleKeyEvent(KeyEvent event) {
		if (!keysEnabled)
			return true;
		if (orderState.VLUMUP == 0 && orderState.VLUMDOWN == 0
				&& orderState.BACHA == 0) {
			return false;
		} else {

			int action = event.getAction();
			int keyCode = event.getKeyCode();

			if (keyCode == orderState.BACHA) {
				if (action == KeyEvent.ACTION_DOWN) {
					if (checkedIndex >= 0)
						goBaecha(checkedIndex + 1, 2);
				}
				return true;
			}

			if (keyCode == orderState.VLUMUP) {
				if (action == KeyEvent.ACTION_DOWN) {
					if (checkedIndex > 0)
						checkedIndex--;

					chadanAdapter.setchecknum(checkedIndex);
					chadanAdapter.notifyDataSetChanged();

					if (checkedIndex % 8 == 0)
						listView.setSelectionFromTop(checkedIndex - 8, 80);
					else
						listView.setSelectionFromTop(checkedIndex
								- (checkedIndex % 8), 80);
				}
				return true;
			}

			if (keyCode == orderState.VLUMDOWN) {
				if (action == KeyEvent.ACTION_DOWN) {

					if (checkedIndex < cmcomifo.size())
						checkedIndex++;
					else {
						checkedIndex = 0;
					}
					chadanAdapter.setchecknum(checkedIndex);
					chadanAdapter.notifyDataSetChanged();
					if (checkedIndex % 8 == 0)
						listView.setSelectionFromTop(checkedIndex, 80);
					else
						listView.setSelectionFromTop(checkedIndex
								- (checkedIndex % 8), 80);
				}
				return true;
			}
		}

		return false;
	}
	
	private void hideKeyboard(EditText searchTxt) {
		// 키보드 사라지게 처리
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
				hideSoftInputFromWindow(searchTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 함께 배차할 차단 코드를 모아 하나의 문자열로 만든다.
	 */
	protected String joinChadanCodes(int[] code_length) {
		String allChadan = "";
		try {
			// 남은 콜이 없으며
			if (chadanAdapter.getChadan().size() == 0
					&& CallData.getwidgetchadanseqlist().size() == 0) {
				allChadan += ((char) 3);
			}
			// 한꺼번에 함께 배차처리 해야하는 콜이 있으면
			else {
				while (chadanAdapter.getChadan().size() > 0) {
					String chadanCode = (String) chadanAdapter.getChadan()
							.remove(0);
					app.setChadan(chadanCode);
					allChadan += chadanCode;
					code_length[0]++;
				}

				ArrayList<String> sendlistwidget = CallData
						.getwidgetchadanseqlist();
				for (int i = 0; i < sendlistwidget.size(); i++) {
					app.setChadan((String) sendlistwidget.get(i));
					allChadan += (String) sendlistwidget.get(i);
					code_length[0]++;
				}
				CallData.removewidgetchadanseqlist();
				
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}

		return allChadan;
	}

	protected void setMarqueeSpeed(TextView tv, float speed, boolean multiple) {
		try {
			Field f = tv.getClass().getDeclaredField("mMarquee");
			f.setAccessible(true);
			Object marquee = f.get(tv);
			if (marquee != null) {
				Field fScroll = marquee.getClass().getDeclaredField("mScrollUnit");
				fScroll.setAccessible(true);
				if (fScroll.getFloat(marquee) < speed) {
					fScroll.setFloat(marquee, multiple ? fScroll.getFloat(marquee) * speed : speed);
				}
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void fullscreen() {
	}

	public class HeaderHolder {
		
		TextView distanceView = null;
		TextView addressText = null;
		TextView endDateText = null;
		TextView addressView = null;
		
		RadioGroup optionGroup = null;
	}
	
	public class GpsCheckThread extends Thread{
		
		public boolean loopflag = true;
		
		@Override
		public void run() {
			while(loopflag) {
				
				SystemClock.sleep(1000);
				long time = System.currentTimeMillis();
				
				if (orderState.isGpsProvider) {
					orderState.gpsnet = false;

					NetworkLocationHolder.getInstance(null).networkLocationOld = null;

					gpsNetRetry = 0;
				} else {
					gpsNetRetry++;

					if (gpsNetRetry >= (1+orderState.gpsnetusetime)*30) {
						gpsNetRetry = 0;

						if (!orderState.gpsnet && orderState.gpsnetdlg) {
				        	
				        	SendMessage(9015, "");
							
				        	orderState.gpsnetdlg = false;
				        }

					}
				}
			}
		}
		
		public void setflag(boolean flag) {
			loopflag = flag;
		}
	}
	
	public class MessageThread extends Thread
	{
		String message = "";
		long getTime = 0;
		boolean regMsg = false;
		
		boolean loopflag = true;
		
		@Override
		public void run() {
			while(loopflag) {
				try{
					SystemClock.sleep(1000);
					if(getTime > 0)
					{
						long now = System.currentTimeMillis();
						long cal = now - getTime;
						
						// 등록된 메시지 표시
						if(regMsg)
						{
							Message pmsg = Message.obtain();
	    	    			pmsg.what = 7777;
	    	    			pmsg.obj = message;
	    		         	handler.sendMessage(pmsg);            	     
	    		         	regMsg = false;
						}
						
						// 3초가 지나면 메시지 지우기
						if(cal > 3000)
						{
							Message pmsg = Message.obtain();
	    	    			pmsg.what = 8888;
	    	    			pmsg.obj = "";
	    		         	handler.sendMessage(pmsg);	
	    		         	getTime = 0;
						}
					}
					
				}catch(Exception e){
					e.printStackTrace();
					Message pmsg = Message.obtain();
	    			pmsg.what = 8888;
	    			pmsg.obj = "";
		         	handler.sendMessage(pmsg);	
					
				}
			}
		}
		
		public void setMessage(String str){
			message = str;
			getTime = System.currentTimeMillis();
			regMsg = true;
		}
		
		public void setflag(boolean flag) {
			loopflag = flag;
		}
	}

	abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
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
	protected String formatCoordinate(double coordinate){
		int degrees = (int) coordinate;
		double minutes = (coordinate * 60) - (degrees * 60);
		int minute = (int) minutes;
		double seconds = (minutes * 60) - (minute * 60);
		int second = (int) seconds;
		double timeS = (seconds * 100) - (second * 100);
		int timeSecond = (int) timeS;


		return String.format("%02d%02d%02d%02d", degrees, minute, second, timeSecond);
	}

	public ArrayList<ManerAdapterInfo> token(String alltoken, int iMenuMode){
		ArrayList<String> sutmpChadancode = CallData.chadan;
		if(sutmpChadancode!=null &&  sutmpChadancode.size()>0)
		{
			setChadan(CallData.chadan);
		}
		ArrayList<ManerAdapterInfo>	tokenret=null;
		int totalCount = 0;
		if(7100 == iMenuMode || 7102 == iMenuMode) {
			listToken.reset();
			tokenret = listToken.makeToken(alltoken, app.getChadan());

			bDistorder[0] = listToken.getDistanceorder();
			nViewData[0] = listToken.getordercount();
			nViewData[1] = listToken.getofficecnt();
			nViewData[2] = Integer.parseInt(listToken.getPage());
			nViewData[3] = Integer.parseInt(listToken.getAuto_time());
			nViewData[4] = Integer.parseInt(listToken.getAll_cnt());

			if (listToken.ischeckOrder()) {
				nViewData[4] = nViewData[4]-1;
			}

			strViewData[0] = listToken.getCall_max_count();
			strViewData[1] = listToken.getcash();
			strViewData[2] = listToken.getNotic();

			totalCount = nViewData[4];
			allpage = totalCount/pageSize;
			
			if (nViewData[4]%pageSize>0) {
				allpage=allpage+1;
			}

			page = nViewData[2];
			
			if (allpage < page) {
				CallData.setPageCnt(allpage);
				page = allpage;
			}
			
			if(!strViewData[1].equals("")){
				CallData.setcacheStr(strViewData[1]);
			}
			
			CallData.setPageCnt(page);
			
			if (!orderState.areagu.equals("") && !orderState.areagu.equals("|")) {
				areaText2.setText(orderState.areagushow);
				CallData.setDefault(orderState.areagushow);
			} else {
				areaText2.setText("  전체");
				CallData.setDefault("  전체");
			}
			
		} else if (7111 == iMenuMode || 7112 == iMenuMode){
			try {
				
				ordertoken.reset();
					
				if (mapPanel.getVisibility() == View.VISIBLE && 7111 == iMenuMode) {
					tokenret = ordertoken.makeToken(alltoken, orderState.sort, app.getChadan());
				} else if (7112 == iMenuMode) {
					tokenret = ordertoken.makeTokenmap(alltoken, orderState.sort, app.getChadan());
				}
				
				bDistorder[0] = ordertoken.getDistanceorder();
				nViewData[0] = ordertoken.getordercount();
				nViewData[1] = ordertoken.getofficecnt();
				nViewData[3] = Integer.parseInt(ordertoken.getAuto_time());
				nViewData[4] = nViewData[0];

				strViewData[0] = ordertoken.getCall_max_count();
				strViewData[1] = ordertoken.getcash();
				strViewData[2] = ordertoken.getNotic();
				strViewData[3] = ordertoken.getWk_area();
				
				if (ordertoken.ischeckOrder()) {
					nViewData[4] = nViewData[4]-1;
				}

				StringBuffer buffer = new StringBuffer();
				AppConfig.DONG_WK_AREA = strViewData[3]; 
				
				buffer.append(AppConfig.DONG_WK_AREA);
				
				setOrderArea(buffer.toString());
					
				CallData.setDefault(buffer.toString());
				
			} catch (Exception e) {
				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}
			
		}
		
		if (cmcomifo != null) {
			listCount = cmcomifo.size();		
		} else {
			listCount = 0;
		}

		setRefreshtime(listCount, Integer.parseInt(nViewData[3]+""));

		if (!strViewData[1].equals("")) {
			CallData.setcacheStr(strViewData[1]);
		}

		return tokenret;
	}

	public void updateRangkm(String value) {
		SharedPreferences mDBConn = getSharedPreferences("rangkm"+ orderState.appgubun, Activity.MODE_PRIVATE);
		SharedPreferences.Editor dbEdit = mDBConn.edit();
		dbEdit.putString("rangkm", value);
		dbEdit.commit();
	}
    
}
