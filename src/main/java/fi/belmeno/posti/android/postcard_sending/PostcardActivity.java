/*
 * Lets the user compose a postcard: pick a gallery photo, a camera shot or a catalog theme image,
 * write the text, add recipients, then continue to the customer screen with the price. The
 * SubmitCardOrderRequest in postcard is the shared state, and picture, text and address handlers
 * all write into it. It is restored from the saved bundle, the data service or b.c, and is saved
 * in onPause and after each picture or text change. When opened from a uri, onCreate first shows a
 * dialog for the orderId and payment query parameters. The card catalog is fetched in the
 * background to set the per-card price used in the recipient summary and the total.
 */
package fi.belmeno.posti.android.postcard_sending;

import android.annotation.SuppressLint;
import android.app.AlertDialog.Builder;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.b;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.FontType;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.BitmapLoader;
import fi.belmeno.posti.android.util.BitmapScaler;
import fi.belmeno.posti.android.util.DateParser;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.LatinCharacterFilter;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.calendar.CalendarEventDay;
import fi.belmeno.posti.android.soap.model.postcard_sending.CardAddress;
import fi.belmeno.posti.android.soap.model.postcard_sending.GetCardCatalogResponse;
import fi.belmeno.posti.android.soap.model.postcard_sending.Image;
import fi.belmeno.posti.android.soap.model.postcard_sending.SubmitCardOrderRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity to edit a postcard.
 */
@SuppressLint("InflateParams")
public class PostcardActivity extends BaseActivity {
	private static final String TAG = "PostcardActivity";
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on the first four, and
	 * only for RESULT_OK.
	 */
	private static final int REQUEST_SELECT_FROM_GALLERY = 0;
	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_SELECT_THEME_IMAGE = 2;
	private static final int REQUEST_GET_RECIPIENT = 3;
	private static final int REQUEST_PAIR_WITH_SMARTPOST = 4;

	/**
	 * Card area in pixels: the full display width, with the height derived from it in onCreate;
	 * used to scale every card image.
	 */
	private int postcardWidth;
	private int postcardHeight;
	private static final String POSTALCARD_KEY = "postcard";

	/**
	 * Holds the picture uri at the time it is requested by the camera.
	 */
	private Uri imageUri;

	private ImageView introPicture;
	private ImageView frontImage;
	private Button changePictureButton;
	private Button flipButton;
	/**
	 * The order being edited; every handler reads and writes this one object, so it must be
	 * non-null once onCreate has run.
	 */
	SubmitCardOrderRequest postcard;
	/**
	 * True while the picture side is shown; the flip button and loadCardCatalog use it to decide
	 * which side to act on.
	 */
	private boolean showingFront = true;

	private Animation flipInAnimation;
	private Animation flipOutAnimation;

	private LinearLayout addressesLayout;

	private LinearLayout pictureButtonsLayout;

	/**
	 * Current picture bitmap, or null if none is chosen yet; the async loaders assign it, and
	 * showSide uses it to decide which buttons to show.
	 */
	Bitmap image;
	private TouchImageView postcardImage;
	private View frontSide;
	private View backSide;
	private Button sendButton;
	private ImageView backImage;
	private TextView cardTextView;
	private TextView explanationText;
	private TextView addRecipientsText;
	private TextView backExplanationText;
	/**
	 * EXIF orientation of the local image file, handed to TouchImageView.setupView.
	 */
	private int orientation;
	private View backLayout;
	/**
	 * Set only after a catalog response with card metadata arrives; until then showSide retries
	 * the fetch on every flip.
	 */
	private boolean catalogLoaded;
	/**
	 * Price of one card from the catalog; stays 0 until the catalog loads, so early totals read
	 * 0.00.
	 */
	private double cardPrice;

	/**
	 * Chosen recipients, kept in the same order as the child views of addressesLayout so that
	 * removeAddress can use one index for both.
	 */
	private ArrayList<CardAddress> recipients = new ArrayList<CardAddress>();

