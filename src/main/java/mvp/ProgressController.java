package mvp;

import androidx.fragment.app.DialogFragment;

/** Holds the progress dialog a screen shows while its presenter works. */
public final class ProgressController {
    /**
     * Starts null; holds the progress dialog the screen shows.
     */
    public DialogFragment dialog;
}
