/*
 * Binds the app to DownloadService once and mirrors its detection status onto the download icon of
 * whichever activity last called bindDownloadService. When the connection arrives, refreshCallback
 * is registered on the binder's statusListeners. Each status it receives is posted to the main
 * looper, mapped to an icon status and applied to the icon image, progress bar and click pad
 * together. videoMapper is shared with WebJsInterface, which page script fills and later reads
 * when resolving detected resources.
 */
package com.tools.videodownloader

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import java.util.HashMap
import unnamed.DownloadHelper

object WebFragmentProxy {

    /**
     * Replaced on every bindDownloadService call, even when already bound, so icon updates go to
     * the most recently bound activity; while it is null, status changes are dropped.
     */
    private var activity: FragmentActivity? = null
    /**
     * Kept so onServiceDisconnected can remove the same callback that onServiceConnected added.
     */
    private var currentBinder: DownloadService.DownloadBinder? = null
    /**
     * Holds the result of bindService; once it is true, later bind calls only swap the target
     * activity.
     */
    var isBound = false
    /**
     * Keyed by image URL with the matching video URL as value, filled by
     * WebJsInterface.addVideoMapper.
     */
    val videoMapper = HashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    // Forwards detection status changes to the download icon on the main thread
    private val refreshCallback: (status: DownloadService.DetectStatus) -> Unit =
        { status: DownloadService.DetectStatus ->
            activity?.let {
                // Status callbacks may arrive off the main thread, and views may only be changed
                // on the main looper.
                mainHandler.post {
                    updateIconForStatus(status)
                }
            }
        }

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the service hands back a DownloadBinder; any other binder type throws
            // ClassCastException here.
            val binder = service as DownloadService.DownloadBinder
            binder.statusListeners.add(refreshCallback)
            currentBinder = binder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            currentBinder?.statusListeners?.remove(refreshCallback)
            currentBinder = null
        }
    }

    private fun updateIconForStatus(status: DownloadService.DetectStatus) {
        when(status) {
            DownloadService.DetectStatus.DETECTING -> {
                updateDownloadIcon(activity, WebFragment.DownloadIconStatus.SEARCHING)
            }
            DownloadService.DetectStatus.NO_RESOURCE_FOUND -> {
                updateDownloadIcon(activity, WebFragment.DownloadIconStatus.NO_RESOURCE)
            }
            // Both DETECTED and RECORDING show the same downloadable icon.
            DownloadService.DetectStatus.DETECTED, DownloadService.DetectStatus.RECORDING -> {
                updateDownloadIcon(activity, WebFragment.DownloadIconStatus.DOWNLOADABLE)
            }
        }
    }
    /**
     * Every branch sets the image, the spinner visibility and the click handler together so the
     * three views stay consistent; a null activity or a view id missing from its layout makes the
     * safe calls skip that part.
     */
    private fun updateDownloadIcon(
        activity: FragmentActivity?,
        iconStatus: WebFragment.DownloadIconStatus
    ) {
        when(iconStatus) {
            WebFragment.DownloadIconStatus.NO_RESOURCE -> {
                activity?.findViewById<ImageView>(R.id.download_icon)?.setImageResource(R.drawable.no_resource)
                activity?.findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.GONE
                // Replaces any earlier listener that opened the download sheet.
                activity?.findViewById<View>(R.id.download_icon_pad)?.setOnClickListener(::onDownloadIconClick)
            }
            WebFragment.DownloadIconStatus.SEARCHING -> {
                activity?.findViewById<ImageView>(R.id.download_icon)?.setImageResource(R.drawable.searching)
                activity?.findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.VISIBLE
                activity?.findViewById<View>(R.id.download_icon_pad)?.setOnClickListener {
                    launchDownloadFragment(activity!!, it)
                }
            }
            WebFragment.DownloadIconStatus.DOWNLOADABLE -> {
                activity?.findViewById<ImageView>(R.id.download_icon)?.setImageResource(R.drawable.downloadable)
                activity?.findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.GONE
                activity?.findViewById<View>(R.id.download_icon_pad)?.setOnClickListener {
                    launchDownloadFragment(activity!!, it)
                }
            }
        }
    }

    // Nothing to download, so a click does nothing
    private fun onDownloadIconClick(view: View?) {

    }

    /**
     * Logs the selection, then shows DownloadFragment as a bottom sheet; when the fragment invokes
     * cb, the download activity opens first and the interstitial is shown second.
     */
    private fun launchDownloadFragment(activity: FragmentActivity, view: View?){
        DownloadHelper.trackEvent(activity, "DownloadSelect", "")
        val cb: () -> Unit = {
            DownloadHelper.openDownloadActivity(activity, "downloadBegin", false)
            DownloadHelper.showInterstitial(activity, 1)
        }
        val bottomSheetFragment = DownloadFragment(cb)
        val bundle = Bundle().apply {
            putString("param1", "")
            putString("param2", "")
        }
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(activity.supportFragmentManager, bottomSheetFragment.tag)
    }

    fun addWebViewJs(webView: WebView) {
        webView.addJavascriptInterface(WebJsInterface(), "Android")
    }

    fun bindDownloadService(activity: FragmentActivity) {
        WebFragmentProxy.activity = activity
        if (isBound) {
            return
        }
        // Binding goes through the application context, not the given activity.
        val intent = Intent(DownloadHelper.appContext, DownloadService::class.java)
        // If bindService returns false, isBound stays false and the next call tries again.
        isBound = DownloadHelper.appContext.bindService(
            intent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }
}
