/*
 * Shows a paged list of shuttle entries fetched through numbered requests and lets the user open
 * an entry's detail text. onCreate wires the page buttons and a footer "next" row, then sends
 * message 9999. message() answers 9999 by showing a loading dialog and requesting code 7682 with
 * the current page and page size. It answers 7682 by parsing the reply into the shared items map
 * in addshyuttle and handing that map to ShuttleAdapter. Code 7684 records the selected key and
 * requests 7683, and the 7683 reply is stored on the matching item.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ShuttleButtonItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class shyuttlelistActivity extends MenuBaseActivity {

	public static final int ORDER_CHANGE = 3;

	ListView listView3 = null;
	ShuttleAdapter adapter = null;
	Handler handler4 = null;
	/**
	 * Shuttle entries keyed by their third field, kept in arrival order. resetList hands this same
	 * map object to the adapter. Page buttons swap in a new map, while the footer row keeps adding
	 * to the existing one.
	 */
	LinkedHashMap<String, ShuttleButtonItem> items = new LinkedHashMap<String, ShuttleButtonItem>();

	// 최대 표시 페이지 수
	int pageSize = 10;
	// 현재 페이지 오프셋
	int pageOffset = 0;
	// 페이지 그룹 오프셋
	int groupOffset = 0;
	// 현재 페이지
	int currentPage = 1;
	// 총 페이지 갯수
	int totalPages = 0;
	// 총 페이지에서 그룹갯수
	int pageGroupCount = 0;
	TextView statusView = null;
	/**
	 * Key of the entry whose detail was last requested with 7684. The 7683 reply is written to
	 * items.get(selectedKey), so a reply for a key that is not in items is dropped.
	 */
	String selectedKey = "";

	Button prevButton;
	Button page1Button;
	Button page2Button;
	Button page3Button;
	Button page4Button;
	Button page5Button;
	Button nextButton;
	Button searchButton;
	EditText phoneNumberInput;

	View footerView = null;

	private ProgressDialog progressDialog;

	public void finish() {
		super.finish();
	}
	/**
	 * 정수인지 확인
	 */
	public boolean IsNumber(String strNum) {
		if (strNum == null)
			return false;

		try {
			Integer.parseInt(strNum);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Returns "" for an index past the end, so a reply whose field count is not a multiple of
	 * three still yields a last entry with empty fields instead of throwing.
	 */
	String getPart(String[] parts, int index) {
		if (parts.length > index) {
			return parts[index];
		}
		return "";
	}

	/**
	 * Builds a sample reply in the wire format: a count, then text fields, each followed by char
	 * 3.
	 */
	public String getTestStr() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(5).append((char) 3);
		buffer.append("★ 일산 <-> 강남1 ★").append((char) 3);
		buffer.append("TEST기사 1");
		buffer.append((char) 3);
		buffer.append("★ 일산 <-> 강남 2★");
		buffer.append((char) 3);
		buffer.append("TEST기사 2");
		buffer.append((char) 3);
		buffer.append("★ 일산 <-> 강남 3★");
		buffer.append((char) 3);
		buffer.append("TEST기사 3");
		buffer.append((char) 3);
		buffer.append("★ 일산 <-> 강남 4★");
		buffer.append((char) 3);
		buffer.append("TEST기사 4");
		buffer.append((char) 3);

		buffer.append("★ 일산 <-> 강남 5★");
		buffer.append((char) 3);
		buffer.append("TEST기사 5");
		buffer.append((char) 3);
		return buffer.toString();
	}

	/**
	 * Parses a reply whose fields are split by char 3: field 0 is the total entry count and the
	 * rest come in groups of three. An empty or "0" count hides the footer and shows "no data" on
	 * page 1 or "last page" after it. A non-numeric count adds nothing.
	 */
	public void addshyuttle(String data) {
		// String.split drops trailing empty strings, so the terminating char 3 adds no empty
		// field.
		String[] parts = data.split(String.valueOf((char) 3));

		if (parts == null || parts[0].equals("0") || parts[0].equals("")) {
			footerView.setVisibility(View.GONE);
			if (currentPage <= 1) {
				Toast.makeText(this, "등록된 정보가 없습니다.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "마지막 페이지 입니다.", Toast.LENGTH_LONG).show();
			}
			return;

		}

		String totalStr = parts[0];

		if (totalStr != null && IsNumber(totalStr)) {
			int total = Integer.parseInt(totalStr);

			// A negative count warns and hides the footer, but parsing still goes on.
			if (total <= 0) {
				Toast.makeText(this, "마지막 페이지 입니다.", Toast.LENGTH_LONG).show();
				footerView.setVisibility(View.GONE);
			}

			// Both values are rounded up: a total of 23 with pageSize 10 gives 2 remainder 3, so 3
			// pages. Then 3/5 is 0 remainder 3, so 1 group of five page buttons.
			totalPages = total / pageSize;
			if (total % pageSize > 0) {
				totalPages++;
			}
			pageGroupCount = totalPages / 5;

			if (totalPages % 5 > 0) {
				pageGroupCount++;
			}

			// 항목마다 세 필드씩 이어짐
			for (int i = 1; i < parts.length;) {

				String str1 = getPart(parts, i++);
				String str2 = getPart(parts, i++);
				String str3 = getPart(parts, i++);

				// A repeated key replaces the earlier item but keeps its original position in the
				// LinkedHashMap. The constructor takes the fields in the order second, third,
				// first.
				items.put(str3, new ShuttleButtonItem(this, str2, str3, str1));
			}
			// Page labels are built only on the first page, once the totals are known. Later
			// replies leave the labels as they are.
			if (currentPage <= 1) {
				initText();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_danilsh);

		listView3 = (ListView) findViewById(R.id.listView1);
		prevButton = (Button) findViewById(R.id.prev);
		page1Button = (Button) findViewById(R.id.page1);
		page2Button = (Button) findViewById(R.id.page2);
		page3Button = (Button) findViewById(R.id.page3);
		page4Button = (Button) findViewById(R.id.page4);
		page5Button = (Button) findViewById(R.id.page5);
		nextButton = (Button) findViewById(R.id.next);
		searchButton = (Button) findViewById(R.id.seachdan);
		phoneNumberInput = (EditText) findViewById(R.id.phonnum);
		phoneNumberInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Done or Enter returns true, which consumes the key, and nothing else happens.
		phoneNumberInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

					if (event.getAction() == KeyEvent.ACTION_DOWN) {

					}
					return true;
				}
				return false;
			}
		});
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				onclick(v);
			}
		};
		prevButton.setOnClickListener(onClickListener);
		page1Button.setOnClickListener(onClickListener);
		page2Button.setOnClickListener(onClickListener);
		page3Button.setOnClickListener(onClickListener);
		page4Button.setOnClickListener(onClickListener);
		page5Button.setOnClickListener(onClickListener);
		nextButton.setOnClickListener(onClickListener);
		searchButton.setOnClickListener(onClickListener);
		// handler4 acts only on what 9999, sending request 7682 with an empty argument. By
		// contrast, message() adds the page and size to the same request.
		handler4 = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 9999:

					sendRequest(7682, "");

					break;
				}

			}
		};
		// Starts the first page load while currentPage is still 1.
		sendMessage(9999, "");
		adapter = new ShuttleAdapter(this);
		listView3.setAdapter(adapter);
		footerView = getLayoutInflater().inflate(R.layout.ordernextlist, null, false);
		TextView nextText = (TextView) footerView.findViewById(R.id.next);

		nextText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances the page without clearing items, so the next reply's entries are
				// appended after those already listed.
				currentPage++;
				sendMessage(9999, "");
			}
		});
		listView3.addFooterView(footerView);
		
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	/**
	 * Labels the five page buttons with underlined numbers starting at pageOffset*5+1 and hides
	 * each button past totalPages. Button 1 always stays visible. Example: pageOffset 1 with
	 * totalPages 7 shows 6 and 7 and hides the other three.
	 */
	public void initText() {

		int index = (pageOffset * 5) + 1;
		if (index <= totalPages) {
			page1Button.setVisibility(View.VISIBLE);
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page1Button.setText(spanStr);
			index++;
		} else {
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page1Button.setVisibility(View.VISIBLE);
			page1Button.setText(spanStr);
		}

		if (index <= totalPages) {
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page2Button.setVisibility(View.VISIBLE);
			index++;
			page2Button.setText(spanStr);

		} else {
			page2Button.setVisibility(View.GONE);
		}

		if (index <= totalPages) {
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page3Button.setVisibility(View.VISIBLE);
			index++;
			page3Button.setText(spanStr);

		} else {
			page3Button.setVisibility(View.GONE);
		}

		if (index <= totalPages) {
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page4Button.setVisibility(View.VISIBLE);
			index++;
			page4Button.setText(spanStr);

		} else {
			page4Button.setVisibility(View.GONE);
		}

		if (index <= totalPages) {
			SpannableString spanStr = new SpannableString(String.valueOf(index));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(index).length(), 0);
			page5Button.setVisibility(View.VISIBLE);
			page5Button.setText(spanStr);
		} else {
			page5Button.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts ORDER_CHANGE with obj 7 to handler4 only for an ArrayList argument. handler4's switch
	 * has no case for ORDER_CHANGE.
	 */
	private void sendRefresh(Object obj) {
		if (obj != null && obj instanceof ArrayList<?>) {
			Message msg = Message.obtain();
			msg.what = ORDER_CHANGE;
			msg.obj = 7;
			handler4.sendMessage(msg);
		}
	}

	@Override
	public void message(Message msg) {
		String value = (String) msg.obj;

		// Any open dialog is closed on every incoming message, so each reply ends the loading
		// spinner.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (msg.what == 9999) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(shyuttlelistActivity.this, "", "조회중..", true);
			// The argument is the page and the page size, each followed by char 3. For page 2 that
			// is "2", char 3, "10", char 3.
			sendRequest(7682, String.valueOf(currentPage) + "" + String.valueOf((char) 3) + pageSize + String.valueOf((char) 3));

		}

		switch (msg.what) {
		case 7682:// 셔틀 버스 리스트 가져옴.

			addshyuttle(value);
			// resetList runs even when addshyuttle added nothing, which refreshes the adapter's
			// key snapshot.
			adapter.resetList(items);

			break;
		case 7683:// 선택한 셔틀의 상세 정보 수신
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			ShuttleButtonItem shuttle = items.get(selectedKey);
			if (shuttle != null) {
				// Each ¶ in the detail text becomes a space followed by a line break.
				shuttle.setmessage(value.replace("¶", " " + "\n"));
			}
			break;

		case 7684:// 선택한 셔틀의 상세 정보 요청
			selectedKey = value;
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(shyuttlelistActivity.this, "", "조회중..", true);
			// The key is sent followed by char 3. The reply comes back as 7683 and is matched
			// through selectedKey.
			sendRequest(7683, value + "" + String.valueOf((char) 3));

			break;

		}
	}

	public void onclick(View v) {
		switch (v.getId()) {

		case R.id.prev:
			// Prev and next only shift the group of five labels; they do not fetch anything.
			if (pageOffset >= 1) {
				pageOffset--;
				initText();
			}
			break;
		case R.id.page1:
			String str1 = page1Button.getText().toString();

			if (str1 != null && IsNumber(str1)) {
				currentPage = Integer.parseInt(str1);
			}
			// A fresh map makes the chosen page replace the list instead of appending to it.
			items = new LinkedHashMap<String, ShuttleButtonItem>();
			sendMessage(9999, "");
			resetcolor();

			// resetcolor greys all five buttons first, so only the chosen page stays white.
			page1Button.setTextColor(Color.parseColor("#FFFFFF"));

			break;
		case R.id.page2:
			String str2 = page2Button.getText().toString();

			if (str2 != null && IsNumber(str2)) {
				currentPage = Integer.parseInt(str2);
			}
			items = new LinkedHashMap<String, ShuttleButtonItem>();
			sendMessage(9999, "");
			resetcolor();
			page2Button.setTextColor(Color.parseColor("#FFFFFF"));

			break;
		case R.id.page3:
			String str3 = page3Button.getText().toString();

			if (str3 != null && IsNumber(str3)) {
				currentPage = Integer.parseInt(str3);
			}
			items = new LinkedHashMap<String, ShuttleButtonItem>();
			sendMessage(9999, "");
			resetcolor();

			page3Button.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case R.id.page4:
			String str4 = page4Button.getText().toString();

			if (str4 != null && IsNumber(str4)) {
				currentPage = Integer.parseInt(str4);
			}
			items = new LinkedHashMap<String, ShuttleButtonItem>();
			sendMessage(9999, "");
			resetcolor();
			page4Button.setTextColor(Color.parseColor("#FFFFFF"));

			break;
		case R.id.page5:
			String str5 = page5Button.getText().toString();

			if (str5 != null && IsNumber(str5)) {
				currentPage = Integer.parseInt(str5);
			}
			items = new LinkedHashMap<String, ShuttleButtonItem>();
			sendMessage(9999, "");
			resetcolor();
			page5Button.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case R.id.next:
			// The offset can rise while it is at most pageGroupCount. With pageGroupCount 1,
			// presses move the offset from 0 to 1 and then to 2.
			if (pageOffset <= pageGroupCount && pageGroupCount > 0) {
				pageOffset++;
				initText();
			}
			break;
	   }
    }

	public void resetcolor() {
		page1Button.setTextColor(Color.parseColor("#c7c7c7"));
		page2Button.setTextColor(Color.parseColor("#c7c7c7"));
		page3Button.setTextColor(Color.parseColor("#c7c7c7"));
		page4Button.setTextColor(Color.parseColor("#c7c7c7"));
		page5Button.setTextColor(Color.parseColor("#c7c7c7"));
	}

	/**
	 * Finds a pixel text size starting at defaultSize times the screen density. It steps one pixel
	 * at a time until the measured width crosses targetWidth, then backs off by 0.5 after
	 * shrinking or 1 after growing. The result is applied in dip. Example: density 2 and
	 * defaultSize 14 start at 28 px; if the text first fits at 25 px, 24.5 px is set as 12.25 dip.
	 */
	public void setAdujstFontSize(TextView targetView, float defaultSize, int targetWidth, String measureText) {

		Paint p = targetView.getPaint();
		float dipWidth = targetView.getContext().getResources().getDisplayMetrics().density;

		float sizeValue = defaultSize * dipWidth;
		p.setTextSize(sizeValue);

		float textWidth = p.measureText(measureText);

		if (textWidth > targetWidth) {
			while (textWidth > targetWidth) {
				sizeValue--;
				p.setTextSize(sizeValue);
				// The width is truncated to int inside the loops, so fractional pixels never count
				// against the target.
				textWidth = (int) p.measureText(measureText);
			}
			sizeValue = sizeValue - 0.5f;

		} else if (textWidth < targetWidth) {
			while (textWidth < targetWidth) {
				sizeValue++;
				p.setTextSize(sizeValue);
				textWidth = (int) p.measureText(measureText);
			}
			sizeValue = sizeValue - 1;
		}

		targetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeValue / dipWidth);

	}

	/**
	 * Lists items in the order of keyArray, a snapshot of the map's keys taken in resetList. Each
	 * getView call asks the item for a fresh view, passing the handler and the down and up arrow
	 * drawables.
	 */
	public class ShuttleAdapter extends BaseAdapter {
		Set<String> keys = null;
		Object[] keyArray = null;

		private LinkedHashMap<String, ShuttleButtonItem> items;
		private final Context context;

		public ShuttleAdapter(LinkedHashMap<String, ShuttleButtonItem> items, Context context) {
			this.items = items;
			this.context = context;

		}

		/**
		 * Starts with an empty map, so getCount is 0 and getView, which needs keyArray, is not
		 * reached before resetList runs.
		 */
		public ShuttleAdapter(Context context) {
			this.items = new LinkedHashMap<String, ShuttleButtonItem>();
			this.context = context;
		}

		@Override
		public int getCount() {
			items.size();
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The position maps to a key through the snapshot, because the LinkedHashMap has no
			// index lookup of its own.
			ShuttleButtonItem item = items.get(keyArray[position]);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Drawable downDrawable = getResources().getDrawable(R.drawable.imagegodown);
			Drawable upDrawable = getResources().getDrawable(R.drawable.imagegoup);
			return item.getView(inflater, handler, downDrawable, upDrawable);
		}

		public class ViewHolder {
			TextView label;
			Button button;
		}

		/**
		 * Adopts the given map itself, not a copy, then takes a new snapshot of its key order
		 * before notifying the list.
		 */
		public void resetList(LinkedHashMap<String, ShuttleButtonItem> fleetList) {
			items = fleetList;
			keys = fleetList.keySet();
			keyArray = keys.toArray();
			notifyDataSetChanged();
		}

	}

	private void noOp() {
	}

	/**
	 * Empty overrides of the base class's lifecycle hooks.
	 */
	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void pause() {
	}
}
