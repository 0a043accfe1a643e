/*
 * Adapts a GoogleMap.OnMarkerDragListener to the q.h0 callback type: zzb, zzc and zzd each wrap
 * the incoming b0 marker in a new Marker and forward it to drag-start, drag-end and drag
 * respectively.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

final class f0 extends com.google.android.gms.maps.q.h0 {
    private final GoogleMap.OnMarkerDragListener b;

    f0(GoogleMap map, GoogleMap.OnMarkerDragListener l) {
        this.b = l;
    }

    @Override
    public final void zzb(b.b.a.b.d.f.b0 marker) {
        this.b.onMarkerDragStart(new Marker(marker));
    }

    @Override
    public final void zzc(b.b.a.b.d.f.b0 marker) {
        this.b.onMarkerDragEnd(new Marker(marker));
    }

    @Override
    public final void zzd(b.b.a.b.d.f.b0 marker) {
        this.b.onMarkerDrag(new Marker(marker));
    }
}
