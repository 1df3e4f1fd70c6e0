/*
 * Connects the screen to PdfViewModel through LiveData and RxJava streams. Each load raises
 * isLoading and pushes a URL into pdfUrlSubject, and each PdfResponse either fills the pager or
 * reveals the error view. The share menu item sends a SHARE request, and any CachedPdf emitted on
 * the share stream goes out through a chooser. One CompositeDisposable holds every subscription,
 * and onDestroy disposes it before closing the page adapter.
 */
package com.jalviza.arrow.ui.pdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.login.viewmodel.PdfAction
import app.login.viewmodel.PdfResponse
import app.login.viewmodel.PdfViewModel
import app.pdf.CachedPdf
import app.ui.pdf.PdfPageAdapter
import com.jalviza.arrow.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shows the PDF at the start intent's "PdfWebUrl" (downloaded by [PdfViewModel]) page by page, and
 * shares it through the app's FileProvider. A failed download shows the error with a retry.
 */
class PdfActivity : AppCompatActivity() {
    val viewModel: PdfViewModel by viewModels()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        val pager = requireViewById<ViewPager>(R.id.pdf_pager)
        val progress = requireViewById<View>(R.id.pdf_progress)
        val error = requireViewById<View>(R.id.pdf_error)
        // Only an explicit true shows the progress view; false or null hides it.
        viewModel.isLoading.observe(this) { progress.visibility = if (it == true) View.VISIBLE else View.GONE }
        disposables.add(viewModel.stateStream.subscribe { title = it as String })
        disposables.add(viewModel.pdfResponses.subscribe { response ->
            val pdf = (response as PdfResponse).pdf
            error.visibility = if (pdf == null) View.VISIBLE else View.GONE
            // Each successful response installs a fresh adapter, replacing the one from an earlier
            // load or retry. The adapter's callback opens the options menu, so the share item can
            // be reached from a page.
            if (pdf != null) pager.adapter = PdfPageAdapter(pdf, this) { openOptionsMenu(); true }
        })
        disposables.add(viewModel.pdfResponseStream.subscribe { share(it as CachedPdf) })
        // Retry re-emits the current document.
        requireViewById<View>(R.id.pdf_retry).setOnClickListener {
            // Nothing happens until a first URL has been emitted. The loading flag is raised
            // before the URL is emitted again, in the same order as at start-up.
            viewModel.pdfUrlSubject.value?.let { url ->
                viewModel.isLoading.value = true
                viewModel.pdfUrlSubject.onNext(url)
            }
        }
        viewModel.isLoading.value = true
        // A missing extra still emits an empty string, so the view model always receives a first
        // URL.
        viewModel.pdfUrlSubject.onNext(intent.getStringExtra("PdfWebUrl") ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.pdf_share, Menu.NONE, R.string.pdf_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.pdf_share) return super.onOptionsItemSelected(item)
        viewModel.requestSubject.onNext(PdfAction.SHARE)
        return true
    }

    private fun share(pdf: CachedPdf) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", pdf.file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }

    override fun onDestroy() {
        // Disposing first stops a late response from installing a new adapter after the current
        // one is closed.
        disposables.dispose()
        (requireViewById<ViewPager>(R.id.pdf_pager).adapter as? PdfPageAdapter)?.close()
        super.onDestroy()
    }

    companion object {
        /** The screen that opened this one (the collector flow sets it before the start). */
        @JvmField
        var finishListener: Activity? = null
    }
}
