/*
 * A started service that moves the single PendingSite.pending item into a static waiting list on
 * each start; takeWaiting later drains that list in one step.
 */
package com.welrozo.easy.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadItem2;
import unnamed.PendingSite;

/**
 * Keeps the links that arrive while another one is being held; the browser opens them when it
 * comes to the front.
 */
public class HolderService extends Service {
    public static final List<DownloadItem2> waiting = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Locks PendingSite.class, then waiting; pending is cleared only after it is queued, so
        // one start queues it once.
        synchronized (PendingSite.class) {
            if (PendingSite.pending != null) {
                synchronized (waiting) {
                    waiting.add(PendingSite.pending);
                }
                PendingSite.pending = null;
            }
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Hands the waiting links on and empties the list.
     */
    public static List<DownloadItem2> takeWaiting() {
        synchronized (waiting) {
            // Copy and clear happen under one lock, so an item added concurrently lands in this
            // batch or the next.
            List<DownloadItem2> sites = new ArrayList<>(waiting);
            waiting.clear();
            return sites;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
