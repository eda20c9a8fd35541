/*
 * Drives the file browser's multi-select delete from start to finish. A PDF is placed in the
 * "browser" folder, and the file activity opens on that listing. A long press starts selection,
 * and the delete bar's confirm dialog removes the file. Loopback.waitFor lets the background
 * loading and deleting finish while it drains the main looper.
 */
package com.welrozo.easy.browser.tools;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.FileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.FileListAdapter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileSelectionTest {
    @Test
    public void longPressOnAFileStartsSelectionWithTheDeleteBar() throws Exception {
        File pdf = FileCategoriesTest.file(new File(Environment.getExternalStorageDirectory(), "browser"), "a.pdf");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class).putExtra("keyFile", 3);
        FileActivity files = Robolectric.buildActivity(FileActivity.class, open).setup().get();
        // The list fills asynchronously, so the single row exists only after the wait has run the
        // work posted to the main thread.
        Loopback.waitFor(() -> files.recyclerView.getChildCount() == 1);
        files.recyclerView.getChildAt(0).findViewById(R.id.selectionArea).performLongClick();
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_multi_options).getVisibility());
        // Idling after the long press lets the adapter rebind its rows, so the holder read next
        // shows its selection container.
        shadowOf(Looper.getMainLooper()).idle();
        FileListAdapter2.FileViewHolder row = (FileListAdapter2.FileViewHolder) files.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.container.getVisibility());
        row.selectionArea.performClick();
        files.findViewById(R.id.delete_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deletion finishes off the main thread. The wait returns only when the file is gone and
        // the adapter has also left selection mode.
        Loopback.waitFor(() -> !pdf.exists() && !files.adapter.selectionMode);
    }
}
