package com.alsadex.callmanerA.activity.order;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.menu.NfcActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.PickupInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import java.util.ArrayList;
import java.util.List;

public class OrderList extends ManerBaseActivity implements ManerActivityListener {

	
	TextView rangeText;	//스마트 거리범위 텍스트
	SeekBar rangeSeekBar;	//스마트 거리범위 시크바
	ListView listView;
	protected CmfaAdapter pickupAdapter;	//픽업리스트 어댑터
	protected OrderListAdapter orderAdapter;	//오더리스트 어댑터
	public int allpage;	//전체페이지 
	protected boolean ColumnLayout;
	protected SeekBar drawerSeekBar;
	protected String currentDistance;
	int distIndex;	//거리(반경) 인덱스
	int distCount;	//거리(반경) Count
	boolean chadanSent;	//픽업오더 사용 여부
	protected ArrayList<PickupInfo> pickupList;	//픽업오더 데이터
	protected Handler handler;
	boolean isBaecha, isWaiting;	//탁송 / NFC 태그 사용 여부
	protected NfcAdapter nfcAdapter;
	int baseRange;
	private int lastIndex;
	private float currentKm;
	AppState appState;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	List<com.google.android.gms.maps.model.h> mapObjects;

	public class ViewHolder {
		TextView firstText = null;
		TextView secondText = null;
		TextView thirdText = null;
		TextView fourthText = null;
		TextView fifthText = null;
		RadioGroup radioGroup = null;
	}


