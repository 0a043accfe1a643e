/*
 * On every resume it asks the server for today's orders (7201). When the reply arrives on the
 * handler, it lists the fields of the order whose number matches CallData.getorderseq(). Replies
 * 9910 and 9920, and the not-on-duty text, are shown as toasts. Any exception thrown while
 * handling a reply goes to CallManerState.Errorsend.
 */
package com.alsadex.callmanerA.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;

/**
 * 오더상세: 당일내역에서 선택한 오더(CallManerState.getorderseq())를 보여준다.
 */
public class OrderTodayDetailActivity extends ManerBaseActivity {

	private Handler handler;
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("오더상세");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(adapter);

		// Created in onCreate without an explicit looper, so it runs on the main thread. A null
		// reply body is treated as an empty string.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					String response = msg.obj == null ? "" : (String) msg.obj;
					trace("SR", msg.what + "_" + response);
					switch (msg.what) {
						case 7201:
							if (response.equals("출근하지 않은 기사입니다.")) {
								showToast(response);
							} else {
								showOrder(manertoken.makeOrderTodayList(response));
							}
							break;
						case 9910:
						case 9920:
							showToast(response);
							break;
					}
				} catch (Exception e) {
					CallManerState.Errorsend("1", e.toString(), null, false);
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		manerResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		manerpush();
	}

	public void manerResume() {
		// Runs on each resume, so returning to the screen refreshes the data.
		sendRequest(handler, 7201, "", true);
	}

	public void manerpush() {
	}

	private void showOrder(ArrayList<ManerAdapterInfo> list) {
		// Only the first matching order is shown, as six rows. A null list or no match leaves the
		// single "no order" row instead.
		adapter.clear();
		if (list != null) {
			for (ManerAdapterInfo info : list) {
				if (info.getOrder_seq().equals(CallData.getorderseq())) {
					adapter.add(info.getMark());
					adapter.add("오더번호 : " + info.getOrder_seq());
					adapter.add("일시 : " + info.getDate());
					adapter.add("출발지 : " + info.getStart_detail());
					adapter.add("도착지 : " + info.getDest_detail());
					adapter.add("요금 : " + CommonUtil.convertMoneyStringtoK(info.getInfo()));
					return;
				}
			}
		}
		adapter.add("오더 정보가 없습니다.");
	}
}
