/*
 * Abstract slider row: a SeekBar whose progress is shown in a label after adding an offset. Each
 * change is passed, as that offset value, to the subclass's onprogresschange.
 */
package com.alsadex.callmanerA.util.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;

public abstract class ActionItemSeek extends ActionItem {
	/**
	 * maxSeekpos and seekpos are only stored and returned here; changing them neither moves nor
	 * limits the SeekBar.
	 */
	private int maxSeekpos = 0;
	private int seekpos = 0;
	private int seekOffset = 0;
	
	SeekBar seekBar = null;
	TextView label = null;
	
	/**
	 * Called on each progress change with the offset value; for example, progress 7 with minValue
	 * 5 gives 12.
	 */
	public abstract void onprogresschange(SeekBar bar,int progress, boolean isUser);
	
    public ActionItemSeek(LayoutInflater inflater, String title, int nowValue, int maxValue, int minValue) {
		view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item_seek, null);
		TextView titleView = (TextView)view.findViewById(R.id.title);
	
		seekBar = (SeekBar)view.findViewById(com.alsadex.callmanerA.activity.R.id.seekBar1);		
		label = (TextView)view.findViewById(com.alsadex.callmanerA.activity.R.id.titlea);
		
		if (title != null)
		    titleView.setText(title);
		else			   
			titleView.setVisibility(View.GONE);
		
		// Progress runs from 0 to maxValue and is then shifted by minValue, so with min 5 and max
		// 20 the label can show 5 to 25.
		seekBar.setMax(maxValue);
		seekOffset = minValue;
		// Set before the listener is attached, so the starting value reaches only the label, not
		// onprogresschange.
		seekBar.setProgress(nowValue-minValue);
		label.setText(nowValue+"");
		
	    // listen for changes
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		        @Override
		        public void onStopTrackingTouch(SeekBar seekBar) {
		        }

		        @Override
		        public void onStartTrackingTouch(SeekBar seekBar) {
		        }

		
		        @Override
		       public void onProgressChanged(SeekBar seekBar, int progress,
		                boolean fromUser) {
		        	label.setText((seekOffset+progress)+"");
		        	onprogresschange(seekBar, progress+seekOffset, fromUser);
		        }
		    });
	}
    
    public int getMaxSeekpos() {
		return maxSeekpos;
	}

	public int getSeekpos() {
		return seekpos;
	}

	public void setMaxSeekpos(int maxSeekpos) {
		this.maxSeekpos = maxSeekpos;
	}

	public void setSeekpos(int seekpos) {
		this.seekpos = seekpos;
	}
	
}
