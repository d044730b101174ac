/*
 * Drives the real activities under Robolectric as a rider would. Each step takes the intent the
 * previous activity started and builds the activity it names, so the tests follow the app's own
 * navigation. The copy runs on its own thread, so a helper polls the main looper until the result
 * comes back. Only the launcher sets Shared.dbi, so a test that skips it must set it itself.
 */
package com.allalix.prochainarret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app as a rider goes through it, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the activity that the intent names, as the phone would. */
	private ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// Looking the class up by name lets any activity the app starts be built here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through creation to a resumed, visible state, so its
		// onCreate has run.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private Activity launch() throws Exception {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
	}

	private Intent next(Activity activity) {
		// Each call takes the next recorded start, so a second call would not return the same
		// intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	/** Starts the copy and runs the main looper until its thread has handed back its result. */
	private Activity copying(Intent intent) throws Exception {
		Activity activity = start(intent).get();
		TextView text = activity.findViewById(R.id.txtCopyDB);
		// Stops when the activity finishes (success), when the text leaves the copy message
		// (failure), or after 500 tries of 10 ms, about five seconds.
		for (int i = 0; i < 500 && !activity.isFinishing() && text.getText().toString().equals(app.getString(R.string.copy_db)); i++) {
			Thread.sleep(10);
			// Runs the blocks posted by runOnUiThread; without this the result would stay queued.
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	private Activity busChoice() throws Exception {
		// Launcher, then copy, then the bus choice the copy opened; starting from the launcher
		// sets Shared.dbi.
		return start(next(copying(next(launch())))).get();
	}

	@Test
	public void launcherCopiesTheDatabaseOnceThenOpensTheBusChoice() throws Exception {
		Activity main = launch();
		assertTrue(main.isFinishing());
		Intent intent = next(main);
		assertOpens(DbCopyActivity.class, intent);
		Activity activity = copying(intent);
		// The text is still the copy message, so no error was shown.
		assertEquals(app.getString(R.string.copy_db), ((TextView) activity.findViewById(R.id.txtCopyDB)).getText().toString());
		assertTrue(activity.isFinishing());
		assertOpens(BusChoiceActivity.class, next(activity));
		// A second launch finds the copied file and skips the copy.
		assertOpens(BusChoiceActivity.class, next(launch()));
	}

	@Test
	public void failedCopyShowsTheErrorAndStays() throws Exception {
		// A non-empty directory at the database path makes the copy fail, and the error message is
		// expected to name the path.
		assertTrue(new File(app.getDatabasePath("stops.db"), "in_the_way").mkdirs());
		// Set here because this test does not go through the launcher.
		Shared.dbi = new DBInterface(app);
		Activity activity = copying(new Intent(app, DbCopyActivity.class));
		assertTrue(((TextView) activity.findViewById(R.id.txtCopyDB)).getText().toString().contains("stops.db"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void busChoiceShowsOneButtonPerLineAndATapChoosesIt() throws Exception {
		Activity activity = busChoice();
		ViewGroup table = activity.findViewById(R.id.tablelayout);
		// The bundled database holds three lines, named 1 to 3.
		assertEquals(3, table.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(String.valueOf(i + 1), ((TextView) table.getChildAt(i)).getText().toString());
		}
		table.getChildAt(1).performClick();
		assertEquals("2", Shared.chosenBusName);
		assertOpens(NextStopActivity.class, next(activity));
	}

	@Test
	public void nextStopFollowsTheGpsOnTheChosenLine() throws Exception {
		Activity choice = busChoice();
		((ViewGroup) choice.findViewById(R.id.tablelayout)).getChildAt(1).performClick();
		ActivityController<? extends Activity> controller = start(next(choice));
		TextView text = controller.get().findViewById(R.id.txtNextStop);
		assertEquals(app.getString(R.string.waiting_gps), text.getText().toString());
		// Gare, on line 1, is nearest of all; of line 2, Stade is nearer in degrees, Marché in metres.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// Longitude gaps are scaled by cos(45.76°), about 0.70, which is why Marché wins over
		// Stade.
		fix.setLatitude(45.7605);
		fix.setLongitude(4.8602);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		// Delivers the fix to the listener on the main looper.
		ShadowLooper.idleMainLooper();
		assertEquals("Marché", text.getText().toString());
		controller.destroy();
		// onDestroy removed the listener it had registered.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}
}
