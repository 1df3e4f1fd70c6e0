/*
 * Returns the tapped catalog image to the activity that started the theme picker, under the
 * "postiImage" extra with RESULT_OK, then closes the picker.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fi.belmeno.posti.android.soap.model.postcard_sending.Image;

final class ThemeImageClickListener implements View.OnClickListener {
    private PostcardSelectThemeImageActivity activity;
    private Image image;

    ThemeImageClickListener(PostcardSelectThemeImageActivity activity, Image image) {
        this.activity = activity;
        this.image = image;
    }

    public final void onClick(View v) {
        Intent myIntent = new Intent();
        myIntent.putExtra("postiImage", image);
        activity.setResult(Activity.RESULT_OK, myIntent);
        activity.finish();
    }
}
