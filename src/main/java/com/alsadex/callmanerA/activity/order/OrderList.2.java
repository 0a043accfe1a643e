package com.alsadex.callmanerA.activity.order;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.maps.model.h;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderGu;
import java.util.ArrayList;
import java.util.List;

public class OrderList extends ManerBaseActivity implements ManerActivityListener {


	protected Handler handler;
	boolean chadanSent;
	AppSettings appState;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	protected boolean keyEnabled;
	protected ArrayList<OrderDetailInfo> pickupList;
	List<h> markers;
	public boolean smautoclick;
	public boolean smartqutofirst;
	boolean autoCheckDone = false;
	public boolean[] bDistorder;
	TextView textView;

	protected String currentDistance;

	abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {}
	}

	public void goBaecha(int pos,int fip) {
		if ((Float.parseFloat(currentDistance) <= 0 && !appState.gubaechaflg)   ) {
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
		trace("goBaecha("+pos+", "+fip+") smartqutofirst = "+smartqutofirst);
		if(smartqutofirst) return;

		if(1000 <= System.currentTimeMillis() - lastClickTime) {
			if(pos<=0) return ;
			ManerAdapterInfo cm;

			try {
				if(chadanSent==false){
					if(cmcomifo.size()>(pos-1)){
					String orderDetailInfo="";
					if(appState.onetwo!=1 && fip!=3){
						if(keyEnabled){
							keyEnabled=false;
							cm=cmcomifo.get(pos-1);

							if(appState.distflag && !cm.getisPickup()){
								if(cm.getDistance()<0){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}else if (cm.getDistance()>appState.distbecha){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}
							}


							if(cm.getOrder_seq().equals("00")){
								keyEnabled=true;
								return ;
							}

							if(selectedOrder!=null){
								cm.getOrder_seq().equals(selectedOrder.getOrder_seq());
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag("T2");
							cm.setbaechaType("투터치 배차");


							appState.clearThread();
							Intent intent=new Intent(this,OrderConfirmActivity.class);
							PendingIntent pintent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
                                CallData.setselectOrder(cm);
                                pintent.send();
                                appState.clearThread();
                            } catch (Exception e) {
                                CallManerState.Errorsend("1", e.toString(), null, false);
                            }

						}
					}else if(keyEnabled){




						keyEnabled=false;
						cm=cmcomifo.get(pos-1);

						if( appState.distflag  && !cm.getisPickup()){
							if(cm.getDistance()<0){
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keyEnabled=true;
								return;
							}else if (cm.getDistance()>appState.distbecha){
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keyEnabled=true;
								return;
							}
						}


						if(cm.getOrder_seq().equals("00")){
							keyEnabled=true;
							return ;
						}

						String f = cm.getOrder_color();

						orderDetailInfo="";
						StringBuffer buff = new StringBuffer();
						String txt="";

						if(fip == 1){
							txt = "일반 배차 입니다.(선택)";
							appState.BACHASENDTYPE = "T0" ;
						}else if(fip == 2){
							if(appState.BACHA==24){
								txt = "일반 배차 입니다(볼륨 UP키) ";
								appState.BACHASENDTYPE = "B1" ;
							}else if(appState.BACHA==25){
								txt = "일반 배차 입니다(볼륨 down키) ";
								appState.BACHASENDTYPE = "B2" ;
							}else if(appState.BACHA==82){
								txt = "일반 배차 입니다(메뉴키)";
								appState.BACHASENDTYPE = "B4" ;
							}else if(appState.BACHA==4){
								txt = "일반 배차 입니다(BACK키)";
								appState.BACHASENDTYPE = "B5" ;
							}else {
								txt = "일반 배차키 배차(취소시 패널티 발생)";
							}
						}else if(fip == 3){
							txt = "근거리  배차 입니다.";
							appState.BACHASENDTYPE = "A1" ;
							if (!f.equals("6")){
								return;
							}
						}else if(fip == 4){
							txt = "자동 배차 입니다.";
							appState.BACHASENDTYPE = "A0" ;
						}

						String bachaType=txt;

						trace("==================>"+bachaType);
						trace("==================>"+cm.getOrder_seq());
						if(f!=null && f.equals("6") && this.bDistorder[0]){

							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if( data.length > 0 && data[0].contains("F") ){
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();
						} else {
							if(fip == 3){
								bachaType="일반 배차 입니다.(선택)";
								appState.BACHASENDTYPE = "T0" ;
							}
							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if( data.length > 0 && data[0].contains("F") ){
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();
						}

						String bachaTypeTag=appState.BACHASENDTYPE;
						appState.BACHASENDTYPE = "T0" ;

      					if(orderDetailInfo!=null && !orderDetailInfo.equals("") ){
      						if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}

							selectedOrder=cm;
      						
      						cm.setbaechaTypeTag(bachaTypeTag);
      						cm.setbaechaType(bachaType);
      						CallData.setselectOrder(cm);
							appState.smautocheck = false;

							boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);


      						if(!sendRequestChecked){
                                CallData.setselectOrder(null);
                                cm.setbaechaType("");
                            }
      					}
					}
					}
				}else{
					if(pickupList.size()>pos){
						CallData.setselectpickup(pickupList.get(pos));
						if(appState.onetwo==1){
							appState.clearThread();
							navigateIfAllowed("픽업배차1");
						}else{
							appState.clearThread();
							navigateIfAllowed("픽업배차2");
						}

                    }
				}
			}catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}

	private ManerAdapterInfo selectedOrder;

	long lastClickTime;

	public void goBaechaMap(int fip, ManerAdapterInfo cm) {
		if ((Float.parseFloat(currentDistance) <= 0 && !appState.gubaechaflg)) {
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
		if(smartqutofirst) return;

		if(System.currentTimeMillis()-lastClickTime>=1000){

			try {
				if((chadanSent==false)){

					if(cm!=null){
					String orderDetailInfo=null;

					if(appState.onetwo!=1 && fip!=3){
						if(keyEnabled){

							keyEnabled=false;

							if(appState.distflag && !cm.getisPickup()){
								if (cm.getDistance()>appState.distbecha){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}
							}

							if(cm.getOrder_seq().equals("00")){
								keyEnabled=true;
								return ;
							}

							if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag("T2");
							cm.setbaechaType("투터치 배차");


							appState.clearThread();
							Intent intent=new Intent(this,OrderConfirmActivity.class);
							PendingIntent pintent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

							try {
                                CallData.setselectOrder(cm);
                                pintent.send();
                                appState.clearThread();
                            } catch (Exception e) {
                                CallManerState.Errorsend("1", e.toString(), null, false);
                            }

						}
					}else if(keyEnabled){
						keyEnabled=false;

						if(appState.distflag && !cm.getisPickup()){
							if (cm.getDistance()>appState.distbecha){
							showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
							keyEnabled=true;
							return;
						}
						}


						if(cm.getOrder_seq().equals("00")){
							keyEnabled=true;
							return ;
						}

						String f = cm.getOrder_color();

						orderDetailInfo="";
						StringBuffer buff = new StringBuffer();
						String txt="";

						if(fip == 1){
							txt = "일반 배차 입니다.(선택)";
							appState.BACHASENDTYPE = "T0" ;
						}else if(fip == 2){
							if(appState.BACHA==24){
								txt = "일반 배차 입니다(볼륨 UP키) ";
								appState.BACHASENDTYPE = "B1" ;
							}else if(appState.BACHA==25){
								txt = "일반 배차 입니다(볼륨 down키) ";
								appState.BACHASENDTYPE = "B2" ;
							}else if(appState.BACHA==82){
								txt = "일반 배차 입니다(메뉴키)";
								appState.BACHASENDTYPE = "B4" ;
							}else if(appState.BACHA==4){
								txt = "일반 배차 입니다(BACK키)";
								appState.BACHASENDTYPE = "B5" ;
							}else {
								txt = "일반 배차키 배차(취소시 패널티 발생)";
							}
						}else if(fip == 3){
							txt = "근거리  배차 입니다.";
							appState.BACHASENDTYPE = "A1" ;
							if (!f.equals("6")){
								return;
							}
						}else if(fip == 4){
							txt = "자동 배차 입니다.";
							appState.BACHASENDTYPE = "A0" ;
						}

						String orderInfo = txt;
						if(appState.debug) Log.i("CALLMANER","==================>"+orderInfo);
						if(appState.debug) Log.i("CALLMANER","==================>"+cm.getOrder_seq());
						if( f!=null && f.equals("6") && this.bDistorder[0]  ){

							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if(data.length > 0 && data[0].contains("F")) {
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();

						} else {
							if(fip == 3){
								orderInfo="일반 배차 입니다.(선택)";
								appState.BACHASENDTYPE = "T0" ;
							}
							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if(data.length > 0 && data[0].contains("F")) {
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();

						}

						String bachaTypeTag=appState.BACHASENDTYPE;
						appState.BACHASENDTYPE = "T0" ;

						if(orderDetailInfo!=null &&  !orderDetailInfo.equals("")){
							if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag(bachaTypeTag);
							cm.setbaechaType(orderInfo);
							CallData.setselectOrder(cm);
							appState.smautocheck = false;
							boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);

        					if(!sendRequestChecked){
                                CallData.setselectOrder(null);
                                cm.setbaechaType("");
                            }
						}
					}
				}

				}
			}catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}

	}

	public void goBaechasi(ManerAdapterInfo cm) {
		try {
			                
			appState.BACHASENDTYPE = "A3" ;
			StringBuffer buff = new StringBuffer();

			String orderDetailInfo="";
			
			buff.append(orderDetailInfo);
			buff.append(cm.getOrder_seq());
			buff.append('\u0003');

			if(cm instanceof OrderGu )
				buff.append(getSendTypeGu(6));
			else
				buff.append(getSendType(appState.sendtype));
			buff.append('\u0003');
			buff.append(appState.BACHASENDTYPE);
			buff.append('\u0003');
			String pay_yn = cm.getPay_yn();
			if(pay_yn != null) {
				if( !pay_yn.equals("n") ){
					String[] data = pay_yn.split("\\_");
					if(data.length > 0 && data[0].contains("F")) {
						data[0] = data[0].replace("F", "");
						buff.append(data[0]);
						buff.append('\u0003');
					}
				}
			}

			orderDetailInfo=buff.toString();
			if(orderDetailInfo!=null && !orderDetailInfo.equals("")){

				String bachaType="사무실 배차 입니다.(사무실 배차)";
				cm.setbaechaTypeTag("A3");
				cm.setbaechaType(bachaType);

				appState.BACHASENDTYPE = "T0" ;
				if(selectedOrder!=null){
					if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
						return;
					}
				}
				selectedOrder=cm;
				CallData.setselectOrder(cm);
				appState.smautocheck = false;

				boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);
				
				if(!sendRequestChecked){
					CallData.setselectOrder(null);
					cm.setbaechaType("");
				}
			}
		}catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
		
	}

	public void goBaechasm(ManerAdapterInfo cm) {
		try {
			
			if(!chadanSent&&keyEnabled&&smautoclick){
				keyEnabled = false;
				if(cm.getOrder_seq().equals("00")|| cm.getOrder_seq().equals("0120") ||	cm.getOrder_seq().equals("0110")){
					keyEnabled=true;
					return ;
				}
			
				appState.BACHASENDTYPE = "A2" ;
				StringBuffer buff = new StringBuffer();
				boolean isdata = false;
				String orderDetailInfo="";
			
				buff.append(orderDetailInfo);
				buff.append(cm.getOrder_seq());
				buff.append('\u0003');
				if(cm instanceof OrderGu )
					buff.append(getSendTypeGu(6));
				else
					buff.append(getSendType(appState.sendtype));
				
				buff.append('\u0003');
				buff.append(appState.BACHASENDTYPE);
				buff.append('\u0003');
				String pay_yn = cm.getPay_yn();
				if(pay_yn != null) {
					if( !pay_yn.equals("n") ){
						String[] data = pay_yn.split("\\_");
						if(data.length > 0 && data[0].contains("F")) {
							data[0] = data[0].replace("F", "");
							buff.append(data[0]);
							buff.append('\u0003');
							isdata = true;
						}
					}
				}
				// 결제 값이 없으면 빈 필드를 넣음
				if(isdata == false) {
					buff.append('\u0003');
				}
				buff.append("82");
				buff.append('\u0003');
				buff.append("82");
				buff.append('\u0003');

				orderDetailInfo=buff.toString();
				if(orderDetailInfo!=null && !orderDetailInfo.equals("") && appState.issmartauto){


					String bachaType="스마트 배차 입니다.(일반 배차)";
					cm.setbaechaTypeTag("A2");
					cm.setbaechaType(bachaType);

					appState.BACHASENDTYPE = "T0" ;
					if(selectedOrder!=null){
						if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
							return;
						}
					}
					selectedOrder=cm;
					CallData.setselectOrder(cm);
					appState.smautocheck = true;

					boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);

					if(!sendRequestChecked){
						CallData.setselectOrder(null);
						cm.setbaechaType("");
					}
				}
			}
		}catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
				
	}
}
