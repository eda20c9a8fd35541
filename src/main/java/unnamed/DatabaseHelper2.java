/*
 * Creates the SQLite schema for a config table, which holds a policy text column, and a download
 * table, which holds one row per download. onCreate and onUpgrade run the same create and insert
 * statements, so after either one the database has an empty download table and exactly one config
 * row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper2 extends SQLiteOpenHelper {

  public String createConfigSql = "CREATE  TABLE config (  idconfig INTEGER  PRIMARY KEY AUTOINCREMENT,  policy TEXT NULL);";
  public String createDownloadSql = "CREATE  TABLE download (  iddownload INTEGER  PRIMARY KEY AUTOINCREMENT, url TEXT, status INTEGER, downloaded INTEGER, extension TEXT, modified TEXT, length INTEGER, name TEXT, destination TEXT);";
  /**
   * Passing NULL for the AUTOINCREMENT key lets SQLite assign the id, so this default row stores
   * the policy 'false' under a generated id.
   */
  public String insertDefaultConfigSql = "INSERT INTO config (idconfig, policy) VALUES(NULL, 'false');";

  public DatabaseHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
    super(context, name, null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(createConfigSql);
    db.execSQL(createDownloadSql);
    db.execSQL(insertDefaultConfigSql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Dropping config discards any stored policy, and dropping download the saved downloads. The
    // insert below restores the default row.
    db.execSQL("DROP TABLE IF EXISTS config");
    db.execSQL("DROP TABLE IF EXISTS download");
    db.execSQL(createConfigSql);
    db.execSQL(createDownloadSql);
    db.execSQL(insertDefaultConfigSql);
  }

}
