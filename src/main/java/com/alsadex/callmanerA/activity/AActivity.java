package com.alsadex.callmanerA.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.alsadex.callmanerA.activity.menu.manermenu;
import com.alsadex.callmanerA.activity.order.OrderList;
import com.alsadex.callmanerA.activity.order.OrderTodayActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.ShuttleTicket;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.data.order.LoginToken;
import com.alsadex.callmanerA.data.server.ServerHost;
import com.alsadex.callmanerA.data.server.ServerPort;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.util.AppUtils;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.NotificationHelper;
import com.alsadex.callmanerA.util.SubVersionMapper;

import app.agreement.AgreementDialog;
import app.agreement.AgreementListener;
import app.agreement.ShuttlePaymentDialog;
import app.agreement.ShuttleTicketDialog;
import app.config.AppConfig;

public class AActivity extends TabActivity {

	public static AActivity m_Con = null;
	// 분할화면(com.alsadex.partition) 실행 여부
	public static boolean dual = false;
	public static boolean isnotic = false;
	// 분할화면 메시지 창
	public static LinearLayout container = null;

	public boolean showGpsPop = false;
	public boolean isReGpsSet = false;
	public boolean isResume = false;
	public LoginToken logintoken = null;

	private static final int REQUEST_PERMISSION = 1;
	private static final int REQUEST_GPS_SETTINGS = 555;
	private static final String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	CallManerState CallData = CallManerState.getInstance();
	AppSettings settings = AppSettings.getInstance();
	ServerClient serverClient = null;
	Handler handler = null;

