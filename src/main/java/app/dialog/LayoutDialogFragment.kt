/*
 * Builds a bottom-sheet dialog whose view is a shared settings layout with a second layout
 * inflated into its content container, and wires the close control. onCreateView must run before
 * onViewCreated, since it assigns the lateinit binding that onViewCreated reads. onCreateDialog
 * builds the sheet with the theme in themeResId.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import app.ui.binding.NotificationSettingsBinding
import com.jalviza.arrow.util.visibleOrGone
import sheets.SheetDialog

/**
 * Dialog whose fixed content layout is inflated into [NotificationSettingsBinding.notificationSolidContent].
 * The close button is shown only when the dialog is cancelable.
 */
abstract class LayoutDialogFragment(@LayoutRes solidifyContentId: Int = 0) :
    ExpandableDialogFragment(ExpandStrategy.NONE) {

    protected lateinit var binding: NotificationSettingsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.notification_settings, container, false).let {
        binding = NotificationSettingsBinding.bind(it)
        // attachToRoot is true, so the inflated layout becomes a child of the content container
        // instead of coming back detached.
        LayoutInflater.from(binding!!.notificationSolidContent.context).inflate(
            R.layout.rating_bottom_sheet,
            binding!!.notificationSolidContent,
            true
        )
        return@let it
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close control cancels the dialog rather than dismissing it. It is hidden whenever
        // cancelable is false, so a non-cancelable dialog offers no close button.
        binding!!.dialogClose?.apply {
            setOnClickListener { currentDialog?.cancel() }
            visibleOrGone = cancelable
        }
    }

    @StyleRes val themeResId = R.style.ModalDialogTheme2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(requireContext(), themeResId)
    }
}
