/*
 * Shows a non-cancelable loading dialog with a transparent window background. View creation is
 * wrapped in a trace that is entered at the start of onCreateView and exited just before the view
 * is returned.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import fragments.BaseDialogFragment

@Instrumented
class LoadingDialogFragment : BaseDialogFragment(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace is entered once; when it throws NoSuchFieldError, tracing is skipped
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LoadingDialogFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        val view = inflater.inflate(R.layout.fragment_loading, container, true)

        currentDialog?.requestWindowFeature(0)
        currentDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Cancelability is cleared on both the fragment and the current dialog, so the user cannot
        // cancel the loading state.
        cancelable = false
        currentDialog?.setCancelable(false)

        // Closes the trace entered at the top; this runs even when entering threw
        // NoSuchFieldError.
        TraceMachine.exitMethod()
        return view
    }
}
