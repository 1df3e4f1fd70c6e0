package com.jalviza.arrow.ui.web

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import web.WebViewModel as ProfileViewModel
import web.ImageUploadViewModel

class ImageUploadingWebActivity: WebActivity() {

    private val imageUploadViewModel: ImageUploadViewModel by viewModels()

    /**
     * Registered as a field so the launcher exists before the activity starts. A cancelled pick
     * passes a null Uri.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> imageUploadViewModel.onImageSelected(uri) }

    override val viewModel: ProfileViewModel
        get() = imageUploadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing once here keeps a single observer for the event.
        imageUploadViewModel.uploadState.event.observe(this) {
            if (it.isFilePickRequest) {
                filePickerLauncher.launch("image/*")
            }
        }
    }
}
