/*
 * Wires the PDF screen's reactive pipeline. Each URL pushed into pdfUrlSubject is downloaded or
 * taken from cache off the main thread, and the resulting PdfResponse is shared, replayed to late
 * subscribers and delivered on the main thread. Download and share requests arrive through
 * requestSubject and are paired with the latest response to yield the file to act on. Nothing runs
 * until something subscribes to the exposed streams, because the shared source connects on first
 * subscription.
 */
package app.login.viewmodel;

import app.auth.Downloader;
import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.pdf.CachedPdf;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.util.SchedulerProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PdfViewModel extends BaseViewModel {
    public Downloader messageDataSource;
    public final MutableLiveData isLoading = new MutableLiveData();
    public SchedulerProvider schedulerProvider;
    public final PublishSubject<PdfAction> requestSubject;
    public CachedPdf downloadedPdf;
    public final List items = CollectionsKt.emptyList();
    public final BehaviorSubject<String> pdfUrlSubject;
    public Observable stateStream;
    public final Observable pdfResponses;
    public final Observable sharedPdfResponses;
    public final Observable cachedPdfStream;
    public final Observable pdfResponseStream;

    public PdfViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        AppComponent appComponent = ((PostiApplication) application).getAppComponent();
        // Without the component both injected fields stay null, and the schedulerProvider check
        // below throws UninitializedPropertyAccessException, so construction fails.
        if (appComponent != null) {
            this.messageDataSource = (Downloader) ((DaggerAppComponent) appComponent).messageFileDataSourceProvider.get();
            this.schedulerProvider = (SchedulerProvider) ((DaggerAppComponent) appComponent).schedulerProviderProvider.get();
        }
        this.requestSubject = PublishSubject.create();
        // A BehaviorSubject replays the latest URL, so the pipeline still gets a URL that was set
        // before its first subscriber arrived.
        BehaviorSubject<String> urlSubject = BehaviorSubject.create();
        this.pdfUrlSubject = urlSubject;
        Observable mappedUrls = urlSubject.map(RxCallbacks.PDF_LABEL);
        Intrinsics.checkNotNullExpressionValue(mappedUrls, "map(...)");
        this.stateStream = mappedUrls;
        // flatMap lets several URLs download at once, so responses can arrive in a different order
        // than the URLs.
        Observable downloads = urlSubject.observeOn(SchedulerProvider.ioScheduler()).flatMap(new PdfDownloader(this, 3));
        SchedulerProvider schedulerProvider = this.schedulerProvider;
        if (schedulerProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schedulerProvider");
            throw null;
        }
        // Downloads run on the io scheduler, and results are delivered on
        // AndroidSchedulers.mainThread(). The schedulerProvider null checks only guard against
        // missing injection, since io() is called statically.
        Observable subscribed = downloads.subscribeOn(SchedulerProvider.ioScheduler());
        SchedulerProvider schedulerProvider2 = this.schedulerProvider;
        if (schedulerProvider2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schedulerProvider");
            throw null;
        }
        Observable observed = subscribed.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observed, "observeOn(...)");
        ConnectableObservable replayed = observed.replay(1);
        replayed.getClass();
        // refCount connects on the first subscriber and disconnects when the last one leaves,
        // while replay(1) hands the most recent response to each new subscriber.
        Observable shared = replayed.refCount();
        this.sharedPdfResponses = shared;
        Observable responses = shared.doOnError(new PdfDownloader(this, 0)).doOnNext(new PdfResultHandler(this, 0));
        Intrinsics.checkNotNullExpressionValue(responses, "doOnNext(...)");
        this.pdfResponses = responses;
        // withLatestFrom drops a download request that arrives before any response has been
        // emitted. Otherwise the request is paired with the latest response and, if PDF_PRESENT
        // passes, the file goes through PdfDownloader type 2, which clears isLoading.
        Observable cachedPdfs = this.requestSubject.filter(RxCallbacks.IS_DOWNLOAD).withLatestFrom(this.sharedPdfResponses, RxCallbacks.PICK_PDF).filter(RxCallbacks.PDF_PRESENT).map(RxCallbacks.PDF_OF).doOnError(new PdfResultHandler(this, 1)).doOnNext(new PdfDownloader(this, 2));
        Intrinsics.checkNotNullExpressionValue(cachedPdfs, "doOnNext(...)");
        this.cachedPdfStream = cachedPdfs;
        // Share requests use the same pairing but filter with PDF_AVAILABLE and map with
        // EXTRACT_PDF, and they leave the loading flag alone.
        Observable pdfResponseMap = this.requestSubject.filter(RxCallbacks.IS_SHARE).withLatestFrom(this.sharedPdfResponses, RxCallbacks.PICK_PDF).filter(RxCallbacks.PDF_AVAILABLE).map(RxCallbacks.EXTRACT_PDF);
        Intrinsics.checkNotNullExpressionValue(pdfResponseMap, "map(...)");
        this.pdfResponseStream = pdfResponseMap;
    }
}
