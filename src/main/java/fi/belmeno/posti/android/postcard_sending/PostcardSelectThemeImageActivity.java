/*
 * Shows the postcard image catalog as a list of theme categories. Tapping a category opens a
 * dialog grid of its thumbnails, and tapping a thumbnail returns that image to the caller.
 * onCreate builds an empty page and starts LoadCardCatalogTask, which on success fills
 * imageCategories and calls showThemeCategories. The grid's column count and thumbnail size come
 * from the dialog width, and each thumbnail gets a ThemeImageClickListener that sets the result
 * and finishes.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.os.Bundle;
import android.support.v4.app.b;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.DialogBuilder;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.postcard_sending.Image;
import fi.belmeno.posti.android.soap.model.postcard_sending.ImageCategory;

import java.util.ArrayList;

public class PostcardSelectThemeImageActivity extends BaseActivity {
    private PageLayout themeView;
    /**
     * The catalog task replaces this list with its response's categories before
     * showThemeCategories is called.
     */
    ArrayList<ImageCategory> imageCategories = new ArrayList<ImageCategory>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeView = new PageLayout(this);
        setContentView(themeView);
        themeView.setTitle(BelmenoApplication.getAppResources().getString(R.string.send_postcard));

        // The task runs in DIALOG display mode, and until it succeeds the page shows only its
        // title.
        new LoadCardCatalogTask(
                this,
                this,
                "load card catalog",
                BackgroundTask.DisplayMode.DIALOG,
                BackgroundTask.Flag.DEFAULT).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("postcardGetImageCatalogView");
    }

    /**
     * Clears the content first, so a repeated call rebuilds the list without duplicating rows.
     * With no categories, only the heading is shown.
     */
    public final void showThemeCategories() {
        themeView.content.removeAllViews();
        PageBuilder pageBuilder = new PageBuilder(this, themeView.content);

        pageBuilder.addTitle(TextStyle.smallTitle, BelmenoApplication.getAppResources().getString(R.string.select_theme));

        if(imageCategories.isEmpty() == false) {
            b.b(ViewUtils.rowSpacing(pageBuilder.content), pageBuilder.padding);

            for(final ImageCategory category : imageCategories) {
                PostiTextView txt = new PostiTextView(this);
                pageBuilder.content.addView(txt, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txt.setPadding(pageBuilder.padding, pageBuilder.padding, pageBuilder.padding, pageBuilder.padding);

                // Tablets get a larger text style for the category rows.
                if (ViewUtils.isTablet()) {
                    txt.setTextStyle(TextStyle.largeText);
                } else {
                    txt.setTextStyle(TextStyle.regular);
                }

                txt.setText(category.name);
                final PostcardSelectThemeImageActivity bindActivity = this;
                txt.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(final View view, final MotionEvent event) {
                        // Acts only when the touch is released inside the view, so a gesture opens
                        // the dialog once. The event is always consumed.
                        if(ViewUtils.isTouchInside(view, event, true)) {
                            // Analytics
                            b.a("postcard",
                                    "2_button_press",
                                    "select_theme_image_category");

                            b.d().sendView("postcardGetImageCatalogCategoryView");
                            // Create the image catalog view
                            DialogBuilder dialogBuilder = new DialogBuilder(bindActivity, null);
                            dialogBuilder.setBackgroundColor(BelmenoApplication.getAppResources().getColor(R.color.Black));
                            dialogBuilder.setMargin(0);

                            // spacing in dp
                            int spacing = 10;
                            int imageSizePx;
                            // Target thumbnail size is 200 dp on tablets and 100 dp otherwise; it
                            // is refined below.
                            if (ViewUtils.isTablet()) {
                                imageSizePx = ViewUtils.dpToPx(200.0);
                            } else {
                                imageSizePx = ViewUtils.dpToPx(100.0);
                            }
                            int dialogWidth = dialogBuilder.getContentWidth();
                            // Counts how many target-size thumbnails fit across, with a minimum of
                            // 1 so the division below never divides by zero.
                            int imagesPerRow = Math.max(1, dialogWidth / imageSizePx);
                            int spacingPx = ViewUtils.dpToPx(spacing);
                            // Calculate the possible thumbnail size (w/ margins, indentation etc)
                            imageSizePx = (dialogWidth - (imagesPerRow+1) * spacingPx) / imagesPerRow;
                            bindActivity.getClass().getSimpleName();
                            new StringBuilder("Postcard theme image thumbnail size: ").append(imageSizePx).append(" px, ")
                                    .append(ViewUtils.pxToDp(imageSizePx)).append(" dp, dialog width: ").append(dialogWidth)
                                    .append(", columns: ").append(imagesPerRow);

                            LinearLayout images = new LinearLayout(bindActivity);
                            dialogBuilder.contentLayout.addView(images, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            images.setOrientation(LinearLayout.VERTICAL);

                            b.b(images, spacingPx);
                            b.d(images, spacingPx);

                            LinearLayout row = null;
                            int counter = 0;
                            // Thumbnails go into horizontal rows of imagesPerRow; a null row means
                            // a new one must be started.
                            for (final Image image : category.images) {

                                // Check or create the row
                                if (row == null) {
                                    row = new LinearLayout(bindActivity);
                                    images.addView(row, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                }

                                // Add the image itself
                                ImageView imageView = new ImageView(bindActivity);
                                row.addView(imageView, imageSizePx, imageSizePx);
                                b.c(imageView, spacingPx);
                                b.e(imageView, spacingPx);
                                imageView.setBackgroundColor(BelmenoApplication.getAppResources().getColor(R.color.Black));
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // load the image
                                BelmenoApplication.getDataCache().loadImage(
                                        image.thumbnailUrl,
                                        imageSizePx, imageView);
                                imageView.setOnClickListener(new ThemeImageClickListener(bindActivity, image));

                                // Get ready for the next image & reset the row if necessary
                                counter++;
                                // The row closes after imagesPerRow images, so 5 images in 2
                                // columns give rows of 2, 2 and 1.
                                if (counter >= imagesPerRow) {
                                    counter = 0;
                                    row = null;
                                }
                            }

                            dialogBuilder.dialog.show();
                        }
                        return true;
                    }
                });
                // Adds spacing after each category row.
                ViewUtils.rowSpacing(pageBuilder.content);
            }
        }
    }
}
