package com.alsadex.callmanerA.activity.menu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

public class accidentActivity extends MenuBaseActivity implements View.OnClickListener {


    private TextView countView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView cashView;
    private TextView cashTotalView;

    private ProgressDialog progressDialog;

    ListItem selectedItem = null;
    String startDate = "";
    String endDate= "";

    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    private AccidentAdapter adapter;
    private int page = 1;
    final static int DIALOG_ID =9990;
    int totalIn = 0;
    int totalOut = 0;
    LinkedList <AccidentItem> rows = new LinkedList<AccidentItem>();
    @Override
    public void clickListView(long position) {

        try{
            selectedItem = items.get((int)position);
            try{
                removeDialog(DIALOG_ID);
            }catch (Exception err){
                err.printStackTrace();
            }
            showDialog(DIALOG_ID);

        }catch(Exception err){
            CallManerState.Errorsend("1", err.toString(), null, false);
        }

    }
    class SearchParams {
            String label;
            String key;
            String value;
            String detail;
            int count = 0;
    		int index = 0;
    		int size = 0;			
    }
    public String getCulumn(String [] rows, int idx){
    	if(rows == null || rows.length <= idx)return "";
    	return rows[idx];
    }

    public void initData(String arg1){

    	try{
            rows.clear();
            // first field is the record count, followed by 10 fields per record
            String split[]= arg1.split("\\\u0003");
            int total_count = 0;
            if(split != null && split.length > 1) total_count = Integer.parseInt(split[0]);
        	for(int i = 0; i < total_count; i++){
        		try{
            	int idx = 1 + (i * 10);
            	String RES_2 = split[idx+0];
            	String RES_3 = split[idx+1];
            	String RES_4 = split[idx+2];
            	String RES_5 = split[idx+3];
            	String RES_6 = split[idx+4];
            	String RES_7 = split[idx+5];
            	String RES_8 = split[idx+6];
            	String RES_9 = split[idx+7];
            	String RES_10 = split[idx+8];
            	String RES_11 = split[idx+9];
        		AccidentItem item = new AccidentItem(RES_2, RES_3, RES_4, RES_5, RES_6, RES_7, RES_8,RES_9,RES_10,RES_11);
        		rows.add(item);
        		}catch(Exception err){
        			// an incomplete record is skipped
        		}
        	}
    	}catch(NumberFormatException err){
    		err.printStackTrace();
    	}catch(Exception err){
    		err.printStackTrace();
    	}finally{
    		adapter.resetdata(rows);
    	}
    }




    @Override
    public void message(Message msg) {
        try {

            if(progressDialog != null)progressDialog.dismiss();
            String data = (String) msg.obj;
            switch (msg.what) {
                case 7840:
                    if(msg.obj instanceof String)initData((String)msg.obj);
                    break;
            }
        } catch (Exception err) {
            CallManerState.Errorsend("1", err.toString(), null, false);
        }
    }

    @Override
    public void onClick(View view) {
    	switch(view.getId()){
        case R.id.date:
            resultView = startDateView;
            resultString = startDate;
            showCalenda();
            break;
        case R.id.date1:
    		resultView = endDateView;
            resultString = endDate;
    		showCalendaprev();
    		break;

    	case R.id.nextlist:
        	page += 1;
            search();
    		break;
    	case R.id.search:
        	page = 1;
        	totalIn =0;
    		totalOut =0;
    		if(items != null)items.clear();
    		search();
    		break;
    	}
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accidentlayout);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//화면 켜짐 유지
        countView = (TextView) findViewById(R.id.countval);
        cashView = (TextView) findViewById(R.id.cashval);
        cashTotalView = (TextView) findViewById(R.id.btncash1);
        countView.setText("0");

        TextView count = (TextView) findViewById(R.id.count);
        count.setText("잔액");

        TextView RES_5 = (TextView) findViewById(R.id.cash);
        RES_5.setText("입금합계");

        TextView RES_6 = (TextView) findViewById(R.id.btncash);
        RES_6.setText("출금합계");

        TextView title = ((TextView) findViewById(R.id.title));
        title.setText("사고현황");

        startDateView = (TextView) findViewById(R.id.date);
        startDateView.setOnClickListener(this);

        endDateView = (TextView) findViewById(R.id.date1);
        endDateView.setOnClickListener(this);

