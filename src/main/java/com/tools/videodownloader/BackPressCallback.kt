/*
 * Handles the system back press for the web screen: it steps back through the WebView's own
 * history while any remains, and otherwise pops the activity's fragment back stack.
 */
package com.tools.videodownloader

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

import com.tools.videodownloader.utils.MyWebView

class BackPressCallback(private val webView: MyWebView, private val fragment: WebFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            val fragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
            fragmentManager.popBackStack()
        }
    }
}
