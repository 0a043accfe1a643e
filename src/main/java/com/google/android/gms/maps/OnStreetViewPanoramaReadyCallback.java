/*
 * Callback with one method that receives the StreetViewPanorama once it is ready.
 */
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {

    void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama);
}
