/*
 * Shows a frameless modal notification with a title, body, optional image and positive and
 * negative buttons, all read as integer resource ids from args under TITLE, BODY, IMAGE, POSITIVE
 * and NEGATIVE. onCreateDialog gives the window a transparent background and pan soft-input mode.
 * onCreateView checks that the required views exist, fills them and hides the image outside
 * portrait, and onConfigurationChanged updates the image after rotation. Each close path calls
 * dismissInternal(false, false), and onDismiss reports to the host when it is a BaseActivity.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ui.base.BaseActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.jalviza.arrow.util.appComponentForFragment
import com.jalviza.arrow.util.visibleOrGone
import fragments.BaseDialogFragment
import views.ViewLookup
import widgets.setTextOrErase

@Instrumented
open class ModalDialogFragment : BaseDialogFragment(), TraceFieldInterface {

    init {
        // Set in init so the style is already in place when onCreateDialog builds the dialog.
        setStyle(android.app.DialogFragment.STYLE_NO_FRAME, R.style.ModalDialogTheme1)
    }

    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponentForFragment.fragmentComponent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Pan mode shifts the window to keep a focused field visible instead of resizing the
            // layout.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The trace is entered once; when it throws NoSuchFieldError, tracing is skipped
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PostiModalDialog#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        // Inflated detached, with attachToRoot false, because the returned view is attached by the
        // dialog itself.
        val viewTemp = inflater.inflate(R.layout.fragment_notification, container, false)

        // The first required view missing from the layout, or 0 when all are present
        val missingId = when {
            ViewLookup.findChild<Button>(viewTemp, R.id.notification_button_negative) == null ->
                R.id.notification_button_negative
            ViewLookup.findChild<Button>(viewTemp, R.id.notification_button_positive) == null ->
                R.id.notification_button_positive
            ViewLookup.findChild<ImageView>(viewTemp, R.id.dialog_close) == null ->
                R.id.dialog_close
            ViewLookup.findChild<NestedScrollView>(viewTemp, 2131362036) == null ->
                2131362036
            ViewLookup.findChild<FrameLayout>(viewTemp, 2131362083) == null ->
                2131362083
            else -> 0
        }
        // The checks run in order, so only the first missing view is named. For example, a layout
        // lacking both buttons reports the negative button.
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + viewTemp.resources.getResourceName(missingId)
            )
        }

        // The cast throws ClassCastException if the layout root is not a RelativeLayout.
        val root = viewTemp as RelativeLayout
        // Bundle.getInt returns 0 for an absent key, so these values are null only when args
        // itself is null.
        val positive = args?.getInt("POSITIVE")
        val negative = args?.getInt("NEGATIVE")

        root.findViewById<View>(R.id.dialog_close)?.setOnClickListener { dismissInternal(false, false) }
        root.findViewById<View>(2131362371)?.setOnClickListener { dismissInternal(false, false) }

        root.findViewById<Button>(R.id.notification_button_positive)
            ?.setTextOrErase(positive, ::onPositiveClick)
        root.findViewById<Button>(R.id.notification_button_negative)
            ?.setTextOrErase(negative, ::onNegativeClick)

        val titleView: TextView = root.findViewById(R.id.notification_title)
        titleView.setTextOrErase(args?.getInt("TITLE"), null)
        val bodyView: TextView = root.findViewById(R.id.notification_body)
        bodyView.setTextOrErase(args?.getInt("BODY"), null)

        val imageResId = args?.getInt("IMAGE")

        root.findViewById<ImageView>(R.id.notification_image).apply {
            // The image is hidden with its resource cleared to 0 when args is null, and also in
            // any orientation other than portrait. Only in portrait is imageResId shown.
            when {
                imageResId == null -> {
                    setImageResource(0)
                    visibleOrGone(false)
                }
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                    setImageResource(imageResId)
                    visibleOrGone(true)
                }
                else -> {
                    setImageResource(0)
                    visibleOrGone(false)
                }
            }
        }

        TraceMachine.exitMethod()
        return root
    }

    /**
     * Open so subclasses can change what the positive button does; by default it dismisses, as the
     * private negative handler does.
     */
    open fun onPositiveClick(view: View) {
        dismissInternal(false, false)
    }

    private fun onNegativeClick(view: View) {
        dismissInternal(false, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        superCalled = true
        fragmentView?.run {
            // Returns early when the view has no image view. Orientations other than landscape and
            // portrait leave visibility unchanged.
            val imageView = findViewById<ImageView>(R.id.notification_image) ?: return
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> imageView.visibility = View.GONE
                Configuration.ORIENTATION_PORTRAIT -> imageView.visibility = View.VISIBLE
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        (hostActivity() as? BaseActivity)?.onDialogDismissed(this)
        super.onDismiss(dialog)
    }
}
