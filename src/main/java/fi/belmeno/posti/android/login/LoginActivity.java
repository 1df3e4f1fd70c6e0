/*
 * Runs the username and password login screen, with past usernames offered as suggestions. The
 * login button checks that both fields are filled, then starts a background task that logs in
 * through the user state and fetches the profile. A registered customer either returns RESULT_OK
 * to the caller or goes to MainActivity with CLEAR_TOP, and an unregistered one gets the session
 * cleared and is sent to NotRegisteredActivity. Saved usernames come from LanguageSettings through
 * SavedUserAdapter, whose rows can delete a user and reload the list. startLoginFlow lets other
 * screens put MainActivity at the base of the stack and open login on top of it.
 */
package fi.belmeno.posti.android.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.b;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.FontType;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiAutoCompleteTextView;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.settings.LanguageSettings;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.List;

/**
 * Login activity that includes username and password
 */
public class LoginActivity extends BaseActivity {

    private View titleView;
    private LinearLayout contentLayout;

    /**
     * Package-private rather than private; the adapter's remove handler and the login listener
     * read and clear it.
     */
    PostiAutoCompleteTextView usernameField;
    private PostiEditText passwordField;
    private CheckBox rememberMeBox;
    private TextView errorMessageView;

    private View loginButton;
    private View resetPasswordLink;
    private View registrationLink1;
    private View registrationLink2;

