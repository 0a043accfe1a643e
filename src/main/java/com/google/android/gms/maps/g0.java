/*
 * Forwards info-window clicks from the q.p callback to a GoogleMap.OnInfoWindowClickListener,
 * wrapping the b0 marker in a new Marker each time.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

final class g0 extends com.google.android.gms.maps.q.p {
    private final GoogleMap.OnInfoWindowClickListener b;

    g0(GoogleMap map, GoogleMap.OnInfoWindowClickListener l) {
        this.b = l;
    }

    @Override
    public final void zze(b.b.a.b.d.f.b0 marker) {
        this.b.onInfoWindowClick(new Marker(marker));
    }
}
