package com.alsadex.callmanerA.activity.order;

import android.location.LocationListener;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import java.util.ArrayList;

public class OrdermapList extends CallManerBaseActivity implements
		ManerActivityListener, LocationListener {

	public int allpage;
	protected Handler handler;
	protected OrderListAdapter chadanAdapter;
	protected CmfaAdapter pickupAdapter;
	ListView listView;
	
	SeekBar arearang;
	TextView areaDist;
	
	protected String radiusText;
	AppSettings orderState;
	
	int areaIndex; // 현재 반경 인덱스
	int areaMax;
	int baseOffset;
	private float distanceKm;
	private int maxSmartRange;

	public ArrayList<ManerAdapterInfo> cmcomifo;
	protected ArrayList<OrderDetailInfo> pickupList;
	protected boolean pageLoading;
	
	boolean pickupMode;
	Button confirmButton;
	
	public void onClickManner(View v) {
		switch (v.getId()) {

		case R.id.prevKM:
			TextView prevKM = (TextView) v;
			prevKM.setTextColor(0xFF00FF00);
			if (areaIndex > 0) {
				areaIndex--;
				if (orderState.areadistvalue != null
						&& orderState.areadistvalue.size() > areaIndex) {
					radiusText = orderState.areadistvalue.get(areaIndex);
				}

				setareadist();
			}
			prevKM.setTextColor(0xFF000000);
			break;

		case R.id.nextKM:
			TextView nextKM = (TextView) v;
			nextKM.setTextColor(0xFF00FF00);
			if (areaIndex < areaMax) {
				areaIndex++;
				if (orderState.areadistvalue != null
						&& orderState.areadistvalue.size() > areaIndex) {
					radiusText = orderState.areadistvalue.get(areaIndex);
				}
				setareadist();
			}
			nextKM.setTextColor(0xFF000000);
			break;
		case R.id.btnset:
			SendMessage(R.id.btnset, "13");
			break;
		case R.id.btngps:
			SendMessage(R.id.btngps, "13");
			break;

		case R.id.btnarea:
			SendMessage(R.id.btnarea, "13");
			break;
		case R.id.chadan:
			if (CallData.getcmordercheck())
				CallData.setcmordercheck(false);
			else
				CallData.setcmordercheck(true);
			redrawJadong((TextView) v, CallData.getcmordercheck());
			refreshMainList(handler, cmcomifo);
			break;
		case R.id.baechatype:

			if (CallData.isCmorddcbcheck())
				CallData.setCmorddcbcheck(false);
			else {

				CallData.setCmorddcbcheck(true);
				checkfinish = true;
				showDialog(9033);
			}

			redrawJadong((TextView) v, CallData.isCmorddcbcheck());
			break;
		case R.id.btnorder:
			jadongCheck(false);
			break;
		case R.id.number:
			if (!this.radiusText.equals("0"))
				sort(false);
			break;
		case R.id.pickup:
			pickupMode = !pickupMode;
			if (pickupMode)
	            listView.setAdapter(pickupAdapter);
	        else
	            listView.setAdapter(chadanAdapter);
			redrawJadong((TextView) v, pickupMode);
			break;
		case R.id.optshow:
			showDistBar(true);
			break;
		case R.id.btncash:
		case R.id.closedraw:
			((SlidingDrawer) findViewById(R.id.drawer)).animateOpen();
			break;
			
		case R.id.previewOB:
			if(!pickupMode) {
			int curpage = CallData.getPageCnt();
			if(curpage>1) {
				curpage=curpage-1;
				if(curpage>1) {
					pageLoading=true;

					CallData.setPageCnt(CallData.getPageCnt()-1);
					
					sendOrderDongToChild();
					}
				else {
					pageLoading=false;
					CallData.setPageCnt(CallData.getPageCnt()-1);
				}
			}
		}
			break;
		case R.id.nextOB:
			if(!pickupMode) {
				if(CallData.getPageCnt()<allpage) {
					pageLoading=true;
					CallData.setPageCnt(CallData.getPageCnt()+1);
					sendOrderDongToChild();
				}
			}
			break;
			
		case R.id.subsmartprev:
			if(orderState.smartrangs>0){
				orderState.smartrangs=orderState.smartrangs-1;
				arearang.setProgress(orderState.smartrangs);
				
				distanceKm = (baseOffset/10F)+((orderState.smartrangs*100)/1000F);
				areaDist.setText(distanceKm+"KM");
				
			}
			break;
		case R.id.subsmartnext:
			if(orderState.smartrangs<maxSmartRange){
				orderState.smartrangs=orderState.smartrangs+1;
				arearang.setProgress(orderState.smartrangs);
				distanceKm = (baseOffset/10F)+((orderState.smartrangs*100)/1000F);
				areaDist.setText(distanceKm+"KM");
			}
			break;
		}
	}

	public void onClickPickupList(int groupNum, int startPos, int endPos) {
		if (groupNum > 0) {
			CallData.setselectpickup(pickupList.get(groupNum-1));
			if (orderState.onetwo == 1) {
				orderState.clearThread();
				navigateTo("픽업배차1");
			} else {
				orderState.clearThread();
				navigateTo("픽업배차2");
			}
		}
	}

}
