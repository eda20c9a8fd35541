/*
 * Builds the screen from a FileListModel that the starting intent carries through IntentHelper. It
 * makes one FileListFragment per entry of cacheInfoList and pages them in a ViewPager with linked
 * tabs. Without a model the activity finishes at once, before any layout is set.
 */
package unnamed

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melvolor.common.FileListFragment
import com.melvolor.common.FileListPagerAdapter
import com.melvolor.common.WeChatFileDataInterface
import com.melvolor.common.WeChatImageDataInterface
import com.welrozo.easy.browser.R

/**
 * The files of one category, a tab for each group of them, to pick and clean.
 */
class FileListComponent(host: ActivityHost) : ActivityDelegate(host) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val model = IntentHelper.readTargetData(intent()) as? FileListModel
        if (model == null) {
            host.finishActivity()
            return
        }
        setLayout(R.layout.activity_file_list)
        titleView?.setText(model.title)
        val fragments = model.cacheInfoList.map {
            FileListFragment().apply {
                fileType = model.type
                // Type 5 gets the image data interface and every other type gets the file one;
                // each fragment receives its own cache entry.
                dataInterface = if (model.type == 5) WeChatImageDataInterface(activity(), model.type, it)
                else WeChatFileDataInterface(activity(), model.type, it)
            }
        }
        val pager = findView(R.id.viewPager) as ViewPager
        // The titles array repeats model.title once per fragment, so both arrays have the same
        // length.
        pager.adapter = FileListPagerAdapter(activity(), activity().supportFragmentManager,
            fragments.toTypedArray(), Array(fragments.size) { model.title })
        (findView(R.id.tabs) as TabLayout).setupWithViewPager(pager)
    }
}
