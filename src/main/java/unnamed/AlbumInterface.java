/*
 * Implementations give a tab's title, view and replaceable cover, switch the tab on and off, and
 * return a flag that tells the kinds of tab apart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One tab of the browser: a page (NinjaWebView) or the home tab (NinjaRelativeLayout, flag 258).
 */
public interface AlbumInterface {
    String getAlbumTitle();

    View getAlbumView();

    Bitmap getAlbumCover();

    void setAlbumCover(Bitmap bitmap);

    void activate();

    void deactivate();

    int getFlag();
}
