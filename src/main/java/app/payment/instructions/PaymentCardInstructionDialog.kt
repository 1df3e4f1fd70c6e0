package app.payment.instructions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.NotificationSettingsBinding
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class PaymentCardInstructionDialog : DialogFragment(), TraceFieldInterface {

    var binding: NotificationSettingsBinding? = null
    // Set by the payment screen (was ActivityClickListener(activity, 9)): restarts its payment.
    var activityCallback: (() -> Unit)? = null

    override fun _nr_setTrace(trace: Trace?) {
        // Traces are not kept by this dialog.
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If entering the trace throws NoSuchFieldError, the same call is retried once; a second
        // failure propagates out of onCreateView.
        try {
            TraceMachine.enterMethod(null, "PaymentCardInstructionDialog#onCreateView", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "PaymentCardInstructionDialog#onCreateView", null)
        }
        // The binding is kept in a field so onViewCreated can reach the pager, tabs and button; it
        // must be set before that callback runs.
        binding = NotificationSettingsBinding.inflate(inflater, container, false)
        // The finally block closes the trace entered above on every exit from this method.
        try {
            return binding!!.root
        } finally {
            TraceMachine.exitMethod()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Pages are hosted with the child fragment manager, so they belong to this dialog rather
        // than to the activity.
        val adapter = InstructionsPagerAdapter(childFragmentManager, requireContext())
        binding!!.pager.adapter = adapter
        // Tabs are bound only after the adapter is set, so the tabs come from the adapter's pages.
        binding!!.tabLayout.setupWithViewPager(binding!!.pager)
        // Was ScreenClickListener(this, 6): on the first page the button moves to page 1; on any
        // later page it restarts the payment and closes the dialog.
        binding!!.button.setOnClickListener {
            if (binding!!.pager.currentItem == 0) {
                binding!!.pager.currentItem = 1
            } else {
                activityCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog needs no handling.
    }
}
