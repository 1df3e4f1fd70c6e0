package web

import android.app.Application
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData

/** A request of the upload page to the screen. */
data class UploadEvent(val isFilePickRequest: Boolean)

class UploadState {
    val event = MutableLiveData<UploadEvent>()
}

/**
 * View model of the image-uploading web screen: the page's file input asks for a file
 * ([uploadState] event), and the picked image goes back to the page.
 */
class ImageUploadViewModel(application: Application) : WebViewModel(application) {
    val uploadState = UploadState()
    var fileCallback: ValueCallback<Array<Uri>>? = null

    private val chromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
            // A chooser still pending gets null first, so the page's earlier request ends as
            // cancelled.
            fileCallback?.onReceiveValue(null)
            fileCallback = callback
            uploadState.event.value = UploadEvent(true)
            // True means the app shows its own picker and must answer the callback.
            return true
        }
    }

    override fun createWebChromeClient(): WebChromeClient = chromeClient

    /** The picked image, or null when the user cancelled. */
    fun onImageSelected(uri: Uri?) {
        fileCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        // Cleared so a later chooser does not answer this callback a second time.
        fileCallback = null
        uploadState.event.value = UploadEvent(false)
    }
}
