package unnamed

import com.welrozo.easy.browser.R

/**
 * Deletes the ticked videos.
 */
class VideoCleanOperator : DepthSavingOperator() {
    override val animationRes: Int
        get() = R.raw.clean_video
}
