package com.google.android.gms.maps;

// Forwards the map-loaded event to the registered callback.
final class n0 extends com.google.android.gms.maps.q.z {
    private final c_2.o b;

    n0(c_2 map, c_2.o callback) {
        this.b = callback;
    }

    /**
     * The delegate invokes this, and it calls the callback directly on that same thread.
     */
    @Override
    public final void onMapLoaded() {
        this.b.onMapLoaded();
    }
}
