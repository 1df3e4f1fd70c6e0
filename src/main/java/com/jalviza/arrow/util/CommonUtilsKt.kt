@file:JvmName("CommonUtilsKt")

package com.jalviza.arrow.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.PaymentMethodType
import com.jalviza.arrow.data.api.PaymentTransactionStatus
import com.jalviza.arrow.data.api.PhoneNumberResponse
import com.jalviza.arrow.data.api.SenderSettingFlag
import com.jalviza.arrow.data.api.SenderSettingsMode
import com.jalviza.arrow.data.api.SettingsPage
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.api.responses.LoginResponse
import com.jalviza.arrow.data.api.responses.SsoTokenResponse
import com.jalviza.arrow.data.model.GraphQLError
import com.jalviza.arrow.data.model.LanguageString
import dateformat.DateFormatter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.di.AppComponent
import java.text.ParseException as ParseFailureException
import java.util.Locale
import java.util.regex.Pattern
import qb.LogHolder
import app.bridge.payload.BridgeMessage
import org.threeten.bp.format.DateTimeParseException
import packages.PackageManagerHelper
import retrofit2.HttpException
import org.threeten.bp.temporal.Temporal as ParsedDateTime
import app.ui.base.BaseActivity
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.google.firebase.database.FirebaseDatabase

var debugLogging = false

var trace: Trace? = null
var timeoutMillis: Long = 0L
var delayMillis: Long = 0L

/**
 * Sets a generic error message from string resources to the given action bar.
 *
 * @receiver ActionBar Instance for which the message is set.
 */
fun ActionBar.setDefaultErrorMessage() = setTitle(themedContext.getString(R.string.alert_dialog_msg_generic))

/**
 * Parses a date and time string with one of the supported formats.
 *
 * @param dateTimeString Date time string to be parsed.
 * @return parsed time as type of ParsedDateTime
 * @throws ParseFailureException if dateTimeString is in an unknown format and cannot be parsed.
 */
fun parseDateTime(dateTimeString: String): ParsedDateTime = listOf<(String)->ParsedDateTime>(
    DateFormatter::timestampToOffsetDateTime,
    DateFormatter::isoDateTimeToOffsetDateTime,
    DateFormatter::isoDateTimeToLocalDateTime,
    DateFormatter::isoDateTimeToZonedDateTime,
    DateFormatter::isoDateTimeToInstant
).mapNotNull {
    // Every parser is tried, not just until the first success. lastOrNull() keeps the result of
    // the latest parser in the list that succeeded, so order in this list sets priority: later
    // entries win over earlier ones.
    try {
        return@mapNotNull it(dateTimeString)
    } catch (exception: Exception) {
        // Continue and let other parsers try the date string.
        return@mapNotNull null
    }
}.lastOrNull() ?: throw ParseFailureException("String cannot be parsed to any time or date: $dateTimeString", 1)

/**
 * Creates a generic alert dialog to show in the app's UI.
 *
 * @param context Context for the dialog
 * @param title Title for the dialog, i.e. the main emphasized text
 * @param message Message or topic for the dialog content, i.e. the secondary text
 * @param positiveClickListener Listens to the dialog positive button click, for example to open generic system settings.
 * @param negativeClickListener Listens to the dialog negative button click.
 * @param positiveTextId The text that will be shown as the positive button.
 * @return The generated alertDialog.
 */
fun createAlertDialog(
    context: Context,
    title: String?,
    message: String?,
    positiveClickListener: DialogInterface.OnClickListener?,
    negativeClickListener: DialogInterface.OnClickListener? = null,
    @StringRes positiveTextId: Int = android.R.string.ok,
): AlertDialog {
    val builder = MaterialAlertDialogBuilder(context)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positiveTextId, positiveClickListener)

    // The cancel button is added only when a listener is given. Otherwise the dialog has a single
    // positive button.
    if (negativeClickListener != null) {
        builder.setNegativeButton(android.R.string.cancel, negativeClickListener)
    }
    return builder.create()
}

/**
 * Shows dialog for opening app's or generic settings depending on the type of permissions lacking.
 *
 * Alternate texts inform the user to enable lacking permissions from app's settings.
 *
 * @param context Activity for the dialog.
 * @param alternateTexts Tells whether alternate texts will be shown to inform user to enable permissions from app settings.
 * @param intent Intent to open relevant, Android's or app's settings for user to enable permissions lacking.
 */
