/*
 * Screen where the user enters the verification code for the phone number passed in the
 * phoneNumber intent extra. Accepting trims and normalizes the code, then checks it with the data
 * service on a background task. SUCCESS posts a PhoneNumberConfirmedEvent and closes the screen,
 * INVALID_CODE shows an error and keeps it open, and any other status is logged, shown as a long
 * message, and closes the screen.
 */
package fi.belmeno.posti.android.item_tracking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.events.types.PhoneNumberConfirmedEvent;
import fi.belmeno.posti.android.soap.model.mobile_user_id.CompleteMobileNumberVerificationResponse;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

public class PhoneNumberConfirmationActivity extends BaseActivity {
	private Button acceptButton;
	private TextView errorMessage;
	private PostiEditText codeField;
	String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_number_confirmation);
		this.phoneNumber = getIntent().getStringExtra("phoneNumber");
		this.codeField = (PostiEditText) findViewById(R.id.verificationCode);
		this.acceptButton = (Button) findViewById(R.id.acceptButton);
		this.errorMessage = (TextView) findViewById(R.id.errorMessage);
		((TextView) findViewById(R.id.headerTitle)).setText(R.string.phone_number_confirmation_title);
		this.codeField.setSingleLine(true);
		// The keyboard action button clicks accept, so both paths run the same check.
		ViewUtils.clickOnImeAction(this.codeField, this.acceptButton);
		final PhoneNumberConfirmationActivity activity = this;
		this.acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Read on the main thread before the task starts; doInBackground uses only this
				// captured value.
				final String code = StringUtils.normalize(activity.codeField.getTrimmedText());
				new BackgroundTask(activity, "check phone number confirmation code", BackgroundTask.DisplayMode.DIALOG, R.string.loading, (byte) 0) {
					@Override
					protected final void onSuccess(Object obj) {
						CompleteMobileNumberVerificationResponse response = (CompleteMobileNumberVerificationResponse) obj;
						if ("SUCCESS".equals(response.status)) {
							BelmenoApplication.postEvent(new PhoneNumberConfirmedEvent());
							activity.finish();
						} else if ("INVALID_CODE".equals(response.status)) {
							// The screen stays open so the user can retype the code.
							showError(activity.getString(R.string.phone_number_confirmation_invalid_code));
						} else {
							Log.e(activity.getClass().getSimpleName(), "Phone number confirmation error: " + response.status);
							FontHelper.showMessage(activity.getString(R.string.phone_number_confirmation_unknown_error), Duration.LONG);
							activity.finish();
						}
					}

					@Override
					protected final Object doInBackground() {
						return BelmenoApplication.getDataService().completeMobileNumberVerification(activity.phoneNumber, code);
					}
				}.start();
			}
		});
		String connectionErrorMessage = StringUtils.nullToEmpty(null);
		this.errorMessage.setText(connectionErrorMessage);
		ViewUtils.setVisible(this.errorMessage, !StringUtils.isEmpty(connectionErrorMessage));
		FontHelper.setupBackLink(this, (TextView) findViewById(R.id.backLink));
	}
}
