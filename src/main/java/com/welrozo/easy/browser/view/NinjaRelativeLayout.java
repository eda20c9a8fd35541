package com.welrozo.easy.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrozo.easy.browser.R;

import unnamed.AlbumInterface;
import unnamed.AlbumViewHolder;
import unnamed.BrowserController;

/**
 * Custom layout class which implements the UI of
 * an album tab.
 */
public class NinjaRelativeLayout extends RelativeLayout implements AlbumInterface {

    public Context context;
    public int flag=0;
    public BrowserController browserController;
    public AlbumViewHolder holder;

    /**
     * Standard constructor of a View which
     * automatically gets called when inflating
     * it within an XML layout.
     *
     * @param context the Context to create the view in
     * @param attrs   the attributes to apply to the view
     */
    public NinjaRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // browserController is still null here because no field has been set yet, so the holder
        // starts without a controller until setBrowserController is called.
        this.holder = new AlbumViewHolder(context, this,browserController);
        holder.cover.setImageBitmap(null);
        holder.title.setText(this.context.getString(R.string.untitled));
        holder.controller = browserController;

    }


    /**
     * Updates both the field and the holder so that the two always refer to the same controller.
     */
    public void setBrowserController(BrowserController browserController) {
        this.browserController=browserController;
        holder.controller=browserController;
    }

    @Override
    public String getAlbumTitle() {        return holder.title.getText().toString();    }

    @Override
    public View getAlbumView() {        return holder.root;    }

    /**
     * The cover must hold a BitmapDrawable, or this cast fails.
     */
    @Override
    public Bitmap getAlbumCover() {        return ((BitmapDrawable) holder.cover.getDrawable()).getBitmap();    }

    @Override
    public void setAlbumCover(final Bitmap bitmap) {       holder.cover.setImageBitmap(bitmap);   }

    public void setAlbumTitle(final String title) {       holder.title.setText(title);    }

    // Intentionally does nothing.
    public void setActive(final boolean active) {
    }

    @Override
    public void activate() {
        // The active and inactive states differ only in the background resource of the holder's
        // root view.
        holder.root.setBackgroundResource(R.drawable.drawer_album_controller_active);

    }

    @Override
    public void deactivate() {
        holder.root.setBackgroundResource(R.drawable.drawer_album_controller_inactive);
    }

    @Override
    public int getFlag() {
        // Defaults to 0 until setFlag is called.
        return flag;
    }

    public void setFlag(int flag) {        this.flag = flag;    }
}