fun showOpenSettingsDialog(
    context: FragmentActivity,
    alternateTexts: Boolean,
    intent: Intent,
    negativeButtonClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
    cancelListener: DialogInterface.OnCancelListener,
): AlertDialog {
    // alternateTexts switches both the title and the message together. The positive button opens
    // the given settings intent.
    val alertDialog: AlertDialog =
        createAlertDialog(
            context,
            if (alternateTexts) context.getString(R.string.alert_dialog_enable_permissions_title_limits_reached) else context.getString(
                R.string.alert_dialog_enable_permissions_title
            ),
            if (alternateTexts) context.getString(R.string.alert_dialog_enable_permissions_msg_limits_reached) else context.getString(
                R.string.alert_dialog_enable_permissions_msg
            ),
            SettingsClickListener(context, intent),
            negativeButtonClickListener,
            R.string.alert_dialog_go_to_settings
        )
    alertDialog.setOnCancelListener(cancelListener)

    return alertDialog
}

/**
 * The package and uid are set under both the plain extra keys and Settings.EXTRA_APP_PACKAGE, so
 * settings screens that read either key find them.
 */
fun createNotificationSettingsIntent(uid: Int, packageName: String): Intent =
    Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra("app_package", packageName)
        putExtra("app_uid", uid)
        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    }

/**
 * Method for building custom GSON object so the deserializer can be registered.
 *
 * @param gsonBuilder GsonBuilder Object to use in building the GSON
 * @return Gson Object
 */
fun buildGson(gsonBuilder: GsonBuilder): Gson {
    // Adapters must be registered before create(). Gson built from the builder does not pick up
    // later registrations.
    gsonBuilder.registerTypeAdapter(GraphQLError::class.java, GraphQLErrorDeserializer())
    gsonBuilder.registerTypeAdapter(LoginResponse::class.java, LoginResponseDeserializer())
    gsonBuilder.registerTypeAdapter(UserInfoResponse::class.java, UserInfoResponseDeserializer())
    gsonBuilder.registerTypeAdapter(SettingsPage::class.java, SettingsPageDeserializer())
    gsonBuilder.registerTypeAdapter(SettingsPage::class.java, SettingsPageSerializer())
    gsonBuilder.registerTypeAdapter(PhoneNumberResponse::class.java, PhoneNumberResponseDeserializer())
    gsonBuilder.registerTypeAdapter(PaymentMethodType::class.java, PaymentMethodDeserializer())
    gsonBuilder.registerTypeAdapter(PaymentTransactionStatus::class.java, PaymentTransactionStatusDeserializer())
    gsonBuilder.registerTypeAdapter(SenderSettingsMode::class.java, SenderSettingsModeDeserializer())
    gsonBuilder.registerTypeAdapter(SenderSettingFlag::class.java, SenderSettingFlagDeserializer())
    gsonBuilder.registerTypeAdapter(BridgeMessage::class.java, MessageChannelDeserializer())
    gsonBuilder.registerTypeAdapter(BundleCatalog::class.java, BundleCatalog.GsonAdapter())
    gsonBuilder.registerTypeAdapter(SsoTokenResponse::class.java, SsoTokensResponseDeserializer())
    registerTimeDateAdapters(gsonBuilder)

    return gsonBuilder.create()
}

/**
 * Uses the system display density. Example: at density 2.75, 10 dp gives 27.5, which rounds to 28
 * px.
 */
fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

@Suppress("DEPRECATION")
fun Context.vibrate() {
    // From API 31 the vibrator comes from VibratorManager. Older versions use VIBRATOR_SERVICE,
    // with the raw millisecond overload below API 26. Each path vibrates for 300 ms and does
    // nothing when there is no vibrator.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibrationEffect = VibrationEffect.createOneShot(
                        300,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
        val v = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
            v?.defaultVibrator?.let {
                if (it.hasVibrator()) {
                    it.vibrate(vibrationEffect)
                }
            }
    } else {
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            v?.let {
                if (it.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        it.vibrate(300)
                    }
                }
            }
    }
}

/**
 * Get application version name.
 *
 * @param context Application context for getting version name from Package manager.
 * @return application version name from application manifest or empty string
 */
