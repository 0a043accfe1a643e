package com.google.android.gms.maps;

// Exposes a user-supplied location source to the map delegate.
final class o0 extends com.google.android.gms.maps.q.c_2.a_2 {
    private final d_2 b;

    o0(c_2 map, d_2 source) {
        this.b = source;
    }

    @Override
    public final void activate(com.google.android.gms.maps.q.u delegate) {
        // Each activation wraps that call's delegate in a new p0, so updates go to the delegate
        // most recently passed in.
        this.b.activate(new p0(this, delegate));
    }

    @Override
    public final void deactivate() {
        this.b.deactivate();
    }
}
