/*
 * Shows totals for a date range: completed orders, driven amount, fee and balance. Each of the two
 * date views opens the shared calendar and registers itself as resultView. The search button calls
 * srch, which sends both dates as request 7300. message then builds four OptionItem rows from the
 * PaymentSummary reply and loads them into the adapter created in onCreate.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.OptionListAdapter;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.option.OptionItem;
import com.alsadex.callmanerA.data.order.PaymentSummary;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;

public class OrderFinishStatisticActivity extends MenuBaseActivity implements View.OnClickListener{
	private TextView startDateView, endDateView;
	private Button searchButton;
	private ProgressDialog progressDialog; 
	private OptionListAdapter adapter;
	private Handler handler2;
	String startDate="",endDate=""; 
 
	public void onCreate(Bundle icicle) { 
		super.onCreate(icicle);
		setContentView(R.layout.cmdrivesearch);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/**날자 선책 및 버튼*/ 
		searchButton = (Button)findViewById(R.id.searchDSS);  
		searchButton.setOnClickListener(this);
		startDateView = (TextView)findViewById(R.id.dateabDSS);
		startDateView.setOnClickListener(this);
		endDateView = (TextView)findViewById(R.id.datediDSS);
		endDateView.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.manerlist);
		initListViewListener();
		/**달여 선책 설정*/
		initCalendar(startDateView);
		initCalendar(endDateView);
		// One adapter is kept for the life of the screen and refilled through initdata on each
		// reply rather than recreated.
		adapter = new OptionListAdapter(OrderFinishStatisticActivity.this);
	}
		  
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dateabDSS:
			showCalenda(); 
			// Records which view and string the calendar result belongs to. The start and end taps
			// differ only in what they register here.
			resultView = startDateView;
			resultString = startDate;
			break;
		case R.id.datediDSS:
			showCalenda(); 
			resultView = endDateView;
			resultString = endDate;
			break;
		case R.id.searchDSS:
			srch();
			break;
		default:
			break;
		}
	}
	public void srch(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}  
		// The request is the start date, a separator, the end date and another separator, where
		// dashes are stripped and the separator is the character with code 3. For example, "12-34"
		// and "56-78" give "1234", code 3, "5678", code 3.
		TextView text = (TextView)startDateView;
		String str = text.getText().toString().replace("-", "");
		StringBuffer sbuff = new StringBuffer().append(str);
		sbuff.append((char)3);
		
		text = (TextView)endDateView;
		str = text.getText().toString().replace("-", "");
		sbuff.append(str); 
		sbuff.append((char)3);
		try {
			sendRequest(7300, sbuff.toString());
		} catch (Exception e) { 
			CallManerState.Errorsend("1", e.toString(), null, false);
			if(progressDialog!=null){
				progressDialog.dismiss(); 
			}
		}
	}

	@Override
	public void message(Message msg) {
		try {
		
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		
		String string = (String) msg.obj;
		switch (msg.what) {
		case 7300:
			PaymentSummary payment = new PaymentSummary(string);
			
			payment.makeToken(string);
			ArrayList<OptionItem> data = new ArrayList<OptionItem>();
			OptionItem temp;
			
			// A count of "0" is shown directly as "0 건". Any other count goes through the money
			// formatter and ends in "회".
			if(payment.getDone_order().equals("0")){
				temp = new OptionItem();
				temp.title = "완료오더";
				temp.value = "0 건";
				data.add(temp);
			}else{
				temp = new OptionItem();
				temp.title = "완료오더";
				temp.value = CommonUtil.convertstrMoneytoStr(payment.getDone_order())+" 회";
				data.add(temp); 
			}
			
			// The three money rows use the same formatter and each ends in "원", in the order
			// amount, fee, balance.
			temp = new OptionItem();
			temp.title = "운행 금액 ";
			temp.value = CommonUtil.convertstrMoneytoStr(payment.getDone_pay())+" 원";
			data.add(temp);
			
			temp = new OptionItem();
			temp.title = "수수료";
			temp.value = CommonUtil.convertstrMoneytoStr(payment.getComp_pay())+" 원";
			data.add(temp);
			
			temp = new OptionItem();
			temp.title = "잔액";
			temp.value = CommonUtil.convertstrMoneytoStr(payment.getRemain_amt())+" 원";
			data.add(temp);
			
			adapter.initdata(data); 
			
			// The adapter is attached again after refilling so the list shows the new rows.
			listView.setAdapter(adapter);
			
			break;
			
		}
		
		}catch(Exception e){
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	

}
