package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.data.ListItem;

import java.util.ArrayList;

public class ChargeTokenParser {
	private String order_count = "";
	private String start = "";
	private String charge = "";

	private int parseState = 0;
	private ArrayList<ListItem> items;
	private int itemCount = 0;

	public ChargeTokenParser(String str) {
		items = new ArrayList<ListItem>();
	}

	public String getCharge() {
		return charge;
	}

	public String getOrder_count() {
		return order_count;
	}

	public String getStart() {
		return start;
	}

	public ArrayList<ListItem> makeToken(String str) {
		if (str == null)
			return null;

		items = new ArrayList<ListItem>();

		StringBuffer sb = new StringBuffer();

		int pos = 0;

		// 카운트 알아내기
		while (parseState != 1) {

			if (str.charAt(pos) == '\u0003') {
				if (parseState == 0) {
					order_count = sb.toString();
					itemCount = Integer.parseInt(order_count);
					sb.setLength(0);
					parseState++;
				}
			} else {
				sb.append(str.charAt(pos));
			}
			pos++;
		}

		ListItem item = new ListItem(0, "", "");

		int cnt = 0;
		int tokenState = 0;
		for (cnt = 0; cnt != itemCount; pos++) {

			if (tokenState == 2) {

				items.add(item);
				++cnt;

				if (cnt == itemCount) {
					break;
				}
				item = new ListItem(0, "", "");
				tokenState = 0;

			}

			if (str.charAt(pos) == '\u0003') {

				switch (tokenState) {
				case 0: // sequence
					item.setnVal(cnt + 1);
					item.setdata(sb.toString());
					sb.setLength(0);
					++tokenState;
					break;
				case 1: // 데이터
					item.setsubdata(sb.toString());
					sb.setLength(0);
					++tokenState;
					break;
				}
			} else {
				sb.append(str.charAt(pos));
			}
		}

		return items;
	}
}