	/**
	 * Builds the editor in a fixed order: restore state, size the card, answer any payment return
	 * uri, apply contact and date extras, choose the postcard source, then show the front side.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcard_view);

		Bundle extras = getIntent().getExtras();

		// Restore state
		if (savedInstanceState != null) {
			// Restored so that a camera result can still find its output uri after the activity is
			// recreated.
			imageUri = savedInstanceState.getParcelable("imageUriForPhotoShooting");
			postcard = (SubmitCardOrderRequest) savedInstanceState.getSerializable(POSTALCARD_KEY);
		}

		((TextView) findViewById(R.id.headerTitle)).setText(R.string.send_postcard);
		flipButton = (Button) findViewById(R.id.flipButton);
		changePictureButton = (Button) findViewById(R.id.changePictureButton);
		sendButton = (Button) findViewById(R.id.postcardSendButton);

		introPicture = (ImageView) findViewById(R.id.postcardIntroductionPicture);
		frontImage = (ImageView) findViewById(R.id.postcardFrontImage);
		postcardImage = (TouchImageView) findViewById(R.id.postcardImage);
		pictureButtonsLayout = (LinearLayout) findViewById(R.id.get_pic_buttons_layout);
		addressesLayout = (LinearLayout) findViewById(R.id.postcard_addresses);
		frontSide = findViewById(R.id.postcardFrontSide);
		backSide = findViewById(R.id.postcardBackSide);

		backImage = (ImageView) findViewById(R.id.postcardBackImage);
		backLayout = findViewById(R.id.postcardBackLayout);
		cardTextView = (TextView) findViewById(R.id.postcardText);
		addRecipientsText = (TextView) findViewById(R.id.postcard_add_recipients_text);
		explanationText = (TextView) findViewById(R.id.postcard_explanation);
		backExplanationText = (TextView) findViewById(R.id.postcardBackExplanation);

		// Load postcard back image and apply same size as for the front image
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Find a suitable size for images and postcard
		postcardWidth = metrics.widthPixels;
		// Width divided by the card ratio, truncated; a 1080 px wide screen gives (int) (1080 /
		// 1.3680247) = 789 px.
		postcardHeight = (int) (postcardWidth / 1.3680247F);

		// Both card faces are scaled to the same box so that flipping does not change the card
		// size.
		frontImage.setImageBitmap(BitmapScaler
				.decodeResource(R.drawable.postcard_front, postcardWidth, postcardHeight));
		backImage.setImageBitmap(BitmapScaler
				.decodeResource(R.drawable.postcard_back, postcardWidth, postcardHeight));

		// Margins are 4% of the width and 5% of the height; for 1080x789 that is 43 px on the
		// sides and 39 px at top and bottom.
		int backPaddingWidth = (int) (0.04 * postcardWidth);
		int backPaddingHeight = (int) (0.05 * postcardHeight);
		backLayout.setPadding(backPaddingWidth, backPaddingHeight, backPaddingWidth,
				backPaddingHeight);

		// Also shows the no-network message as a side effect when offline.
		boolean networkAvailable = isNetworkAvailable();
		Uri intentData = getIntent().getData();

		// Check the payment status passed in the intent data
		if (intentData != null) {
			// Either parameter may be missing; a null payment status matches no branch below, so
			// the dialog then shows only its title and Dismiss button.
			String orderId = intentData.getQueryParameter("orderId");
			String paymentStatus = intentData.getQueryParameter("payment");
			if (orderId != null && paymentStatus != null) {
				new StringBuilder("orderId= ").append(orderId).append(", payment ")
						.append(paymentStatus);
			}

			SubmitCardOrderRequest tempPostcard = b
					.c(getApplicationContext());

			Builder builder = new Builder(PostcardActivity.this);
			builder.setTitle(R.string.postcard_order_status);
			// A status message is shown only when the orderId in the uri equals the orderId of the
			// SubmitCardOrderRequest from b.c; any other case gets the wrong-order message.
			if (tempPostcard.orderId != null && tempPostcard.orderId.equals(orderId)) {
				if ("unknown".equalsIgnoreCase(paymentStatus)) {
					builder.setMessage(R.string.postcard_status_unknown);
				} else if ("failed".equalsIgnoreCase(paymentStatus)) {
					builder.setMessage(R.string.postcard_status_failed);
				} else if ("canceled".equalsIgnoreCase(paymentStatus)) {
					builder.setMessage(R.string.postcard_status_canceled);
				} else if ("ok".equalsIgnoreCase(paymentStatus)) {
					// Only a successful payment with a known preview url offers the preview
					// button.
					final String previewUrl = tempPostcard.previewUrl;
					builder.setMessage(R.string.postcard_status_ok);
					if (previewUrl != null) {
						builder.setPositiveButton(R.string.show_preview,
								new OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The preview bitmap is downloaded off the main thread and
										// shown in a second dialog once it arrives.
										new AsyncTask<Void, Void, Bitmap>() {
											@Override
											protected Bitmap doInBackground(Void... arg0) {
												BelmenoApplication.getInstance();
												return BitmapLoader.loadBitmap(previewUrl);
											}

											@Override
											protected void onPostExecute(Bitmap preview) {
												// The download can finish after the user has left,
												// and building a dialog on a finishing or destroyed
												// activity is skipped.
												if (isFinishing() || isDestroyed()) {
													return;
												}
												Builder builder = new Builder(PostcardActivity.this);
												View view = getLayoutInflater().inflate(
														R.layout.display_preview_dialog_view, null);
												ImageView imageView = (ImageView) view
														.findViewById(R.id.preview_image);
												imageView.setImageBitmap(preview);
												builder.setView(view);
												builder.setNegativeButton(R.string.dismiss,
														new OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														});
												builder.create().show();
											}
										}.execute();
									}
								});
					}
				}
			} else {
				new StringBuilder("orderId= ").append(orderId).append(", old orderId ")
						.append(tempPostcard.orderId).append(", orderIds don't match");
				builder.setMessage(R.string.wrong_orderid);
			}

			builder.setNegativeButton(R.string.dismiss, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();

		}

		// Stays null unless a calendar day was passed, in which case it becomes the sending date
		// below.
		Date newSendingDate = null;
		if (extras != null) {
			Contact contact = (Contact) extras.getSerializable("contact");
			CalendarEventDay eventDay = (CalendarEventDay) extras.getSerializable("date");
			if (contact != null) {
				// A contact passed in the extras becomes the first recipient and goes through the
				// same non-Latin check as any other address.
				CardAddress postcardAddressContact = b.a(contact);
				addAddress(postcardAddressContact);
			}
			if (eventDay != null) {
				newSendingDate = DateParser.parseDate(eventDay.getDayMonthYear());
			}
		}

		if (networkAvailable) {
			loadCardCatalog();
		}

		cardTextView.setTypeface(getCardTypeface());
		addRecipientsText.setTypeface(getCardTypeface());

		flipInAnimation = AnimationUtils.loadAnimation(this, R.anim.flip_in_anim);
		flipOutAnimation = AnimationUtils.loadAnimation(this, R.anim.flip_out_anim);

		// Source order for the postcard: saved instance state first, then the data service, then
		// b.c.
		if (postcard == null) {
			postcard = BelmenoApplication.getDataService().getPostcard();
		}
		if (postcard == null) {
			postcard = b.c(getApplicationContext());
		}

		// A local file path takes priority; a catalog image is downloaded only when there is no
		// path.
		String imagePath = postcard.imagePath;
		if (imagePath != null) {
			image = decodeScaledBitmap(imagePath);
			orientation = readExifOrientation(imagePath);
		} else if (postcard.image != null) {
			final String imageUrl = postcard.image.loResUrl;
			// Loads the catalog image's low-resolution url in the background and applies the
			// stored crop once the bitmap is known.
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... arg0) {
					BelmenoApplication.getInstance();
					return BitmapLoader.loadBitmap(imageUrl);
				}

				@Override
				protected void onPostExecute(Bitmap loaded) {
					// Skips the result if a picture was already set, so a picture chosen during
					// the download is not replaced.
					if (loaded != null && image == null) {
						image = loaded;
						setPostcardImage(image, postcard.getCropArea(image.getWidth(), image.getHeight()));
						if (showingFront) {
							ViewUtils.setVisible(flipButton, true);
							ViewUtils.setVisible(explanationText, true);
						}
					}
				}
			}.execute();
		}

		// The date is reset on every onCreate, either to the event day or to now.
		setCardText(postcard.cardText);

		if (newSendingDate != null) {
			postcard.sendingDate = newSendingDate;
		} else {
			postcard.sendingDate = new Date();
		}

		// Starts with the intro picture visible; setPostcardImage switches back to the card views
		// once a bitmap is present.
		setControlsVisible(false);
		if (image != null) {
			image.isRecycled();
			new StringBuilder("Screen dimensions: ").append(postcardWidth).append("x").append(postcardHeight);
			setPostcardImage(image, postcard.getCropArea(image.getWidth(), image.getHeight()));
		}

		final PostcardActivity activity = this;
		// Keeps the text at one twentieth of the view width, for example 50 px on a 1000 px wide
		// view; the listener stays registered, so it runs before every draw.
		cardTextView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				float sizePx = (float) (activity.cardTextView.getWidth() / 20.0);
				activity.cardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
				activity.addRecipientsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
				return true;
			}
		});

		// Sets the initial side and button visibility; because catalogLoaded is still false here,
		// this also starts a catalog fetch.
		showSide(true);

		new StringBuilder("imageUriForPhotoShooting after onCreate(): ").append(imageUri);
	}

	@Override
	protected void onStart() {
		super.onStart();

		b.d().sendView("postcardView");
	}

	private Typeface getCardTypeface() {
		return ((BelmenoApplication) this.getApplication())
				.getTypeface(FontType.SHORT_STACK);
	}

	/**
	 * Empty text shows the centered placeholder; real text is aligned to the top left.
	 */
	private void setCardText(String cardText) {
		if (StringUtils.isEmpty(cardText)) {
			cardTextView.setText(R.string.postcard_add_text);
			cardTextView.setGravity(Gravity.CENTER);
		} else {
			cardTextView.setText(cardText);
			cardTextView.setGravity(Gravity.TOP | Gravity.LEFT);
		}
}

