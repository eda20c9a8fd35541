/*
 * Builds the home screen's popular video list from a JSON config stored in shared preferences,
 * falling back to built-in defaults when no usable list is stored. setUpPopularVideos decodes the
 * list, binds it through an inline ArrayAdapter, wires clicks to onItemClick and sizes the
 * ListView to fit every row. The adapter and the click handler share one videos list, so a click
 * position indexes the same item that was drawn. Rows with an empty url become ad slots; other
 * rows show a title and a thumbnail that may be loaded on a background thread and applied on the
 * main thread.
 */
package com.tools.videodownloader

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import com.tools.videodownloader.utils.PopularConfig
import com.tools.videodownloader.utils.PopularConfigItem
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.CollectionFormat
import unnamed.DownloadHelper
import unnamed.PopularDefaults
import unnamed.loadBitmap

object PopularVideoProxy {
  /**
   * Bitmap callbacks arrive on worker threads, so they are posted through this handler because
   * Android views may only be touched on the main thread.
   */
  val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Resolved once, when the object is first used, so DownloadHelper.appContext must already be set
   * by then.
   */
  val prefs = PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext)

  fun setUpPopularVideos(activity: Activity) {
    val serializedConfig = prefs.getString("home_page.popular_config", null)
    // Absent key gives a null config; unknown JSON fields are skipped rather than failing the
    // decode.
    val config = serializedConfig?.let { Json { ignoreUnknownKeys = true }.decodeFromString<PopularConfig>(it) }
    val videos = CollectionFormat.toArrayList(
      if (config?.videos?.isNotEmpty() == true) {
        config.videos
      } else PopularDefaults.items
    )

    val popularListView = activity.findViewById<ListView>(R.id.popular_video_list)
    popularListView.adapter = object : ArrayAdapter<PopularConfigItem>(activity, R.layout.popular_video_item, videos) {
      override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Check if a view is available for reuse
        var view = convertView
        val item = getItem(position)!!
        if (view == null) {
          // Inflate the popular video item layout
          val inflater = LayoutInflater.from(context)
          view = inflater.inflate(R.layout.popular_video_item, parent, false)

          // Create a view holder to hold references to the UI elements
          val viewHolder = HomeFragment.AdViewHolder().apply {
            thumbnail = view.findViewById(R.id.popular_video_thumb)
            title = view.findViewById(R.id.popular_video_name)
            adContent = view.findViewById(R.id.ad_content)
          }
          view.tag = viewHolder
        }
        // A reused row is bound again, as it may have shown another item
        val viewHolder = view.tag as HomeFragment.AdViewHolder

        // An empty url marks an ad slot: its container is cleared and shown, while title and
        // thumbnail are hidden.
        if (item.url.isEmpty()) {
          viewHolder.adContent.removeAllViews()
          viewHolder.adContent.visibility = View.VISIBLE

          viewHolder.title.visibility = View.GONE
          viewHolder.thumbnail.visibility = View.GONE
        } else {
          viewHolder.adContent.visibility = View.GONE

          viewHolder.title.visibility = View.VISIBLE
          viewHolder.thumbnail.visibility = View.VISIBLE
          viewHolder.title.text = item.title
          // A bundled drawable is used only when there is no icon string and the resource id is
          // nonzero; otherwise a placeholder shows until the loaded bitmap replaces it.
          if (item.icon.isEmpty() && item.iconSourceId != 0) {
            viewHolder.thumbnail.setImageResource(item.iconSourceId) // Use int as drawable directly
          } else {
            viewHolder.thumbnail.setImageResource(R.drawable.ic_video)
            Thread {
              loadBitmap(item.icon) { bitmap ->
                mainHandler.post {
                  showThumbnail(viewHolder, bitmap)
                }
              }
            }.start()
          }
        }
        return view!!
      }
    }

    // Set click listener for the list view
    activity.findViewById<ListView>(R.id.popular_video_list).onItemClickListener =
      AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
        onItemClick(videos, activity, parent, view, position, id)
      }

    val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, activity.resources.displayMetrics).toInt()
    // Every row is counted at a fixed 80dp, for example 5 items at density 2.0 give 5 × 160 = 800
    // px, so the list shows all rows without scrolling.
    val videoListHeight = videos.size * height
    // Update layout to embed videos
    val videoListParams =
      ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoListHeight)
    videoListParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, activity.resources.displayMetrics).toInt()
    activity.findViewById<ListView>(R.id.popular_video_list).layoutParams = videoListParams
  }

  private fun showThumbnail(
    itemViewHolder: HomeFragment.AdViewHolder,
    bitmap: Bitmap
  ) {
    itemViewHolder.thumbnail.setImageBitmap(bitmap)
  }

  fun onItemClick(
    videos: java.util.ArrayList<PopularConfigItem>,
    activity: Activity,
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  ) {
    // Handle clicks
    val selectedItem = videos[position]
    // Ad rows ignore clicks; a video row shows an interstitial first and then starts the download,
    // passing 2 to both calls.
    if (selectedItem.url.isNotEmpty()) {
      DownloadHelper.showInterstitial(activity, 2)
      DownloadHelper.handleDownloadAction(selectedItem.url, 2)
    }
  }
}
