/*
 * Checks a download's host against an allow-list, then fetches the file asynchronously with the
 * given OkHttp client and writes it into targetDir. Every outcome is reported as one string on
 * downloadStatus: a "Download blocked" or "Download failed" text, or the bare saved file name on
 * success. The OkHttp callbacks run off the main thread, so results are posted with postValue
 * rather than set directly.
 */
package app.bridge.payload

import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Download listener of the web screens: a file link on one of [allowedDomains] (wildcard hosts such
 * as "*.parcels.example") is fetched through the app's OkHttp client into [targetDir];
 * [downloadStatus] posts the saved file name or the failure.
 */
class DownloadProxyClient(
    val allowedDomains: List<String>,
    val client: OkHttpClient,
    val targetDir: File = File(System.getProperty("java.io.tmpdir"))
) : DownloadListener {
    val downloadStatus = MutableLiveData<String>()

    private fun isAllowed(host: String) = allowedDomains.any {
        // A wildcard entry matches subdomains only. For example, "*.parcels.example" keeps
        // ".parcels.example", so "a.parcels.example" passes but "parcels.example" itself does not.
        if (it.startsWith("*.")) host.endsWith(it.substring(1)) else host == it
    }

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val host = Uri.parse(url).host ?: ""
        if (!isAllowed(host)) {
            downloadStatus.postValue("Download blocked: $host")
            return
        }
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = Request.Builder().url(url).header("User-Agent", userAgent ?: "").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadStatus.postValue("Download failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every path, including the early returns
                // below.
                response.use {
                    val body = it.body
                    if (!it.isSuccessful || body == null) {
                        downloadStatus.postValue("Download failed: ${it.code}")
                        return
                    }
                    val file = File(targetDir, fileName)
                    try {
                        file.outputStream().use { out -> body.byteStream().copyTo(out) }
                    } catch (e: IOException) {
                        // A failed copy deletes the partial file and reports through the same
                        // onFailure text as a network error.
                        file.delete()
                        onFailure(call, e)
                        return
                    }
                    downloadStatus.postValue(fileName)
                }
            }
        })
    }
}