	public void onClickManer(View v) {
		switch(v.getId()){
		case R.id.prevKM:	//이전거리(반경)
			TextView tvpre = (TextView)v;
			tvpre.setTextColor(Color.GREEN);
			if(distIndex > 0){
				distIndex--;
				if(appState.areadistvalue != null && appState.areadistvalue.size() > distIndex)
					currentDistance = appState.areadistvalue.get(distIndex);
				setareadist();
			}
			tvpre.setTextColor(Color.BLACK);
			break;
		case R.id.nextKM:	//다음거리(반경)
			TextView tvnext = (TextView)v;
			tvnext.setTextColor(Color.GREEN);
			if(distIndex < distCount){
				distIndex++;
				if(appState.areadistvalue != null && appState.areadistvalue.size() > distIndex)
					currentDistance = appState.areadistvalue.get(distIndex);
				setareadist();
			}
			tvnext.setTextColor(Color.BLACK);
			break;
		case R.id.btnset:	//운행설정버튼
			SendMessage(R.id.btnset, "13");
			break;
		case R.id.btngps:	//gps버튼
			SendMessage(R.id.btngps, "13");
			break;
		case R.id.btnarea:	//관할구역버튼
			SendMessage(R.id.btnarea, "13");
			break;
		case R.id.chadan:	//차단버튼
			if(CallData.getcmordercheck()) {	//차단오더해제
				CallData.setcmordercheck(false);
				CallData.isChadan = false;
			} else {	//차단오더설정
				CallData.setcmordercheck(true);
				CallData.isChadan = true;
			}
			redrawJadong((TextView) v, CallData.getcmordercheck());
            refreshOrderAdapter(handler, cmcomifo);
			break;
		case R.id.baechatype:	//배차버튼
			if(AppState.getInstance().mission == 2){
				showmessagetask("\ubbf8\uc158 \uae30\uc0ac \uc785\ub2c8\ub2e4.");
				CallData.setCmorddcbcheck(true);
				redrawJadong((TextView) v, CallData.isCmorddcbcheck());
			}else{
				if(CallData.isCmorddcbcheck()) {
					CallData.setCmorddcbcheck(false);
				}else {
					CallData.setCmorddcbcheck(true);
					checkfinish = true;
					showDialog(9033);
				}
				redrawJadong((TextView)v, CallData.isCmorddcbcheck());
			}
			break;			
		case R.id.btnorder:	//클릭버튼(배차/검색)
			jadongCheck(false);
			break;
		case R.id.number:	//거리우선버튼
			if (!currentDistance.equals("0"))
				sort(false);
			break;
		case R.id.pickup:	//픽업버튼
			chadanSent = chadanSent ? false : true;
			CallData.isPickup = chadanSent;
			if(chadanSent)
				listView.setAdapter(pickupAdapter);
			else
				listView.setAdapter(orderAdapter);
			redrawJadong((TextView)v, chadanSent);
			break;
		case R.id.optshow:	//설정버튼
			showDistBar(true);
			break;
		case R.id.btncash:	//캐쉬버튼
		case R.id.closedraw:	//드로어닫기버튼
			((SlidingDrawer)findViewById(R.id.drawer)).animateOpen();
			int lastDrawPosition = drawerSeekBar.getProgress();
			SharedPreferences savedProgres = getSharedPreferences("seekBar" + appState.appgubun, MODE_PRIVATE);
			SharedPreferences.Editor edit = savedProgres.edit();			
			edit.putInt("progres", lastDrawPosition);	//슬라이드 시크바 마지막위치값 저장
			edit.commit();
			break;
		case R.id.previewOB:	//전페이지버튼
			if(chadanSent == false){
				int cct = CallData.getPageCnt();
				if(cct > 1){
					if((cct-1) > 1){
						ColumnLayout = true;
						CallData.setPageCnt(CallData.getPageCnt() - 1); 
						sendOrderDongToChild();
					}
					else{
						ColumnLayout = false;
						CallData.setPageCnt(CallData.getPageCnt() - 1);
					}
				}
			}
			break;
		case R.id.nextOB:	//다음페이지버튼
			if(!chadanSent){
				if(CallData.getPageCnt() < allpage){
					ColumnLayout = true;
					CallData.setPageCnt(CallData.getPageCnt() + 1); 
					sendOrderDongToChild();
				}
			}
			break;	
		case R.id.shuttleBtn:
			AActivity.m_Con.sendShuttle();
			break;
		case R.id.subsmartprev:
			if(appState.smartrangs > 0){
				appState.smartrangs--;
				rangeSeekBar.setProgress(appState.smartrangs);
				currentKm = baseRange/(float)10 + (appState.smartrangs * 100)/(float)1000;
				rangeText.setText(currentKm + "KM");
			}
			break;
		case R.id.subsmartnext:
			if(appState.smartrangs < lastIndex){
				appState.smartrangs++;
				rangeSeekBar.setProgress(appState.smartrangs);
				currentKm = baseRange/(float)10 + (appState.smartrangs * 100)/(float)1000;
				rangeText.setText(currentKm + "KM");
			}
			break;
		case R.id.taksong:
			isBaecha = isBaecha ? false : true;
			CallData.isTakSong = isBaecha;
			if(chadanSent)
				listView.setAdapter(pickupAdapter);
			else
				listView.setAdapter(orderAdapter);
			redrawJadong((TextView)v, isBaecha);
			break;
		case R.id.tagNfcBtn:
			if(!nfcAdapter.isEnabled()) {
				showAlertdlgNfc("NFC OFF", "NFC\uac00 \uc5f0\uacb0\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n NFC\ub97c \uc124\uc815\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
			}else { 
				isWaiting = isWaiting ? false : true;
				CallData.isNfcTag = isWaiting;
				redrawJadong((TextView)v, isWaiting);

				if(isWaiting) {
					startActivity(new Intent(AActivity.m_Con, NfcActivity.class));
				}
			}
			break;
		}
	}
	
	/**
	 * 픽업리스트를 클릭했을때
	 * @param position	//리스트 선택 행
	 */
	public void onClickPickupList(int position, int isMission, int sSmart){
		if(position > 0) {
			CallData.setselectpickup(pickupList.get(position - 1));	//선택한 픽업 데이터
			if(appState.onetwo == 1){	//픽업배차1
				appState.clearThread();
				navigateIfAllowed("\ud53d\uc5c5\ubc30\ucc281");
			}else {	//픽업배차2
				appState.clearThread();
				navigateIfAllowed("\ud53d\uc5c5\ubc30\ucc282");
			}
		}
	}
}
