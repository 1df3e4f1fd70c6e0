package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The app's own screen for a deep link (used by MainWebObserver's onUrlDeepLinkReceived): a VIEW
 * intent for [uri] kept to this package, or null when no screen of the app handles it.
 */
fun Context.resolveIntent(uri: Uri): Intent? {
    val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(packageName)
    // setPackage limits the check to this app, so other apps' handlers never count.
    return if (packageManager.resolveActivity(intent, 0) != null) intent else null
}
