/*
 * A WebView for one tab that is also its album entry: it supplies itself as the album view, a
 * title and a cover bitmap, and tracks foreground state through activate and deactivate. The
 * constructor turns on JavaScript, DOM storage and multiple windows and installs a
 * BrowserChromeClient that is given this view and its context.
 */
package com.welrozo.easy.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.easy.browser.R;

import unnamed.AlbumInterface;
import unnamed.BrowserChromeClient;
import unnamed.BrowserController;

/**
 * A page tab: a WebView that reports progress, title and history to the browser and keeps a cover
 * picture for the tab switcher.
 */
public class NinjaWebView extends WebView implements AlbumInterface {
    public static final int COVER_WIDTH = 240, COVER_HEIGHT = 180;

    public Context context;
    public boolean foreground;
    public BrowserController browserListener;
    public int delay;
    public Bitmap cover;
    public String albumTitle;

    public NinjaWebView(Context context, BrowserController browserListener) {
        super(context);
        this.context = context;
        this.browserListener = browserListener;
        // The platform's short animation duration, in milliseconds.
        this.delay = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Shown until updateTitle supplies a title.
        this.albumTitle = context.getString(R.string.untitled);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link loads in this view instead of handing them to another
        // app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new BrowserChromeClient(this, context));
    }

    public BrowserController getBrowserController() {
        return browserListener;
    }

    public void updateTitle(String title, String url) {
        // A null or empty title falls back to the url, so a page without a title is listed by its
        // address.
        albumTitle = title == null || title.isEmpty() ? url : title;
    }

    @Override
    public String getAlbumTitle() {
        return albumTitle;
    }

    @Override
    public View getAlbumView() {
        return this;
    }

    @Override
    public Bitmap getAlbumCover() {
        // Null until setAlbumCover is called.
        return cover;
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        cover = bitmap;
    }

    @Override
    public void activate() {
        foreground = true;
    }

    @Override
    public void deactivate() {
        foreground = false;
    }

    @Override
    public int getFlag() {
        return 0;
    }
}
