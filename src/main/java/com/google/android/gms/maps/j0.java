/*
 * Adapts a GoogleMap.InfoWindowAdapter to the u1 callback: zzh and zzi wrap the incoming b0 marker
 * in a Marker, ask the adapter for its info window or info contents view, and return that view
 * wrapped through f_2.wrap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.q.u1;

final class j0 extends u1 {
    private final GoogleMap.InfoWindowAdapter b_4;

    j0(GoogleMap map, GoogleMap.InfoWindowAdapter c) {
        this.b_4 = c;
    }

    @Override
    public final b.b.a.b.c.d_2 zzh(b.b.a.b.d.f.b0 marker) {
        return b.b.a.b.c.f_2.wrap(this.b_4.getInfoWindow(new Marker(marker)));
    }

    @Override
    public final b.b.a.b.c.d_2 zzi(b.b.a.b.d.f.b0 marker) {
        return b.b.a.b.c.f_2.wrap(this.b_4.getInfoContents(new Marker(marker)));
    }
}
