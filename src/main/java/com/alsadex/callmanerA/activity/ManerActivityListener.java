/*
 * Callback interface; CallManerState keeps one implementation in its oldActivity field.
 */
package com.alsadex.callmanerA.activity;

public interface ManerActivityListener {
	
	void manerpush();					//close
	
	void fullscreen();					//전체화면
	
	void manerResume();
}
