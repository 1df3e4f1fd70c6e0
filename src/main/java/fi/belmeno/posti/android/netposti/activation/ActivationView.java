/*
 * Builds the final activation page as a vertical, centred column holding a bold title, a text and
 * a full-width button. The button opens the service's Netposti sign-up page in whatever app
 * handles web links, then closes the hosting activity.
 */
package fi.belmeno.posti.android.netposti.activation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.ViewUtils;

/** The last activation page: what joining Netposti means, and a button to the service's sign-up page. */
final class ActivationView extends LinearLayout {

    ActivationView(final Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ViewUtils.setPadding(this, ViewUtils.dpToPx(15.0));
        PostiTextView title = new PostiTextView(activity);
        title.setTextStyle(TextStyle.largeBold);
        title.setText(R.string.netposti_activation_title);
        addView(title);
        PostiTextView text = new PostiTextView(activity);
        text.setTextStyle(TextStyle.regular);
        text.setText(R.string.netposti_activation_text);
        addView(text);
        PostiButton button = new PostiButton(activity);
        button.setText(R.string.netposti_activate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trailing slashes are stripped from the service address first, so an address
                // ending in one or more "/" still gets a single "/" before "netposti/register". An
                // address with no trailing slash is left as it is.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(BelmenoApplication.getInstance().getServiceUrl().replaceAll("/*$", "") + "/netposti/register")));
                // Finishing the activity means that going back from the browser does not return to
                // this page.
                activity.finish();
            }
        });
        addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
