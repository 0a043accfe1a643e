package com.google.android.gms.maps;

import com.google.android.gms.maps.q.k2;

// Forwards ground overlay clicks to the registered listener.
final class q0 extends k2 {
    private final c_2.i b;

    q0(c_2 map, c_2.i listener) {
        this.b = listener;
    }

    @Override // com.google.android.gms.maps.q.k2
    public final void zza(b.b.a.b.d.f.s delegate) {
        // A new wrapper is built on every click, so listeners should not rely on instance identity
        // across clicks.
        this.b.onGroundOverlayClick(new com.google.android.gms.maps.model.d_2(delegate));
    }
}
