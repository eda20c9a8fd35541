/*
 * A bottom-sheet dialog that binds to DownloadService while its view exists and lists the videos
 * the service has detected, newest first. Each row lets the user tick a video, rename it and pick
 * a format. The download button then writes each ticked video's thumbnail and a database row, and
 * starts the service in the foreground. Status changes arrive through a listener added to the
 * binder, which reposts to the main thread to refresh the list and the button. Binding starts in
 * onViewCreated and ends in onDestroyView, so binder is null until the connection arrives.
 */
package com.tools.videodownloader

import android.app.AlertDialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.tools.videodownloader.utils.VideoInfo
import java.io.FileOutputStream
import java.util.concurrent.Executors
import unnamed.AppDialogFragment
import unnamed.DownloadHelper
import unnamed.DownloaderUtils

/**
 * callback runs 100 ms after the dialog dismisses itself for a started download; by default it
 * does nothing.
 */
class DownloadFragment(private val callback: () -> Unit = {}) :
    AppDialogFragment() {

    // Each row's child views are found once and kept on the row's tag, so recycled rows skip the
    // findViewById lookups.
    class DownloadItemViewHolder {
        lateinit var checkBox: ImageView
        lateinit var thumbnail: ImageView
        lateinit var title: TextView
        lateinit var duration: TextView
        lateinit var formatSelector: Spinner
        lateinit var renameButton: View
    }

    private val threadPool = Executors.newFixedThreadPool(6)
    // Set in onServiceConnected and cleared on disconnect; code that reads it with !! depends on
    // the connection having arrived first.
    private var binder: DownloadService.DownloadBinder? = null

    // Main-looper handler used both to move status callbacks onto the UI thread and to delay
    // callback.
    private val handler = Handler(Looper.getMainLooper())
    private val database = DownloadHelper.getDatabaseHelper()

    // Listener of the download button while nothing is selected
    private val disabledClickListener = View.OnClickListener { }

    // 点击下载按钮
    private val downloadClickListener = View.OnClickListener {
        // Stays false when nothing is ticked, in which case no service start or dismiss happens.
        var hasSelected = false
        binder!!.getDetectedVideos().forEach {
            if (!it.selected) {
                return@forEach
            }
            hasSelected = true
            // 保存视频信息到磁盘

            val thumbnailPath =
                "${database.getThumbnailDir()}/${it.id}.png"
            // The PNG is written only when a bitmap exists, but thumbnailPath goes into the row
            // either way.
            it.thumbnailBitmap?.let { bm ->
                FileOutputStream(thumbnailPath).use { stream ->
                    bm.compress(
                        Bitmap.CompressFormat.PNG, 100, stream
                    )
                }
            }
            // The status is set on the in-memory object before its code is copied into the row, so
            // both record PREPARE.
            it.status = VideoInfo.Status.PREPARE

            val values = ContentValues().apply {
                put("id", it.id)
                put("title", it.title)
                put("thumbnail", thumbnailPath)
                put("duration", it.duration)
                put("region", it.region)
                // With no selected format this puts null for size.
                put("size", it.selectedFormat?.fileSizeApproximate)
                put("status", it.status.code)
            }
            // One row per ticked video, written synchronously inside the click handler.
            database.writableDatabase.insert("download_video", null, values)
        }

        if (hasSelected) {
            val intent = Intent(
                DownloadHelper.appContext, DownloadService::class.java
            ).apply {
                putExtra(
                    "download_service.command",
                    DownloadService.Command.YOUTUBE_DL_DOWNLOAD.code
                )
            }
            // The service reads the command extra to know it should start downloading.
            DownloadHelper.appContext.startForegroundService(intent)
            dismiss()
            // Delayed so the dismissal is processed before callback runs.
            handler.postDelayed({ callback.invoke() }, 100)
        }
    }

    // Picks the button's listener and look from the current selection: with two videos and one
    // ticked, the empty view is hidden and the real listener is attached; with none ticked, the
    // no-op listener and disabled background are used. The empty view follows selection, not list
    // length.
    private val setDownloadableState = {
        val videoEmptyView = view?.findViewById<View>(R.id.download_video_empty_view)
        val downloadButton = view?.findViewById<View>(R.id.download_button_background)
        if (binder?.getDetectedVideos()?.any { it.selected } == true) {
            videoEmptyView?.visibility = View.INVISIBLE
            downloadButton?.setOnClickListener(downloadClickListener)
            downloadButton?.setBackgroundResource(R.drawable.download_button)
        } else {
            videoEmptyView?.visibility = View.VISIBLE
            downloadButton?.setOnClickListener(disabledClickListener)
            downloadButton?.setBackgroundResource(R.drawable.disable_download_button)
        }
    }

    // The DetectStatus argument is ignored; any status change triggers a full list refresh, posted
    // to the main looper so view work happens on the UI thread whichever thread calls the
    // listener.
    private val refreshDownloadVideoList: (DownloadService.DetectStatus) -> Unit = { _ ->
        // 切换线程刷新
        handler.post {
            val listView = view?.findViewById<ListView>(R.id.download_video_list)
            (listView?.adapter as ArrayAdapter<*>?)?.notifyDataSetChanged()
            setDownloadableState()
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes the service returns its DownloadBinder.
            binder = service as DownloadService.DownloadBinder
            binder!!.statusListeners.add(refreshDownloadVideoList)

            // The same list object the adapter wraps, so its size matches the adapter's count for
            // the index reversal below.
            val videos = binder!!.getDetectedVideos()
            setDownloadableState()
            view?.findViewById<ListView>(R.id.download_video_list)?.let {
                // The adapter wraps the binder's live list, so notifyDataSetChanged shows new
                // detections without building a new adapter.
                it.adapter = object : ArrayAdapter<VideoInfo>(
                    requireActivity(), R.layout.download_list_item,
                    binder!!.getDetectedVideos() // 倒着显示视频
                ) {
                    override fun getView(
                        position: Int, convertView: View?, parent: ViewGroup
                    ): View {
                        // Reverses the order: with 3 videos, position 0 shows item 2 and position
                        // 2 shows item 0.
                        val position = videos.size - position - 1
                        val info = getItem(position)!!
                        val holder: DownloadItemViewHolder
                        // A fresh row inflates and caches its views; a recycled row reuses its
                        // holder, so every field below is reset for the new item.
                        val view = if (convertView == null) {
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.download_list_item, parent, false
                            )
                            holder = DownloadItemViewHolder()
                            holder.checkBox = view.findViewById(R.id.download_video_checkbox)
                            holder.thumbnail = view.findViewById(R.id.download_video_thumb)
                            holder.title = view.findViewById(R.id.download_video_title)
                            holder.duration = view.findViewById(R.id.download_video_duration)
                            holder.formatSelector = view.findViewById(R.id.video_formats)
                            holder.renameButton = view.findViewById(R.id.rename_button)
                            view.tag = holder

                            view
                        } else {
                            holder = convertView.tag as DownloadItemViewHolder
                            convertView
                        }

                        // Setup checkbox
                        val checkBox = holder.checkBox
                        // Re-run after each toggle so the icon tracks info.selected.
                        val setCheckState = {
                            if (info.selected) {
                                checkBox.setImageResource(R.drawable.checked)
                            } else {
                                checkBox.setImageResource(R.drawable.unchecked)
                            }
                        }
                        setCheckState()
                        // Reassigned on every bind so a recycled row toggles its current video,
                        // not the one it showed before.
                        checkBox.setOnClickListener {
                            info.selected = !info.selected
                            setCheckState()
                            // Re-evaluated on each toggle so the button enables as soon as one
                            // video is ticked.
                            setDownloadableState()
                        }

                        // Setup thumbnail
                        val bitmap = info.thumbnailBitmap
                        if (bitmap != null) {
                            holder.thumbnail.setImageBitmap(bitmap)
                        } else {
                            holder.thumbnail.setImageResource(R.drawable.ic_video)
                        }

                        // Setup title
                        holder.title.text = info.title

                        // Setup duration
                        val hours = info.duration / 3600
                        // For 3725 seconds: 1 hour, 2 minutes, 5 seconds, shown as 01:02:05.
                        val minutes = (info.duration % 3600) / 60
                        val seconds = info.duration % 60
                        holder.duration.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                        // Setup rename button
                        holder.renameButton.setOnClickListener {
                            // The dialog is prefilled with the current title; only a non-empty
                            // entry is applied, to both the row and info.title, so the new name is
                            // what the download click later stores.
                            val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                            builder.setTitle(R.string.download_vide_rename)
                            val dialogView = LayoutInflater.from(requireActivity()).inflate(
                                R.layout.download_video_rename_dialog,
                                parent,
                                false
                            )
                            dialogView.findViewById<TextView>(R.id.video_new_name).setText(info.title)
                            builder.setView(dialogView)

                            // Set up the buttons
                            builder.setPositiveButton(getString(R.string.dialog_confirm)) { _, _ ->
                                if (dialogView.findViewById<TextView>(R.id.video_new_name).text.isNotEmpty()) {
                                    val newTitle = dialogView.findViewById<TextView>(R.id.video_new_name).text.toString()
                                    holder.title.setText(newTitle)
                                    info.title = newTitle
                                }
                            }
                            builder.setNegativeButton(requireActivity().getString(R.string.dialog_cancel)) { _, _ -> }
                            builder.show()
                        }

                        // Setup format selector
                        holder.formatSelector.let { spinner ->
                            val formatStrings = ArrayList<String>()
                            // Formats with no width or height are labelled by approximate size
                            // alone.
                            val getFormatString = { format: VideoInfo.Format ->
                                if (format.width == 0 || format.height == 0) {
                                    "${DownloaderUtils.formatFileSize(format.fileSizeApproximate)}"
                                } else {
                                    "${format.width}x${format.height} ${DownloaderUtils.formatFileSize(format.fileSizeApproximate)}"
                                }
                            }
                            // The current format is found by matching labels, so if two formats
                            // share a label the later one is selected; with no selected format the
                            // empty string matches nothing and index 0 stays.
                            var selectIndex = 0
                            val defaultSelectFormat = info.selectedFormat ?.let {
                                getFormatString(it)
                            } ?: ""
                            info.formats.withIndex().forEach {
                                val formatString = getFormatString(it.value)
                                formatStrings.add(formatString)
                                if (formatString == defaultSelectFormat) {
                                    selectIndex = it.index
                                }
                            }

                            setDropDownViewResource(R.layout.spinner_format_item)
                            // A new adapter is built on each bind, since the format list differs
                            // per video.
                            spinner.adapter =
                                object : ArrayAdapter<String>(
                                    requireActivity(), R.layout.spinner_format_item, formatStrings
                                ) {}

                            spinner.setSelection(selectIndex)
                            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(adapterView: AdapterView<*>?, selectedView: View?, index: Int, rowId: Long) {
                                    // index lines up with info.formats because formatStrings was
                                    // filled in the same order.
                                    info.selectedFormat = info.formats[index]
                                }

                                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                                    // Falls back to the first format, which requires formats to be
                                    // non-empty.
                                    info.selectedFormat = info.formats[0]
                                }
                            }
                        }

                        return view
                    }
                }
            }

            // 点击关闭按钮
            view?.findViewById<View>(R.id.download_close_icon)
                ?.setOnClickListener {
                    // Dismissing tears down the view, and onDestroyView then unbinds the service.
                    dismiss()
                }
        }

        // Called when the service's process dies, not on unbindService; the listener is removed so
        // no refresh runs against a stale binder.
        override fun onServiceDisconnected(name: ComponentName?) {
            binder?.statusListeners?.remove(refreshDownloadVideoList)
            binder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }

        // The style must be set here, before the dialog is created, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_download, container, false)
    }

    override fun onDestroyView() {
        // Pairs with the bindService call in onViewCreated, so the binding lasts exactly as long
        // as the view; unbinding doesn't call onServiceDisconnected, so the listener goes here too.
        binder?.statusListeners?.remove(refreshDownloadVideoList)
        // Unbinds with the same application context used to bind, as the platform requires.
        DownloadHelper.appContext.unbindService(serviceConnection)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val intent = Intent(
            DownloadHelper.appContext, DownloadService::class.java
        )
        // The application context is used so the binding is not tied to the activity;
        // BIND_AUTO_CREATE starts the service if needed, and onServiceConnected arrives later on
        // the main thread, after the view exists.
        DownloadHelper.appContext
            .bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
