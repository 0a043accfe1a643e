/*
 * On each broadcast it records the current time, stores msg and nno, and then posts a notification
 * whose tap opens PushActivity with those extras. The entry is stored before the notification is
 * built, so it is kept even if posting the notification fails.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alsadex.callmanerA.activity.PushActivity;
import com.alsadex.callmanerA.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's push receiver (AppConfig.USEPUSH): a push message (msg, nno) is kept in 푸시내역 (pushlist.db) and
 * shown as a notification that opens PushActivity, which opens the notice nno.
 * The push service that delivers this broadcast is not in the tree.
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "Callmaner2_Push";
    /**
     * A fixed id, so each new push replaces the notification still on screen instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 99300;

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra(PushDatabase.MSG);
        String nno = intent.getStringExtra(PushDatabase.NNO);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        new PushDatabase(context).insert(date, msg, nno);

        Intent open = new Intent(context, PushActivity.class);
        // Needed because the activity is started from a receiver context, not from an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("new", "y");
        open.putExtra("nno", nno);
        open.putExtra("msg", msg);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // overwritten by the latest push's nno and msg.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel that already exists leaves
        // it unchanged, so repeating this on every push has no further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "푸시", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With auto-cancel, tapping the notification removes it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_directions_car_white_24dp)
                .setTicker(msg)
                .setContentTitle("콜마너")
                .setContentText(msg)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
