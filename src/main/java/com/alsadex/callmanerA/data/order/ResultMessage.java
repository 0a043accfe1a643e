/*
 * Parses a reply whose first two 0x03-terminated fields become message and wkArea, recording
 * success in ok or an exception's text in Failuremessage.
 */
package com.alsadex.callmanerA.data.order;

public class ResultMessage {
	boolean	ok;
	String	message;
	String  wkArea;
	String	Failuremessage;
	public	String	getFailueMessage			()	{	return	Failuremessage;	}
	public	String	getMessage			()	{	return	message;	}
	public	boolean	isOk				()	{	return	ok;	}
	public  String	getWkArea			()	{   return wkArea; }

	public ResultMessage() {
		ok				 =false	;	//boolean	
		message			 =""	;	//String		
		wkArea           =""  ;// String
		Failuremessage	 ="";	//String		
	}

	public void	token(String arg) {
		if (arg == null)
			return ;
		// count is local, so each call starts again at the first field; fields after the second
		// are dropped.
		int count = 0;
		StringBuffer buf = new StringBuffer();
		try{
			for (int i = 0; i < arg.length(); i++) {
				if (arg.charAt(i) == 0x03) {
					if (count == 0) {
						message = buf.toString();
						buf.setLength(0);
					} else if (count == 1) {
						wkArea = buf.toString();
						buf.setLength(0);
					}
                    else {
                        buf.setLength(0);
                    }
					++count;
				} else {
					buf.append(arg.charAt(i));
				}
			}
			// Reached only when the scan finishes; a null input returns earlier and leaves ok as
			// it was.
			ok = true;
		} catch (Exception e) {
			Failuremessage = e.getMessage();
		}



	}
}
