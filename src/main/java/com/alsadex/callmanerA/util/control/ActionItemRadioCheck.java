/*
 * Builds a row from the action_item_radiobtntts layout that combines an on/off radio pair with
 * three check boxes. The constructor sets each control's starting state from its arguments. It
 * then wires the radio group to one listener and all three boxes to a single shared check
 * listener, which has to tell the boxes apart by the button it is passed.
 */
package com.alsadex.callmanerA.util.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;

public class ActionItemRadioCheck extends ActionItem {   
    
	RadioButton radioOn;             
	RadioButton radioOff; 
	CheckBox checkBoxOne;
	CheckBox checkBoxTwo;
	CheckBox checkBoxThree;
		
    public ActionItemRadioCheck(LayoutInflater inflater, String title, boolean istts, boolean checkedOne,boolean checkedTwo,boolean checkedThree,
    		RadioGroup.OnCheckedChangeListener listener, CompoundButton.OnCheckedChangeListener chklistener) {    	
    	view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item_radiobtntts, null);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		
		radioOn = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle);
		radioOff = (RadioButton)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle1); 
		
		checkBoxOne = (CheckBox)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle3);
		checkBoxTwo = (CheckBox)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle5);
		checkBoxThree = (CheckBox)view.findViewById(com.alsadex.callmanerA.activity.R.id.toggle6);
		
		// The radio pair gets its starting state before the group listener is attached, so this
		// choice is not reported.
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
		
		// As with the radio pair, the boxes are set before their shared listener is attached, so
		// these starting values are not reported to it.
		checkBoxOne.setChecked(checkedOne);
		checkBoxTwo.setChecked(checkedTwo);
		checkBoxThree.setChecked(checkedThree);
		
		checkBoxOne.setOnCheckedChangeListener(chklistener);
		checkBoxTwo.setOnCheckedChangeListener(chklistener);
		checkBoxThree.setOnCheckedChangeListener(chklistener);
	}	
    
    
   
	
}
