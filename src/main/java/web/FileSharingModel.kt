package web

import android.app.Application
import android.content.Context
import android.os.Parcelable
import android.util.Base64
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import app.files.FileService
import java.io.File
import java.util.ArrayList

/**
 * Holds the files a message-channel page shares. The decompiled app.login.viewmodel.ShareFileBuilder
 * (pending: it needs the older view-model base and component) is the full form; until it is in the
 * build MessageChannelWebActivity creates this.
 */
class FileSharingModel(application: Application) : AndroidViewModel(application) {
    val fileService = FileService(application)

    /**
     * Writes each data-URL file of a page's share into [fileService]'s folder (name from [names],
     * else [subject] + index, as ShareFileBuilder.saveFiles) and returns their content URIs.
     */
    fun buildFiles(context: Context, files: Array<String>, names: Array<String>, types: Array<String>, subject: String): ArrayList<Parcelable> {
        val uris = ArrayList<Parcelable>()
        fileService.directory.mkdirs()
        files.forEachIndexed { i, data ->
            val file = File(fileService.directory, if (i < names.size) names[i] else subject + i)
            file.writeBytes(Base64.decode(data.substringAfter("base64,"), 0))
            uris.add(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        }
        return uris
    }
}
