/*
 * Shows a three-column grid of file categories with item counts and opens a file list for the
 * tapped category. Once the view exists, a background task clears six file lists. It walks
 * external storage to sort APKs, archives and documents by extension, and asks MediaStore for
 * video, audio and image paths that still exist on disk. It then rebuilds the shared items list in
 * a fixed order, and on the main thread hides the progress bar and refreshes the adapter. Each
 * grid position is passed to FileActivity as keyFile.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.FileActivity;

import java.io.File;
import java.util.ArrayList;

public class FileCategoryFragment extends Fragment {

    /**
     * Filled by the background scan and cleared at the start of every scan, so a rescan after the
     * view is recreated does not pile up duplicates.
     */
    public ArrayList<File> apkFiles = new ArrayList<>();
    public ArrayList<File> documentFiles = new ArrayList<>();
    public ArrayList<File> audioFiles = new ArrayList<>();
    public ArrayList<File> imageFiles = new ArrayList<>();
    public ArrayList<File> videoFiles = new ArrayList<>();
    public ArrayList<File> archiveFiles = new ArrayList<>();

    /**
     * Rows shown by the grid and shared by reference with the adapter. The scan fills it in the
     * order videos, audios, images, documents, archives, APKs, and openFileCategory relies on that
     * order.
     */
    public ArrayList<FileCategoryItem> items;
    public FileCategoryAdapter adapter;
    public ProgressBar progressBar;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_file_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        RecyclerView gridView = view.findViewById(R.id.gv_file_category);
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        progressBar = view.findViewById(R.id.progress_bar);

        items = new ArrayList<>();
        // The adapter wraps the still-empty items list, and the scan later fills this same list
        // instance, so notifyDataSetChanged is enough to show the results.
        adapter = new FileCategoryAdapter(getActivity(), items);

        gridView.setAdapter(adapter);

        adapter.onItemClickListener = new FileCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFileCategory(position);
            }
        };

        // Uses the shared thread pool instead of AsyncTask's default serial executor, so this long
        // scan does not queue behind other tasks.
        new ScanFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each case from 0 to 5 starts FileActivity with keyFile equal to the position, e.g. tapping
     * the third tile (position 2, images) sends keyFile 2; any other position does nothing.
     */
    public void openFileCategory(int position) {
        if(position == 0){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 0);
            startActivity(intent);
        }
        else if(position == 1){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 1);
            startActivity(intent);
        }
        else if(position == 2){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 2);
            startActivity(intent);
        }
        else if(position == 3){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 3);
            startActivity(intent);
        }
        else if(position == 4){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 4);
            startActivity(intent);
        }
        else if(position == 5){
            Intent intent = new Intent(getActivity(), FileActivity.class);
            intent.putExtra("keyFile", 5);
            startActivity(intent);
        }
    }
    /**
     * Depth-first walk that sorts files by lowercased extension into the APK, archive or document
     * lists, so REPORT.PDF counts as a document. Directories recurse. When listFiles returns null,
     * for an unreadable folder or a non-directory, that folder is skipped.
     */
    public final void scanDirectory(File dir) {
        File files[] = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    String name = file.getName().toLowerCase();

                    if (name.endsWith(".apk")) {
                        apkFiles.add(file);
                    }
                    if (name.endsWith(".iso") || name.endsWith(".zip") || name.endsWith(".rar")) {
                        archiveFiles.add(file);
                    }
                    if (name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".html") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ppt")) {
                        documentFiles.add(file);
                    }
                }
            }
        }
    }

    /**
     * Queries only the file path column for external videos and keeps the paths whose file still
     * exists. Any exception from the query or the file checks is swallowed, leaving whatever was
     * gathered so far.
     */
    public static void loadVideoFiles(FileCategoryFragment fileCategory, Context context) {
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.VideoColumns.DATA};
            Cursor cursor;
            if (context.getContentResolver() != null) {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column 0 is the DATA path, the only column in the projection.
                        String path = cursor.getString(0);
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                fileCategory.videoFiles.add(file);

                            }
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Same pattern as loadVideoFiles against the audio table, filling audioFiles.
     */
    public static void loadAudioFiles(FileCategoryFragment fileCategory, Context context) {
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.AudioColumns.DATA};
            Cursor cursor;
            if (context.getContentResolver() != null) {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                fileCategory.audioFiles.add(file);
                            }
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception ignored) {

        }
    }
    public static void loadImageFiles(FileCategoryFragment fileCategory, Context context) {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor;
            if (context.getContentResolver() != null) {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) {
                            File file = new File(path);

                            if (file.exists()) {
                                fileCategory.imageFiles.add(file);

                            }
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Inner class so it can reach the fragment's lists, adapter and progress bar. The pre- and
     * post-execute steps run on the main thread, and doInBackground on a worker.
     */
    public class ScanFilesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... unused) {
            try {
                // Clearing first makes every scan count from zero.
                videoFiles.clear();
                audioFiles.clear();
                imageFiles.clear();
                documentFiles.clear();
                archiveFiles.clear();
                apkFiles.clear();

                scanDirectory(Environment.getExternalStorageDirectory());

                // If the fragment detached during the directory walk, the media queries are
                // skipped and those three categories report zero.
                if (getActivity()!=null) {
                    FileCategoryFragment.loadVideoFiles(FileCategoryFragment.this, getActivity());
                    loadAudioFiles(FileCategoryFragment.this, getActivity());
                    loadImageFiles(FileCategoryFragment.this, getActivity());
                }
                // Rebuilt from scratch each time. Each count is the size of the matching list,
                // e.g. three existing videos give the first tile a count of 3.
                items.clear();
                items.add(new FileCategoryItem(R.string.videos_tab_title, R.drawable.category_ic_video, videoFiles.size()));
                items.add(new FileCategoryItem(R.string.audios_tab_title, R.drawable.category_ic_audio, audioFiles.size()));
                items.add(new FileCategoryItem(R.string.images_tab_title, R.drawable.category_ic_image, imageFiles.size()));
                items.add(new FileCategoryItem(R.string.documents_tab_title, R.drawable.category_ic_document, documentFiles.size()));
                items.add(new FileCategoryItem(R.string.archives_tab_title, R.drawable.category_ic_archive, archiveFiles.size()));
                items.add(new FileCategoryItem(R.string.apk_file, R.drawable.category_ic_apk, apkFiles.size()));

            }catch (Exception e){
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after the background work even if it caught an exception, so the bar is hidden
            // and the grid shows whatever items were built.
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }
}
