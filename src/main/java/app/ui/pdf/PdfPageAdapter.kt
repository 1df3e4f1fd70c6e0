/*
 * Feeds a ViewPager one zoomable view per PDF page: the constructor opens the document's file
 * read-only in a PdfRenderer, and instantiateItem opens the requested page, renders it into a
 * bitmap and shows it in an inflated PhotoView. Bitmaps are kept per page index in a
 * memory-bounded LruCache, and the renderer stays open until close is called.
 */
package app.ui.pdf

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.pdf.PdfActivity
import com.jalviza.arrow.util.dpToPx
import app.pdf.CachedPdf as PdfDocument
import J5.Logger

/**
 * Pages through a PDF document, rendering each page into a [PhotoView] and caching the bitmaps.
 */
class PdfPageAdapter(
    document: PdfDocument,
    activity: PdfActivity,
    onLongClickListener: View.OnLongClickListener,
) : PagerAdapter() {

    private val longClickListener: View.OnLongClickListener = onLongClickListener
    private val pdfRenderer =
        PdfRenderer(ParcelFileDescriptor.open(document.file, ParcelFileDescriptor.MODE_READ_ONLY))
    private val pageCount = pdfRenderer.pageCount
    private val bitmapCache: LruCache<Int, Bitmap>

    init {
        val point = Point()
        val activityManager =
            activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Define the cache size
        val maxMemory = activityManager.memoryClass * 1024 * 1024

        // The budget is one eighth of the memory class in bytes, matching sizeOf below: a
        // memoryClass of 256 gives 33,554,432 bytes, room for five 1000x1400 ARGB_8888 bitmaps of
        // 5,600,000 bytes each before the least recently used one is evicted.
        bitmapCache = object : LruCache<Int, Bitmap>(maxMemory / 8) {
            override fun sizeOf(key: Int, value: Bitmap) = value.byteCount
        }

        activity.windowManager.defaultDisplay.getRealSize(point)
    }

    /**
     * Only the view is removed; the page's bitmap stays cached for when the page is shown again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val layout = LayoutInflater
            .from(context)
            .inflate(R.layout.pdf_list_item, container, false)

        val imageView = layout.requireViewById<PhotoView>(R.id.list_item_photo_view)

        if (pageCount < position) {
            return layout
        }

        // PdfRenderer allows only one open page at a time and throws IllegalStateException
        // otherwise; the layout is then returned without being added to the container.
        val page = try {
            pdfRenderer.openPage(position)
        } catch (ise: IllegalStateException) {
            Logger.e()
            return layout
        }

        try {
            // use closes the page after rendering so that the next openPage call is not rejected.
            page.use { pdfPage ->
                pdfPage.width
                // A cached bitmap is rendered into again on each visit, so only the allocation is
                // saved, not the rendering.
                val bitmap = synchronized(bitmapCache) {
                    bitmapCache[position]
                } ?: run {
                    val width = dpToPx(pdfPage.width)
                    val height = dpToPx(pdfPage.height)

                    synchronized(bitmapCache) {
                        val created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        bitmapCache.put(position, created)
                        created
                    }
                }
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                imageView.setImageBitmap(bitmap)
                imageView.setOnLongClickListener(longClickListener)

                // The layout joins the container only after a successful render.
                container.addView(layout, 0)
            }
        } catch (ise: IllegalStateException) {
            Logger.e()
        }

        return layout
    }

    /**
     * instantiateItem returns the layout itself as the page key, so identity with the view is the
     * match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /** Closes the renderer, and with it the document's file, when the screen goes away. */
    fun close() = pdfRenderer.close()
}
