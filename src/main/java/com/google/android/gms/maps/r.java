package com.google.android.gms.maps;

// Forwards indoor building and level changes to the registered listener.
final class r extends com.google.android.gms.maps.q.n {
    private final c_2.j b;

    r(c_2 map, c_2.j listener) {
        this.b = listener;
    }

    @Override
    public final void onIndoorBuildingFocused() {
        this.b.onIndoorBuildingFocused();
    }

    @Override
    public final void zza(b.b.a.b.d.f.v delegate) {
        this.b.onIndoorLevelActivated(new com.google.android.gms.maps.model.e_2(delegate));
    }
}
