package com.allalix.prochainarret;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled stop database: copied once from the assets to the app's database path, then queried read-only.
 */
public class DBInterface {
	private static final String DB_NAME = "stops.db";
	private final Context context;
	private SQLiteDatabase db;

	public DBInterface(Context context) {
		this.context = context.getApplicationContext();
	}

	public boolean isCopied() {
		return context.getDatabasePath(DB_NAME).exists();
	}

	public void copy() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** The bus lines, in name order. */
	public List<String> getBusNames() {
		List<String> names = new ArrayList<>();
		try (Cursor cursor = open().rawQuery("SELECT DISTINCT bus FROM stops ORDER BY bus", null)) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		}
		return names;
	}

	/** The stop of the line nearest to the position, or null; a degree of longitude is shortened by cos(latitude). */
	public String getNearestStop(String bus, double latitude, double longitude) {
		String[] args = { bus, String.valueOf(latitude), String.valueOf(longitude), String.valueOf(Math.cos(Math.toRadians(latitude))) };
		try (Cursor cursor = open().rawQuery("SELECT name FROM stops WHERE bus = ?1 ORDER BY"
				+ " (latitude - ?2) * (latitude - ?2) + (longitude - ?3) * (longitude - ?3) * ?4 * ?4 LIMIT 1", args)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	private SQLiteDatabase open() {
		if (db == null) {
			db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return db;
	}
}
