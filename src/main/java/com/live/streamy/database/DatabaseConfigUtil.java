/*
 * Produces the ORMLite table configuration when run as a standalone program: main calls the
 * inherited writeConfigFile, which writes ormlite_config.txt.
 */
package com.live.streamy.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Database config file for ormlite.
 */

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

  @SuppressWarnings("CheckStyle")
  public static void main(String[] args) throws SQLException, IOException {
    writeConfigFile("ormlite_config.txt");
  }

}