        Button btnSearch = (Button) findViewById(R.id.search);
        btnSearch.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.manerlist);
        View head = getLayoutInflater().inflate(R.layout.cmfinecashdetaillist,
                null, false);

        TextView c1 = (TextView) head.findViewById(R.id.comfinedateDL);
        c1.setText("시간");

        c1.setPadding(0, 0, 0, 0);
        c1.setGravity(Gravity.CENTER);

        TextView c2 = (TextView) head.findViewById(R.id.comfinepriceIn);
        c2.setText("구분");
        c2.setPadding(0, 0, 0, 0);
        c2.setGravity(Gravity.CENTER);

        TextView c3 = (TextView) head.findViewById(R.id.comfinepriceOut);
        c3.setText("입/출금");
        c3.setPadding(0, 0, 0, 0);
        c3.setGravity(Gravity.CENTER);

        TextView c4 = (TextView) head.findViewById(R.id.memo);
        c4.setText("잔액");
        c4.setPadding(0, 0, 0, 0);
        c4.setGravity(Gravity.CENTER);
        LayoutInflater mInflater = (LayoutInflater) getLayoutInflater();
        View headb = mInflater.inflate(R.layout.cmfinecasheadb, null, false);

        TextView btnLoad = (TextView) headb.findViewById(R.id.nextlist);
        btnLoad.setOnClickListener(this);

        initListViewListener();
        initCalendarWithRequest(startDateView, Calendar.MONTH, true);
        initCalendarPrev(endDateView, 1, false);

        adapter = new AccidentAdapter(this);

        listView.setAdapter(adapter);
        setsearch(false);
        search();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater.from(this);
        return super.onCreateDialog(id);
    }
    @Override
    public void search() {
        CharSequence sStart = startDateView.getText();
        CharSequence sEnd = endDateView.getText();
        String start = sStart.toString();
        start = start.replace("-", "");

        String end = sEnd.toString();
        end  = end.replace("-","");

        sendRequest(7840,  "");

        if(progressDialog != null)progressDialog.dismiss();
    }


    public class AccidentAdapter extends BaseAdapter {

        private LinkedList<AccidentItem> items = new LinkedList<AccidentItem>();
        private final Context context;

        public AccidentAdapter(Context context) {
            this.context = context;
        }

        public AccidentAdapter(LinkedList<AccidentItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items == null)
                return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccidentItem item = items.get(position);
            View view = item.getView();
            return view;
        }
        /**
         * 목록 데이터를 교체하고 화면을 갱신한다.
         */
        public void resetdata(LinkedList<AccidentItem> info) {

            items = info ;
            AccidentAdapter.this.notifyDataSetChanged();
        }


    }
    public class ItemViewHolder {
        public ItemViewHolder() {
        }

        public TextView RES_2;
        public TextView RES_3;
        public TextView RES_4;
        public TextView RES_5;
        public TextView RES_6;
        public TextView RES_7;
        public TextView RES_8;
        public TextView RES_9;
        public TextView RES_10;
        public TextView RES_11;
    }
    public class AccidentItem {

        /*
        RES_2	오더접수번호
        RES_3	사고접수번호
        RES_4	사고날짜
        RES_5	사고내용
        RES_6	접수상태
        RES_7	담보구분
        RES_8	지급보험금
        RES_9	자기부담금
        RES_10	담당자
        RES_11	갱신일시
         */
        String orderNumber = "";
        String receiptNumber = "";
        String dateText = "";
        String content = "";
        String status = "";
        String payer = "";
        String insuranceFee = "";
        String ownShare = "";
        String manager = "";
        String updateTime = "";
        Date date;
        View view = null;

        public AccidentItem(String orderNumber, String receiptNumber, String date, String content,
                               String status, String payer, String insuranceFee, String ownShare,String manager, String updateTime) {

            this.orderNumber = orderNumber;
            this.receiptNumber = receiptNumber;
            this.dateText = date;
            this.date = Str2cnt(date);
            this.content = content;
            this.status = status;
            this.payer = payer;
            this.insuranceFee = insuranceFee;
            this.ownShare = ownShare;
            this.manager = manager;
            this.updateTime = updateTime;
        }
        public Date Str2cnt(String date){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return sdf.parse(date);
            }catch (Exception err){
                err.printStackTrace();
            }
            return new Date();
        }
        public View getView() {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout itemLayout = (LinearLayout ) inflater.inflate(R.layout.accidview, null);
                ItemViewHolder holder = new ItemViewHolder();
                // 홀더에 화면요소 넣어줌.
                holder.RES_2 = (TextView) itemLayout.findViewById(R.id.res_2);
                holder.RES_3 = (TextView) itemLayout.findViewById(R.id.res_3);
                holder.RES_4 = (TextView) itemLayout.findViewById(R.id.res_4);
                holder.RES_5 = (TextView) itemLayout.findViewById(R.id.res_5);
                holder.RES_6 = (TextView) itemLayout.findViewById(R.id.res_6);
                holder.RES_7 = (TextView) itemLayout.findViewById(R.id.res_7);
                holder.RES_8 = (TextView) itemLayout.findViewById(R.id.res_8);
                holder.RES_9 = (TextView) itemLayout.findViewById(R.id.res_9);
                holder.RES_10 = (TextView) itemLayout.findViewById(R.id.res_10);
                holder.RES_11 = (TextView) itemLayout.findViewById(R.id.res_11);
                holder.RES_2.setText("오더접수번호" + "  : " + this.orderNumber);
                holder.RES_2.setVisibility(View.GONE);
                holder.RES_3.setText("사고접수번호" + "  : " + this.receiptNumber);
                holder.RES_4.setText("사고날짜" + "  : " + this.dateText);
                holder.RES_5.setText("사고내용" + "  : " + this.content);
                holder.RES_6.setText("접수상태" + "  : " + this.status);
                holder.RES_7.setText("담보구분" + "  : " + this.payer);
                holder.RES_8.setText("지급보험금" + "  : " + this.insuranceFee);
                holder.RES_9.setText("자기부담금" + "  : " + this.ownShare);
                holder.RES_10.setText("담당자" + "  : " + this.manager);
                holder.RES_11.setText("갱신일시" + "  : " + this.updateTime);
                holder.RES_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(manager != null && !manager.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + manager));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        }
                    }
                });

                view = itemLayout;
            }
            return view;
        }
    }
    class DateDescComparator implements Comparator<AccidentItem> {

        @Override
        public int compare(AccidentItem s1, AccidentItem s2) {
            int iRet = 0;
            try {
                int res = s1.date.compareTo(s2.date);
                iRet = res > 0 ? -1 : 1;
            }catch(Exception err){
                err.printStackTrace();
            }

            return iRet;
        }
    }
}
