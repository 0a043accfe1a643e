/*
 * Static helpers that format money amounts and phone numbers, read and write one-line text files
 * on external storage, check numeric strings, shrink a TextView's font until its text fits, and
 * measure how old a Location fix is. deletefile, savefile and loadfile build the same folder from
 * the external storage directory and AppSettings.getInstance().appgubun, so a file saved under one
 * appgubun value is only found again under that same value. The money helpers catch every
 * exception and return the placeholder "<오류>" instead of throwing. MapNaviLauncher.trace receives
 * the diagnostic output.
 */
package com.alsadex.callmanerA.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

public class CommonUtil {

	//금액 스트링의 끝 세 자리를 "K"로 바꿔서 스트링으로 반환함
	public static String convertMoneyStringtoK(String cost) {
		// Returned when anything throws, e.g. a null cost: String.valueOf gives "null", but
		// cost.contains then throws.
		String retstr = "<오류>";	
		String changeStr ="";

		try {

			int strlen = String.valueOf(cost).length();
			StringBuffer str = new StringBuffer(String.valueOf(cost));

			// A minus sign takes one character, so negatives need 5 characters before the last
			// three digits are cut: "-1234" → "-1K", "-123" unchanged, "12345" → "12K". The cut
			// truncates, so "1999" → "1K".
			if(cost.contains("-")){//마이너스 숫자일 경우 처리

				if(strlen > 4){
					str.replace(strlen - 3, strlen, "K");
				}

			} else {

				if(strlen > 3){
					str.replace(strlen - 3, strlen, "K");
				}
			}

			changeStr = str.toString();
			retstr = changeStr;

		} catch (Exception Ex) {

		}
		return retstr;

	}

	//금액을 삼각 단위별로 ","를 넣어서 스트링으로 반환함
	public static String convertMoneyToStr(int cost) {
		String retstr = "<오류>";	
		String changeStr ="";

		if(cost == 9881234) {
			retstr = "0";	
			return retstr;
		} 

		try {

			int strlen = String.valueOf(cost).length();

			StringBuffer str = new StringBuffer(String.valueOf(cost));
			// The sign is removed first so the grouping loop counts only digits, then put back:
			// -1234567 → "1234567" → "1234,567" → "1,234,567" → "-1,234,567".
			if(str.charAt(0) == "-".charAt(0)){
				str.deleteCharAt(0);

				strlen = str.length();
				// Inserting from the right keeps the positions still to be visited valid, since
				// each comma lands to their right.
				for(int i=strlen; i-3>0; i -=3){
					str.insert(i-3, ",");
				}

				str.insert(0, "-");
			} else {

				for(int i=strlen; i-3>0; i -=3){
					str.insert(i-3, ",");
				}
			}


			changeStr = str.toString();
			retstr = changeStr;

		} catch (Exception Ex) {

		}
		return retstr;

	}

	//금액 정수형을 K단위로 표시
	public static String convertMoneytoK(int cost) {
		// Unlike the String version there is no sign adjustment, so -1234 → "-1K" and -123 → "-K".
		String retstr = "<오류>";	
		String changeStr ="";

		try {
			int strlen = String.valueOf(cost).length();
			StringBuffer str = new StringBuffer(String.valueOf(cost));

			if(strlen > 3){
				str.replace(strlen - 3, strlen, "K");
			}

			changeStr = str.toString();
			retstr = changeStr;

		} catch (Exception Ex) {

		}
		return retstr;

	}

	//금액을 삼각 단위별로 ","를 넣어서 스트링으로 반환함
	public static String convertstrMoneytoStr(String cost) {
		// An empty string fails at charAt(0) and null fails in the StringBuffer constructor; both
		// return "<오류>". Otherwise grouping matches convertMoneyToStr, e.g. "1234567" →
		// "1,234,567".
		String retstr = "<오류>";	
		String changeStr ="";

		try {

			int strlen = String.valueOf(cost).length();

			StringBuffer str = new StringBuffer(cost);

			if(str.charAt(0) == "-".charAt(0)){
				str.deleteCharAt(0);

				strlen = str.length();
				for(int i=strlen; i-3>0; i -=3){
					str.insert(i-3, ",");
				}

				str.insert(0, "-");
			} else {
				for(int i=strlen; i-3>0; i -=3){
					str.insert(i-3, ",");
				}
			}

			changeStr = str.toString();
			retstr = changeStr;

		} catch (Exception Ex) {

		}
		return retstr;

	}

