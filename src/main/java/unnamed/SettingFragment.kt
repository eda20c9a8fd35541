/*
 * Shows a settings dialog with three actions: opening the guide screen, toggling two stored
 * boolean preferences, and clearing failed downloads along with browsing history and site icons.
 * onViewCreated reads both flags from the default SharedPreferences into Ref.BooleanRef holders.
 * Both the click lambdas and the dialog callbacks use these holders, so each handler sees the
 * current value without reading the preferences again. Turning a flag on needs a confirmation
 * AlertDialog, while turning it off does not. Either way the new value is written through one
 * shared editor, and the matching update*Icon call redraws that tile. The clear action reads file
 * paths from the database before deleting any rows, then removes the icon directory.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.safedk.android.utils.Logger
import com.tools.videodownloader.GuideActivity
import com.tools.videodownloader.R
import com.tools.videodownloader.utils.VideoInfo
import java.io.File
import kotlin.jvm.internal.Ref

class SettingFragment : AppDialogFragment() {
    /**
     * Built from DownloadHelper.appContext when the fragment is constructed, so it does not depend
     * on the fragment being attached; the same instance backs the reads in onViewCreated and the
     * editor writes.
     */
    private val preferences =
        PreferenceManager.getDefaultSharedPreferences(DownloadHelper.appContext)
    /**
     * Used only by the clear action, which reads, deletes and cleans up through this helper.
     */
    private val database = DownloadHelper.getDatabaseHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
        // The normal dialog style, with the settings theme applied.
        setStyle(STYLE_NORMAL, R.style.SettingFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws NullPointerException if the inflated layout has no close area, instead of
        // failing later on the listener call.
        val closeButton = view.findViewById<View>(R.id.setting_close_click_area)!!
        closeButton.setOnClickListener {
            closeSettings(it)
        }

        // The Ref is passed into onIPadClick, whose confirm callback sets element after the dialog
        // closes, so the next click on the tile sees the updated value.
        val useIPadAgent = Ref.BooleanRef()
        useIPadAgent.element = preferences.getBoolean("use_ipad_agent", false)

        val followCurrentLink = Ref.BooleanRef()
        followCurrentLink.element = preferences.getBoolean("follow_current_link", false)

        // One editor serves both toggles; each change is saved with apply, which writes to disk
        // asynchronously.
        val editor = preferences.edit()

        // How to use video downloader
        view.findViewById<View>(R.id.how_to_use_button)
            .setOnClickListener {
                onGuideClick(it)
            }

        // Draws both tiles from the stored values before any click, so the UI matches the
        // preferences as soon as the dialog opens.
        updateIPadIcon(view, useIPadAgent.element)
        updateLinkIcon(view, followCurrentLink.element)

        // Use iPad Agent
        view.findViewById<View>(R.id.ipad_icon_background)
            .setOnClickListener {
                onIPadClick(
                    useIPadAgent,
                    editor,
                    view,
                    it
                )
            }

        // Open Page Link in Download Page
        view.findViewById<View>(R.id.link_icon_background).setOnClickListener {
            onFollowLinkClick(
                followCurrentLink,
                editor,
                view,
                it
            )
        }

        // Clear Video Downloads and History
        view.findViewById<View>(R.id.clear_icon_background).setOnClickListener {
            onClearDataClick(it)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun closeSettings(view: View) {
        dismiss()
    }

    private fun onGuideClick(view: View) {
        // The boolean extra is set to true before launching GuideActivity through
        // startFragmentActivity.
        val intent = Intent(activity, GuideActivity::class.java)
        intent.putExtra("guide_activity.from_main_activity", true)
        startFragmentActivity(this, intent)
    }

    private fun onIPadClick(
        useIPadAgent: Ref.BooleanRef,
        editor: SharedPreferences.Editor,
        view: View,
        anchor: View,
    ) {
        // Example: with the flag false, a click opens the dialog; confirm sets element to true,
        // stores true and shows the selected tile; a second click takes the else branch and turns
        // it off at once.
        if (!useIPadAgent.element) {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogTheme
            )
            builder.setTitle(requireActivity().getString(R.string.use_ipad_view_title))
            builder.setMessage(requireActivity().getString(R.string.use_ipad_view_desc))

            builder.setPositiveButton(
                getString(R.string.dialog_confirm)
            ) { dialog: DialogInterface?, which: Int ->
                useIPadAgent.element = true
                editor.putBoolean("use_ipad_agent", useIPadAgent.element).apply()
                updateIPadIcon(view, useIPadAgent.element)
            }

            // Cancel does nothing, so the Ref, the stored preference and the icon all stay off.
            builder.setNegativeButton(
                requireActivity().getString(R.string.dialog_cancel)
            ) { dialog: DialogInterface?, which: Int ->
            }

            builder.show()
        } else {
            // Turning the agent off needs no confirmation: the Ref, the preference and the icon
            // are updated together.
            useIPadAgent.element = false
            editor.putBoolean("use_ipad_agent", useIPadAgent.element).apply()
            updateIPadIcon(view, useIPadAgent.element)
        }
    }

    private fun onFollowLinkClick(
        followCurrentLink: Ref.BooleanRef,
        editor: SharedPreferences.Editor,
        view: View,
        anchor: View,
    ) {
        // Same flow as onIPadClick for the follow_current_link key: enabling waits for
        // confirmation, disabling happens immediately.
        if (!followCurrentLink.element) {
            val builder = AlertDialog.Builder(
                requireActivity(),
                R.style.AlertDialogTheme
            )
            builder.setTitle(requireActivity().getString(R.string.follow_current_link_title))
            builder.setMessage(requireActivity().getString(R.string.follow_current_link_desc))

            builder.setPositiveButton(
                getString(R.string.dialog_confirm)
            ) { dialog: DialogInterface?, which: Int ->
                followCurrentLink.element = true
                editor.putBoolean("follow_current_link", followCurrentLink.element).apply()
                updateLinkIcon(view, followCurrentLink.element)
            }

            builder.setNegativeButton(
                requireActivity().getString(R.string.dialog_cancel)
            ) { dialog: DialogInterface?, which: Int ->
            }

            builder.show()
        } else {
            followCurrentLink.element = false
            editor.putBoolean("follow_current_link", followCurrentLink.element).apply()
            updateLinkIcon(view, followCurrentLink.element)
        }
    }

    /**
     * When true, the tile gets the selected background, the selected icon and a white title;
     * otherwise it gets the unselected background, the plain icon and a black_font title. It is
     * called at setup and after every change, so the tile always reflects the flag.
     */
    private fun updateIPadIcon(settingView: View, useIPadAgent: Boolean) {
        if (useIPadAgent) {
            settingView.findViewById<View>(R.id.ipad_icon_background)
                .setBackgroundResource(R.drawable.setting_background_selected)
            settingView.findViewById<ImageView>(R.id.ipad_icon)
                .setImageResource(R.drawable.setting_ipad_selected)
            settingView.findViewById<TextView>(R.id.ipad_icon_title).setTextColor(
                ContextCompat.getColor(
                    DownloadHelper.appContext,
                    R.color.white
                )
            )
        } else {
            settingView.findViewById<View>(R.id.ipad_icon_background)
                .setBackgroundResource(R.drawable.setting_background_unselected)
            settingView.findViewById<ImageView>(R.id.ipad_icon)
                .setImageResource(R.drawable.setting_ipad_icon)
            settingView.findViewById<TextView>(R.id.ipad_icon_title).setTextColor(
                ContextCompat.getColor(
                    DownloadHelper.appContext,
                    R.color.black_font
                )
            )
        }
    }

    /**
     * Mirrors updateIPadIcon for the link tile's background, icon and title.
     */
    private fun updateLinkIcon(settingView: View, followCurrentLink: Boolean) {
        if (followCurrentLink) {
            settingView.findViewById<View>(R.id.link_icon_background)
                .setBackgroundResource(R.drawable.setting_background_selected)
            settingView.findViewById<ImageView>(R.id.link_icon)
                .setImageResource(R.drawable.setting_open_link_selected)
            settingView.findViewById<TextView>(R.id.link_icon_title).setTextColor(
                ContextCompat.getColor(
                    DownloadHelper.appContext,
                    R.color.white
                )
            )
        } else {
            settingView.findViewById<View>(R.id.link_icon_background)
                .setBackgroundResource(R.drawable.setting_background_unselected)
            settingView.findViewById<ImageView>(R.id.link_icon)
                .setImageResource(R.drawable.setting_open_link)
            settingView.findViewById<TextView>(R.id.link_icon_title).setTextColor(
                ContextCompat.getColor(
                    DownloadHelper.appContext,
                    R.color.black_font
                )
            )
        }
    }

    /**
     * Nothing is removed until the user confirms; cancel closes the dialog with no effect.
     */
    private fun onClearDataClick(anchor: View) {
        val builder = AlertDialog.Builder(
            requireActivity(),
            R.style.AlertDialogTheme
        )

        builder.setTitle(
            requireActivity().getString(R.string.setting_clear_text)
        )
        builder.setMessage(
            requireActivity().getString(R.string.setting_clear_desc)
        )

        builder.setPositiveButton(
            getString(R.string.dialog_confirm)
        ) { dialog: DialogInterface?, which: Int ->
            val sqLiteDatabase = database.writableDatabase
            // Selects only rows whose status equals FAILED's code, passed as a string because
            // selection arguments are strings; column 0 is thumbnail and column 1 is file,
            // matching the indexes read below.
            val cursor = sqLiteDatabase.query(
                "download_video",
                listOf(
                    "thumbnail",
                    "file"
                ).toTypedArray(),
                "status = ?",
                listOf(
                    VideoInfo.Status.FAILED.code.toString()
                ).toTypedArray(),
                null,
                null,
                null
            )

            // The file paths are read before the rows are deleted below, because the paths exist
            // only in those rows. File.delete returns false rather than throwing when a file is
            // missing; a download that failed may have no file at all (null).
            if (cursor.moveToFirst()) {
                do {
                    val thumbnailPath = cursor.getString(0)
                    val filePath = cursor.getString(1)

                    val thumbnailFile = File(thumbnailPath)
                    thumbnailFile.delete()

                    filePath?.let { File(it).delete() }
                } while (cursor.moveToNext())
            }
            // Closed once every path has been read, before the rows behind it are deleted.
            cursor.close()

            // Deletes only the FAILED rows whose files were just removed; rows with any other
            // status, and their files, are kept.
            database.writableDatabase.let {
                val statusCode = VideoInfo.Status.FAILED.code.toString()
                it.delete("download_video", "status = ?", listOf(statusCode).toTypedArray())
            }
            // A null where clause matches every row, so history and website_icon are emptied
            // completely.
            database.writableDatabase.delete("history", null, null)
            database.writableDatabase.delete("website_icon", null, null)

            // deleteRecursively removes the icon directory with its contents and returns false
            // instead of throwing if some entries cannot be deleted; that result is ignored here.
            File(database.iconDirPath()).deleteRecursively()
        }

        builder.setNegativeButton(
            requireActivity().getString(R.string.dialog_cancel)
        ) { dialog: DialogInterface?, which: Int ->
        }

        builder.show()
    }

    companion object {
        // Logs the call and starts the activity only when an intent is given
        @JvmStatic
        fun startFragmentActivity(fragment: Fragment, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
