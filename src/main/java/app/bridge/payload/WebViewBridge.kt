/*
 * Gives page JavaScript three native calls through a WebView JavaScript interface: sharing text
 * and saved files through the system chooser, passing page messages into the owning
 * MessageChannelWebView, and copying text to the clipboard. The methods share only the webView
 * reference and can be called in any order; share failures are logged, and clipboard failures
 * return false rather than reaching the page.
 */
package app.bridge.payload

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.webkit.JavascriptInterface
import java.util.ArrayList
import com.jalviza.arrow.util.logError

class WebViewBridge(private val webView: MessageChannelWebView) {
  @JavascriptInterface
  fun nativeShare(title: String, text: String, url: String, files: Array<String>, fileNames: Array<String>, fileTypes: Array<String>) {
    try {
      // Clears the file service before saving this share's files; both this call and saveFiles are
      // skipped when app or fileService is null.
      webView.app?.fileService?.clear()

      val sendArray: ArrayList<Parcelable>? = webView.app?.saveFiles(
          webView.context,
          files,
          fileNames,
          fileTypes,
          title)

      // An undefined JavaScript value arrives as the string "undefined" and becomes empty;
      // otherwise body and url each get two trailing newlines, so text "hi" with url undefined
      // gives EXTRA_TEXT "hi\n\n".
      val titleText = if (title == "undefined") "" else title
      val bodyText = if (text == "undefined") "" else "$text\n\n"
      val urlText = if (url == "undefined") "" else "$url\n\n"

      val intent = Intent()
      intent.action = Intent.ACTION_SEND
      intent.putExtra(Intent.EXTRA_SUBJECT, titleText)
      intent.putExtra(Intent.EXTRA_TEXT, "$bodyText$urlText")
      // Only the first saved file is attached, even when several were saved.
      if (!sendArray.isNullOrEmpty()) { intent.putExtra(Intent.EXTRA_STREAM, sendArray[0]) }
      intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      // The MIME type comes from the first fileTypes entry, or text/plain when none are given.
      if (fileTypes.isEmpty()) { intent.type="text/plain" } else { intent.type = fileTypes[0] }

      val shareIntent= Intent.createChooser(intent, null)
      webView.context.startActivity(shareIntent)
    } catch (e: Exception) {
      logError("nativeShare", e)
    }
  }

  @JavascriptInterface
  fun postMessage(message: String, origin: String) {
  // origin is not used; only the message text is forwarded.
  val jsMsg = JsMessage(data = message)
  this.webView.onMessageReceived(jsMsg)
  }

  @JavascriptInterface
  fun writeToClipboard(message: String): Boolean {
    try {
      val clipboard = webView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      val clip = android.content.ClipData.newPlainText("clip", message)
      clipboard.setPrimaryClip(clip)
      return true
    } catch (e: Exception) {
      return false
    }
  }

}
