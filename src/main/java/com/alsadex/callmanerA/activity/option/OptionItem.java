/*
 * Plain holder pairing an option's title with its value.
 */
package com.alsadex.callmanerA.activity.option;

public class OptionItem {
	public String title;
	public String value; 
}
