/*
 * Shows a comic one page at a time, each page downloaded over HTTP and decoded into a zoomable
 * image view. onCreate reads the base request path, wires the views and posts MSG_LOAD_PAGE. The
 * handler then builds the page URL from that path and the application's ImageItemContainer and
 * starts an ImageDownloadTask. The task fills imageData on a background thread and posts
 * MSG_SHOW_IMAGE, which swaps in the new bitmap. Swipes, volume keys and the prev/next buttons
 * change pageNumber and post another load, and a single tap shows or hides the controller overlay,
 * which MSG_HIDE_CONTROLLER hides after HIDE_DELAY_MS.
 */
package com.alsadex.callmanerA.activity.comic;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.util.control.ViewTouchImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ComicsViewerViewFragmentActivity extends FragmentActivity{
	
	
	
	/**
	 * One key is used both for the launching intent's extra and for the saved instance state, so a
	 * recreated activity reads the path back under the same name.
	 */
	private final String DISPATCH_PATH_KEY = "dispatch_path";
	
	/**
	 * While true, a pending MSG_HIDE_CONTROLLER leaves the controller visible; resetAutoHideTimer
	 * sets it back to false.
	 */
	private boolean suppressAutoHide = false; // 버튼으로 넘길때 자동숨김 처리를 잠깐 막는 플래그.
	
	/**
	 * Page index starting at 1; it forms the container key "item" + pageNumber and wraps between 1
	 * and the container's getItemCnt().
	 */
	private int pageNumber = 1;//시작시 1쪽부터 시작

	/**
	 * URL prefix; the page's container value is appended directly to it.
	 */
	private String requestPath;
	
	private ViewTouchImage imageView;
	private ProgressDialog progressDialog;
	private Button backButton; 
	private Button prevButton; 
	private Button nextButton; 
	private View controllerView; // fl_controller

	/**
	 * The bitmap now on screen, kept so it can be recycled when it is replaced or when the user
	 * goes back.
	 */
	private Bitmap currentBitmap;
	private GestureDetector gestureDetector; 
	
	private ImageDownloadTask downloadTask; // 다운로드 할때 쓸 AsyncTask 
	/**
	 * Written by the download task's background thread with the first 5 response bytes removed,
	 * then read by MSG_SHOW_IMAGE.
	 */
	private byte[] imageData;

	// 핸들러로 날릴 메시지
	private final int MSG_LOAD_PAGE = 1;
	private final int MSG_SHOW_IMAGE = 2;
	private final int MSG_HIDE_CONTROLLER = 3;

	private final int HIDE_DELAY_MS = 3000;
	
	private ProgressBar progressBar = null;
	
	/**
	 * Every page load, image display and controller hide goes through this handler, so these steps
	 * run one after another on the thread that created the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (handler == null)
				return;
			switch (msg.what) {
			case MSG_LOAD_PAGE: {
				ImageItemContainer imageSet = ((CallManerApplication)getApplicationContext()).getContainer();;
				if (imageSet == null) {//만화정보가 없으면 안내
					Toast.makeText(getBaseContext(), "만화정보가 없습니다. 다시 실행해 주세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				StringBuffer sb = new StringBuffer();
				sb.append(requestPath);
				// With pageNumber 3 the value stored under "item3" is appended to requestPath; a
				// missing key appends the text "null".
				sb.append(imageSet.getImageItem("item" + String.valueOf(pageNumber)));// 여기서 어떤 페이지를 요청할것인지 query를 이용하여 요청함.
				
				Log.d(ViewerConstants.LOG_TAG, sb.toString());
				// A new task is created for each request because an AsyncTask instance can be
				// executed only once.
				downloadTask = new ImageDownloadTask();
				downloadTask.execute(sb.toString());
				break;
			}
			case MSG_SHOW_IMAGE: {
				if (imageData != null && imageData.length > 0 && imageView != null) {//InputStream을 잘받아오면 등록
					//이미지 초기화때를 위해서 현재이미지 비트맵은 삭제하고 새로 가져옴. 비트맵이 있는지 확인해서 있으면 리사이클
					Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
					if (decodedBitmap != null) {
						// The new bitmap is set on the view before the old one is recycled, so the
						// view never draws a recycled bitmap.
						imageView.setImageBitmap(decodedBitmap);
						if (currentBitmap != null)
							currentBitmap.recycle();
						currentBitmap = decodedBitmap;
					}
				
				}
				break;
			}
			case MSG_HIDE_CONTROLLER: {
				if (suppressAutoHide)
					return;
				if (controllerView != null) {
					if (controllerView.getVisibility() == View.VISIBLE) {
						
						controllerView.setVisibility(View.GONE);
						suppressAutoHide = false; // 어쨌건 처리한다.
					}
				}
				break;
			}
			}
			
		}
	};
	
	/** 좌우 스와이프, 탭을 이벤트로 받아서 처리한다. */
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		// A swipe counts only when it moves more than 120 px sideways, drifts no more than 250 px
		// vertically and moves faster than 200 px/s horizontally.
		private final int SWIPE_MIN_DISTANCE = 120;

		private final int SWIPE_MAX_OFF_PATH = 250;

		private final int SWIPE_THRESHOLD_VELOCITY = 200;
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;

			// For example, a fling from x=500 to x=300 covers 200 px leftward and goes to the next
			// page; the same motion rightward goes to the previous page.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				cancelAutoHide();
				goToNextPage();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				cancelAutoHide();
				goToPreviousPage();
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/** 사용안함. */
		@Override
		public void onLongPress(MotionEvent e) {

		}

		/** 사용안함. */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		/** 사용안함. */
		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Returning true marks the tap as handled by the detector.
			toggleController();
			return true;
		}
		
	}; 
	
	
	
	
	@Override
	public void onBackPressed() {
		// This bitmap is held only in this field, so it is recycled before the activity finishes.
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		super.onBackPressed();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.imageviewer_layout);
		 
		
		// Must run before the first MSG_LOAD_PAGE, because the handler prefixes every page request
		// with requestPath.
		readDispatchPath(savedInstanceState);
	
		initViews();
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.INVISIBLE);
		
		// Fed from onTouchEvent; its listener turns flings into page changes and single taps into
		// controller toggles.
		gestureDetector = new GestureDetector(this, gestureListener);

		
		//기본이미지 세팅
		handler.sendMessage(handler.obtainMessage(MSG_LOAD_PAGE));
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Volume up goes to the next page and volume down to the previous one; returning true
			// consumes the key, so the system does not change the volume.
			cancelAutoHide();
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP )	
				goToNextPage();		
			else
				goToPreviousPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved; pageNumber is not, so after recreation the activity starts again
		// at page 1.
		outState.putString(DISPATCH_PATH_KEY, requestPath);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Cancels a pending hide only while the controller is visible, so it stays shown until the
	 * next tap or timer.
	 */
	private void cancelAutoHide() {
		if (controllerView != null && handler != null) {
			if (controllerView.getVisibility() == View.VISIBLE)
				handler.removeMessages(MSG_HIDE_CONTROLLER);
		}
	}
    /** 이하 private 도우미들. */
    private void goToNextPage() {
    	Log.d(ViewerConstants.LOG_TAG, "nextPage Reqeust");
    	if (handler == null)
    		return;
    	String toastMessage = null;

		if (((CallManerApplication)getApplicationContext()).getContainer() == null)
			return;
		// For example, with 10 items, going from 9 to 10 shows the last-page toast, and going from
		// 10 to 11 wraps to 1 with the first-page toast.
		pageNumber += 1;
		if (pageNumber == ((CallManerApplication)getApplicationContext()).getContainer().getItemCnt()) {
			toastMessage = getString(R.string.toast_msg_last_page);
		}
		else if (pageNumber > ((CallManerApplication)getApplicationContext()).getContainer().getItemCnt()){
			pageNumber = 1;
			toastMessage = getString(R.string.toast_msg_first_page);
		}
		
		if (toastMessage != null) {
			Toast.makeText(getBaseContext(), toastMessage, Toast.LENGTH_SHORT).show();
		}
		handler.sendMessage(handler.obtainMessage(MSG_LOAD_PAGE));
		
		
    }
    
    private void goToPreviousPage() {
    	Log.d(ViewerConstants.LOG_TAG, "nextPage Reqeust");
    	if (handler == null)
    		return;
    	String toastMessage = null;

		if (((CallManerApplication)getApplicationContext()).getContainer() == null)
			return;
		// For example, with 10 items, going from 1 to 0 wraps to 10 with the last-page toast, and
		// going from 2 to 1 shows the first-page toast.
		pageNumber -= 1;
		if (pageNumber < 1) {
			pageNumber = ((CallManerApplication)getApplicationContext()).getContainer().getItemCnt();
			
			toastMessage = getString(R.string.toast_msg_last_page);
		}
		else if (pageNumber == 1){  
			toastMessage = getString(R.string.toast_msg_first_page);
		}
		
		if (toastMessage != null) {
			Toast.makeText(getBaseContext(), toastMessage, Toast.LENGTH_SHORT).show();
		}
		handler.sendMessage(handler.obtainMessage(MSG_LOAD_PAGE));
		
		
		
    }
    /** HIDE_DELAY_MS 뒤에 삭제되도록 자동삭제 타이머를 재시작한다. */
    private void resetAutoHideTimer() {
		if (handler != null) {
			// Removing first keeps at most one hide message pending, so the countdown restarts
			// from the full 3000 ms.
			handler.removeMessages(MSG_HIDE_CONTROLLER);
			handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLLER), HIDE_DELAY_MS);
			suppressAutoHide = false;
		}
	}
	private void initViews() {
		imageView = (ViewTouchImage) findViewById(R.id.iv_viewer);
		
		controllerView = findViewById(R.id.fl_controller); 
		
		backButton = (Button) findViewById(R.id.btn_backpress);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		prevButton = (Button) findViewById(R.id.btn_prev);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button press restarts the hide countdown, so the controller stays on screen
				// while the user is paging.
				suppressAutoHide = true;
				resetAutoHideTimer();

				goToPreviousPage();
			}
		});
		nextButton= (Button) findViewById(R.id.btn_next); 
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suppressAutoHide = true;
				resetAutoHideTimer(); 

				goToNextPage();
			}
		});

	}
	/** 컨트롤러 레이어가 안 보이면 보이게 하고 자동숨김 타이머를 걸고, 보이면 타이머를 취소한다. */
	private void toggleController() {

		if (controllerView != null && handler != null) {
			// A hidden controller is shown and a hide is scheduled; if it is already visible, only
			// the pending hide is cancelled, and it stays shown.
			if (controllerView.getVisibility() != View.VISIBLE) {

				controllerView.setVisibility(View.VISIBLE);
					handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLLER), HIDE_DELAY_MS);
			}
			else {
				handler.removeMessages(MSG_HIDE_CONTROLLER);
			}
		}
	}
	private void readDispatchPath(Bundle savedInstanceState) {
		try {
			Bundle bundle = null;
			// A fresh launch reads the intent extras, and a recreation reads the saved bundle
			// written by onSaveInstanceState.
			if (savedInstanceState == null) {
				bundle = getIntent().getExtras();
			}
			else
				bundle = savedInstanceState;

			String str = bundle.getString(DISPATCH_PATH_KEY);
			requestPath = str;
			// With no usable path no page URL can be built, so the user sees an error and the
			// activity is closed.
			if (requestPath == null || requestPath.equalsIgnoreCase("")) {
				Toast.makeText(getBaseContext(), getString(R.string.toast_msg_request_error), Toast.LENGTH_SHORT)
						.show();
				onBackPressed();
			}
			
		}
		catch (Exception ex) {
			// Exceptions such as a null bundle when the intent has no extras are only logged, and
			// the activity stays open with requestPath unset.
			ex.printStackTrace();
			Log.d(ViewerConstants.LOG_TAG, "getIntentData Exception");
		}
	}
	
	private class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {// back그라운드에서 실행

			// This runs onProgressUpdate on the UI thread, so the progress bar appears before the
			// network request starts.
			this.publishProgress();
			
		
			// The task returns early only when all three conditions hold at once.
			if (this.isCancelled() && handler == null && params[0] == null) {
				return false;
			}
			
			try {

				URL imgURL;
				
				imgURL = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) imgURL.openConnection();
				conn.setRequestMethod("GET");
				// The timeout is 100000 ms, which is 100 seconds.
				conn.setConnectTimeout(100000);
				conn.setDoOutput(true);
				conn.connect();

				InputStream returnInStream = conn.getInputStream();
				
				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

				 byte[] buffer = new byte[4096];

				 int readBytes = -1;

				 // Reads the whole response in 4096-byte chunks until the stream reports end of
				 // input.
				 while ((readBytes = returnInStream.read(buffer)) != -1) {

					 byteBuffer.write(buffer, 0, readBytes);

				 }
				 
				 byte[] tempData = byteBuffer.toByteArray();
				
				//받은 데이터의 앞 5바이트를 잘라 세팅해줌.
				 Log.d(ViewerConstants.LOG_TAG, "tempData length = " + tempData.length);
				
				 // For example, a 1005-byte response yields 1000 bytes copied from index 5. A
				 // response shorter than 5 bytes gives a negative size, and the exception is
				 // caught, so the task returns false.
				 imageData = new byte[tempData.length - 5];
				 
				 Log.d(ViewerConstants.LOG_TAG, "m_CurrentData = " + imageData.length);
				 System.arraycopy(tempData, 5, imageData, 0, tempData.length - 5);
				 
				 Log.d(ViewerConstants.LOG_TAG, imageData.toString());
	
				byteBuffer.flush(); 
				byteBuffer.close();
				returnInStream.close();
			
				return true;
			} catch (Exception e)  {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			// ProgressBar 활성화
			progressBar.setVisibility(View.VISIBLE);	
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);
			// ProgressBar 비활성화
			progressBar.setVisibility(View.INVISIBLE);

			// On success the decode is posted to the handler; on failure a toast is shown and the
			// viewer closes.
			if(result) {
				if (handler != null)				 
					handler.sendMessage(handler.obtainMessage(MSG_SHOW_IMAGE)); 
				Log.d(ViewerConstants.LOG_TAG, "파일 저장이 완료 되었습니다.");
			}
			else {
				Log.d(ViewerConstants.LOG_TAG, "파일 저장이 잘못 되었습니다.");
				Toast.makeText(getBaseContext(), getString(R.string.toast_msg_request_image_error), Toast.LENGTH_SHORT)
								.show();
				onBackPressed();
			}
		}

	}

}
