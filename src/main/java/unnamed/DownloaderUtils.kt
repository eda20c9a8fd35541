/*
 * Small stateless helpers for the video downloader. openUrl swaps a new WebFragment into the
 * activity's main_content. downloadBitmap fetches and decodes synchronously and reports only a
 * usable bitmap. formatFileSize depends on DownloadHelper.appContext.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.format.Formatter
import androidx.fragment.app.FragmentActivity
import com.tools.videodownloader.R
import com.tools.videodownloader.WebFragment
import java.net.URL

/**
 * The video downloader's page and format helpers: opening a URL in the web page, fetching a
 * picture, writing a file size.
 */
object DownloaderUtils {
    /**
     * Shows the page in a new web page of the main screen, on the back stack so that Back returns
     * to the page before.
     */
    fun openUrl(activity: FragmentActivity, url: String, isReload: Boolean) {
        // The URL travels as the "param1" argument. commit only schedules the transaction, so the
        // new page appears after the current call returns.
        val fragment = WebFragment().apply { arguments = Bundle().apply { putString("param1", url) } }
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment)
            .addToBackStack(null).commit()
    }

    /**
     * Fetches and decodes a picture on the calling thread; the callback gets it only when both
     * worked.
     */
    fun downloadBitmap(url: String, callback: (Bitmap) -> Unit) {
        try {
            // openStream does network I/O on the calling thread, and Android throws
            // NetworkOnMainThreadException if that is the main thread.
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                callback(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DownloadHelper.appContext must be set before this is called. Units and number style follow
     * Android's Formatter for the current locale.
     */
    fun formatFileSize(size: Long): String = Formatter.formatFileSize(DownloadHelper.appContext, size)
}

/**
 * Top-level shortcut with the same arguments and behaviour.
 */
fun loadBitmap(url: String, callback: (Bitmap) -> Unit) = DownloaderUtils.downloadBitmap(url, callback)
