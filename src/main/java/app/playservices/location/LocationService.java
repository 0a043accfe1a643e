/*
 * Runs a fused-location client from the application context and reports through broadcasts under
 * GpsBroadcastReceiver's GPS action. onCreate builds the request. onStartCommand either broadcasts
 * at once when the client is connected and permitted, or calls setLoaction to build and connect
 * it. Connecting triggers startLocation, which checks location settings and requests updates
 * delivered to onLocationChanged. Settings needing resolution are broadcast as a Status for a
 * receiver, and onDestroy removes updates and disconnects.
 */
package app.playservices.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationService extends Service implements LocationListener {
    private static final String TAG = LocationService.class.getName();
    private Intent intent;

    /**
     * This request is looser than LocationHelper's: updates come about every 10 s, no faster than
     * every 5 s, and only after at least 10 m of movement.
     */
    private static final int LOCATION_INTERVAL_MS = 10000;//10s
    private static final int FASTEST_INTERVAL_MS  = 5000;//5sec
    private static final int MIN_DISTANCE_M       = 10;// 10미터
    public static final int GPS_SETTING = 80001;

    private GoogleApiClient apiClient;

    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private Location lastLocation;

    /**
     * Returning null means clients cannot bind, so the service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        this.intent = intent;
        return null;
    }

    @Override
    public void onCreate() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_INTERVAL_MS);
        locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(MIN_DISTANCE_M);
    }

    @Override
    public void onDestroy() {
        // Updates are removed only while connected, since removal needs a connected client;
        // disconnect runs either way, so a pending connection is dropped as well.
        if (this.apiClient != null) {
            if (this.apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
            }
            this.apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Caches the fix and broadcasts with only the isBoolean flag and no status, which a
        // GpsBroadcastReceiver routes to onLocationChange.
        this.lastLocation = location;
        Intent intent = new Intent(GpsBroadcastReceiver.RECEVIERGPS);
        intent.putExtra("isBoolean", true);
        sendBroadcast(intent);

    }
    //status 넘어오는지 확인해주기
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super's default result lets the system restart the service with a null intent, and such
        // a start does nothing here.
        if (intent != null) {
            this.intent = intent;
            if (this.apiClient != null && this.apiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // On a start while connected, this only sends one extra broadcast; updates
                    // keep arriving from the earlier startLocation request.
                    Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
                    Intent loc = new Intent(GpsBroadcastReceiver.RECEVIERGPS);
                    loc.putExtra("isBoolean", true);
                    sendBroadcast(loc);
                }
            } else {
                // A first start, or a client that is not currently connected, goes through
                // setLoaction.
                setLoaction();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void setLoaction() {
        Log.e(TAG, "setLoaction()");
        // The client is built once and reused, and later calls just call connect on it again.
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addConnectionCallbacks(this.connectionListener)
                    .addOnConnectionFailedListener(this.connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
        }
        this.apiClient.connect();
        // settingsRequest is rebuilt on every call from the same request, before onConnected uses
        // it in startLocation.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        this.settingsRequest = builder.build();
    }

    public void startLocation() {
        // Without fine or coarse permission, nothing is requested and no broadcast is sent.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The settings check is asynchronous, and requestLocationUpdates below runs
            // immediately whatever its outcome.
            LocationServices.SettingsApi.checkLocationSettings(this.apiClient, this.settingsRequest)
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    Log.e(TAG, "[ bcapp ] Location settings are inadequate, and cannot be fixed here. Dialog ");
                                    // The service cannot show the resolution dialog itself, so the
                                    // Status is broadcast for a receiver's onGpsSetting to handle.
                                    Intent intent = new Intent(GpsBroadcastReceiver.RECEVIERGPS);
                                    intent.putExtra("status", status);
                                    sendBroadcast(intent);
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }
    }

    // Api Connection Handler
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.e(TAG, "onConnectionFailed ");
        }
    };
    /**
     * Both listener fields are initialized at construction, so they are non-null when setLoaction
     * passes them to the builder.
     */
    private GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            Log.e(TAG, "onConnected ");
            // Each connection, including a reconnect, runs startLocation and requests updates
            // again.
            startLocation();
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };
}