	//공백을 제거한 스트링에 뒤에서부터 정해진 간격마다 구분 문자를 삽입
	public static String convertstrchar(String str, String idx, int count) {
		// Spaces are removed before grouping from the right, e.g. ("010 1234 5678", "-", 4) →
		// "010-1234-5678". count must be at least 1, since with 0 the loop condition never becomes
		// false. A null str throws because nothing here catches.
		StringBuffer s = new StringBuffer(str.replace(" ", ""));

		int strlen = s.length();

		for(int i=strlen; i-count>0; i -=count){
			s.insert(i-count, idx);
		}

		return s.toString();

	}


	//파일 삭제
	public static void deletefile(String filename){

		// The delete result is only traced, not returned, so callers can't tell whether the file
		// existed.
		String ext_path = Environment.getExternalStorageDirectory() + "/android/data/callmaner"+ AppSettings.getInstance().appgubun;
		File delfile = new File(ext_path + "/" + filename);
		boolean result = delfile.delete();

		MapNaviLauncher.trace("delete " + filename + "  result = " + result);
	}

	@Deprecated
	public static int expenseStringToInt(String expense) {

		// Strips commas and parses, e.g. "1,234,567" → 1234567. Both failure and the input "-1"
		// give -1.
		int ret = -1;

		try {
			String[] arr = expense.split(",");
			StringBuffer s = new StringBuffer();
			for (String c : arr)s.append(c);

			ret = Integer.parseInt(s.toString());
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Splits a digit-only number into prefix, middle and last part: it matches a known leading
	 * code and uses a 3-digit middle when 7 digits remain, 4 digits when 8 remain. Example
	 * "0212345678": prefix "02", 8 digits remain → "1234", "5678". Null gives three empty strings.
	 */
	public static String[] getSplitTellNo(String sTellNo){
		String[] splitTellno = new String[3];
		String[] arrsplitTellno;

		if(sTellNo == null){
			splitTellno[0] = "";
			splitTellno[1] = "";
			splitTellno[2] = "";
			arrsplitTellno = splitTellno;
			return arrsplitTellno;
		}

		// Every number starting "01" keeps its first three digits as the prefix, e.g.
		// "01012345678" → "010", "1234", "5678".
		if (sTellNo.indexOf("01") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = sTellNo.substring(0, 3);
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = sTellNo.substring(0, 3);
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("02") == 0) {
			if ((sTellNo.length() - 2) == 7) {
				splitTellno[0] = "02";
				splitTellno[1] = sTellNo.substring(2, 5);
				splitTellno[2] = sTellNo.substring(5, 9);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 2) == 8) {
				splitTellno[0] = "02";
				splitTellno[1] = sTellNo.substring(2, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("033") == 0) {

			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "033";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "033";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("032") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "032";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "032";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("043") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "043";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "043";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("042") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "042";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "042";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("041") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "041";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "041";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("062") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "062";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "062";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("063") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "063";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "063";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}
		} else if (sTellNo.indexOf("053") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "053";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "053";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("061") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "061";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "061";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("052") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "052";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "052";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("054") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "054";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "054";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("051") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "051";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "051";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("055") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "055";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "055";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("031") == 0) {
			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "031";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "031";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("064") == 0) {

			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "064";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "064";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}
		} else if (sTellNo.indexOf("070") == 0) {

			if ((sTellNo.length() - 3) == 7) {
				splitTellno[0] = "070";
				splitTellno[1] = sTellNo.substring(3, 6);
				splitTellno[2] = sTellNo.substring(6, 10);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 3) == 8) {
				splitTellno[0] = "070";
				splitTellno[1] = sTellNo.substring(3, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}
			

		} else if (sTellNo.indexOf("0505") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0505";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0505";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		} else if (sTellNo.indexOf("0502") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0502";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0502";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		}  else if (sTellNo.indexOf("0506") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0506";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0506";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		}  else if (sTellNo.indexOf("0507") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0507";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0507";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		}  else if (sTellNo.indexOf("0508") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0508";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0508";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		}  else if (sTellNo.indexOf("0509") == 0) {

			if ((sTellNo.length() - 4) == 7) {
				splitTellno[0] = "0509";
				splitTellno[1] = sTellNo.substring(4, 7);
				splitTellno[2] = sTellNo.substring(7, 11);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			} else if ((sTellNo.length() - 4) == 8) {
				splitTellno[0] = "0509";
				splitTellno[1] = sTellNo.substring(4, 8);
				splitTellno[2] = sTellNo.substring(8, 12);
				arrsplitTellno = splitTellno;
				return arrsplitTellno;
			}

		}

		// Reached when no prefix matches, or when one matches but the length doesn't, e.g. "0212"
		// → ["0212", "", ""].
		splitTellno[0] = sTellNo;
		splitTellno[1] = "";
		splitTellno[2] = "";
		arrsplitTellno = splitTellno;
		return arrsplitTellno;
	}

	/**
	 * Creates the folder if needed and overwrites the file with s plus a newline; returns false on
	 * IOException. loadfile reads this back as one line.
	 */
	public static boolean savefile(String filename, String s){
		boolean result = false;

		String ext_path = Environment.getExternalStorageDirectory() + "/android/data/callmaner"+ AppSettings.getInstance().appgubun;

		File dir = new File(ext_path);
		if(!dir.exists())
		{
			dir.mkdirs();
		}	

		File file = new File(ext_path + "/" + filename);
		try{
			file.createNewFile();
			FileWriter fWriter = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(fWriter);
			writer.write(s + "\n");

			writer.flush();

			writer.close();
			result = true;
		}catch (IOException e){
			e.printStackTrace();
			result = false;
		}

		return  result;
	}

	/**
	 * text is an out-parameter of length at least 1, and only the first line goes into text[0].
	 * The result is true only when the file exists and that line is not null, so a missing or
	 * empty file gives false.
	 */
	public static boolean loadfile(String filename, String[]text){
		boolean result = false;

		String ext_path = Environment.getExternalStorageDirectory() + "/android/data/callmaner"+ AppSettings.getInstance().appgubun;

		try {
			File file = new File(ext_path + "/" + filename);

			if(file.exists()){

				FileReader fReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fReader);

				text[0] = reader.readLine();

				if(text[0] != null){
					result = true;
				}

				reader.close();
				fReader.close();

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return  result;
	}

	//숫자 확인
	public static boolean isNumber(String s){
		if (s == null){
			return false;
		}

		// Optional sign, digits, and an optional fraction with at least one digit: "-1.5" and "+3"
		// match, ".5" and "1." don't.
		return Pattern.matches("^[-+]?\\d+(\\.\\d+)?$", s); 
	}

	//int 형 확인
	public static boolean isInteger(String s) {

		if(s == null){
			return false;
		}

		else {
			if(s != null) {
				try {
					// Anything outside int range fails, e.g. "2147483648" → false; a leading "+"
					// is accepted.
					Integer.parseInt(s);
				} catch (NumberFormatException e) {
					return false;
				}     
			} else {
				return false;
			}

			return true;
		}	
	}

	/**
	 *   텍스트 사이즈 자동 조정
	 */  

	public static void setAdujstFontSize(TextView textview, float textSize, int maxWidth, int maxHeight, String text) {

		// A width of 0 or less falls back to the screen height in pixels divided by density.
		float conversionWidth =  maxWidth;
		if(maxWidth <= 0)
		{
			conversionWidth = (int) (textview.getContext().getResources().getDisplayMetrics().heightPixels / textview.getContext().getResources().getDisplayMetrics().density);
		}

		Paint paint = textview.getPaint();
		paint.setTextSize(textSize);

		paint.measureText(text);
		Rect rect = new Rect();

		paint.getTextBounds(text, 0, text.length(), rect);

		int textHeight = rect.height();
		int maxRectHeight = maxHeight;
		// With maxHeight 0 the starting text height becomes the limit, so only width can force
		// shrinking.
		if(maxRectHeight == 0)
		{
			maxRectHeight = textHeight;
		}

		float textWidth =  rect.width();

		if( (textWidth >= conversionWidth) || (textHeight > maxRectHeight) ) {

			// Shrinks one pixel at a time and re-measures the tight glyph bounds until width is
			// below the limit and height within it.
			while ( (textWidth >= conversionWidth) || (textHeight > maxRectHeight) ){
				textSize -= 1;
				paint.setTextSize(textSize);
				paint.getTextBounds(text, 0, text.length(), rect);
				textHeight = rect.height();
				textWidth =  rect.width();
			}

		}
		// Pixel units, because Paint sizes are pixels and setTextSize would otherwise read them as
		// sp.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());		
	}



	/**
	 * 위치 정보의 경과 시간을 millisecond로 반환하는 함수
	 */         
	public static long locationTime(Location location){

		long timecheck;

		// From API 17 both clocks are elapsed time since boot, so a wall-clock change can't skew
		// the age. Each value is converted to ms before subtracting: 5,000,000,000 ns now and
		// 3,500,000,000 ns at the fix → 5000 − 3500 = 1500 ms. Older devices compare wall-clock
		// times.
		if (Build.VERSION.SDK_INT >= 17) {
			long locationnanos=0;
			long currentnanos=SystemClock.elapsedRealtimeNanos();
			locationnanos=location.getElapsedRealtimeNanos();
			timecheck=currentnanos/1000000-locationnanos/1000000;
		} else {
			long currentmillis=System.currentTimeMillis();
			long locationmillis=location.getTime();
			timecheck=currentmillis-locationmillis;

		}
		MapNaviLauncher.trace("locationAge " + timecheck);
		return timecheck;
	}
}
