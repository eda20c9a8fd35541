package com.welrozo.easy.browser.tools;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.welrozo.easy.browser.activity.FileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.FileListAdapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileSelectionTest {
    @Test
    public void longPressOnAFileStartsSelection() throws Exception {
        FileCategoriesTest.file(new File(Environment.getExternalStorageDirectory(), "browser"), "a.pdf");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class).putExtra("keyFile", 3);
        FileActivity files = Robolectric.buildActivity(FileActivity.class, open).setup().get();
        Loopback.waitFor(() -> files.items.size() == 1);
        FileListAdapter2.FileViewHolder row = (FileListAdapter2.FileViewHolder) files.adapter.createViewHolder(files.recyclerView, 0);
        files.adapter.bindViewHolder(row, 0);
        row.selectionArea.performLongClick();
        assertTrue(files.adapter.selectionMode);
        files.adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.container.getVisibility());
    }
}
