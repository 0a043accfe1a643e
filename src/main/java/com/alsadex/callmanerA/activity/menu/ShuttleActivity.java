package com.alsadex.callmanerA.activity.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ShuttleTitleItem;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class ShuttleActivity extends MenuBaseActivity {


	public static final int ORDER_CHANGE = 3;
	private ProgressDialog progressDialog;
	Button prevButton;
	Button page1Button;
	Button page2Button;
	Button page3Button;
	Button page4Button;
	Button page5Button;
	Button nextButton;
	Button searchButton;
	EditText phoneEditText;
	ListView listView2 = null;
	ShuttleAdapter adapter = null;
	Handler handler3 = null;
	LinkedHashMap<String, ShuttleTitleItem> entries = new LinkedHashMap<String, ShuttleTitleItem>();

	int pageSize = 100;
	int pageIndex=0;//현재 페이지
	int spareCount=0;
	int pageNumber=1;
	int pageCount=0;
	int lastPageIndex=0;
	TextView countView = null;
	String selectedKey="";
	View emptyView = null;

	String getPart(String[] a, int index){
		if(a.length>index){
			return a[index];
		}else{
			return "";
		}
	}
	public void addshyuttle(String message){
		String[] returnID_Array = message.split("\\"+'\u0003');
		if(returnID_Array==null||returnID_Array[0].equals("0")||returnID_Array[0].equals("")) {
			if(emptyView!=null)
				emptyView.setVisibility(View.GONE);
			if(pageNumber<=1)
				Toast.makeText(this, "등록된 정보가 없습니다.", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "마지막 페이지 입니다.", Toast.LENGTH_LONG).show();
		}else{
			String stCount=returnID_Array[0];
			if(stCount==null)return;
			if(!CommonUtil.isInteger(stCount))
				return;
			int iCount=Integer.parseInt(stCount);
			if(iCount<=0){
				Toast.makeText(this, "마지막 페이지 입니다.", Toast.LENGTH_LONG).show();
				emptyView.setVisibility(View.GONE);
			}

			pageCount=(iCount+pageSize-1)/pageSize;
			lastPageIndex=pageCount/5;
			int temp1 = pageCount%5;
			if(temp1>0)
				lastPageIndex++;

			entries.clear();
			for(int i=1;i<returnID_Array.length;){
				String stTitle = getPart(returnID_Array, i++);
				String stDetail = getPart(returnID_Array, i++);
				String rtSeq = getPart(returnID_Array, i++);
				entries.put(rtSeq, new ShuttleTitleItem(this, stDetail, rtSeq, stTitle));
			}

			if(pageNumber<=1) {
				initText();
			}


		}

	}

	//보여주는 화면에 넣기위해
	public void initText(){
		int pageNumIndex = pageIndex*5+1;

		if(pageNumIndex<=pageCount){
			page1Button.setVisibility(View.VISIBLE);
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			pageNumIndex++;
			page1Button.setText(spanStr);
		}else{
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			page1Button.setVisibility(View.VISIBLE);
			page1Button.setText(spanStr);
		}

		if(pageNumIndex<=pageCount){
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			pageNumIndex++;
			page2Button.setVisibility(View.VISIBLE);
			page2Button.setText(spanStr);
		}else{
			page2Button.setVisibility(View.GONE);
		}

		if(pageNumIndex<=pageCount){
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			pageNumIndex++;
			page3Button.setVisibility(View.VISIBLE);
			page3Button.setText(spanStr);
		}else{
			page3Button.setVisibility(View.GONE);
		}

		if(pageNumIndex<=pageCount){
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			pageNumIndex++;
			page4Button.setVisibility(View.VISIBLE);
			page4Button.setText(spanStr);

		}else{
			page4Button.setVisibility(View.GONE);
		}

		if(pageNumIndex<=pageCount){
			SpannableString spanStr = new SpannableString(String.valueOf(pageNumIndex));
			spanStr.setSpan(new UnderlineSpan(), 0, String.valueOf(pageNumIndex).length(), 0);
			page5Button.setVisibility(View.VISIBLE);
			page5Button.setText(spanStr);
		}else{
			page5Button.setVisibility(View.GONE);
		}

	}

	@Override
	public void message(Message message) {

		String msg = (String)message.obj;

		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		switch (message.what) {

			case 9999:
				if(progressDialog!=null)
					progressDialog.dismiss();

				progressDialog = ProgressDialog.show(this, "", "조회중..", true);
				String temp = String.valueOf(pageNumber);
				temp+=String.valueOf((char) 3);
				temp+=String.valueOf(pageSize);
				temp+=String.valueOf((char) 3);
				sendRequest(7682, temp);
				break;
			case 7682:
				addshyuttle(msg);
				adapter.resetList(entries);
				break;
			case 7684:
				selectedKey = msg;

				if(progressDialog!=null)
					progressDialog.dismiss();

				progressDialog = ProgressDialog.show(this, "", "조회중..", true);
				String temp2 = msg;
				temp2+=String.valueOf((char) 3);
				sendRequest(7683, temp2);
				break;
			case 7683:
				if(progressDialog!=null)
					progressDialog.dismiss();
				ShuttleTitleItem item = entries.get(selectedKey);
				if(item!=null){
					item.setmessage(msg.replace("¶", " \n"));
				}
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	public class ShuttleAdapter extends BaseAdapter implements View.OnClickListener {
		String stTitle;
		String shType;
		String rtSeq;
		String extraText;
		private final Context context;
		private LinkedHashMap<String, ShuttleTitleItem> entries = new LinkedHashMap<String, ShuttleTitleItem>();
		Set<String> keySet = null;
		Object[] keys = null;
		public ShuttleAdapter(Context context) {
			this.context = context;
		}

		public ShuttleAdapter(LinkedHashMap<String, ShuttleTitleItem> entries,
		                      Context context) {
			super();
			this.entries = entries;
			this.context = context;
		}

		@Override
		public int getCount() {
			entries.size();
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries == null ? null : (ShuttleTitleItem) entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			TextView titleView;
			TextView subtitleView;
			Button button;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.shuttle_all_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.shuttle_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// a recycled row must point at its current position
			holder.titleView.setTag(position);

			ShuttleTitleItem item = entries.get(keys[position]);
			stTitle = item.getStTitle();
			shType = item.getShType();
			rtSeq = item.getRtSeq();

			holder.titleView.setText("  "+stTitle);
			holder.titleView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					int position= (Integer)view.getTag();
					ShuttleTitleItem item = entries.get(keys[position]);
					Intent intent1 = new Intent(AActivity.m_Con, ShuttleSubActivity.class);
					intent1.putExtra("RT_SEQ", item.getShType());
					intent1.putExtra("SH_TITLE", item.getStTitle());
					intent1.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
				}
			});

			return convertView;
		}

		@Override
		public void onClick(View view) {
			int position= (Integer)view.getTag();
			ShuttleTitleItem item = entries.get(keys[position]);
			Intent intent1 = new Intent(AActivity.m_Con, ShuttleSubActivity.class);
			intent1.putExtra("RT_SEQ", item.getRtSeq());
			intent1.putExtra("SH_TITLE", item.getStTitle());
			intent1.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
		}

		public void resetList(
				LinkedHashMap<String, ShuttleTitleItem> entries) {
			this.entries=entries;
			keySet = entries.keySet();
			keys = keySet.toArray();
			this.notifyDataSetChanged();
		}

		public void startActivityDetail(Class pView){
			Intent intent = new Intent(AActivity.m_Con, pView);
			intent.putExtra("RT_SEQ", shType);
			intent.putExtra("SH_TITLE", stTitle);
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			if(context!=null)
				context.startActivity(intent);

		}

	}

	private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v,
		                        int position, long id) {
			String code = "";
			code = ((ShuttleTitleItem) adapter.getItem(position)).getRtSeq();

			Intent intent = new Intent(AActivity.m_Con, ShuttleSubActivity.class);

			intent.putExtra("RT_SEQ", code);
			startActivity(intent);


		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuttleall);
		listView2 = (ListView) findViewById(R.id.listView1);
		prevButton = (Button)findViewById(R.id.prev);
		page1Button = (Button)findViewById(R.id.page1);
		page2Button = (Button)findViewById(R.id.page2);
		page3Button = (Button)findViewById(R.id.page3);
		page4Button = (Button)findViewById(R.id.page4);
		page5Button = (Button)findViewById(R.id.page5);
		nextButton  = (Button)findViewById(R.id.next);
		searchButton  = (Button)findViewById(R.id.seachdan);
		phoneEditText = (EditText)findViewById(R.id.phonnum);
		phoneEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			//액션 동작 시 호출되는 메서드
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE|| (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					int status=event.getAction();
					return true;
				}
				return false;
			}
		}) ;

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick(v);
			}


		};

		prevButton.setOnClickListener(listener);
		page1Button.setOnClickListener(listener);
		page2Button.setOnClickListener(listener);
		page3Button.setOnClickListener(listener);
		page4Button.setOnClickListener(listener);
		page5Button.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				pageNumber++;
			sendMessage(9999,"");
			}
		});
	}


	public void onResume() {
		super.onResume();


		handler3 = new Handler() {
			public void handleMessage(Message i) {

				switch (i.what) {
					case 9999:
						sendRequest(7682, "");
						break;
				}

			}

		};

		sendMessage(9999, "");

		adapter = new ShuttleAdapter(this);

		listView2.setAdapter(adapter);
	}


	public String getTestStr() {
		StringBuffer returnsb = new StringBuffer();
		returnsb.append("5");


		returnsb.append('\u0003');
		returnsb.append("★ 일산 <-> 강남1 ★");

		returnsb.append('\u0003');
		returnsb.append("TEST기사 1");

		returnsb.append('\u0003');
		returnsb.append("★ 일산 <-> 강남 2★");

		returnsb.append('\u0003');
		returnsb.append("TEST기사 2");

		returnsb.append('\u0003');
		returnsb.append("★ 일산 <-> 강남 3★");

		returnsb.append('\u0003');
		returnsb.append("TEST기사 3");

		returnsb.append('\u0003');
		returnsb.append("★ 일산 <-> 강남 4★");

		returnsb.append('\u0003');
		returnsb.append("TEST기사 4");

		returnsb.append('\u0003');
		returnsb.append("★ 일산 <-> 강남 5★");

		returnsb.append('\u0003');
		returnsb.append("TEST기사 5");
		returnsb.append('\u0003');


		return returnsb.toString();
	}

	public void onclick(View view){
		String temp;

		switch(view.getId()){
			case R.id.prev:
				if(pageIndex>=1) {
					pageIndex--;
					initText();
				}
				break;
			case R.id.next:

				if(pageIndex<=lastPageIndex&&lastPageIndex>0) {
					pageIndex++;
					initText();
				}

				break;
			case R.id.page1:
				temp = page1Button.getText().toString();


				if(CommonUtil.isInteger(temp)) {
					pageNumber = Integer.parseInt(temp);
				}

				sendMessage(9999,"");

				resetcolor();
				page1Button.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case R.id.page2:
				temp = page2Button.getText().toString();

				if(temp!=null&&CommonUtil.isInteger(temp)) {
					pageNumber = Integer.parseInt(temp);
				}
				sendMessage(9999,"");

				resetcolor();
				page2Button.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case R.id.page3:
				temp = page3Button.getText().toString();

				if(temp!=null&&CommonUtil.isInteger(temp)) {
					pageNumber = Integer.parseInt(temp);
				}
				sendMessage(9999,"");
				resetcolor();
				page3Button.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case R.id.page4:
				temp = page4Button.getText().toString();

				if(temp!=null&&CommonUtil.isInteger(temp)) {
					pageNumber = Integer.parseInt(temp);
				}
				sendMessage(9999,"");
				resetcolor();
				page4Button.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case R.id.page5:
				temp = page5Button.getText().toString();

				if(temp!=null&&CommonUtil.isInteger(temp)) {
					pageNumber = Integer.parseInt(temp);
				}

				sendMessage(9999,"");
				resetcolor();
				page5Button.setTextColor(Color.parseColor("#FFFFFF"));
				break;

		}


	}


	public void resetcolor(){
		page1Button.setTextColor(Color.parseColor("#c7c7c7"));
		page2Button.setTextColor(Color.parseColor("#c7c7c7"));
		page3Button.setTextColor(Color.parseColor("#c7c7c7"));
		page4Button.setTextColor(Color.parseColor("#c7c7c7"));
		page5Button.setTextColor(Color.parseColor("#c7c7c7"));
	}

	public void setAdujstFontSize(TextView textView, float fTextSize, int nWidth,String sNewTitleText)
	{
		float fFont = fTextSize;
		float fRatio = textView.getContext().getResources().getDisplayMetrics().density;
		fFont = fFont*fRatio;

		Paint pp = textView.getPaint();
		pp.setTextSize(fFont);

		float fTitleTextLength = pp.measureText(sNewTitleText);
		if(fTitleTextLength>nWidth){
			while(fTitleTextLength>nWidth){
				fFont = fFont -1;
				pp.setTextSize(fFont);
				fTitleTextLength = (int) pp.measureText(sNewTitleText);
			}
			fFont = fFont -0.5f;
		} else if(fTitleTextLength<nWidth){
			while(fTitleTextLength<nWidth){
				fFont = fFont +1;
				pp.setTextSize(fFont);
				fTitleTextLength = (int) pp.measureText(sNewTitleText);
			}
			fFont = fFont -1f;
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fFont/fRatio);
	}

	private void doNothing() {

	}

	@Override
	public void clickListView(long arg) {

	}

	public void resume() {
	}




	public void pause() {

	}

	public void stop() {

	}

	private void sendOrderChange(Object arg) {
		if (arg != null && arg instanceof ArrayList<?>) {
			Message i = Message.obtain();
			i.what = ORDER_CHANGE;
			i.obj = 7;
			handler3.sendMessage(i);
		}
	}

}
