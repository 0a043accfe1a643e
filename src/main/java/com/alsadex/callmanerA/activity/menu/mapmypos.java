/*
 * Shows the device's current position on a Google map. onCreate asks the map fragment for its map
 * asynchronously, and the ready callback stores it and calls updateMarker. updateMarker places one
 * marker at the latitude and longitude read from the shared settings instance. getarea
 * reverse-geocodes a point into a short address string.
 */
package com.alsadex.callmanerA.activity.menu;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;

import java.util.List;
import java.util.Locale;

public class mapmypos extends FragmentActivity {

	private Marker placeholderMarker = null;
	private Marker positionMarker = null;
	protected Geocoder geocoder = null;
	AppSettings appConfig = AppSettings.getInstance();

	private GoogleMap googleMap;

	private void updateMarker() {

		// The geocoder is created lazily here, so getarea can only use it after updateMarker has
		// run; before that, getarea's call throws and it returns null.
		if (geocoder == null)
			geocoder = new Geocoder(this.getBaseContext(), Locale.getDefault());

		BitmapDescriptor tmpcarbitsmap = null;

		LatLng pt = null;
		double dlat = 0;
		double dlon = 0;

		dlat = appConfig.callmanerinstance.getLatlocation();
		dlon = appConfig.callmanerinstance.getLnglocation();

		// The marker is added only on the first call; later calls only move the existing marker to
		// the new point.
		if (positionMarker == null) {
			tmpcarbitsmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_no);
			MarkerOptions opt = new MarkerOptions();
			opt.title("").snippet("");
			opt.icon(tmpcarbitsmap);
			pt = new LatLng(dlat, dlon);
			positionMarker = googleMap.addMarker(opt);
		} else {

			pt = new LatLng(dlat, dlon);
		}
		positionMarker.setPosition(pt);

	}

	public String getarea(double lat, double lng) {

		try {
			List<Address> araddress;
			araddress = geocoder.getFromLocation(lat, lng, 1);
			StringBuffer str = new StringBuffer();

			// With no geocoder result, str stays empty and "" is returned, unlike the null
			// returned on error.
			if (araddress.size() > 0) {

				String tmparray[] = araddress.get(0).getAddressLine(0)
						.split(" ");

				// The first word is dropped only when there are several, so "A B C" becomes " B C
				// ", while a one-word line "A" is kept as " A ".
				if (tmparray.length > 1) {
					tmparray[0] = "";
				}

				str.append(" ");
				for (int i = 0; i < tmparray.length; i++) {
					if (!tmparray[i].equals("")) {
						str.append(tmparray[i] + " ");
					}
				}
			}
			return str.toString();
		} catch (Exception ex) {

			CallManerState.Errorsend("1", ex.toString(), null, false);
			return null;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapmypos);

		MapsInitializer.initialize(getApplicationContext());
		SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentmap);

		// googleMap stays null until this callback runs, which is why updateMarker is called only
		// from here.
		map.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap readyMap) {

				googleMap = readyMap;

				updateMarker();

			}
		});

	}

}
