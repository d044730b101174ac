package com.allalix.prochainarret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: copies the stop database on the first start, else goes straight to the choice of a bus line.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Shared.dbi = new DBInterface(this);
		startActivity(new Intent(this, Shared.dbi.isCopied() ? BusChoiceActivity.class : DbCopyActivity.class));
		finish();
	}
}
