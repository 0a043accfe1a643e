/*
 * Exception reporting a non-digit character and its position; getMessage builds a Korean message
 * from both values.
 */
package com.alsadex.callmanerA.data;

public class NotDigitException extends Exception {
	private char invalidChar;
	private int  position;
	
	public NotDigitException(char ch, int pos) {
		invalidChar = ch;
		position = pos;
	}
	
	@Override
	public String getMessage() {
		return String.valueOf(invalidChar) + "(위치:" + position + ")는 숫자가 아닙니다.";
	}
}
