/*
 * Reuses FileCleanOperator's clean and supplies only its own animation resource.
 */
package unnamed

import com.welrozo.easy.browser.R

/**
 * Deletes the ticked pictures.
 */
class PhotoCleanOperator : FileCleanOperator() {
    override val animationRes: Int
        get() = R.raw.clean_photo
}
