/*
 * Makes a plain tap on a view ask for that view's own context menu through showContextMenu.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a download row opens the row's context menu (pause, resume, open, ...).
 */
public class ItemClickListener2 implements View.OnClickListener {
    public final DownloadListAdapter adapter;

    public ItemClickListener2(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.showContextMenu();
    }
}
