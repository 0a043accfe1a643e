/*
 * Appends timestamped lines of the form "time [tag/sub] msg" to one EUC-KR log file on external
 * storage. It creates the file's folder when it is missing and moves the file aside once it grows
 * past MAX_SIZE. upload and stopUpload do nothing but write a marker line through writeLog.
 */
package app.ftp.codes;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 앱 로그 파일 (외부 저장소 android/data/callmaner/manerlog/callmaner.log, EUC-KR)
// upload()/stopUpload(): 로그 서버 주소가 코드에 없어 전송 대신 로그 파일에 시작/중지만 기록한다.
public class LogWriter {

	/**
	 * 2 MiB, or 2,097,152 bytes. The size is checked before each write, so the file can end
	 * slightly over this limit.
	 */
	static final long MAX_SIZE = 2 * 1024 * 1024;
	static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA);

	static File logFile() {
		return new File(Environment.getExternalStorageDirectory(), "android/data/callmaner/manerlog/callmaner.log");
	}

	/**
	 * synchronized keeps lines from different threads whole and also serializes use of the shared
	 * SimpleDateFormat. Every failure, including missing storage access, is swallowed, so logging
	 * never throws to the caller.
	 */
	public static synchronized void writeLog(String tag, String sub, String msg) {
		try {
			File file = logFile();
			File dir = file.getParentFile();
			if (!dir.exists())
				dir.mkdirs();
			// The full file is renamed to its own name plus ".old", and this write then opens a
			// fresh file in append mode.
			if (file.length() > MAX_SIZE)
				file.renameTo(new File(dir, file.getName() + ".old"));
			Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "EUC-KR");
			try {
				writer.write(formatter.format(new Date()) + " [" + tag + "/" + sub + "] " + msg + "\n");
			} finally {
				writer.close();
			}
		} catch (Throwable e) {
		}
	}

	public static void upload() {
		writeLog("LW", "UP", "upload start");
	}

	public static void stopUpload() {
		writeLog("LW", "UP", "upload stop");
	}
}
