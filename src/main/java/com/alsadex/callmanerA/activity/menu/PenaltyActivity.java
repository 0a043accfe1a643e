/*
 * Shows the fines for one picked date, with how many there are, how many are free and a cash
 * total. search sends request 7330 with the date from resultView. message parses the reply with
 * RouteListParser, fills the three summary views and the list, and clickListView opens the tapped
 * fine's detail.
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
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.newUidetail.DetailActivity;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.adapter.FineDetailAdapter;
import com.alsadex.callmanerA.data.order.RouteListParser;

import java.util.ArrayList;

public class PenaltyActivity extends MenuBaseActivity implements View.OnClickListener { 
	private ArrayList<ListItem> items;
	private FineDetailAdapter listAdapter; 
	private ProgressDialog progressDialog;
	private ListItem listItem;
	private TextView countView, cashView, freeCountView; 

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.cmdrive); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		countView = (TextView) findViewById(R.id.countval);
		countView.setText("0");
		
		// The fixed layout labels are replaced here: the cash label reads "무료" and the button
		// label reads "합계". The value views beside them later show the parsed free count and cash
		// sum.
		TextView text = (TextView) findViewById(R.id.cash);
		text.setText("무료");
		
		text = (TextView) findViewById(R.id.btncash);
		text.setText("합계");
		
		cashView = (TextView)findViewById(R.id.btncash1);  
		freeCountView = (TextView)findViewById(R.id.cashval);
		
		
		TextView title = (TextView)findViewById(R.id.title);  
		title.setText("벌금내역");
		listView = (ListView)findViewById(R.id.manerlist);
		initListViewListener(); 
		resultView = findViewById(R.id.date);
		showCalendarDialog(); 
		resultView.setOnClickListener(this);
		
	} 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date:
			showCalenda();
			break; 
		}
	}  

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	public void search() {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(PenaltyActivity.this, "",
				"검색중..", true); 
		TextView view  = (TextView)resultView;  
		
		// Uses the same request format as the other menu searches: dashes removed, then the
		// character with code 3 appended.
		sendRequest(7330, view.getText().toString().toString().replace("-", "")+(char)3);
	}
 
	public void message(Message msg) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		
			String string = (String) msg.obj;
			switch (msg.what) {
			case 7330:
			
				RouteListParser listParser = new RouteListParser(string);
				items = listParser.makeToken(string);
				
				// Both summary values are set before the count check, so they update even when the
				// reply has no entries.
				cashView.setText(""+listParser.getWk_cash());
				freeCountView.setText(""+listParser.getnCountfree());
				// For a "0" count, the parsed items are replaced by an empty list and the count
				// view is reset to 0. Otherwise the count shown is the number of parsed items.
				if(listParser.getOrder_count().equals("0")){
					Toast.makeText(getApplicationContext(), "내역이 없습니다.", Toast.LENGTH_SHORT).show();
					items = new ArrayList<ListItem>();
					listAdapter = new FineDetailAdapter(items,PenaltyActivity.this);
					listView.setAdapter(listAdapter); 
					countView.setText("0");
						
				}else{


					listAdapter = new FineDetailAdapter(items,PenaltyActivity.this);
					listView.setAdapter(listAdapter); 
					countView.setText(""+items.size());
				}

				
				break;
			}

		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	public void clickListView(long position) { 
		// position indexes items from the last 7330 reply. The detail screen gets only the entry's
		// title as "seq", with type 1.
		listItem = new ListItem(0, "", "");
		listItem = (ListItem) items.get((int) position);
		Intent i = new Intent(PenaltyActivity.this, DetailActivity.class);
		i.putExtra("seq", listItem.getTitle());
		i.putExtra("type", 1);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		overridePendingTransition(0, 0);
	}

	public void onPause() {
		super.onPause(); 
	}

	public void onStop() {
		super.onStop();
	}
}
