/*
 * Each change opens its own BookmarkDbHelper, writes to WHITELIST, and closes the helper before
 * updating the in-memory list, so the table always changes first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The whitelisted domains: rows of the WHITELIST table, with the ones added or removed here kept
 * in memory too.
 */
public class DomainBlocklist {
    /**
     * Static, so all instances share it. add appends even when the domain is already present.
     */
    public static final List<String> domains = new ArrayList<>();
    public Context context;

    public DomainBlocklist(Context context) {
        this.context = context;
    }

    public synchronized void add(String domain) {
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(context);
        ContentValues values = new ContentValues();
        values.put("DOMAIN", domain);
        dbHelper.getWritableDatabase().insert("WHITELIST", null, values);
        dbHelper.close();
        domains.add(domain);
    }

    public synchronized void remove(String domain) {
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(context);
        // Deletes every row with that domain, bound as a parameter, while the list loses only the
        // first equal entry.
        dbHelper.getWritableDatabase().delete("WHITELIST", "DOMAIN=?", new String[]{domain});
        dbHelper.close();
        domains.remove(domain);
    }
}
