/*
 * View model that turns base64 png and pdf payloads into files shared through FileProvider content
 * URIs, and also mirrors the token holder's stream into resultLive. The stream is subscribed on
 * the IO scheduler, delivered on the main thread and disposed in onCleared, so the subscription
 * writes resultLive on the main thread and stops when the model is cleared.
 */
package app.login.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import app.auth.Downloader;
import app.auth.SsoLoginSession;
import app.di.DaggerAppComponent;
import app.files.FileService;
import app.settings2.StorageHolder;

import com.jalviza.arrow.util.SchedulerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShareFileBuilder extends BaseViewModel {
    public final MutableLiveData resultLive = new MutableLiveData();
    public final StorageHolder tokenProvider;
    public final SsoLoginSession sessionProvider;
    public final SchedulerProvider schedulerProvider;
    public final FileService fileService;
    public final Downloader pdfRepository;
    public final Disposable subscription;

    /**
     * Dependencies are resolved from the application component. The token subscription starts here
     * and is disposed in onCleared.
     */
    public ShareFileBuilder(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        DaggerAppComponent component = (DaggerAppComponent) getComponent();
        this.tokenProvider = (StorageHolder) component.tokenSubjectHolderProvider.get();
        this.sessionProvider = (SsoLoginSession) component.ssoLoginSessionProvider.get();
        this.schedulerProvider = (SchedulerProvider) component.schedulerProviderProvider.get();
        this.fileService = new FileService(application);
        this.pdfRepository = (Downloader) component.messageFileDataSourceProvider.get();
        // setValue on MutableLiveData must run on the main thread, hence observeOn; stream errors
        // go to RxCallbacks.TOKEN_ERROR, which logs them.
        this.subscription = this.tokenProvider.prefs.subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.resultLive::setValue, RxCallbacks.TOKEN_ERROR);
    }

    /**
     * Items are matched by index across filesData, fileNames and fileTypes; fileTypes needs at
     * least as many entries as filesData, otherwise the index throws and is rethrown unchanged.
     */
    public final ArrayList<Parcelable> saveFiles(Context context, String[] filesData, String[] fileNames, String[] fileTypes, String title) {
        try {
            Intrinsics.checkNotNullParameter(filesData, "filesData");
            Intrinsics.checkNotNullParameter(fileNames, "fileNames");
            Intrinsics.checkNotNullParameter(fileTypes, "fileTypes");
            Intrinsics.checkNotNullParameter(title, "title");
            ArrayList<Parcelable> arrayList = new ArrayList<>();
            String fileName = "";
            int i = 0;
            for (String fileData : filesData) {
                if (i < fileNames.length) {
                    fileName = fileNames[i];
                } else {
                    // Missing names fall back to title plus index: title doc with three items and
                    // one name gives fileNames[0], doc1 and doc2.
                    fileName = title + i;
                }
                FileService service = this.fileService;
                if (service == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileService");
                    throw null;
                }
                File file = service.file(fileName);
                byte[] bytes = null;
                // The type test is a case-sensitive substring check with png tried before pdf;
                // removePrefix strips the data URL header only when present, so bare base64 also
                // decodes, while invalid base64 throws IllegalArgumentException.
                if (StringsKt.contains(fileTypes[i], "png", false)) {
                    bytes = Base64.decode(StringsKt.removePrefix(fileData, "data:image/png;base64,"), 0);
                } else if (StringsKt.contains(fileTypes[i], "pdf", false)) {
                    bytes = Base64.decode(StringsKt.removePrefix(fileData, "data:application/pdf;base64,"), 0);
                } else {
                    // Other types are not shared; the rest of the share goes on without them.
                    i++;
                    continue;
                }
                // append false overwrites any earlier file of the same name, so repeated shares
                // reuse names without growing files.
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                // One entry is added per png or pdf item, in input order.
                arrayList.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                i++;
            }
            return arrayList;
        } catch (Throwable thrown) {
            // IOException and other checked errors leave the method unchanged without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final void onCleared() {
        Disposable disposable = this.subscription;
        // Disposing stops the token stream from writing resultLive after the model is cleared.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