fun getAppVersionName(context: Context): String {

    // On API 33+ a missing package yields "". Below that, NameNotFoundException propagates to the
    // caller.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        var packageInfo: PackageInfo? = null

        try {
            packageInfo = PackageManagerHelper.from(context).getPackageInfo(
                PackageManager.GET_META_DATA, context.packageName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls back to an empty version name.
        }

        return packageInfo?.versionName ?: ""
    }

    return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

/**
 * Gets app instance for the host activity of the given fragment. Note that fragment must be
 * added to the host before this method is called.
 *
 * @receiver Fragment of which application instance is returned.
 * @return App instance assuming fragment has the host activity initialized.
 */
fun Fragment.getAppComponentForFragment(): AppComponent =
    (activity!!.application as PostiApplication).appComponent!!

fun BaseActivity.getAppComponentForHost(): AppComponent =
    (application as PostiApplication).appComponent!!

/**
 * Open google play or browser.
 *
 * @param context   context used for opening.
 * @param playStore Play store link.
 * @param web       Web link address.
 */
fun openPlayStoreOrWeb(context: Context, playStore: String?, web: String?) {

    // If Play Store app is not available try to open the web link
   val request = Intent(Intent.ACTION_VIEW, Uri.parse(playStore))
   val intent = Intent(Intent.ACTION_VIEW, Uri.parse(web))
   // Prefers the Play Store link. It falls back to the web link only if no activity resolves the
   // first intent.
   val playStoreActivities = context.packageManager.queryIntentActivities(request, PackageManager.MATCH_ALL)
   val intentToUse: Intent? =
            when {
                playStoreActivities.isNotEmpty() -> request
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL).isNotEmpty() -> intent
                else -> null
            }
        // When neither link resolves, this throws ActivityNotFoundException instead of failing
        // silently, so callers must catch it.
        intentToUse?.apply {
            context.startActivity(this)
        } ?: throw ActivityNotFoundException("No Activity available for handling Play Store or Web contents")
}

/**
 * Gets application's current language.
 *
 * @receiver Context to get application language from
 *
 * @return application language
 */
fun Context.getApplicationLanguage2(): String = (applicationContext as PostiApplication).preferenceHelper.applicationLanguage

/** The application's language for a context (IdentificationActivity wraps its base context in it). */
fun getApplicationLanguage(context: Context): String = context.getApplicationLanguage2()

/**
 * Gets the configured locale that best matches the given language.
 *
 * @receiver Context to be used to get localized data.
 * @param language to be matched.
 * @return Matching locale, if available, or default locale.
 */
fun Context.findLocale(language: String): Locale =
    resources.configuration.locales.getFirstMatch(arrayOf(language)) ?: Locale.getDefault()

fun List<LanguageString>.getLocalizedString(
    language: String,
    default: () -> String
): String {

    var languageString: LanguageString? = null

    for (item in this) {
        if (item.lang == language) {
            languageString = item
            break
        }
    }

    // The first entry whose lang matches wins. default is evaluated only when there is no match or
    // the matched value is null.
    return languageString?.value ?: default()
}

