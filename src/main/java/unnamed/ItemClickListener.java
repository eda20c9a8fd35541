/*
 * Handles a tap on one row of a file list. In selection mode it only flips the row's check box.
 * Otherwise it builds a view intent for the row's file, shares the file through a FileProvider
 * content URI, picks the MIME type from the adapter's display mode, and starts an activity,
 * showing a toast when the start throws. The adapter's selection flag, item list, display mode and
 * hosting activity are all read at click time, so changes made after the listener is built take
 * effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.io.File;

public class ItemClickListener implements View.OnClickListener {
    public final FileListAdapter2 adapter;
    /**
     * holder and itemHolder are the same object, and position and index are the same value; each
     * pair is set from one constructor argument.
     */
    public final FileListAdapter2.FileViewHolder holder;
    public final int position;
    public final FileListAdapter2.FileViewHolder itemHolder;
    public final int index;

    public ItemClickListener(FileListAdapter2 adapter, FileListAdapter2.FileViewHolder itemHolder, int index) {
        this.adapter = adapter;
        this.holder = this.itemHolder = itemHolder;
        this.position = this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Flipping goes through setChecked, so any change listener on the box reacts as if the
        // user had tapped it.
        if (adapter.selectionMode) {
            this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read and write grants let the receiving app open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            File file = adapter.items.get(position).file;
            String fileName = file.getName();
            // The extension is the text after the last dot, lowercased: "Clip.MP4" gives
            // lastIndexOf 4, substring from 5, "mp4". A name with no dot gives lastIndexOf -1, so
            // the whole name is used.
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            String absPath = file.getAbsolutePath();
            Log.e("AAAAA", StringUtils.createBuilder("").append(absPath).toString());
            // Mode 0 is video, 1 audio, 2 image, and 3 to 5 use the type registered for the extension.
            // Any other value builds the intent but launches nothing.
            int displayMode = adapter.displayMode;
            if (displayMode == 0) {
                // The authority is the package name plus ".provider", e.g. "com.example" becomes
                // "com.example.provider". It must match a FileProvider declared in the manifest
                // for getUriForFile to resolve the file.
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                intent.setDataAndType(uri, "video/*");
                try {
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // intent; the catch turns that into the no-app toast.
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            } else if (displayMode == 1) {
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                intent.setDataAndType(uri, "audio/*");
                try {
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    // Only this branch logs the exception message before showing the toast.
                    String msg = StringUtils.createBuilder("").append(e.getMessage()).toString();
                    Log.e("AAAAAAA", msg);
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            } else if (displayMode == 2) {
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                intent.setDataAndType(uri, "image/*");
                try {
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            } else if (displayMode == 3) {
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                // For example, the extension "pdf" gives "application/pdf" and "txt" "text/plain".
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                // getMimeTypeFromExtension returns null for an unknown extension, and the intent
                // then carries the URI with no type.
                intent.setDataAndType(uri, mimeType);
                try {
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            } else if (displayMode == 4) {
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                intent.setDataAndType(uri, mimeType);
                try {
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            } else if (displayMode == 5) {
                String provider = adapter.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(adapter.activity, provider, file);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                intent.setDataAndType(uri, mimeType);
                try {
                    safeStartActivity(adapter.activity, intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Starts the activity unless the intent is null. It logs a fixed line first and lets any
     * exception from startActivity reach the caller.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
