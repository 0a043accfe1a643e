/*
 * Parses a 0x03-separated order list into ListItems: a leading item count, then five fields per
 * item (sequence, status code, start, destination, amount). Besides the list, it keeps the last
 * item's fields and a running payment total.
 */
package com.alsadex.callmanerA.data.order;

import com.alsadex.callmanerA.data.ListItem;
import java.util.ArrayList;

public class OrderList2 {
	private			String			order_cnt	;
	private			String			order_seq	;
	private			String			order_status	;
	private			String			start_name	;
	private			String			recv_name	;
	/**
	 * Sum of every parsed item amount; it is never reset, so it grows across makeToken calls.
	 */
	private			int				payment	;	//0
	private int sperator;   //0
	private ArrayList<ListItem> list;
	private int count;
	public OrderList2(String arg) {
		order_cnt 	 ="";
		order_seq 	 ="";
		order_status ="";
		start_name 	 ="";
		recv_name	 ="";
		payment      = 0;	//0
		sperator=0;   //0
		list = new ArrayList<ListItem>();
		count = 0;
	}
	public 		String			getOrder_cnt		()	{	return	order_cnt;}
	public 		String			getOrder_seq		()	{	return	order_seq;}
	public 		String			getOrder_status		()	{	return	order_status;}
	public 		String			getStart_name		()	{	return	start_name;}
	public 		String			getRecv_name		()	{	return	recv_name;}
	public 		int				getPayment		()	{	return	payment;}
	public 		ArrayList<ListItem> makeToken(String arg) {
		if (arg == null)
			return null;
		list = new ArrayList<ListItem>();
		StringBuffer buf = new StringBuffer();
		int index = 0;
		// This loop runs only while sperator is 0, so only an object's first call reads the count;
		// a string with no separator makes charAt throw.
		while(sperator != 1) {  // 맨첫자리는 전체 리스트의 갯수
			if (arg.charAt(index) == 0x03) {
				if (sperator == 0) {
					order_cnt = buf.toString();
					count = Integer.parseInt(order_cnt);
					buf.setLength(0);
					sperator++;
				}
			} else {
				buf.append(arg.charAt(index));
			}
			index++;
		}
		ListItem listdata = new ListItem("", "", "");
		int dcount = 0;			 // 한 리스트는 5단계로 이루어져 있음.
		int datanum=0;
		while(datanum != count) {
			// An item is stored as soon as its fifth field closes, before the next character is
			// read, so nothing has to follow the last separator; a count of 0 returns an empty
			// list.
			if (dcount == 5) {
				list.add(listdata);   // ListItem 의 데이터는 5 단계로  up
				datanum++;
				if (datanum == count)
					break;
				listdata = new ListItem("", "", "");
				dcount =0;
			}
			if (arg.charAt(index) == 0x03) {
				if (dcount == 0) {  //  label
					order_seq =buf.toString();
					listdata.setTitle(buf.toString());
					buf.setLength(0);
					dcount++;
				} else if (dcount == 1) {   //  주문 상태 ( 완료, 배차, 예약 )
					// "2" gives (완료), "1" or B in either case gives (배차), and any other code gives
					// (예약).
					if (buf.toString() .equals("2"))
						listdata.setdata("(완료) ");
					else if (buf.toString().equals("1")||buf.toString().toUpperCase().equals("B"))
						listdata.setdata("(배차) ");
					else
						listdata.setdata("(예약) ");
					order_status = buf.toString();
					buf.setLength(0);
					dcount++;
				} else if (dcount == 2) { //  출발지
					listdata.setdata(listdata.getdata() + "  " + buf.toString());
					start_name = buf.toString();
					buf.setLength(0);
					dcount++;
				} else if (dcount == 3) {  //   도착지
					// For example, status 2 with start Seoul and end Busan gives "(완료)   Seoul  >
					// Busan".
					listdata.setdata(listdata.getdata() + "  >  " + buf.toString());
					recv_name    = buf.toString();
					buf.setLength(0);
					dcount++;
				} else if (dcount == 4) {   // 주문금액
					listdata.setsubdata(buf.toString());
					// A non-numeric amount throws NumberFormatException out of makeToken.
					payment +=Integer.parseInt(buf.toString());
					buf.setLength(0);
					dcount++;
				}
			} else {
				buf.append(arg.charAt(index));
			}
			index++;
		}
		return list;
	}
}
