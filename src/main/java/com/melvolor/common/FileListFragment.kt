/*
 * Shows the files of a CleanDataInterface as a selectable list, or an empty state. dataInterface
 * and fileType are read in onViewCreated, so they must be set before the view is created. The
 * fragment builds an ItemSelectionController and lets the data source add its groups to it. It
 * then either shows the empty view or wires the clear button to hand the checked files to
 * TaskActivity and close the host activity.
 */
package com.melvolor.common

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.welrozo.easy.browser.R
import com.norlatec.CA as TaskActivity
import unnamed.ActivityLauncher
import unnamed.BaseFragment
import unnamed.CleanDataInterface
import unnamed.ItemSelectionController
import unnamed.setOnClick

class FileListFragment : BaseFragment() {
    var dataInterface: CleanDataInterface? = null
    var fileType = 0
    var selectionController: ItemSelectionController? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view is hidden first on every path, including the early return below.
        requireView().findViewById<FrameLayout>(R.id.loadingView).visibility = View.INVISIBLE
        // With no data source only the empty state is shown, no controller is built, and
        // selectionController stays null.
        if (dataInterface == null) {
            requireView().findViewById<FrameLayout>(R.id.contentView).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility = View.VISIBLE
            return
        }

        selectionController = ItemSelectionController(requireActivity(), view, dataInterface!!).apply {
            spanCount = 4
            setupViews()
        }

        // The data source adds its groups here; the shown file and image sources add nothing when
        // their file list is empty.
        dataInterface?.injectData(selectionController!!)

        // A missing adapter counts as zero items through the elvis fallback, so it also leads to
        // the empty view.
        if ((selectionController?.adapter?.itemCount ?: 0) <= 0) {
            requireView().findViewById<FrameLayout>(R.id.contentView).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.contentView).visibility = View.VISIBLE
            val clearButton = requireView().findViewById<View>(R.id.contentClearButton)
            clearButton.setOnClick {
                eventTracker.logEvent("clk_flst_clr", null)
                // When canLaunch refuses, the click only logs the event. Every fileType value,
                // listed or not, passes getFiles (the checked files) to the same startWithFiles
                // call.
                if (ActivityLauncher.canLaunch(this@FileListFragment)) {
                    when (fileType) {
                        1, 2, 3, 4, 5, 8 -> TaskActivity.startWithFiles(requireActivity(), dataInterface!!.getFiles())
                        6 -> TaskActivity.startWithFiles(requireActivity(), dataInterface!!.getFiles())
                        else -> TaskActivity.startWithFiles(requireActivity(), dataInterface!!.getFiles())
                    }
                    requireActivity().finish()
                }
            }
        }
    }
}
