package app.login.viewmodel;

import a9.J1_2;

import app.auth.DownloadSource;
import app.di.AppComponent;
import app.dispatch.MultiTaskHandler;
import app.pdf.CachedPdf;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.SchedulerProvider;

import h9.ConnectableObservable;

import N8.Observable;

import E9.Intrinsics;

public final class PdfViewModel extends BaseViewModel {
    public DownloadSource messageDataSource;
    public final MutableLiveData isLoading = new MutableLiveData();
    public SchedulerProvider schedulerProvider;
    public final m9.d_2 requestSubject;
    public CachedPdf downloadedPdf;
    public final r9.s_2 items = r9.s_2.K;
    public final m9.b_2 pdfUrlSubject;
    public Observable stateStream;
    public final Observable pdfResponses;
    public final J1_2 sharedPdfResponses;
    public final Observable cachedPdfStream;
    public final Observable pdfResponseStream;

    public PdfViewModel(Application application) {
        super(application);
        Intrinsics.e(application, "app");
        // The cast assumes the Application is a PostiApplication. When appComponent is null, both
        // dependencies stay null, and the checks below then throw.
        AppComponent appComponent = ((PostiApplication) application).appComponent;
        if (appComponent != null) {
            this.messageDataSource = (DownloadSource) appComponent.messageDataSource.get();
            this.schedulerProvider = (SchedulerProvider) appComponent.schedulerProvider.get();
        }
        this.requestSubject = new m9.d_2();
        m9.b_2 urlSubject = m9.b_2.d();
        this.pdfUrlSubject = urlSubject;
        Observable mappedUrls = urlSubject.map(Functions.SETTING_VALUE);
        Intrinsics.d(mappedUrls, "map(...)");
        this.stateStream = mappedUrls;
        // Each URL emission is mapped through the downloader, either from the cache or from the
        // network.
        Observable downloads = urlSubject.flatMap(new PdfDownloader(this, 3));
        SchedulerProvider schedulerProvider = this.schedulerProvider;
        if (schedulerProvider == null) {
            Intrinsics.i("schedulerProvider");
            throw null;
        }
        // Downloads run on the io scheduler, and results are delivered on the scheduler from
        // M8.c_2. The schedulerProvider null checks only guard against missing injection, since
        // io() is called statically.
        Observable subscribed = downloads.subscribeOn(SchedulerProvider.io());
        SchedulerProvider schedulerProvider2 = this.schedulerProvider;
        if (schedulerProvider2 == null) {
            Intrinsics.i("schedulerProvider");
            throw null;
        }
        Observable observed = subscribed.observeOn(M8.c_2.a());
        Intrinsics.d(observed, "observeOn(...)");
        // Replaying the last response lets the request streams below combine with the most recent
        // result through withLatestFrom, even if that result arrived before they subscribed.
        ConnectableObservable replayed = observed.replay(1);
        replayed.getClass();
        J1_2 shared = new J1_2(replayed);
        this.sharedPdfResponses = shared;
        Observable responses = shared.doOnError(new PdfDownloader(this, 0)).doOnNext(new PdfResultHandler(this, 0));
        Intrinsics.d(responses, "doOnNext(...)");
        this.pdfResponses = responses;
        // Requests made before any response exists are dropped by withLatestFrom. Each valid
        // result is mapped to a file and then clears the loading flag.
        Observable cachedPdfs = this.requestSubject.filter(Functions.FILTER_INPUT_WITH_PENDING).withLatestFrom(this.sharedPdfResponses, new MultiTaskHandler(29)).filter(Functions.FILTER_VALID_FILE_ID).map(Functions.MAP_TO_FILE_PATH).doOnError(new PdfResultHandler(this, 1)).doOnNext(new PdfDownloader(this, 2));
        Intrinsics.d(cachedPdfs, "doOnNext(...)");
        this.cachedPdfStream = cachedPdfs;
        // This stream emits a response only for strictly new inputs whose paired result is not
        // null.
        Observable pdfResponseMap = this.requestSubject.filter(Functions.FILTER_NEW_INPUT_STRICT).withLatestFrom(this.sharedPdfResponses, Functions.ZIP_INPUT_FILE).filter(Functions.FILTER_RESULT_NOT_NULL).map(Functions.MAP_TO_PDF_RESPONSE);
        Intrinsics.d(pdfResponseMap, "map(...)");
        this.pdfResponseStream = pdfResponseMap;
    }
}
