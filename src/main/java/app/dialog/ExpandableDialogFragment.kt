package app.dialog

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sheets.SheetDialogFragment

/**
 * Use this class as base when there is need to expand dialog view fullscreen or vertically up to the
 * height of window.
 *
 * - [ExpandStrategy.FULLSCREEN] will set [FrameLayout] to use full height of the window.
 *
 * @property expandStrategy defines how particular dialog should be shown on view.
 */
abstract class ExpandableDialogFragment(
    val expandStrategy: ExpandStrategy = ExpandStrategy.NONE
) : SheetDialogFragment() {

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog and its bottom sheet frame exist only after the
        // dialog is shown.
        val dialogInstance = currentDialog
        val dialogFrameLayout =
            dialogInstance?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // Full height of the window
        if (expandStrategy == ExpandStrategy.FULLSCREEN) {
            // Only FULLSCREEN stretches the frame to the window height; other strategies keep the
            // frame's own height.
            dialogFrameLayout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Expand to current height of the view
        if (expandStrategy != ExpandStrategy.NONE) {
            // Posted to the view so the expansion runs after layout, when the measured height is
            // known; NONE skips it.
            fragmentView?.post { dialogFrameLayout?.let { BottomSheetBehavior.from(it).apply { peekHeight = it.measuredHeight; state = BottomSheetBehavior.STATE_EXPANDED } } }
        }
    }
}
