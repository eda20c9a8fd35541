/*
 * Shows a folder browser inside a dialog. onStart fills items from the starting folder,
 * onItemClick and onBackPressed replace items with another folder's entries, and the adapter draws
 * them. Selection is counted through the static EntryRegistry; its count drives the select
 * button's text and enabled state, and dismiss clears it. show must go through super.show before
 * it sets the button label, because the dialog's views exist only after onCreate. Pressing select
 * hands the first selected path to the activity's move task and closes the dialog.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.angads25.filepicker.R;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.controller.NotifyItemChecked;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.widget.MaterialCheckbox;
import com.welrozo.easy.browser.activity.FileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Browses directories from properties.root downward. The selection lives in the static
 * EntryRegistry and is cleared on every dismiss.
 */
public class FilePickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * context is also cast to Activity for the permission request in show.
     */
    public Context context;

    /**
     * A null title means the current folder's name is shown in the title bar instead.
     */
    public String title = null;

    public TextView titleView, dirNameView, dirPathView;

    public FileListAdapter adapter;

    public DialogProperties properties;
    /**
     * Rebuilt on every folder change; when a parent entry is present it sits at index 0, which
     * onBackPressed relies on.
     */
    public ArrayList<FileListItem> items;
    public ListView fileList;
    public Button selectButton;
    /**
     * Stays null until show or onStart fills in the default label resource.
     */
    public String buttonLabel = null;
    public String cancelText = null;
    public DialogSelectionListener listener = null;
    public ExtensionFileFilter filter;

    /**
     * @param context Indicates the context that is creating this instance.
     * @param properties  Indicates the properties related to the library.
     * @see DialogProperties
     */
    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context);
        this.context = context;
        this.properties = properties;
        this.filter = new ExtensionFileFilter(properties);
        this.items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main);

        fileList = findViewById(R.id.fileList);
        selectButton = findViewById(R.id.select);

        // A new dialog with nothing selected starts with a disabled button whose accent text color
        // has alpha 128 of 255, so it looks dimmed.
        if (EntryRegistry.getCount() == 0) {
            selectButton.setEnabled(false);
            int c;
            // The theme-aware getColor exists only from API 23; older versions use the
            // single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                c = context.getResources().getColor(R.color.colorAccent, context.getTheme());
            } else {
                c = context.getResources().getColor(R.color.colorAccent);
            }
            selectButton.setTextColor(Color.argb(128, Color.red(c), Color.green(c), Color.blue(c)));
        }

        dirNameView = findViewById(R.id.dname);
        titleView = findViewById(R.id.title);
        dirPathView = findViewById(R.id.dir_path);

        Button cancel = findViewById(R.id.cancel);
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the selected paths into an array in the key set's iteration order.
                Set<String> set = EntryRegistry.entries.keySet();
                String[] paths = new String[set.size()];
                Iterator<String> iterator = set.iterator();

                int nr = 0;
                while (iterator.hasNext()) paths[nr++] = iterator.next();
                // listener must be a PickerCallback, since it is cast to reach the activity. Only
                // paths[0] is handed to the move task, so at least one selection is needed; the
                // checkbox callback disables the button whenever the count is 0.
                if (listener != null) {
                    FileActivity activity = ((PickerCallback) listener).activity;
                    activity.new MoveFilesTask(activity).execute(new String[]{paths[0]});
                }
                // Dismissing also clears the registry, so the next picker starts with no
                // selection.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePickerDialog.this.dismiss();
            }
        });
        adapter = new FileListAdapter(items, context, properties);
        adapter.listener = new NotifyItemChecked() {
            @Override
            public void notifyCheckBoxIsClicked() {
                // One folder at a time: the select button counts it, and the rows redraw their marks.
                int count = EntryRegistry.getCount();
                // For example, a count of 2 with the label "Choose" gives "Choose (2) ", and a
                // count of 0 shows the bare label.
                selectButton.setEnabled(count > 0);
                selectButton.setText(count == 0 ? buttonLabel : buttonLabel + " (" + count + ") ");
                // Redraws the rows so every checkbox matches the registry.
                adapter.notifyDataSetChanged();
            }
        };
        fileList.setAdapter(adapter);

        // Applies any title set through setTitle before the views existed.
        updateTitle();
    }

    /**
     * Sets the title shown in the title bar of the dialog.
     */
    @Override
    public void setTitle(CharSequence charSequence) {
        // A null argument clears the title, so the folder name is shown again.
        if (charSequence != null) {
            title = charSequence.toString();
        } else {
            title = null;
        }
        updateTitle();
    }

    /**
     * Whenever any of the {@link #titleView} and {@link #dirNameView}
     * changes, this method is called to update title bar of dialog.
     */
    public final void updateTitle() {
        // The views are null until onCreate, so calls made before then only store the title.
        if (titleView != null && dirNameView != null) {
            if (title != null) {
                if (titleView.getVisibility() == View.INVISIBLE) {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(title);
                if (dirNameView.getVisibility() == View.VISIBLE) {
                    dirNameView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (titleView.getVisibility() == View.VISIBLE) {
                    titleView.setVisibility(View.INVISIBLE);
                }
                if (dirNameView.getVisibility() == View.INVISIBLE) {
                    dirNameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Updates the Dialog Box when {@link ListView} Item is clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
        // Ignores a click index that lies past the current list.
        if (items.size() > which) {
            FileListItem obj = items.get(which);
            if (obj.isDirectory()) {
                // An unreadable folder is not entered: a toast is shown and the list stays as it
                // was.
                if (new File(obj.getLocation()).canRead()) {
                    File file = new File(obj.getLocation());
                    dirNameView.setText(file.getName());
                    updateTitle();
                    dirPathView.setText(file.getAbsolutePath());
                    items.clear();
                    // The directory whose name matches root's gets no parent entry, so
                    // browsing stops there. Only names are compared, not full paths.
                    if (!file.getName().equals(properties.root.getName())) {
                        FileListItem item = new FileListItem();
                        item.setFilename(context.getString(R.string.label_parent_dir));
                        item.setDirectory(true);
                        item.setLocation(file.getParentFile().getAbsolutePath());
                        item.setTime(file.lastModified());

                        items.add(item);
                    }

                    // The returned list replaces items, and the adapter is then told to redraw.
                    items = AppUtils.loadEntries(items, file, filter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
                }
            } else {
                //Toggle the checkbox for the file which is clicked.
                ((MaterialCheckbox) view.findViewById(R.id.file_mark)).performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The shown folder name decides whether back closes the dialog or climbs up one folder.
        String diName = dirNameView.getText().toString();
        if (items.size() > 0) {
            // Below the root folder, the first item is the parent entry added when the folder was
            // entered, so its location is the folder to climb to.
            FileListItem obj = items.get(0);
            File file = new File(obj.getLocation());

            // In a folder named like root, back closes the dialog through the default handling.
            if (diName.equals(properties.root.getName())) {
                super.onBackPressed();
            } else {
                dirNameView.setText(file.getName());
                dirPathView.setText(file.getAbsolutePath());
                items.clear();
                if (!file.getName().equals(properties.root.getName())) {
                    FileListItem item = new FileListItem();
                    item.setFilename(context.getString(R.string.label_parent_dir));
                    item.setDirectory(true);
                    item.setLocation(file.getParentFile().getAbsolutePath());
                    item.setTime(file.lastModified());

                    items.add(item);
                }

                items = AppUtils.loadEntries(items, file, filter);
                adapter.notifyDataSetChanged();
            }
            updateTitle();
        } else {
            // An empty list has no parent entry to follow, so back closes the dialog.
            super.onBackPressed();
        }
    }

    /**
     * Shows the Dialog Box when method is called.
     * This method checks for storage runtime permissions.
     * If not granted, ask for it. Else display Dialog box.
     */
    @Override
    public void show() {
        // Without permission the dialog is not shown. The permission is requested only from API
        // 23, with request code 112 passed to the activity.
        if (!AppUtils.hasStoragePermission(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) context).requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
            }
        } else {
            // super.show runs onCreate on the first show, so selectButton exists only after this
            // call.
            super.show();
            buttonLabel = (buttonLabel == null) ?
                    context.getResources().getString(R.string.choose_button_label) : buttonLabel;
            selectButton.setText(buttonLabel);

            // Reflects any selection already left in the registry; for example, 3 entries gives
            // the label followed by " (3) ".
            int selectedFiles = EntryRegistry.getCount();
            if (selectedFiles == 0) {
                selectButton.setText(buttonLabel);
            } else {
                selectButton.setText(buttonLabel + " (" + selectedFiles + ") ");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs inside super.show, before show sets the label, so the default label is
        // filled in here as well.
        buttonLabel = (buttonLabel == null) ?
                context.getResources().getString(R.string.choose_button_label) : buttonLabel;
        selectButton.setText(buttonLabel);

        /* Loads only if storage read permission is granted. */
        if (AppUtils.hasStoragePermission(context)) {
            // The starting state is rebuilt on every start, so a reopened dialog begins again at
            // the offset or root folder.
            items.clear();
            File mPath = null;
            boolean isSubDirectory = false;
            //Start in the offset directory if it lies inside the root directory,
            //otherwise in the root directory if it exists, else in the error directory.
            if (properties.offset.isDirectory()) {
                String sub = properties.offset.getAbsolutePath();
                String temp = properties.root.getAbsolutePath();
                // For example, root /sdcard with offset /sdcard/Download gives true. Equal
                // paths give false.
                isSubDirectory = sub.startsWith(temp + File.separator);
            }
            // Starts inside offset, with a parent entry leading upward.
            if (isSubDirectory) {
                mPath = new File(properties.offset.getAbsolutePath());
                FileListItem obj = new FileListItem();
                obj.setFilename(context.getString(R.string.label_parent_dir));
                obj.setDirectory(true);
                obj.setLocation(mPath.getParentFile().getAbsolutePath());
                obj.setTime(mPath.lastModified());

                items.add(obj);
            } else if (properties.root.exists() && properties.root.isDirectory()) {
                mPath = new File(properties.root.getAbsolutePath());
            } else {
                mPath = new File(properties.error_dir.getAbsolutePath());
            }

            dirNameView.setText(mPath.getName());
            dirPathView.setText(mPath.getAbsolutePath());

            updateTitle();
            items = AppUtils.loadEntries(items, mPath, filter);
            adapter.notifyDataSetChanged();
            // The click handler is attached only when entries were loaded, so without permission
            // the rows do not respond.
            fileList.setOnItemClickListener(this);
        }
    }

    /* Function to clear the static variables. */
    @Override
    public void dismiss() {
        // The registry is static, so without this a later picker would inherit this one's
        // selection.
        EntryRegistry.clearAll();
        items.clear();
        super.dismiss();
    }

}
