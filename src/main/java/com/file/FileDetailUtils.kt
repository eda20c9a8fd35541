/*
 * Builds a view intent for a local file from a FileProvider content URI and grants read access to
 * it. The intent goes to FileDetailDialog as an intent-scheme string, together with the name, a
 * three-line body and open/cancel labels. getUriForFile throws if the file lies outside the
 * provider's configured paths.
 */
package com.file

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.welrozo.easy.browser.R
import java.io.File

/**
 * Shows a file's details; its button opens the file.
 */
object FileDetailUtils {
    @JvmStatic
    fun show(context: Context, name: String, sizeLine: String, dateLine: String, pathLine: String, filePath: String) {
        val uri = FileProvider.getUriForFile(context, "com.easy.private.download.browser.fileprovider", File(filePath))
        val view = Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileDetailDialog(name, "$sizeLine\n$dateLine\n$pathLine", context.getString(R.string.open_file), context.getString(android.R.string.cancel),
            context, view.toUri(Intent.URI_INTENT_SCHEME)).show()
    }
}
