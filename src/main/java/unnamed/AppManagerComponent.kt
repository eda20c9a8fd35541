/*
 * Lists the user's installed apps as one expandable group. bindTaskCallback loads them on a
 * background thread and passes the same list to the listener as stage 1 and as the final result.
 * showItems keeps them in items, and onCleanClicked walks items for the ticked apps.
 */
package unnamed

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.melvolor.apk.GeneralCleanerComponent
import com.welrozo.easy.browser.R

/**
 * The installed apps with their sizes; the clean button asks to uninstall the ticked ones.
 */
class AppManagerComponent(host: ActivityHost) : GeneralCleanerComponent<AppInfoItem>(host) {

    init {
        actionTag = "clk_apmgr_clr"
    }

    override fun createDataInterface(): CleanDataInterface = object : CleanDataInterface() {
        override fun getItemSize(item: BaseItem): Long = (item as AppInfoItem).size

        override fun getName(item: BaseItem): String = (item as AppInfoItem).label
    }

    override fun bindTaskCallback(listener: TaskEventListener) {
        val pm = activity().packageManager
        // A new thread runs on each call, so the listener's callbacks arrive off the main thread,
        // and any view work there must move to the main thread itself.
        Thread {
            listener.onTaskStart()
            // Keeps only apps without FLAG_SYSTEM and leaves out this app itself; packages with a
            // null applicationInfo are dropped first, which the !! relies on.
            val apps = pm.getInstalledPackages(0)
                .filter { it.applicationInfo != null && it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != activity().packageName }
                .map { AppInfoItem(pm, it, false, false, false, null) }
            listener.onStageFinish(1, "", apps)
            listener.onTaskFinish(apps)
        }.start()
    }

    override fun showItems(items: List<AppInfoItem>) {
        this.items.addAll(items)
        // The group's total size feeds the summary, and an empty list sets the last UiArgument
        // flag to true.
        val size = addItemAsExpandableGroup(items, R.string.installed_apps)
        showUiArgument(UiArgument(0, ViewUtils.formatSize(size), ViewUtils.getString(R.string.app_manager_summary), "", items.isEmpty()))
    }

    override fun onCleanClicked() {
        for (app in items) {
            // Each ticked app gets its own system uninstall prompt, launched one after another.
            if (app.checked) ActivityLauncher.launch(activity(), Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)))
        }
    }
}
