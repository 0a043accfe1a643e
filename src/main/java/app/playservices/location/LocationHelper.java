/*
 * Supplies device location from the fused location provider of Google Play services, tied to an
 * activity or, when none is given, to the application context held by AppSettings. set stores two
 * flags and either uses a cached fix or starts the client. Once connected, connectLocationApi
 * checks permission, asks for a location settings check and requests updates through upDate. Every
 * fix passes through handleLocation, which tags the provider, notifies apiListener, then
 * broadcasts the fix for GpsBroadcastReceiver or caches it for getLocation. Settings that need
 * resolving are broadcast as a Status or shown with the activity's showGpsPop, and close stops
 * updates.
 */
package app.playservices.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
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
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;

public class LocationHelper implements LocationListener {
    private static final String TAG = "a";
    /**
     * Updates are requested about every 5 s, accepted no faster than every 1 s, and only after
     * moving at least 10 m.
     */
    private static final int LOCATION_INTERVAL_MS = 5000;
    private static final int FASTEST_INTERVAL_MS = 1000;
    private static final int MIN_DISTANCE_M = 10;

    /**
     * These tags are stored in provider by handleLocation and passed to apiListener.
     */
    public static final String GPS = "+G";
    public static final String NETWORK = "+N";
    public String provider;
    private LocationManager locationManager;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private Location lastLocation;

    private AActivity activity;

    public static final int GPS_SETTING = 80001;
    /**
     * This is set only once connectLocationApi has passed its permission check; until then, upDate
     * requests nothing.
     */
    boolean locationRequested = false;
    private boolean forceLocation;
    private boolean useBroadcast;
    String pendingProvider = "";

    public interface LocationChangeListener{
        void changeLoc(String prov, Location loc);
    }

    private LocationChangeListener apiListener;

    public void setOnApiListener(LocationChangeListener listener){
        apiListener = listener;
    }

