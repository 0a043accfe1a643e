/*
 * Adapts the map's circle-click callback to the listener supplied at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.q.i2;

// Forwards circle clicks to the registered listener.
final class r0 extends i2 {
    private final c_2.h b;

    r0(c_2 map, c_2.h listener) {
        this.b = listener;
    }

    @Override
    public final void zza(b.b.a.b.d.f.p delegate) {
        // A new model wrapper is built for every click.
        this.b.onCircleClick(new com.google.android.gms.maps.model.c_2(delegate));
    }
}
