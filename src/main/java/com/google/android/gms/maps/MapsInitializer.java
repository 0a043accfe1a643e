/*
 * Runs one-time setup for the maps library: on first success it takes two objects from the creator
 * that n1.zza returns and passes them to b_2.zza and model.b_2.zza. Being static synchronized,
 * concurrent calls run one at a time.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.q.n1;
import com.google.android.gms.maps.q.q1;

import javax.annotation.concurrent.GuardedBy;

public final class MapsInitializer {
    /**
     * Set only after both zza calls succeed; while false, every call repeats the setup.
     */
    @GuardedBy("MapsInitializer.class")
    private static boolean a = false;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        Preconditions.checkNotNull(context, "Context is null");
        if (a) {
            return 0;
        } else {
            try {
                q1 e = n1.zza(context);
                try {
                    b_2.zza(e.zzd());
                    com.google.android.gms.maps.model.b_2.zza(e.zze());
                } catch (RemoteException e2) {
                    throw new RuntimeRemoteException(e2);
                }
                a = true;
                return 0;
            } catch (GooglePlayServicesNotAvailableException e3) {
                // The error code is returned instead of thrown, and the flag stays false so a
                // later call retries.
                return e3.errorCode;
            }
        }
    }
}
