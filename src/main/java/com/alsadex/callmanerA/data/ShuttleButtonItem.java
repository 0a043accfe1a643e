/*
 * Builds one expandable list row: a title button that shows or hides a data text below it and
 * swaps the right-hand icon to match. getView must run before setmessage or any click, since it
 * creates dataView and stores the handler that the click code uses. A title click while the text
 * is still empty sends message 7684 with the payload to the handler, and the text is expected to
 * arrive later through setmessage. Tapping the data text opens the detail screen with the type and
 * title as extras.
 */
package com.alsadex.callmanerA.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.menu.shyuttleActivity_sub;

public class ShuttleButtonItem {
   
    // Root View
    View rootView = null;
    // 버튼
    Button  titleButton = null;
    // 데이터 텍스트
    TextView  dataView = null;

    Drawable iconCollapsed;
    Drawable iconExpanded;

    String title = "";
    String payload = "";
    String message = "";
    Handler handler = null;
    String shType ="";
    
    Context context = null;

    /**
     * Open state is kept outside the views, so a row rebuilt by a later getView call keeps its
     * open or closed state.
     */
    boolean expanded = false;

    public ShuttleButtonItem(Context context, String title, String payload, String shType) {
        this.context = context;
        this.title = title;
        this.payload = payload;
        this.shType = shType;
    }


   /**
    * 함수 명 : sendToHandler
    * 설    명 : Handler에 메시지를 만들어 보낸다.
    * @param what    변수값
    * @param obj        Object
    */
    protected void sendToHandler(int what, Object obj) {
        // Message.obtain takes a pooled message; handler is null until getView has stored it.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
    * 함수 명 : getView
    * 설    명 : view를 만들고 버튼리스너를 설정한다.
    * @param inflater                LayoutInflater형태로 객체
    * @param handler                Handler 레이아웃에 설정
    * @param iconCollapsed    오픈이미지
    * @param iconExpanded    닫기 이미지
    * @return rootview            뷰를 리턴
    */
    public View getView(LayoutInflater inflater, Handler handler, Drawable iconCollapsed, Drawable iconExpanded) {
        rootView = inflater.inflate(R.layout.layout_shyu, null);
        titleButton = (Button) rootView.findViewById(R.id.shyutitle);
        // Finds the data view, keeps it in dataView and stores it as the button's tag in one step.
        titleButton.setTag(dataView = (TextView) rootView.findViewById(R.id.shyudata));
        titleButton.setText(title);
        // Shows any message already stored, so the text survives a rebuild of the view.
        dataView.setText(message);

        this.handler = handler;
        this.iconCollapsed = iconCollapsed;
        this.iconExpanded = iconExpanded;

        Drawable dd = null;
        // Starting visibility and icon follow expanded; for example, false hides the text and puts
        // iconCollapsed on the right.
        if(expanded==false){
            dataView.setVisibility(View.GONE);
            dd = iconCollapsed;
        }else{
            dataView.setVisibility(View.VISIBLE);
            dd = iconExpanded;
        }

        titleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, dd, null);
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text means the data has not been loaded yet. The request is sent on every
                // click while the text stays empty, including a click that collapses the row.
                if (dataView.getText().length() <= 0) {
                    sendToHandler(7684, payload);
                }

                Drawable dd = iconCollapsed;

                // Toggles on the view's current visibility, not on expanded, then sets expanded to
                // match.
                if (dataView.getVisibility() == View.VISIBLE) {
                    dataView.setVisibility(View.GONE);
                    dd = iconCollapsed;
                    expanded = false;
                } else {
                    dataView.setVisibility(View.VISIBLE);
                    dd = iconExpanded;
                    expanded = true;
                }

                ((Button) v).setCompoundDrawablesWithIntrinsicBounds(null, null, dd, null);
            }
        });
        dataView.setOnClickListener(new View.OnClickListener() {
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
        this.message = message;
        dataView.setText(message);
    }


    /**
     * 함수 명 : startActivityshu
     * 설    명 : 세부 페이지를 인탠트를 통해 이동한다.
     * @param objActivity        Class 형태로 객체
     */
    public void startActivityshu(Class objActivity) {
        // The intent is built with the shared AActivity.m_Con but started with this row's context;
        // nothing starts when context is null, and NEW_TASK allows a non-activity context to start
        // it.
        Intent objIntent= new Intent(AActivity.m_Con, objActivity);

        objIntent.putExtra("SH_TYPE", shType);
        objIntent.putExtra("SH_TITLE", title);
        objIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
        if(context != null) context.startActivity(objIntent);
    }
	
}
