package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalviza.arrow.R;

/** View binding of the emergency banner (layout emergency_message): its wrapper and its text. */
public final class EmergencyMessageBinding {
    public final FrameLayout emergencyMessageWrapper;
    public final TextView emergencyMessageText;

    /**
     * The root is itself the wrapper, so both names point to one view.
     */
    private EmergencyMessageBinding(FrameLayout root) {
        this.emergencyMessageWrapper = root;
        // Null when the layout has no emergency_message_text id.
        this.emergencyMessageText = root.findViewById(R.id.emergency_message_text);
    }

    public FrameLayout getRoot() {
        return emergencyMessageWrapper;
    }

    public static EmergencyMessageBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException unless the layout's root is a FrameLayout. Without a parent,
        // the layout params come from BaseActivity's addContentView.
        return new EmergencyMessageBinding((FrameLayout) inflater.inflate(R.layout.emergency_message, null, false));
    }
}
