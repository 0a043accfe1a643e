/*
 * Shows the list of completed runs for one date picked from a calendar and opens a run's detail
 * when tapped. search sends request 7310 with the text of resultView, and message turns the 7310
 * reply into the list adapter. items keeps that parsed list so that clickListView can map a tapped
 * position back to its entry.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.newUidetail.DetailActivity;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.adapter.FineDetailAdapter;
import com.alsadex.callmanerA.data.order.OrderList2;

import java.util.ArrayList;

public class OrderFinishActivity extends MenuBaseActivity  implements View.OnClickListener{
	private ListItem listItem; 
	private ArrayList<ListItem> items; 
	private FineDetailAdapter listAdapter;
	private ProgressDialog progressDialog; 
	 
	public void onCreate(Bundle icicle) { 
		super.onCreate(icicle);
		setContentView(R.layout.cmdrivefinish);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		TextView title = (TextView)findViewById(R.id.title);

		title.setText("운행내역"); 
		listView = (ListView)findViewById(R.id.manerlist); 
		initListViewListener(); 
		// resultView is the date view shared with the calendar logic. Its text is what search
		// sends to the server.
		resultView = findViewById(R.id.date);
		showCalendarDialog(); 
		resultView.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.date:
			showCalenda();
			break;
		}
	} 
	
	@Override
	public void pause(){
		
	}
	
	@Override
	public void resume(){
	
	}
	
	@Override
	public void stop(){
		
	}
	
	public void search(){ 

		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		// Any earlier dialog is dismissed first, so repeated searches leave only one dialog open.
		// message dismisses this one when a reply arrives.
		progressDialog = ProgressDialog.show(OrderFinishActivity.this, "",
				"검색중..", true);
		
		TextView temp = (TextView) resultView;  
		// Dashes are removed and the character with code 3 is appended as the field end. For
		// example, "12-34" is sent as "1234" followed by that character.
		String resultStr = temp.getText().toString().replace("-", "");
		resultStr+=(char)3;
	    
		
		
		try {
			sendRequest(7310, resultStr+"");
		} catch (Exception e) {
			progressDialog.dismiss();
			CallManerState.Errorsend("1", e.toString(), null, false);
  
		}
	}
	
	/**
	 * position indexes items from the last 7310 reply. The detail screen receives the entry's
	 * data, its title as "seq", and type 2.
	 */
	public void clickListView(long position) { 
		listItem = new ListItem("", "", "");
		listItem = items.get((int) position);
		
		Intent i = new Intent(OrderFinishActivity.this, DetailActivity.class);
		i.putExtra("data", listItem.getdata());
		i.putExtra("seq", listItem.getTitle());
		i.putExtra("type", 2);
		// With CLEAR_TOP and SINGLE_TOP, an existing DetailActivity in the task is reused instead
		// of a second copy being started.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		overridePendingTransition(0, 0);
	}
	
	public void message(Message msg) {
		
		try {
		
		
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		
		String string = (String) msg.obj;
		switch (msg.what) {
		case 7310:
			OrderList2 orderList = new OrderList2(string);
			
			items = orderList.makeToken(string);
			// When the order count is "0", an empty list and a toast are shown instead of the
			// parsed entries.
			if(orderList.getOrder_cnt().equals("0")){
				items = new ArrayList<ListItem>();
				listAdapter = new FineDetailAdapter(items, OrderFinishActivity.this);
				listView.setAdapter(listAdapter);
				showToast("내역이 없습니다.");
			}else{
				listAdapter = new FineDetailAdapter(items, OrderFinishActivity.this);
				listView.setAdapter(listAdapter);
			}
			
			break;
		}
		
		}catch(Exception e){
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	
	
	public void onPause() {
		super.onPause();
	}
	
	public void onStop() {
		super.onStop();
	}
}
