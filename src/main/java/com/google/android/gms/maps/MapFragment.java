/*
 * Hosts a map inside a platform Fragment by passing each lifecycle call to the helper b_2, whose
 * delegate is an a_2 that forwards the call to a remote map delegate. The helper builds that
 * delegate only once it holds both an activity (from onAttach or onInflate) and a creation
 * listener. getMapAsync callbacks that arrive earlier are queued and replayed after creation. Map
 * options reach the delegate under the "MapOptions" key, either from the fragment arguments set by
 * newInstance or from XML attributes read in onInflate. Every RemoteException from the delegate is
 * rethrown as RuntimeRemoteException.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.q.m1;
import com.google.android.gms.maps.q.n1;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that manages a map.
 */
@TargetApi(11)
public class MapFragment extends Fragment {
    /**
     * One helper per fragment; it holds this fragment's activity, creation listener and pending
     * callbacks.
     */
    private final b_2 a = new b_2(this);

    /**
     * Returns a new instance of this class.
     */
    public static MapFragment newInstance() {
        // No arguments are set, so a_2.onCreate finds no "MapOptions" entry and the delegate gets
        // no options from arguments.
        return new MapFragment();
    }

    /**
     * The key must match the "MapOptions" key that a_2.onCreate looks up in the arguments; a
     * different key would drop the options without error.
     */
    public static MapFragment newInstance(GoogleMapOptions options) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * May be called before the delegate exists; the helper then queues the callback and replays it
     * once the delegate is created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        a.getMapAsync(callback);
    }

    @Override
    @SuppressLint("NewApi")
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        // All StrictMode thread checks are lifted for the whole inflate, and the finally block
        // restores the caller's policy even if a step throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build());
        try {
            super.onInflate(activity, attrs, savedInstanceState);
            // Handing over the activity here can already create the delegate if the creation
            // listener is set, before the attribute options below are passed on.
            this.a.a(activity);
            // Options come from the layout XML attributes and are stored under the same
            // "MapOptions" key that a_2.onInflate reads back.
            GoogleMapOptions options = GoogleMapOptions.createFromAttributes(activity, attrs);
            Bundle bundle = new Bundle();
            bundle.putParcelable("MapOptions", options);
            this.a.onInflate(activity, bundle, savedInstanceState);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onInflate may already have set the activity; a() checks getDelegate() == null, so a
        // second call does not build a second delegate.
        this.a.a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.a.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.a.onCreateView(inflater, container, savedInstanceState);
        // A clickable root view consumes touch events that reach it, so they do not pass through
        // to views behind the map.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setting this class's loader lets custom Parcelable values in the saved state, such as
        // GoogleMapOptions, be unparcelled when the bundle is read.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(MapFragment.class.getClassLoader());
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Set before super and the helper write into outState, so the bundle can later be read
            // back with this library's classes.
            outState.setClassLoader(MapFragment.class.getClassLoader());
        }
        super.onSaveInstanceState(outState);
        this.a.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.a.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.a.onResume();
    }

    /**
     * Unlike getMapAsync, ambient events are not queued: with no delegate yet they are dropped.
     */
    public final void onEnterAmbient(Bundle ambientDetails) {
        Preconditions.checkMainThread("onEnterAmbient must be called on the main thread.");
        // The helper is held as the raw base type, so getDelegate() must be cast back to a_2 to
        // reach the ambient methods.
        b.b.a.b.c.a_2 helper = this.a;
        if (helper.getDelegate() != null) {
            ((a_2) helper.getDelegate()).onEnterAmbient(ambientDetails);
        }
    }

    public final void onExitAmbient() {
        Preconditions.checkMainThread("onExitAmbient must be called on the main thread.");
        b.b.a.b.c.a_2 helper = this.a;
        if (helper.getDelegate() != null) {
            ((a_2) helper.getDelegate()).onExitAmbient();
        }
    }

    @Override
    public void onPause() {
        // Teardown calls reach the helper before super, the reverse of onCreate, onStart and
        // onResume, where super runs first.
        this.a.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        this.a.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        this.a.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.a.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        this.a.onLowMemory();
        super.onLowMemory();
    }


    /**
     * Lifecycle helper that owns at most one a_2 delegate for its fragment; a() combines the
     * activity, the listener and the pending callbacks.
     */
    @com.google.android.gms.common.util.d0
    static final class b_2 extends b.b.a.b.c.a_2<a_2> {
        // Callbacks requested before the remote delegate exists.
        private final List<OnMapReadyCallback> h = new ArrayList<>();
        /**
         * Passed into each a_2 so the delegate can read this fragment's arguments in onCreate.
         */
        private final Fragment e;
        /**
         * Set by onAttach or onInflate; also the context used to initialize maps and to create the
         * remote delegate.
         */
        private Activity g_3;
        /**
         * Creation listener from the base class; it is told of the new a_2 through
         * onDelegateCreated.
         */
        private b.b.a.b.c.g<a_2> f;

        @com.google.android.gms.common.util.d0
        b_2(Fragment fragment) {
            this.e = fragment;
        }

        // Creates the remote delegate once both the activity and the listener are known.
        private final void a() {
            // Runs from both setters, so whichever of activity and listener arrives last triggers
            // creation; for example, onInflate sets the activity while f is still null and nothing
            // happens, then a(listener) sets f and the delegate is built.
            if (this.g_3 != null && this.f != null && getDelegate() == null) {
                // If Play services is unavailable the exception is swallowed: no delegate is made,
                // queued callbacks stay, and a later setter call tries again.
                try {
                    // Initialization runs first; its returned status code is ignored here.
                    MapsInitializer.initialize(this.g_3);
                    com.google.android.gms.maps.q.d_2 mapDelegate = n1.zza(this.g_3).zzc(b.b.a.b.c.f_2.wrap(this.g_3));
                    // A null delegate leaves the queue untouched and getDelegate() still null, so
                    // the next setter call retries.
                    if (mapDelegate != null) {
                        this.f.onDelegateCreated(new a_2(this.e, mapDelegate));
                        // Queued callbacks are replayed in the order they were added, then the
                        // list is cleared so none is delivered twice.
                        for (OnMapReadyCallback callback : this.h) {
                            this.getDelegate().getMapAsync(callback);
                        }
                        this.h.clear();
                    }
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                } catch (GooglePlayServicesNotAvailableException ignored) {
                }
            }
        }

        private final void a(Activity activity) {
            this.g_3 = activity;
            this.a();
        }

        @Override
        protected final void a(b.b.a.b.c.g<a_2> creationListener) {
            this.f = creationListener;
            this.a();
        }

        /**
         * Callbacks sent before creation wait in h; after creation they go straight to the a_2
         * delegate.
         */
        public final void getMapAsync(OnMapReadyCallback callback) {
            if (getDelegate() != null) {
                getDelegate().getMapAsync(callback);
            } else {
                this.h.add(callback);
            }
        }
    }


    /**
     * Adapter from the lifecycle interface q.k to the remote delegate b_4; each bundle-taking
     * method runs the caller's bundle through m1.zza into a fresh Bundle, calls the delegate with
     * it, then runs it back through m1.zza into the caller's bundle.
     */
    @com.google.android.gms.common.util.d0
    static final class a_2 implements com.google.android.gms.maps.q.k {
        private final Fragment a;
        private final com.google.android.gms.maps.q.d_2 b_4;

        public a_2(Fragment fragment, com.google.android.gms.maps.q.d_2 delegate) {
            // Both arguments are checked for null, so a missing delegate or fragment fails at
            // construction rather than on the first lifecycle call.
            this.b_4 = Preconditions.checkNotNull(delegate);
            this.a = Preconditions.checkNotNull(fragment);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            try {
                Bundle intermediateBundle = new Bundle();
                m1.zza(savedInstanceState, intermediateBundle);
                // Arguments are null for a fragment made with newInstance() and no setArguments
                // call; then no options are added.
                Bundle args = this.a.getArguments();
                if (args != null && args.containsKey("MapOptions")) {
                    // Example: newInstance(options) stored options under "MapOptions", so here
                    // they are put into the bundle the delegate's onCreate receives.
                    m1.zza(intermediateBundle, "MapOptions", args.getParcelable("MapOptions"));
                }

                this.b_4.onCreate(intermediateBundle);
                // Whatever the delegate wrote into the intermediate bundle is passed back into the
                // caller's savedInstanceState.
                m1.zza(intermediateBundle, savedInstanceState);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            try {
                Bundle bundle = new Bundle();
                m1.zza(savedInstanceState, bundle);
                // Inflater and container are wrapped with f_2.wrap for the remote call, and the
                // returned wrapped view is unwrapped and cast back to View.
                b.b.a.b.c.d_2 wrappedView = this.b_4.onCreateView(b.b.a.b.c.f_2.wrap(inflater), b.b.a.b.c.f_2.wrap(container), bundle);
                m1.zza(bundle, savedInstanceState);
                return (View) b.b.a.b.c.f_2.unwrap(wrappedView);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
            // Reads the GoogleMapOptions stored under "MapOptions", the key MapFragment.onInflate
            // uses when it builds this bundle.
            GoogleMapOptions options = attrs.getParcelable("MapOptions");

            try {
                Bundle bundle = new Bundle();
                m1.zza(savedInstanceState, bundle);
                b.b.a.b.c.d_2 activityStub = b.b.a.b.c.f_2.wrap(activity);
                this.b_4.onInflate(activityStub, options, bundle);
                m1.zza(bundle, savedInstanceState);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void onResume() {
            try {
                this.b_4.onResume();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        /**
         * Same round trip as onSaveInstanceState: the ambient details go to the delegate in a
         * fresh bundle and come back through m1.zza into ambientDetails.
         */
        public final void onEnterAmbient(Bundle ambientDetails) {
            try {
                Bundle bundle = new Bundle();
                m1.zza(ambientDetails, bundle);
                this.b_4.onEnterAmbient(bundle);
                m1.zza(bundle, ambientDetails);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        public final void onExitAmbient() {
            try {
                this.b_4.onExitAmbient();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void onPause() {
            try {
                this.b_4.onPause();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onDestroyView() {
            try {
                this.b_4.onDestroyView();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onDestroy() {
            try {
                this.b_4.onDestroy();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onLowMemory() {
            try {
                this.b_4.onLowMemory();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void getMapAsync(OnMapReadyCallback callback) {
            try {
                // The callback is wrapped in t together with this adapter before it is sent to the
                // remote delegate.
                this.b_4.getMapAsync(new t(this, callback));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onStart() {
            try {
                this.b_4.onStart();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onStop() {
            try {
                this.b_4.onStop();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
            try {
                Bundle bundle = new Bundle();
                m1.zza(outState, bundle);
                // The delegate writes its state into the fresh bundle, which is then passed back
                // through m1.zza into outState.
                this.b_4.onSaveInstanceState(bundle);
                m1.zza(bundle, outState);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }
}
