package mvp;

import androidx.fragment.app.FragmentActivity;

/** Base of the in-app payment module's screens that have a presenter. */
public abstract class BaseActivity extends FragmentActivity implements View {
    /**
     * Created with the screen and never replaced, being final.
     */
    public final ProgressController loadingHolder = new ProgressController();

    public abstract Presenter getPresenter();
}
