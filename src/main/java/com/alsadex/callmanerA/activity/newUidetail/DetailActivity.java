/*
 * Shows one detail record, chosen by the integer "type" extra. Types 1 and 2 set a title and ask
 * the server for data, using codes 7340 and 7320 and the "seq" extra followed by a \3 character.
 * Types 3 and 4 take text from the "data" extra and post it to the screen's own Handler, so it
 * goes through the same message() path as server replies. message() writes the result into
 * resultView. A 7320 reply also keeps its second and third lines as the start and end address,
 * which the accident button sends to OrderERRActivity_sub along with the sequence number.
 */
package com.alsadex.callmanerA.activity.newUidetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.order.OrderERRActivity_sub;
import com.alsadex.callmanerA.data.order.OrderData;
import com.alsadex.callmanerA.data.order.MessageTokenParser;

public class DetailActivity extends BaseDetailActivity{

    private ProgressDialog progressDialog;
    
    private TextView accidentButton;
    private TextView resultView;
    
    private String sequenceNo;
    private String startAddress;
    private String endAddress;
    
    /**
     * These values are read from the "type" extra. typeThree and typeFour are also used as Handler
     * message codes in message().
     */
    private final int typeOne = 1; // 벌금내역 상세
    private final int typeTwo = 2; // 운행내역 상세
    private final int typeThree = 3;
    private final int typeFour = 4; // 입출금내역 상세
    
    //핸들러로 받은 메시지 처리
    public void message(Message m){
        String message = (String)m.obj;
        
        switch(m.what){
            case 7340:
                // 벌금
                MessageTokenParser ms = new MessageTokenParser(message);
                ms.makeToken(message);
                resultView.setText(ms.getMessage());
                break;
            case 7320:
                // 운행 
                OrderData od = new OrderData(message);
                od.makeToken(message);
                
                // The regex is an escaped newline, so it splits on line breaks. For example,
                // "X\nA\nB" gives startAddress "A" and endAddress "B". The reply needs at least
                // three lines here.
                String ads[] = message.split("\\\n"); 
                
                startAddress = ads[1];
                endAddress = ads[2];
                od.makeTokensub(message);
                
                // The raw reply text is displayed, not the OrderData tokens.
                resultView.setText(message);
                break;
            case typeThree:
                resultView.setText(message);
                break;
            case typeFour:
                // 입출금내역 상세 
                String items[] = message.split("\\"+(char)0x3);

                StringBuffer sb = new StringBuffer();
                
                for(String item : items){
                    sb.append("<H5><br>");
                    sb.append(item);
                    sb.append("<br>");
                }

                resultView.setText(Html.fromHtml(sb.toString()));
                break;
        }
    }
    
    /**
     * The base class requires these hooks. This screen does no work on resume, pause or stop.
     */
    public void resume(){
        
    }

    public void pause() {
        
    }

    public void stop() {
        
    }

    /**
     * Clicks on startFA also come here, but no case matches them, so they are ignored.
     */
    public void click(View v) {
        switch(v.getId()){
            case R.id.cancelFA : 
                finish();
                break;
            case R.id.accFA :
                // 사고신고하기
                Intent in = new Intent(DetailActivity.this, OrderERRActivity_sub.class);
                // ""+ turns a null into the text "null". The two addresses stay null until a 7320
                // reply arrives, so an earlier tap sends "null" for them.
                in.putExtra("seq", ""+sequenceNo);
                in.putExtra("startaddr", ""+startAddress);
                in.putExtra("endaddr", ""+endAddress);
                startActivity(in);
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it creates the Handler and clickListener that are
        // attached below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmfinedetailorderact);      
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        accidentButton = (TextView)findViewById(R.id.accFA);
        findViewById(R.id.cancelFA).setOnClickListener(clickListener);
        accidentButton.setOnClickListener(clickListener);
        findViewById(R.id.startFA).setOnClickListener(clickListener);
 
        // The result text is drawn into the same startFA view that was just given the click
        // listener.
        resultView = (TextView)findViewById(R.id.startFA);
        
        // When AppSettings turns off ACCIDENT_LIST_YN, the accident-report button is hidden.
        if(!AppSettings.getInstance().ACCIDENT_LIST_YN) accidentButton.setVisibility(View.GONE);
        
        Intent intent = getIntent();
        
        setData(intent); // 메시지 설정
    }
    
    public void setData(Intent in){
        // A missing "type" extra gives 0. That matches no case, so the screen stays empty.
        int type = in.getIntExtra("type", 0);
        sequenceNo = in.getStringExtra("seq");
        
        switch(type){
            case typeOne : 
                // 벌금내역 
                ((TextView)findViewById(R.id.detailtitle)).setText("벌금 내역 상세");
                sendToServer(7340, sequenceNo+"\3");
                break;
            case typeTwo :
                // 운행내역 
                ((TextView)findViewById(R.id.detailtitle)).setText("운행 내역 상세");
                sendToServer(7320, sequenceNo+"\3");
                break;
            case typeThree :
                String messaged = in.getStringExtra("data");
                
                // Posting instead of setting the text directly sends the data through message().
                // It is handled on a later pass of the message loop, after onCreate has returned.
                postMessage(DetailActivity.this.typeThree, messaged);
                break;
            case typeFour :
                String message = in.getStringExtra("data");
                
                ((TextView)findViewById(R.id.detailtitle)).setText("입출금내역 상세");
                postMessage(DetailActivity.this.typeFour, message);
            
                
                break;
        }
    }
}
