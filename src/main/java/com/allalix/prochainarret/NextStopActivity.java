/*
 * Shows a waiting text until the first GPS fix, then lets a LocationListenerImpl replace it with
 * the nearest stop of the chosen line on each fix. The listener is kept in Shared so onDestroy
 * removes the same object that was registered.
 */
package com.allalix.prochainarret;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the stop of the chosen line nearest to each GPS position.
 */
public class NextStopActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_stop);
		TextView txtNextStop = findViewById(R.id.txtNextStop);
		txtNextStop.setText(R.string.waiting_gps);
		Shared.locationListener = new LocationListenerImpl(txtNextStop);
		// Zero minimum time and distance ask for every fix.
		locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Shared.locationListener);
	}

	@Override
	protected void onDestroy() {
		locationManager().removeUpdates(Shared.locationListener);
		super.onDestroy();
	}

	private LocationManager locationManager() {
		return (LocationManager) getSystemService(LOCATION_SERVICE);
	}
}