    public LocationHelper(AActivity activity) {
        // A null activity switches the system service and the client to the application context
        // from AppSettings. The activity field stays null, so later broadcasts use that context
        // and handleResolution cannot fall back to showGpsPop.
        if(activity == null){
            this.activity = activity;
            AppSettings appSettings = AppSettings.getInstance();
            this.locationManager = (LocationManager) appSettings.callmanerinstance.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    trace("onConnectionFailed ");
                }
            };
            GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    // Each successful connection starts the settings check and the update request.
                    connectLocationApi();
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            };

            this.apiClient = new GoogleApiClient.Builder(appSettings.callmanerinstance.getAppContext())
                    .addConnectionCallbacks(connectionListener)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
            // Both branches build the same request from the constants above.
            this.locationRequest = new LocationRequest();
            locationRequest.setInterval(LOCATION_INTERVAL_MS);
            locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setSmallestDisplacement(MIN_DISTANCE_M);
        }else{
            this.activity = activity;
            this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    trace("onConnectionFailed ");
                }
            };
            GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    connectLocationApi();
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            };

            this.apiClient = new GoogleApiClient.Builder(this.activity)
                    .addConnectionCallbacks(connectionListener)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
            this.locationRequest = new LocationRequest();
            locationRequest.setInterval(LOCATION_INTERVAL_MS);
            locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setSmallestDisplacement(MIN_DISTANCE_M);
        }
    }

    /**
     * connect only starts the connection and onConnected arrives later, so settingsRequest is
     * built here before connectLocationApi reads it.
     */
    private void connectGoogle2() {
        trace("connectGoogle() ");
        this.apiClient.connect();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        this.settingsRequest = builder.build();
    }

    private void sendBroadcastLocation(Location location) {

        this.lastLocation = location;
        if(location == null) { this.lastLocation = getLocation();}

        trace("sendBroadCast: " + lastLocation);

        // The intent carries lat and lng without a status, so a GpsBroadcastReceiver routes it to
        // onLocationChange; setPackage limits delivery to receivers in this app's package.
        Intent intent = new Intent(GpsBroadcastReceiver.RECEVIERGPS);
        intent.putExtra("isBoolean", true);
        intent.putExtra("lat", lastLocation.getLatitude());
        intent.putExtra("lng", lastLocation.getLongitude());
        Context context = broadcastContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Prefers the activity and falls back to the application context when the helper was built
     * without one.
     */
    private Context broadcastContext() {
        if (this.activity != null) return this.activity;
        return AppSettings.getInstance().callmanerinstance.getAppContext();
    }

    /**
     * Removes this listener's updates only when connected; the client itself stays connected.
     */
    public void close() {
        if (this.apiClient != null && this.apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
        }
    }

    public void connectLocationApi() {
        trace("connectLocationApi() " + hasLocationPermission());
        // Returning here leaves locationRequested false, so upDate keeps doing nothing.
        if (!hasLocationPermission()) return;
        this.locationRequested = true;
        // The settings result arrives asynchronously and only RESOLUTION_REQUIRED acts on it,
        // while upDate below requests updates without waiting for the outcome.
        LocationServices.SettingsApi.checkLocationSettings(this.apiClient, this.settingsRequest)
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(final @NonNull LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                trace(" SUCCESS ");
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                trace(" RESOLUTION_REQUIRED ");
                                handleResolution(status);
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                trace(" SETTINGS_CHANGE_UNAVAILABLE ");
                                break;
                        }
                    }
                });
         upDate();
    }

    /**
     * Queries the fused provider directly and returns null without permission; unlike getLocation,
     * it neither reads nor changes the cached field.
     */
    public Location getLastLocation(){
        if (hasLocationPermission()) {
            return LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        }
        return null;
    }
    public Location getLocation(){
        return this.lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        handleLocation(location);
    }

    /**
     * After saving both flags: if not connected, it starts the connection, whose onConnected runs
     * connectLocationApi. If connected without permission, it calls connectLocationApi, which
     * returns early. If connected with a cached fix, it hands the fix to handleLocation. With no
     * cached fix, it calls connectLocationApi only when forceLocation is true and otherwise does
     * nothing. Returns this for chaining.
     */
    public LocationHelper set(boolean forceLocation, boolean useBroadcast) {
        trace("checkGoogle() " + this.apiClient.isConnected() + ", " + hasLocationPermission());
        this.forceLocation = forceLocation;
        this.useBroadcast = useBroadcast;
        if (this.apiClient.isConnected()) {
            if (hasLocationPermission()) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
                if (location == null && forceLocation) {
                    connectLocationApi();
                } else if (location != null) {
                    handleLocation(location);
                }
            } else {
                connectLocationApi();
            }
        } else {
            connectGoogle2();
        }
        return this;
    }

    public void upDate() {
        if (hasLocationPermission() && locationRequested) {//permission check
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }
    }

    /**
     * Either fine or coarse location permission counts as granted.
     */
    private boolean hasLocationPermission() {//권한체크해주기
        if(this.activity == null){
            AppSettings appSettings = AppSettings.getInstance();
            return ContextCompat.checkSelfPermission(appSettings.callmanerinstance.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(appSettings.callmanerinstance.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With useBroadcast, the Status is sent under the GPS action so the receiver's onGpsSetting
     * can resolve it; otherwise the activity shows its GPS popup, and without an activity nothing
     * happens.
     */
    private void handleResolution(Status status) {
        if(useBroadcast){
            Intent intent = new Intent(GpsBroadcastReceiver.RECEVIERGPS);
            intent.putExtra("status", status);
            // handle sendBroadcast
            broadcastContext().sendBroadcast(intent);
        }else{
            AActivity activity = this.activity;
            if(activity != null) {activity.showGpsPop(status);}
        }
    }



    private void handleLocation(Location location) {
        trace(" check Provider = "+ locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)+", "+ locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) );
        // Only a fix whose provider is GPS_PROVIDER is tagged GPS; any other provider string, such
        // as the network one, becomes NETWORK.
        this.provider = (location.getProvider().equals(LocationManager.GPS_PROVIDER)) ? GPS : NETWORK;
        if(apiListener != null){
            apiListener.changeLoc(this.provider, location);
        }
        // The listener is told first; the fix is then either broadcast, which also caches it, or
        // only cached.
        if(useBroadcast){
            sendBroadcastLocation(location);
        }else {

            updateLocation(location);
        }
    }

    private void updateLocation(Location location) {
        // Caches the fix for getLocation; a null fix instead re-requests updates through upDate.
        this.lastLocation = location;
        if (location == null) {
            upDate();
            return;
        }
        trace("onLocationListener: " + this.provider + ", " + this.lastLocation.getLatitude() + ", " + this.lastLocation.getLongitude());
    }


    /**
     * A no-op, so every trace call in this class is discarded.
     */
    public void trace(Object log){
    }
}
