/*
 * Shows the saved downloads list. When the view is created, it starts the download service with a
 * resume command and binds to it. Once the service is connected, it reads every download_video row
 * newest first, forces rows whose ids the service is still downloading to DOWNLOADING, and hands a
 * copy of the list to VideoListAdapter. The companion's bind functions set a row's ViewHolder to
 * the completed or failed look, drop that item's progress callback and attach the shared swipe
 * listener. They dereference downloadBinder, so they only work after onServiceConnected has run.
 * The binding is released in onDestroyView.
 */
package unnamed

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.tools.videodownloader.DownloadService
import com.tools.videodownloader.VideoListAdapter
import com.tools.videodownloader.MainActivity
import com.tools.videodownloader.R
import com.tools.videodownloader.utils.VideoInfo
import java.util.Calendar

class VideoListFragment : Fragment() {
    /**
     * Both values are read from DownloadHelper as soon as the fragment object is constructed, not
     * when it attaches.
     */
    val dbHelper = DownloadHelper.getDatabaseHelper()
    val contentResolver = DownloadHelper.appContext.contentResolver
    private val videoList = ArrayList<DownloadItem>()
    /**
     * This is non-null only between onServiceConnected and onServiceDisconnected, and the
     * companion bind functions use it with !!.
     */
    var downloadBinder: DownloadService.DownloadBinder? = null
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloadBinder = service as DownloadService.DownloadBinder
            videoList.clear()
            // DownloadItem is built from column positions 0 to 9, so the order of this column list
            // must match the constructor arguments below. Rows are sorted by created_time
            // descending, so the newest comes first.
            val db = dbHelper.writableDatabase
            val cursor = db.query(
                "download_video", listOf(
                    "id",
                    "title",
                    "thumbnail",
                    "duration",
                    "size",
                    "status",
                    "created_time",
                    "region",
                    "file",
                    "failed_reason"
                ).toTypedArray(),
                null,
                null,
                null,
                null,
                "created_time desc"
            )
            // On an empty table moveToFirst returns false, and the adapter receives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    videoList.add(
                        DownloadItem(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getLong(4),
                            cursor.getInt(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getInt(9)
                        )
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()
            // Either check sets the flag, and the second needs only the id to be in
            // downloadingTasks. So any row the service is running becomes DOWNLOADING whatever its
            // stored status, while other rows keep their stored status.
            for (item in videoList) {
                var isDownloading = false
                if (item.status == VideoInfo.Status.DOWNLOADING.code && downloadBinder!!.service.downloadingTasks.containsKey(
                        item.id
                    )
                ) isDownloading = true
                if (downloadBinder?.service?.downloadingTasks?.containsKey(item.id)!!) isDownloading =
                    true
                if (isDownloading) {
                    item.status = VideoInfo.Status.DOWNLOADING.code
                }
            }
            // The adapter gets its own ArrayList, so adding or removing entries there leaves
            // videoList unchanged. The DownloadItem objects themselves are shared.
            val list = ArrayList(videoList)
            val listView = requireView().findViewById(R.id.file_video_list) as ListView
            listView.adapter =
                VideoListAdapter(
                    this@VideoListFragment,
                    listView,
                    list,
                    requireActivity(),
                    R.layout.file_video_list_item
                )
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clears every progress callback on the service object still referenced, then drops
            // the binder, so later bind calls fail on !!.
            downloadBinder?.service?.progressCallbacks?.clear()
            downloadBinder = null
        }
    }

    /**
     * This is read from "param1". It stays null without arguments, which disables the back
     * callback just as false does.
     */
    private var popOnBack: Boolean? = null
    /**
     * The row last swiped open or being dragged, used to close the previous row when another one
     * starts moving.
     */
    var currentItemView: View? = null
    /**
     * Set to the view's x minus the finger's rawX at ACTION_DOWN, so rawX + touchOffsetX is the x
     * that keeps the grab point under the finger.
     */
    private var touchOffsetX = 0f
    /**
     * The time of ACTION_DOWN, used to tell a tap (under 100 ms) from a drag.
     */
    private var touchDownTime: Long = 0

    // Swipe-to-reveal handling for list items
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = Calendar.getInstance().timeInMillis
                touchOffsetX = view.x - motionEvent.rawX
            }

            // When a different row starts moving, the previously open row animates back to
            // translationX 0 over 50 ms and the new row becomes current. While currentItemView is
            // null nothing switches here; only a release past the threshold sets it.
            MotionEvent.ACTION_MOVE -> {
                if (currentItemView != null && currentItemView != view) {
                    ObjectAnimator.ofFloat(
                        currentItemView!!, "translationX", 0f
                    ).apply {
                        duration = 50
                        start()
                    }
                    currentItemView = view
                }
                // The dragged view's x follows the finger only while the target stays between 0
                // and -66.67 dp. At density 3 that range is 0 to -200 px, so a position giving
                // -250 px leaves the view where it was last placed.
                if (motionEvent.rawX + touchOffsetX < 0 && (motionEvent.rawX + touchOffsetX) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 66.67f, resources.displayMetrics
                    ) * -1
                ) view.animate()
                    .x(motionEvent.rawX + touchOffsetX).setDuration(0).start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any release within 100 ms of the down counts as a click, however far the finger
                // moved. CANCEL never clicks. Because the listener consumes the events,
                // performClick is what runs the row's click listener.
                if (motionEvent.action != MotionEvent.ACTION_CANCEL && (Calendar.getInstance().timeInMillis - touchDownTime) < 100) view.performClick()
                // If the view ended more than 20 dp left of 0 (for example at -30 dp), the child
                // video_item_content snaps to -66.67 dp and the row is remembered as open.
                // Otherwise the child snaps back to 0. Both animations take 50 ms.
                if (view.x < TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
                    ) * -1
                ) {
                    currentItemView = view
                    ObjectAnimator.ofFloat(
                        view.findViewById(R.id.video_item_content),
                        "translationX",
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 66.67f, resources.displayMetrics
                        ) * -1
                    ).apply {
                        duration = 50
                        start()
                    }
                } else {
                    ObjectAnimator.ofFloat(
                        view.findViewById(R.id.video_item_content),
                        "translationX",
                        0f
                    ).apply {
                        duration = 50
                        start()
                    }
                }
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent never runs for it.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value under "param2" is read but not kept.
        arguments?.let {
            popOnBack = it.getBoolean("param1")
            it.getString("param2")
        }
        // Highlights the FILE icon only when the host is a MainActivity.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).updateIconSelection(MainActivity.Companion.MainIconSet.FILE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is enabled only when popOnBack is true. Because it is registered with
        // viewLifecycleOwner, it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(
                popOnBack == true
            ) {
                override fun handleOnBackPressed() {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            })
        // The extra goes on a copy, so the intent used for bindService carries no command.
        val intent = Intent(DownloadHelper.appContext, DownloadService::class.java)
        // Downloads that an earlier run left unfinished go on from where they stopped
        DownloadHelper.appContext.startForegroundService(Intent(intent)
                .putExtra(DownloadService.CommandParam, DownloadService.Command.RESUME_VIDEO_DOWNLOADING.code))
        // BIND_AUTO_CREATE creates the service if needed. onServiceConnected arrives later on the
        // main thread, after the view exists, which is what lets it call requireView.
        DownloadHelper.appContext.bindService(
            intent, serviceConnection, Context.BIND_AUTO_CREATE
        )
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // This pairs with the bind in onViewCreated. An explicit unbind does not trigger
        // onServiceDisconnected, so progress callbacks are not cleared here.
        DownloadHelper.appContext.unbindService(serviceConnection)
        super.onDestroyView()
    }

    /**
     * The fields are filled outside this class, and reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder {
        lateinit var fileContent: View
        lateinit var content: ConstraintLayout
        lateinit var adContent: FrameLayout
        lateinit var deleteArea: View
        lateinit var thumbnail: ImageView
        lateinit var title: TextView
        lateinit var completedVideoSize: TextView
        lateinit var downloadingMask: ConstraintLayout
        lateinit var downloadFailedMask: ConstraintLayout
        lateinit var failedReason: TextView
        lateinit var progressBar: ProgressBar
        lateinit var progressTips: TextView
        lateinit var duration: TextView
        lateinit var playVideo: ImageView
        lateinit var retryPanel: ConstraintLayout
        lateinit var videoSource: TextView
    }

    companion object {
        /**
         * Needs a connected binder and a non-null item, since both are dereferenced with !!.
         * Removing the progress callback stops further progress updates for this row before it is
         * shown as completed.
         */
        @JvmStatic
        fun bindCompletedState(
            fragment: VideoListFragment, holder: ViewHolder, item: DownloadItem?
        ) {
            fragment.downloadBinder!!.service.progressCallbacks.remove(item!!.id)
            holder.completedVideoSize.apply {
                visibility = View.VISIBLE
                text = DownloaderUtils.formatFileSize(item.size)
            }
            holder.duration.apply {
                visibility = View.VISIBLE
                val d = item.duration
                // Shows the duration in seconds as h:m:s. For example, 3725 gives 3725/3600 = 1,
                // 125/60 = 2 and 3725%60 = 5, which prints 01:02:05. Hours above 99 print more
                // than two digits.
                text = String.format("%02d:%02d:%02d", d / 3600, (d % 3600) / 60, (d % 60))
            }
            holder.downloadFailedMask.visibility = View.GONE
            holder.let {
                it.progressBar.visibility = View.GONE
                it.progressTips.visibility = View.GONE
                it.downloadingMask.visibility = View.GONE
                it.playVideo.visibility = View.VISIBLE
                it.failedReason.visibility = View.GONE
                it.videoSource.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onVideoSourceClick(
                            item, holder.videoSource, it
                        )
                    }
                }
                it.content.setOnTouchListener(fragment.touchListener)
            }
        }

        /**
         * Mirrors bindCompletedState but shows the failure mask and reason, and hides the size,
         * duration and play icon.
         */
        @JvmStatic
        fun bindFailedState(
            fragment: VideoListFragment, holder: ViewHolder, item: DownloadItem
        ) {
            fragment.downloadBinder!!.service.progressCallbacks.remove(item.id)
            holder.apply {
                completedVideoSize.visibility = View.GONE
                duration.visibility = View.GONE
                downloadFailedMask.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                progressTips.visibility = View.GONE
                downloadingMask.visibility = View.GONE
                playVideo.visibility = View.GONE
                videoSource.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onFailedVideoSourceClick(
                            item, holder.videoSource, it
                        )
                    }
                }
                // The message is found by resource name: failedReason 3 looks up the string
                // error_code_3. If no such string exists, getIdentifier returns 0 and getString
                // throws Resources.NotFoundException.
                failedReason.apply {
                    fragment.getString(
                        resources.getIdentifier(
                            "error_code_${item.failedReason}",
                            "string",
                            DownloadHelper.appContext.packageName
                        )
                    ).also {
                        text = it
                    }
                    visibility = View.VISIBLE
                }
                content.setOnTouchListener(fragment.touchListener)
            }
        }

        /**
         * The values travel in the arguments Bundle so the fragment can be recreated with them,
         * and onCreate reads them back under the same keys.
         */
        @JvmStatic
        fun newInstance(popOnBack: Boolean, param2: String) =
            VideoListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("param1", popOnBack)
                    putString("param2", param2)
                }
            }

        /**
         * Both click handlers of the source link log the same event and hand the item's region
         * to handleDownloadAction.
         */
        private fun onVideoSourceClick(item: DownloadItem, view: TextView, clicked: View) {
            DownloadHelper.trackEvent(view.context, "sourceWeb", "download")
            DownloadHelper.handleDownloadAction(item.region, 1)
        }

        private fun onFailedVideoSourceClick(item: DownloadItem, view: TextView, clicked: View) {
            DownloadHelper.trackEvent(view.context, "sourceWeb", "download")
            DownloadHelper.handleDownloadAction(item.region, 1)
        }
    }
}
