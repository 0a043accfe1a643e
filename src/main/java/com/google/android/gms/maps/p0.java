package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

// Passes location updates from the user's source on to the map delegate.
final class p0 implements d_2.a_2 {
    private final com.google.android.gms.maps.q.u a;

    p0(o0 sourceAdapter, com.google.android.gms.maps.q.u delegate) {
        this.a = delegate;
    }

    @Override // com.google.android.gms.maps.d_2.a_2
    public final void onLocationChanged(Location location) {
        // RemoteException is checked and this override declares none, so it is rethrown wrapped in
        // model.k. The failure then propagates back into the location source that reported the
        // update.
        try {
            this.a.zza(location);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }
}
