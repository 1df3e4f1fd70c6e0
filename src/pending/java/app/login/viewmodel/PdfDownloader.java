package app.login.viewmodel;

import N8.y_2;

import app.auth.DownloadRepository;
import app.auth.DownloadSource;
import app.auth.PdfDownloadMapper;
import app.cache.DownloadCache;
import app.pdf.CachedPdf;

import com.jalviza.arrow.data.api.NetpostiService;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import E9.Intrinsics;

import Q8.Consumer;
import Q8.Function;

/**
 * The type picks the accept behaviour. Types 0 and 1 handle errors and differ only in the order of
 * the loading reset and the logging call. Any other type handles a CachedPdf. The apply method
 * ignores type.
 */
public final class PdfDownloader implements Function, Consumer {
    public final int type;
    public final PdfViewModel viewModel;

    public PdfDownloader(PdfViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 0:
                Intrinsics.e((Throwable) obj, "it");
                qb.a_2.a.getClass();
                J5.f_2.o();
                // The loading flag is cleared on every path, so the spinner stops whether the
                // download fails or succeeds.
                this.viewModel.isLoading.k(Boolean.FALSE);
                break;
            case 1:
                Intrinsics.e((Throwable) obj, "it");
                this.viewModel.isLoading.k(Boolean.FALSE);
                qb.a_2.a.getClass();
                J5.f_2.o();
                break;
            default:
                Intrinsics.e((CachedPdf) obj, "it");
                this.viewModel.isLoading.k(Boolean.FALSE);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        y_2 downloadFromNetwork;
        String str = (String) obj;
        PdfViewModel pdfViewModel = this.viewModel;
        DownloadSource downloadSource = pdfViewModel.messageDataSource;
        y_2 dataSourceResult = null;
        if (downloadSource == null) {
            Intrinsics.i("messageDataSource");
            throw null;
        }
        Intrinsics.b(str);
        DownloadRepository repository = (DownloadRepository) downloadSource;
        // A new Retrofit service is built on every call, using the repository's HTTP client.
        NetpostiService netpostiService = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl("https://www.courier.example").client(repository.httpClient).build().create(NetpostiService.class);
        DownloadCache downloadCache = repository.cache;
        downloadCache.getClass();
        LinkedHashMap linkedHashMap = downloadCache.entries;
        CachedPdf cachedPdf = (CachedPdf) linkedHashMap.get(str);
        // Drop cache entries whose file has been deleted
        if (cachedPdf != null && !cachedPdf.file.exists()) {
            linkedHashMap.remove(str);
            cachedPdf = null;
        }
        if (cachedPdf != null) {
            dataSourceResult = y_2.d(cachedPdf);
        }
        // The network is used only when no valid cached entry exists for this key.
        if (dataSourceResult == null) {
            y_2<Response<ResponseBody>> pdfDownload = netpostiService.downloadPDFFile(str);
            PdfDownloadMapper pdfDownloadMapper = new PdfDownloadMapper(str, repository);
            pdfDownload.getClass();
            downloadFromNetwork = new b9.e_2(new b9.h_2(pdfDownload, pdfDownloadMapper, 0), new PdfDownloadMapper(repository, str), 3);
        } else {
            downloadFromNetwork = dataSourceResult;
        }
        PdfResultHandler pdfResultHandler = new PdfResultHandler(pdfViewModel, 2);
        // The handler stores each loaded PDF on the view model. Errors are turned into a value by
        // the error mapper, so a failed download does not end the outer URL stream.
        return new b9.e_2(downloadFromNetwork, pdfResultHandler, 0).i().map(Functions.PDF_RESPONSE_MAPPER).onErrorReturn(Functions.PDF_ERROR_MAPPER);
    }
}
