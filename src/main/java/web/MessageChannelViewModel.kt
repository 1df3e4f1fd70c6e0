package web

import android.app.Application
import android.net.Uri
import android.webkit.ValueCallback

/**
 * View model of a web screen whose page talks to the app through the message channel: page
 * messages come in through [processWebAppMessage]; a picked image goes back to the page's file
 * chooser callback.
 */
open class MessageChannelViewModel(application: Application) : WebViewModel(application) {
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    val messages = mutableListOf<Any>()

    fun onImageSelected(uri: Uri?) {
        fileChooserCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        fileChooserCallback = null
    }

    fun processWebAppMessage(message: Any) {
        messages.add(message)
    }
}
