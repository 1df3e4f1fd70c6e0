/*
 * Abstract web screen whose page exchanges messages with the app through a MessageChannelWebView.
 * Its overridden hooks run inside the base onCreate, so the special view, its settings and its
 * first page load are in place before this class's own onCreate code runs. viewModel becomes a
 * MessageChannelViewModel, and the base builds the web clients from it. Messages from JavaScript
 * reach processWebAppMessage through a LiveData that is handed to the view in onResume.
 */
package com.jalviza.arrow.ui.web

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.login.viewmodel.ShareFileBuilder
import web.MessageChannelViewModel
import app.bridge.payload.MessageChannelWebView

abstract class MessageChannelWebActivity : WebActivity() {

    var fileUploadCallback: ValueCallback<Array<Uri>>? = null

    private val messageChannelViewModel: MessageChannelViewModel by viewModels()

    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> messageChannelViewModel.onImageSelected(uri) }

    override val viewModel: MessageChannelViewModel
        get() = messageChannelViewModel

    // Uses a WebView that exchanges messages with the page
    override fun createWebView(): WebView {
        // The factory's create builds a fresh ShareFileBuilder outside the activity's
        // ViewModelStore, so each created web view gets its own instance.
        val application = application
        val activityViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(ShareFileBuilder::class.java)
        val webView = MessageChannelWebView(this, activityViewModel)
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return webView
    }

    override fun loadInitialUrl(url: String) {
        // This cast holds only because createWebView returns a MessageChannelWebView. The base
        // class's header and empty-URL handling are not applied on this path.
        val messageChannelWebView = webView as MessageChannelWebView
        messageChannelWebView.loadPage(url, "https://localhost", false)
    }

    override fun configureWebSettings(): WebSettings {
        val settings = super.configureWebSettings()
        settings.domStorageEnabled = true
        return settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.snackbarEvent.observe(this) { operationResult ->
            if (operationResult.message.isNotEmpty()) {
                Toast.makeText(this, operationResult.message, Toast.LENGTH_SHORT).show()
                if (operationResult.isSuccess) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val messageChannelWebView = webView as MessageChannelWebView
        // Connect the WebView to receive messages from JavaScript
        val messageLiveData = MutableLiveData<Any>()
        messageLiveData.observe(this) { message ->
            viewModel.processWebAppMessage(message)
        }
        messageChannelWebView.messageLiveData = messageLiveData
    }
}
