/*
 * Binds DownloadItem rows of the download list to views and handles their taps. getView inflates a
 * row once, caches its views in a ViewHolder kept as the view tag, then binds thumbnail, title and
 * listeners, and picks the row layout by status. For a downloading row it registers a
 * DownloadProgressCallback in the service's progressCallbacks under the item id, so later reports
 * update that same holder. Completed and failed rows are drawn by VideoListFragment's bind
 * methods. The companion methods are the tap targets: three start playback and one deletes an
 * item.
 */
package com.tools.videodownloader

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tools.videodownloader.utils.VideoInfo
import java.io.File
import java.io.FileInputStream
import unnamed.DownloadHelper
import unnamed.DownloadItem
import unnamed.VideoListFragment

/**
 * 文件列表项适配器
 */
class VideoListAdapter(
    private val fragment: VideoListFragment,
    private val listView: ListView,
    list: List<DownloadItem>,
    activity: FragmentActivity,
    resource: Int
) :
    ArrayAdapter<DownloadItem>(activity, resource, list) {
    companion object {
        /**
         * Playback starts only for a completed item; in any other status the tap does nothing.
         */
        fun openCompletedVideoFromIcon(item: DownloadItem, imageView: ImageView, v: View) {
            if (item.status == VideoInfo.Status.COMPLETED.code) {
                //点击进入播放
                DownloadHelper.trackEvent(imageView.context, "playVideo", "download")
                DownloadHelper.playVideo(imageView.context, item.videoUri)
            }
        }

        /**
         * Same status check as the thumbnail tap, for taps on the title.
         */
        fun openCompletedVideoFromTitle(item: DownloadItem, textView: TextView, v: View) {
            if (item.status == VideoInfo.Status.COMPLETED.code) {
                //点击进入播放
                DownloadHelper.trackEvent(textView.context, "playVideo", "download")
                DownloadHelper.playVideo(textView.context, item.videoUri)
            }
        }

        /**
         * Same status check as the thumbnail tap, for taps on the size text.
         */
        fun openCompletedVideoFromSize(item: DownloadItem, textView: TextView, v: View) {
            if (item.status == VideoInfo.Status.COMPLETED.code) {
                //点击进入播放
                DownloadHelper.trackEvent(textView.context, "playVideo", "download")
                DownloadHelper.playVideo(textView.context, item.videoUri)
            }
        }

        /**
         * Deletion runs in a fixed order: the media entry behind videoUri, the thumbnail file, the
         * download_video row with this id, then the adapter entry. It ends by moving the
         * fragment's current item view back to x 0 and clearing it.
         */
        fun deleteVideoItem(fragment: VideoListFragment, item: DownloadItem, adapter: VideoListAdapter, view: View) {
            // use closes the cursor afterwards. The media entry is deleted only when videoUri is
            // non-empty and the query returns at least one row.
            fragment.contentResolver.query(Uri.parse(item.videoUri), null, null, null).use { cursor ->
                if (item.videoUri.isNotEmpty() && cursor != null && cursor.moveToFirst()) {
                    DownloadHelper.trackEvent(adapter.context, "deleteVideo", "download")
                    val uri = Uri.parse(item.videoUri)
                    fragment.contentResolver.delete(uri, null, null)
                }
            }
            //删除文件
            File(item.thumbnailPath).delete()

            //在数据库中删除该条数据
            val db: SQLiteDatabase = fragment.dbHelper.writableDatabase
            // The row is matched on the id column through a bound argument.
            db.delete("download_video", "id = ?", listOf(item.id).toTypedArray())
            //列表刷新
            adapter.remove(item)
            fragment.currentItemView?.x = 0f
            fragment.currentItemView = null
            // Runs after remove and after the current item view is reset, so the list redraws
            // without the item.
            adapter.notifyDataSetChanged()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val item: DownloadItem = getItem(position)!!
        val viewHolder: VideoListFragment.ViewHolder
        // A null convertView means no recycled row is at hand, so the layout is inflated and its
        // views are looked up once. Otherwise the holder kept in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.file_video_list_item, parent, false)
            viewHolder = VideoListFragment.ViewHolder()
            viewHolder.fileContent = view.findViewById(R.id.file_content)
            viewHolder.adContent = view.findViewById(R.id.file_ads_content)
            viewHolder.thumbnail = view.findViewById(R.id.file_video_item_thumb)
            viewHolder.title = view.findViewById(R.id.file_video_item_title)
            viewHolder.completedVideoSize = view.findViewById(R.id.completed_video_size)
            viewHolder.progressBar = view.findViewById(R.id.file_download_progress)
            viewHolder.progressTips = view.findViewById(R.id.file_download_progress_tips)
            viewHolder.duration = view.findViewById(R.id.file_video_item_duration)
            viewHolder.downloadingMask = view.findViewById(R.id.downloading_mask)
            viewHolder.downloadFailedMask = view.findViewById(R.id.download_failed_mask)
            viewHolder.content = view.findViewById(R.id.video_item_content)
            viewHolder.deleteArea = view.findViewById(R.id.delete_item_area)
            viewHolder.playVideo = view.findViewById(R.id.play_video_icon)
            viewHolder.videoSource = view.findViewById(R.id.access_video_source)
            viewHolder.failedReason = view.findViewById(R.id.failed_video_reason)
            // Assigning flags this way leaves underline as the only paint flag and drops any
            // others.
            viewHolder.videoSource.paint.run {
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as VideoListFragment.ViewHolder
        }
        // Rows with an empty id skip all binding, so a recycled view keeps whatever it last
        // showed.
        if (item.id.isNotEmpty()) {
            var bitmap: Bitmap? = null
            // The thumbnail is decoded from its file on every bind. A missing file falls back to
            // the generic video icon.
            if (File(item.thumbnailPath).exists()) {
                val file = File(item.thumbnailPath)
                bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                viewHolder.thumbnail.setImageBitmap(bitmap)
            } else {
                viewHolder.thumbnail.setImageResource(R.drawable.ic_video)
            }
            // Listeners are set on every bind, not only after inflating, because a recycled view
            // must capture the item now at this position.
            with(viewHolder.thumbnail) {
                setOnClickListener { v ->
                    openCompletedVideoFromIcon(item, this, v)
                }
            }
            with(viewHolder.title) {
                setOnClickListener { v ->
                    openCompletedVideoFromTitle(item, this, v)
                }
            }
            with(viewHolder.completedVideoSize) {
                setOnClickListener { v ->
                    openCompletedVideoFromSize(item, this, v)
                }
            }
            viewHolder.title.text = item.title
            viewHolder.deleteArea.run {
                setOnClickListener { v ->
                    deleteVideoItem(fragment, item, this@VideoListAdapter, v)
                }
            }
            //根据item状态绑定不同控件UI
            val status = item.status
            // A status other than these three leaves the row's state views as they were.
            when {
                status == VideoInfo.Status.DOWNLOADING.code -> {
                    //下载中
                    fragment.downloadBinder!!.service.progressCallbacks[item.id] =
                        DownloadProgressCallback(listView, item, fragment, viewHolder)
                    // Setting the entry replaces any earlier callback for this id, so only the
                    // holder bound last gets updates.
                    val progressBar: ProgressBar = viewHolder.progressBar

                    // The running task's progress is applied first. The block below then makes the
                    // bar indeterminate when item.progress is 0, or overwrites it with
                    // item.progress.
                    if (fragment.downloadBinder?.service?.downloadingTasks?.containsKey(item.id)!!) {
                        val info = fragment.downloadBinder?.service?.downloadingTasks?.get(item.id)!!
                        progressBar.progress = info.downloadProgress
                    }
                    progressBar.visibility = View.VISIBLE
                    viewHolder.progressTips.visibility = View.VISIBLE
                    if (item.progress == 0) {
                        viewHolder.progressBar.isIndeterminate = true
                    } else {
                        viewHolder.progressBar.isIndeterminate = false
                        viewHolder.progressBar.progress = item.progress
                    }
                    viewHolder.completedVideoSize.visibility = View.GONE
                    viewHolder.duration.visibility = View.GONE
                    viewHolder.downloadFailedMask.visibility = View.GONE
                    viewHolder.downloadingMask.visibility = View.VISIBLE
                    viewHolder.playVideo.visibility = View.GONE
                    viewHolder.videoSource.visibility = View.GONE
                    viewHolder.failedReason.visibility = View.GONE
                    // Clears any touch listener left on a recycled content view.
                    viewHolder.content.setOnTouchListener(null)
                }
                status == VideoInfo.Status.COMPLETED.code -> {
                    //下载完成
                    VideoListFragment.bindCompletedState(fragment, viewHolder, item)
                }
                status == VideoInfo.Status.FAILED.code -> {
                    //重试/错误
                    VideoListFragment.bindFailedState(fragment, viewHolder, item)
                }
                else -> {}
            }
            // Every bound row hides the ad container and shows the file content.
            viewHolder.run {
                adContent.visibility = View.GONE
                fileContent.visibility = View.VISIBLE
            }
        }
        // view is non-null here, since it was either inflated above or passed in.
        return view!!
    }

}
