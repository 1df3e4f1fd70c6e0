/*
 * Uploads the image at the order's imagePath in the background behind a progress dialog. It then
 * writes the returned image id into the request's image attributes and hands the request to
 * submitOrder. A failure is logged and shown as a fetch error, and no order is submitted.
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
import fi.belmeno.posti.android.soap.model.postcard_sending.ImageUploadResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest;

final class UploadImageTask extends AsyncTask {
    private PostcardCustomerActivity activity;
    private SubmitCardOrderRequest request;

    private ImageUploadResponse imageResponse = null;
    private ProgressDialog progressDialog;

    UploadImageTask(PostcardCustomerActivity activity, SubmitCardOrderRequest request) {
        this.activity = activity;
        this.request = request;
    }

    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.uploading),
                activity.getString(R.string.uploading_text));
    }

    protected final Object doInBackground(Object[] params) {
        return uploadImage();
    }

    protected final void onPostExecute(Object result) {
        Exception e = (Exception) result;
        ViewUtils.dismiss(progressDialog);
        if (e == null) {
            // A null response with no exception closes the dialog without submitting the order.
            if (imageResponse != null) {
                String imageId = imageResponse.imageId;
                // imageAttributes is dereferenced without a check, so the request must carry it
                // whenever it has an image path.
                request.imageAttributes.imageId = imageId;
                activity.submitOrder(request);
            }
        } else {
            Log.e(PostcardCustomerActivity.class.getSimpleName(), "Error sending postcard", e);
            UiUtils.showMessage(R.string.errors_fetching_data, Duration.DEFAULT);
        }
    }

    /**
     * Stores the upload response as a side effect and returns null on success or the caught
     * exception for onPostExecute.
     */
    private Exception uploadImage() {
        try {
            imageResponse = BelmenoApplication.getDataService().uploadImage(request.imagePath);
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
