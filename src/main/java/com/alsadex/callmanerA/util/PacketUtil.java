/*
 * Builds location and status packets as strings whose fields each end with the character of code
 * 3, and fetches raw response text over HTTP. The three GPS packet builders read the last known
 * location from OrderDetailSendGpsService, convert the coordinates with CoordinateToWSG84 and tag
 * the fix with its provider. makePacket7424 instead combines caller-supplied fields with app state
 * read from AppSettings. No state is kept between calls.
 */
package com.alsadex.callmanerA.util;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class PacketUtil {

    // Formats decimal degrees as DDMMSSCC (degrees, minutes, seconds, hundredths of a second)
    public static String CoordinateToWSG84(double value) {
        // For example, 127.25 gives 127 degrees, 15 minutes, 0 seconds and 0 hundredths, so
        // "127150000". Three-digit degrees widen the %02d field, so longitudes can be nine
        // characters long. Each field is truncated by the int cast, not rounded.
        int decimal = (int) value;
        double temp = value * 60 - decimal * 60;
        int decimal2 = (int) temp;
        temp = (temp * 60) - (decimal2 * 60);
        int decimal3 = (int) temp;
        temp = (temp * 100) - (decimal3 * 100);
        // Returned as-is if formatting throws.
        String formatted = "0";
        try {
            formatted = String.format("%02d%02d%02d%02d", decimal, decimal2, decimal3, (int) temp);
        } catch (Exception e) {}

        return formatted;
    }

    /**
     * Applies only to connecting; no read timeout is set below.
     */
    private final static int CONNECT_TIMEOUT_MS = 10 * 1000;

    /**
     * Sends an empty form-encoded POST to url and returns the whole response body, decoded as
     * UTF-8, when the status is 200. It returns null for a null, empty or "null" url, for any
     * other status and for any exception. Once a connection is opened, it is disconnected in
     * finally.
     */
    public static String getJSonHttp(String url) {
        StringBuffer json = new StringBuffer();
        char[] string_buff = null;
        HttpURLConnection huc = null;

        if (url != null && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase("null")) {
            try {
                huc = (HttpURLConnection) new URL(url).openConnection();
                if (huc == null) {
                    return null;
                }

                huc.setConnectTimeout(CONNECT_TIMEOUT_MS);
                huc.setUseCaches(false);
                huc.setDoInput(true);
                huc.setDoOutput(true);
                huc.setRequestMethod("POST");
                huc.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                OutputStreamWriter osw = new OutputStreamWriter(huc.getOutputStream(), "UTF-8");
                PrintWriter printOut = new PrintWriter(osw);
                // Writing and closing the empty body before getResponseCode is what sends the
                // request.
                printOut.write("");
                printOut.flush();
                printOut.close();
                osw.close();
                int responseCode = huc.getResponseCode();
                if (responseCode == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(huc.getInputStream(), "UTF-8"));
                    int read_count = 0;
                    // Reads in chunks of up to 1,048,576 chars. A full chunk is appended whole and
                    // a partial one char by char, so only read_count chars are kept from each
                    // read.
                    string_buff = new char[1024 * 1024];
                    while ((read_count = br.read(string_buff)) != -1) {
                        if (read_count == string_buff.length) {
                            json.append(string_buff);
                        } else {
                            for (int i = 0; i < read_count; i++) {
                                json.append(string_buff[i]);
                            }
                        }
                    }
                    br.close();

                    return json.toString();
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (huc != null) {
                    huc.disconnect();
                }
            }
        }

        return null;
    }

    /**
     * Returns targetid, the provider option, latitude and longitude, each followed by char 3. If
     * there is no last location, it waits 500 ms and tries once more. On that path the option
     * stays "+N" even if the retry finds a fix, and the coordinates stay "0" if it does not.
     */
    public static String makePacket7131(String targetid) {
        Location location;
        String lat = "0";
        String lon = "0";
        String option = "+N";
        location = OrderDetailSendGpsService.getApi().getLastLocation();
        String source;
        if (location == null) {
            android.os.SystemClock.sleep(500);
            location = OrderDetailSendGpsService.getApi().getLastLocation();
            if (location != null) {
                lat = CoordinateToWSG84(location.getLatitude());
                lon = CoordinateToWSG84(location.getLongitude());
            }
            source = "+N";
        } else {
            lat = CoordinateToWSG84(location.getLatitude());
            lon = CoordinateToWSG84(location.getLongitude());
            source = location.getProvider();
        }
        // GPS fixes are tagged "+G" and network fixes "+N". A fused fix adds accuracy, speed and
        // bearing, as in "+A|5.0|0.0|0.0", and any other provider keeps the default "+N".
        if (source.equals(LocationManager.GPS_PROVIDER)) {
            option = "+G";
        } else if (source.equals(LocationManager.NETWORK_PROVIDER)) {
            option = "+N";
        } else if (source.equals(LocationManager.FUSED_PROVIDER)) {
            option = "+A" + "|" + location.getAccuracy() + "|"
                    + location.getSpeed() + "|" + location.getBearing();
        }

        // '\03' is the character with code 3; it is appended after every field, including the
        // last.
        String ret = targetid + '\03';
        ret += option + '\03';
        ret += lat + '\03';
        ret += lon + '\03';

        return ret;
    }

    /**
     * Same steps and output layout as makePacket7131.
     */
    public static String makePacket7132(String targetid) {
        Location location;
        String lat = "0";
        String lon = "0";
        String option = "+N";
        location = OrderDetailSendGpsService.getApi().getLastLocation();
        String source;
        if (location == null) {
            android.os.SystemClock.sleep(500);
            location = OrderDetailSendGpsService.getApi().getLastLocation();
            if (location != null) {
                lat = CoordinateToWSG84(location.getLatitude());
                lon = CoordinateToWSG84(location.getLongitude());
            }
            source = "+N";
        } else {
            lat = CoordinateToWSG84(location.getLatitude());
            lon = CoordinateToWSG84(location.getLongitude());
            source = location.getProvider();
        }
        if (source.equals(LocationManager.GPS_PROVIDER)) {
            option = "+G";
        } else if (source.equals(LocationManager.NETWORK_PROVIDER)) {
            option = "+N";
        } else if (source.equals(LocationManager.FUSED_PROVIDER)) {
            option = "+A" + "|" + location.getAccuracy() + "|"
                    + location.getSpeed() + "|" + location.getBearing();
        }

        String ret = targetid + '\03';
        ret += option + '\03';
        ret += lat + '\03';
        ret += lon + '\03';

        return ret;
    }

    /**
     * Same steps and output layout as makePacket7131.
     */
    public static String makePacket7220(String targetid) {
        Location location;
        String lat = "0";
        String lon = "0";
        String option = "+N";
        location = OrderDetailSendGpsService.getApi().getLastLocation();
        String source;
        if (location == null) {
            android.os.SystemClock.sleep(500);
            location = OrderDetailSendGpsService.getApi().getLastLocation();
            if (location != null) {
                lat = CoordinateToWSG84(location.getLatitude());
                lon = CoordinateToWSG84(location.getLongitude());
            }
            source = "+N";
        } else {
            lat = CoordinateToWSG84(location.getLatitude());
            lon = CoordinateToWSG84(location.getLongitude());
            source = location.getProvider();
        }
        if (source.equals(LocationManager.GPS_PROVIDER)) {
            option = "+G";
        } else if (source.equals(LocationManager.NETWORK_PROVIDER)) {
            option = "+N";
        } else if (source.equals(LocationManager.FUSED_PROVIDER)) {
            option = "+A" + "|" + location.getAccuracy() + "|"
                    + location.getSpeed() + "|" + location.getBearing();
        }

        String ret = targetid + '\03';
        ret += option + '\03';
        ret += lat + '\03';
        ret += lon + '\03';

        return ret;
    }

    /**
     * Returns targetid, pretime, appstate, calltype, userid, posinfo and feeinfo, each followed by
     * char 3.
     */
    public static String makePacket7424(String targetid, String msg, String calltype, String userid, String posinfo, String feeinfo) {
        String pretime = "0";
        AppSettings manerinstance = AppSettings.getInstance();

        // A non-empty feeinfo sets pretime to "1" and leaves posinfo unchanged. A null feeinfo
        // also takes this branch, because "".equals(null) is false.
        if (!"".equals(feeinfo)) {
            pretime = "1";
        } else if (manerinstance != null && manerinstance.callmanerinstance != null) {
            posinfo += ("|0|0|0|" + manerinstance.callmanerinstance.getlocationUpdateType()
                    + "|" + manerinstance.callmanerinstance.getlocationLastUpdateTime());
        } else {
            posinfo += "|0|0|0";
        }

        String appstate;
        if (manerinstance != null && manerinstance.callmanerinstance != null) {
            appstate = manerinstance.callmanerinstance.appState;
        } else {
            // "B" is sent when no app instance is available.
            appstate = "B";
        }
        String ret = targetid + '\03';
        ret += (pretime + '\03');
        ret += (appstate + '\03');
        ret += (calltype + '\03');
        ret += (userid + '\03');
        ret += (posinfo + '\03');
        ret += (feeinfo + '\03');

        return ret;
    }
}
