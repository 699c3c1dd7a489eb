/*
 * Declares a class with no fields or methods of its own.
 */
package com.live.streamy.database;

public class LocationsDbHelper {
}
