/*
 * Fetches the logged-in user's profile in the background behind a progress dialog and copies the
 * first names, last name and email into the customer form. The worker stores the profile in a
 * field and returns any exception. onPostExecute dismisses the dialog first, then either fills the
 * form or logs the problem and shows a fetch error.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.UiUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.mobile_user_id.UserProfile;

final class LoadUserProfileTask extends AsyncTask {
    private PostcardCustomerActivity activity;

    private UserProfile userProfile = null;
    private ProgressDialog progressDialog;

    LoadUserProfileTask(PostcardCustomerActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.please_wait));
    }

    protected final Object doInBackground(Object[] params) {
        return fetchProfile();
    }

    protected final void onPostExecute(Object result) {
        Exception e = (Exception) result;
        // The dialog is closed on every path, before the outcome is checked.
        ViewUtils.dismiss(progressDialog);
        if (e == null) {
            // A null profile with no exception counts as a failure and shows the same message as
            // an exception.
            if (userProfile != null) {
                activity.userProfile = userProfile;
                // Each field is set only when its profile value is non-null, so a missing value
                // leaves the field's current text in place.
                if (activity.userProfile.firstNames != null) {
                    activity.firstNameEdit.setText(activity.userProfile.firstNames);
                }
                if (activity.userProfile.lastName != null) {
                    activity.lastNameEdit.setText(activity.userProfile.lastName);
                }
                if ( activity.userProfile.email != null) {
                    activity.emailEdit.setText(activity.userProfile.email);
                }
            } else {
                Log.e(PostcardCustomerActivity.class.getSimpleName(), "Error getting user profile", e);
                UiUtils.showMessage(R.string.errors_fetching_data, Duration.DEFAULT);
            }
        } else {
            Log.e(PostcardCustomerActivity.class.getSimpleName(), "Error getting user profile", e);
            UiUtils.showMessage(R.string.errors_fetching_data, Duration.DEFAULT);
        }
    }

    /**
     * Stores the profile as a side effect and returns null on success or the caught exception for
     * onPostExecute.
     */
    private Exception fetchProfile() {
        try {
            userProfile = BelmenoApplication.getUserData().getProfileRequest().execute();
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
