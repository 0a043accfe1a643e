/*
 * Static helpers for the whole app. They read the device phone number, which also drives the debug
 * check, and look up resources. They also check overlay permission, hide the keyboard, create the
 * storage folders and show toasts. The self-update flow is updateApp → UpdateDownloadTask → save →
 * apkInstall. save downloads the package to external storage and compares its signatures with the
 * installed app. apkInstall runs on the main thread only when save returns 0. remoteDir is static
 * state shared by updateApp and save, so it must be assigned before the background task builds its
 * URL.
 */
package com.alsadex.callmanerA.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.config.AppConfig;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class AppUtils {

	public static void updateApp( String remoteDir2 ) {
		// remoteDir is a static field that save reads later on the background thread. It must be
		// assigned before execute, and a second call made before the first task builds its URL
		// changes the directory that task downloads from.
		remoteDir = remoteDir2;
		new UpdateDownloadTask().execute();
	}


	/**
	 * 디버그 모드 인지 확인 하는 함수
	 * @return true 디버깅 false 릴리즈
	 */
	public static boolean checkDebug() {

		// getPhoneNumber always ends with a non-null value. A null line number throws inside its
		// try and falls back to another value, so equals can be called here without a null check.
		String userPhone = AppUtils.getPhoneNumber( false );

		// Debug is true only when the device number equals one of these two fixed values; any
		// fallback number from getPhoneNumber counts as release.
		return userPhone.equals( "01000000001" ) || userPhone.equals( "01000000002" ) ;
	}

	/**
	 * 색상을 반환하는 함수
	 * @param colorId
	 * @return
	 */
	public static int getColor( int colorId ) {

		int color = CallManerApplication.getInstance().getResources().getColor( colorId );

		return color;
	}

	/**
	 * 핸드폰 번호 반환
	 * @return
	 */
	public static String getPhoneNumber( boolean isToast ) {

		// Default returned when neither the line number nor the SIM serial can be read.
		String phoneNumber = "51000000000";

		TelephonyManager telephonyManager = ( TelephonyManager ) CallManerApplication.getInstance().getSystemService( Context.TELEPHONY_SERVICE );

		try {
			phoneNumber = telephonyManager.getLine1Number();

			// A leading plus sign and the two characters after it are replaced by a single 0, e.g.
			// "+001234567" → "0" + "1234567" = "01234567".
			if ( phoneNumber.startsWith( "+" ) ) {
				phoneNumber = "0" + phoneNumber.substring( 3 );
			}
		}
		catch ( Exception e ) {
			// Reached when getLine1Number throws or returns null, since startsWith then throws. A
			// "4" plus the first ten serial characters takes the number's place, and a serial
			// shorter than ten characters throws again and lands on the default.
			try {
				// SIM 시리얼 번호 앞 10 자리 사용
				phoneNumber = "4" + telephonyManager.getSimSerialNumber().substring( 0, 10 );
				if ( isToast ) {
					showToast( "폰번호 가져오는중 오류 발생가 발생 하였습니다."+phoneNumber);
				}
			}
			catch ( Exception e2 ) {
				phoneNumber = "51000000000";
			}
		}

		return phoneNumber;
	}

	/**
	 * 문자열 가져오는 함수
	 * @param resId
	 * @return
	 */
	public static String getString( int resId ) {

		String str = CallManerApplication.getInstance().getString( resId );

		return str;
	}

	/**
	 * 최상위 Viwe에 Overlay권한이 있는지 체크 해주는 함수
	 * @return true OK / false 권한 없음
	 */
	public static boolean haveOverlayPermission() {

		boolean isOverlay = true;

		// Settings.canDrawOverlays exists only from API 23, so older versions always report true.
		if ( Build.VERSION.SDK_INT >= 23 ) {
			// Check If Android M
			// Check if permission is not granted
			if ( !Settings.canDrawOverlays( CallManerApplication.getInstance() ) ) {
				isOverlay = false;
			}
		}

		return isOverlay;
	}

	/**
	 * 기본 디렉토리(/CallManer, /CallManer/update/) 생성 함수
	 */
	public static void creatDefaultFolder() {

		File dir = new File( Environment.getExternalStorageDirectory().getAbsolutePath()+"/CallManer" );

		// Each directory is created only when missing. The mkdirs result is not checked, so a
		// failure only shows up when files are later written there.
		if ( !dir.exists() && !dir.isDirectory() ) {
			dir.mkdirs();
		}

		dir = new File( Environment.getExternalStorageDirectory().getAbsolutePath()+"/CallManer/update/" );

		if ( !dir.exists() && !dir.isDirectory() ) {
			dir.mkdirs();
		}
	}
	
	/**
	 * 키보드 숨기기
	 */
	public static void hideKeyboard( View view ) {

		InputMethodManager inputMethodManager = ( InputMethodManager ) CallManerApplication.getInstance().getSystemService( CallManerApplication.INPUT_METHOD_SERVICE );

		inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
	}

	/**
	 * 빈 문자열(null이거나 "" 이거나 " " 이거나 "   ") 인지 체크 하는 함수
	 *
	 * @param str 체크 할 문자열
	 * @return true 빈 문자열을 가지지 않음 false 빈 문자열을 가짐
	 */
	public static boolean isEmpty( String str ) {

		// Returns true when str has content and false for null, "", one space or three spaces.
		// Only these exact forms count as blank, so two spaces or a tab return true.
		boolean ret = true;

		if ( str == null || str.equals( "" ) || str.equals( " " ) || str.equals( "   " ) ) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Toast 메세지 보여주기 함수
	 * @param msg 보여줄 메세지
	 */
	public static void showToast( String msg ) {

		// isEmpty is true for a non-blank message, so null or blank messages are dropped without a
		// toast.
		if ( AppUtils.isEmpty( msg ) ) {
			Toast.makeText( CallManerApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG ).show();
		}
	}
	
	/** 업데이트 파일 원격 디렉토리 **/
	private static String remoteDir;

	/**
	 * 어플리케이션  업데이트
	 */
	private static class UpdateDownloadTask extends AsyncTask<Object, Integer, Integer> {
		
		/**
		 * Runs save on a worker thread and reports on the main thread: a result of 0 starts
		 * apkInstall, and any other value shows the retry toast. The pre-execute and progress
		 * hooks do nothing.
		 */
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground( Object... params ) {
			return save();
		}

		@Override
		protected void onProgressUpdate( Integer... values ) {
		} 

		@Override
		protected void onPostExecute( Integer result ) {
			if (result == 0) {
				apkInstall();
			} else {
				AppUtils.showToast("실패했습니다 잠시 후 다시이용해 주세요.");
			}
		} 

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	};

	/**
	 * apk 설치
	 */
	public static void apkInstall()
	{
		// Must point at the same path that save writes to. A null m_Con or a missing installer
		// ends in the catch and is reported through Errorsend instead of propagating.
		Uri uri = Uri.fromFile( new File( "/sdcard" +AppConfig.APP_FILE_NAME ) );
		try{
			Intent install = new Intent( Intent.ACTION_VIEW );
			install.setDataAndType( uri, "application/vnd.android.package-archive" );
			AActivity.m_Con.startActivity( install );
			AActivity.m_Con.overridePendingTransition(0, 0);
		}catch(Exception e){
			CallManerState.Errorsend("1", e.toString(), null,false);
		}
	} 
	
	
	/**
	 * Returns 0 only when the download completed and the file's signatures match the installed
	 * app. A malformed URL, an I/O error or a signature mismatch returns 1, and a mismatching file
	 * is deleted so it is not left on disk.
	 */
	public static int save() {
		 
		String updatefile = "http://update.example/Android/" + remoteDir + AppConfig.APP_FILE_NAME;
		OrderDetailSendGpsService.trace("오토 업데이트 = " + updatefile );

		try {
			URL url = new URL( updatefile );
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.getContentLength();

			BufferedInputStream bis = new BufferedInputStream( http.getInputStream() );
			// Same path that apkInstall reads; FileOutputStream overwrites any earlier download.
			File receive = new File("/sdcard" +AppConfig.APP_FILE_NAME );

			BufferedOutputStream bos =new BufferedOutputStream( new FileOutputStream( receive ) );
			writeFile( bis, bos );
			bos.close(); 
			http.disconnect();

			// The check runs after bos is closed, so the package manager parses the complete file.
			if ( !isSignedLikeApp( receive ) ) {
				receive.delete();
				return 1;
			}

		} catch (MalformedURLException e) {
			CallManerState.Errorsend("1", e.toString(), null,false);
			return 1;
		} catch (IOException e) {
			CallManerState.Errorsend("1", e.toString(), null,false);
			return 1;
		}
		return 0;
	}

	/** 받은 apk 가 설치된 앱과 같은 서명인지 확인하는 함수 **/
	private static boolean isSignedLikeApp( File apk ) {
		// Both packages are read with GET_SIGNATURES, and archive is null when the file cannot be
		// parsed as a package, which counts as a mismatch. Arrays.equals needs the same number of
		// signatures in the same order, each equal.
		Context ctx = CallManerApplication.getInstance();
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo( apk.getAbsolutePath(), PackageManager.GET_SIGNATURES );
			PackageInfo installed = pm.getPackageInfo( ctx.getPackageName(), PackageManager.GET_SIGNATURES );
			if ( archive == null || archive.signatures == null || installed.signatures == null ) {
				return false;
			}
			return Arrays.equals( archive.signatures, installed.signatures );
		} catch ( PackageManager.NameNotFoundException e ) {
			return false;
		}
	}

	/** 입력 스트림을 출력 스트림으로 복사하는 함수 **/
	public static void writeFile(InputStream is, OutputStream os) throws IOException
	{
		// Copies in 10 KB chunks until read returns -1, then flushes, but leaves both streams
		// open; callers close them, as save does with bos.
		byte[] buf = new byte[1024 * 10];
		int len;
		while( (len = is.read(buf)) != -1) {
			os.write(buf, 0, len);
		}
		os.flush(); 
	}
}
