/*
 * Forwards info-window long clicks from the q.t callback to a
 * GoogleMap.OnInfoWindowLongClickListener, wrapping the b0 marker in a new Marker each time.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

final class h0 extends com.google.android.gms.maps.q.t {
    private final GoogleMap.OnInfoWindowLongClickListener b;

    h0(GoogleMap map, GoogleMap.OnInfoWindowLongClickListener l) {
        this.b = l;
    }

    @Override
    public final void zzf(b.b.a.b.d.f.b0 marker) {
        this.b.onInfoWindowLongClick(new Marker(marker));
    }
}
