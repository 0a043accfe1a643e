/*
 * Shows a list of records fetched from the server. search sends request 7800, and the reply comes
 * back to message, which parses it with ChargeTokenParser into ListItem rows, binds them to
 * listView through a new FeeDetailAdapter and shows the row count. Tapping a row opens
 * DetailActivity with that row's text. The ilist field is shared by message and clickListView, so
 * clicks index into whatever list the last reply produced.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.newUidetail.DetailActivity;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.adapter.FeeDetailAdapter;
import com.alsadex.callmanerA.data.order.ChargeTokenParser;

import java.util.ArrayList;

public class CashListActivity extends MenuBaseActivity implements
		View.OnClickListener {
	private FeeDetailAdapter adapter;
	private ArrayList<ListItem> ilist;
	protected Button button;
	private ProgressDialog progressDialog;
	private TextView countText;

	@Override
	public void clickListView(long id) {
		try {
			// The id is cast to int and used as an index into ilist, so it must match the row
			// positions the adapter built from that same list; an out-of-range id falls into the
			// catch and is reported through Errorsend.
			ListItem item = ilist.get((int) id);

			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("seq", "");
			// DetailActivity gets the row as one string: data "A" with subdata "1000" becomes "내용
			// :A\n요금 : 1000".
			intent.putExtra("data", "내용 :" + item.getdata() + "\n" + "요금 : "
					+ item.getsubdata());
			intent.putExtra("type", 3);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} catch (Exception er) {
			CallManerState.Errorsend("1", er.toString(), null, false);
		}
	}

	@Override
	public void message(Message msg) {
		try {
			// Every reply closes the progress dialog first, whatever its code.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			String readMessage = (String) msg.obj;
			switch (msg.what) {
			case 7800:
				ChargeTokenParser cp = new ChargeTokenParser(readMessage);
				ilist = cp.makeToken(readMessage);
				// A count of "0" discards what makeToken returned, so ilist and the adapter both
				// hold zero rows.
				if (cp.getOrder_count().equals("0")) {
					showToast("내역이 없습니다.");
					this.ilist = new ArrayList<ListItem>();
					adapter = new FeeDetailAdapter(ilist, this);
					listView.setAdapter(adapter);
					countText.setText("0");
				} else {
					adapter = new FeeDetailAdapter(ilist, this);
					listView.setAdapter(adapter);
					// The count is the number of parsed rows, e.g. 12 rows shows "12".
					countText.setText(ilist.size() + "");
				}
				break;
			}
		} catch (Exception er) {
			CallManerState.Errorsend("1", er.toString(), null, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.date):
			showCalenda();
			break;
		case (R.id.serach):
			search();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmdrive);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		countText = (TextView) findViewById(R.id.countval);
		countText.setText("0");

		((TextView) findViewById(R.id.title)).setText("사후내역");
		this.listView = (ListView) findViewById(R.id.manerlist);
		initListViewListener();

		// resultView is inherited; this same date view is routed to showCalenda by onClick.
		this.resultView = findViewById(R.id.date);
		showCalendarDialog();
		resultView.setOnClickListener(this);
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
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void search() {
		progressDialog = ProgressDialog.show(this, "", "검색중..", true);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The reply arrives later as code 7800 in message.
		sendRequest(7800, "");
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void stop() {
	}
}
