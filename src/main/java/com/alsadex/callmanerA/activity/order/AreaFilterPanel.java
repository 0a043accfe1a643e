package com.alsadex.callmanerA.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.data.order.TokenListParser;
import com.alsadex.callmanerA.util.control.ActionItem;
import com.alsadex.callmanerA.util.control.QuickActionPopup;
import com.alsadex.callmanerA.util.control.SpinnerField;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaFilterPanel{

	
	public AreaFilterPanel(Context context) {
		this.context = context;
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
					if(msg.what == 7410)
					{
						String sdata=(String)msg.obj;
						if(sdata == null || sdata.equals(""))
							return;
						List<ListItem> list=new ArrayList<ListItem>();
						list=TokenListParser.makeToken(sdata,"선택");
						activeSpinner.setSpcinnerarea(list,"",sdata);
					
					}
			}
		};
	}
	public String getArea(String gibon)
	{
		if("서울경기인천충남강원전".matches(".*"+gibon+".*"))
		{
			return "서울경기인천충남강원전";
		}
		if("대전충남충북".matches(".*"+gibon+".*"))
		{
			return "대전충남충북";
		}
		if("강원".matches(".*"+gibon+".*"))
		{
			return "강원";
		}
		if("대구경북".matches(".*"+gibon+".*"))
		{
			return"대구경북";
		}
		if("부산울산경남".matches(".*"+gibon+".*"))
		{
			return "부산울산경남";
		}
		if("광주전남전북".matches(".*"+gibon+".*"))
		{
			return "광주전남전북";
		}
		if("제주".matches(".*"+gibon+".*"))
		{
			return "제주";
		}
		return "";
	}
	
   public void showarea(View v)
   {
	   if(flagshow)
		   return;
	   flagshow=true;
	   
	   if(actionPopup == null)
	   {
		   
		   LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // lines 1-4 of the saved file hold the spinner data, lines 5-8 the selected values
		   String sidoData="";
		   String gunguData="";
		   String dongData="";
		   String detailData="";
	       try{
	    	   FileInputStream fileInput = context.openFileInput("test.txt");
	    	   byte[] volume = new byte[fileInput.available()];
		        while (fileInput.read(volume) > 0) {}
		        fileInput.close();
		        String rawdata=new String(volume);
		        String[] mediaTags = rawdata.split("\\\n");
		        
		        regionValue=mediaTags[0];
		        sidoData=mediaTags[1];
		        gunguData=mediaTags[2];   
		        dongData=mediaTags[3];
		        detailData=mediaTags[4];
		        sidoValue=mediaTags[5];
		        gunguValue=mediaTags[6];
		        dongValue=mediaTags[7];
		        detailValue=mediaTags[8];
		     }catch(FileNotFoundException e) {
				CallManerState.Errorsend("1",e.toString(),null,false);
		     }catch(Exception e) {
		    	 CallManerState.Errorsend("1",e.toString(),null,false);
		     }


		actionPopup = new QuickActionPopup(v)  {

				@Override
				public void saveoption() {
					String data=detailSpinner.getNum();
					
					if(data == null || data.equals(""))
					data=dongSpinner.getNum();
					if(data == null || data.equals(""))
					{
					  flagshow=false;
					  return;
					}
					try {
						
						 context.deleteFile("test.txt");
						 FileOutputStream fos = context.openFileOutput("test.txt", Context.MODE_PRIVATE); 
						 fos.write((regionSpinner.selectvalue+"\n").getBytes());
						 fos.write((sidoSpinner.oneData+"\n").getBytes());
						 fos.write((gunguSpinner.oneData+"\n").getBytes());	
						 fos.write((dongSpinner.oneData+"\n").getBytes());
						 fos.write((detailSpinner.oneData+"\n").getBytes());
						 fos.write((sidoSpinner.selectvalue+"\n").getBytes());
						 fos.write((gunguSpinner.selectvalue+"\n").getBytes());	
						 fos.write((dongSpinner.selectvalue+"\n").getBytes());
						 fos.write((detailSpinner.selectvalue+"\n").getBytes());
						 fos.close();
						 
						CallData.getServicefn().send(7420,data+"\u0003",true, true, messageHandler);
						
					 }catch(Exception e) {
						CallManerState.Errorsend("1",e.toString(),null,false);
					 }
					 flagshow=false;
				}
			};
			
			
			
			ActionItem nextItem 	= new ActionItem(inflater, "지역 설정", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			actionPopup.addActionItem(nextItem);

			
			
		    regionSpinner= new SpinnerField(context,inflater,"지역"){
				public void changeitem(AdapterView<?> parent,View view, int position, long id)
				{
					List<ListItem> list=new ArrayList<ListItem>();
					list=manertoken.makeTokenSidos(selectvalue,false);
					sidoSpinner.setSpcinnerarea(list,"",selectvalue);
				 }
				
				
			};
			
		 	sidoSpinner= new SpinnerField(context,inflater,"시/도"){

				public void changeitem(AdapterView<?> parent,View view, int position, long id)
				{
				if(!selectvalue.equals("선택"))
				{
					activeSpinner=gunguSpinner;
					sendSearch(7410,selectvalue,"","");
				}
				else
				{
					gunguSpinner.spinnerclear();
					dongSpinner.spinnerclear();
					detailSpinner.spinnerclear();
				}
				
				
				}
				
				
			};

			 
		 	gunguSpinner= new SpinnerField(context,inflater,"군/구"){
				public void changeitem(AdapterView<?> parent,View view, int position, long id)
				{
				if(!selectvalue.equals("선택"))
				{
			    activeSpinner=dongSpinner;
				sendSearch(7410,sidoSpinner.selectvalue,selectvalue,"");
				}
				else
				{
					dongSpinner.spinnerclear();
					detailSpinner.spinnerclear();
				}
				
				}
				
				
			};
			
		
		
			dongSpinner= new SpinnerField(context,inflater,"읍/면/동"){
				public void changeitem(AdapterView<?> parent,View view, int position, long id)
				{
				if(!selectvalue.equals("선택"))
				{
			    activeSpinner=detailSpinner;
				sendSearch(7410,sidoSpinner.selectvalue,gunguSpinner.selectvalue,selectvalue);
				}
				else
				{
					detailSpinner.spinnerclear();
				}
				
				}
			};
			
		detailSpinner= new SpinnerField(context,inflater,"세부지명");
		
		
		List<ListItem> list=new ArrayList<ListItem>();
		list.add(new ListItem("서울경기인천충남강원"));
		list.add(new ListItem("대전충남충북"));
		list.add(new ListItem("강원"));
		list.add(new ListItem("대구경북"));
		list.add(new ListItem("부산울산경남"));
		list.add(new ListItem("광주전남전북"));
		list.add(new ListItem("제주"));
		if(regionValue != null && regionValue.equals(""))
		{
			sidoData=getArea(CallData.getgibon());
			regionValue=sidoData;
		}
		regionSpinner.setSpcinnerarea(list,regionValue,"");
		
		sidoSpinner.setSpcinnerarea(manertoken.makeTokenSidos(sidoData, false),sidoValue,sidoData);
		
		
		list=new ArrayList<ListItem>();
		list=TokenListParser.makeToken(gunguData,"선택");
		gunguSpinner.setSpcinnerarea(list,gunguValue,gunguData);
		
	    list=new ArrayList<ListItem>();
		list=TokenListParser.makeToken(dongData,"선택");
		dongSpinner.setSpcinnerarea(list,dongValue,dongData);
		
		list=new ArrayList<ListItem>();
		list=TokenListParser.makeToken(detailData,"선택");
		detailSpinner.setSpcinnerarea(list,detailValue,detailData);
		
		
		
		actionPopup.addActionItem(regionSpinner);
		actionPopup.addActionItem(sidoSpinner);
		actionPopup.addActionItem(gunguSpinner);
		actionPopup.addActionItem(dongSpinner);
		actionPopup.addActionItem(detailSpinner);
		

		
	
		actionPopup.setAnimStyle(4);
		
	  }
	  actionPopup.show();   
	 }
   private void sendSearch(int gubun, String sido,String gungu,String dong)
   {				
	   try {
		CallData.getServicefn().send(gubun,sido+"\u0003"+gungu+"\u0003"+dong+"\u0003",true, true, messageHandler);
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1",e.toString(),null,false);
		}
   }
   
	public Context context;
	SpinnerField activeSpinner;
	SpinnerField gunguSpinner;
	SpinnerField sidoSpinner;
	SpinnerField dongSpinner;
	SpinnerField detailSpinner;
	SpinnerField regionSpinner;
	protected Handler messageHandler;
	
	private QuickActionPopup actionPopup =null;
	public OrderTokenParser manertoken = OrderTokenParser.getInstance();
	public CallManerState CallData = CallManerState.getInstance();

	

	String sidoValue="";
	String gunguValue="";
	String dongValue="";
	String detailValue="";
	String regionValue="";
	public boolean flagshow=false;
	
	public void init()
	{
		
		
	}
}
