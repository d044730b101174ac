package com.allalix.prochainarret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

/**
 * Copies the stop database off the UI thread, then opens the choice of a bus line; on failure shows why.
 */
public class DbCopyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_copy);
		TextView txtCopyDB = findViewById(R.id.txtCopyDB);
		txtCopyDB.setText(R.string.copy_db);
		new Thread(() -> {
			try {
				Shared.dbi.copy();
				runOnUiThread(() -> {
					startActivity(new Intent(this, BusChoiceActivity.class));
					finish();
				});
			} catch (IOException e) {
				runOnUiThread(() -> {
					txtCopyDB.setText(e.getMessage());
					findViewById(R.id.progressBar1).setVisibility(View.GONE);
				});
			}
		}).start();
	}
}
