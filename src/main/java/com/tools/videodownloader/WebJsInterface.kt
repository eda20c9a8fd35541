/*
 * A bridge that page JavaScript calls through the name "Android", installed by
 * WebFragmentProxy.addWebViewJs. addDirectResource turns a reported resource into one Intent for
 * DownloadService. That intent always carries the current page URL from JsScriptHelper and is
 * started as a foreground service. addVideoMapper records image-to-video pairs, which a later
 * DETECT report uses to decide between a video command and an image command.
 */
package com.tools.videodownloader

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import unnamed.DownloadHelper
import unnamed.JsScriptHelper

/**
 * Methods annotated with JavascriptInterface are invoked on a WebView-owned background thread, not
 * the main thread.
 */
class WebJsInterface {

    @JavascriptInterface
    @Keep
    fun showTips(name: String) {

    }

    @JavascriptInterface
    @Keep
    fun changeIconToSearching() {

    }

    /**
     * tagName picks the command: "VIDEO" sends ADD_DIRECT_VIDEO with both URLs, "IMG" sends
     * ADD_DIRECT_IMAGE with url alone, and "DETECT" chooses between the two; any other tag starts
     * nothing.
     */
    @JavascriptInterface
    @Keep
    fun addDirectResource(tagName: String, url: String, videoUrl: String) {
        val videoCmd = DownloadService.Command.ADD_DIRECT_VIDEO
        val imgCmd = DownloadService.Command.ADD_DIRECT_IMAGE
        // An empty url ends the call for every tag without contacting the service.
        if(url.isEmpty()) {
            return
        }
        when(tagName) {
            "VIDEO" -> {
                val svcIntent = Intent(
                    DownloadHelper.appContext,
                    DownloadService::class.java
                ).putExtra(
                    DownloadService.RegionParam,
                    JsScriptHelper.currentPageUrl
                ).putExtra(
                    DownloadService.CommandParam,
                    videoCmd.code
                ).putExtra(
                    DownloadService.ResourceURLParam,
                    url
                ).putExtra(
                    DownloadService.VideoURLParam,
                    videoUrl
                )
                DownloadHelper.appContext.startForegroundService(svcIntent)
            }
            "IMG" -> {
                val svcIntent = Intent(
                    DownloadHelper.appContext,
                    DownloadService::class.java
                ).putExtra(
                    DownloadService.RegionParam,
                    JsScriptHelper.currentPageUrl
                ).putExtra(
                    DownloadService.CommandParam,
                    imgCmd.code
                ).putExtra(
                    DownloadService.ResourceURLParam,
                    url
                )
                DownloadHelper.appContext.startForegroundService(svcIntent)
            }
            "DETECT" -> {
                val svcIntent = Intent(
                    DownloadHelper.appContext,
                    DownloadService::class.java
                ).putExtra(
                    DownloadService.RegionParam,
                    JsScriptHelper.currentPageUrl
                ).putExtra(
                    DownloadService.ResourceURLParam,
                    url
                )
                // Example: after addVideoMapper("a.jpg", "b.mp4"), a DETECT call whose videoUrl is
                // "a.jpg" sends ADD_DIRECT_VIDEO with VideoURL "b.mp4"; with no entry, the
                // resource goes as an image and carries no VideoURL.
                if(WebFragmentProxy.videoMapper.containsKey(videoUrl)){
                    svcIntent.putExtra(
                        DownloadService.CommandParam,
                        videoCmd.code
                    ).putExtra(
                        DownloadService.VideoURLParam,
                        WebFragmentProxy.videoMapper[videoUrl]
                    )
                } else {
                    svcIntent.putExtra(
                        DownloadService.CommandParam,
                        imgCmd.code
                    )
                }
                DownloadHelper.appContext.startForegroundService(svcIntent)
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun addVideoMapper(imageUrl: String, videoUrl: String) {
        // A repeated imageUrl overwrites the earlier video URL.
        WebFragmentProxy.videoMapper[imageUrl] = videoUrl
    }

    @JavascriptInterface
    @Keep
    fun loadNewPage(url: String) {

    }
}
