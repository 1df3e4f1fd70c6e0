/*
 * Builds, in code, the page shown when a login succeeds for someone who is not a registered
 * customer. A PageLayout is set as the content view, and a PageBuilder adds a small title, a
 * spacer and an explanatory paragraph to its content area. The header title is set on the view
 * found in that layout. A link action on the paragraph opens CreateUserAccountActivity.
 */
package fi.belmeno.posti.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.b;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.FontHelper;

public class NotRegisteredActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        PageLayout page = new PageLayout(this);
        setContentView(page);
        // The builder writes into the layout's content area, so views appear in the order the add
        // calls are made.
        PageBuilder pageBuilder = new PageBuilder(this, page.content);

        // Looked up only after setContentView(page), so the header view must be present in that
        // PageLayout.
        TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(R.string.not_registered_page_header);

        pageBuilder.addText(TextStyle.smallTitle,
                BelmenoApplication.getAppResources().getString(R.string.not_registered_title), 0);

        pageBuilder.addSpacer();
        // Added with placeholder text and the builder's spacing, then overwritten just below with
        // the processed paragraph text.
        PostiTextView registrationInfo = pageBuilder.addText(TextStyle.regular, "-", pageBuilder.spacing);
        // Captured so the Runnable can start the next screen from this activity.
        final NotRegisteredActivity activity = this;
        registrationInfo.setText(b.a(BelmenoApplication.getAppResources()
                .getString(R.string.not_registered_text)));
        // Tapping the paragraph's link opens account creation on top of this page, leaving this
        // page on the stack.
        FontHelper.setLinkAction(registrationInfo, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, CreateUserAccountActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("NotRegisteredActivity");
    }
}