fun hasInternetConnection(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns false when there is no active network, when its capabilities are unavailable, or
    // when it lacks the internet capability.
    connectivityManager.activeNetwork?.let { activeNetwork ->
        return connectivityManager.getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
    return false
}

/**
 * Checks an 11-character code. The first six characters are a date, character 6 is a century sign
 * (+, - or A), characters 7-9 are digits and the last character is a check character. Null, the
 * wrong length, an unknown century sign, non-digits or a date that cannot be parsed all give
 * false.
 */
fun isValidPersonalIdentityCode(code: String?): Boolean = code?.let {
    it.length == 11
    && it[6] in "+-A"
    && IdentifierConstants.CHAR_VALUES.containsKey(it.last())
    && with(StringBuilder(it.take(10)).apply {
        // Dropping the century sign leaves nine characters, which must all be digits. Example:
        // "010203-123X" becomes "010203123".
        deleteCharAt(6)
    }.toString()) {
        forEach { char -> if (!char.isDigit()) return false }
        try {
            val prefix = when (it[6]) {
                '+' -> "18" // Century 1800
                '-' -> "19" // Century 1900
                'A' -> "20" // Century 2000
                else -> return false
            }
            // The date is rebuilt as day, month, century and year. Example: "010203" with '-'
            // gives "0102" + "19" + "03" = "01021903". A parse failure throws
            // DateTimeParseException, which makes the result false.
            IdentifierConstants.DATE_FORMAT.parse(it.take(4) + prefix + it.substring(4, 6))
            // The nine digits as a number, modulo 31, must equal the value mapped to the last
            // character. A last character with no mapping returns false.
            this.toInt() % 31 == (IdentifierConstants.CHAR_VALUES[it.last()]?.toInt() ?: return false)
        } catch(exception: DateTimeParseException) {
            false
        }
    }
} ?: false

fun logError(location: String, t: Throwable) {
    // Nothing is reported unless debugLogging is true.
    if (debugLogging) {
        val crashReporting = FirebaseCrashlytics.getInstance()
        if (t is HttpException) {
            // The trace id header is attached only for HTTP errors, with a placeholder when the
            // response lacks it.
            val traceId = t.response()?.headers()?.get("x-arrow-trace-id") ?: "no trace id received"
            crashReporting.setCustomKey("x-arrow-trace-id", traceId)
        }
        crashReporting.setCustomKey("function-name", location)
        crashReporting.recordException(t)
        LogHolder.report("Error ( $location ): $t")
    }
}

fun showSnackbar(
    context: Context,
    view: View,
    text: String,
    @DrawableRes icon: Int,
): () -> Unit {

    // The text passed to make() is left empty because the custom layout added below carries the
    // text and icon. The duration is 5000 ms.
    val snackbar = Snackbar.make(view, "", 5000)
    val inflater = LayoutInflater.from(view.context)
    val container = inflater.inflate(
        R.layout.mfa_custom_snackbar,
        null
    )

    val snackBarView = snackbar.view as SnackbarLayout
    snackBarView.addView(container, 0)
    container.findViewById<TextView>(R.id.snackbar_text)!!.text = text

    container.findViewById<ImageView>(R.id.snackbar_info)!!.setImageResource(icon)

    val params = snackBarView.layoutParams as FrameLayout.LayoutParams
    snackBarView.background = ContextCompat.getDrawable(context, R.drawable.drawable_green_to_blue_gradient_background)
    params.gravity = Gravity.TOP
    // The margins are raw pixels, not dp. The existing bottom margin is kept.
    params.setMargins(12, 44, 12, params.bottomMargin)
    snackBarView.layoutParams = params

    val hideButton = container.findViewById<ImageView>(R.id.snackbar_hide_button)!!
    hideButton.setOnClickListener { snackbar.dismiss() }
    // The snackbar is built but not shown. The caller decides when to show it by invoking the
    // returned function.
    return { snackbar.show() }
}

/**
 * Creates a valid file name from the given name.
 * @param name file name with possibly invalid characters.
 * @return Valid filename
 */
fun sanitizeFileName(name: String): String {
    // A blank name gets a fixed fallback so callers always get a non-empty name. A name made only
    // of stripped characters can still come back empty.
    if (name.isBlank()) return "download.pdf"
    // Replaces Å, Ä, å, ä, Ö and ö with plain letters, then spaces with underscores, then strips
    // any character outside the allowed class. Example: "Äiti ö.pdf" becomes "Aiti_o.pdf".
    var sanitizedName = Pattern.compile("[ÄÅ]").matcher(name).replaceAll("A")
    sanitizedName = Pattern.compile("[äå]").matcher(sanitizedName).replaceAll("a")
    sanitizedName = sanitizedName.replace("Ö", "O")
            .replace("ö", "o")
    sanitizedName = Pattern.compile(" ").matcher(sanitizedName).replaceAll("_")
    sanitizedName = Pattern.compile("[^a-zA-z0-9_\\.]").matcher(sanitizedName).replaceAll("")
    // Names are truncated to at most 80 characters, so the extension can be cut off.
    if (sanitizedName.length > 80) {
        sanitizedName = sanitizedName.substring(0, 80)
    }
    return sanitizedName
}

/**
 * Turns on the offline cache of the realtime database that carries the admin (emergency) messages;
 * it must be set before the first use of the database and touches the disk.
 */
fun checkAdminMessages() {
    FirebaseDatabase.getInstance().setPersistenceEnabled(true)
}

// Adapters needed to serialize and deserialize the time and date types
fun registerTimeDateAdapters(gsonBuilder: GsonBuilder) {
    gsonBuilder.registerTypeAdapter(Instant::class.java, InstantTypeAdapter())
    gsonBuilder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter())
    gsonBuilder.registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
    gsonBuilder.registerTypeAdapter(LocalTime::class.java, LocalTimeTypeAdapter())
}

/**
 * The policy captured before both relaxations is the one restored, so reads and writes are allowed
 * only while block runs.
 */
inline fun runWithDiskAccessAllowed(crossinline block: () -> Unit) {
    val threadPolicy = StrictMode.allowThreadDiskReads()
    StrictMode.allowThreadDiskWrites()
    block()
    StrictMode.setThreadPolicy(threadPolicy)
}

fun wrapContextWithLanguage(context: Context, languageCode: String): Context {

    LogHolder.logInfo("Setting language to $languageCode")

    // Also changes the process-wide default Locale, not only the returned context.
    Locale(languageCode).also { locale ->
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)

        return context.createConfigurationContext(config)
    }
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun startIntent(context: Context, intent: Intent) {
    context.startActivity(intent)
}

/**
 * Open link in browser.
 *
 * @param context   context used for opening
 * @param url       link that is opened.
 */
fun openUrlInChrome(context: Context, url: String) {
    // First tries to launch Chrome's main activity explicitly. If that component is not installed,
    // it falls back to any app that can view the URL.
    try {
        val newIntent = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")
            addCategory(Intent.CATEGORY_LAUNCHER)
            data = Uri.parse(url)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(newIntent)
    } catch (e: ActivityNotFoundException) {
        val newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        context.startActivity(newIntent)
    }
}
