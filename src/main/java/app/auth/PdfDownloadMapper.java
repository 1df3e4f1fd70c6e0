/*
 * Turns the HTTP response for one URL into a file on disk and records it in the repository's
 * download cache. As an RxJava Function, apply rejects failed or unsupported responses, picks a
 * file name and returns a Single whose subscription writes the body. As a Consumer, accept stores
 * the resulting CachedPdf under the same URL. Both steps read only the url and repository fields,
 * which either constructor sets.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.text.StringsKt;

import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.cache.DownloadCache;
import app.pdf.CachedPdf;

public final class PdfDownloadMapper implements Function<Response<ResponseBody>, Single<CachedPdf>>, Consumer<CachedPdf> {
    public final String url;
    public final DownloadRepository repository;

    public PdfDownloadMapper(String url, DownloadRepository repository) {
        this.url = url;
        this.repository = repository;
    }

    public PdfDownloadMapper(DownloadRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    @Override
    public Single<CachedPdf> apply(Response<ResponseBody> obj) {
        Response it = (Response) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // A status outside 2xx stops here with FileNotFoundException, thrown unchecked through
        // rethrow.
        if (!it.isSuccessful()) {
            throw rethrow(new FileNotFoundException("Could not locate pdf"));
        }
        String contentType = it.headers().get("content-type");
        String contentDisposition = it.headers().get("content-disposition");
        // A disposition containing "filename" (case-sensitive) is prefixed before
        // URLUtil.guessFileName reads it, e.g. "filename=a.pdf" becomes "attachment;
        // filename=a.pdf"; a missing header stays null.
        if (contentDisposition != null) {
            if (StringsKt.contains(contentDisposition, "filename", false)) {
                contentDisposition = "attachment; ".concat(contentDisposition);
            }
        } else {
            contentDisposition = null;
        }
        // The PDF branch is taken when the content type is exactly application/pdf or the URL's
        // extension is pdf. Otherwise zip is checked the same way, and anything else throws
        // IllegalArgumentException.
        boolean isPdf = Intrinsics.areEqual(contentType, "application/pdf");
        if (!isPdf && !Intrinsics.areEqual(MimeTypeMap.getFileExtensionFromUrl(this.url), "pdf")) {
            if (Intrinsics.areEqual(contentType, "application/zip") || Intrinsics.areEqual(MimeTypeMap.getFileExtensionFromUrl(this.url), "zip")) {
                String guessFileName = URLUtil.guessFileName(this.url, contentDisposition, "application/zip");
                if (guessFileName == null) {
                    guessFileName = "download.zip";
                }
                // Throws NullPointerException now if repository is null, rather than later inside
                // the deferred write.
                repository.getClass();
                return save(guessFileName, repository, it);
            }
            throw new IllegalArgumentException("target resource was not pdf");
        }
        String guessFileName2 = URLUtil.guessFileName(this.url, contentDisposition, "application/pdf");
        if (guessFileName2 == null) {
            guessFileName2 = "download.pdf";
        }
        repository.getClass();
        return save(guessFileName2, repository, it);
    }

    @Override
    public void accept(CachedPdf obj) {
        CachedPdf downloaded = (CachedPdf) obj;
        Intrinsics.checkNotNullParameter(downloaded, "it");
        // A result still named download.pdf, the PDF fallback name, is not cached. Any other name,
        // including download.zip, is put under this.url in the cache's entries.
        if (Intrinsics.areEqual(downloaded.file.getName(), "download.pdf")) {
            return;
        }
        DownloadCache cache = repository.cache;
        cache.getClass();
        String key = this.url;
        Intrinsics.checkNotNullParameter(key, "url");
        cache.entries.put(key, downloaded);
    }

    // The deferred write: the body goes to a file of
    // that name in the repository's download folder.
    private static Single<CachedPdf> save(String name, DownloadRepository repository, Response<ResponseBody> response) {
        // Nothing touches disk until the Single is subscribed; the file is opened with append
        // false, so an existing file of that name is overwritten.
        return Single.fromCallable(() -> {
            File file = new File(repository.downloadApi.directory, name);
            file.getParentFile().mkdirs();
            // Both streams are closed even if the copy fails, and the IOException then errors the
            // Single.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, false)) {
                in.transferTo(out);
            }
            return new CachedPdf(file);
        });
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the original exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
