/*
 * Fills the table with one button per distinct bus line from the shared database interface, in
 * name order. A tap stores that line in Shared.chosenBusName and starts NextStopActivity, which
 * reads it from there. Shared.dbi must already be set, as the launcher does.
 */
package com.allalix.prochainarret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;

import java.util.List;

/**
 * One button a bus line; a tap chooses the line and opens its next stop.
 */
public class BusChoiceActivity extends Activity {
	private static final int[] BACKGROUNDS = { R.drawable.btnbus_blue, R.drawable.btnbus_green, R.drawable.btnbus_orange };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_choice);
		TableLayout table = findViewById(R.id.tablelayout);
		List<String> names = Shared.dbi.getBusNames();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			Button button = new Button(this);
			button.setText(name);
			// Backgrounds cycle by index: a fourth line would get blue again, as 3 % 3 is 0.
			button.setBackgroundResource(BACKGROUNDS[i % BACKGROUNDS.length]);
			button.setOnClickListener(view -> {
				Shared.chosenBusName = name;
				startActivity(new Intent(this, NextStopActivity.class));
			});
			table.addView(button);
		}
	}
}
