/*
 * Public static fields hold a location listener, database interface and chosen bus name, readable
 * from anywhere without an instance.
 */
package com.allalix.prochainarret;

public class Shared {
	/**
	 * Like the others, null until assigned; nothing here sets it.
	 */
	public static LocationListenerImpl locationListener;
	public static DBInterface dbi;
	public static String chosenBusName;
}
