/*
 * getAll reads every row into one HashMap per row, keyed by column name except iddownload, which
 * becomes "id". deleteById removes rows by that id. One helper is made per instance and serves
 * both calls.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The download manager's saved downloads: rows of the "download" table in the "downloadmanager"
 * database, read back as the maps the download list keeps.
 */
public class DownloadDao {
    public DatabaseHelper2 dbHelper;

    public DownloadDao(Context context) {
        dbHelper = new DatabaseHelper2(context, "downloadmanager", null, 2);
    }

    public LinkedList<HashMap<String, Object>> getAll() {
        LinkedList<HashMap<String, Object>> all = new LinkedList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Columns are listed in the order that indexes 0 to 8 below read them. With no selection,
        // every row comes back, sorted by iddownload ascending.
        Cursor cursor = db.query("download", new String[]{"iddownload", "url", "status", "downloaded", "extension", "modified", "length", "name", "destination"}, null, null, null, null, "iddownload");
        while (cursor.moveToNext()) {
            HashMap<String, Object> download = new HashMap<>();
            download.put("id", cursor.getLong(0));
            download.put("url", cursor.getString(1));
            download.put("status", cursor.getInt(2));
            download.put("downloaded", cursor.getLong(3));
            download.put("extension", cursor.getString(4));
            download.put("modified", cursor.getString(5));
            download.put("length", cursor.getLong(6));
            download.put("name", cursor.getString(7));
            download.put("destination", cursor.getString(8));
            all.add(download);
        }
        // An empty table gives an empty list. The cursor is closed once the loop ends.
        cursor.close();
        return all;
    }

    public void deleteById(int id) {
        // The id is bound as a string argument, and an id with no row deletes nothing.
        dbHelper.getWritableDatabase().delete("download", "iddownload=?", new String[]{String.valueOf(id)});
    }
}
