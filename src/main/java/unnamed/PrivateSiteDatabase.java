/*
 * Subclass whose open copies the parent's database handle into a public db field once the parent
 * has opened it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The private-site form's name for BookmarkDatabase: its handle is db.
 */
public class PrivateSiteDatabase extends BookmarkDatabase {
    public SQLiteDatabase db;

    public PrivateSiteDatabase(Context context) {
        super(context);
    }

    @Override
    public void open(boolean writeable) {
        super.open(writeable);
        db = database;
    }
}
