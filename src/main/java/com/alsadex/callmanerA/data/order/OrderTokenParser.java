package com.alsadex.callmanerA.data.order;

import android.location.Location;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderToday;
import com.alsadex.callmanerA.data.PickupToday;
import com.alsadex.callmanerA.util.MapNaviLauncher;

import java.util.ArrayList;

public class OrderTokenParser {

    AppSettings callmanerState = AppSettings.getInstance();
    private static OrderTokenParser instance = null;

	public static OrderTokenParser getInstance() {

		if (instance == null)
			instance = new OrderTokenParser();
		return instance;
	}

    public OrderParser ordertoken;

	public OrderTokenParser() {
		ordertoken = new OrderParser();
	}

	public ArrayList<String> DividerToken(String jsondata) {
		if (jsondata == null)
			return null;

		ArrayList<String> tempArrayList = new ArrayList<String>();

		int length = jsondata.length();
		StringBuffer sb = new StringBuffer();
		String TempToken = "|";
		char[] arrayTemp = TempToken.toCharArray();

		char temp_item = 0;

		for (int i = 0; i < length; i++) {
			temp_item = jsondata.charAt(i);

			if (temp_item == arrayTemp[0]) {
				tempArrayList.add(sb.toString());
				sb.setLength(0);
			} else {
				sb.append(jsondata.charAt(i));
			}
		}
			return tempArrayList;
	}

	public String NoticToken(String str) {

		if (str == null)
			return null;

		String[] arr = str.split("\\\u0003"); // 토큰으로 자르기

		return arr[0].toString();
	}


	public ArrayList<ManerAdapterInfo> getToday(String str) {

		if (str == null)
			return null;

		ArrayList<ManerAdapterInfo> tempList = new ArrayList<ManerAdapterInfo>();

		String[] myArr = str.split("\\\u0003"); // 토큰으로 자르기
		if (myArr != null) {
			int len = Integer.parseInt(myArr[0]);
			String comp = null;

			for (int i = 0; i < len; i++) {
				String info = "";
				if (myArr.length > i * 6 + 6)
					comp = myArr[(i * 6 + 6) - 1];
				else
					comp = "";

				if(myArr[(i * 6) + 2].equals("2")){
					info = "(완료)";
				}
				else if (myArr[(i * 6) + 2].equals("1") || myArr[(i * 6) + 2].toUpperCase()
						.equals("B")) {
					info = "(배차)";
				} else if (myArr[(i * 6) + 2].toUpperCase().equals("D")) {
					info = "(운행)";
				} else {
					info = "(예약)";
				}

				if (myArr.length > i * 6 + 6)
					comp = myArr[(i * 6 + 6) - 1];
				info += myArr[(i * 6) + 4] + " ";
				if (!myArr[(i * 6) + 4].equals(" ")) {
					if (!comp.equals("")) {
						info += " ▶ " + comp;
					}
				} else {
					info += comp;
				}

                tempList.add(new OrderToday(info, myArr[i * 6 + 1],
                        myArr[(i * 6) + 2], myArr[(i * 6) + 3],
                        myArr[(i * 6) + 4], myArr[(i * 6) + 5],
						myArr.length > i * 6 + 6 ? myArr[(i * 6) + 6] : "", info
                 ));
			}
		}

		return tempList;
	}

	public ArrayList<ManerAdapterInfo> makeOrderTodayList(String str) {
		if (str == null)
			return null;

		ArrayList<ManerAdapterInfo> tempList = new ArrayList<ManerAdapterInfo>();

		return getToday(str);

	}
	public ArrayList<String> makeTokenSido(String str, boolean all) {
		if (str == null)
			return null;

		ArrayList<String> list = new ArrayList<String>();
		list.add("선택");
		String[] arr = str.split("\\\u0003"); // 토큰으로 자르기
		if (arr.length > 0) {
			for (String str1 : arr) {
				list.add(str1);
			}
		} else { // 만일 토큰 구조가 아닐경우 2바이트씩 자르기.

			int len = str.length();
			len /= 2;
			for (int i = 0; i < len; i++) {
				list.add(str.substring(i * 2, i * 2 + 2));
			}
		}
		if (all)
			list.add("전체");

		return list;
	}

