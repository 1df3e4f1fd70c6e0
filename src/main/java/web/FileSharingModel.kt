package web

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Holds the files a message-channel page shares. The decompiled app.login.viewmodel.ShareFileBuilder
 * (pending: it needs the older view-model base and component) is the full form; until it is in the
 * build MessageChannelWebActivity creates this.
 */
class FileSharingModel(application: Application) : AndroidViewModel(application)
