package sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom sheet dialog of the app's sheet fragments (material's BottomSheetDialog with the fragment's theme). */
class SheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
