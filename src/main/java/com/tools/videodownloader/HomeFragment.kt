/*
 * Builds the home screen. onCreate reads the five most-visited websites and their icon file names
 * from the website_icon table, and onViewCreated later fills numbered layout slots with them, so
 * onCreate must run first. The address bar opens whatever is typed, either when the go area is
 * tapped or when the Done key is pressed. Popular sites come from a JSON config saved in default
 * shared preferences when that config has sites, and from PopularSiteDefaults otherwise. Every
 * slot view is found by building an id name with a 1-based index and resolving it through
 * resources.getIdentifier.
 */
package com.tools.videodownloader

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.tools.videodownloader.utils.PopularConfig

import java.io.File

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import unnamed.DownloadHelper
import unnamed.DownloaderUtils
import unnamed.PopularSiteDefaults

class HomeFragment : Fragment() {
    /**
     * Copied from the fragment arguments in onCreate; both stay null when the fragment is created
     * without arguments.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Bound to the main looper so that bitmaps downloaded on background threads can be posted back
     * and applied on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Taken when the fragment is constructed, so DownloadHelper must already be able to supply the
     * helper at that point.
     */
    private val dbHelper = DownloadHelper.getDatabaseHelper()

    /**
     * Holds website and icon file name pairs in descending visit order; onCreate fills it and
     * onViewCreated reads it.
     */
    private val commonlyUsed = ArrayList<Pair<String, String>>()

    /**
     * Each of the three fields is lateinit and throws if it is read before it has been assigned.
     */
    class AdViewHolder() {
        lateinit var adContent: FrameLayout
        lateinit var thumbnail: ImageView
        lateinit var title: TextView
    }