	public ArrayList<ListItem> makeTokenSidocb(String str, boolean all) {
		if (str == null)
			return null;

		ArrayList<ListItem> list = new ArrayList<ListItem>();

		if (str.contains("|")) {
			String[] arr = str.split("\\" + "|"); // 토큰으로 자르기

				for (String str1 : arr) {
					list.add(new ListItem(str1));
				}

		} else { // 만일 토큰 구조가 아닐경우 2바이트씩 자르기.

			int len = str.length();
			len /= 2;
			for (int i = 0; i < len; i++) {
				list.add(new ListItem(str.substring(i * 2, i * 2 + 2)));
			}
		}


		return list;
	}
	public ArrayList<ListItem> makeTokenSidos(String str, boolean all) {
		if (str == null)
			return null;

		ArrayList<ListItem> list = new ArrayList<ListItem>();
		list.add(new ListItem("선택"));
		String[] arrayList;
		if(str.equals("기본시도")){
			list.clear();
			arrayList = makeTokenSido(CallManerState.getInstance().getsidodata(),all).toArray(new String[]{});
		for (String item : arrayList) {
			list.add(new ListItem(item));
		}
		return list;
	}

        String[] arr = CallManerState.getInstance().getsidodata().split("\\\u0003"); // 토큰으로 자르기
                String newstr = "";
                if (arr.length > 0) {
                    for (String str1 : arr) {
                        newstr += str1;
                }
        }
        if (newstr.equals(str)){
            list.clear();
            arrayList = makeTokenSido(CallManerState.getInstance().getsidodata(),all).toArray(new String[]{});
            for (String item : arrayList) {
                list.add(new ListItem(item));
            }
            return list;
        }
		if (str.contains("|")) {
			String[] arr1 = str.split("\\" + "|"); // 토큰으로 자르기

			for (String str1 : arr1) {
				list.add(new ListItem(str1));
			}

		} else { // 만일 토큰 구조가 아닐경우 2바이트씩 자르기.

			int len = str.length();
			len /= 2;
			for (int i = 0; i < len; i++) {
				list.add(new ListItem(str.substring(i * 2, i * 2 + 2)));
			}
		}
		if (all)
			list.add(new ListItem("전체"));

		return list;
	}

	public String makeTokenWhere(String str) {

		if (str == null)
			return null;

		StringBuffer sb = new StringBuffer();

		char temp_item = 0;

		int length = str.length();

		String TempToken = "|";
		char[] arrayTemp = TempToken.toCharArray();
		String tempArrayList = "";

		for (int i = 0; i < length; i++) {
			temp_item = str.charAt(i);

			if (temp_item == arrayTemp[0]) {
				if ((sb.toString().equals("전체"))
						|| (sb.toString().equals("선택"))) {
					sb.setLength(0);
				} else {
					tempArrayList += sb.toString();
					sb.setLength(0);
				}
			} else {
				sb.append(str.charAt(i));
			}
		}
		return tempArrayList;

	}

