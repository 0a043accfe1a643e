package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.util.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
    
	private ArrayList<ManerAdapterInfo> orders = null;

    private int selectedIndex = -1; // 선택한 시트 인덱스
    private Context context;
    
    private static final int PRICE_HIDDEN = 1001234;    // 숫자를 '*'로 만들기 위한 임시 가격
    private int textSize = 0;
    	 
    public void setchecknum(int ind){
    	
        selectedIndex = ind;
        
    }
    
    public void chadan(int pos)
    {
    	ManerAdapterInfo item = orders.get(pos);
    	
    	if(item.getOrder_seq().equals("00")) 
    		return ;
    	state.chadan.add("\u0003"+item.getOrder_seq());
    	
         if(orders.size() > pos)
         {
        	 orders.remove(pos);
        	 notifyDataSetChanged();
         }
    	
    }

    public ArrayList<String> getChadan() {
        return state.chadan;
    }
    
    protected int position=0;

    DecimalFormat priceFormat=new DecimalFormat("####.#");
    CallManerState state=CallManerState.getInstance();
    AppSettings options=AppSettings.getInstance();
    StringBuffer textBuilder = new StringBuffer();
    int []colors;
    public OrderListAdapter(Context context,Handler handler) {
        super();
        colors= new int[12];
        colors[0]=context.getResources().getColor(R.color.color_1);
        colors[1]=context.getResources().getColor(R.color.color_2);
        colors[2]=context.getResources().getColor(R.color.color_3);
        colors[3]=context.getResources().getColor(R.color.color_4);
        colors[4]=context.getResources().getColor(R.color.color_5);
        colors[5]=context.getResources().getColor(R.color.color_6);
        colors[6]=context.getResources().getColor(R.color.color_7);
        colors[7]=context.getResources().getColor(R.color.color_8);
        colors[8]=context.getResources().getColor(R.color.color_9);
        colors[9]=context.getResources().getColor(R.color.color_10);
        colors[10]=context.getResources().getColor(R.color.color_11);
        colors[11]=context.getResources().getColor(R.color.color_12);
        this.context=context;
        this.handler=handler;
    }
    
    Handler handler=null;

    // 배차 항목 배경색
    int batchColor = -1;

    
    View[] rowViews = new View[300];
    public void changedata(String order_seq,String timecnt,int batchcolor)
    {
    	
        for(int i=0;i<orders.size();i++)
            if(orders.get(i).getOrder_seq().equals(order_seq))
            {
               orders.get(i).setTimecnt(timecnt);
               batchColor=batchcolor;
            } 
         
    	notifyDataSetChanged();
    	
    }
    
    public void remove(String order_seq)
    {
    	
        for(int i=0;i<orders.size();i++)
            if(orders.get(i).getOrder_seq().equals(order_seq))
            {
               orders.get(i).setShow(1);
               orders.remove(i);
               notifyDataSetChanged();
            }
    	
    }
    
    public void clear(){
    }
    
    /**
     * 전달받은 ArrayList를 가지고 있는다.
     */
    public void setCmfa(ArrayList<ManerAdapterInfo> al) {
        orders = al;
    }
    
    /**
     * 주문 글자 색상 설정
     */
    public void setOrderColor(OrderViewHolder holder, int color) {
        holder.number.setTextColor(color);
        holder.tvTextData.setTextColor(color);
        holder.tvTextendData.setTextColor(color);
        holder.tvPrice.setTextColor(color);
    }

    /**
     * 금액 세팅
     */
    public void setPrice(TextView view, int price) {
        if (price==PRICE_HIDDEN)
            view.setText("*");
        else
            view.setText(CommonUtil.convertMoneytoK(price));
    }
    
    /**
     * 전체 갯수 반환
     */
    public int getCount() {
        if (orders != null) {
            return orders.size();
        } else {
            return 0;
        }
    }

    /**
     * 아이템 반환
     */
    public Object getItem(int position) {
        if (orders == null) {
            return null;
        } else {
            return (ManerAdapterInfo) orders.get(position);
        }
    }

    /**
     * 아이템 ID 반환
     */
    public long getItemId(int position) {
        return position;
    }
    
    /**
	* 아이콘 크기 등 화면 설정 후 화면 그려주기
	*/
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;

        try {
        	
        	
        	ManerAdapterInfo manerdata =  orders.get(pos);
            
            if (v == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               v = inflater.inflate(R.layout.cmorderlist3, parent, false);

                OrderViewHolder holder = new OrderViewHolder();
                
                holder.number = (TextView)v.findViewById(R.id.number);
                holder.tvTextData = (TextView) v.findViewById(R.id.comorderdate);
                holder.tvPrice = (TextView) v.findViewById(R.id.comorderprice);
                holder.tvTextendData = (TextView) v.findViewById(R.id.comorderenddate);
                
                holder.timecnt = (TextView) v.findViewById(R.id.timecnt);
                holder.startarea = (TextView) v.findViewById(R.id.startarea);
                holder.endarea = (TextView) v.findViewById(R.id.endarea);
                holder.payment = (TextView) v.findViewById(R.id.payment);

                holder.dist = (TextView) v.findViewById(R.id.dist);

                holder.ordercancel = (Button) v.findViewById(R.id.ordercancel);

                holder.layoutMain = (RelativeLayout) v.findViewById(R.id.cmorderLayout2);
                holder.layoutBatch = (LinearLayout) v.findViewById(R.id.cmorderbatch);
                
                
                holder.chadanBtn = v.findViewById(R.id.chadanBtn);
                holder.chadanBtn.setClickable(true);
                holder.chadanBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      	Message sendmsg = Message.obtain();
    					sendmsg.what = 93350;
    					sendmsg.obj = v.getTag();
    					handler.sendMessage(sendmsg);
                    }
                });
                
                
                holder.ordercancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      	Message sendmsg = Message.obtain();
    					sendmsg.what = 3223;
    					sendmsg.obj = "";
    					handler.sendMessage(sendmsg);
                    }
                });

                holder.cancelpenurty = (TextView) v.findViewById(R.id.cancelpenurty);
                
                LinearLayout back = (LinearLayout) v.findViewById(R.id.cmorderbatch);
                
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      	Message sendmsg = Message.obtain();
    					sendmsg.what = 3225;
    					sendmsg.obj = "";
    					handler.sendMessage(sendmsg);
                    }
                });
                
                applySeekWeight(CallManerState.getInstance().getseek(),holder);

                v.setTag(holder);
                rowViews[pos] = v;
            }

            OrderViewHolder orderholder = (OrderViewHolder) v.getTag();
            
            // 모두 숨긴 뒤 항목 상태에 맞게 다시 표시
            orderholder.layoutMain.setVisibility(View.GONE);
            orderholder.layoutBatch.setVisibility(View.GONE);
            orderholder.chadanBtn.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
	         if(manerdata.getShow() == 1){

	        	 	orderholder.layoutMain.setVisibility(View.VISIBLE);
	                orderholder.chadanBtn.setTag(pos);
	                applySeekWeight(CallManerState.getInstance().getseek(),orderholder);
	                applyClickable(CallManerState.getInstance().getcmordercheck(), options.longclick, orderholder);
			 
		 		if(manerdata != null)
		 		{
		 			// 카운트가 1234인 항목은 숨긴다
		 			if(manerdata.getCount() == 1234){
		 	            v.setClickable(false);

		 				v.setVisibility(v.INVISIBLE);
		 			}
		 			else
		 			{
			            if(manerdata.getOrder_color() != null){
			                	
			                int oc = Integer.parseInt(manerdata.getOrder_color());
			                if (oc >= 0 && oc <= 11)
			                setOrderColor(orderholder, colors[oc]);
			        		else
			                setOrderColor(orderholder, Color.BLACK);
			            	}	
			            else
			            {
			            	setOrderColor(orderholder, options.ordercolor);
			            }
		                textSize = options.FONT_SIZE;
		                
	
			            int cnt = manerdata.getCount(); 
		                if (manerdata.getCount() > 0&&orderholder.tvTextData != null) {
		                    textBuilder.delete(0, textBuilder.length());
	
	
			                    float d=manerdata.getDistance();
			                	if(manerdata.getDistance()>0)
			                	{
		                            orderholder.number.setText(!manerdata.getisPickup()?priceFormat.format(d): "픽업");
			                	}
			                	else
			                	{
		                            orderholder.number.setText(!manerdata.getisPickup()?String.format("%02d", cnt): "픽업");
			                		
			                	}
	
			                    
			                    orderholder.tvTextData.setTextSize(textSize);
			                    orderholder.tvTextendData.setTextSize(textSize);
			                    if(options.ordershow)
			                    {
			                    	orderholder.tvTextData.setMaxLines(2);
			                    	orderholder.tvTextendData.setMaxLines(2);
			                    }
			                    else
			                    {
			                    	orderholder.tvTextData.setMaxLines(1);
			                    	orderholder.tvTextendData.setMaxLines(1);
			                    }
			                    
			                    String dest_detail=manerdata.getDest_detail(); 
				        		String start=manerdata.getStart_detail();
				        		
				        		orderholder.tvTextendData.setText(dest_detail);
	
				                if (start.charAt(0) == ' ') {	// 첫글자가 공백포함    
				                	start = start.substring(1, start.length());
				                }
				                
				                textBuilder.append(manerdata.getMark());
				                textBuilder.append(start);
				                
				               orderholder.tvTextData.setText(textBuilder.toString());

		                }
	
		                View mainView = v.findViewById(R.id.comordermainview);
		                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainView
		                        .getLayoutParams();
		                params.height = options.FONT_HIGHT;

		                
		               if (options.ordershow &&  ellipsizeToTwoLines(orderholder.tvTextendData)==false) {
		            	    ellipsizeToTwoLines(orderholder.tvTextData);
		                }		            	

		                setPrice(orderholder.tvPrice,
		                		manerdata.getPrice());

		                mainView.setLayoutParams(params);
		 		}

		 		}
	         }
	         
	         else
	         {
		         orderholder.layoutBatch.setVisibility(View.VISIBLE);
		         
		         if(manerdata != null)
		 		{
			         orderholder.startarea.setText(manerdata.getbaetchStart());
			         orderholder.endarea.setText(manerdata.getbaetchend());
			         orderholder.payment.setText(manerdata.getbaetchpay());
			         
			         orderholder.timecnt.setText(manerdata.getTimecnt());
			         orderholder.cancelpenurty.setText(manerdata.getpanaltystr());
			         orderholder.dist.setText(" 거리 : "+manerdata.getbaetchdist());
			         
			         orderholder.layoutBatch.setBackgroundColor(batchColor);
		 		}
	         }
	                    
                if (selectedIndex == pos)
                    v.setBackgroundResource(R.drawable.actioniteselectorder);
                else
                    v.setBackgroundColor(Color.TRANSPARENT);
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return v;
	}


	private void applyClickable(boolean autochacha, boolean longclick, OrderViewHolder holder) {
        applyChadanStyle(holder);
        
        holder.chadanBtn.setBackground(null);
       
        holder.chadanBtn.setVisibility(autochacha ? View.VISIBLE : View.GONE);
        
        if (autochacha) {
            // 롱클릭일 경우 왼쪽 눌림
            if (longclick) {
                holder.number.setClickable(true);
                holder.tvTextData.setClickable(true);
                holder.tvPrice.setClickable(false);
                holder.tvTextendData.setClickable(false);
            } else {
                holder.number.setClickable(false);
                holder.tvTextData.setClickable(false);
                holder.tvPrice.setClickable(true);
                holder.tvTextendData.setClickable(true);
            }
        } else {
            holder.number.setClickable(false);
            holder.tvTextData.setClickable(false);
            holder.tvPrice.setClickable(false);
            holder.tvTextendData.setClickable(false);

        }
    }

    private void applyChadanStyle(OrderViewHolder holder) {
        int gravity = 0;
        int width = 0;
        
        if (state.isChadan) {
            if (options.longclick) {
                gravity = Gravity.LEFT;
                width = -10 + holder.tvTextData.getWidth() + 0+ holder.tvPrice.getWidth();
                holder.number.setBackgroundResource(R.drawable.actionitemodlchadan);
                holder.tvTextData.setBackgroundResource(R.drawable.actionitemodlchadan);
                
                holder.tvPrice.setBackgroundResource(R.drawable.actioniteorder);
                holder.tvTextendData.setBackgroundResource(R.drawable.actioniteorder);
            
            	
            } else {
                gravity = Gravity.RIGHT;
                width = 20 + holder.tvTextendData.getWidth() + 0 +holder.number.getWidth();
                holder.number.setBackgroundResource(R.drawable.actioniteorder);
                holder.tvTextData.setBackgroundResource(R.drawable.actioniteorder);
                
                holder.tvPrice.setBackgroundResource(R.drawable.actionitemodlchadan);
                holder.tvTextendData.setBackgroundResource(R.drawable.actionitemodlchadan);
                
            }
        } else {
            holder.number.setBackgroundResource(R.drawable.actioniteorder);
            holder.tvTextData.setBackgroundResource(R.drawable.actioniteorder);
            holder.tvPrice.setBackgroundResource(R.drawable.actioniteorder);
            holder.tvTextendData.setBackgroundResource(R.drawable.actioniteorder);
        }
        
        if (width == 0)
            return;
        
        FrameLayout.LayoutParams btnParam = (FrameLayout.LayoutParams) holder.chadanBtn.getLayoutParams();
        btnParam.gravity = gravity;
        btnParam.width = width;
    }

    private void applySeekWeight(int seek,OrderViewHolder orderholder) {
        int seekbar = CallManerState.getInstance().getSeek();
        float seekLeft = 0;
        float seekRight = 0;
        
        LinearLayout.LayoutParams leftParam = (LinearLayout.LayoutParams) orderholder.tvTextData.getLayoutParams();
        LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) orderholder.tvTextendData.getLayoutParams();

        if (seekbar < 5) {
            seekLeft = (float) ((seekbar*2)  * 0.1);
            seekRight = 1;
        } else {
            seekLeft = 1;
            seekRight = 1;
        }

        if (seekbar > 5) {
            seekRight = (float) (( 10 - seekbar)*2 * 0.1);
        }

        leftParam.weight = seekLeft;
        rightParam.weight = seekRight;

        applyChadanStyle(orderholder);
    }

    // 텍스트를 최대 두 줄로 나누고 넘치면 "..."으로 줄인다. 두 줄 이상이면 true
    private boolean ellipsizeToTwoLines(TextView textView) {
        Paint paint = textView.getPaint();

        String text = textView.getText().toString(), line = text;

        int widthSize = textView.getWidth();
        if (widthSize==0) {
            return false;
        }
        int numChars = paint.breakText(line, true, widthSize, null);
         line = line.substring(0, numChars);

        boolean shown = false;
        int i = 1;
        
        while ((text = text.substring(numChars)).length() != 0) {
            if (++i >= 2) {
                shown = true;
            }

            if (i != 3) {
                numChars = paint.breakText(text,true, widthSize, null);
                line = line + "\n" + text.substring(0, numChars);
            } else {
            	if(line.length() >=4 ) line = line.substring(0, line.length() - 2) + "...";
                break;
            }
        }
        
        if(!line.equals("\n"))textView.setText(line);
        else
        	textView.setText(text);

        return shown;
    }


    public class OrderViewHolder {
        public TextView number;
       public TextView tvTextData;
        public TextView tvPrice;
        public TextView tvTextendData;

        public View chadanBtn = null;
        public boolean flag = false;
        private RelativeLayout layoutMain;
        public TextView timecnt;
        public TextView startarea;
        public TextView endarea;
        public TextView payment;
        public TextView dist;
        public Button ordercancel;
    	private LinearLayout layoutBatch;
    	public TextView cancelpenurty;
    }

    public void trace(Object o){
    }


	public long getposition() {
		return position;
	}


	public void resetchadan() {
		
	}
}
