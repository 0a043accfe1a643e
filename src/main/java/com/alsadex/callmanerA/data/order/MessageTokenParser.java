package com.alsadex.callmanerA.data.order;

public class MessageTokenParser {
	private String message = "";
	private int parseState = 0;

	public MessageTokenParser(String str) {

	}

	public String getMessage() {
		return message;
	}

	public void makeToken(String str) {

		if (str == null)
			return;

		StringBuffer sb = new StringBuffer();

		for (int pos = 0; pos < str.length(); pos++) {
			if (str.charAt(pos) == '\u0003') {
				if (parseState == 0) {
					message = sb.toString();
					sb.setLength(0);
					++parseState;
				}
			} else {
				sb.append(str.charAt(pos));
			}
		}

	}

}
