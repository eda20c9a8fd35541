/*
 * Stores browser tabs in the SQLite database dbtabs. Each row of tbl_tabs holds a position, a url
 * and an image name, and position is stored and matched as text. Lookups and updates select rows
 * by position and act on the first matching row; updates then write to that row by its id.
 * onCreate also creates two download tables.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TabDatabaseHelper extends SQLiteOpenHelper
{
    public TabDatabaseHelper(Context context)
    {
        // Schema version 1; onUpgrade does nothing, so raising the version leaves the existing
        // tables as they are.
        super(context, "dbtabs", null, 1);
    }

    public int getTabCount()
    {
        // Counts by loading every row into a cursor.
        String query = "SELECT  * FROM tbl_tabs";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<StringPair> getAllTabs()
    {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_tabs", null);
        ArrayList<StringPair> tabs = new ArrayList<>();
        // Pairs come in cursor order, with first holding the url and second the image name.
        if(cursor.getCount() > 0)
        {
            for(int i = 0; i < cursor.getCount();i++)
            {
                cursor.moveToNext();
                StringPair pair = new StringPair();
                cursor.getString(cursor.getColumnIndex("position"));
                pair.first = cursor.getString(cursor.getColumnIndex("url"));
                pair.second = cursor.getString(cursor.getColumnIndex("imagename"));
                tabs.add(pair);
            }
        }
        cursor.close();
        // This closes only the current handle; the helper opens a new one on the next get call.
        db.close();
        return tabs;
    }

    /**
     * Returns imagename of the first row whose position text equals position, or null if no row
     * matches.
     */
    public String getImageName(String position)
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM tbl_tabs WHERE position = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(position)});
        cursor.moveToNext();
        String value = null;
        // moveToFirst returns false on an empty result, so no match gives null.
        if (cursor.moveToFirst())
        {
            value = cursor.getString(cursor.getColumnIndex("imagename"));
            cursor.close();
        }
        else {
            cursor.close();
        }
        return value;
    }

    /**
     * Returns url of the first row whose position text equals position, or null if no row matches.
     */
    public String getUrl(String position) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM tbl_tabs WHERE position = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(position)});
        cursor.moveToNext();
        String value = null;
        // Matching is on text, so position "2" matches the stored "2" but not "02".
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex("url"));
            cursor.close();
        }
        else
        {
            cursor.close();
        }
        return value;
    }

    public void insertTab(String position, String url, String imagePath, String imageName)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("url", url);
        // The imagepath column is always stored as null; the imagePath argument is not written.
        values.put("imagepath", (String) null);
        values.put("imagename", imageName);
        // Rows are added without checking for an existing position, so a position can appear
        // twice, and lookups then use the first row.
        db.insert("tbl_tabs",null,values);
    }

    public void updateImageName(String position, String imagename)
    {
        SQLiteDatabase database = getWritableDatabase();
        String select = "SELECT * FROM tbl_tabs WHERE position = ?";
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(position)});
        cursor.moveToNext();
        // With no matching row, nothing is updated.
        if (cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            ContentValues values = new ContentValues();
            values.put("imagename", imagename);
            // The update targets the id read from the first matching row; for example, id 7 gives
            // the where clause id=7.
            database.update("tbl_tabs", values, StringUtils.concat("id=",id), null);
            cursor.close();
        } else {
            cursor.close();
        }
    }

    public void updateUrl(String position, String url)
    {
        SQLiteDatabase database = getWritableDatabase();
        String select = "SELECT * FROM tbl_tabs WHERE position = ?";
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(position)});
        cursor.moveToNext();
        // Same pattern as updateImageName: the first matching row's id selects the row whose url
        // is replaced.
        if (cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            ContentValues values = new ContentValues();
            values.put("url", url);
            database.update("tbl_tabs",values,StringUtils.concat("id=",id), null);
            cursor.close();
        } else {
            cursor.close();
        }
    }

    public void clearTabs()
    {
        SQLiteDatabase database = getWritableDatabase();
        String sql = "SELECT * FROM " + " tbl_tabs";
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor.getCount() > 0)
        {
            for(int i = 0; i < cursor.getCount(); i++)
            {
                cursor.moveToNext();
                String url = cursor.getString(cursor.getColumnIndex("url"));
                database.execSQL("DELETE FROM tbl_tabs WHERE id=?", new Object[]{url});
            }
        }
        // A delete with a null where clause removes every row of tbl_tabs.
        database.delete("tbl_tabs", null, null);
        cursor.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file is first created.
        String createDownloadComplete = "CREATE TABLE downloadcomplete(_id INTEGER PRIMARY KEY AUTOINCREMENT,url Text" + "," + "filepath Text" + "," + "filename Text" + "," + "title Text" + "," + "thumbnail Text" + "," + "totalSize Text" + ")";
        db.execSQL(createDownloadComplete);
        String createTabs = "CREATE TABLE tbl_tabs(id INTEGER PRIMARY KEY AUTOINCREMENT,position Text" + "," + "imagepath Text" + "," + "imagename Text" + "," + "url Text" + ")";
        db.execSQL(createTabs);
        db.execSQL("CREATE TABLE tbldownloading(id INTEGER PRIMARY KEY AUTOINCREMENT,url Text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
