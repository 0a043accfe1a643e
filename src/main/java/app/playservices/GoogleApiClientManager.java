/*
 * Wraps a GoogleApiClient built from the caller's list of option-free APIs and relays its
 * connection events to a single ApiCallbacks object. Callers check availability with
 * checkPlayServices, then call connect and later disconnect. onConnected hands back the client
 * itself so the callback can use it, and a suspension is reported as onNetworkError.
 */
package app.playservices;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClientManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GoogleApiClientManager";
    private final GoogleApiClient apiClient;
    private final ApiCallbacks callbacks;
    private final Context context;

    @SafeVarargs
    public GoogleApiClientManager(Context context, ApiCallbacks callbacks, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        this.context = context;
        this.callbacks = callbacks;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        for (Api<? extends Api.ApiOptions.NotRequiredOptions> api : apis) {
            builder.addApi(api);
        }
        this.apiClient = builder.build();
        // Registering this manager as both listeners routes every connection outcome through the
        // overrides below.
        this.apiClient.registerConnectionCallbacks(this);
        this.apiClient.registerConnectionFailedListener(this);
    }

    /**
     * 거의 모든 api는 구글 플레이 리소스가 함께 설치되어야 정상적으로 사용 가능하기에 처음 한번 구글 플레이 리소스가
     * 존재하는지, 기기에서 지원하는지 확인해야 함.
     */
    public static boolean checkPlayServices(Activity activity) {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 0;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any non-SUCCESS status returns false: a user-resolvable status shows the Play services
        // error dialog with request code 0 and leaves the activity open, while any other status
        // finishes the activity.
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public void connect() {
        // When Play services are unavailable, nothing connects and no ApiCallbacks method is
        // called for this attempt.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS) {
            this.apiClient.connect();
        }
    }

    public void disconnect() {
        apiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        this.callbacks.onConnectionFailed(connectionResult);
    }

    @Override
    public void onConnected(Bundle bundle) {
        this.callbacks.onConnected(this.apiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The suspension cause code is dropped, and every suspension becomes onNetworkError.
        this.callbacks.onNetworkError();
    }

    public interface ApiCallbacks {
        void onConnectionFailed(ConnectionResult connectionResult);

        void onConnected(GoogleApiClient apiClient);

        void onNetworkError();
    }
}
