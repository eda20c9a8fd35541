/*
 * A dialog that shows a title, a body and two button labels, all passed in at construction.
 * onInitView fills the text views and sends clicks on both clickable views to onClick. The cancel
 * view only closes the dialog. The other view closes it and, when a link was given, turns the link
 * into an Intent through parseIntent and starts it from the stored context. Exceptions from
 * parsing or launching are swallowed.
 */
package com.file

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.welrozo.easy.browser.R
import unnamed.LifecycleDialog
import unnamed.parseIntent
import unnamed.setOnClick

/**
 * 文件详情对话框
 */
class FileDetailDialog : LifecycleDialog, View.OnClickListener {

    private val title: String
    private val content: String
    private val primaryText: String
    private val secondaryText: String
    private val launchContext: Context
    private val link: String

    /**
     * The same context serves as the dialog's context and as launchContext for starting the link
     * later.
     */
    constructor(
        title: String,
        content: String,
        primaryText: String,
        secondaryText: String,
        context: Context,
        link: String
    ) : super(context, R.layout.file_detail_dialog, 0) {
        this.title = title
        this.content = content
        this.primaryText = primaryText
        this.secondaryText = secondaryText
        this.launchContext = context
        this.link = link
    }

    override fun onInitView() {
        findViewById<TextView>(R.id.titleText).setText(title)
        findViewById<TextView>(R.id.contentText).setText(content)
        // The label text views (updateText, cancelText) have different ids from the clickable
        // views wired below (informView, informCancel).
        findViewById<TextView>(R.id.updateText).setText(primaryText)
        findViewById<TextView>(R.id.cancelText).setText(secondaryText)

        findViewById<View>(R.id.informCancel).setOnClick(::onClick)
        findViewById<View>(R.id.informView).setOnClick(::onClick)
    }

    /**
     * Clicks on any other id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.informCancel -> {
                dismiss()
            }
            R.id.informView -> {
                // The dialog closes before the launch is tried, so it closes even when the link is
                // empty or the launch throws.
                dismiss()
                try {
                    if (!TextUtils.isEmpty(link)) {
                        val intent = parseIntent(link)
                        // Without this flag, startActivity fails when launchContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        launchContext.startActivity(intent)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
}
