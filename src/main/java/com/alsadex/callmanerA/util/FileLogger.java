/*
 * Provides a no-op Log method and an append-only writer for a text log under external storage.
 * Writing happens only while the private loggingEnabled flag is true, and each line is stamped
 * with a time of day from the shared formatter.
 */
package com.alsadex.callmanerA.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    public static SimpleDateFormat formatter =
            new SimpleDateFormat("HH:mm:ss.SSSZ", Locale.KOREA);
    private static boolean loggingEnabled = false;

    /**
     * Does nothing with its arguments.
     */
    public static void Log(String tag, String message) {
    }

    public static int write_logfile(Context context, String string) {
        if (loggingEnabled) {
            // The directory is created on demand before the file is opened.
            String Dirname = Environment.getExternalStorageDirectory() + "/" + "android/data/callmaner/manerlog";
            File file = new File(Dirname);
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath = Dirname + "/" + "manerlog.txt";
            try {
                // Opening in "rw" mode creates the file if it is absent, and seeking to its length
                // makes every write an append.
                RandomAccessFile output = new RandomAccessFile(filePath, "rw");
                output.seek(output.length());
                Date now = new Date();
                String to_write = formatter.format(now) + " ===> " + string + "\n";
                // Encoding to KSC5601 and then decoding as ISO-8859-1 maps each byte to one char.
                // writeBytes keeps only the low byte of each char, so it writes the KSC5601 bytes
                // unchanged.
                output.writeBytes(new String(to_write.getBytes("KSC5601"), "8859_1"));
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns 1 whether or not anything was written and whether or not an exception was
        // caught.
        return 1;
    }
}
