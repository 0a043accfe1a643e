/*
 * TextView that lays out and paints its own text. layoutText splits the text into the lines list
 * and works out a height, and onDraw paints those lines with the view's paint instead of calling
 * the TextView drawing. Layout reruns on measure, on a width change and on every text change, and
 * all of these share the lines, paint and availableWidth fields. Outside single-line mode at most
 * two lines are produced, and the second holds all the text left after the first.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CTextView extends TextView{
    /**
     * Taken from getPaint in layoutText and used by onDraw, so painting relies on a layout having
     * run first.
     */
    private Paint paint;
    private int availableWidth = 0;
    
    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CTextView(Context context) {
        super(context);
    }
    
    private List<String> lines = new ArrayList<String>();
    /**
     * Toggled by SingleLine; when true, the whole text is kept as one line without breaking.
     */
    private boolean singleLine = false;
    /**
     * When height is 0, returns one line height per produced line plus vertical padding; for
     * example, two lines of 30 with padding 5 and 5 give 70. Otherwise returns height plus
     * padding. Returns 0 if the paint setup throws.
     */
    private int layoutText(String text, int width, int height){
        try {
        	 // configure the view's paint with the current text style.
            paint = this.getPaint();
            paint.setColor(getTextColors().getDefaultColor());
            paint.setTextSize(getTextSize());

            // Puts the underlying TextView in single-line mode; this is separate from the
            // singleLine field.
            setSingleLine();
        } catch (Exception e) {
        	return 0;
		}
      
       // height summed over the wrapped lines; returned without padding if wrapping fails
       int measuredHeight = height;
       try {
    	   // With a width of 0 the lines list is left as it was, and only the padding is added to
    	   // height.
    	   if (width > 0) {
        	   availableWidth = width - getPaddingLeft() - getPaddingRight();
               
               if (singleLine) {
				   lines.clear();
                   lines.add(text);
               } else {
                   lines.clear();
                   int index = 0;
                   int count;
                   // breakText returns how many characters fit in availableWidth. It returns 0
                   // once the text is empty, which ends the loop, and also when not even one
                   // character fits, in which case no line is added.
                   while ((count = paint.breakText(text, true, availableWidth, null)) > 0) {
                       // the second line takes all of the remaining text
                       if (index == 1) {
                    	   lines.add(text);
                    	   count = text.length();
                       }else{
                    	   if (text.length() > count) {
                           	lines.add(text.substring(0, count));
						    }else{
							lines.add(text.substring(0, text.length()));
						    }
                       }
                       
                       if (text.length() > count) {
                    	   text = text.substring(count);
                       }else{
                           
                    	   text = text.substring(text.length());
                       }
                       
                       if (height == 0) {
                           measuredHeight = measuredHeight + getLineHeight();
                       }
                       index++;
                   }
                   height = measuredHeight;
               }
        	}
		} catch (Exception e) {
			return measuredHeight;
		}
       
        try {
            height = height + getPaddingTop() + getPaddingBottom();
		} catch (Exception e) {
		}
        return height;
    }
    
    public void SingleLine(boolean is){
    	this.singleLine = is;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        try {
        	float y;
            int curLine = 0;
            // Baselines start one line height below the top padding and move down one line height
            // for each line.
            y = getPaddingTop() + getLineHeight();
            for (; curLine < lines.size(); ++curLine) {
                canvas.drawText(lines.get(curLine), getPaddingLeft(), y, this.paint);
                
                y += getLineHeight();
            }
		} catch (Exception e) {
		}
      
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	try {
    		// Runs first so the TextView's own measuring has happened; the dimensions are then
    		// replaced below.
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 
 	         int width = MeasureSpec.getSize(widthMeasureSpec);
 	         int height = MeasureSpec.getSize(heightMeasureSpec);
 	 
 	         // A height spec size of 0 means no height was given, so the computed text height is
 	         // used instead.
 	         int measuredHeight = layoutText(getText().toString(), width, height);
 	 
 	         // store the measured dimensions
 	         setMeasuredDimension(width, height == 0 ? measuredHeight : height);
		
		} catch (Exception e) {
		}
       
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change can move the line breaks, so changes to height alone skip the
        // relayout.
        if (w != oldw) {
            layoutText(getText().toString(), w, h);
        }
    }
    
    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        // Uses the current width, which is 0 before the first layout; in that case the lines are
        // not rebuilt.
        layoutText(text.toString(), getWidth(), getHeight());
    }
}
