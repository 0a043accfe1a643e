/*
 * Builds a GPS settings row with an on/off radio pair and a button that shows the selected time
 * entry from a string adapter. Pressing the button opens a dialog that lists the adapter's items.
 * Picking one writes its position to AppSettings.gpsnetusetime, puts the item's text on the button
 * and closes the dialog. AppSettings.isGpsButtonOn decides whether the row is shown, and reset
 * reapplies that, together with the radio state, after the settings change.
 */
package com.alsadex.callmanerA.util.control;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;

public class ActionItemGps extends ActionItem {   
    
	RadioButton radioOn;             
	RadioButton radioOff; 
	Button chTimeButton;
	/**
	 * Parent context for the dialog opened by the button; it is set once in the constructor,
	 * before the click handler can run.
	 */
	Context context = null;
        
    public ActionItemGps(final Context con, LayoutInflater inflater, String title, boolean istts,
    		RadioGroup.OnCheckedChangeListener listener, final ArrayAdapter<String> adapter) {
    	view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item_radiobtn_gps, null);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		
		radioOn = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle);
		radioOff = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle1); 
		
		context = con;
		
		chTimeButton = (Button)view.findViewById(com.alsadex.callmanerA.activity.R.id.chtime);
		
		chTimeButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(context);
                // A new dialog and list view are built on every click, each bound to the same
                // adapter.
                final Dialog dialogDetail = new android.app.Dialog(context,com.alsadex.callmanerA.activity.R.style.Dialog);
                
                View viewlayout = li.inflate(com.alsadex.callmanerA.activity.R.layout.dialogarealistgpstime, null);
                
                ListView areaListView = (ListView)viewlayout.findViewById(com.alsadex.callmanerA.activity.R.id.arealist);
                areaListView.setAdapter(adapter);
                areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                	@Override
                	public void onItemClick(AdapterView<?> parent, View view,
                			int position, long id) {
                		// The stored setting is the list position, which is also the index read
                		// back through adapter.getItem when the row is built.
                		AppSettings.getInstance().gpsnetusetime = position;
                		// With ArrayAdapter's default ids the id equals the position, so this
                		// reads the clicked item.
                		String item = (String)parent.getItemAtPosition((int)id);
                		chTimeButton.setText(item);
                		dialogDetail.dismiss();
                	}
				});
                
                dialogDetail.setContentView(viewlayout);
                WindowManager.LayoutParams lp = dialogDetail.getWindow().getAttributes();
        		lp.x=0;
        		// Pixel offsets of 0 and -20, applied relative to the centered gravity set below.
        		lp.y=-20;
        		dialogDetail.getWindow().setAttributes(lp);
        		dialogDetail.getWindow().setGravity(Gravity.CENTER);
                dialogDetail.show();     
                
			}
		});
		
		// Precondition: gpsnetusetime must lie within the adapter's range, otherwise getItem
		// throws before the row is finished.
		String item = adapter.getItem(AppSettings.getInstance().gpsnetusetime);		
		chTimeButton.setText(item);
		
		// The radio state is set before the group listener is attached below, so this starting
		// choice is not reported to the listener.
		if(istts){
			radioOn.setChecked(true);
		}else{
			radioOff.setChecked(true);
		}
		
		if (title != null)
		    titleView.setText(title);
		else			   
		    titleView.setVisibility(View.GONE);		
		
		if(!AppSettings.getInstance().isGpsButtonOn){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
		
		RadioGroup radioGroup=(RadioGroup)view.findViewById(com.alsadex.callmanerA.activity.R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(listener);
	}	
    
    /**
     * Resyncs the radio state and the row's visibility from the given flag and AppSettings; the
     * time button keeps its current text.
     */
    public void reset(boolean istts){        	
		if(istts){
			radioOn.setChecked(true);
		}else{
			radioOff.setChecked(true);
		}

		if(!AppSettings.getInstance().isGpsButtonOn){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
	}	
    
   
	
}
