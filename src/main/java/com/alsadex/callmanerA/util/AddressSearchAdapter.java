/*
 * Gives an autocomplete field address suggestions. The filter geocodes the typed text on the
 * filter's worker thread and turns up to MAX_RESULTS Address results into PlaceInfo rows.
 * publishResults then swaps them into places on the UI thread and notifies the view. getView shows
 * each place's addr, and convertResultToString puts the same addr into the field when a row is
 * picked. getaddrdata lets the caller read the chosen place's coordinates and area names.
 */
package com.alsadex.callmanerA.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alsadex.callmanerA.data.PlaceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Address autocomplete: looks the typed text up with the Geocoder, rows in layoutRes (a TextView). */
public class AddressSearchAdapter extends BaseAdapter implements Filterable {
	private static final int MAX_RESULTS = 10;

	private final Context context;
	private final int layoutRes;
	private ArrayList<PlaceInfo> places = new ArrayList<PlaceInfo>();

	public AddressSearchAdapter(Context context, int layoutRes) {
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/** The place of row position (lat/lng set, refrence empty). */
	public PlaceInfo getaddrdata(int position) {
		// An out-of-range position gives a fresh PlaceInfo instead of throwing; for example,
		// position -1 when nothing was picked.
		if (position < 0 || position >= places.size())
			return new PlaceInfo();
		return places.get(position);
	}

	public int getCount() {
		return places.size();
	}

	public Object getItem(int position) {
		return places.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		// Accepts a layout that is itself a TextView or that holds one with id text1; with
		// neither, the row is returned blank.
		TextView text = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(android.R.id.text1);
		if (text != null)
			text.setText(places.get(position).addr);
		return v;
	}

	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<PlaceInfo> found = new ArrayList<PlaceInfo>();
				// Blank text, or a device without a geocoding backend, yields an empty result
				// without any lookup.
				if (constraint != null && constraint.toString().trim().length() > 0 && Geocoder.isPresent()) {
					try {
						List<Address> addresses = new Geocoder(context, Locale.KOREA).getFromLocationName(constraint.toString(), MAX_RESULTS);
						if (addresses != null) {
							for (Address address : addresses)
								found.add(toPlace(address));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				places = results.values == null ? new ArrayList<PlaceInfo>() : (ArrayList<PlaceInfo>) results.values;
				// An empty result reports the data as invalid rather than changed, so the view
				// drops the old rows.
				if (results.count > 0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return resultValue instanceof PlaceInfo ? ((PlaceInfo) resultValue).addr : super.convertResultToString(resultValue);
			}
		};
	}

	private static PlaceInfo toPlace(Address address) {
		PlaceInfo place = new PlaceInfo();
		// Prefers the first address line, falling back to the feature name and then to an empty
		// string; getMaxAddressLineIndex is -1 when the address has no lines.
		String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
		place.addr = line != null ? line : (address.getFeatureName() == null ? "" : address.getFeatureName());
		place.poi = address.getFeatureName() == null ? "" : address.getFeatureName();
		// a1 to a3 take the province, city and street names, each empty when the geocoder gives
		// none.
		place.a1 = address.getAdminArea() == null ? "" : address.getAdminArea();
		place.a2 = address.getLocality() == null ? "" : address.getLocality();
		place.a3 = address.getThoroughfare() == null ? "" : address.getThoroughfare();
		place.lat = address.getLatitude();
		place.lng = address.getLongitude();
		return place;
	}
}
