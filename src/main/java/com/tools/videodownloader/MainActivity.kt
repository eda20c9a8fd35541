/*
 * Puts four tab buttons over one fragment container. On a first launch a home page is placed
 * there; each tab click then replaces the content with a new page fragment pushed on the back
 * stack, while the settings tab shows a dialog fragment instead. Which tab is current lives in the
 * companion's currentIcon, shared by every instance. updateIconSelection writes it and swaps the
 * three tab images, and the click listeners read it to skip reopening the page already shown.
 */
package com.tools.videodownloader

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import unnamed.DownloaderHistoryFragment
import unnamed.SettingFragment
import unnamed.VideoListFragment

/**
 * The video downloader's main screen: the home, web, downloads and history pages above a tab bar,
 * and the settings sheet. Each page opened stays on the back stack.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloader_main)
        // Only on a fresh start. After a recreation the fragment manager restores the page already
        // there, and replacing it would throw that state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, HomeFragment.newInstance("", "")).commit()
        }
        findViewById<View>(R.id.home_tab).setOnClickListener {
            // In this file only updateIconSelection changes currentIcon. Until a page calls it, a
            // tap on the current tab still opens another copy.
            if (currentIcon != MainIconSet.HOME) showPage(HomeFragment.newInstance("", ""))
        }
        findViewById<View>(R.id.file_tab).setOnClickListener {
            if (currentIcon != MainIconSet.FILE) showPage(VideoListFragment.newInstance(true, ""))
        }
        findViewById<View>(R.id.history_tab).setOnClickListener {
            if (currentIcon != MainIconSet.HISTORY) showPage(DownloaderHistoryFragment())
        }
        findViewById<View>(R.id.setting_tab).setOnClickListener {
            SettingFragment().show(supportFragmentManager, "setting")
        }
    }

    private fun showPage(fragment: Fragment) {
        // addToBackStack means Back undoes one replace at a time and returns to the previous page.
        supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment)
            .addToBackStack(null).commit()
    }

    fun updateIconSelection(icon: MainIconSet) {
        currentIcon = icon
        findViewById<ImageView>(R.id.home_icon).setImageResource(
            if (icon == MainIconSet.HOME) R.drawable.home_selected else R.drawable.home_unselected
        )
        findViewById<ImageView>(R.id.file_icon).setImageResource(
            if (icon == MainIconSet.FILE) R.drawable.file_selected else R.drawable.file_unselected
        )
        findViewById<ImageView>(R.id.history_icon).setImageResource(
            if (icon == MainIconSet.HISTORY) R.drawable.history_selected else R.drawable.history_unselected
        )
    }

    companion object {
        /**
         * Being in the companion, the value outlives any one activity instance and starts as NONE.
         */
        var currentIcon = MainIconSet.NONE

        enum class MainIconSet { HOME, FILE, HISTORY, NONE }
    }
}
