/*
 * Robolectric test of the file-category screens. Files are written into external storage, and the
 * category tiles must count them. Opening a tile lists its files in a FileActivity, where the test
 * opens one file, deletes another in selection mode and moves a third with the folder picker.
 * Loopback is used only for its waitFor polling and is stopped after the test.
 */
package com.welrozo.easy.browser.tools;

import android.content.Intent;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.angads25.filepicker.R;
import com.welrozo.easy.browser.activity.DownloadActivity;
import com.welrozo.easy.browser.activity.FileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.FileCategoryFragment;
import unnamed.FileListAdapter2;
import unnamed.FilePickerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileCategoriesTest {
    Loopback web;

    @After
    public void stop() {
        web.server.stop(0);
    }

    /**
     * Each file holds its own name as bytes, so a later read can show that its content is
     * unchanged.
     */
    static File file(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Binds a new view holder to every row whose file has the given name and clicks its selection
     * area. Outside selection mode this opens the file; after toggle it marks the row.
     */
    void check(FileActivity files, String name) {
        for (int i = 0; i < files.items.size(); i++) {
            if (files.items.get(i).file.getName().equals(name)) {
                FileListAdapter2.FileViewHolder row = (FileListAdapter2.FileViewHolder) files.adapter.createViewHolder(files.recyclerView, 0);
                files.adapter.bindViewHolder(row, i);
                row.selectionArea.performClick();
            }
        }
    }

    /**
     * Selects the file in selection mode, opens the folder picker, and marks the entry whose file
     * name equals folder. The select button must be enabled before it is clicked.
     */
    void move(FileActivity files, String name, String folder) {
        files.findViewById(com.welrozo.easy.browser.R.id.toggle).performClick();
        check(files, name);
        files.findViewById(com.welrozo.easy.browser.R.id.doPicker).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < picker.items.size(); i++) {
            if (picker.items.get(i).getFilename().equals(folder)) {
                picker.adapter.getView(i, null, picker.fileList).findViewById(R.id.file_mark).performClick();
            }
        }
        assertTrue(picker.selectButton.isEnabled());
        picker.selectButton.performClick();
    }

    @Test
    public void tilesCountTheFilesAndACategoryDeletesAndMovesThem() throws Exception {
        web = new Loopback();
        File root = Environment.getExternalStorageDirectory(), downloads = new File(root, "browser");
        File pdf = file(downloads, "a.pdf"), text = file(downloads, "b.txt");
        file(downloads, "c.zip");
        File target = new File(root, "Moved");
        target.mkdirs();

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        FileCategoryFragment tiles = activity.downloadsFragment;
        // The fragment must fill its six tiles; with a.pdf, b.txt and c.zip in the folder, tile 3
        // must count 2 and tile 4 must count 1.
        Loopback.waitFor(() -> tiles.items.size() == 6);
        assertEquals(2, tiles.items.get(3).count);
        assertEquals(1, tiles.items.get(4).count);
        tiles.adapter.onItemClickListener.onItemClick(3);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Clicking tile 3 must start an activity that carries its index under "keyFile".
        assertEquals(3, open.getIntExtra("keyFile", -1));

        FileActivity files = Robolectric.buildActivity(FileActivity.class, open).setup().get();
        Loopback.waitFor(() -> files.items.size() == 2);
        // A tap opens the file in another app by its type
        check(files, "b.txt");
        // The MIME type is taken from the file: b.txt must open as "text/plain".
        assertEquals("text/plain", shadowOf(files).getNextStartedActivity().getType());
        files.findViewById(com.welrozo.easy.browser.R.id.toggle).performClick();
        check(files, "a.pdf");
        files.findViewById(com.welrozo.easy.browser.R.id.delete_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The task removes rows off the main thread: no layout may run before it is done
        for (int i = 0; i < 600 && files.items.size() != 1; i++) Thread.sleep(20);
        // After the delete, a.pdf must be gone and selection mode must end, leaving one item.
        Loopback.waitFor(() -> !pdf.exists() && !files.adapter.selectionMode);
        assertEquals(1, files.items.size());

        // Moved into the folder it is in, the file stays as it was
        move(files, "b.txt", "browser");
        Loopback.waitFor(() -> !files.adapter.selectionMode);
        assertEquals("b.txt", new String(java.nio.file.Files.readAllBytes(text.toPath())));
        // A move into "Moved" must leave the file only in the target, and the list's item must
        // point to its new place.
        move(files, "b.txt", "Moved");
        Loopback.waitFor(() -> new File(target, "b.txt").exists());
        assertFalse(text.exists());
        assertEquals(new File(target, "b.txt"), files.items.get(0).file);
    }
}