	private ShuttleTicket shuttleTicket = null;
	private Dialog shuttleDialog = null;
	private boolean partitionFullscreen = false;
	private int lastWhat = 0;
	private String lastMsg = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Con = this;
		settings.callmanerinstance = (CallManerApplication) getApplication();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				receive(msg.what, msg.obj == null ? "" : msg.obj.toString());
			}
		};

		boolean granted = true;
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
		if (granted) {
			start();
		} else {
			ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION) {
			start();
		}
	}

	/**
	 * 폰번호를 설정하고 서버에 접속한 뒤 버전체크(7000)를 보낸다.
	 */
	private void start() {
		String phone = AppUtils.getPhoneNumber(true);
		CallManerApplication.PHONE_NUMBER = phone;
		CallManerState.callmanergubun = AppConfig.CALLMANERGUBUN;
		CallData.setbuildVersion(getVersionName());
		loadOption();
		settings.tts = new TextToSpeech(getApplicationContext(), null);

		serverClient = ServerClient.getInstance();
		// 헤더의 폰번호는 14자리
		serverClient.initPhon((phone + "              ").substring(0, 14));
		new Thread(new Runnable() {
			@Override
			public void run() {
				serverClient.con(ServerHost.SERVER1.getIpAddr(), ServerPort.DEFAULT.getPort());
				handler.post(new Runnable() {
					@Override
					public void run() {
						send(7000, getVersionCode() + "\u0003");
					}
				});
			}
		}).start();
	}

	private void send(int what, String msg) {
		lastWhat = what;
		lastMsg = msg;
		serverClient.send(what, msg, true, false, handler);
	}

	private void receive(int what, String msg) {
		switch (what) {
			case 7000:
				versionCheck(msg);
				break;
			case 7010:
				logintoken = new LoginToken(msg);
				logintoken.makeToken(msg);
				dual = logintoken.isdual();
				settings.callmanerinstance.setCancelTime(logintoken.getCancelTime());
				ServerClient.setisLogin(true);
				startMain();
				break;
			case 7685:
				shuttleTicket = new ShuttleTicket(msg);
				showShuttle();
				break;
			case 9910:
			case 9920:
				if (logintoken == null && (lastWhat == 7000 || lastWhat == 7010)) {
					showRetry(msg);
				} else {
					showToast(msg);
				}
				break;
		}
	}

	/**
	 * 버전체크 응답을 반영하고, 새 버전이면 업데이트한다.
	 */
	private void versionCheck(String msg) {
		com.alsadex.callmanerA.data.order.AppConfig config = new com.alsadex.callmanerA.data.order.AppConfig(msg);
		config.makeToken(msg);

		settings.naviversion = config.naviversion;
		settings.ep_file_name = config.getEp_file_name();
		settings.gpsOffPopupMessage = config.getgps_off_popup_message();
		CallData.CDS_SERVER = config.getCds_server();
		showToast(config.getStrMessage());

		String version = config.getUser_version();
		if (CommonUtil.isInteger(version) && Integer.parseInt(version) > getVersionCode()) {
			if (config.getAutoupdate().toUpperCase().equals("Y")) {
				showToast("새 버전으로 업데이트 합니다.");
				AppUtils.updateApp(SubVersionMapper.subVersion(CallManerState.callmanergubun));
			} else if (!config.getMarketurl().equals("")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getMarketurl())));
			}
		}

		checkAgreement();
	}

	/**
	 * 약관에 동의하지 않았으면 약관 동의창을 보여주고, 동의하면 로그인(7010)한다.
	 */
	private void checkAgreement() {
		final SharedPreferences pref = getSharedPreferences("agreement", 0);
		if (pref.getBoolean("agree", false)) {
			send(7010, getVersionCode() + "\u0003");
			return;
		}

		AgreementDialog dialog = new AgreementDialog(this);
		dialog.setOnListener(new AgreementListener() {
			@Override
			public void agree() {
				pref.edit().putBoolean("agree", true).commit();
				send(7010, getVersionCode() + "\u0003");
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	private void showRetry(String msg) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg.equals("") ? "서버에 접속할 수 없습니다." : msg)
				.setCancelable(false)
				.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						send(lastWhat, lastMsg);
					}
				})
				.setNegativeButton("종료", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/**
	 * 로그인 후 메인 탭(오더, 당일내역, 메뉴)을 만든다.
	 */
	private void startMain() {
		TabHost tabHost = getTabHost();
		if (tabHost.getTabWidget().getTabCount() == 0) {
			tabHost.addTab(tabHost.newTabSpec("0").setIndicator("오더")
					.setContent(new Intent(this, OrderList.class)));
			tabHost.addTab(tabHost.newTabSpec("1").setIndicator("당일내역")
					.setContent(new Intent(this, OrderTodayActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("2").setIndicator("메뉴")
					.setContent(new Intent(this, manermenu.class)));
		}
		CallData.tabHost = tabHost;

		try {
			NotificationHelper.main(getResources().getString(R.string.app_name), "콜마너 실행중");
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	/**
	 * 저장된 운행 옵션 13개를 읽어온다. (CallManerApplication.updataoption 순서)
	 */
	private void loadOption() {
		SharedPreferences mapPref = getSharedPreferences("selectordermap" + settings.appgubun, MODE_PRIVATE);
		settings.selectMap = mapPref.getString("selectordermapApp", "미설정");
		settings.selectNavi = mapPref.getString("selectordernaviApp", "미설정");
		settings.isSelectMapShowPopup = mapPref.getBoolean("isSelectordermapShowPopup", false);
		settings.isSelectNaviShowPopup = mapPref.getBoolean("isSelectordernaviShowPopup", false);
		try {
			String[] opt = MapNaviLauncher.loadOpt().split(",");
			settings.BACHA = Integer.parseInt(opt[0]);
			settings.VLUMUP = Integer.parseInt(opt[1]);
			settings.VLUMDOWN = Integer.parseInt(opt[2]);
			settings.FONT_SIZE = Integer.parseInt(opt[3]);
			settings.FONT_HIGHT = Integer.parseInt(opt[4]);
			settings.onetwo = Integer.parseInt(opt[5]);
			settings.isGpsButtonOn = opt[6].equals("1");
			settings.longclick = opt[7].equals("1");
			settings.isLoading = opt[8].equals("1");
			settings.bgColor = Integer.parseInt(opt[9]);
			settings.bgSound = Integer.parseInt(opt[10]);
			settings.ispopup = opt[11].equals("1");
			settings.bachaSound = Integer.parseInt(opt[12]);
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	private int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getDRIVER_START_YN() {
		return logintoken == null ? "" : logintoken.getDRIVER_START_YN();
	}

	public String getWK_INS_TYPE() {
		return logintoken == null ? "" : logintoken.getWK_INS_TYPE();
	}

	// 오더리스트 상단 전체 건수 숨김
	public boolean hideMaxCount() {
		return logintoken != null && logintoken.hideMaxCount();
	}

	// 오더리스트 상단 표시 건수 숨김
	public boolean hideCount() {
		return logintoken != null && logintoken.hideCount();
	}

	public boolean isdual() {
		return dual;
	}

	public boolean getPartitionFullscreen() {
		return partitionFullscreen;
	}

	public void showToast(final String msg) {
		if (msg == null || msg.equals("")) return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 위치 설정 변경창을 띄운다.
	 */
	public void showGpsPop(Status status) {
		if (showGpsPop) return;
		try {
			showGpsPop = true;
			status.startResolutionForResult(this, REQUEST_GPS_SETTINGS);
		} catch (IntentSender.SendIntentException e) {
			showGpsPop = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GPS_SETTINGS) {
			showGpsPop = false;
		}
	}

	/**
	 * 재접속/운행완료 후 오더리스트의 위치 정보를 다시 보낸다.
	 */
	public void sendGpsArea(final String where) {
		isReGpsSet = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity tab = getLocalActivityManager().getActivity("0");
				if (isResume && tab instanceof OrderList && getTabHost().getCurrentTab() == 0) {
					((OrderList) tab).gpsset(where);
				}
			}
		});
	}

	/**
	 * 배차된 오더의 위치전송 서비스를 시작한다.
	 */
	public void sendGps(final String seq) {
		Intent intent = new Intent(this, OrderDetailSendGpsService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
		// 서비스 onCreate 이후에 전송
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				OrderDetailSendGpsService.send(seq);
			}
		}, 500);
	}

	public void cancelGps() {
		stopService(new Intent(this, OrderDetailSendGpsService.class));
	}

	/**
	 * 배차 후 위치전송(gpsService)을 시작하고, 일정 시간 후 종료한다.
	 */
	public void startLocation1() {
		try {
			ManerAdapterInfo order = CallData.getselectOrder();
			gpsService.orderseq = order != null ? order.getOrder_seq() : CallData.getorderseq();
			gpsService.isrun = true;
			startService(new Intent(this, gpsService.class));

			if (CallData.finishThread != null) {
				CallData.finishThread.sendflag = false;
				CallData.finishThread.interrupt();
			}
			CallData.finishThread = new LocationTimerThread();
			CallData.finishThread.start();
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	public class LocationTimerThread extends Thread {
		public boolean sendflag = true;

		@Override
		public void run() {
			try {
				Thread.sleep(CallData.finishtm);
			} catch (InterruptedException e) {
				return;
			}
			if (sendflag) {
				stopService(new Intent(AActivity.this, gpsService.class));
				CallData.finishThread = null;
			}
		}
	}

	/**
	 * 셔틀 승차권 조회 (오더리스트 셔틀 버튼)
	 */
	public void sendShuttle() {
		send(7685, "");
	}

	public ShuttleTicket getShuttleTicketItem() {
		return shuttleTicket;
	}

	private void showShuttle() {
		if (shuttleDialog != null && shuttleDialog.isShowing()) {
			shuttleDialog.dismiss();
		}
		AgreementListener listener = new AgreementListener() {
			@Override
			public void onClose() {
				shuttleDialog.dismiss();
			}

			@Override
			public void onPayment() {
				shuttleDialog.dismiss();
				send(7685, CallManerApplication.getShuttleType() + "\u0003");
			}
		};
		if (shuttleTicket.getPayment_yn() == 1) {
			ShuttleTicketDialog dialog = new ShuttleTicketDialog(this);
			dialog.setOnDialogListener(listener);
			shuttleDialog = dialog;
		} else {
			ShuttlePaymentDialog dialog = new ShuttlePaymentDialog(this);
			dialog.setOnDialogListener(listener);
			shuttleDialog = dialog;
		}
		shuttleDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		CallData.bAppPause = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
		CallData.bAppPause = true;
	}

	@Override
	protected void onDestroy() {
		stopService(new Intent(this, gpsService.class));
		CallData.startLocationclose();
		NotificationHelper.cancel(999992);
		if (m_Con == this) {
			m_Con = null;
		}
		super.onDestroy();
	}
}
