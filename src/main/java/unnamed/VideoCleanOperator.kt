/*
 * Overrides only animationRes, which returns the raw clean_video resource.
 */
package unnamed

import com.welrozo.easy.browser.R

/**
 * Deletes the ticked videos.
 */
class VideoCleanOperator : FileCleanOperator() {
    override val animationRes: Int
        get() = R.raw.clean_video
}
