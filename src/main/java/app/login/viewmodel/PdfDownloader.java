/*
 * Turns a PDF URL into a stream of PdfResponse values and, in its Consumer role, clears the owning
 * PdfViewModel's loading flag. apply serves a cached file while it still exists on disk, and
 * otherwise downloads through a Retrofit service built on the repository's HTTP client. Either way
 * the file is stored on the view model and the outcome becomes a single item. The type given at
 * construction only selects the accept branch; apply ignores it.
 */
package app.login.viewmodel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import app.auth.DownloadRepository;
import app.auth.Downloader;
import app.auth.PdfDownloadMapper;
import app.cache.DownloadCache;
import J5.Logger;
import app.pdf.CachedPdf;

import com.jalviza.arrow.data.api.NetpostiService;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class PdfDownloader implements Function<String, Observable<PdfResponse>>, Consumer<Object> {
    public final int type;
    public final PdfViewModel viewModel;

    public PdfDownloader(PdfViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        // Types 0 and 1 expect a Throwable and differ only in whether logging comes before or
        // after posting false. Any other type expects a CachedPdf. postValue lets the flag be set
        // from a background thread.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                Logger.e();
                this.viewModel.isLoading.postValue(Boolean.FALSE);
                break;
            case 1:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.isLoading.postValue(Boolean.FALSE);
                Logger.e();
                break;
            default:
                Intrinsics.checkNotNullParameter((CachedPdf) obj, "it");
                this.viewModel.isLoading.postValue(Boolean.FALSE);
                break;
        }
    }

    @Override
    public Observable<PdfResponse> apply(String obj) {
        Single downloadFromNetwork;
        String str = (String) obj;
        PdfViewModel pdfViewModel = this.viewModel;
        Downloader downloadSource = pdfViewModel.messageDataSource;
        Single dataSourceResult = null;
        // A null data source ends the call with UninitializedPropertyAccessException before any
        // cache lookup.
        if (downloadSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageDataSource");
            throw null;
        }
        Intrinsics.checkNotNull(str);
        DownloadRepository repository = (DownloadRepository) downloadSource;
        NetpostiService netpostiService = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.courier.example").client(repository.httpClient).build().create(NetpostiService.class);
        DownloadCache downloadCache = repository.cache;
        downloadCache.getClass();
        LinkedHashMap linkedHashMap = downloadCache.entries;
        CachedPdf cachedPdf = (CachedPdf) linkedHashMap.get(str);
        // Drop cache entries whose file has been deleted
        if (cachedPdf != null && !cachedPdf.file.exists()) {
            // Removing the stale key makes this request, and later ones for the same URL, fall
            // through to the download branch.
            linkedHashMap.remove(str);
            cachedPdf = null;
        }
        if (cachedPdf != null) {
            dataSourceResult = Single.just(cachedPdf);
        }
        if (dataSourceResult == null) {
            Single<Response<ResponseBody>> pdfDownload = netpostiService.downloadPDFFile(str);
            PdfDownloadMapper pdfDownloadMapper = new PdfDownloadMapper(str, repository);
            pdfDownload.getClass();
            // The response is flatMapped through one PdfDownloadMapper, then a second one, built
            // with its arguments in the other order, runs on success; both get the URL and the
            // repository.
            downloadFromNetwork = pdfDownload.flatMap(pdfDownloadMapper).doOnSuccess(new PdfDownloadMapper(repository, str));
        } else {
            downloadFromNetwork = dataSourceResult;
        }
        PdfResultHandler pdfResultHandler = new PdfResultHandler(pdfViewModel, 2);
        // onErrorReturn turns a failure into the item from PDF_ERROR and completes, so the outer
        // flatMap in PdfViewModel keeps serving later URLs; on success the file is first stored as
        // downloadedPdf, then mapped by PDF_SUCCESS.
        return downloadFromNetwork.doOnSuccess(pdfResultHandler).toObservable().map(RxCallbacks.PDF_SUCCESS).onErrorReturn(RxCallbacks.PDF_ERROR);
    }
}