	/**
	 * Toggles between the intro picture and the card views; the picture buttons follow the same
	 * flag.
	 */
	private void setControlsVisible(boolean visible) {
		ViewUtils.setVisible(introPicture, !visible);
		ViewUtils.setVisible(frontImage, visible);
		ViewUtils.setVisible(postcardImage, visible);

		setPictureButtonsVisible(visible);
	}

	/**
	 * Hands the bitmap, crop and orientation to the touch view, then makes the card views visible.
	 */
	private void setPostcardImage(Bitmap image, RectF cropArea) {
		postcardImage.setupView(image, cropArea, postcardWidth, postcardHeight, orientation);
		setControlsVisible(true);
	}

	/**
	 * Counts as connected only when an active network exists and reports itself available; when
	 * offline it also shows a message.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
		if (!isConnected) {
			FontHelper.showMessage(R.string.error_no_network, Duration.DEFAULT);
		}
		return isConnected;
	}

	/**
	 * When opened from a uri, Back returns to MainActivity with CLEAR_TOP instead of finishing
	 * into whatever screen launched the uri.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getData() != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows one side of the card and adjusts the controls, then returns to the caller.
	 */
	private void showSide(boolean showFront) {
		showingFront = showFront;

		final View backView = showFront ? backSide : frontSide;
		final View frontView = showFront ? frontSide : backSide;
		// The outgoing side flips out immediately while the incoming side starts 200 ms later.
		backView.setAnimation(flipOutAnimation);
		flipOutAnimation.start();
		frontView.setAnimation(flipInAnimation);
		flipInAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + 200);

