package com.alsadex.callmanerA.activity.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;


import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.PenaltyStatisticActivity;
import com.alsadex.callmanerA.activity.PushActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.option.option;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.data.order.LoginToken;
import com.alsadex.callmanerA.p_sotrecash.StoreCashAct;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.SubVersionMapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class manermenu extends Activity implements android.view.View.OnClickListener {

	Context appContext = null;
	Button btn = null;
	View rView = null;
	CallManerState callmaner = CallManerState.getInstance();
	public CheckBox check = null;

	public static String key = "0123456789012345";

	ServerClient toServer;
	private Handler messageHandler;

	public final int SHODOWN = 9993;

	private WebView wv;
	private ProgressBar pb;

	TextView driverPointInfo;
	TextView driverCashInfo;
	LinearLayout layoutDriverPoint;
	private Button storeCashButton;
	private BroadcastReceiver _cashReceiver = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setContentView(R.layout.manermenu);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		btn = (Button) findViewById(R.id.myinfo);
		btn.setOnClickListener(this);
		wv = (WebView) findViewById(R.id.wv_main);

		findViewById(R.id.ofderfish).setOnClickListener(this);
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.penalty).setOnClickListener(this);
		findViewById(R.id.penaltystatistic).setOnClickListener(this);
		findViewById(R.id.cash).setOnClickListener(this);
		findViewById(R.id.savecash).setOnClickListener(this);
		findViewById(R.id.saveMcash).setOnClickListener(this);
		findViewById(R.id.notic).setOnClickListener(this);
		findViewById(R.id.optionset).setOnClickListener(this);
		findViewById(R.id.helper).setOnClickListener(this);
		findViewById(R.id.payment).setOnClickListener(this);
		findViewById(R.id.employee).setOnClickListener(this);
		findViewById(R.id.fieldcall).setOnClickListener(this);
		findViewById(R.id.snavi).setOnClickListener(this);
		findViewById(R.id.callmanerstore).setOnClickListener(this);
		findViewById(R.id.shyuttle).setOnClickListener(this);
		findViewById(R.id.accidentlist).setOnClickListener(this);
		findViewById(R.id.shyuttletime).setOnClickListener(this);
		findViewById(R.id.nfctag).setOnClickListener(this);
		findViewById(R.id.shuttleinfo).setOnClickListener(this);
		findViewById(R.id.agreements).setOnClickListener(this);

		findViewById(R.id.nfctag).setVisibility(View.GONE);

		findViewById(R.id.shyuttle).setVisibility(View.GONE);
		findViewById(R.id.shyuttletime).setVisibility(View.GONE);

		driverCashInfo = (TextView) findViewById(R.id.driver_cash_info);
		driverPointInfo = (TextView) findViewById(R.id.driver_point_info);

		layoutDriverPoint = (LinearLayout) findViewById(R.id.driver_point_info_layout);

		AppSettings ap = AppSettings.getInstance();
		Button pushListBtn = (Button) findViewById(R.id.pushListBtn);
		pushListBtn.setOnClickListener(this);

		storeCashButton = findViewById(R.id.storeCashBtn);
		storeCashButton.setVisibility(View.GONE);
		storeCashButton.setOnClickListener(this);

		if (!ap.CALL_POINT_YN.equals("Y"))
			layoutDriverPoint.setVisibility(View.GONE);

		if (AppSettings.getInstance().isFILD.equals("")) { // 현장콜 으로 로그인시에만
															// 만들기 메뉴 보이기
			findViewById(R.id.fieldcall).setVisibility(View.GONE);
		}

		if (AppSettings.getInstance().showpayment)
			findViewById(R.id.payment).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.payment).setVisibility(View.GONE);

		if (AppSettings.getInstance().empolyeeshow)
			findViewById(R.id.employee).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.employee).setVisibility(View.GONE);

		if (AppSettings.getInstance().SHUTTLE_SH_YN) {
			findViewById(R.id.shuttleinfo).setVisibility(View.VISIBLE);
			findViewById(R.id.nfctag).setVisibility(View.GONE);
		} else {
			findViewById(R.id.shuttleinfo).setVisibility(View.GONE);
			findViewById(R.id.nfctag).setVisibility(View.GONE);
			findViewById(R.id.shyuttle).setVisibility(View.GONE);
			findViewById(R.id.shyuttletime).setVisibility(View.GONE);
		}

		if (AppSettings.getInstance().ACCIDENT_LIST_YN) // 전체 사고내역 보기 연결
			findViewById(R.id.accidentlist).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.accidentlist).setVisibility(View.GONE);

		String version = callmaner.getbuildVersion();

		TextView tv = (TextView) findViewById(R.id.versiontxt);
		tv.setText("버전 " + version + " "
				+ "(" + SubVersionMapper.subVersion(CallManerState.callmanergubun) + ")");

		appContext = this;

		check = (CheckBox) this.findViewById(R.id.chk);

		findViewById(R.id.pickuse).setVisibility(View.INVISIBLE);

		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					switch (msg.what) {

					case 3: // 무조건 저장하고 업데이트 앱
					{

						Thread newthread = new Thread(new Runnable() {
							public void run() {
								save(0);
								apkInstall(0);
							}
						});

						newthread.start();
					}
						break;
					case 117:
						goactivity((Integer) msg.obj);
						break;
					case 7401:
						String cashInfo = (String) msg.obj;
						String[] cashInfos = cashInfo.split("\\\u0003");

						if (AppSettings.getInstance().CALL_POINT_YN
								.equals("Y")) {
							StringBuffer tmpstr = new StringBuffer();
							StringBuffer tmpstr2 = new StringBuffer();
							String num1 = CommonUtil
									.convertstrMoneytoStr(cashInfos[0]);
							String num2 = CommonUtil
									.convertstrMoneytoStr(cashInfos[1]);
							tmpstr.append("<font color=#3e61d8>")
									.append(num1 + "</font>원");
							tmpstr2.append("<font color=#3e61d8>")
									.append(num2 + "</font>원");
							driverCashInfo.setText(Html.fromHtml(tmpstr
									.toString()));
							driverPointInfo.setText(Html.fromHtml(tmpstr2
									.toString()));

						} else {
							StringBuffer tmpstr = new StringBuffer();
							String num1 = CommonUtil
									.convertstrMoneytoStr(cashInfos[0]);
							tmpstr.append("<font color=#3e61d8>")
									.append(num1 + "</font>원");
							driverCashInfo.setText(Html.fromHtml(tmpstr
									.toString()));
						}

						if (callmaner != null) {
							callmaner.bSending7401 = false;
						}

						break;

					case 9920:

						if (callmaner != null) {
							callmaner.bSending7401 = false;
						}
						break;

					}// switch
				} catch (Exception ex) {
					CallManerState.Errorsend("1", ex.toString(), null, false);
				}
			}
		};

		registerCashReceiver();

	}

	private void registerCashReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jwayA.7401");
		if (_cashReceiver == null) {
			_cashReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String cash = intent.getStringExtra("cash");
					String point = intent.getStringExtra("point");
					if (AppSettings.getInstance().CALL_POINT_YN.equals("Y")) {
						StringBuffer tmpstr = new StringBuffer();
						StringBuffer tmpstr2 = new StringBuffer();
						String num1 = CommonUtil.convertstrMoneytoStr(cash);
						String num2 = CommonUtil.convertstrMoneytoStr(point);
						tmpstr.append("<font color=#3e61d8>").append(
								num1 + "</font>원");
						tmpstr2.append("<font color=#3e61d8>").append(
								num2 + "</font>원");
						driverCashInfo.setText(Html
								.fromHtml(tmpstr.toString()));
						driverPointInfo.setText(Html.fromHtml(tmpstr2
								.toString()));

					} else {
						StringBuffer tmpstr = new StringBuffer();
						String num1 = CommonUtil.convertstrMoneytoStr(cash);
						tmpstr.append("<font color=#3e61d8>").append(num1)
								.append("</font>원");
						driverCashInfo.setText(Html.fromHtml(tmpstr.toString()));
					}
				}
			};

			this.registerReceiver(_cashReceiver, filter);
		}
	}

	private void unregisterCashReceiver() {
		if (_cashReceiver != null) {
			this.unregisterReceiver(_cashReceiver);
			_cashReceiver = null;
		}
	}

	public static String byteArrayToHex(byte[] a) {
		if (a == null || a.length == 0)
			return null;

		StringBuffer sb = new StringBuffer(a.length * 2);
		for (int i = 0; i < a.length; i++) {
			String tmp = "0" + Integer.toHexString(((int) a[i]) & 0x000000FF);
			sb.append(tmp.substring(tmp.length() - 2));
		}
		return sb.toString();
	}

	public static String encrypt(String contents) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key2);
		byte[] encrypted = cipher.doFinal(contents.getBytes());

		return byteArrayToHex(encrypted);
	}

	public void SendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	public void apkInstall(int which) {
		File destinationLocation = null;
		Intent i = null;
		Uri destinationUri = null;

		destinationLocation = new File(getFilesDir(), "ComicViewer.apk");
		destinationUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", destinationLocation);

		try {
			i = new Intent(android.content.Intent.ACTION_VIEW);
			i.setDataAndType(destinationUri,
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.putExtra("data", "ComicViewer");
			startActivity(i);

			i = new Intent(android.content.Intent.ACTION_DELETE);
			i.setData(Uri.parse("package:com.playnu.comicviewer"));
			startActivity(i);

		} catch (Exception ex) {

		}
	}

	public boolean checkNavi() {

		PackageInfo packageInfo = null;
		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					"com.playnu.comicviewer", 0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		if (packageInfo == null) {
			this.showDialog(SHODOWN);
			return false;
		}
		return true;
	}

	public String encAES(String plainText) {
		try {
			Key useKey = getAESKey();
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, useKey);
			byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));

			return new String(Base64.encodeBase64(encrypted));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}

	}

	public Key getAESKey() throws UnsupportedEncodingException {

		Key keySpec;
		String KEY = "0123456789012345";
		byte[] keyBytes = new byte[16];
		byte[] b = KEY.getBytes("UTF-8");
		int len = b.length;
		if (len > keyBytes.length) {
			len = keyBytes.length;
		}
		System.arraycopy(b, 0, keyBytes, 0, len);
		keySpec = new SecretKeySpec(keyBytes, "AES");

		return keySpec;
	}

	public void goactivity(int which) {

		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();

				try {

					if (callmaner != null && !callmaner.bSending7401) {
						callmaner.getServicefn().send(7401, "", true,
								false, messageHandler);
						callmaner.bSending7401 = true;
					}

				} catch (Exception dfsdaf) {
					dfsdaf.printStackTrace();
					CallManerState.Errorsend("1", dfsdaf.toString(), null,
							false);
				}

			}
		}).start();

		if (which == R.id.myinfo) {
			startActivity(MyinfoActivity.class);
		} else if (which == R.id.employee) {
			startActivity(employeeActivity.class);
		} else if (which == R.id.ofderfish) {
			startActivity(OrderFinishActivity.class);
		} else if (which == R.id.finish) {
			startActivity(OrderFinishStatisticActivity.class);
		} else if (which == R.id.penalty) {
			startActivity(PenaltyActivity.class);
		} else if (which == R.id.penaltystatistic) {
			startActivity(PenaltyStatisticActivity.class);
		} else if (which == R.id.cash) {
			startActivity(CashListActivity.class);
		} else if (which == R.id.savecash) {
			startActivity(savecash.class);
			showToast("준비중....");
		} else if (which == R.id.saveMcash) {
			startActivity(saveMcash.class);
		} else if (which == R.id.notic) {
			startActivity(NoticeActivity.class);
		} else if (which == R.id.optionset) {
			startActivity(option.class);
		} else if (which == R.id.fieldcall) {
			startActivity(FieldCallActivity.class);
		} else if (which == R.id.helper) {
			showToast("준비중....");
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://app-files.example/Android/android_help.html")));
		} else if (which == R.id.payment) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.portal-site.example/payment.html")));
		} else if (which == R.id.callmanerstore) {
			try {
				openUrl("http://app-files.example/Android/store.html");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (which == R.id.shyuttle) {

			try {
				startActivityshu(shyuttleActivity.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else if (which == R.id.shyuttletime) {
			try {
				startActivityshu(shyuttlelistActivity.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (which == R.id.accidentlist) { // 사고내역만
			try {
				startActivityshu(accidentActivity.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (which == R.id.pushListBtn) {
			startActivityshu(PushActivity.class);
		} else if (which == R.id.storeCashBtn) {
			startActivityshu(StoreCashAct.class);
		} else if (which == R.id.nfctag) {
			Intent i1 = new Intent(AActivity.m_Con, NfcActivity.class);
			startActivity(i1);
		} else if (which == R.id.shuttleinfo) {
			Intent i1 = new Intent(AActivity.m_Con, ShuttleActivity.class);
			startActivity(i1);
		} else if (which == R.id.agreements) {
			startActivity(Agreements.class);
		}

	}

	private void openUrl(String url) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		AActivity.m_Con.startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		int iWhich = v.getId();
		AppSettings.getInstance().clearThread();
		SendMessage(117, iWhich);
	}

	/**
	 * 다이얼로그 띄우기
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		LayoutInflater factory = LayoutInflater.from(this);// 获得系统的解析文件对象

		switch (id) {

		case SHODOWN:

			Dialog pDialog = new Dialog(AActivity.m_Con, R.style.Dialog);
			final View pAlert_dialog_pro = factory.inflate(
					R.layout.alert_dialog_progress_check, null);
			pDialog.setContentView(pAlert_dialog_pro);
			pb = (ProgressBar) pAlert_dialog_pro.findViewById(R.id.ID_PGB_RCVPER);
			((TextView) pAlert_dialog_pro.findViewById(R.id.title)).setText("뉴키 모바일을 설치 하시겠습니까!.");

			WindowManager.LayoutParams params = pDialog.getWindow()
					.getAttributes();
			params.x = 0;
			params.y = -20;

			android.view.View.OnClickListener bclick = new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					manermenu.this.removeDialog(SHODOWN);
				}
			};

			android.view.View.OnClickListener bclick2 = new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = "";
					messageHandler.sendMessage(msg);
				}
			};

			pAlert_dialog_pro.findViewById(R.id.popbtn1).setOnClickListener(
					bclick);
			pAlert_dialog_pro.findViewById(R.id.popbtn2).setOnClickListener(
					bclick2);

			pDialog.getWindow().setAttributes(params);
			pDialog.getWindow().setGravity(Gravity.CENTER);
			return pDialog;

		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterCashReceiver();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		AppSettings ap = AppSettings.getInstance();
		super.onResume();
		AppSettings.getInstance().clearThread();
		updateStoreButton();
	}

	public int save(int which) {
		try {
			URL url = new URL("https://app-files.example/Android/comic/ComicViewer.apk");
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();

			int total = urlc.getContentLength();
			InputStream is = new BufferedInputStream(urlc.getInputStream());

			if (pb != null) {
				pb.setMax(total);
			}

			final File destinationLocation = new File(getFilesDir(), "ComicViewer.apk");

			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					destinationLocation));

			this.writeFile(is, os, which, total);

			os.close();
			urlc.disconnect();

			this.dismissDialog(SHODOWN);

			return 0;
		} catch (IOException ioexc) {
			return 1;
		}
	}

	public void showToast(String sMsg) {
		Toast toast = Toast.makeText(appContext, sMsg, Toast.LENGTH_LONG);
	}

	public void startActivity(Class cls) {
		Intent intent = new Intent(AActivity.m_Con, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		CallManerState.getInstance().setshowintent(intent);

		ContextCompat.startActivity(AActivity.m_Con, intent, null);
	}

	public void startActivityshu(Class cls) {
		Intent intent = new Intent(AActivity.m_Con, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**********************************
	 * Stream의 내용을 Local파일에 저장한다.
	 *********************************/
	public void writeFile(InputStream is, OutputStream os, int which, int total)
			throws IOException {

		byte[] buffer = new byte[10240];
		int n = -1;
		int readSize = 0;
		while ((n = is.read(buffer)) != -1) {
			readSize += n;
			os.write(buffer, 0, n);
			if (pb != null) {
				pb.setProgress(readSize); // 버퍼 다운로드 시마다 프로그레스바 표시
			}
		}
		os.flush();
	}

	public void nfcTest() {

	}

	private void updateStoreButton() {
		Button btn = storeCashButton;
		String strStr = "y";
		String strCash = "y";
		LoginToken m_loginToken = AActivity.m_Con.logintoken;
		if (m_loginToken != null) {
			String tmpBarcodeStr = m_loginToken.getBARCODE_YN();
			if (tmpBarcodeStr.length() > 0) {
				strCash = String.valueOf(tmpBarcodeStr.charAt(0));
			}
			if (tmpBarcodeStr.length() > 2) {
				strStr = String.valueOf(tmpBarcodeStr.charAt(2));
			}
		}
		if (AppSettings.getInstance().storeBar_YN) {
			if (strStr.toLowerCase().equals("y")) {
				btn.setText("편의점 충전/결제");
			} else {
				btn.setText("편의점 충전");
			}
			btn.setVisibility(View.VISIBLE);
		}
	}

	// rethrows the original throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
