/*
 * Shows a web page in a MyWebView and wires the browser controls around it. onCreate takes the
 * start address from the arguments and chooses user agents, replacing the built-in strings with a
 * stored JSON config when one decodes. onViewCreated binds the download service, hooks the URL
 * bar, refresh, back and draggable download-button input, installs both clients and loads the page
 * last. The WebViewClient records each newly visited URL once in the history table and keeps its
 * row id in historyIds. The chrome client uses that map to attach a title and a cached site icon
 * to the same row, so those updates happen only for URLs recorded by this fragment.
 */
package com.tools.videodownloader

import android.content.ContentValues
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.PointF
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tools.videodownloader.utils.DownloaderConfig
import com.tools.videodownloader.utils.MyWebView

import java.io.FileOutputStream
import java.net.URI
import java.util.Calendar
import java.util.Date
import java.util.UUID

import kotlin.jvm.internal.Ref

import kotlinx.serialization.json.Json

import unnamed.DownloadHelper
import unnamed.DownloaderUtils
import unnamed.JsScriptHelper

class WebFragment : Fragment() {
    /**
     * Start address from the "param1" argument; onViewCreated shows it in the URL bar and loads it
     * with a non-null assertion, so it must be present before the view is created.
     */
    private var url: String? = null
    /**
     * Both agent strings are assigned in onCreate, which runs before onViewCreated reads them.
     */
    private lateinit var userAgentStringDefault: String
    private lateinit var userAgentStringIPad: String
    /**
     * Maps each URL recorded during this fragment's life to its history row id. It stops a URL
     * from being inserted twice and lets the title and icon callbacks find the row to update.
     * Entries are never removed, so returning to a URL keeps pointing at its first row.
     */
    private val historyIds = mutableMapOf<String, Long>()
    private val databaseHelper = DownloadHelper.getDatabaseHelper()
    /**
     * Built from DownloadHelper.appContext rather than the fragment's context, so it can be
     * created in the constructor before the fragment is attached.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, url stays null.
        arguments?.let {
            url = it.getString("param1")
            it.getString("param2")
        }
        MainActivity.currentIcon = MainActivity.Companion.MainIconSet.NONE
        // These literals are the fallbacks used when no stored config exists or it fails to
        // decode.
        userAgentStringDefault =
            "Mozilla/5.0 (Linux; Android 12; SAMSUNG SM-S908U) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/17.0 Chrome/96.0.4664.104 Mobile Safari/537.36"
        userAgentStringIPad =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/103.0.0.0 Safari/537.36"
        // Any failure while reading or decoding the config is printed and ignored, which leaves
        // the fallback strings in place.
        try {
            val configString =
                prefs.getString("download_service.downloader_config_string", null)
            if (configString != null) {
                // ignoreUnknownKeys lets the stored JSON carry fields that DownloaderConfig does
                // not declare without failing the decode.
                val downloaderConfig = Json { ignoreUnknownKeys = true }
                    .decodeFromString(DownloaderConfig.serializer(), configString)
                // userAgentMobileOnWebView becomes the normal agent, and userAgentMobileOnDesktop
                // becomes the one chosen by the "use_ipad_agent" preference.
                userAgentStringDefault = downloaderConfig.userAgentMobileOnWebView
                userAgentStringIPad = downloaderConfig.userAgentMobileOnDesktop
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onDestroyView() {
        // The flag is cleared even when unbinding throws, so the bind in the next onViewCreated
        // starts from an unbound state.
        if (WebFragmentProxy.isBound) {
            try {
                DownloadHelper.appContext.unbindService(WebFragmentProxy.serviceConnection)
            } catch (e: Exception) {
                // the service may already be unbound
            }
            WebFragmentProxy.isBound = false
        }
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.url_address_web).text = url
        val webView = requireView().findViewById<MyWebView>(R.id.web_view)
        // Both proxy calls run before the clients are set and before loadUrl, so they take effect
        // from the first page load.
        WebFragmentProxy.bindDownloadService(requireActivity())
        WebFragmentProxy.addWebViewJs(webView)
        // go to the address typed in the url bar
        val gotoUrlEvent: () -> Unit = {
            val urlAddress = activity?.findViewById<EditText>(R.id.url_address_web)?.text
            val urlAddressString = urlAddress.toString()
            if (urlAddressString.isNotEmpty()) {
                try {
                    // guessUrl fills in what bare input lacks, such as a missing scheme, before
                    // the address is handed to openUrl. Empty input is skipped earlier, and any
                    // exception is printed.
                    val newUrl = URLUtil.guessUrl(urlAddressString)
                    DownloaderUtils.openUrl(requireActivity(), newUrl, false)
                    view.findViewById<EditText>(R.id.url_address_web).clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        run {
            val refreshEvent: () -> Unit = {
                try {
                    // Refresh reopens the current address through openUrl with true, while a typed
                    // address passes false; pull-to-refresh below does the same as this icon.
                    DownloaderUtils.openUrl(requireActivity(), webView.url.toString(), true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val refreshIcon = view.findViewById<View>(R.id.refresh_page)
            refreshIcon.setOnClickListener {
                refreshEvent()
            }
        }
        // set keyboard function
        view.findViewById<EditText>(R.id.url_address_web).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                gotoUrlEvent()
                true
            } else {
                false
            }
        }
        // set pull to refresh action
        val pullToRefresh = view.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        pullToRefresh.setOnRefreshListener {
            DownloaderUtils.openUrl(requireActivity(), webView.url.toString(), true)
        }
        // set on back event
        val callback = BackPressCallback(webView, this)
        // Registering with viewLifecycleOwner removes the callback when this view is destroyed, so
        // back presses never reach a WebView that is gone.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        // set onclick callback for download button
        run {
            val onDownloadFabClick = View.OnClickListener {

            }
            // The Ref holders are mutable boxes captured by the touch listener, so their values
            // persist across touch events. startPT is the button's position and downPT is the
            // finger's offset inside the button at touch-down.
            val startPT = PointF()
            val downPT = PointF()
            val totalWidth = Ref.IntRef()
            val totalHeight = Ref.IntRef()
            val touchDownTime = Ref.LongRef()
            val downloadIconPad = requireActivity().findViewById<RelativeLayout>(R.id.download_icon_pad)
            downloadIconPad.setOnClickListener(onDownloadFabClick)

            // drag the download button inside the page area; a short touch counts as a click
            val onDownloadFabTouch = View.OnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime.element = Calendar.getInstance().timeInMillis
                        // The bounds are measured on the first touch, after layout. Width is the
                        // web view's width, and height is the search bar plus the web view. A zero
                        // result is measured again on the next touch.
                        if (totalWidth.element == 0) {
                            totalWidth.element = requireActivity().findViewById<WebView>(R.id.web_view).measuredWidth
                        }
                        if (totalHeight.element == 0) {
                            val webViewHeight = requireActivity().findViewById<WebView>(R.id.web_view).measuredHeight
                            totalHeight.element =
                                requireActivity().findViewById<ConstraintLayout>(R.id.search_content_web).measuredHeight + webViewHeight
                        }
                        downPT.set(event.x, event.y)
                        startPT.set(v.x, v.y)
                    }
                    MotionEvent.ACTION_UP -> {
                        // A touch held under 200 ms counts as a click even if the button moved;
                        // for example, down at 1000 ms and up at 1150 ms calls performClick.
                        // Because the listener returns true for every event, the click listener
                        // runs only through this call.
                        if (Calendar.getInstance().timeInMillis - touchDownTime.element < 200L) {
                            v.performClick()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // event.x is relative to the button, which moves with it. With the button
                        // at x=100 and touch-down at event.x=20, a move to event.x=30 gives
                        // 30+100−20=110, and the finger stays 20 px into the button.
                        v.x = event.x + startPT.x - downPT.x
                        v.y = event.y + startPT.y - downPT.y
                        // The left and top clamps run first, then the right and bottom ones. For
                        // example, with totalWidth 1080, a 150 px button and v.x 1000, the right
                        // edge 1150 exceeds 1080, so v.x becomes 930.
                        if (v.x < 0f) {
                            v.x = 0f
                        }
                        if (v.y < 0f) {
                            v.y = 0f
                        }
                        if (v.x + v.measuredWidth > totalWidth.element) {
                            v.x = (totalWidth.element - v.measuredWidth).toFloat()
                        }
                        if (v.y + v.measuredHeight > totalHeight.element) {
                            v.y = (totalHeight.element - v.measuredHeight).toFloat()
                        }
                        // The clamped position becomes the new base, so the next move is measured
                        // from where the button actually is.
                        startPT.set(v.x, v.y)
                    }
                }
                true
            }
            downloadIconPad.setOnTouchListener(onDownloadFabTouch)

        }
        // initialize webview client
        webView.webViewClient = object : WebViewClient() {

            // Reloads and already recorded URLs add no row. A new URL gets a row with today's date
            // as year-month-day digits, and insert's returned id, or −1 if the insert fails, is
            // stored for the later title and icon updates.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                if (!isReload) {
                    if (!historyIds.contains(url)) {
                        val values = ContentValues()
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        val currentDateAndTime: String = sdf.format(Date())
                        values.put("date", currentDateAndTime)
                        values.put("url", url)
                        val db = databaseHelper.writableDatabase
                        val newRowId = db.insert("history", null, values)
                        historyIds[url!!] = newRowId
                    }
                }
                // update url address
                activity?.findViewById<EditText>(R.id.url_address_web)?.setText(url)
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                requireActivity()
                // Scripts are injected after each page finishes, into the activity's web_view, for
                // the finished url.
                JsScriptHelper.injectScripts(
                    requireActivity().findViewById<WebView>(R.id.web_view),
                    url
                )
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The current page url is set when the page starts, before onPageFinished injects
                // scripts for it.
                JsScriptHelper.currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            // WebView calls this off the UI thread for every resource request. Each request is
            // passed to interceptRequest, and super's response lets the WebView load the resource
            // normally.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                "shouldInterceptRequest: ${request!!.url}"
                JsScriptHelper.interceptRequest(request)
                return super.shouldInterceptRequest(view, request)
            }

            // URLs starting with "http", which covers https, load in this WebView. Any other
            // scheme is consumed by returning true and is not opened anywhere.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if(request?.url.toString().startsWith("http")){
                    return false
                }
                return true
            }

        }

        // initialize webview chrome client
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                try {
                    // Only recorded URLs are handled. If the host already has a website_icon row,
                    // its file name is reused and visited_times is raised by one. Otherwise the
                    // bitmap is saved as a PNG with a random UUID name and a row is inserted with
                    // a count of 1. The count grows on every icon callback for a recorded URL on
                    // that host, not once per visit.
                    if (historyIds.containsKey(view!!.url)) {
                        val host = URI(view.url).host
                        val db = databaseHelper.writableDatabase
                        val projection = arrayOf("icon", "id")
                        val selection = "website = ?"
                        val selectionArgs = arrayOf(host)
                        val cursor = db.query(
                            "website_icon",
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            null
                        )
                        // Zero marks that no existing icon row was found, so the visited_times
                        // update below is skipped for a freshly inserted row.
                        var iconRowId = 0
                        val filename: String?
                        if (cursor.moveToFirst()) {
                            iconRowId = cursor.getInt(1)
                            filename = cursor.getString(0)
                        } else {
                            filename = UUID.randomUUID().toString() + ".png"
                            val fos = FileOutputStream(databaseHelper.iconDir() + "/$filename")
                            // PNG is lossless, so Bitmap ignores the quality value of 100.
                            fos.use { icon!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            val values = ContentValues()

                            values.put("website", host)
                            values.put("icon", filename)
                            values.put("visited_times", 1)
                            databaseHelper.writableDatabase.insert("website_icon", null, values)
                        }
                        // Both branches link the history row to the icon's file name.
                        val historyId = historyIds[view.url]
                        val values = ContentValues()
                        values.put("icon", filename)
                        val whereClause = "id = ?"
                        val whereArgs = arrayOf(historyId.toString())
                        db.update("history", values, whereClause, whereArgs)
                        if (iconRowId > 0) {
                            val sql = "update website_icon set visited_times = visited_times + 1 where id = ?"
                            val args = arrayOf(iconRowId.toString())
                            db.execSQL(sql, args)
                        }
                        cursor.close()
                    }
                    // super is reached only when nothing above throws; database or file errors are
                    // printed and skip it.
                    super.onReceivedIcon(view, icon)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // init title
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The title is stored only for recorded URLs, but it is reported to JsScriptHelper
                // for every page.
                if (historyIds.containsKey(view!!.url)) {
                    val historyId = historyIds[view.url]
                    val values = ContentValues()
                    values.put("title", title!!)
                    val db = databaseHelper.writableDatabase
                    val whereClause = "id = ?"
                    val whereArgs = arrayOf(historyId.toString())
                    db.update("history", values, whereClause, whereArgs)
                }
                JsScriptHelper.reportTitle(title)
                super.onReceivedTitle(view, title)
            }
        }
        // enable JavaScripts
        webView.settings.javaScriptEnabled = true
        // With the "follow_current_link" preference on, links that open a new window open in this view.
        webView.settings.setSupportMultipleWindows(!prefs.getBoolean("follow_current_link", false))
        // Compatibility mode lets an HTTPS page load some HTTP content, as common browsers do,
        // instead of blocking all of it.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // set user agent
        if (prefs.getBoolean("use_ipad_agent", false)) {
            webView.settings.userAgentString = userAgentStringIPad
        } else {
            webView.settings.userAgentString = userAgentStringDefault
        }
        // DOM storage is on, overview mode with a wide viewport lays pages out at full width
        // scaled to fit, and pinch zoom works without on-screen buttons.
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // With the cache off, every load goes to the network.
        webView.settings.setAppCacheEnabled(false)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Loading comes last, after the clients and settings are in place, so the first page
        // already goes through history recording and script injection.
        webView.loadUrl(url!!)

    }
    enum class DownloadIconStatus {
        NO_RESOURCE,
        SEARCHING,
        DOWNLOADABLE
    }
}