	public ArrayList<OrderDetailInfo> pickupOrderToken(String str) {

		if (str == null)
			return null;
		ArrayList<OrderDetailInfo> tempList = new ArrayList<OrderDetailInfo>();
		OrderDetailInfo test = null;

		String[] myArr = str.split("\\\u0003"); // 토큰으로 자르기

		int cnt = Integer.parseInt(myArr[1]);
		if (myArr != null) {
			int len = Integer.parseInt(myArr[1]);

			for (int i = 0; i < len; i++) {
				String pmemo = myArr[i * 9 + 1 + 2] + " " + myArr[i * 9 + 1 + 3]
						+ myArr[i * 9 + 1 + 4];
				if (myArr[i * 9 + 1 + 4] != null
						&& !myArr[i * 9 + 1 + 4].equals("")) {
					if (myArr[i * 9 + 1 + 4].equals(myArr[i * 9 + 1 + 5])
							|| myArr[i * 9 + 1 + 5].equals("")) {
					} else {
						pmemo += "  ▶  " + myArr[i * 9 + 1 + 5];
					}
				}

				if(myArr[i * 9 + 1 + 7].toString().equals("")||myArr[i * 9 + 1 + 8].toString().equals("")){
					test = new OrderDetailInfo(i + 1,
                            myArr[i * 9 + 1 + 1],
							pmemo, myArr[i * 9 + 1 + 2],
							myArr[i * 9 + 1 + 3], myArr[i * 9 + 1 + 4],
							myArr[i * 9 + 1 + 5], myArr[i * 9 + 1 + 6],
							myArr[i * 9 + 1 + 9], 0,
							false);
				}
				else{
					Location originLocation = new Location(
							"My Location");
					Location destinationLocation = new Location(
							"Start Location");
					double Departlat = MapNaviLauncher
							.dms2dd(myArr[i * 9 + 1 + 7]);
					double Departlng = MapNaviLauncher
							.dms2dd(myArr[i * 9 + 1 + 8]);

					destinationLocation.setLatitude(Departlat);
					destinationLocation.setLongitude(Departlng);

					double myLocatilat = MapNaviLauncher.dms2dd(callmanerState.callmanerinstance.getLat());
					double myLocatilng = MapNaviLauncher.dms2dd(callmanerState.callmanerinstance.getLng());

					boolean errorState = true;

					if (callmanerState.callmanerinstance.getLat().equals("0") ||
							callmanerState.callmanerinstance.getLng().equals("0") ||
							callmanerState.callmanerinstance.getLat().equals("") ||
							callmanerState.callmanerinstance.getLng().equals("")) {
						errorState = false;
					}

					if ((myLocatilat<= 0 || myLocatilng<=0)) {
						errorState =false;
					}

					if(!callmanerState.isGpsButtonOn){
						errorState = false;
					}

					originLocation.setLatitude(myLocatilat);
					originLocation.setLongitude(myLocatilng);

					float distance = originLocation
							.distanceTo(destinationLocation);

					float realDistance = distance % 100;

					if (realDistance >= 1) {
						distance += 100;
					}

					realDistance = distance / 1000;

					test = new OrderDetailInfo(i + 1,
                            myArr[i * 9 + 1 + 1],
							pmemo, myArr[i * 9 + 1 + 2],
							myArr[i * 9 + 1 + 3], myArr[i * 9 + 1 + 4],
							myArr[i * 9 + 1 + 5], myArr[i * 9 + 1 + 6],
							myArr[i * 9 + 1 + 9], realDistance,
							errorState);

				}
				tempList.add(test);
				test = null;

			}
		}

		return tempList;
	}

	public ArrayList<ManerAdapterInfo> pickupToken(String str) {

		if (str == null){
			return null;
		}

		ArrayList<ManerAdapterInfo> tempList = new ArrayList<ManerAdapterInfo>();
		String[] myArr = str.split("\\\u0003"); // 토큰으로 자르기

		if (myArr != null) {
			int len = Integer.parseInt(myArr[0]);
			String comp = null;

			for (int i = 0; i < len; i++) {
				if (myArr.length > i * 6 + 6)
					comp = myArr[(i * 6 + 6)];
				else
					comp = "";

				String info = myArr[i * 6 + 3] + " " + myArr[i * 6 + 5];
				if (!comp.equals("")) {
					info += " ▶ " + comp;
				}

				if (myArr[i * 6 + 2].equals("2")) {
					myArr[i * 6 + 2] = "잡음";
				} else {
					myArr[i * 6 + 2] = "올림";
				}

                tempList.add(new PickupToday(info, myArr[i * 6 + 1],
                        myArr[i * 6 + 2], myArr[i * 6 + 3], myArr[i * 6 + 4],
				myArr[i * 6 + 5], comp));
			   }

		}
		return tempList;

	}


}
