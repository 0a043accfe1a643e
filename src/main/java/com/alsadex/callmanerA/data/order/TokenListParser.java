package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.data.ListItem;

import java.util.ArrayList;
import java.util.List;

public class TokenListParser extends TokenSplitter {

	private ArrayList<String> seqList = null;
	private ArrayList<String> textList = null;

	public TokenListParser() {
	}

	public TokenListParser(String str) {
	}

	public static List<ListItem> makeToken(String str, String txt) {
		if (str == null)
			return null;

		String[] arr = getArr(str); // 토큰으로 자르기
		int cnt = arr.length - 1;
		List<ListItem> list = new ArrayList<ListItem>();
		if (!str.equals("")) {
			for (int i = 1; i <= cnt / 2; i++) {
				String qType = arr[i * 2];
				String question = arr[i * 2 - 1];
				list.add(new ListItem(question, qType));
			}
		}

		if (list.size() <= 0) {
			list.add(0, new ListItem("지명없음"));
		} else {
			list.add(0, new ListItem(txt));
		}

		return list;
	}
	public static List<ListItem> makeTokencb(String str, String txt) {
		if (str == null)
			return null;

		String[] arr = getArr(str); // 토큰으로 자르기
		int cnt = arr.length - 1;
		List<ListItem> list = new ArrayList<ListItem>();
		if (!str.equals("")) {
			for (int i = 1; i <= cnt / 2; i++) {
				String qType = arr[i * 2];
				String question = arr[i * 2 - 1];
				list.add(new ListItem(question, qType));
			}
		}


		return list;
	}
	public ArrayList<String> getSeqList() {
		return seqList;
	}

	public ArrayList<String> getTextList() {
		return textList;
	}

	@Deprecated
	public ArrayList<String> makeTokenX(String str, String txt) {
		if (str == null)
			return null;

		seqList = new ArrayList<String>();
		textList = new ArrayList<String>();

		// 1. 선택~
		seqList.add("");
		textList.add(txt);

		StringBuffer sb = new StringBuffer();

		int token_state = 0; // 토큰 파싱 상태
		int d_cnt = 0; // 데이터 개수
		int pos = 0;

		// 카운트 알아내기
		for (; token_state != 1; pos++) {
			try {
				if (str.charAt(pos) == '\u0003') {
					if (token_state == 0) {
						d_cnt = Integer.parseInt(sb.toString());
						sb.setLength(0);
						token_state++;
					}
				} else {
					sb.append(str.charAt(pos));
				}
			} catch (Exception e) {
				seqList.add(""); // 시퀀스 관련 빈값
				textList.add("?오류");
				return textList;
			}
		}

		int len = str.length();
		int d_idx = 0;

		token_state = 0;

		for (; d_idx != d_cnt && pos < len; pos++) {

			if (token_state == 2) {
				++d_idx;
				if (d_idx == d_cnt) {
					break;
				}
				token_state = 0;
			}

			try {
				if (str.charAt(pos) == '\u0003') {
					switch (token_state) {
					case 0: // sequence
						seqList.add(sb.toString());
						sb.setLength(0);
						++token_state;
						break;
					case 1: // 데이터
						textList.add(sb.toString());
						sb.setLength(0);
						++token_state;
						break;
					}
				} else {
					sb.append(str.charAt(pos));
				}
			} catch (Exception e) {
				seqList.add(""); // 시퀀스 관련 빈값
				textList.add(">>>>");
				return textList;
			}
		}

		return textList;
	}

	public ArrayList<String> makeTokenmap(String str, String title) {
		if (str == null)
			return null;

		String[] arr = getArr(str); // 토큰으로 자르기
		int cnt = arr.length - 1;
		ArrayList<String> list = new ArrayList<String>();
		list.add(title);
		for (int i = 1; i <= cnt / 2; i++) {
			String qType = arr[i * 2];
			list.add(qType);
		}

		return list;
	}

}
