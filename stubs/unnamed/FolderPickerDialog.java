// Stand-in for the folder chooser of obsez android-file-chooser (ChooserDialog; not served here),
// under the name the app gives it: lists the real folders from the start path, walks into them
// (".." or Back goes up) and hands the chosen folder to the listener. Only the members the app calls.
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderPickerDialog {
    public interface BackHandler {
        void onBack(File item);
    }

    public Context context;
    public boolean dirOnly;
    public boolean showHidden;
    public File currentItem;
    public FileCallbacks.PathCallback listener;
    public AlertDialog dialog;
    public ListView listView;
    public Button primaryButton, secondaryButton, tertiaryButton;
    public View headerView, overlayView;
    public boolean keyNavigationEnabled = true;
    public boolean listFocusedFromBelow;
    public List<File> entries = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public BackHandler backHandler = new BackHandler() {
        @Override
        public void onBack(File item) {
            if (item.getParentFile() == null) {
                dialog.dismiss();
            } else {
                open(item.getParentFile());
            }
        }
    };

    public FolderPickerDialog(Context context) {
        this.context = context;
    }

    public FolderPickerDialog setOptions(boolean dirOnly, boolean showHidden) {
        this.dirOnly = dirOnly;
        this.showHidden = showHidden;
        return this;
    }

    public FolderPickerDialog setStartPath(String path) {
        currentItem = new File(path);
        return this;
    }

    public FolderPickerDialog build() {
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        dialog = new AlertDialog.Builder(context).setTitle("").setView(listView)
                .setPositiveButton("Choose", (d, which) -> choose(currentItem))
                .setNegativeButton("Cancel", null)
                .setOnKeyListener(new SearchKeyListener(this))
                .create();
        open(currentItem);
        return this;
    }

    /** Like the library, asks for storage access first and shows the dialog once it is granted. */
    public FolderPickerDialog show() {
        PermissionRequester.requestPermissions(context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                dialog.show();
                primaryButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                secondaryButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                tertiaryButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            }

            @Override
            public void onDenied(String[] permissions) {
            }

            @Override
            public void onRationale(String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    public void open(File item) {
        if (!item.isDirectory()) {
            choose(item);
            return;
        }
        currentItem = item;
        entries.clear();
        adapter.clear();
        if (item.getParentFile() != null) {
            entries.add(item.getParentFile());
            adapter.add("..");
        }
        File[] files = item.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if ((file.isDirectory() || !dirOnly) && (showHidden || !file.isHidden())) {
                    entries.add(file);
                    adapter.add(file.getName());
                }
            }
        }
        dialog.setTitle(item.getAbsolutePath());
    }

    public void choose(File item) {
        dialog.dismiss();
        listener.onDownloaded(item.getAbsolutePath(), item);
    }
}
