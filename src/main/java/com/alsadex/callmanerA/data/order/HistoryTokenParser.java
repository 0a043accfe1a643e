package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.data.ListItem;

import java.util.ArrayList;

public class HistoryTokenParser {

	private String data_count = "";
	private String seq_no = "";
	private String input_date = "";
	private String title = "";
	private int parseState = 0;
	private ArrayList<ListItem> items;
	private ListItem item;

	public HistoryTokenParser(String str) {
	}

	public String getData_count() {
		return data_count;
	}

	public String getInput_date() {
		return input_date;
	}

	public String getSeq_no() {
		return seq_no;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<ListItem> makeToken(String str) {
		if (str == null)
			return null;

		StringBuffer sb = new StringBuffer();

		items = new ArrayList<ListItem>();
		for (int pos = 0; pos < str.length(); pos++) {
			if (str.charAt(pos) == '\u0003') {
				if (parseState == 0) {
					data_count = sb.toString();
					sb.setLength(0);
					++parseState;
				} else if (parseState % 3 == 1) {
					seq_no = sb.toString();
					sb.setLength(0);
					++parseState;
				} else if (parseState % 3 == 2) {
					sb.insert(2, "/");
					input_date = sb.toString();
					sb.setLength(0);
					++parseState;
				} else if (parseState % 3 == 0) {
					title = sb.toString();
					sb.setLength(0);
					++parseState;
				}

				if (!seq_no.equals("") && !input_date.equals("")
						&& !title.equals("")) {
					item = new ListItem("", "", "");
					item.setTitle(title);
					item.setdata(input_date);
					item.setsubdata(seq_no);
					items.add(item);

					seq_no = "";
					input_date = "";
					title = "";
				}
			} else {
				sb.append(str.charAt(pos));
			}
		}

		return items;
	}
}
