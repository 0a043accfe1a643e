/*
 * Shows the notice list and opens notice details from it. Each onResume or onNewIntent posts
 * message 9999 to the handler, which asks for the list with sendRequest code 7020. The 7020 reply
 * is parsed into items, bound to a new adapter and counted. While newFlag is "y", or noticeNo is
 * set, a detail screen opens at once. Each detail screen returns a "data" code and a "position";
 * onActivityResult uses them to open the next or previous notice, or to finish this screen.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.NoticeDetailActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.adapter.InfoListAdapter;
import com.alsadex.callmanerA.data.order.HistoryTokenParser;

import java.util.ArrayList;

public class NoticeActivity extends ManerBaseActivity {
	private ArrayList<ListItem> items;
	private InfoListAdapter adapter;
	private TextView countText;
	/**
	 * newFlag comes from the "new" extra and noticeNo from the "nno" extra; each is used by one
	 * 7020 reply and then reset so later reloads only refresh the list.
	 */
	private String newFlag = "n", noticeNo = "";
	/**
	 * Besides being sent up as a result, these are compared with the "data" code the detail screen
	 * returns.
	 */
	protected static final int CODE_CLOSE_LIST = 12345,CODE_CLOSE_ALL=123456;
	final private int CODE_NEXT=100,CODE_PREVIOUS=200;
	/**
	 * Used as the request code of every detail launch, so the requestCode check in
	 * onActivityResult matches only these launches.
	 */
	private static final int DEFAULT_CODE = 0;
	private Handler handler;
	private AbsoluteLayout contentLayout;
	private ProgressDialog progressDialog;

	public void manerResume() {

	}

	public void manerpush() {

	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new notice number is not opened here; the 9999 message reloads the list, and the
		// 7020 reply opens it.
		noticeNo  = intent.getStringExtra("nno");  //상세로 바로 열 공지 번호..
		getListView().setBackgroundColor(Color.WHITE);
		Message mesage=Message.obtain();
		mesage.what=9999;
		// The payload is not read in the 9999 case.
		mesage.obj="test";
		handler.sendMessage(mesage);
		     
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.cmcomifo);
		Intent intent = getIntent();
		newFlag = intent.getStringExtra("new");//y면 첫 번째 공지 상세를 바로 엶..
		try{
			noticeNo  = intent.getStringExtra("nno");  //상세로 바로 열 공지 번호..
		}catch(Exception ex){
			ex.printStackTrace();
		}

		if (newFlag == null)
			newFlag = "n";//없으면 초기화 값으로해줌.. 
		contentLayout = new AbsoluteLayout(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		countText = (TextView) findViewById(R.id.countCI);
		countText.setText("총 " + "0" + "건");
		items = new ArrayList();
		handler = new Handler() {
			public void handleMessage(Message msg) {

				try {

					// The loading dialog is dismissed on any message, including the first reply.
					if (progressDialog != null)
						progressDialog.dismiss();
					String string = (String) msg.obj;

					switch (msg.what) {
					case 7020:// 공지사항 목록 응답..
						HistoryTokenParser parser = new HistoryTokenParser(
								string);
						items = parser.makeToken(string);//공지사항 리스트..
						// The count comes from the parser, not from items.size(); a non-numeric
						// value throws and is reported by the catch at the end.
						int cnt = Integer.parseInt(parser.getData_count());
						
						if (newFlag.equals("y")) {
							Intent i = new Intent(NoticeActivity.this,
									NoticeDetailActivity.class);
							ListItem listItem = new ListItem("", "", "");
							listItem = items.get(0);
							// NO_HISTORY keeps the detail screen off the back stack.
							i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							i.putExtra("what", listItem.getTitle());
							i.putExtra("date", listItem.getdata());
							i.putExtra("seq", listItem.getsubdata()); 
							i.putExtra("position", 0);
							i.putExtra("no", DEFAULT_CODE);

							startActivityForResult(i, 0);
							overridePendingTransition(0, 0);
							// Reset so the reload from the next onResume does not open the first
							// notice again.
							newFlag = "n";
						}else{
							if(noticeNo != null){
								Intent i = new Intent(NoticeActivity.this,
										NoticeDetailActivity.class);
								ListItem listItem = new ListItem("", "", "");
								String str=getIntent().getStringExtra("msg");
								i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								i.putExtra("what",str);
								i.putExtra("seq", noticeNo);
						     	i.putExtra("position", 0);
								
								i.putExtra("no", DEFAULT_CODE);  
								// Added after the explicit extras, so any same-named extra of the
								// launching intent replaces them.
								i.putExtras(getIntent().getExtras()) ;
								startActivityForResult(i, 0);
								overridePendingTransition(0, 0);
				 
					    	    noticeNo = ""; 
				    	    	// Null makes the check above fail on later reloads until a new
				    	    	// intent brings "nno".
				    	    	noticeNo = null;
				    			i.putExtra("nno", ""); 
							}
						}
						// A zero count shows an empty adapter and a count of zero.
						if (cnt == 0) {
							showToast("공지 사항이 없습니다.");
							items = new ArrayList();
							adapter = new InfoListAdapter(items,
									NoticeActivity.this);
							setListAdapter(adapter);
							countText.setText("총 0건");
						} else if (cnt > 0) {
							adapter = new InfoListAdapter(items,
									NoticeActivity.this);
							setListAdapter(adapter);
							countText.setText("총 " + items.size() + "건");
							// Builds one text with the date and title of each notice, e.g. two
							// notices give two "등록 일시 : … 제목 …" parts in list order.
							StringBuffer sbuff = new StringBuffer();
							for (int i = 0; i < items.size();i++){
								sbuff.append("등록 일시 : ");
								sbuff.append(items.get(i).getdata());
								sbuff.append(" 제목 ");
								sbuff.append(items.get(i).getTitle());
								 
							}
							CallData.setNoticString("공지 사항 : "+sbuff.toString());	
							
						}
						break;
					case 9999:       //목록 다시 요청.. 
						sendRequest(handler, 7020, "", true);
						break;
					// The payload of this message is the text shown before closing.
					case 9920:
						showToast((String) msg.obj);
						finish();
						break;
					case 9910:
						showToast("통신이 끊켰습니다. 잠시후 다시 시도해 주세요.");
						finish();
						break;
					}
				} catch (Exception e) {
					// Any failure while handling a reply is reported and the screen stays open.
					CallManerState.Errorsend("1", e.toString(), null, false);
				}

			}
		};

		// The dialog is shown only while settings.isLoading is set, and the handler's first
		// message dismisses it.
		if (settings.isLoading) //검색중입니다...   핸들러로돌기전에 로딩 뷰 돌려주는 부분.
			progressDialog = ProgressDialog.show(NoticeActivity.this, "",
					"검색중..", true);
		scaleRootView();
	}
	
	
	public void onResume() {
		super.onResume();
		getListView().setBackgroundColor(Color.WHITE);
		
		Message mesage=Message.obtain();
		mesage.what=9999;
		mesage.obj="test";
		handler.sendMessage(mesage);
		
		
	}

	public void onPause() {
		super.onPause();

	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
		// The clicked item is stored in CallData before the detail screen opens.
		CallData.setNotice((ListItem) l.getItemAtPosition(position));
		ListItem listItem = new ListItem("", "", "");
		listItem = (ListItem) l.getItemAtPosition(position);

		i.putExtra("what", listItem.getTitle());
		i.putExtra("date", listItem.getdata());
		i.putExtra("seq", listItem.getsubdata());
		// The list position is sent so the detail screen can return it for next and previous
		// steps.
		i.putExtra("position", position);
		i.putExtra("no", DEFAULT_CODE);

		startActivityForResult(i, 0);
		overridePendingTransition(0, 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			contentLayout.removeAllViews();

			if (requestCode == DEFAULT_CODE && resultCode == Activity.RESULT_OK) {
				Intent i = new Intent(NoticeActivity.this,
						NoticeDetailActivity.class);
				ListItem listItem = new ListItem("", "", "");
				int no = 0;
			
				// A missing "data" extra reads as 0 and falls to the final else, which returns
				// without opening anything.
				if ( data.getExtras().getInt("data")==CODE_NEXT) {
					try {
						// Example: position 3 with CODE_NEXT gives no 4 and opens items[4]; if the
						// list has only 4 items, get(4) throws and the catch reopens items[3].
						no = data.getExtras().getInt("position") + 1;  
						listItem = (ListItem) items.get((no));   
						
						

						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						i.putExtra("what", listItem.getTitle());
						i.putExtra("date", listItem.getdata());
						i.putExtra("seq", listItem.getsubdata()); 
						i.putExtra("position", no);
						i.putExtra("no", DEFAULT_CODE);
					} catch (IndexOutOfBoundsException ioe) {
						listItem = (ListItem) items.get(data.getExtras().getInt(
								"position"));
						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						i.putExtra("what", listItem.getTitle());
						i.putExtra("date", listItem.getdata());
						i.putExtra("seq", listItem.getsubdata());
						// In that fallback no - 1 is the original position again, and "no" 1
						// replaces DEFAULT_CODE.
						i.putExtra("position", no - 1);
						i.putExtra("no", 1);
					}

				} else if (data.getExtras().getInt("data") ==CODE_PREVIOUS){
					try {
						// Example: position 0 with CODE_PREVIOUS gives no -1; get(-1) throws and
						// the catch reopens items[0].
						no = data.getExtras().getInt("position") - 1;
						listItem = (ListItem) items.get((no));
						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						i.putExtra("what", listItem.getTitle());
						i.putExtra("date", listItem.getdata());
						i.putExtra("seq", listItem.getsubdata());
						i.putExtra("position", no);
						i.putExtra("no", DEFAULT_CODE);
					} catch (IndexOutOfBoundsException ioe) {
						listItem = (ListItem) items.get(data.getExtras().getInt(
								"position"));

						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						i.putExtra("what", listItem.getTitle());
						i.putExtra("date", listItem.getdata());
						i.putExtra("seq", listItem.getsubdata());
						// no + 1 restores the original position, here 0, with "no" set to 1.
						i.putExtra("position", no + 1);
						i.putExtra("no", 1);
					}
					
				}else if (data.getExtras().getInt("data") ==CODE_CLOSE_LIST){
					// Passes the close-list code up to this screen's caller before finishing.
					setResultData(CODE_CLOSE_LIST);
					finish();
					overridePendingTransition(0, 0);
					return;
				}else if (data.getExtras().getInt("data") ==CODE_CLOSE_ALL){
					// Finishes without setting a result.
					finish();
					overridePendingTransition(0, 0);
					return;
				}else if (data.getExtras().getInt("data") ==300){
					finish();
					overridePendingTransition(0, 0);
					return;
				}else{
					return;
				}
				// Each step relaunches the detail screen with request code 0, so the next result
				// comes back here again.
				startActivityForResult(i, 0);
				overridePendingTransition(0, 0);
			}

		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}

	}

	public void onStop() {
		super.onStop();

	}

	@Override
	protected void setResultData(int code){
		Bundle data = new Bundle();
		Intent rIntent = new Intent();
		data.putInt("data", code);
		rIntent.putExtras(data);
		setResult(RESULT_OK, rIntent);
	}
}
