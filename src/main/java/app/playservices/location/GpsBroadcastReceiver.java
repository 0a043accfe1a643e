/*
 * Turns broadcasts with the RECEVIERGPS action into subclass callbacks: a Status extra means
 * location settings need resolving and goes to onGpsSetting, otherwise the lat and lng extras
 * become a Location passed to onLocationChange.
 */
package app.playservices.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.Status;

public abstract class GpsBroadcastReceiver extends BroadcastReceiver {
    private Location lastLocation;
    public static final String RECEVIERGPS = "com.alsadex.myapplication.SEND_BROAD_CAST";
    public static final String RECEVIERSETTING = "com.alsadex.myapplication.SEND_BROAD_CAST_SETTING";
    public abstract void onGpsSetting(Status status );
    public abstract void onLocationChange(Location loc);

    @Override
    public void onReceive(Context context, Intent intent) {


        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(RECEVIERGPS)){
            lastLocation   = new Location("GpsInfo");
            // Missing lat or lng extras default to 0.
            lastLocation.setLatitude(intent.getDoubleExtra("lat", 0));
            lastLocation.setLongitude(intent.getDoubleExtra("lng", 0));
            Status status  = intent.getParcelableExtra("status");

            if(status != null){
                onGpsSetting(status);
            }else{
                onLocationChange(lastLocation);
            }
        }
    }
}
