/*
 * Posts and cancels the app's status-bar notifications through one NotificationManager, fetched
 * from the application context when the class is first loaded. main shows a persistent
 * notification that reopens AActivity. msgNotify raises an alert: before API 26 it posts a
 * sound-and-vibrate notification under the id that msgCancel removes. On every level it also wakes
 * the screen, and from API 26 it vibrates directly instead.
 */
package com.alsadex.callmanerA.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;

public class NotificationHelper {

    /**
     * Shared by all methods and set once in the static block.
     */
    static NotificationManager notificationManager;

    static {
        // The application instance must already exist when this class is first used, because the
        // manager is looked up from it here.
        Context context = CallManerApplication.getInstance();
        String s = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) context.getSystemService(s);
    }

    /**
     * Decodes a drawable resource using the application's resources; it supplies the large icon.
     */
    private static Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(CallManerApplication.getInstance().getResources(), resId);
    }

    public static void cancel(int i) {
        notificationManager.cancel(i);
    }

    /**
     * Posts under id 999992, so a second call replaces the earlier notification instead of adding
     * another.
     */
    public static void main(String title, String message) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(CallManerApplication.getInstance(), AActivity.class));
        // With these flags, tapping brings an existing AActivity to the front and clears
        // activities above it rather than starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(CallManerApplication.getInstance(), 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(CallManerApplication.getInstance());
        int smallIcon;
        // Below API 21 the launcher icon serves as the small icon; from API 21 a white car icon is
        // used.
        if (Build.VERSION.SDK_INT < 21) {
            smallIcon = R.mipmap.icon_72;
        } else {
            smallIcon = R.drawable.ic_directions_car_white_24dp;
        }
        Bitmap largeIcon = loadBitmap(R.mipmap.icon_72);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(smallIcon);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setContentIntent(pending);
        builder.setAutoCancel(false);

        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification through clear-all. Together with autoCancel false,
        // it stays until cancel(999992) is called.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        notificationManager.notify(999992, notification);
    }

    public static void msgCancel() {
        // This id must match the one used in msgNotify's notify call.
        cancel(99299);
    }

    public static void msgNotify(String msg) {
        // On API 26 and above no notification is posted here; only the wake-up and vibrator steps
        // below run.
        if (Build.VERSION.SDK_INT < 26) {

            Class<?> cls1 = AActivity.class;
            Intent intent = new Intent(CallManerApplication.getInstance(), cls1);

            // When AActivity.dual is set, a tap opens a component in a separate package instead of
            // AActivity.
            if (AActivity.dual) {
                String str1 = "com.alsadex.partition";
                String str2 = "com.alsadex.partition.manerpartition";
                ComponentName component = new ComponentName(str1, str2);
                intent = new Intent();
                intent.setComponent(component);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // on this intent's extras.
            PendingIntent pending = PendingIntent.getActivity(CallManerApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(CallManerApplication.getInstance());
            Bitmap largeIcon = loadBitmap(R.mipmap.icon_72);
            builder.setLargeIcon(largeIcon);
            builder.setSmallIcon(R.drawable.ic_action_warring);
            builder.setTicker(msg);
            builder.setContentTitle("콜마너");
            builder.setContentText(msg);
            builder.setContentIntent(pending);
            builder.setAutoCancel(true);

            {
                // The timings alternate starting with off: wait 200 ms, vibrate 200 ms, wait,
                // vibrate, wait.
                long[] pattern = {200L, 200L, 200L, 200L, 200L};
                builder.setVibrate(pattern);
                Uri sound = RingtoneManager.getDefaultUri(2); //TYPE_NOTIFICATION
                builder.setSound(sound);
                builder.setDefaults(7);
                int i = Build.VERSION.SDK_INT;
                // Category, high priority and public visibility are set only from API 21.
                if (i >= 21) {
                    builder.setCategory("msg").setPriority(Notification.PRIORITY_HIGH).setVisibility(Notification.VISIBILITY_PUBLIC);
                }
            }

            notificationManager.notify(99299, builder.build());
        }

        // Runs on every API level, even when no notification was posted.
        CallManerApplication.wakeUpScreen();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Vibrator vibrator = CallManerState.getInstance().getvibrator();
            if (vibrator != null) {
                long[] pattern = {200, 200, 200, 200, 200};
                // A repeat index of -1 plays the pattern once.
                vibrator.vibrate(pattern, -1);
            }
        }
    }
}
