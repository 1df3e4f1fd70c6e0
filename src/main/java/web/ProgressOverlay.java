package web;

import android.view.View;

/** The progress indicator laid over a payment web view while pages load. */
public final class ProgressOverlay {
    private final View view;

    public ProgressOverlay(View view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        // GONE, not INVISIBLE: the hidden overlay takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        setVisible(false);
    }
}
