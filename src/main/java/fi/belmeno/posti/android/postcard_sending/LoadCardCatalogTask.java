/*
 * Fetches the card catalog for the current language off the UI thread and hands its image
 * categories to the theme-selection activity. The BackgroundTask base receives the context, title,
 * display mode, flags and a loading string, runs doInBackground, and passes that result to
 * onSuccess.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.app.Activity;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse;
import fi.belmeno.posti.android.task.BackgroundTask;

final class LoadCardCatalogTask extends BackgroundTask {
    private PostcardSelectThemeImageActivity activity;

    LoadCardCatalogTask(PostcardSelectThemeImageActivity activity, Activity context, String title, BackgroundTask.DisplayMode mode, BackgroundTask.Flag flags) {
        super(context, title, mode, flags, R.string.loading);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object result) {
        // The cast depends on doInBackground returning what the catalog request's execute gives.
        // The categories must be stored before showThemeCategories runs, because that method reads
        // them.
        GetCardCatalogResponse response = (GetCardCatalogResponse) result;
        activity.imageCategories = response.imageCategories;
        activity.showThemeCategories();
    }

    @Override
    protected final Object doInBackground() {
        return BelmenoApplication.getDataService().getCardCatalog(BelmenoApplication.getCurrentLanguage()).execute();
    }
}
