package sheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheet fragments (material's BottomSheetDialogFragment) under the names its subclasses use. */
open class SheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Each getter passes on the fragment's null outside the dialog's and view's lifetime.
     */
    val currentDialog get() = dialog
    val fragmentView get() = view
    val cancelable get() = isCancelable
}
