/*
 * Plain message record holding an index, a text and a time, each defaulting to an empty string.
 */
package com.alsadex.callmanerA.data;

public class MessageInfo {
	public String index = "";
	public String message = "";
	public String time = "";
}