		// Each flip retries the catalog fetch until one succeeds.
		if (!catalogLoaded) {
			loadCardCatalog();
		}
		ViewUtils.setVisible(frontSide, showFront);
		ViewUtils.setVisible(backSide, !showFront);
		ViewUtils.setVisible(addressesLayout, !showFront);
		ViewUtils.setVisible(sendButton, !showFront);
		ViewUtils.setVisible(backExplanationText, !showFront);

		// On the front, the picture controls, flip button and explanation appear only once a
		// picture exists; without one, only the picture source buttons show.
		if (showFront) {
			boolean hasImage = image != null;
			setPictureButtonsVisible(hasImage);
			ViewUtils.setVisible(flipButton, hasImage);
			ViewUtils.setVisible(explanationText, hasImage);
		} else {
			changePictureButton.setVisibility(Button.GONE);
			pictureButtonsLayout.setVisibility(LinearLayout.GONE);
			explanationText.setVisibility(View.GONE);
			updateRecipientsSummary();
			// Leaving the front stores the current crop and rotation into the postcard.
			if (image != null) {
				flipButton.setVisibility(Button.VISIBLE);
				if (postcardImage != null) {
					saveImageAttributes();
				}
			}
		}
	}

	/**
	 * Decodes in two passes: first bounds only, then a subsampled decode so that large photos need
	 * less memory.
	 */
	private Bitmap decodeScaledBitmap(String imagePath) {
		Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		Point size = new Point(options.outWidth, options.outHeight);
		int width = size.x;
		int height = size.y;
		int scale;
		// The scale is the longer side over the card width; images that already fit in the card
		// box get scale 1.
		if (height <= postcardHeight && width <= postcardWidth) {
			scale = 1;
		} else if (width > height) {
			scale = Math.round((float) width / postcardWidth);
		} else {
			scale = Math.round((float) height / postcardWidth);
		}
		// Round the scale up to the next power of two
		int exponent = scale == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(scale - 1);
		// A 4000x3000 photo on a 1080x789 card gives round(4000 / 1080) = 4, which is already a
		// power of two; a raw scale of 3 becomes 4, and 1 stays 1.
		scale = 1 << exponent;
		new StringBuilder("Original image size: ").append(size.x).append("x").append(size.y);
		new StringBuilder("Postcard area size: ").append(postcardWidth).append("x").append(postcardHeight);
		options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		// inSampleSize 4 decodes every fourth pixel in each direction, so 4000x3000 becomes
		// 1000x750.
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * The change-picture button and the source-button row are never visible together.
	 */
	private void setPictureButtonsVisible(boolean visible) {
		ViewUtils.setVisible(changePictureButton, visible);
		ViewUtils.setVisible(pictureButtonsLayout, !visible);
	}

	/**
	 * Writes the crop state, then saves the postcard to the data service and passes it to b.a, so
	 * edits survive leaving the screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveImageAttributes();
		BelmenoApplication.getDataService().savePostcard(postcard);
		b.a(getApplicationContext(), postcard);
	}

	/**
	 * imageUri is stored as well, because the camera writes to it while this activity may be
	 * recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable(POSTALCARD_KEY, postcard);
		savedInstanceState.putParcelable("imageUriForPhotoShooting", imageUri);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		postcard = (SubmitCardOrderRequest) savedInstanceState.getSerializable(POSTALCARD_KEY);
	}

	/**
	 * The touch view's crop is copied only when one exists, so an empty view leaves the stored
	 * attributes unchanged.
	 */
	private void saveImageAttributes() {
		RectF cropRect = postcardImage.getCropRect();
		if (cropRect != null) {
			postcard.setImageAttributes(postcardImage.getImageWidth(), postcardImage.getImageHeight(),
					cropRect, postcardImage.getImageRotation());
		}
	}

	/**
	 * Opens a dialog to edit the card text; Save stores the trimmed text, and Cancel changes
	 * nothing.
	 */
	public void onPostcardTextClicked(View view) {
		b.a("postcard", "1_button_press", "edit_text");
		Builder builder = new Builder(this);
		builder.setTitle(R.string.add_text);
		View linearView = getLayoutInflater().inflate(R.layout.add_text_dialog_view, null);
		final EditText editText = (EditText) linearView.findViewById(R.id.postcardTextEdit);
		editText.setText(postcard.cardText);
		// Input is capped at 150 characters, and LatinCharacterFilter is applied while typing.
		editText.setFilters(new InputFilter[]{
				new LengthFilter(150),
				new LatinCharacterFilter()
		});
		builder.setView(linearView);
		builder.setPositiveButton(R.string.save, new OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// Checked again on save; text with non-Latin characters shows an error and is not
				// stored.
				String text = editText.getText().toString().trim();
				if (StringUtils.containsNonLatin(text)) {
					FontHelper.showMessage(R.string.non_latin_characters, Duration.DEFAULT);
				} else {
					String cardText = editText.getText().toString().trim();
					postcard.cardText = cardText;
					b.a(getApplicationContext(), postcard);
					setCardText(cardText);
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Dispatches the card's buttons by view id; most branches also call b.a with a button label
	 * before acting.
	 */
	@SuppressLint("InlinedApi")
	public void handleClickEvent(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.postcardBackLayoutRight:
				b.a("postcard", "1_button_press", "add_address");
				intent = new Intent(this, GetAddressForPostcardActivity.class);
				startActivityForResult(intent, REQUEST_GET_RECIPIENT);
				break;

			case R.id.takePicButton:
				b.a("postcard", "1_button_press", "take_a_picture");
				ContentValues values = new ContentValues();
				values.put(Images.Media.TITLE, "postcard");
				values.put(Images.Media.DESCRIPTION, "Image capture by camera");
				// Creates a MediaStore entry whose uri the camera app writes the photo into;
				// onActivityResult reads it back through imageUri.
				imageUri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				new StringBuilder("imageUri set for pic taking: ").append(imageUri);
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, REQUEST_TAKE_PHOTO);
				break;

			case R.id.selectPicButton:
				b.a("postcard", "1_button_press", "start_own_image_gallery");
				// Pick an image, using the document picker on Android 4.4 and newer
				boolean kitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
				// ACTION_OPEN_DOCUMENT needs CATEGORY_OPENABLE; older versions use
				// ACTION_GET_CONTENT without it.
				intent = new Intent(kitKat ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
				if (kitKat) {
					intent.addCategory(Intent.CATEGORY_OPENABLE);
				}
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_SELECT_FROM_GALLERY);
				break;
			case R.id.flipButton:
				// Flipping requires a network connection
				if (isNetworkAvailable()) {
					if (showingFront) {
						showSide(false);
						b.a("postcard", "1_button_press", "flip_postcard_to_back");
					} else {
						b.a("postcard", "1_button_press", "flip_postcard_to_front");
						showSide(true);
					}
				}
				break;
			case R.id.changePictureButton:
				b.a("postcard", "1_button_press", "show_change_picture_buttons");
				setPictureButtonsVisible(false);
				break;
			case R.id.readyPicButton:
				b.a("postcard", "1_button_press", "start_theme_images_catalog");
				intent = new Intent(this, PostcardSelectThemeImageActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_THEME_IMAGE);
				break;
			case R.id.postcardSendButton:
				// Sending needs at least one recipient; otherwise b.a is called with the
				// missing-address text and nothing is started.
				if (recipients.isEmpty()) {
					b.a(this, getString(R.string.postcard_address_missing), null);
					return;
				}
				b.a("postcard", "1_button_press", "proceed_to_sender_info");
				// The item code depends only on whether the user is logged in.
				boolean customerIsPrivate = BelmenoApplication.getUserState().isLoggedIn();
				if (customerIsPrivate) {
					postcard.itemCode = "12837";
				} else {
					postcard.itemCode = "12836";
				}
				postcard.generatePreview = false;
				saveImageAttributes();
				// For a catalog picture, its id is copied into the image attributes written by
				// saveImageAttributes just above.
				if (postcard.image != null) {
					postcard.imageAttributes.imageId = postcard.image.id;
				}
				postcard.recipients = recipients;
				intent = new Intent(this, PostcardCustomerActivity.class);
				intent.putExtra("postcard", postcard);
					// The total uses the default locale's number format, for example 1.5 × 3
					// recipients gives 4.50€, or 4,50€ in a locale with a decimal comma.
					String totalCardPrice = String.format("%.2f", cardPrice * recipients.size()) + "€";
					intent.putExtra("cardPrice", totalCardPrice);
					startActivityForResult(intent, REQUEST_PAIR_WITH_SMARTPOST);
				break;
			case R.id.deleteAddress:
				b.a("postcard", "1_button_press", "delete_address");
				// The delete button's tag is the CardAddress set in PostcardAddressView.
				removeAddress((CardAddress) v.getTag());
				break;
		}
	}

	/**
	 * Applies a picture or recipient returned by a started activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		new StringBuilder("onActivityResult: request code: ").append(requestCode).append(", resultCode: ").append(resultCode);
		// Canceled or failed results are ignored, so the card keeps its current picture and
		// recipients.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_FROM_GALLERY) {
				// This local variable shadows the imageUri field; gallery results carry their uri
				// in the intent data.
				Uri imageUri = data.getData();
				new StringBuilder("Selected image uri: ").append(imageUri);
				// Choosing an own picture drops any catalog image and its item code.
				postcard.itemCode = null;
				postcard.image = null;

				loadImageFromUri(imageUri);
				showSelectedImage();
			} else if (requestCode == REQUEST_TAKE_PHOTO) {
				postcard.itemCode = null;
				postcard.image = null;
				// The camera writes the picture to the uri stored in imageUri
				loadImageFromUri(imageUri);
				showSelectedImage();
			} else if (requestCode == REQUEST_SELECT_THEME_IMAGE) {
				// The theme image's bitmap is downloaded off the main thread; the postcard is
				// updated only if the download succeeds.
				AsyncTask<Void, Void, Boolean> getImage = new AsyncTask<Void, Void, Boolean>() {
					// This Image model shadows the activity's Bitmap field image, which is why the
					// bitmap is assigned through PostcardActivity.this.image.
					private Image image;
					final Bundle extras = data.getExtras();

					@Override
					protected void onPreExecute() {
					}

					@Override
					protected Boolean doInBackground(Void... arg0) {
						return loadImage();
					}

					@Override
					protected void onPostExecute(Boolean success) {
						if (success) {
							// A catalog picture sets the item code to its id and clears the local
							// path, so onCreate will load it from the url next time.
							postcard.itemCode = image.id;
							postcard.image = image;
							postcard.imagePath = null;
							showSelectedImage();
						}
					}

					// Any exception, including a missing extra or a failed download, is logged and
					// reported as false.
					private Boolean loadImage() {
						try {
							image = (Image) extras.getSerializable("postiImage");
							String imageUrl = image.loResUrl; // Here the URL points to the low resolution image
							BelmenoApplication.getInstance();
							PostcardActivity.this.image = BitmapLoader.loadBitmap(imageUrl);
						} catch (Exception e) {
							Log.e(TAG, "Error fetching image", e);
							FontHelper.showMessageText(getString(R.string.error_opening_postcard_picture),
									Duration.DEFAULT);
							return false;
						}
						return true;
					}
				};
				getImage.execute();
			} else if (requestCode == REQUEST_GET_RECIPIENT) {
				// A returned address is added only if present; addAddress still rejects non-Latin
				// text.
				Bundle extras = data.getExtras();
				if (extras != null) {
					CardAddress address = (CardAddress) extras.getSerializable("address");
					if (address != null) {
						addAddress(address);
					}
				}
			}
		}
	}

	/**
	 * Shows the newly loaded bitmap with no crop area, stores the resulting attributes and saves
	 * the postcard.
	 */
	final void showSelectedImage() {
		flipButton.setVisibility(Button.VISIBLE);
		setPostcardImage(image, null);
		saveImageAttributes();
		BelmenoApplication.getDataService().savePostcard(postcard);
		explanationText.setVisibility(View.VISIBLE);

		b.a(getApplicationContext(), postcard);
		setPictureButtonsVisible(true);
	}

	/**
	 * Copies the content into a private file, reads its EXIF orientation, decodes a scaled bitmap
	 * and records the path in the postcard.
	 */
	private void loadImageFromUri(Uri imageUri) {
		getClass().getSimpleName();
		new StringBuilder("Fetching image: ").append(imageUri);
		// A camera result after imageUri was lost arrives here as null and throws.
		if (imageUri == null) {
			throw new NullPointerException("imageUri cannot be null");
		}

		// A private copy gives a plain file path for ExifInterface and BitmapFactory.decodeFile,
		// and keeps the picture readable in later sessions.
		File photo = copyUriToTempFile(imageUri);
		String imagePath = photo.getPath();
		orientation = readExifOrientation(imagePath);
		image = decodeScaledBitmap(imagePath);

		// The file path now defines the picture, so the catalog image and item code are cleared.
		postcard.imagePath = imagePath;
		postcard.image = null;
		postcard.itemCode = null;
		BelmenoApplication.getDataService().savePostcard(postcard);
		b.a(getApplicationContext(), postcard);
	}
	/**
	 * Returns the EXIF orientation tag, ORIENTATION_NORMAL when the tag is missing, or 0 when the
	 * file cannot be read.
	 */
	private static int readExifOrientation(String imagePath) {
		try {
			ExifInterface exifInterface = new ExifInterface(imagePath);
			return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (Exception e) {
			// Ignore
		}
		return 0;
	}

	/**
	 * Every call writes to the same temp_image file, so each new picture overwrites the previous
	 * one.
	 */
	private File copyUriToTempFile(Uri imageUri) {
		InputStream inputStream = null;
		// The file sits in app-private storage, so no storage permission is needed to write it.
		File outFile = new File(getFilesDir().getAbsolutePath(), "temp_image");
		OutputStream outputStream = null;
		try {
			inputStream = getContentResolver().openInputStream(imageUri);
			outputStream = new FileOutputStream(outFile);
			b.a(inputStream, outputStream);
		} catch (IOException e) {
			Log.w(TAG, "Error copying image to temp file", e);
		} finally {
			b.a(inputStream);
			b.a((Closeable) outputStream);
		}
		// The file is returned even when the copy failed, in which case it may be empty or
		// incomplete.
		return outFile;
	}

	/**
	 * Adds to the list and the layout together, which keeps list index and child view index equal.
	 */
	private void addAddress(CardAddress address) {
		if (address.hasNonLatinCharacters()) {
			FontHelper.showMessage(R.string.non_latin_characters, Duration.DEFAULT);
		} else {
			recipients.add(address);
			PostcardAddressView addressView = new PostcardAddressView(this, address);
			addressesLayout.addView(addressView);
			updateRecipientsSummary();
		}
	}

	/**
	 * With no recipients, the price line is hidden and the add prompt shown; otherwise both show
	 * the count.
	 */
	public final void updateRecipientsSummary() {
		if (recipients.size() == 0) {
			backExplanationText.setVisibility(View.GONE);
			addRecipientsText.setText(getString(R.string.postcard_add_recipients_text));
		} else {
			// Uses the singular string only for exactly one recipient.
			String summary = recipients.size() + " " + getString(recipients.size() == 1 ? R.string.recipient : R.string.recipients);
			addRecipientsText.setText(summary + "\n" + getString(R.string.postcard_add_another_recipient_text));
			// Shows the count and the bold total, for example 2 recipients at 1.20 each give
			// 2.40€.
			backExplanationText.setText(Html.fromHtml(summary + ": <b>" + String.format("%.2f", cardPrice * recipients.size()) + "€</b>"));
			backExplanationText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the first recipient equal to the given address, plus the view at the same index.
	 */
	private void removeAddress(CardAddress address) {
		if (address != null) {
			new StringBuilder("Removing address: ").append(address.toString());
			for (int i = 0; i < recipients.size(); i++) {
				CardAddress recipient = recipients.get(i);
				new StringBuilder("Found address: ").append(recipient.toString()).append(" at point ").append(i);
				// Depends on CardAddress.equals; with duplicate addresses only the first match and
				// its view are removed.
				if (address.equals(recipient)) {
					recipients.remove(i);
					addressesLayout.removeViewAt(i);
					break;
				}
			}
			updateRecipientsSummary();
		}
	}
	
	/**
	 * Fetches the card catalog off the main thread to set cardPrice and catalogLoaded.
	 */
	private void loadCardCatalog() {
		final PostcardActivity activity = this;
		new AsyncTask<Void, Void, Exception>() {
			private GetCardCatalogResponse catalogResponse = null;

			@Override
			protected void onPreExecute() {
			}

			// Returns the exception instead of throwing it, so onPostExecute can log it on the
			// main thread.
			@Override
			protected Exception doInBackground(Void... arg0) {
				try {
					catalogResponse = BelmenoApplication.getDataService().getCardCatalog(
							BelmenoApplication.getCurrentLanguage()).execute();
					return null;
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception Exception) {
				// A failed call or a reply without card metadata leaves cardPrice and
				// catalogLoaded unchanged, so the next flip retries.
				if (catalogResponse == null || catalogResponse.cardMetadatas == null) {
					Log.e(TAG, "Error getting the card catalog", Exception);
					return;
				}
				// Logged-in users get the price from getCardPrice(true), others from
				// getCardPrice(false).
				if (BelmenoApplication.getUserState().isLoggedIn()) {
					activity.cardPrice = catalogResponse.getCardPrice(true);
				} else {
					activity.cardPrice = catalogResponse.getCardPrice(false);
				}
				activity.catalogLoaded = true;
				// The summary is refreshed only while the back side is shown and has recipients,
				// since only it displays the total.
				if (!activity.showingFront) {
					if (activity.recipients != null && !activity.recipients.isEmpty()) {
						activity.updateRecipientsSummary();
					}
				}
			}
		}.execute();
	}

	/**
	 * One row in the recipient list, showing a name and address with a delete button.
	 */
	final class PostcardAddressView extends FrameLayout {
		private final TextView nameView;
		private final TextView addressView;
		private final ImageButton deleteButton;

		/**
		 * Inflates the row layout into this FrameLayout itself and looks up its three child views.
		 */
		private PostcardAddressView(Context context) {
			super(context, null);
			inflate(context, R.layout.postcard_address_person, this);
			nameView = (TextView) findViewById(R.id.postcardAddressName);
			addressView = (TextView) findViewById(R.id.postcardAddressAddress);
			deleteButton = (ImageButton) findViewById(R.id.deleteAddress);
		}

		public PostcardAddressView(Context context, CardAddress address) {
			this(context);
			nameView.setText(address.getName());
			addressView.setText(address.getAddress());
			// The tag is how handleClickEvent finds which address to remove when this button is
			// pressed.
			deleteButton.setTag(address);
		}
	}
}
