package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The video downloader's sheets (settings, detected videos): a dialog that rises from the bottom.
 */
open class AppDialogFragment : BottomSheetDialogFragment()
