package com.allalix.prochainarret;

import android.location.Location;
import android.location.LocationListener;
import android.widget.TextView;

/**
 * Shows in its view the stop of the chosen line nearest to each new position.
 */
public class LocationListenerImpl implements LocationListener {
	private final TextView txtNextStop;

	public LocationListenerImpl(TextView txtNextStop) {
		this.txtNextStop = txtNextStop;
	}

	@Override
	public void onLocationChanged(Location location) {
		txtNextStop.setText(Shared.dbi.getNearestStop(Shared.chosenBusName, location.getLatitude(), location.getLongitude()));
	}
}
