/*
 * Lists the stored push messages from PushDatabase and opens each one in NoticeDetailActivity for
 * a result. The "data" code that comes back drives navigation: 100 opens the item at position + 1
 * and 200 the one at position - 1, both in the same messages list. When that neighbour is out of
 * range, the current item opens again with "no" = 1. Code 12345 is passed up to this screen's
 * caller, and 123456 or 300 close the screen. A notice number in the launching intent ("nno")
 * opens that notice directly at start.
 */
package com.alsadex.callmanerA.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.push.PushDatabase;
import app.push.PushItem;
import com.alsadex.callmanerA.data.adapter.PushListAdapter;

import java.util.ArrayList;

public class PushActivity extends ManerBaseActivity {
	
	/**
	 * When the detail returns this code, it is forwarded to this screen's caller through
	 * setResultData before finishing.
	 */
	protected static final int RESULT_REFRESH = 12345;
	protected static final int RESULT_FINISH = 123456;
	private static final int REQUEST_CODE = 0;
    private PushListAdapter listAdapter;
	private ArrayList<PushItem> messages;
	private String newFlag = "n";
	PushDatabase dbHelper;
	private TextView countView;
	/**
	 * NoticeDetailActivity's two navigation buttons return these as "data" (100 and 200); here 100
	 * steps to position + 1 and 200 to position - 1.
	 */
	private final int nextCode = 100;  
	private final int prevCode = 200;
	private AbsoluteLayout layout;
	private String noticeNo = "";
	private Handler handler;
	private ProgressDialog progressDialog;
	@Override
	protected void setResultData(int result) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
		bundle.putInt("data", result);
		
		
		intent.putExtras(bundle);
		
