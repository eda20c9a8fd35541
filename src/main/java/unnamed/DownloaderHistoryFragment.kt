/*
 * Builds the history screen by hand whenever its view is created. Rows with a title and an icon
 * are read from the history table, grouped by their stored date string and sorted with the latest
 * key first. Each group becomes a header strip plus a fixed-height ListView, added to the
 * activity's history_content container. Tapping a row opens its URL through
 * DownloaderUtils.openUrl. The clear button's confirm path deletes the history and website_icon
 * rows and the icon folder, then empties the container, so the screen matches the emptied tables
 * without another query.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tools.videodownloader.MainActivity
import com.tools.videodownloader.MainActivity.Companion.MainIconSet
import com.tools.videodownloader.R
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

class DownloaderHistoryFragment : Fragment() {
    /**
     * Taken once per fragment instance from DownloadHelper. The query, the icon lookups and the
     * clear action all use this helper and its iconDirPath.
     */
    private val database = DownloadHelper.getDatabaseHelper()

    /**
     * Swaps the arguments to compareValues, so the TreeMap below iterates date keys in
     * the reverse of that order.
     */
    class DateDescComparator : Comparator<String> {
        // compareValues orders strings lexically, so with zero-padded yyyy-MM-dd keys a later day
        // sorts first. Only equal strings compare as 0.
        override fun compare(date1: String, date2: String): Int {
            return compareValues(date2, date1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    /**
     * The cast to MainActivity throws ClassCastException if a different activity hosts this
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as MainActivity).updateIconSelection(MainIconSet.HISTORY)

        // The read goes through writableDatabase, the same handle the clear action later deletes
        // through.
        val sqLiteDatabase = database.writableDatabase
        // Rows with an empty title or icon are skipped. "id desc" returns newer rows first, and
        // items are appended in cursor order, so each date group keeps that order.
        val cursor = sqLiteDatabase.query(
            "history",
            listOf(
                "title",
                "icon",
                "url",
                "date"
            ).toTypedArray(),
            "title <> '' and icon <> ''",
            null,
            null,
            null,
            "id desc"
        )

        // Groups by the stored date string exactly as read. Only keys that equal a "yyyy-MM-dd"
        // rendering of today or yesterday get the Today or Yesterday label.
        val historyMap = HashMap<String, ArrayList<HistoryItem>>()

        // moveToFirst is false for an empty result. Then no groups are built, but the clear button
        // is still wired below.
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(0)
                val icon = cursor.getString(1)
                val url = cursor.getString(2)
                val date = cursor.getString(3)
                // The where clause also drops NULL titles and icons, since NULL <> '' is not true
                // in SQL, so these two String parameters never get null here.
                val item = HistoryItem(title, icon, url)

                if (historyMap.containsKey(date)) {
                    historyMap[date]!!.add(item)
                } else {
                    historyMap[date] = arrayListOf(item)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()

        // Looked up through the activity rather than this fragment's view, so the id must be
        // reachable from the activity's window at this point.
        val historyContentLayout = requireActivity()
            .findViewById<LinearLayout>(R.id.history_content)

        val comparator = DateDescComparator()
        // Copying into the TreeMap gives one header per distinct date key in comparator order,
        // whatever order the HashMap holds them in.
        val sortedHistoryMap = TreeMap<String, ArrayList<HistoryItem>>(comparator)
        sortedHistoryMap.putAll(historyMap)

        // Display the list of history items
        for ((key, items) in sortedHistoryMap) {
            // Container
            var date = key
            // Each group adds its header strip and then its ListView to the same container. The
            // screen therefore shows groups in the TreeMap's order, with each header directly
            // above its rows.
            val linearLayout = LinearLayout(requireActivity())
            // 50 - 20 = 30dp header height. applyDimension scales it to pixels and toInt
            // truncates, e.g. 30dp at density 2.0 gives 60px.
            val layoutHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f - 20f,
                linearLayout.resources.displayMetrics
            ).toInt()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                layoutHeight
            )
            // Left margin 10dp and top margin 50 - 37 = 13dp. Right and bottom are 0.
            layoutParams.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    linearLayout.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50f - 37f,
                    linearLayout.resources.displayMetrics
                ).toInt(),
                0,
                0
            )
            linearLayout.layoutParams = layoutParams
            // Colors and the 12sp size below are fixed values, not theme attributes.
            linearLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            linearLayout.orientation = LinearLayout.HORIZONTAL
            historyContentLayout.addView(linearLayout)

            // Date title
            val title = TextView(requireActivity())
            // Today and yesterday are recomputed for each group from the device clock and default
            // time zone. Matching is plain string equality, and any other key is shown as stored.
            val todayStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
            // A key equal to today's string takes the localized Today label. Yesterday's string is
            // built only when that fails, so a key gets at most one label.
            if (date == todayStr) {
                date = requireActivity().resources.getString(R.string.history_head_today)
            } else {
                val yesterdayStr = SimpleDateFormat("yyyy-MM-dd").let {
                    val calendar = Calendar.getInstance()
                    // Calendar.add with -1 day rolls back across month and year boundaries.
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                    // Formatted with the same pattern as todayStr, so both comparisons are between
                    // strings of one shape.
                    it.format(calendar.time)
                }
                if (date == yesterdayStr) {
                    date = requireActivity().resources.getString(R.string.history_head_yesterday)
                }
            }
            title.text = date
            title.setTextColor(Color.parseColor("#6B707A"))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // WRAP_CONTENT both ways with a 5dp left margin. Centring within the strip's 30dp
            // height comes from the gravity set below.
            val titleParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            titleParams.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    title.resources.displayMetrics
                ).toInt(),
                0,
                0,
                0
            )
            title.layoutParams = titleParams
            // Gravity is set on the params after their first assignment, and assigning them again
            // hands the title the updated object before it is added to the strip.
            titleParams.gravity = Gravity.CENTER_VERTICAL
            title.layoutParams = titleParams
            linearLayout.addView(title)

            val listView = ListView(requireActivity())
            // The ListView height is fixed at 47dp per item so each group is laid out at full
            // length, e.g. 3 items give 141dp. Rows taller than 47dp would not all fit.
            val viewHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (20f + 27f) * items.size,
                listView.resources.displayMetrics
            ).toInt()
            listView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight
            )
            // With no divider there is no extra space between rows, so the 47dp-per-item height
            // covers only the rows.
            listView.divider = null
            // Backed by this group's own items list, so positions index into that list. Every
            // group gets a separate adapter and ListView.
            val itemAdapter = object : ArrayAdapter<HistoryItem>(
                requireActivity(), R.layout.history_item, items
            ) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // getItem reads the same backing list, so the non-null assertion holds for any
                    // position the ListView asks for.
                    val item = getItem(position)!!
                    val view: View
                    val holder: HistoryItemViewHolder

                    // Recycled rows reuse the holder kept in the tag, so every field must be set
                    // on each call. The icon is set in both branches so a recycled row never keeps
                    // an old image.
                    if (convertView == null) {
                        // Inflated against parent to get its layout params but not attached,
                        // because the ListView attaches rows itself.
                        view = LayoutInflater.from(context)
                            .inflate(R.layout.history_item, parent, false)
                        holder = HistoryItemViewHolder()
                        holder.icon = view.findViewById<ImageView>(R.id.history_item_icon)
                        holder.title = view.findViewById<TextView>(R.id.history_item_title)
                        view.tag = holder
                    } else {
                        view = convertView
                        holder = view.tag as HistoryItemViewHolder
                    }

                    holder.title.text = item.title

                    // The icon name is resolved inside iconDirPath(). If the file is absent, the
                    // website drawable is shown instead.
                    val iconFile = File(database.iconDirPath() + "/" + item.icon)
                    if (iconFile.exists()) {
                        // use closes the stream whether decoding succeeds or throws.
                        val iconBitmap = FileInputStream(iconFile).use { BitmapFactory.decodeStream(it) }
                        holder.icon.setImageBitmap(iconBitmap)
                    } else {
                        holder.icon.setImageResource(R.drawable.website)
                    }

                    return view
                }
            }
            listView.adapter = itemAdapter
            // The lambda captures this group's items, so position picks the tapped row within that
            // group. openUrl then puts the page on the back stack.
            listView.setOnItemClickListener { parent, view, position, id ->
                val item = items[position]
                DownloaderUtils.openUrl(requireActivity(), item.url, false)
            }
            historyContentLayout.addView(listView)
        }

        // Add click listener for the "Clear History" button
        view.findViewById<View>(R.id.clear_click_area)
            .setOnClickListener(View.OnClickListener {
                // A new dialog is built on each tap, and nothing is deleted until the positive
                // button is pressed.
                val builder = AlertDialog.Builder(
                    requireActivity(), R.style.AlertDialogTheme
                )

                builder.setTitle(
                    requireActivity().getString(
                        R.string.clear_history_dialog_header
                    )
                )
                builder.setMessage(
                    requireActivity().getString(R.string.clear_history_dialog_content)
                )

                builder.setPositiveButton(
                    getString(R.string.dialog_confirm)
                ) { dialog: DialogInterface?, which: Int ->
                    // Clear History
                    database.writableDatabase.delete("history", null, null)
                    // Both tables are cleared with a null where clause, which deletes every row,
                    // before the icon files are removed.
                    database.writableDatabase.delete("website_icon", null, null)

                    // Remove All Cache Icons
                    File(database.iconDirPath()).deleteRecursively()
                    // deleteRecursively's result is not checked. The container is emptied
                    // directly, which matches the cleared tables without running the query again.
                    historyContentLayout.removeAllViews()
                }

                // The empty handler only lets the dialog close, which the builder's buttons do on
                // their own.
                builder.setNegativeButton(
                    requireActivity().getString(R.string.dialog_cancel)
                ) { dialog: DialogInterface?, which: Int ->
                }

                builder.show()
            })
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Immutable row data read from the history table.
     */
    class HistoryItem(title: String, icon: String, url: String) {
        /**
         * Set once in init from the constructor arguments and read-only after that. The adapter
         * shows title and icon, and the click handler opens url.
         */
        val title: String
        val icon: String
        val url: String

        init {
            this.title = title
            this.icon = icon
            this.url = url
        }
    }

    /**
     * Both fields are set only when getView inflates a new row. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    class HistoryItemViewHolder {
        lateinit var icon: ImageView
        lateinit var title: TextView
    }

}
