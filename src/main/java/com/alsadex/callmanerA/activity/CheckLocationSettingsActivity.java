/*
 * A translucent activity that asks Play services whether high-accuracy location is available and,
 * if it is not, shows the system dialog to turn it on. bShowCheckLocationSetting in CallManerState
 * stays true from onCreate until onDestroy. After a successful resolution it resends the order
 * held in OrderDetailSendGpsService.orderseq. Every path ends in finish.
 */
package com.alsadex.callmanerA.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;

/**
 * 위치가 꺼져 있으면 위치 설정 변경창을 띄운다. (OrderDetailSendGpsService)
 */
public class CheckLocationSettingsActivity extends Activity {

	private static final int REQUEST_GPS_SETTINGS = 20000;
	CallManerState state = CallManerState.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		state.bShowCheckLocationSetting = true;

		// The settings check is judged against this request: a 5 s interval, a 2 s fastest
		// interval and high accuracy.
		LocationRequest request = new LocationRequest();
		request.setInterval(5000);
		request.setFastestInterval(2000);
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(request);
		builder.setAlwaysShow(true);

		Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
		task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
			@Override
			public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
				// getResult throws ApiException when the settings fall short. Only
				// RESOLUTION_REQUIRED opens the dialog, and its return keeps the activity alive
				// for onActivityResult. Success, other status codes, or a failure to start the
				// dialog all fall through to finish.
				try {
					task.getResult(ApiException.class);
				} catch (ApiException ex) {
					if (ex.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
						try {
							((ResolvableApiException) ex).startResolutionForResult(CheckLocationSettingsActivity.this, REQUEST_GPS_SETTINGS);
							return;
						} catch (IntentSender.SendIntentException e) {
						} catch (ClassCastException e) {
						}
					}
				}
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GPS_SETTINGS) {
			// Resends only when the user turned location on and an order number is set; an empty
			// orderseq means there is nothing to resend. Cancelling still finishes the activity.
			if (resultCode == RESULT_OK && !OrderDetailSendGpsService.orderseq.equals("")) {
				OrderDetailSendGpsService.send(OrderDetailSendGpsService.orderseq);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		state.bShowCheckLocationSetting = false;
		super.onDestroy();
	}
}
