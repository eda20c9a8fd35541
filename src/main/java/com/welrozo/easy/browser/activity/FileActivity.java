/*
 * Lists the files of one category, picked by the "keyFile" extra (0 videos, 1 audio, 2 images, 3
 * documents, 4 archives, 5 apps), and lets the user select, delete or move them. LoadFilesTask
 * fills the shared items list off the main thread: categories 0 to 2 come from MediaStore queries,
 * and 3 to 5 from a recursive scan of external storage by file extension. The adapter reads the
 * same list and is refreshed in onPostExecute. Selection mode is switched with
 * toggleSelectionMode. DeleteFilesTask and MoveFilesTask act only on items whose selected flag is
 * set, then update the list and leave selection mode. Deletion is confirmed in a dialog whose
 * positive button is handled by ActivityDialogCallback, and the target folder is chosen in a
 * picker whose listener is PickerCallback.
 */
package com.welrozo.easy.browser.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.angads25.filepicker.model.DialogConfigs;

import com.welrozo.easy.browser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.ActivityDialogCallback;
import unnamed.AppUtils;
import unnamed.FileListAdapter2;
import unnamed.FilePickerDialog;
import unnamed.SelectableFile;
import unnamed.PickerCallback;
import unnamed.DialogProperties;

public class FileActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public FileListAdapter2 adapter;

    public LinearLayout actionLayout;
    public CheckBox selectAllBox;
    public TextView toggleButton, confirmButton, pickerButton, titleText;
    public ProgressBar progressBar;
    /**
     * Category index from the launch intent; the load switch, the adapter and the title all depend
     * on it.
     */
    public int fileType;

    /**
     * The one list shared by the adapter and all three tasks. Tasks change it directly and then
     * call notifyDataSetChanged to redraw.
     */
    public ArrayList<SelectableFile> items;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);

        ImageView back = findViewById(R.id.navigationBackButton);
        back.setOnClickListener(this);

        titleText = findViewById(R.id.topicLables);

        recyclerView = findViewById(R.id.recycler_view_files);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        actionLayout = findViewById(R.id.ll_multi_options);
        selectAllBox = findViewById(R.id.select_all);
        selectAllBox.setOnClickListener(this);
        toggleButton = findViewById(R.id.toggle);
        toggleButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.delete_confirm);
        confirmButton.setOnClickListener(this);
        pickerButton = findViewById(R.id.doPicker);
        pickerButton.setOnClickListener(this);
        progressBar = findViewById(R.id.load_progress);

        try {
            Intent intent = getIntent();
            // A missing extra yields -1 and reaches the finish() branch. finish() does not end
            // onCreate, so the adapter and load task are still created, and the load switch
            // matches no case and leaves the list empty.
            fileType = intent.getIntExtra("keyFile", -1);

            if (fileType == 0) {

                titleText.setText(getString(R.string.videos));

            } else if (fileType == 1) {
                titleText.setText(getString(R.string.callrec_lable_audios));

            } else if (fileType == 2) {
                titleText.setText(getString(R.string.set_images_title));

            } else if (fileType == 3) {
                titleText.setText(getString(R.string.callrec_lable_documents));

            } else if (fileType == 4) {
                titleText.setText(getString(R.string.files_lable_archives));

            } else if (fileType == 5) {
                titleText.setText(getString(R.string.files_lable_apps));

            } else {
                finish();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        items = new ArrayList<>();
        adapter = new FileListAdapter2(this, items, fileType);
        recyclerView.setAdapter(adapter);

        // Loading runs once per onCreate and only appends, so the list starts empty for each new
        // activity.
        new LoadFilesTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationBackButton:
                finish();
                break;
            case R.id.toggle:
                toggleSelectionMode();
                break;
            case R.id.select_all:
                // Applies the checkbox's new state to every item at once.
                adapter.setAllSelected(selectAllBox.isChecked());
                break;
            case R.id.delete_confirm:

                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                builder.title(R.string.downloads_deletion);

                builder.content(getText(R.string.files_deletion_confirmation));

                builder.positiveText(getText(R.string.downloads_deletion));

                builder.negativeText(getText(R.string.yes_text));

                builder.onPositive(new ActivityDialogCallback(FileActivity.this));

                builder.show();

                break;


            case R.id.doPicker:

                // Configures the picker to choose exactly one directory, starting at the external
                // storage root.
                DialogProperties properties = new DialogProperties();
                properties.selection_mode = DialogConfigs.SINGLE_MODE;
                properties.selection_type = DialogConfigs.DIR_SELECT;
                properties.root = Environment.getExternalStorageDirectory();
                properties.error_dir = new File("/mnt");
                properties.offset = new File("/mnt");
                properties.extensions = null;

                FilePickerDialog dialog = new FilePickerDialog(this, properties);
                dialog.setTitle(getString(R.string.set_text_size));
                dialog.listener = new PickerCallback(FileActivity.this);
                dialog.show();

                break;
        }
    }


    /**
     * Turning selection off also clears every item's selection and the select-all box, so no
     * hidden selection survives into the next delete or move. Turning it on keeps whatever was
     * selected. notifyDataSetChanged rebinds all rows under the new mode.
     */
    public final void toggleSelectionMode() {
        if (adapter.selectionMode) {
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            actionLayout.setVisibility(View.INVISIBLE);
            toggleButton.setText(getString(R.string.btnselect));
            adapter.setAllSelected(false);
            selectAllBox.setChecked(false);
        } else {
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            actionLayout.setVisibility(View.VISIBLE);
            toggleButton.setText(getString(R.string.unselect));
        }
    }

    /**
     * Public so the delete can be started from outside this class once the user confirms.
     */
    public void deleteSelectedFiles() {
        new DeleteFilesTask(this).execute();
    }

    /**
     * onPreExecute shows the spinner, doInBackground fills items, and onPostExecute redraws and
     * hides the spinner. The list is not shown as changed until that final step.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            Cursor cursor = null;
            // Only the file path column is requested, so getString(0) in each case below is the
            // path.
            String[] projection = {MediaStore.MediaColumns.DATA};

            switch (fileType) {
                case 0:


                    cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            String filePath = cursor.getString(0);
                            File f = new File(filePath);
                            // MediaStore can still hold rows for files that are gone; these are
                            // skipped so that every listed item exists at load time.
                            if (f.exists())
                                items.add(new SelectableFile(f, false));
                        }
                        cursor.close();
                    }

                    break;
                case 1:
                    cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            String filePath = cursor.getString(0);
                            File f = new File(filePath);
                            if (f.exists())
                                items.add(new SelectableFile(f, false));
                        }
                        cursor.close();
                    }
                    break;

                case 2:
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            String filePath = cursor.getString(0);
                            File f = new File(filePath);
                            if (f.exists())
                                items.add(new SelectableFile(f, false));
                        }
                        cursor.close();
                    }
                    break;

                case 3:
                    // Categories 3 to 5 walk the whole external storage tree instead of querying
                    // MediaStore, so their load time grows with the number of files.
                    collectDocuments(Environment.getExternalStorageDirectory());
                    break;
                case 4:
                    collectArchives(Environment.getExternalStorageDirectory());
                    break;

                case 5:
                    collectApks(Environment.getExternalStorageDirectory());
                    break;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk that adds files ending in ".apk", matched without regard to case
     * ("Game.APK" counts). listFiles returns null for unreadable folders, and those are skipped
     * without stopping the walk.
     */
    public final void collectApks(File root) {
        File[] fileList = root.listFiles();
        if (fileList == null) return;

        for (File f : fileList) {
            if (f.isDirectory())
                collectApks(f);
            else if (f.getName().toLowerCase().endsWith(".apk"))
                items.add(new SelectableFile(f, false));
        }
    }

    /**
     * Same walk as collectApks, but keeps PDF, plain text, HTML and Office files. Only the exact
     * suffixes listed match, so for example ".htm" is not included.
     */
    public final void collectDocuments(File root) {
        File[] fileList = root.listFiles();
        if (fileList == null) return;

        for (File f : fileList) {
            if (f.isDirectory())
                collectDocuments(f);
            else {

                String name = f.getName().toLowerCase();

                if (name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".html")

                        || name.endsWith(".doc") || name.endsWith(".docx")

                        || name.endsWith(".xls") || name.endsWith(".xlsx")

                        || name.endsWith(".ppt") || name.endsWith(".pptx"))

                    items.add(new SelectableFile(f, false));
            }
        }
    }

    /**
     * Same walk, keeping ".iso", ".zip" and ".rar" files.
     */
    public final void collectArchives(File root) {
        File[] fileList = root.listFiles();
        if (fileList == null) return;

        for (File f : fileList) {
            if (f.isDirectory())
                collectArchives(f);
            else {
                String name = f.getName().toLowerCase();
                if (name.endsWith(".iso") || name.endsWith(".zip") || name.endsWith(".rar"))
                    items.add(new SelectableFile(f, false));
            }
        }
    }

    /**
     * Removes deleted items from the shared list; a file whose delete fails stays listed.
     */
    public class DeleteFilesTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public ProgressDialog progressDialog;

        public DeleteFilesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.progress_deleting));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // delete files in reverse order
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).selected) {
                    if (items.get(i).file.delete()) {
                        // The deleted path is passed to AppUtils.scanFile only when delete()
                        // returned true.
                        AppUtils.scanFile(context, items.get(i).file.getPath());
                        items.remove(i);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            // The same toast is shown even if some deletes failed.
            Toast.makeText(context, context.getString(R.string.prompt_deleted), Toast.LENGTH_SHORT).show();
            // Selection mode is set off directly here rather than flipped, so the result is the
            // same whatever the mode was before.
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            actionLayout.setVisibility(View.INVISIBLE);
            toggleButton.setText(getString(R.string.btnselect));
            adapter.setAllSelected(false);
            selectAllBox.setChecked(false);
        }
    }

    /**
     * Moves rather than copies: each selected file is written to params[0] and then its source is
     * deleted. A file of the same name in the target is overwritten; a file already in params[0]
     * stays as it is.
     */
    public class MoveFilesTask extends AsyncTask<String, Void, Void> {
        public Context context;
        public ProgressDialog progressDialog;

        public MoveFilesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.copy_progress));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the target directory and the only argument read.
            String targetDirectory = params[0];
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    boolean moved = false;
                    String inputFile = items.get(i).file.getPath();
                    try {
                        File newFolder = new File(targetDirectory);
                        // The mkdirs result is not checked. If the folder cannot be made, opening
                        // the output stream throws, the catch runs, and moved stays false.
                        if (!newFolder.exists())
                            newFolder.mkdirs();
                        File f = new File(inputFile);
                        // Comparing canonical paths skips a file whose target is itself, for
                        // example /sdcard/a.mp4 moved into /sdcard, which would otherwise open the
                        // same file for reading and for writing at once.
                        if (f.exists() && !f.getCanonicalFile().equals(new File(targetDirectory, f.getName()).getCanonicalFile())) {
                            FileInputStream in = new FileInputStream(inputFile);
                            FileOutputStream out = new FileOutputStream(targetDirectory + "/" + f.getName());
                            // Copies in 1024-byte chunks until read returns -1 at end of file.
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                            in.close();
                            out.flush();
                            out.close();
                            // The delete result is ignored, so moved becomes true even if the
                            // source remains.
                            f.delete();
                            moved = true;
                        }
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    }
                    // Scanning the old and new paths is meant to refresh media entries for both
                    // locations. The item then points at its new file and stays selected.
                    if (moved) {
                        AppUtils.scanFile(context, items.get(i).file.getPath());
                        String newFilePath = targetDirectory + "/" + items.get(i).file.getName();
                        AppUtils.scanFile(context, newFilePath);
                        items.get(i).file = new File(newFilePath);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            Toast.makeText(context, context.getString(R.string.prompt_copied), Toast.LENGTH_SHORT).show();

            // This flips the mode, so it only turns selection off if it was on when the move
            // started.
            toggleSelectionMode();
        }
    }
}
