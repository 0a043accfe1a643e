/*
 * Public static, non-final fields hold app-wide settings: variant codes, a library name, a package
 * file name, store codes and a default area label. Any code can change them at runtime.
 */
package app.config;

public class AppConfig 
{	
	public static String CALLMANERGUBUN = "DB";		//콜매너 구분 
	public static String Library = "manertwo_lib";
	
	public static boolean USEPUSH = true;			// push 사용
	
	public static String APPGUBUN = "A";
	public static String APPNO = "2";
	
	public static String APP_FILE_NAME = "/callmanerA.2.apk";
	
	public static String PARTITION = "DC";
	public static String PLAY_STORE = "DA"; // 구글
	public static String CALL_STORE = "DB";
	
	public static String DONG_WK_AREA = "미확인";
}