    /**
     * Resolved from DownloadHelper.appContext when the fragment is constructed, not when it is
     * attached.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(
        DownloadHelper.appContext
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // The query has a limit of "5" and orders by visited_times descending, and the column
        // order fixes website at index 0 and icon at index 1.
        val db = dbHelper.writableDatabase
        val cursor = db.query(
            "website_icon",
            listOf(
                "website", "icon"
            ).toTypedArray(),
            null,
            null,
            null,
            null,
            "visited_times desc",
            "5"
        )
        // moveToFirst returns false on an empty result, which leaves the list empty and keeps the
        // commonly used section hidden.
        if (cursor.moveToFirst()) {
            do {
                val website = cursor.getString(0)
                val icon = cursor.getString(1)
                commonlyUsed.add(Pair(website, icon))
            } while (cursor.moveToNext())
        }
        cursor.close()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the typed text at the moment it is invoked, so both the click handler and the
        // editor action handler see the current address.
        val gotoUrlEvent = {
            val addressView = activity?.findViewById<EditText>(R.id.url_address)
            val url = addressView?.text.toString()
            if (url.isNotEmpty()) {
                try {
                    // guessUrl fills in a missing scheme. Any exception from it or from opening
                    // the URL is printed and then swallowed.
                    val realURL = URLUtil.guessUrl(url)
                    DownloaderUtils.openUrl(requireActivity(), realURL, false)
                    view.findViewById<EditText>(R.id.url_address).clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireActivity().findViewById<View>(R.id.goto_page_click_area)
            .setOnClickListener { gotoUrlEvent() }

        // Only IME_ACTION_DONE is handled. Returning true consumes that action, while returning
        // false leaves every other action to default handling.
        requireActivity().findViewById<EditText>(R.id.url_address).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                gotoUrlEvent()
                true
            } else {
                false
            }
        }

        run setUpCommonlyUsed@{
            if (commonlyUsed.isNotEmpty()) {
                var index = 0
                for (item in commonlyUsed) {
                    // Caps the loop at five slots, which matches the query limit and the numbered
                    // ids 1 to 5.
                    if (index == 5) {
                        break
                    }

                    // The pre-increment makes the first item use suffix 1. The icon and name ids
                    // below reuse that same incremented index.
                    val iconBackGroundId =
                        "commonly_used_icon_background_" + (++index).toString()
                    val iconBackground = requireView().findViewById<View>(
                        resources.getIdentifier(
                            iconBackGroundId, "id", activity?.packageName
                        )
                    )
                    iconBackground.visibility = View.VISIBLE
                    iconBackground.setOnClickListener {
                        DownloaderUtils.openUrl(requireActivity(), "https://" + item.first, false)
                    }
                    val iconId = "commonly_used_icon_" + index
                    val icon = requireView().findViewById<ImageView>(
                        resources.getIdentifier(
                            iconId, "id", activity?.packageName
                        )
                    )
                    // The bitmap is set only when the icon file exists in the icon directory.
                    // Otherwise the image view is left as the layout defines it.
                    if (File(dbHelper.iconDirectory() + "/" + item.second).exists()) {
                        val file = File(dbHelper.iconDirectory() + "/" + item.second)
                        icon.setImageBitmap(BitmapFactory.decodeStream(file.inputStream()))
                        icon.visibility = View.VISIBLE
                    }
                    val itemId = "commonly_used_website_" + index
                    val text = requireView().findViewById<TextView>(
                        resources.getIdentifier(
                            itemId, "id", activity?.packageName
                        )
                    )

                    val siteName =
                        item.first.split(Regex("\\.")).let {
                            when (it.size) {
                                0, 1 -> item.first
                                2 -> it[0]
                                else -> it[1]
                            }
                        }

                    text.text = siteName
                    text.visibility = View.VISIBLE
                }
                // The section becomes visible only when at least one entry was loaded.
                requireView().findViewById<View>(R.id.commonly_used_content).visibility = View.VISIBLE
            }
        }


        // 优先使用已保存的热门站点配置，否则使用默认列表
        val serializedConfig = prefs.getString("home_page.popular_config", null)
        // ignoreUnknownKeys lets the stored JSON carry fields that PopularConfig does not declare.
        val popularConfig = serializedConfig?.let {
            Json {
                ignoreUnknownKeys = true
            }
                .decodeFromString<PopularConfig>(
                    it
                )
        }
        // Falls back to the defaults when no config is stored or when the stored config has no
        // sites.
        if (popularConfig != null && popularConfig.sites.isNotEmpty()) {
            for ((index, site) in popularConfig.sites.withIndex()) {
                // For each site, three slots are filled with the same index + 1 suffix: the click
                // area, the icon and the name. Each null check skips a slot that the layout does
                // not provide.
                activity?.let { parentActivity ->
                    // 查找目标 View

                    val id =
                        "popular_site_click_area_${index + 1}" // 动态拼接 id（例如 popular_site_click_area_1）
                    val targetView = parentActivity.findViewById<View>(
                        resources.getIdentifier(
                            id, "id", DownloadHelper.appContext.packageName
                        )
                    )
                    if (targetView != null) {
                        // 设置点击监听器
                        targetView.setOnClickListener {
                            // 处理点击事件，打开链接
                            DownloaderUtils.openUrl(requireActivity(), site.url, false)
                        }
                        targetView.visibility = View.VISIBLE
                    }
                }
                activity?.let { parentActivity ->
                    // 查找目标 View

                    val id = "popular_sites_icon_${index + 1}" // 动态拼接 id（例如 popular_sites_icon_1）
                    val targetView = parentActivity.findViewById<ImageView>(
                        resources.getIdentifier(
                            id, "id", DownloadHelper.appContext.packageName
                        )
                    )
                    if (targetView != null) {
                        val url = site.icon
                        // Starts a new thread for each icon. The callback posts setImageBitmap
                        // through the main-thread handler.
                        Thread {
                            DownloaderUtils.downloadBitmap(url) { bitmap ->
                                handler.post {
                                    targetView.setImageBitmap(bitmap)
                                }
                            }
                        }.start()
                        // The view is made visible at once, before the downloaded bitmap arrives.
                        targetView.visibility = View.VISIBLE
                    }
                }
                activity?.let { parentActivity ->
                    // 查找目标 View

                    val id = "popular_site_name_${index + 1}" // 动态拼接 id（例如 popular_site_name_1）
                    val targetView = parentActivity.findViewById<TextView>(
                        resources.getIdentifier(
                            id, "id", DownloadHelper.appContext.packageName
                        )
                    )
                    if (targetView != null) {
                        targetView.text = site.title
                        targetView.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Each default site is a map, but only its "url" entry is used here. In this branch
            // only click areas are wired, and the icons and names are left as they are.
            for ((index, site) in PopularSiteDefaults.sites.withIndex()) {
                site.forEach { key, value ->
                    if (key == "url") {
                        activity?.let { parentActivity ->
                            // 查找目标 View

                            val id =
                                "popular_site_click_area_${index + 1}" // 动态拼接 id（例如 popular_site_click_area_1）
                            val targetView = parentActivity.findViewById<View>(
                                resources.getIdentifier(
                                    id, "id", DownloadHelper.appContext.packageName
                                )
                            )
                            if (targetView != null) {
                                // 设置点击监听器
                                targetView.setOnClickListener {
                                    // 处理点击事件，打开链接
                                    DownloaderUtils.openUrl(requireActivity(), value, false)
                                }
                                targetView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

        // Popular videos are set up against the hosting activity after the site slots.
        PopularVideoProxy.setUpPopularVideos(requireActivity())

        (requireActivity() as MainActivity).updateIconSelection(
            MainActivity.Companion.MainIconSet.HOME
        )
    }

    companion object {

        /**
         * Stores both strings under the "param1" and "param2" argument keys, which onCreate reads
         * back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }
}
