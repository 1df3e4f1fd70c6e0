package app.login.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.lifecycle.B_2;

import com.jalviza.arrow.util.SchedulerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class ShareFileBuilder extends BaseViewModel {
    public final B_2 resultLive = new B_2();
    public final l7.h_2 tokenProvider;
    public final l7.i_2 sessionProvider;
    public final SchedulerProvider schedulerProvider;
    public final j7.a_2 fileService;
    public final P7.a_2 pdfRepository;
    public final O8.c_2 subscription;

    /**
     * Dependencies are resolved from the application component. The token subscription starts here
     * and is disposed in e.
     */
    public ShareFileBuilder(Application application) {
        E9.k_2.e(application, "app");
        super(application);
        t7.b_2 component = getComponent();
        this.tokenProvider = (l7.h_2) component.i.get();
        this.sessionProvider = (l7.i_2) component.p.get();
        this.schedulerProvider = (SchedulerProvider) component.n.get();
        this.fileService = (j7.a_2) component.v.get();
        this.pdfRepository = (P7.a_2) component.M.get();
        this.subscription = ((e7.d_2) this.tokenProvider).b.subscribeOn(SchedulerProvider.io()).observeOn(M8.c_2.a()).subscribe(new N9.a_2(this, 4), RxCallbacks.TOKEN_ERROR);
    }

    public final ArrayList saveFiles(Context context, String[] filesData, String[] fileNames, String[] fileTypes, String title) {
        try {
            E9.k_2.e(filesData, "filesData");
            E9.k_2.e(fileNames, "fileNames");
            E9.k_2.e(fileTypes, "fileTypes");
            E9.k_2.e(title, "title");
            ArrayList arrayList = new ArrayList();
            String fileName = "";
            int i = 0;
            for (String fileData : filesData) {
                // Names come from fileNames while available, otherwise title plus index. With
                // title "receipt", a third file beyond the names becomes "receipt2".
                if (i < fileNames.length) {
                    fileName = fileNames[i];
                } else {
                    fileName = title + i;
                }
                j7.a_2 service = this.fileService;
                if (service == null) {
                    E9.k_2.i("fileService");
                    throw null;
                }
                File file = service.b(fileName);
                byte[] bytes = null;
                // fileTypes needs an entry for every item in filesData. The matching data-URL
                // prefix is removed before Base64 decoding.
                if (Ta.f_2.h0(fileTypes[i], "png", false)) {
                    bytes = Base64.decode(Ta.f_2.z0("data:image/png;base64,", fileData), 0);
                } else if (Ta.f_2.h0(fileTypes[i], "pdf", false)) {
                    bytes = Base64.decode(Ta.f_2.z0("data:application/pdf;base64,", fileData), 0);
                }
                // false opens the file for overwriting, so an existing file with this name is
                // replaced.
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                // One entry is added per input item, in input order.
                arrayList.add(FileProvider.b(context, file));
                i++;
            }
            return arrayList;
        } catch (Throwable thrown) {
            // Any failure, including IOException, is rethrown unchecked. Files already written are
            // left in place.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void e() {
        O8.c_2 disposable = this.subscription;
        // Disposing releases the token subscription started in the constructor.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
