package callback;

import android.view.View;

/** Data binding's generated click callback: hands a view click on to its binding with the view's source id. */
public final class ClickListener implements View.OnClickListener {
    public final ActionListener listener;
    public final int sourceId;

    public ClickListener(ActionListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        listener.onAction(sourceId);
    }
}