    /**
     * Read from the launching intent. When true, a successful login only finishes with RESULT_OK,
     * so the caller resumes instead of the stack being reset to MainActivity.
     */
    boolean shouldNotClearAllActivities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);

        shouldNotClearAllActivities = getIntent().getBooleanExtra("shouldNotClearAllActivities", false);

        findViewById(R.id.loginPageMainLayout);

        contentLayout = (LinearLayout) findViewById(R.id.loginPageContent);

        titleView = findViewById(R.id.loginTitle);

        usernameField = (PostiAutoCompleteTextView) findViewById(R.id.username);
        passwordField = (PostiEditText) findViewById(R.id.password);
        rememberMeBox = (CheckBox) findViewById(R.id.rememberMe);

        loginButton = findViewById(R.id.loginButton);
        errorMessageView = (TextView) findViewById(R.id.errorMessage);

        resetPasswordLink = findViewById(R.id.resetPasswordLink);

        registrationLink1 = findViewById(R.id.registrationLink1);
        registrationLink2 = findViewById(R.id.registrationLink2);

        // Gives the remember-me checkbox 15 dp of padding, converted to pixels for the current
        // screen.
        ViewUtils.setPadding((View) rememberMeBox, ViewUtils.dpToPx(15.0));

        BelmenoApplication application = (BelmenoApplication) getApplication();
        // The whole content layout is given the regular face first, and the following calls then
        // set the face on individual views.
        FontHelper.applyTypeface(contentLayout, application.getTypeface(FontType.REGULAR));
        FontHelper.applyTypeface(titleView, application.getTypeface(FontType.MEDIUM));

        FontHelper.applyTypeface(usernameField, application.getTypeface(FontType.BOOK));
        FontHelper.applyTypeface(passwordField, application.getTypeface(FontType.BOOK));
        FontHelper.applyTypeface(rememberMeBox, application.getTypeface(FontType.BOOK));
        FontHelper.applyTypeface(loginButton, application.getTypeface(FontType.BOLD));
        FontHelper.applyTypeface(resetPasswordLink, application.getTypeface(FontType.MEDIUM));
        FontHelper.applyTypeface(registrationLink1, application.getTypeface(FontType.MEDIUM));
        FontHelper.applyTypeface(registrationLink2, application.getTypeface(FontType.REGULAR));

        // Attaches the saved-user adapter before the field is configured, so suggestions are
        // available from the first keystroke.
        loadSavedUsers();

        usernameField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        usernameField.setSingleLine(true);

        usernameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a saved username moves focus straight to the password field.
                passwordField.requestFocus();
            }
        });

        // All three links, including the forgot-password one, open CreateUserAccountActivity; only
        // the label string differs.
        FontHelper.setupLink(LoginActivity.this, R.id.resetPasswordLink,
                CreateUserAccountActivity.class, R.string.forgot_password);
        FontHelper.setupLink(LoginActivity.this, R.id.registrationLink1,
                CreateUserAccountActivity.class, R.string.create_posti_user_account1);
        FontHelper.setupLink(LoginActivity.this, R.id.registrationLink2,
                CreateUserAccountActivity.class, R.string.create_posti_user_account2);

        // The keyboard action on the password field clicks the login button, so submitting from
        // the keyboard goes through the same validation below.
        ViewUtils.clickOnImeAction(passwordField, loginButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any earlier message and the error marking on both fields before a new
                // attempt.
                showError(null);

                final String username = usernameField.getText().toString();
                final String password = passwordField.getText().toString();

                // Focus is removed before validating, so the layout listener below sees neither
                // field focused and shows the title again.
                usernameField.clearFocus();
                passwordField.clearFocus();
                ViewUtils.hideKeyboard(contentLayout);

                // Either field empty stops here with a message, and no background task is started.
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
                    showError(getString(R.string.insert_username_and_password));
                    return;
                }

                final boolean rememberMe = rememberMeBox.isChecked();
                // The event label records whether remember-me was checked, e.g.
                // "login_remember_me" when it is ticked.
                b.a("login", "1_button_press",
                        rememberMe ? "login_remember_me" : "login_without_remember_me");
                new BackgroundTask(LoginActivity.this, "login", BackgroundTask.DisplayMode.DIALOG,
                        R.string.logging_in, (byte) 0) {
                    // Set on the background thread and read in onSuccess; it stays null if the
                    // login or the profile request throws.
                    private UserProfile userProfile;
                    // Set only by onCancel; onFinish and onFailure branch on it to tell wrong
                    // credentials apart from other failures.
                    private boolean cancelled;

                    @Override protected Object doInBackground() {
                        ensureNotCancelled();
                        // The profile is requested only after login returns normally, using the
                        // remember-me value captured when the button was pressed.
                        BelmenoApplication.getUserState().login(username, password, rememberMe);
                        userProfile = BelmenoApplication.getUserData().getProfileRequest().execute();
                        return null;
                    }

                    @Override protected void onSuccess(Object result) {
                        // A login that succeeds for someone who is not a registered customer
                        // clears the session again, so the user is not left signed in, and this
                        // screen stays under NotRegisteredActivity.
                        if (!userProfile.isRegisteredCustomer()) {
                            android.support.v4.app.b.a("login", "1_backend_response",
                                    "login_with_password_user_not_registered");
                            clearUserSession();
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, NotRegisteredActivity.class));
                        } else {
                            android.support.v4.app.b.a("login", "1_backend_response",
                                    "login_with_password_success");
                            // With CLEAR_TOP, when MainActivity is already in the task, every
                            // activity above it, this login screen included, is removed;
                            // startLoginFlow sets up exactly that stack.
                            if (shouldNotClearAllActivities) {
                                LoginActivity.this.setResult(RESULT_OK);
                                LoginActivity.this.finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                LoginActivity.this.startActivity(intent);
                            }
                        }
                    }

                    @Override protected void onCancel() {
                        this.cancelled = true;
                    }

                    // A cancelled task is recorded and shown as wrong credentials; any other
                    // ending is recorded as "fail_other_reason" without a message here.
                    @Override protected void onFinish() {
                        if (this.cancelled) {
                            android.support.v4.app.b.a("login", "1_backend_response",
                                    "login_with_password_fail_wrong_credentials");
                            LoginActivity.this.showError(LoginActivity.this.getString(R.string.login_wrong_credentials));
                        } else {
                            android.support.v4.app.b.a("login", "1_backend_response",
                                    "login_with_password_fail_other_reason");
                        }
                    }

                    // The session is cleared first, so a partial login does not survive the
                    // failure. The data service error handler runs only when the task was not
                    // cancelled.
                    @Override protected void onFailure(Exception exception) {
                        clearUserSession();
                        super.onFailure(exception);

                        if (!this.cancelled) {
                            ensureNotCancelled();
                            BelmenoApplication.getDataService().handleError((Context) LoginActivity.this);
                        }
                    }

                    // Any Throwable from clearing is logged and swallowed, so a cleanup failure
                    // cannot replace the outcome being handled.
                    private void clearUserSession() {
                        try {
                            BelmenoApplication.getUserState().clearSession();
                        } catch (Throwable throwable) {
                            Log.w("LoginActivity", "Error clearing user session after failed login", throwable);
                        }
                    }
                }.start();
            }
        });

        // Hide the title while typing on short screens
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The title is shown by default and is hidden only while a field has focus on a
                // short screen.
                boolean showTitle = true;

                boolean editing = usernameField.hasFocus() || passwordField.hasFocus();
                if (editing) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // A display reported as 640 dp tall hides the title while typing, and one at
                    // 720 dp keeps it; 700 dp exactly still counts as tall.
                    showTitle = ViewUtils.pxToDp(metrics.heightPixels) >= 700;
                }

                // Runs on every layout pass, so the title comes back as soon as both fields lose
                // focus.
                ViewUtils.setVisible(titleView, showTitle);
            }
        });

        // Skipped when the activity is recreated from saved state, so the extra affects only the
        // first creation.
        if (savedInstanceState == null) {
            boolean showLoginErrorInitially = getIntent().getBooleanExtra("showLoginErrorInitially", false);
            if (showLoginErrorInitially) {
                showError(getString(R.string.login_wrong_credentials));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The password is emptied on every resume, including a return from the account-creation or
        // not-registered screens.
        passwordField.setText("");
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout, ignoring convertView
     * and building a new row on each call.
     */
    @SuppressLint({ "ViewHolder", "InflateParams" })
    final class SavedUserAdapter extends ArrayAdapter<String> {
        public SavedUserAdapter(List<String> users) {
            super(LoginActivity.this, 0, users);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.login_saved_user_list_item, null);
            TextView label = (TextView) layout.findViewById(R.id.label);
            // Captured as final so the remove handler deletes the username this row was built for.
            final String username = getItem(position);
            label.setText(username);
            layout.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal runs in the second listener passed to this call, together with
                    // the confirmation text.
                    b.a(LoginActivity.this, null,
                            LoginActivity.this.getString(R.string.login_remove_user_confirm_text),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new StringBuilder("Removing saved user: ").append(username);
                                    // After the user is removed from storage, the username field
                                    // is cleared and a new adapter is built, so the suggestion
                                    // list no longer shows that name.
                                    LanguageSettings.removeSavedUser(username);
                                    usernameField.setText("");
                                    loadSavedUsers();
                                }
                            });
                }
            });
            return layout;
        }
    }

    /**
     * A null or empty message clears the text and unmarks both fields; any other text is shown and
     * both fields are marked as in error.
     */
    final void showError(String error) {
        boolean isError = !StringUtils.isEmpty(error);
        errorMessageView.setText(StringUtils.nullToEmpty(error));
        usernameField.setError(isError);
        passwordField.setError(isError);
    }

    /**
     * Replaces the adapter each time instead of updating the existing one.
     */
    final void loadSavedUsers() {
        List<String> savedUsers = LanguageSettings.getSavedUsers();
        usernameField.setAdapter(new SavedUserAdapter(savedUsers));
    }

    /**
     * MainActivity is started first with CLEAR_TOP and login is pushed above it, so a later
     * successful login can clear back down to it. hadInvalidCredentials sets the extra that
     * onCreate turns into the wrong-credentials message.
     */
    public static void startLoginFlow(Activity current, boolean hadInvalidCredentials) {
        Intent mainIntent = new Intent(current, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        current.startActivity(mainIntent);

        Intent loginIntent = new Intent(current, LoginActivity.class);
        if (hadInvalidCredentials) {
            loginIntent.putExtra("showLoginErrorInitially", true);
        }
        current.startActivity(loginIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("loginView");
    }
}
