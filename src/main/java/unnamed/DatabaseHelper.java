/*
 * Creates three tables on first open and hands out directory paths under getFilesDir(), creating
 * each directory when asked. The icon and image paths each have several method names that resolve
 * to the same directory.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The video downloader's database (downloads, visited pages and their site icons) and the
 * directories its files live in, each made on first use under the app's files directory.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_time defaults to SQLite's CURRENT_TIMESTAMP, a UTC text of the form YYYY-MM-DD
        // HH:MM:SS.
        db.execSQL("create table download_video (id text primary key, title text, thumbnail text, duration integer, size integer, status integer, created_time timestamp default current_timestamp, region text, file text, failed_reason integer)");
        // AUTOINCREMENT keeps ids from being reused after rows are deleted.
        db.execSQL("create table history (id integer primary key autoincrement, date text, url text, title text, icon text)");
        db.execSQL("create table website_icon (id integer primary key autoincrement, website text, icon text, visited_times integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String dir(String name) {
        File dir = new File(context.getFilesDir(), name);
        // Runs on every request, so a directory removed since the last call is created again.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String iconDir() {
        return dir("icon");
    }

    public String iconDirectory() {
        return iconDir();
    }

    public String iconDirPath() {
        return iconDir();
    }

    public String imageDir() {
        return dir("image");
    }

    public String getThumbnailDir() {
        return imageDir();
    }

    public String videoDir() {
        return dir("video");
    }

    public String tempDir() {
        return dir("temp");
    }
}
