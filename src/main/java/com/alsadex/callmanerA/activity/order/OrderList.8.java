package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.config.AppConfig;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.order.OrderListParser;
import com.alsadex.callmanerA.data.order.OrderParser;
import com.alsadex.callmanerA.util.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderList extends ManerBaseActivity implements ManerActivityListener
{
	public static final int MESSAGE_SECONDLIST = 9312;
	public static final int MESSAGE_THIRDLIST = 9313;
	public static final int MESSAGE_DIALOG_MAIN = 7100;
	public static final int MESSAGE_DIALOG_MAIN2 = 7102;

	protected CallManerApplication app;
	public OrderParser ordertoken;
	private final OrderListParser pagedOrderToken;
	private BatchTimerThread batchThread;
	CallManerState callConfig;

	public HashMap<Marker, ManerAdapterInfo> makerdata;
	LatLng centerLatLng;
	private com.google.android.gms.maps.model.c_2 mapCircle;
	private int pageSize;

	protected int maxRetry;
	private int lastIndex;
	private float currentKm;
	int baseRange;
	private int emptyRetryCount;
	private final String[] filterLabels;
	private IdleWatchThread currentThread;
	public int[] nViewData;
	public String[] strViewData;
	public boolean[] bDistorder;
	public int allpage;
	public int page;
	int filterMask;
	AppSettings appState;
	OrderSettingsController gpsWatcher;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	public ArrayList<ManerAdapterInfo> cmcomifosub;
	public ArrayList<ManerAdapterInfo> cmcomifosub2;
	public boolean mapmovefirst;

	protected Handler handler;
	String dualTitle;
	boolean autoCheckDone;
	boolean isDirty;
	ArrayList<ManerAdapterInfo> distanceList;
	int distIndex;
	boolean chadanSent;
	protected int orderCount;
	protected int orderIndex;
	protected int autoBaechaFlag;
	protected boolean blinkEnabled;
	protected TextView areaLabel;
	ItemHolder columns;
	protected OrderListAdapter orderAdapter;
	TextView areaText;
	protected String currentDistance;
	TextView smartAutoView, noticeText;
	Button distButton;
	View chadanView, backgroundView;
	TextView chadanView2;
	TextView bottomText;
	boolean isMarkerShown;

	List<Marker> markers;

	public void setRefreshtime(int cnt, int sec)
	{
		int min = 3;
		if (cnt <= 3)
		{
			min = 3;
		} else if (cnt <= 6)
		{
			min = 6;
		} else if (cnt <= 9)
		{
			min = 9;
		} else
		{
			min = 12;
		}

		maxRetry = sec;
		if (maxRetry <= 0 || maxRetry >= min)
		{
			maxRetry = min;
		}

		appState.setRefreshPeriod(maxRetry);
	}

	public void setareadisat()
	{
		if (distIndex <= 0) setOrderArea(" \uc804\uccb4");
		else setOrderArea(AppConfig.DONG_WK_AREA);
		{

			View v = (View) findViewById(R.id.subtab);
			if (distIndex <= 0)
			{
				if (v.getVisibility() == View.GONE) v.setVisibility(View.VISIBLE);

			} else
			{
				if (v.getVisibility() == View.VISIBLE) v.setVisibility(View.GONE);

			}
		}

	}

	public void setareadist()
	{
		if (distIndex <= 0) setOrderArea(" \uc804\uccb4");
		else setOrderArea(AppConfig.DONG_WK_AREA);
		{
			View v = (View) findViewById(R.id.subtab);
			if (distIndex <= 0)
			{
				if (v.getVisibility() == View.GONE) v.setVisibility(View.VISIBLE);

			} else
			{
				if (v.getVisibility() == View.VISIBLE) v.setVisibility(View.GONE);

			}
		}

		SendMessage(MESSAGE_SECONDLIST, "");

	}

	public void setareasmartdist()
	{

		SendMessage(MESSAGE_THIRDLIST, "");

	}

	public void setsmart(int smartbaechaProgress)
	{
		if (smartbaechaProgress <= 0) appState.issmartauto = appState.SBC_OPTION.equals("F");
		else
		{

			lastIndex = (int) (smartbaechaProgress / 100);
			SharedPreferences smartinfor = getSharedPreferences("smart" + appState.appgubun, Activity.MODE_PRIVATE);
			int smart = smartinfor.getInt("progres", -1);

			int muldist = (int) (Float.parseFloat(appState.smartbaechadefault) * 10);
			baseRange = (int) (Float.parseFloat(appState.smartbaechamin) * 10);

			lastIndex = (int) (lastIndex - baseRange);
			muldist = muldist >= baseRange ? muldist - baseRange : muldist;
			if (smart < baseRange)
			{
				if (lastIndex > muldist) appState.smartrangs = muldist;
				else appState.smartrangs = lastIndex;
			} else
			{
				if (smart <= lastIndex)
				{
					appState.smartrangs = smart;
				} else
				{
					if (smartbaechaProgress > muldist)
					{
						appState.smartrangs = muldist;
					} else
					{
						appState.smartrangs = lastIndex;
					}
				}
			}

			redrawJadong(smartAutoView, appState.issmartauto);

			SendMessage(MESSAGE_THIRDLIST, "");
		}

	}

	public void showAlertdlgNfc(String sTitle, String sMsg)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(OrderList.this);
		alert.setTitle(sTitle);
		alert.setMessage(sMsg);
		alert.setPositiveButton("\uc608", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

				try
				{
					Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					OrderList.this.startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
				}

				dialog.dismiss();
			}
		});
		alert.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();

			}
		});
		alert.show();

	}

	public void showDistBar( final boolean isSmartShow)
	{
		if (findViewById(R.id.subdist).getVisibility() == View.VISIBLE && isSmartShow) {
			distButton.setBackgroundResource(R.drawable.statusup);
			findViewById(R.id.subdist).setVisibility(View.GONE);
		}
		else {
			distButton.setBackgroundResource(R.drawable.statusdown);
			findViewById(R.id.subdist).setVisibility(View.VISIBLE);
		}
		if(!appState.usesmartauto){
		ViewGroup.LayoutParams params = findViewById(R.id.subsmart).getLayoutParams();
		params.height = 0;
		
		findViewById(R.id.subsmart).setLayoutParams(params);
		}

	}

	public void showmessagetask(String msg)
	{
		if (currentThread == null)
		{
			currentThread = new IdleWatchThread();
			currentThread.setMessage(msg);
			currentThread.setflag(true);
			currentThread.start();
		} else
		{
			currentThread.setMessage(msg);
		}
	}

	public void showset(View v)
	{
		gpsWatcher.showset(v);
	}

	public void smartbaecha()
	{
		if (Float.parseFloat(currentDistance) > 0)
		{
			if (distanceList == null) distanceList = ordertoken.getDistanceInList(cmcomifo);
			int count = distanceList.size();
			if (count > orderIndex)
			{

				for (int i = orderIndex; i < count; i++)
				{
					ManerAdapterInfo cmcomi = distanceList.get(i);
					float f = cmcomi.getDistance();
					if (f > 0 && f <= currentKm)
					{
						if (cmcomi.getStart_detail().charAt(0) != ' ' && !cmcomi.getisPickup())
						{

							goBaechasm(cmcomi);
							orderIndex = i + 1;
							break;
						}
					} else if (f > currentKm)
					{
						// past the smart range: start over and fall back to auto dispatch
						distanceList = null;
						orderIndex = 0;
						if (appState.baechaType == 4 && appState.autobaecha)
						{
							OrderList.this.autoBaechaFlag = 1;
							goBaecha(1, 4);

						}
						break;
					}
				}
			}

		}
	}

	public void sort(boolean isLimitChange)
	{
		try
		{

			if (!isLimitChange)
			{
				if (appState.sort > 2) appState.sort = 0;
				if (appState.sort >= 0 && appState.sort < 2) appState.sort++;
				else appState.sort = 0;
				columns.titleView.setText(filterLabels[appState.sort]);
			} else
			{

				columns.titleView.setText(filterLabels[appState.sort]);
			}
		} catch (Exception e)
		{
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	public void startActivityResult(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(OrderList.this, cls);
			myIntent.putExtra("area", appState.setarea);
			myIntent.putExtra("worker", appState.setworker);
			startActivity(myIntent);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void startActivityResultDCB(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(OrderList.this, cls);
			myIntent.putExtra("area", appState.setarea);
			myIntent.putExtra("worker", appState.setworker);
			startActivity(myIntent);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void startActivityResultMap(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(AActivity.m_Con, cls);
			myIntent.putExtra("ordertype", cod);
			CallData.isPickup = chadanSent;
			myIntent.putExtra("ispickup", CallData.isPickup);

			myIntent.putExtra("worker", appState.setworker);

			startActivity(myIntent);
			isMarkerShown = true;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Asks for the overlay permission when the app may not draw over other apps.
	 */
	public void startOverlayWindowService(final Context context)
	{
		if (Build.VERSION.SDK_INT < 23) { return; }
		if (!Settings.canDrawOverlays(context))
		{
			Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent1, 3333);
		}
	}

	public void stopmessagetask()
	{
		if (currentThread != null)
		{
			currentThread.setflag(false);
			currentThread.interrupt();
			currentThread = null;
		}
	}

	public ArrayList<ManerAdapterInfo> token(String token, int sel)
	{
		ArrayList<ManerAdapterInfo> token2 = null;
		ArrayList<String> chadan = CallData.chadan;
		if (chadan != null && chadan.size() > 0) setChadan(chadan);
		if (MESSAGE_DIALOG_MAIN == sel || MESSAGE_DIALOG_MAIN2 == sel)
		{
			pagedOrderToken.reset();

			token2 = pagedOrderToken.makeToken(token, app.getChadan());
			bDistorder[0] = pagedOrderToken.getDistanceorder();
			nViewData[0] = pagedOrderToken.getordercount();
			nViewData[1] = pagedOrderToken.getofficecnt();
			nViewData[2] = Integer.parseInt(pagedOrderToken.getPage());
			nViewData[3] = Integer.parseInt(pagedOrderToken.getAuto_time());
			nViewData[4] = Integer.parseInt(pagedOrderToken.getAll_cnt());
			if (pagedOrderToken.ischeckOrder()) nViewData[4] = nViewData[4] - 1;
			strViewData[0] = pagedOrderToken.getCall_max_count();
			strViewData[1] = pagedOrderToken.getcash();
			strViewData[2] = pagedOrderToken.getNotic();
			if (columns.distanceView != null) columns.distanceView.setText(pagedOrderToken.getorderMsg());

			allpage = nViewData[4] / pageSize;
			if (nViewData[4] % pageSize > 0) allpage++;

			page = nViewData[2];
			if (allpage < page)
			{
				CallData.setPageCnt(allpage);

				page = allpage;
			}

			if (!strViewData[1].equals("")) CallData.setcacheStr(strViewData[1]);
			CallData.setPageCnt(page);
			if (!appState.areagu.equals("") && !appState.areagu.equals("|"))
			{
				areaLabel.setText(appState.areagushow);
				CallData.setDefault(appState.areagushow);
			} else
			{
				areaLabel.setText("  \uc804\uccb4");
				CallData.setDefault("  \uc804\uccb4");
			}

		} else if (7111 == sel || 7112 == sel)
		{
			try
			{
				ordertoken.reset();
				token2 = null;
				if (backgroundView.getVisibility() == View.VISIBLE && 7111 == sel)
				{
					token2 = ordertoken.makeToken(token, appState.sort, app.getChadan());
				}else if( 7112 == sel)token2 = ordertoken.makeTokenmap(token, appState.sort, app.getChadan());

				bDistorder[0] = ordertoken.getDistanceorder();
				nViewData[0] = ordertoken.getordercount();
				nViewData[1] = ordertoken.getofficecnt();
				nViewData[3] = Integer.parseInt(ordertoken.getAuto_time());
				nViewData[4] = nViewData[0];
				strViewData[0] = ordertoken.getCall_max_count();
				strViewData[1] = ordertoken.getcash();
				strViewData[2] = ordertoken.getNotic();
				strViewData[3] = ordertoken.getWk_area();
				if (columns.distanceView != null) columns.distanceView.setText(ordertoken.getorderMsg());
				if (ordertoken.ischeckOrder()) nViewData[4] = nViewData[4] - 1;
				StringBuffer sb = new StringBuffer();
				AppConfig.DONG_WK_AREA = strViewData[3];
				sb.append(AppConfig.DONG_WK_AREA);

				setOrderArea(sb.toString());
				CallData.setDefault(sb.toString());

			} catch (Exception e)
			{
				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}
		}
		int size = 0;
		ArrayList<ManerAdapterInfo> cmcomifo3 = this.cmcomifo;
		if (cmcomifo3 != null) size = cmcomifo3.size();
		orderCount = size;

		setRefreshtime(orderCount, nViewData[3]);
		if (!strViewData[1].equals("")) CallData.setcacheStr(strViewData[1]);

		return token2;
	}

	public void setOrderList(ArrayList<ManerAdapterInfo> con)
	{
		onDataUpdated(" orderlist setOrderList " + appState.ispopup + " /");

		if (strViewData[2] != null && !strViewData[2].equals(""))
		{
			if (strViewData[2].equals("="))
			{
				if (!noticeText.getText().toString().equals(""))
				{

				} else noticeText.setText(CallData.getNoticString() + "// " + CallData.getcacheString());
			} else
			{

				CallData.setNoticString(strViewData[2]);
				CallData.setcacheStr(strViewData[1]);
				noticeText.setText(CallData.getNoticString() + "// " + CallData.getcacheString());
				findViewById(R.id.shownotice).setVisibility(View.VISIBLE);
			}
			if (noticeText != null) noticeText.setSelected(true);
		} else if (strViewData[2].equals("")) findViewById(R.id.shownotice).setVisibility(
			 View.GONE);
		try
		{

			String count = AActivity.m_Con.hideMaxCount() ? "0" : strViewData[0];
			String count1 = AActivity.m_Con.hideCount() ? "0" : "" + nViewData[4];
			boolean isSendMessage = true;
			if (con != null && con.size() > 0 && (nViewData[0] > 0 || nViewData[1] > 0))
			{
				onDataUpdated(" orderlist setOrderList data y");

				if (bDistorder[0])
				{
					onDataUpdated(" orderlist  " + bDistorder[0]);
					showmessagetask("\uadfc\uac70\ub9ac \ubc30\ucc28 \uc785\ub2c8\ub2e4..");
				}

				else if (nViewData[1] > 0)
				{
					onDataUpdated(" orderlist  " + nViewData[1]);

					if (appState.baechaType == 4) appState.baechaType = 3;
					String popup = AppSettings.getInstance().BaeChaPopup;
					trace("force", "ManerStatic.getInstance().BaeChaPopup : " + popup);

					if (!popup.equals("y"))
					{
						trace("force", "popup noshow");
						showmessagetask("\uc0ac\ubb34\uc2e4 \ubc30\ucc28\uc785\ub2c8\ub2e4..");
						if (autoCheckDone) CallManerApplication.showApp();
					} else
					{
						trace("force", "popup show");

						forcebaecha();
						isSendMessage = false;
					}

				} else
				{

					if (cmcomifo != null && con.size() <= cmcomifo.size())
					{
						// the new order sound plays only when an order is missing from the previous list
						isSendMessage = false;
						int ordercount = con.size();
						int oldordercount = cmcomifo.size();
						for (int i = 0; i < ordercount; i++)
						{
							boolean isContain = false;
							String orderseq = con.get(i).getOrder_seq();
							for (int k = 0; k < oldordercount; k++)
							{
								if (cmcomifo.get(k).getOrder_seq().hashCode() == orderseq.hashCode())
								{
									isContain = true;
									break;
								}
							}
							if (!isContain)
							{
								isSendMessage = true;
								break;
							}
						}

					} else isSendMessage = true;
				}
				cmcomifo = (ArrayList<ManerAdapterInfo>) con.clone();
				if (chadanView.getVisibility() == View.VISIBLE)
				{

					for (Marker marker : makerdata.keySet())
					{
						marker.hideInfoWindow();
					}
					for (Marker marker : makerdata.keySet())
					{
						marker.remove();
					}
					makerdata.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					int resid = R.drawable.icon_no1;
					for (ManerAdapterInfo km : cmcomifo)
					{
						if (km.getLat() == null || km.getLat().equals("") || km.getLng().equals(""))
						{
						} else
						{

							double lat = Double.parseDouble(km.getLat());
							double lng = Double.parseDouble(km.getLng());
							LatLng position = new LatLng(lat, lng);
							MarkerOptions markerOptions = new MarkerOptions();
							// the first six markers get numbered icons, the rest the plain marker
							if (cmcomifosub.size() + cmcomifosub2.size() < 6) markerOptions
									.icon(BitmapDescriptorFactory.fromResource(resid));
							else markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
							resid = resid + 1;
							markerOptions.title("\ub3c4\ucc29\uc9c0 : " + km.getDest_detail() + "\r\n\uc694\uae08 : "
									+ km.getPrice());
							markerOptions.position(position);
							if (cmcomifosub.size() < 3)
							{
								cmcomifosub.add(km);
							} else if (cmcomifosub2.size() < 3)
							{
								cmcomifosub2.add(km);
							}
						}
					}

					refreshSecondAdapter(handler, cmcomifosub);
					refreshThirdAdapter(handler, cmcomifosub2);
				}

				areaText.setText("\ucd1d " + count + "\uac74/" + count1 + "\uac74<<");
				blinkEnabled = false;

			} else
			{
				onDataUpdated("else orderlist data n");

				orderAdapter.clear();
				if (emptyRetryCount >= 5)
				{
					for (Marker marker : makerdata.keySet())
					{
						marker.remove();
					}
					if (makerdata.size() > 0) mapCircle = null;
					makerdata.clear();
					cmcomifo.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					emptyRetryCount = 0;
				} else emptyRetryCount++;
				areaText.setText("\ucd1d " + strViewData[0] + "\uac74/0\uac74<<");
				CallData.setorderwidgetcnt("\ucd1d 0\uac74");
				isSendMessage = false;
			}
			CallData.setmanercmcomifo(cmcomifo);
			if (isSendMessage)
			{

				CallAlertTask callAlert = new CallAlertTask();
				Integer[] i =
				{ appState.newordersound };
				callAlert.execute(i);
			}

			if (!AppUtils.haveOverlayPermission())
			{
				if (!isDirty)
				{
					isDirty = true;

					startOverlayWindowService(this);
				}
			} else
			{
				if (bDistorder[0] && (appState.isDistAuto || callConfig.isCmorddcbcheck()))
				{

					onDataUpdated("11");
					goBaecha(1, 3);

					this.bDistorder[0] = false;
				} else if (appState.issmartauto)
				{
					onDataUpdated("baechatype auto on !! ");

					if (Float.parseFloat(currentDistance) > 0)
					{
						if (nViewData[1] <= 0)
						{
							onDataUpdated("smartbaecha");

							smartbaecha();
						}
					} else if (appState.baechaType == 4)
					{

						onDataUpdated("auto on baechatype 4 ");
						if (appState.autobaecha)
						{

							OrderList.this.autoBaechaFlag = 1;
							goBaecha(1, 4);
						}
					}

				} else if (appState.baechaType == 4)
				{
					onDataUpdated("baechatype 4 ");
					if (appState.autobaecha)
					{

						OrderList.this.autoBaechaFlag = 1;
						goBaecha(1, 4);
					}
				}

				if (chadanView.getVisibility() == View.VISIBLE)
				{
					refreshSecondAdapter(handler, cmcomifosub);
					refreshThirdAdapter(handler, cmcomifosub2);
					if ((isSendMessage || this.mapmovefirst) && (filterMask == 1023 || this.mapmovefirst)
							&& centerLatLng != null)
					{
						this.mapmovefirst = false;
					}
				} else
				{
					if (makerdata != null)
					{
						for (Marker marker : makerdata.keySet())
						{
							marker.hideInfoWindow();
							marker.remove();
						}
						makerdata.clear();
					}
					if (cmcomifosub != null && cmcomifosub.size() > 0)
					{
						cmcomifosub.clear();
						refreshSecondAdapter(handler, cmcomifosub);
					}
					if (cmcomifosub2 != null && cmcomifosub2.size() > 0)
					{
						cmcomifosub2.clear();
						refreshThirdAdapter(handler, cmcomifosub2);
					}
					refreshOrderAdapter(handler, cmcomifo);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			CallManerState.Errorsend("1", ex.toString(), null, false);
		}
	}
}
