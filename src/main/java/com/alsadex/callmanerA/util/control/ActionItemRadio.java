/*
 * Builds an on/off row from the action_item_radiobtn layout: istts picks which radio button starts
 * checked, and a null title hides the title view.
 */
package com.alsadex.callmanerA.util.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;

public class ActionItemRadio extends ActionItem {   
	
	RadioButton radioOn;             
	RadioButton radioOff; 
        
    public ActionItemRadio(LayoutInflater inflater, String title, boolean istts,
    		RadioGroup.OnCheckedChangeListener listener) {
    	view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item_radiobtn, null);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		
		radioOn = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle);
		radioOff = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle1); 
	
		// The starting choice is made before the group listener is attached, so the caller's
		// listener is not told about this value.
		if(istts){
			radioOn.setChecked(true);
		}else{
			radioOff.setChecked(true);
		}
		
		if (title != null)
		    titleView.setText(title);
		else			   
		    titleView.setVisibility(View.GONE);		
		
		RadioGroup radioGroup=(RadioGroup)view.findViewById(com.alsadex.callmanerA.activity.R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(listener);
	}	
	
	
}
