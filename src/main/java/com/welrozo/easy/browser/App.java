/*
 * When the context is attached, this Application installs multidex through both the AndroidX and
 * the support-library entry points. In onCreate it points DownloadHelper's static context and
 * callback at this app and installs a process-wide uncaught-exception handler.
 */
package com.welrozo.easy.browser;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.welrozo.easy.browser.activity.BrowserActivity;

import unnamed.AppComponents;
import unnamed.AppDownloadCallback;
import unnamed.AppExceptionHandler;
import unnamed.DownloadHelper;

public class App extends AppComponents {
       public BrowserActivity browserActivity;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The video downloader's hand-offs to this app.
        DownloadHelper.appContext = getApplicationContext();
        DownloadHelper.callback = new AppDownloadCallback(this);
        // This is set after super.onCreate(), so it replaces any default handler installed before.
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
    }
}
