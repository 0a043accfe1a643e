package com.alsadex.callmanerA.activity.menu;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alsadex.callmanerA.activity.R;

/**
 * 회원약관보기
 * 
 */
public class Agreements extends MenuBaseActivity {
	WebView webView;
	String agreementUrl = "https://www.driverportal.example/driver_app/agreements/?app=com.alsadex.callmaner.activity&ver=5525&bname=";

	private void setUp() {
		this.setupWebView();
	}

	private void setupWebView() {

		webView = (WebView) findViewById(R.id.web_agreement);
		webView.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO,
							Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					return false;
				}
			}

			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				Uri uri = request.getUrl();
				if (uri.toString().startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(intent);
					return true;
				} else {
					return false;
				}
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void sendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 자원해제
	 */
	public void destroyWebView() {
		webView.removeAllViews();
		webView.clearHistory();
		webView.clearCache(true);
		webView.loadUrl("about:blank");
		webView.onPause();
		webView.removeAllViews();
		webView.destroyDrawingCache();
		webView.pauseTimers();
		webView.destroy();
		webView = null;
	}

	/**
	 * 메세지처리
	 */
	@Override
	public void message(Message msg) {
		String readMessage = (String) msg.obj;
		switch (msg.what) {

		case 9999:
			sendRequest(7400, "");
			break;
		case 7400:
			String r[] = readMessage.split("\\\u0003");
			String url = "";
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				int versionCode = pInfo.versionCode;
				url = "https://www.driverportal.example/driver_app/agreements/?app="
						+ getPackageName() + "&ver=" + versionCode + "&bname=" + Uri.encode(r[0]);
			} catch (Exception e) {
				url = "https://www.driverportal.example/driver_app/agreements/?app="
						+ getPackageName() + "&ver=1000&bname=" + Uri.encode(r[0]);
			}
			webView.loadUrl(url);
			break;
		}
	}

	@Override
	public void onBackPressed() { // Back Button
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.agreements_activity);
		setUp();
		sendMessage(9999, "");
	}

	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

}
