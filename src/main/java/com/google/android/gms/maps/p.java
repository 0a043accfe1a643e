/*
 * Reads and switches the map's UI controls and gestures by forwarding each call to the delegate in
 * a: getters return whatever the delegate reports, and setters pass the flag straight through. No
 * method keeps state of its own or checks its argument, so the order of calls matters only to the
 * delegate. Every method catches the RemoteException the delegate can raise and rethrows it
 * wrapped in k; as no method declares a throws clause, callers are not forced to catch anything.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

public final class p {
    /**
     * Single delegate that every method calls; it is final and set once in the constructor, so one
     * instance always talks to the same delegate.
     */
    private final com.google.android.gms.maps.q.j a;

    /**
     * Package-private, so only code in this package can build an instance; the delegate is stored
     * as given, with no null check.
     */
    p(com.google.android.gms.maps.q.j delegate) {
        this.a = delegate;
    }

    /**
     * Nothing is cached here, so each call is a fresh delegate query and may differ from an
     * earlier result.
     */
    public final boolean isCompassEnabled() {
        try {
            return this.a.isCompassEnabled();
        } catch (RemoteException e) {
            // Passing e into k keeps the failure from being swallowed; a getter never falls back
            // to a default value when the delegate call fails.
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isIndoorLevelPickerEnabled() {
        try {
            return this.a.isIndoorLevelPickerEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isMapToolbarEnabled() {
        try {
            return this.a.isMapToolbarEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isMyLocationButtonEnabled() {
        try {
            return this.a.isMyLocationButtonEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isRotateGesturesEnabled() {
        try {
            return this.a.isRotateGesturesEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isScrollGesturesEnabled() {
        try {
            return this.a.isScrollGesturesEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isTiltGesturesEnabled() {
        try {
            return this.a.isTiltGesturesEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isZoomControlsEnabled() {
        try {
            return this.a.isZoomControlsEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final boolean isZoomGesturesEnabled() {
        try {
            return this.a.isZoomGesturesEnabled();
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    /**
     * Sends a single delegate call covering all gestures at once; how that interacts with the
     * individual gesture setters below is decided by the delegate, not here.
     */
    public final void setAllGesturesEnabled(boolean enabled) {
        try {
            this.a.setAllGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    /**
     * Setters return nothing and do not read the value back, so a caller wanting confirmation must
     * call the matching getter afterwards.
     */
    public final void setCompassEnabled(boolean enabled) {
        try {
            this.a.setCompassEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setIndoorLevelPickerEnabled(boolean enabled) {
        try {
            this.a.setIndoorLevelPickerEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setMapToolbarEnabled(boolean enabled) {
        try {
            this.a.setMapToolbarEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setMyLocationButtonEnabled(boolean enabled) {
        try {
            this.a.setMyLocationButtonEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        try {
            this.a.setRotateGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setScrollGesturesEnabled(boolean enabled) {
        try {
            this.a.setScrollGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
        try {
            this.a.setTiltGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        try {
            this.a.setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.k(e);
        }
    }

    public final void setZoomGesturesEnabled(boolean enabled) {
        try {
            this.a.setZoomGesturesEnabled(enabled);
        } catch (RemoteException e) {
            // Same wrapping as in every other method: a failed delegate call surfaces as k rather
            // than as a checked RemoteException.
            throw new com.google.android.gms.maps.model.k(e);
        }
    }
}
