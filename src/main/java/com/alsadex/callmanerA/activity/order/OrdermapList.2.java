package com.alsadex.callmanerA.activity.order;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.google.android.gms.maps.model.LatLngBounds;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderGu;
import java.util.ArrayList;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener
{
	AppSettings orderState;
	
	protected Handler handler;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	
	protected ArrayList<OrderDetailInfo> pickupList;
	
	public boolean[] bDistorder;
	protected String radiusText;	
	// ==========  주문 선택 스마트 처리
	public boolean smautoclick;
	public boolean smartqutofirst;	

	protected boolean keysEnabled;	
	
	long lastClickTime = 0;

	boolean pickupMode;
	
	
	View mapPanel;

	LatLngBounds mapBounds;

	
	private ManerAdapterInfo selectedInfo;	

	//================ bacha function
	
	public void goBaecha(int position,int bataType)
	{
		if(Float.parseFloat(radiusText)<=0 && !orderState.gubaechaflg)
		{
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
	
		if(smartqutofirst)	
		return;
		
		
		if(1000<=System.currentTimeMillis()-lastClickTime)
		{
		
		
	if(position<=0)
		return;
		
			try {
				if (pickupMode) {
					if (pickupList.size() > position) {
						final OrderDetailInfo baechaInfo = pickupList.get(position);
						CallData.setselectpickup(baechaInfo);

						//피킹배차처리
						if (orderState.onetwo == 1) {
							orderState.clearThread();
							goPickupActivity("픽업배차1");
						} else {
							orderState.clearThread();
							goPickupActivity("픽업배차2");
						}
					}
				} else {
					int size = cmcomifo.size();
					if (size > position - 1) 
					{
						if (orderState.onetwo == 1||bataType == 3) 
						{
							if (keysEnabled) {
								keysEnabled = false;
								ManerAdapterInfo info = cmcomifo.get(position - 1);
								if (orderState.distflag && !info.getisPickup()) {
									if (info.getDistance() < 0) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									} else if (info.getDistance() > orderState.distbecha) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									}
								}
								if (info.getOrder_seq().equals("00")) {
									keysEnabled = true;
									return;
								}

								//배차결정처리및 전송
								String baechatp = info.getOrder_color();

								StringBuffer buffer = new StringBuffer();
								String strsend = "";
								String strlog = "일반 배차 입니다.(선택)";
								if (bataType == 1) {
									orderState.BACHASENDTYPE = "T0";
									strlog = "일반 배차 입니다.(선택)";
								} else if (bataType == 2) {
									if (orderState.BACHA == 24) {
										strlog = "일반 배차 입니다(볼륨 UP키) ";
										orderState.BACHASENDTYPE = "B1";
									} else if (orderState.BACHA == 25) {
										strlog = "일반 배차 입니다(볼륨 down키) ";
										orderState.BACHASENDTYPE = "B2";
									} else if (orderState.BACHA == 82) {
										strlog = "일반 배차 입니다(메뉴키)";
										orderState.BACHASENDTYPE = "B4";
									} else if (orderState.BACHA == 4) {
										strlog = "일반 배차 입니다(BACK키)";
										orderState.BACHASENDTYPE = "B5";
									} else {
										strlog = "일반 배차키 배차(취소시 패널티 발생)";
									}
								} else if (bataType == 3) {
									strlog = "근거리  배차 입니다.";
									orderState.BACHASENDTYPE = "A1";
									if (!baechatp.equals("6")) {
                                        return;
									}
								} else if (bataType == 4) {
									strlog = "자동 배차 입니다.";
									orderState.BACHASENDTYPE = "A0";
								} else {
									strlog = "";
								}

								if (orderState.debug) {
									Log.i("CALLMANER", "==================>" + strlog);
									Log.i("CALLMANER", "==================>" + info.getOrder_seq());
								}

								if (baechatp != null && baechatp.equals("6") && bDistorder[0] == true) {
									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								} else {
									if (bataType == 3) {
										orderState.BACHASENDTYPE = "T0";
										strlog = "일반 배차 입니다.(선택)";
									}

									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								}

								/////배차값 확인용
								String sendtype = orderState.BACHASENDTYPE;
								orderState.BACHASENDTYPE = "T0";


								if (strsend != null && !strsend.equals("")) {
									if (selectedInfo != null &&
											!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
										return;
									selectedInfo = info;
									//선택배차처리
									info.setbaechaTypeTag(sendtype);
									info.setbaechaType(strlog);
									CallData.setselectOrder(info);
									orderState.smautocheck = false;
									if (!sendWithLog(handler, strsend, 7120))   //배차 CMD
									{
										keysEnabled = true;
										CallData.setselectOrder(null);
										info.setbaechaType("");
										return;
									}
								}
							}
						}
						else if (keysEnabled) {
							//투터치 배차: 확인 화면으로 이동
							keysEnabled = false;
							ManerAdapterInfo info = cmcomifo.get(position - 1);
							if (orderState.distflag && !info.getisPickup()) {
								if (info.getDistance() < 0) {
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keysEnabled = true;
									return;
								} else if (info.getDistance() > orderState.distbecha) {
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keysEnabled = true;
									return;
								}
							}
							if (info.getOrder_seq().equals("00")) {
								keysEnabled = true;
								return;
							}
							if (selectedInfo != null &&
									!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							info.setbaechaTypeTag("T2");
							info.setbaechaType("투터치 배차");
							CallData.setselectOrder(info);
							orderState.clearThread();

							Intent intent = new Intent(this, OrderConfirmActivity.class);
							PendingIntent confirmPendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
								confirmPendingintent.send();
								orderState.clearThread();
							} catch (Exception e) {
								CallManerState.Errorsend("1", e.toString(), null, false);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}
	//온맵으로 오는 배차
	
	public void goBaechaMap(int bataType,ManerAdapterInfo mainMapInfo)
	{
		if(Float.parseFloat(radiusText)<=0 && !orderState.gubaechaflg)
		{
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
	
		if(smartqutofirst)	
		return;
		
		if(1000<=System.currentTimeMillis()-lastClickTime)
		{		
		
			try {
				if (pickupMode) {

				} else {
					if (mainMapInfo != null) 
					{
						if (orderState.onetwo == 1||bataType == 3) 
						{
							if (keysEnabled) {
								keysEnabled = false;
								ManerAdapterInfo info = mainMapInfo;
								if (orderState.distflag && !info.getisPickup()) {
									if (info.getDistance() > orderState.distbecha) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									}
								}
								if (info.getOrder_seq().equals("00")) {
									keysEnabled = true;
									return;
								}

								//배차결정처리및 전송
								String baechatp = info.getOrder_color();

								StringBuffer buffer = new StringBuffer();
								String strsend = "";
								String strlog = "일반 배차 입니다.(선택)";
								if (bataType == 1) {
									orderState.BACHASENDTYPE = "T0";
									strlog = "일반 배차 입니다.(선택)";
								} else if (bataType == 2) {
									if (orderState.BACHA == 24) {
										strlog = "일반 배차 입니다(볼륨 UP키) ";
										orderState.BACHASENDTYPE = "B1";
									} else if (orderState.BACHA == 25) {
										strlog = "일반 배차 입니다(볼륨 down키) ";
										orderState.BACHASENDTYPE = "B2";
									} else if (orderState.BACHA == 82) {
										strlog = "일반 배차 입니다(메뉴키)";
										orderState.BACHASENDTYPE = "B4";
									} else if (orderState.BACHA == 4) {
										strlog = "일반 배차 입니다(BACK키)";
										orderState.BACHASENDTYPE = "B5";
									} else {
										strlog = "일반 배차키 배차(취소시 패널티 발생)";
									}
								} else if (bataType == 3) {
									strlog = "근거리  배차 입니다.";
									orderState.BACHASENDTYPE = "A1";
									if (!baechatp.equals("6")) {
                                        return;
									}
								} else if (bataType == 4) {
									strlog = "자동 배차 입니다.";
									orderState.BACHASENDTYPE = "A0";
								} else {
									strlog = "";
								}

								if (orderState.debug) {
									Log.i("CALLMANER", "==================>" + strlog);
									Log.i("CALLMANER", "==================>" + info.getOrder_seq());
								}

								if (baechatp != null && baechatp.equals("6") && bDistorder[0] == true) {
									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								} else {
									if (bataType == 3) {
										orderState.BACHASENDTYPE = "T0";
										strlog = "일반 배차 입니다.(선택)";
									}

									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								}

								/////배차값 확인용
								String sendtype = orderState.BACHASENDTYPE;
								orderState.BACHASENDTYPE = "T0";


								if (strsend != null && !strsend.equals("")) {
									if (selectedInfo != null &&
											!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
										return;
									selectedInfo = info;
									//선택배차처리
									info.setbaechaTypeTag(sendtype);
									info.setbaechaType(strlog);
									CallData.setselectOrder(info);
									orderState.smautocheck = false;
									if (!sendWithLog(handler, strsend, 7120))   //배차 CMD
									{
										keysEnabled = true;
										CallData.setselectOrder(null);
										info.setbaechaType("");
										return;
									}
								}
							}
						}
						else if (keysEnabled) {
							//투터치 배차: 확인 화면으로 이동
							keysEnabled = false;
							ManerAdapterInfo info = mainMapInfo;
							if (orderState.distflag && !info.getisPickup() && info.getDistance() > orderState.distbecha) {
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keysEnabled = true;
								return;
							}
							if (info.getOrder_seq().equals("00")) {
								keysEnabled = true;
								return;
							}
							if (selectedInfo != null &&
									!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							info.setbaechaTypeTag("T2");
							info.setbaechaType("투터치 배차");
							CallData.setselectOrder(info);
							orderState.clearThread();

							Intent intent = new Intent(this, OrderConfirmActivity.class);
							PendingIntent confirmPendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
								confirmPendingintent.send();
								orderState.clearThread();
							} catch (Exception e) {
								CallManerState.Errorsend("1", e.toString(), null, false);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}
	
	
	public void goBaechasm(ManerAdapterInfo info)
	{
		try
		{
			if (!pickupMode) 
			{
				if (keysEnabled) 
				{
					if (smautoclick) 
					{
						keysEnabled = false;
						if (info.getOrder_seq().equals("00") || info.getOrder_seq().equals("0120") || info.getOrder_seq().equals("0110")) 
						{
							keysEnabled = true;
							return;
						}
						//배차처리
						orderState.BACHASENDTYPE = "A2";
						StringBuffer buffer = new StringBuffer();
						buffer.append(info.getOrder_seq());			//통신콜고유번호
						buffer.append('\3');
						if(info instanceof OrderGu)
						{
							buffer.append(getSendTypeGu(6));				//클라이언트 프로그램 구분코드
							buffer.append('\3');
						}
						else
						{
							buffer.append(getSendType(orderState.sendtype));				//클라이언트 프로그램 구분코드
							buffer.append('\3');
						}
						buffer.append(orderState.BACHASENDTYPE);					//배차 구분
						buffer.append('\3');
						String strPay_yn = info.getPay_yn();
						if (strPay_yn != null && !strPay_yn.equals("n"))
						{
							String sbuf[] = strPay_yn.split("\\_");
							if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
								sbuf[0] = sbuf[0].replace("F", "");
								buffer.append(sbuf[0]); //적용요금
								buffer.append('\3');
							}
						}
						String streParing = buffer.toString();
						if (streParing != null && !streParing.equals("") && orderState.issmartauto)
						{
						
							info.setbaechaTypeTag("A2");
							info.setbaechaType("스마트 배차 입니다.(일반 배차)");
							orderState.BACHASENDTYPE = "T0";
							if (selectedInfo != null && !info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							CallData.setselectOrder(info);
							orderState.smautocheck = true;
							if (!sendWithLog(handler, streParing, 7120))   //배차 CMD
							{
								keysEnabled = true;
								CallData.setselectOrder(null);
								info.setbaechaType("");
								return;
							}
						}
					}
				}
			}

		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(),null,false);
			e.printStackTrace();
		}
	}
	
	
	//================ end bacha function
	
}
