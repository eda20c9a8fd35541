/*
 * The constructor keeps the given root and controller and makes a fresh, empty cover image and
 * title in the given context, without placing them into root; all fields stay public and can be
 * reassigned.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The cover and title of a tab whose view is root.
 */
public class AlbumViewHolder {
    public ImageView cover;
    public TextView title;
    public View root;
    public BrowserController controller;

    public AlbumViewHolder(Context context, View root, BrowserController controller) {
        this.root = root;
        this.controller = controller;
        cover = new ImageView(context);
        title = new TextView(context);
    }
}
