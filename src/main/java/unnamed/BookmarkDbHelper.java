/*
 * Opens browser.db at schema version 1. onCreate makes the four tables only when the file does not
 * exist yet, so existing installs keep the tables they already have. No table has a key or a
 * unique column, so the same URL or domain can be stored more than once.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's database: bookmarks, history and private sites (TITLE, URL, TIME) and the
 * whitelisted domains (DOMAIN).
 */
public class BookmarkDbHelper extends SQLiteOpenHelper {

    public BookmarkDbHelper(Context context) {
        super(context, "browser.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BOOKMARKS (TITLE TEXT, URL TEXT, TIME INTEGER)");
        db.execSQL("CREATE TABLE HISTORY (TITLE TEXT, URL TEXT, TIME INTEGER)");
        db.execSQL("CREATE TABLE PRIVATESITE (TITLE TEXT, URL TEXT, TIME INTEGER)");
        db.execSQL("CREATE TABLE WHITELIST (DOMAIN TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
