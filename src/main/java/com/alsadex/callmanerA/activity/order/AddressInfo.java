/*
 * Holds three public strings, name, gu and dong, which stay empty unless the three-argument
 * constructor fills them.
 */
package com.alsadex.callmanerA.activity.order;

public class AddressInfo {
	
	public AddressInfo() {
		
		super();
		
	}

	public AddressInfo(String name, String gu, String dong) {
		
		super();
		MS_NAME = name;
		MS_GU = gu;
		MS_DONG = dong;
		
	}
        
	public String MS_GU = "";
	public String MS_DONG = "";
	public String MS_NAME = "";


 
}
