/*
 * Forwards info-window closes from the q.r callback to a GoogleMap.OnInfoWindowCloseListener,
 * wrapping the b0 marker in a new Marker each time.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

final class i0 extends com.google.android.gms.maps.q.r {
    private final GoogleMap.OnInfoWindowCloseListener b;

    i0(GoogleMap map, GoogleMap.OnInfoWindowCloseListener l) {
        this.b = l;
    }

    @Override
    public final void zzg(b.b.a.b.d.f.b0 marker) {
        this.b.onInfoWindowClose(new Marker(marker));
    }
}