		setResult(RESULT_OK, intent);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	try {
    		layout.removeAllViews();
    		int position = 0;
    		switch(requestCode){
    		case REQUEST_CODE:
    			// The detail's close button finishes without setting a result, so it arrives here
    			// as not OK and nothing else is opened.
    			if(resultCode != RESULT_OK) {
    				return;
    			}
    			Intent nextIntent = new Intent(this, NoticeDetailActivity.class);
    			PushItem temp = new PushItem();
    	    	
    	    	// Example: a return of position 3 with code 100 opens messages.get(4). If the list
    	    	// holds only 4 items, get(4) throws, and the catch reopens item 3 with "no" = 1.
    	    	if(data.getExtras().getInt("data") == nextCode) {
    	    		try {
						position = data.getExtras().getInt("position");
						position += 1;
						PushItem m = (PushItem) messages.get(position);
						nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						nextIntent.putExtra("what", m.getMsg());
						nextIntent.putExtra("date", m.getDate());
						nextIntent.putExtra("seq", m.getId());
						nextIntent.putExtra("position", position);
						nextIntent.putExtra("no", 0);
						
						nextIntent.putExtra("isPush", true);
					} catch (IndexOutOfBoundsException e) {
						// no next item: reopen the current one
						temp = (PushItem) messages.get(data.getExtras().getInt("position"));

						nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						nextIntent.putExtra("what", temp.getMsg());
						nextIntent.putExtra("date", temp.getDate());
						nextIntent.putExtra("seq", temp.getId());
						
						// position already holds the incremented value, so position - 1 restores
						// the original index, e.g. 4 back to 3.
						nextIntent.putExtra("position", position - 1);
						nextIntent.putExtra("no", 1);
						
						nextIntent.putExtra("isPush", true);
					}
    	    		// Reusing REQUEST_CODE makes every next or previous step come back to this
    	    		// method, so navigation chains through it.
    	    		startActivityForResult(nextIntent, REQUEST_CODE);
    	    		overridePendingTransition(0, 0); 
    	    	}else if(data.getExtras().getInt("data") == prevCode) {
    	    		// Example: from position 0, code 200 gives -1, and messages.get(-1) throws.
    	    		// The catch then reopens item 0 and flags that no neighbour exists.
    	    		try {
						position = data.getExtras().getInt("position");
						position -= 1;
						PushItem m = (PushItem) messages.get(position);
						nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						nextIntent.putExtra("what", m.getMsg());
						nextIntent.putExtra("date", m.getDate());
						nextIntent.putExtra("seq", m.getId());
						nextIntent.putExtra("position", position);
						nextIntent.putExtra("no", 0);
						
						nextIntent.putExtra("isPush", true);
					} catch (IndexOutOfBoundsException e) {
						// no previous item: reopen the current one
						temp = (PushItem) messages.get(data.getExtras().getInt("position"));

						nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						nextIntent.putExtra("what", temp.getMsg());
						nextIntent.putExtra("date", temp.getDate());
						nextIntent.putExtra("seq", temp.getId());
						
						// position + 1 undoes the decrement and returns to the index the detail
						// reported.
						nextIntent.putExtra("position", position + 1);
						nextIntent.putExtra("no", 1);
						
						nextIntent.putExtra("isPush", true);
					}
    	    		startActivityForResult(nextIntent, REQUEST_CODE);
    	    		overridePendingTransition(0, 0); 
    	    	}else if(data.getExtras().getInt("data") == RESULT_REFRESH) {
    	    		setResultData(RESULT_REFRESH);
    	    		finish();
    	    		overridePendingTransition(0, 0);
    	    	}else if(data.getExtras().getInt("data") == RESULT_FINISH) {
    	    		finish();
    	    		overridePendingTransition(0, 0);
    	    	}else if(data.getExtras().getInt("data") == 300){
    	    		finish();
    	    		overridePendingTransition(0, 0);
    	    	}
    		}
			} catch (Exception e) {
				// Any exception, such as a null result intent reaching getExtras, is reported
				// through Errorsend instead of escaping.
				CallManerState.Errorsend("1",e.toString(), null,false);
			}
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmcomifo);
		Intent mIntent = getIntent();
		// A missing "new" extra is replaced by "n" just below.
		newFlag = mIntent.getStringExtra("new");
		
		try {
			noticeNo = mIntent.getStringExtra("nno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(newFlag == null)
			newFlag = "n";
		
		
		dbHelper = new PushDatabase(this);
		// messages is loaded only here. The adapter and the next/previous indexing both use this
		// same list, and it is not reloaded after a detail returns.
		messages = dbHelper.getPushlist();
		trace("isPush =  푸시내역입니다");
		TextView view = (TextView) findViewById(R.id.title);
		TextView view2 = (TextView) findViewById(R.id.pickup);
		view.setText("푸시내역");
		view2.setText(messages.size() == 0 ? "푸시내역이 없습니다" : "푸시내역");
		
		listAdapter = new PushListAdapter(messages, this);
		setListAdapter(listAdapter);
		
		layout = new AbsoluteLayout(this); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		countView = (TextView) findViewById(R.id.countCI);
		countView.setText("총 " + messages.size() + "건");
		trace(" pushlist = " + messages.size() + noticeNo);
		// With a notice number, the detail opens at once at position 0. The launching intent's
		// extras are added after the fixed values, so any same-named key from it replaces them.
		if(noticeNo != null && !noticeNo.equals("")){
			
			String message = mIntent.getStringExtra("msg");
			
			Intent intent = new Intent(PushActivity.this, NoticeDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("what", message);
			intent.putExtra("seq", noticeNo);
			intent.putExtra("position", 0);
			intent.putExtra("no", 0);
			intent.putExtras(getIntent().getExtras());
			startActivityForResult(intent, REQUEST_CODE);
			overridePendingTransition(0, 0); 
			
			// noticeNo ends as null, and the "nno" extra in the activity's own intent is blanked.
			noticeNo = "";
			noticeNo = null;
			mIntent.putExtra("nno", "");
		}

	}
	 
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(PushActivity.this, NoticeDetailActivity.class);
		// The ListView position is passed on, so the result handling steps through messages from
		// this index.
		PushItem temp = (PushItem)l.getItemAtPosition(position);
		
		intent.putExtra("what", temp.getMsg());
		intent.putExtra("date", temp.getDate());
		intent.putExtra("seq", temp.getId());
		intent.putExtra("position", position);
		intent.putExtra("no", 0);
		
		intent.putExtra("isPush", true);
		startActivityForResult(intent, REQUEST_CODE);
		overridePendingTransition(0, 0); 
	}
	
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// The new notice number is only stored here; it is opened only in onCreate.
		noticeNo = intent.getStringExtra("nno");
		
		getListView().setBackgroundColor(0xffffffff);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list background is reset to white on every resume, as it also is in onNewIntent.
		getListView().setBackgroundColor(0xffffffff);
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public void manerResume() {

	}
	@Override
	public void manerpush() {
		
	}
	
}
