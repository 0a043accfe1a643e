package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between screen locations (as {@link Point Points}) and latitude/longitude coordinates.
 * This class is essentially a wrapper for the {@link com.google.android.gms.maps.q.f_2} interface.
 */
public final class Projection {
    private final com.google.android.gms.maps.q.f_2 a;

    /**
     * Package-private, so only code in this package creates projections.
     */
    Projection(com.google.android.gms.maps.q.f_2 delegate) {
        this.a = delegate;
    }

    /**
     * Returns the geographic location that corresponds to a screen location.
     */
    public final LatLng fromScreenLocation(Point point) {
        // Every remote call rethrows RemoteException as the unchecked RuntimeRemoteException, so
        // callers need no checked handling.
        try {
            return this.a.fromScreenLocation(b.b.a.b.c.f_2.wrap(point));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns the visible region of the map.
     */
    public final VisibleRegion getVisibleRegion() {
        try {
            return this.a.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns a Point representing the screen location of the given coordinates.
     */
    public final Point toScreenLocation(LatLng latLng) {
        try {
            // The point comes back wrapped from the remote side and is unwrapped, then cast to
            // Point.
            return (Point) b.b.a.b.c.f_2.unwrap(a.toScreenLocation(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
