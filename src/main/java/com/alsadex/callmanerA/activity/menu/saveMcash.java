package com.alsadex.callmanerA.activity.menu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.adapter.CashListAdapter;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class saveMcash extends MenuBaseActivity implements View.OnClickListener {
    private TextView cashText, btnCashText;
    private TextView dateFromText, dateToText;
    private TextView countText;
    String dateFromValue = "", dateToValue = "";

    private ProgressDialog progressDialog;
    private CashListAdapter listAdapter;
    private ArrayList<ListItem> records = new ArrayList<ListItem>();
    private int pageNo = 1;
    int incomeTotal = 0;
    int expenseTotal = 0;

    static final int DETAIL_DIALOG = 9990;
    ListItem selectedRecord = null;

    @Override
    public void clickListView(long arg3) {
        try {
            selectedRecord = records.get((int) arg3);
            try{
                removeDialog(DETAIL_DIALOG);
            }catch(Exception e){
                e.printStackTrace();
            }
            showDialog(DETAIL_DIALOG);
        } catch (Exception e) {
            CallManerState.Errorsend("",e.toString(), null, false);
        }
    }

    @Override
    public void message(Message msg){
        try{
            if(progressDialog!=null)
                progressDialog.dismiss();
            final String resonseStr = (String) msg.obj;
            if (msg.what==7810){//수납 내역 리스트 요청
                setsearchdata(resonseStr);
            }
        }catch(Exception e){
            CallManerState.Errorsend("",e.toString(), null, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                resultView = dateFromText;
                resultString = dateFromValue;
                showCalenda();
                break;
            case R.id.date1:
                resultView = dateToText;
                resultString = dateToValue;
                showCalendaprev();
                break;

            case R.id.search:
                pageNo = 1;
                incomeTotal = 0;
                expenseTotal = 0;
                if (records != null) {
                    records.clear();
                }
                savecashSearch();
                break;
            case R.id.nextlist:
                pageNo = pageNo + 1;
                savecashSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmdrivecash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cashText = (TextView) findViewById(R.id.cashval);
        btnCashText = (TextView) findViewById(R.id.btncash1);
        countText = (TextView) findViewById(R.id.countval);

        countText.setText("");
        ((TextView) findViewById(R.id.count)).setText("");
        ((TextView) findViewById(R.id.cash)).setText("");
        ((TextView) findViewById(R.id.btncash)).setText("");
        ((TextView) findViewById(R.id.title)).setText("");

        dateFromText = ((TextView) findViewById(R.id.date));
        dateFromText.setOnClickListener(this);
        dateToText = ((TextView) findViewById(R.id.date1));
        dateToText.setOnClickListener(this);

        ((Button) findViewById(R.id.search)).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.manerlist);
        View header =  getLayoutInflater().inflate(R.layout.cmfinecashdetaillist,null,false);
        ((TextView)header.findViewById(R.id.comfinedateDL)).setText("");
        ((TextView)header.findViewById(R.id.comfinedateDL)).setPadding(0, 0, 0, 0);
        ((TextView)header.findViewById(R.id.comfinedateDL)).setGravity(Gravity.CENTER);
        ((TextView)header.findViewById(R.id.comfinepriceIn)).setText("");
        ((TextView)header.findViewById(R.id.comfinepriceIn)).setPadding(0, 0, 0, 0);
        ((TextView)header.findViewById(R.id.comfinepriceIn)).setGravity(Gravity.CENTER);
        ((TextView)header.findViewById(R.id.comfinepriceOut)).setText("");
        ((TextView)header.findViewById(R.id.comfinepriceOut)).setPadding(0, 0, 0, 0);
        ((TextView)header.findViewById(R.id.comfinepriceOut)).setGravity(Gravity.CENTER);
        ((TextView)header.findViewById(R.id.memo)).setText("");
        ((TextView)header.findViewById(R.id.memo)).setPadding(0, 0, 0, 0);
        ((TextView)header.findViewById(R.id.memo)).setGravity(Gravity.CENTER);

        listView.addHeaderView(header);

        View footer =  getLayoutInflater().inflate(R.layout.cmfinecasheadb,null,false);
        ((TextView)footer.findViewById(R.id.nextlist)).setOnClickListener(this);
        listView.addFooterView(footer);
        initListViewListener();
        initCalendarWithRequest(dateFromText,Calendar.MONTH,true);
        initCalendarPrev(dateToText,1,false);
        setsearch(true);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        LayoutInflater inflater = android.view.LayoutInflater.from(saveMcash.this);
        switch (id) {
            case DETAIL_DIALOG:
                if(selectedRecord!=null) {
                    if(selectedRecord.gettype().contains("") ||
                            selectedRecord.gettype().contains("") ||
                            selectedRecord.gettype().contains("")){
                        return orderdeatil( inflater);
                    }else{
                        dialog = new Dialog(saveMcash.this, R.style.Dialog1);
                        View cashedtailbody = inflater.inflate(R.layout.cashedtail, null);
                        dialog.setContentView(cashedtailbody);
                        android.view.WindowManager.LayoutParams lpr = dialog.getWindow().getAttributes();
                        lpr.x = 0;
                        lpr.y = -20;
                        String databuff = selectedRecord.getdata();
                        String datadetail1 = databuff.substring(0, 4);
                        String datadetail2 = CommonUtil.convertstrchar(databuff.substring(4, 8), "", 2);
                        String datadetail3 = CommonUtil.convertstrchar(databuff.substring(8, databuff.length()), "", 2);

                        TextView comfinedateDL = (TextView) cashedtailbody.findViewById(R.id.comfinedateDL);
                        comfinedateDL.setText(datadetail1 + "" + datadetail2 + " " + datadetail3);
                        TextView comfinepriceIn = (TextView) cashedtailbody.findViewById(R.id.comfinepriceIn);
                        comfinepriceIn.setText(selectedRecord.gettype() + "");
                        String sign = Integer.parseInt(selectedRecord.getsubdata1()) > 0 ? "" : "";
                        TextView comfinepriceOut = (TextView) cashedtailbody.findViewById(R.id.comfinepriceOut);
                        comfinepriceOut.setText(CommonUtil.convertstrMoneytoStr(selectedRecord.getsubdata1()) + sign + "");
                        TextView cashtype = (TextView) cashedtailbody.findViewById(R.id.cashtype);
                        cashtype.setText(CommonUtil.convertstrMoneytoStr(selectedRecord.getsubdata()) + "");//잔액
                        TextView memo = (TextView) cashedtailbody.findViewById(R.id.memo);
                        memo.setText(selectedRecord.getmemo());
                        cashedtailbody.findViewById(R.id.popbtn1).setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                removeDialog(DETAIL_DIALOG);
                            }
                        });
                        dialog.getWindow().setAttributes(lpr);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                    }
                }
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
    public Dialog orderdeatil(LayoutInflater inflater){
        Dialog dialog = null;
        if(selectedRecord!=null) {
            dialog = new Dialog(saveMcash.this, R.style.Dialog1);
            View cashedtailbody = inflater.inflate(R.layout.cashedtailorder, null);
            dialog.setContentView(cashedtailbody);
            android.view.WindowManager.LayoutParams lpr = dialog.getWindow().getAttributes();
            lpr.x = 0;
            lpr.y = -20;
            String strs[] = selectedRecord.getmemo().split("");
            String databuff = selectedRecord.getdata();
            String datadetail1 = databuff.substring(0, 4);
            String datadetail2 = CommonUtil.convertstrchar(databuff.substring(4, 8), "", 2);
            String datadetail3 = CommonUtil.convertstrchar(databuff.substring(8, databuff.length()), "", 2);

            TextView comfinedateDL =(TextView) cashedtailbody.findViewById(R.id.comfinedateDL);
            comfinedateDL.setText(datadetail1+""+datadetail2+" "+datadetail3);
            if(strs!=null) {
                TextView comfinepriceIn =(TextView) cashedtailbody.findViewById(R.id.comfinepriceIn);
                comfinepriceIn.setText(strs[0] + "");
            }

            if(strs!=null&&strs.length>1) {
                TextView comfinepriceOut =(TextView) cashedtailbody.findViewById(R.id.comfinepriceOut);
                comfinepriceOut.setText(strs[1]+ "");
            }

            int amount = Integer.parseInt(selectedRecord.getsubdata1());
            String sign = amount>0 ?"":(amount<0?"":"");
            ((TextView)cashedtailbody.findViewById(R.id.cashtype)).setText(" "+selectedRecord.gettype()+""+CommonUtil.convertstrMoneytoStr(selectedRecord.getsubdata1())+sign);

            ((TextView)cashedtailbody.findViewById(R.id.memo)).setText(""+CommonUtil.convertstrMoneytoStr(selectedRecord.getsubdata())+"");//잔액
            ((TextView)cashedtailbody.findViewById(R.id.memo1)).setText(selectedRecord.getmemo());

            cashedtailbody.findViewById(R.id.popbtn1).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    removeDialog(DETAIL_DIALOG);
                }
            });
            dialog.getWindow().setAttributes(lpr);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        return dialog;
    }
    public void savecashSearch() {
        sendRequest(7810, dateFromText.getText().toString().replace("", "")+"\u0003"+dateToText.getText().toString().replace("", "")+"\u0003"+pageNo+"\u0003");
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public void search() {
        String dateFrom=dateFromText.getText().toString().replace("","");
        String dateTo=dateToText.getText().toString().replace("","");
        pageNo=1;
        incomeTotal=0; expenseTotal=0;
        if (records!=null) {
            records.clear();
        }
        sendRequest(7810, dateFrom+"\u0003"+dateTo+"\u0003"+pageNo+"\u0003");
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    class SearchRow {
        String id, type, data, memo;
        int amount=0;
        int subAmount=0;
        int total=0;
    }

    public void setsearchdata(final String serverDatas) {
        LinkedList<SearchRow> searchRows = new LinkedList<SearchRow>();

        final String datas[] = serverDatas.split("\u0003");
        int count = Integer.parseInt(datas[0]);
        SearchRow searchRow=null;

        for (int i=0; i<count; i++) {
            int idx=i*6+1;
            String typec=datas[idx];
            searchRow=new SearchRow();
            searchRow.type = typec;

            searchRows.add(searchRow);

            String data=datas[idx+1];
            searchRow.data = data;

            String memo=datas[idx+2];
            searchRow.memo = memo;

            String amountStr=datas[idx+3];
            int amount=0;
            if (amountStr!=null && !amountStr.equals("")) {
                amount=Integer.parseInt(amountStr);
                searchRow.amount+=amount;
                searchRow.subAmount+=Integer.parseInt(datas[idx+4]);
            }
            String total=datas[idx+5];
            searchRow.total+=Integer.parseInt(datas[idx+5]);

            if (searchRow.id==null) {
                searchRow.id=typec+""+data+""+memo+""+amountStr+""+total+"";
            }

        }

        for (SearchRow tempRow : searchRows) {
            int amount=tempRow.amount;
            if (amount>0)
                incomeTotal+=amount;
            else
                expenseTotal+=amount;

            records.add(records.size(),new ListItem(tempRow.id, tempRow.type,
                    ""+tempRow.subAmount, ""+tempRow.amount,tempRow.memo,tempRow.data));
        }

        countText.setText(CommonUtil.convertstrMoneytoStr(datas[datas.length-1]));
        cashText.setText(CommonUtil.convertstrMoneytoStr(Integer.toString(incomeTotal)));
        btnCashText.setText(CommonUtil.convertstrMoneytoStr(Integer.toString(expenseTotal)));

        if (listAdapter==null) {
            listAdapter = new CashListAdapter(records, this, true);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setdata(records, this, true);
            listAdapter.notifyDataSetChanged();
        }
    }


}
