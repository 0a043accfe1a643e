package com.alsadex.callmanerA.activity;

import android.app.Activity;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps renderer, which play-services-maps 17 cannot load under Robolectric (no Play services):
 * a GoogleMap whose camera follows moveCamera/animateCamera and which records the markers added.
 * deliver() hands it to the callbacks the activity gave SupportMapFragment.getMapAsync, as the device would.
 */
public class FakeMap implements InvocationHandler {
	/**
	 * This is the camera before any move; region() and the camera position are both derived from
	 * it.
	 */
	public LatLng target = new LatLng(37.5, 127.0);
	public float zoom = 15;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	static {
		// This runs once, when FakeMap is first used, so before any map is delivered. These two
		// proxies' own camera and markers are never read.
		CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new FakeMap()));
		BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class, new FakeMap()));
	}

	/** Gives a fake map to the pending getMapAsync callbacks of the activity's map fragment. */
	public static FakeMap deliver(Activity activity, int fragmentId) throws Exception {
		return deliver(activity, fragmentId, new FakeMap());
	}

	/** The same with a fake of the test's own (one that also keeps what the screen sets on the map). */
	static <T extends FakeMap> T deliver(Activity activity, int fragmentId, T fake) throws Exception {
		SupportMapFragment f = (SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(fragmentId);
		// These private fields are tied to the maps library build in use; a rename fails here with
		// NoSuchFieldException.
		Field helper = SupportMapFragment.class.getDeclaredField("zzch");
		helper.setAccessible(true);
		Object zzb = helper.get(f);
		Field list = zzb.getClass().getDeclaredField("zzbf");
		list.setAccessible(true);
		// The callbacks are copied and the pending list cleared before any call. A later deliver()
		// then won't call them again, and a callback that asks for the map again can't change the
		// list being iterated.
		@SuppressWarnings("unchecked")
		List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>((List<OnMapReadyCallback>) list.get(zzb));
		((List<?>) list.get(zzb)).clear();
		// All pending callbacks get one map backed by the given fake.
		GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, fake));
		for (OnMapReadyCallback c : callbacks)
			c.onMapReady(map);
		return fake;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, InvocationHandler h) {
		return (T) Proxy.newProxyInstance(FakeMap.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	VisibleRegion region() {
		// The visible area is a square 0.04° wide around the target. For example, (37.5, 127.0)
		// gives sw (37.48, 126.98) and ne (37.52, 127.02).
		LatLng sw = new LatLng(target.latitude - 0.02, target.longitude - 0.02);
		LatLng ne = new LatLng(target.latitude + 0.02, target.longitude + 0.02);
		return new VisibleRegion(new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), sw, ne,
				new LatLngBounds(sw, ne));
	}

	void follow(Object update) {
		// A fake camera update wraps the arguments it was made from. The target takes any LatLng,
		// the centre of any bounds, or a CameraPosition's target, and zoom is never changed.
		Object[] args = (Object[]) ObjectWrapper.unwrap((IObjectWrapper) update);
		for (Object a : args) {
			if (a instanceof LatLng) target = (LatLng) a;
			if (a instanceof LatLngBounds) target = ((LatLngBounds) a).getCenter();
			if (a instanceof CameraPosition) target = ((CameraPosition) a).target;
		}
	}

	@Override
	public Object invoke(Object self, Method m, Object[] args) throws Throwable {
		String n = m.getName();
		Class<?> r = m.getReturnType();
		// Object methods reach the handler too. They follow identity, so proxies work as map keys
		// and in lists.
		if (n.equals("hashCode") && args == null) return System.identityHashCode(self);
		if (n.equals("equals")) return self == args[0];
		if (n.equals("toString")) return "FakeMap";
		if (r == IObjectWrapper.class) {
			if (n.equals("toScreenLocation")) {
				LatLng p = (LatLng) args[0];
				// A screen point is longitude and negated latitude, scaled by 100000, so north is
				// up. For example, (37.5, 127.0) gives (12700000, -3750000).
				return ObjectWrapper.wrap(new Point((int) (p.longitude * 100000), (int) (-p.latitude * 100000)));
			}
			return ObjectWrapper.wrap(args == null ? new Object[0] : args);	// a camera update / bitmap: what it was made from
		}
		if (n.startsWith("moveCamera") || n.startsWith("animateCamera")) follow(args[0]);
		// Tilt and bearing are always 0; zoom is 15 unless a test sets it.
		if (r == CameraPosition.class) return new CameraPosition(target, zoom, 0, 0);
		if (r == VisibleRegion.class) return region();
		if (n.equals("addMarker")) {
			markers.add((MarkerOptions) args[0]);
			final MarkerOptions o = (MarkerOptions) args[0];
			// Each marker is its own proxy that answers from the options it was added with. Its
			// remove() drops it from markers.
			return proxy(r, new InvocationHandler() {
				public Object invoke(Object marker, Method mm, Object[] a) {
					if (mm.getName().equals("getPosition")) return o.getPosition();
					if (mm.getName().equals("getTitle")) return o.getTitle();
					if (mm.getName().equals("getSnippet")) return o.getSnippet();
					if (mm.getName().equals("remove")) markers.remove(o);
					return fallback(marker, mm, a);
				}
			});
		}
		if (n.equals("clear")) markers.clear();
		return fallback(self, m, args);
	}

	Object fallback(Object self, Method m, Object[] args) {
		Class<?> r = m.getReturnType();
		// Only a one-argument boolean call whose argument is this same proxy answers true.
		if (r == boolean.class) return args != null && args.length == 1 && args[0] == self;	// equalsRemote
		// No-argument int calls are taken as hash codes; others give 0.
		if (r == int.class) return args == null ? System.identityHashCode(self) : 0;
		if (r == String.class) return "m" + System.identityHashCode(self);
		if (r == float.class) return 0f;
		if (r == double.class) return 0d;
		if (r == long.class) return 0L;
		// Interface results get a further proxy on this handler, so chained calls land here too.
		// IBinder is left null.
		if (r.isInterface() && r != android.os.IBinder.class) return proxy(r, this);
		return null;
	}
}
