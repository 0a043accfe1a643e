/*
 * Shared string constants for the comic viewer: a preference key, XML tag names and result names
 * for web server responses, and the tag the viewer activity passes to every Log call.
 */
package com.alsadex.callmanerA.activity.comic;

public class ViewerConstants {
	///////////////////////// 프리퍼런스
	public static final String PREFERENCEVALUE_SERIALNO					= "PreferenceValue_SerialNo";
	
	
	///////////////////////// 웹서버 XML 태그 이름
	public static String XML_TAGNAME_CONTENTS			= "contents";
	public static String XML_TAGNAME_ITEM				= "item";
	public static String XML_TAGNAME_COUNT				= "count";
	public static String XML_TAGNAME_COUNTLIST			= "countlist";

	///////////////////////// 웹서버 조회 후 결과 이름
	public static String WEB_RESULT_NAME_RESULT = "RESULT";
	public static String WEB_RESULT_NAME_PATH = "Path";


	
	///////////////////////// 로그 태그
	public static String LOG_TAG 			= "ComicViewer";
	
}
