/*
 * Lists and deletes files through the media store. queryMediaFiles reads every external file row,
 * keeps paths that still exist on disk with a positive recorded size, and returns them as FileBean
 * records. deleteSelected passes each checked FileBean to deleteMediaFile, which first asks the
 * media store to delete the row by path and, only when no row matched, deletes the file from disk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFileUtils {
    public static Object lock = new Object();
    public static MediaFileUtils INSTANCE;
    public static Context appContext;

    /**
     * A null or empty list does nothing, and unchecked entries are skipped.
     */
    public static void deleteSelected(List<FileBean> filesToDelete, Context context) {
        if(filesToDelete != null && !filesToDelete.isEmpty()) {
            for(int i = 0; i < filesToDelete.size(); ++i) {
                FileBean file = filesToDelete.get(i);
                if(file.checked) {
                    deleteMediaFile(file.path, context);
                }
            }

        }
    }

    public static void deleteMediaFile(String path, Context context) {
        if(TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            // The selection matches the _data column exactly against the full path.
            int result = context.getContentResolver().delete(uri, "_data=?", new String[]{path});
            if(result != 0) {
                return;
            }
            if(TextUtils.isEmpty(path)) {
                return;
            }
        } catch (Exception e) {
            // When the media store call throws, the error is logged and the disk delete is not
            // tried.
            Log.e("xx", "dcpf: ", e);
            return;
        }
        // not known to the media store, remove the file directly
        try {
            File file = new File(path);
            // The boolean result of delete() is ignored, so a failed delete goes unreported.
            file.delete();
        } catch (Exception ignored) {
        }
    }

    @NonNull
    public static List<FileBean> queryMediaFiles() {
        ArrayList<FileBean> files = new ArrayList<>();
        Cursor cursor = null;

        try {
            System.currentTimeMillis();
            // Uses the shared AppComponents.context, not a context passed in by the caller.
            ContentResolver resolver = AppComponents.context.getContentResolver();

            // No selection or sort order is given, so every external file row is returned in the
            // provider's default order; if the query returns null, the next line throws and the
            // catch returns the empty list.
            cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data", "_size", "date_modified"}, null, null, null);
            int dataIdx = cursor.getColumnIndex("_data");
            int sizeIdx = cursor.getColumnIndex("_size");
            int mtimeIdx = cursor.getColumnIndex("date_modified");

            while(cursor.moveToNext()) {
                String path = cursor.getString(dataIdx);
                if(!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if(file.exists()) {
                        long size = cursor.getLong(sizeIdx);
                        // Rows that record a size of 0 or less are left out even if the file
                        // exists.
                        if(size > 0L) {
                            // date_modified is in seconds and FileBean.date is in milliseconds, so
                            // 1,000,000 becomes 1,000,000,000.
                            long lastModified = cursor.getLong(mtimeIdx) * 1000L;
                            String fileName = file.getName();
                            FileBean fileBean = new FileBean(path, size, fileName, 10);
                            fileBean.date = lastModified;
                            files.add(fileBean);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any error ends the scan early but keeps the rows collected so far; the finally block
            // still closes the cursor.
            return files;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }

        return files;
    }
}
