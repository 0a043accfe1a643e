/*
 * Holds four configuration values as public strings. Each starts empty and can be replaced through
 * its own setter or by writing the field directly.
 */
package com.alsadex.callmanerA.data;

public class AppConfig {
	public String call_max_count = "";
	public String auto_baecha = "";	
	public String notic ="";
	public String cash = "";
	
	public AppConfig(){
		call_max_count = "";
		auto_baecha = "";	
		notic ="";
		cash ="";	}

	public void setcall_max_count(String call_max_count) {
		this.call_max_count = call_max_count;
	}
	
	public void setnotic(String notic) {
		this.notic = notic;
	}

	public void setauto_baecha(String auto_baecha) {
		this.auto_baecha = auto_baecha;
	}
	
	public void setcash(String cash) {
		this.cash = cash;
	}
}
