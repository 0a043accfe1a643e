package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.util.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubOrderListAdapter extends BaseAdapter {
    
	private ArrayList<ManerAdapterInfo> orders = null;

    private int selectedIndex = -1; // 선택한 시트 인덱스
    private Context context;
    
    private static final int PRICE_HIDDEN = 1001234;    // 숫자를 '*'로 만들기 위한 임시 가격
    private static final int PRICE_PENDING = 9881234;   // 숫자를 'P'로 만들기 위한 임시 가격
    private int textSize = 0;
    int rowOffset = 0;
	private String orderDel = "";
    	 
    public void setcount(int ind)
    {
    	
    	rowOffset = ind;
    }
    public void setorderdel(String seq)
    {
    	
    	orderDel =seq; 
    }
    public void setchecknum(int ind){
    	
        selectedIndex = ind;
        
    }
    
    public int getchecknum(){
    	
    	return selectedIndex;
        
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
    public SubOrderListAdapter(Context context,Handler handler) {
        super();
        rowOffset=0;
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

    }

    public SubOrderListAdapter(Handler handler, ArrayList<ManerAdapterInfo> al, Context context, String seq) {
        this(context, handler);
        rowOffset=0;
        orders = al;
        this.context=context;
        orderDel = seq;
    }
    

    
    View[] rowViews = new View[300];
    View headerView = null;

    
    public void clear(){
		if (orders != null)
			orders.clear();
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
    public void setOrderColor(SubOrderViewHolder holder, int color) {
        holder.tvPrice.setTextColor(color);
    }

    /**
     * 금액 세팅
     */
    public void setPrice(TextView view, int price) {
        if (price==PRICE_HIDDEN)
            view.setText("*");
        else if(price==PRICE_PENDING)
            view.setText("P");
        else
            view.setText(CommonUtil.convertMoneytoK(price));
    }
    
    public String getPrice(int p) {
        return (p==PRICE_HIDDEN)
            ? "*"
            : (p==PRICE_PENDING)
                ? "P"
                : CommonUtil.convertMoneytoK(p);
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;

        try {
        	
        	
        	ManerAdapterInfo manerdata =  orders.get(pos);
            
            if (v == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               v = inflater.inflate(R.layout.cmorderlistsub, parent, false);

                SubOrderViewHolder holder = new SubOrderViewHolder();
                
                holder.tvPrice = (TextView) v.findViewById(R.id.comorderprice);
                holder.number = (TextView)v.findViewById(R.id.iconnum);
                holder.price = (TextView)v.findViewById(R.id.price);
                
                CallManerState state = CallManerState.getInstance();
              int seek = state.getseek();
               boolean autoCheck = state.getcmordercheck();

                boolean aleftLayout = options.longclick;

                v.setTag(holder);
                rowViews[pos] = v;
            }

            SubOrderViewHolder orderholder = (SubOrderViewHolder) v.getTag();
            
            boolean autoCheck = CallManerState.getInstance().getcmordercheck();
            int seek = CallManerState.getInstance().getseek();

		 		if(manerdata != null)
		 		{
		 			// 카운트가 1234인 항목은 숨긴다
		 			if(manerdata.getCount() == 1234){
		 	            v.setClickable(false);

		 				v.setVisibility(v.INVISIBLE);
		 			}
		 			else
		 			{
		 				v.setVisibility(View.VISIBLE);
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

	                    orderholder.tvPrice.setText("도:"+manerdata.getDest_detail());
	                    orderholder.price.setText(getPrice(manerdata.getPrice()));

	                    // 번호 아이콘 drawable 리소스 ID 기준값에 순번을 더한다
	                    orderholder.number.setBackgroundResource(rowOffset+pos+R.drawable.icon_no1);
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

    public void initlinehi() {
        	int cnt=getCount();
        	CallManerState stat = CallManerState.getInstance();
            int seek = stat.getseek();

            
            for (int i = 0; i < cnt; i++) {
                try {
                    View mainView = rowViews[i].findViewById(R.id.comordermainview);
                    
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainView
                            .getLayoutParams();
                    params.height = options.FONT_HIGHT;
                    mainView.setLayoutParams(params);
                } catch (Exception e) {
                }
                
            }
    }
    
    public void resetSeek() {
        int cnt=getCount();
    	CallManerState stat = CallManerState.getInstance();
        int seek = stat.getseek();

        
        for (int i = 0; i < cnt; i++) {
            try {
                SubOrderViewHolder orderholder = (SubOrderViewHolder) rowViews[i].getTag();
            } catch (Exception e) {
            }
            
        }
    	
    }


    public class SubOrderViewHolder {
        public TextView tvPrice;
        public TextView number;
        public TextView price;

    }

	public long getposition() {
		return position;
	}
	@Override
	public int getCount() {
	    if (orders != null) {
	        return orders.size();
	    } else {
	        return 0;
	    }
	}
	
	@Override
	public Object getItem(int position) {
	    if (orders == null) {
	        return null;
	    } else {
	        return (ManerAdapterInfo) orders.get(position);
	    }
	}
	
	@Override
	public long getItemId(int position) {
	    return position;
	}

	public void resetchadan() {
		
	}
}
