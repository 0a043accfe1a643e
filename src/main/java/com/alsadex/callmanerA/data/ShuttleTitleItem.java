package com.alsadex.callmanerA.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.menu.shyuttleActivity_sub;

public class ShuttleTitleItem {
   
    // Root View
    View rootView = null;
    // 제목
    TextView titleView =  null;

    Drawable iconCollapsed;
    Drawable iconExpanded;

    String title = "";
    String shType = "";
    String message = "";
    Handler handler = null;
    String rtSeq ="";
    
    Context context = null;

    boolean flag = false;

    /**
     * rtSeq is passed on when the detail page opens; shType is only stored and returned by its
     * getter.
     */
    public ShuttleTitleItem(Context context, String title, String shType, String rtSeq) {
        this.context = context;
        this.title = title;
        this.shType = shType;
        this.rtSeq = rtSeq;
    }


   /**
    * 함수 명 : sendToHandler
    * 설    명 : Handler에 메시지를 만들어 보낸다.
    * @param what    변수값
    * @param obj        Object
    */
    protected void sendToHandler(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        // handler is set only in getView, so this must not be called before a view exists.
        handler.sendMessage(msg);
    }


    public String getRtSeq() { return rtSeq;}
    public String getShType() { return shType;}
    public String getStTitle() { return title;}

    /**
    * 함수 명 : getView
    * 설    명 : view를 만들고 리스너를 설정한다.
    * @param inflater                LayoutInflater형태로 객체
    * @param handler                Handler 레이아웃에 설정
    * @param iconCollapsed    오픈이미지
    * @param iconExpanded    닫기 이미지
    * @return rootview            뷰를 리턴
    */
    public View getView(LayoutInflater inflater, Handler handler, Drawable iconCollapsed, Drawable iconExpanded) {
        rootView = inflater.inflate(R.layout.shuttle_all_item, null);
        titleView = (TextView) rootView.findViewById(R.id.shuttle_title);
        titleView.setText(title);

        this.handler = handler;
        this.iconCollapsed = iconCollapsed;
        this.iconExpanded = iconExpanded;

        // Each tap opens the detail page directly; nothing is sent to the handler and no expand
        // state changes.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityshu(shyuttleActivity_sub.class);
            }
        });

        return rootView;
    }

    /**
    * 함수 명 : setmessage
    * 설    명 : 메시지를 저장하고 화면에 표시한다.
    * @param message 표시할 문자열
    */
    public void setmessage(String message) {
        // Replaces the visible title text, but the title field is unchanged, so the next getView
        // or detail page still uses the old title.
        this.message = message;
        titleView.setText(message);
    }

    public void setRtSeq(String seq){rtSeq = seq;}
    /**
     * Changing shType here does not change what the detail page receives, which reads rtSeq and
     * title.
     */
    public void setShType(String type) { shType = type;}
    public void setStTitle(String title) { this.title = title;}


    /**
     * 함수 명 : startActivityshu
     * 설    명 : 세부 페이지를 인탠트를 통해 이동한다.
     * @param objActivity        Class 형태로 객체
     */
    public void startActivityshu(Class objActivity) {
        Intent objIntent= new Intent(AActivity.m_Con, objActivity);

        objIntent.putExtra("SH_TYPE", rtSeq);
        objIntent.putExtra("SH_TITLE", title);
        // Needed because the context may not be an Activity; with a null context no page opens.
        objIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);

        if(context != null) context.startActivity(objIntent);
    }
	
}
