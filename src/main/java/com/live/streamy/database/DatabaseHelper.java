package com.live.streamy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Database helper class used to manage the creation and upgrading of your database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  /**
   * Create database helper for init database.
   * 
   * @param context application context
   * @param databaseName name of database
   * @param factory factory
   * @param databaseVersion version of database
   */
  public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
    // SQLiteOpenHelper compares databaseVersion with the stored version on open; a higher value
    // triggers onUpgrade.
    super(context, databaseName, factory, databaseVersion);
  }

  /**
   * Creates no tables, so any schema has to be set up elsewhere.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

  }
}
