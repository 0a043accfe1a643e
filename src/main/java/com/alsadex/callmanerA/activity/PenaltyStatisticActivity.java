/*
 * Shows a summary of fines and paybacks, fetched only on request. Tapping the search button may
 * show a progress dialog, then sends request code 7240 with an empty body through sendRequest. The
 * handler dismisses the dialog, parses the reply with PaybackSummaryParser and fills the four text
 * views. Code 9910 reports a lost connection and closes the screen. Any exception raised while
 * handling a message goes to CallManerState.Errorsend.
 */
package com.alsadex.callmanerA.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.callmanerA.data.order.PaybackSummaryParser;
import com.alsadex.callmanerA.util.CommonUtil;

public class PenaltyStatisticActivity extends ManerBaseActivity {
	
	
	private ProgressDialog progressDialog;
	private Handler handler;
	private TextView priceView;
	private TextView countView;
	private TextView rechargeCountView;
	private TextView rechargeSumView;
	protected Button searchButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmfine);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		countView = (TextView) findViewById(R.id.finecountT);
		priceView = (TextView) findViewById(R.id.finepriceT);
		rechargeCountView = (TextView) findViewById(R.id.rechargecountT);
		rechargeSumView = (TextView) findViewById(R.id.rechargesumT);

		searchButton = (Button) findViewById(R.id.mainseartch);

		// The progressDialog field is shared: the click listener sets it only when
		// settings.isLoading is on, and the handler dismisses it for every message code, so a null
		// check is needed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					String serverMessage = (String) msg.obj;
					switch (msg.what) { 
					case 7240:{
						PaybackSummaryParser summary = new PaybackSummaryParser(serverMessage);
						summary.makeToken(serverMessage);
						// Only the count is checked. An empty or "0" count shows zeros in all four
						// fields, and the amount getters are never read in that case.
						if(summary.getCount().equals("") || summary.getCount().equals("0")){//빈값일경우 예외처리
							showToast("벌금 내역이 없습니다.");
							
							countView.setText("0 회");
							priceView.setText("0 원");
							rechargeCountView.setText("0 회");
							rechargeSumView.setText("0 원");
						}else{
							countView.setText(summary.getCount() + " 회");
							// Only the fine amount goes through CommonUtil.convertstrMoneytoStr;
							// the payback count and sum are shown as the parser returns them.
							priceView.setText(CommonUtil.convertstrMoneytoStr(summary.getAmount()) + " 원");
							rechargeCountView.setText(summary.getPay_back_count() + " 회");
							rechargeSumView.setText(summary.getPay_back_amount() + " 원");
						}
					} break;
					case 9910:
						showToast("통신이 끊겼습니다. 잠시후 다시 시도해 주세요.");
						finish();
						break;
					}
				}
				catch (Exception e) {
					CallManerState.Errorsend("1",e.toString(), null,false);
				}
			}

		};
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(settings.isLoading) {
					progressDialog = ProgressDialog.show(PenaltyStatisticActivity.this, "", "검색중..", true);
		    	}
				// The handler's 7240 case parses the reply to this request.
				sendRequest(handler, 7240, "", true);
			}
		});
		scaleRootView();
	}

	@Override
	public void onPause() {
		super.onPause();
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
