/*
 * Stores bookmarks and private sites in a SQLite database from BookmarkDbHelper, and reads
 * bookmarks and history back. Each row holds a title, a URL and a time. open must run before any
 * other method, because all of them use the database field that it sets. Inserts validate and trim
 * the item before writing it. The "is" checks look up a trimmed URL by exact match. The list
 * readers turn rows into DownloadItem2 objects through readEntry, newest time first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDatabase {

    public BookmarkDbHelper helper;
    /**
     * Null until open runs, then holds the writable or the readable database, depending on the
     * flag.
     */
    public SQLiteDatabase database;

    public BookmarkDatabase(Context context) {
        helper = new BookmarkDbHelper(context);
    }

    /**
     * Returns false without writing when the item is null, its title or URL is null or blank, or
     * its time is negative. Otherwise it puts the trimmed title and URL and the time into
     * BOOKMARKS and returns true once the row is passed to insert.
     */
    public boolean insertBookmark(DownloadItem2 item) {
        if (item == null ||
                item.title == null ||
                item.title.trim().isEmpty() ||
                item.url == null ||
                item.url.trim().isEmpty() ||
                item.time < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("TITLE", item.title.trim());
        values.put("URL", item.url.trim());
        values.put("TIME", item.time);

        database.insert("BOOKMARKS", null, values);
        return true;
    }

    /**
     * Uses the same validation and trimming as insertBookmark, but the row goes to PRIVATESITE.
     */
    public boolean insertPrivateSite(DownloadItem2 item) {
        if (item == null ||
                item.title == null ||
                item.title.trim().isEmpty() ||
                item.url == null ||
                item.url.trim().isEmpty() ||
                item.time < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("TITLE", item.title.trim());
        values.put("URL", item.url.trim());
        values.put("TIME", item.time);

        database.insert("PRIVATESITE", null, values);
        return true;
    }

    /**
     * The item itself must be non-null, because only its URL is checked. The URL is trimmed, so "
     * a " matches a stored "a". Stored URLs must equal it exactly.
     */
    public boolean isBookmarked(DownloadItem2 item) {
        if (item.url == null || item.url.trim().isEmpty()) {
            return false;
        }
        final Cursor c = database.query(
                "BOOKMARKS",
                new String[]{"URL"},
                "URL=?",
                new String[]{item.url.trim()},
                null,
                null,
                null);
        if (c == null) {
            return false;
        }
        // moveToFirst returns false on an empty result, so it works as the existence test. The
        // cursor is closed before the result is returned.
        boolean exists = c.moveToFirst();
        c.close();
        return exists;
    }

    /**
     * Performs the same BOOKMARKS lookup as isBookmarked, but takes a bare URL string, so null and
     * blank URLs return false.
     */
    public boolean isBookmarkedUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        final Cursor c = database.query(
                "BOOKMARKS",
                new String[]{"URL"},
                "URL=?",
                new String[]{url.trim()},
                null,
                null,
                null);

        if (c == null) {
            return false;
        }
        boolean exists = c.moveToFirst();
        c.close();
        return exists;
    }

    /**
     * Performs the same trimmed exact-URL lookup, but against PRIVATESITE.
     */
    public boolean isPrivateSite(DownloadItem2 item) {
        if (item.url == null || item.url.trim().isEmpty()) {
            return false;
        }
        final Cursor c = database.query(
                "PRIVATESITE",
                new String[]{"URL"},
                "URL=?",
                new String[]{item.url.trim()},
                null,
                null,
                null);
        if (c == null) {
            return false;
        }
        boolean exists = c.moveToFirst();
        c.close();
        return exists;
    }

    /**
     * Reads the columns by position, so the cursor must supply TITLE, URL and TIME in that order,
     * as both list queries request.
     */
    public final DownloadItem2 readEntry(Cursor cursor) {
        DownloadItem2 entry = new DownloadItem2();
        entry.title = cursor.getString(0);
        entry.url = cursor.getString(1);
        entry.time = cursor.getLong(2);
        return entry;
    }

    /**
     * Returns every bookmark, ordered by TIME from newest to oldest. It returns an empty list if
     * the query gives no cursor.
     */
    public List<DownloadItem2> getBookmarks() {
        List<DownloadItem2> entries = new ArrayList<>();
        Cursor cursor = database.query(
                "BOOKMARKS",
                new String[]{"TITLE", "URL", "TIME"},
                null,
                null,
                null,
                null,
                "TIME desc");
        if (cursor == null) {
            return entries;
        }
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DownloadItem2 item = readEntry(cursor);
            entries.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return entries;
    }

    /**
     * Reads HISTORY the same way as getBookmarks. This class writes no HISTORY rows itself.
     */
    public List<DownloadItem2> getHistory() {
        List<DownloadItem2> entries = new ArrayList<>();
        Cursor cursor = database.query(
                "HISTORY",
                new String[]{"TITLE", "URL", "TIME"},
                null,
                null,
                null,
                null,
                "TIME desc");
        if (cursor == null) {
            return entries;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DownloadItem2 item = readEntry(cursor);
            entries.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return entries;
    }

    /**
     * Pass true before calling the insert methods; the lookups and lists only read.
     */
    public void open(boolean writeable) {
        if (writeable) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }
}
