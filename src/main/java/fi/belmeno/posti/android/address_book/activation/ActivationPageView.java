/*
 * The last page of the address book activation: a title and a full-width button. Pressing the
 * button starts a BackgroundTask that subscribes the user to the "MUISTAJA" service over SOAP and
 * then reloads the profile. On success the activity finishes with RESULT_OK. On failure the task's
 * own failure handling runs first, then the data service's handleError for this activity.
 */
package fi.belmeno.posti.android.address_book.activation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.mobile_user_id.SubscribeServiceRequest;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

/** The activation's last page: the button that joins the user to the address book service. */
public class ActivationPageView extends LinearLayout {
    public ActivationPageView(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ViewUtils.dpToPx(15.0);
        setPadding(padding, padding, padding, padding);
        PostiTextView title = new PostiTextView(activity);
        title.setTextStyle(TextStyle.smallTitle);
        title.setText(R.string.address_book);
        addView(title);
        PostiButton button = new PostiButton(activity);
        button.setText(R.string.address_book_activate);
        addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.b.a("muistaja", "1_button_press", "activate");
                new BackgroundTask(activity, "activate address book", BackgroundTask.DisplayMode.DIALOG, R.string.please_wait) {
                    @Override
                    protected Object doInBackground() {
                        // The subscribe call runs before the profile reload, so the profile is
                        // fetched after the subscription. If the subscribe call throws, the
                        // profile request is never made.
                        BelmenoApplication.getSoapClient().call(new SubscribeServiceRequest("MUISTAJA"));
                        return BelmenoApplication.getUserData().getProfileRequest().execute();
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        // RESULT_OK tells an activity that started this one for a result that the
                        // activation went through. The returned profile itself is not read here.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    protected void onFailure(Exception exception) {
                        // The call to super keeps BackgroundTask's own failure handling, and it
                        // runs before the data service's handleError.
                        super.onFailure(exception);
                        BelmenoApplication.getDataService().handleError(activity);
                    }
                }.start();
            }
        });
    }
}
