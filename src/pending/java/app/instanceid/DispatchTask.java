/*
 * Runs one of ten unrelated jobs, chosen by the integer type fixed at construction, with target
 * and argument cast to whatever that job needs. The jobs deliver a fetch result to a
 * TaskCompleter, lazily open performance preferences, schedule a delayed profile task, log a start
 * trace, update a config, process a queued event, step a serial executor, deliver a loaded font,
 * bind the camera on the scanning screen, or start the splash video. Any Throwable raised inside
 * run leaves it unwrapped through sneakyThrow.
 */
package app.instanceid;

import app.camera.CameraProviderHandle;
import app.camerabuild.ConfigBuilder;
import app.cameraconfig.AnalysisConfig;
import app.cameraconfig.ConfigKey;
import app.cameraconfig.ConfigSnapshot;
import app.cameraconfig.ImageOutputConfig;
import app.cameraconfig.LensFilter;
import app.cameraconfig.PreviewConfig;
import app.config.ConfigLoader;
import app.core.AnalysisUseCase;
import app.core.AnalyzerHolder;
import app.core.LensSelector;
import app.core.PinResultListener;
import app.databinding.ScanningBinding;
import app.diagnostics.Diagnostics;
import app.executor.SafeExecutor;
import app.font.FontCallback;
import app.futures.FutureResult;
import app.logging.AppLogger;
import app.perfevents.EventProcessor;
import app.perfevents.PendingEvent;
import app.perfmodel.ProcessState;
import app.perfmodel.TraceRecord;
import app.perfmodel.TraceRecordBuilder;
import app.perfprefs.PerfPreferences;
import app.perftime.TraceTimer;
import app.profile.DelayedProfileTask;
import app.profile.HandlerFactory;
import app.scan.ScanResultHandler;
import app.tasks.TaskCompleter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.widget.VideoView;

import androidx.camera.view.PreviewView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.mfa.DispatchingCallback;
import app.ui.binding.NotificationSettingsBinding;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.jalviza.arrow.ui.barcode.ScanningActivity;
import com.jalviza.arrow.ui.base.VideoSplashActivity;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; 0 to 8 pick a case, and any other value falls to the splash-video
     * default.
     */
    public final int type;
    /**
     * Cast to a different class in each branch, so a target that does not match its type fails
     * with ClassCastException only when run executes.
     */
    public final Object target;
    public final Object argument;

    public DispatchTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

	/**
	 * Fixes the type to 4 with no argument, so run passes a null string to ConfigLoader.update.
	 */
	public DispatchTask(ConfigLoader target) {
		this.type = 4;
		this.target = target;
		this.argument = null;
	}

    @Override
    public final void run() {
        // Wraps every branch so that checked exceptions, such as those from Future.get in case 8,
        // can escape a Runnable without being declared.
        try {
            switch (type) {
                case 0:
                    TaskCompleter completer = (TaskCompleter) this.argument;
                    IdFetcher client = (IdFetcher) this.target;
                    // getClass throws NullPointerException when the target is null, before fetch
                    // is attempted.
                    client.getClass();
                    try {
                        // A failing fetch is handed to the completer rather than thrown, so
                        // whoever waits on the completer's task sees the error.
                        completer.setResult(client.fetch());
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                    return;

                case 1:
                    PerfPreferences holder = (PerfPreferences) this.target;
                    Context context = (Context) this.argument;
                    // Opens the preferences only once; a null context leaves them unset, so a
                    // later task with a context can still fill them.
                    if (holder.preferences == null && context != null) {
                        holder.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    }
                    return;

                case 2:
                    ((ProfileInstallerInitializer) this.target).getClass();
                    Handler handler = HandlerFactory.createAsync(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms and the task fires
                    // between 5000 and 5999 ms after posting.
                    long delay = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new DelayedProfileTask((Context) this.argument, 0), 5000L + delay);
                    return;

                case 3:
                    TraceTimer traceState = AppStartTrace.g0;
                    AppStartTrace trace = (AppStartTrace) this.target;
                    trace.getClass();
                    TraceRecord clientId = (TraceRecord) ((TraceRecordBuilder) this.argument).build();
                    ProcessState applicationProcessState = ProcessState.FOREGROUND_BACKGROUND;
                    trace.L.c(clientId, applicationProcessState);
                    return;

                case 4:
					ConfigLoader config = (ConfigLoader) this.target;
					config.update((String) this.argument);
                    return;

                case 5:
                    EventProcessor processor = (EventProcessor) this.target;
                    processor.getClass();
                    PendingEvent event = (PendingEvent) this.argument;
                    // The event is split into its payload and state before it reaches the
                    // processor.
                    processor.process(event.payload, event.state);
                    return;

                case 6:
                    Runnable command = (Runnable) this.argument;
                    SafeExecutor safeExecutor = (SafeExecutor) this.target;
                    safeExecutor.getClass();
                    // The finally block makes scheduleNext run even when the command throws, so
                    // the executor keeps draining its queue while the exception still propagates.
                    try {
                        command.run();
                    } finally {
                        safeExecutor.scheduleNext();
                    }
                    return;

                case 7:
                    ((FontCallback) this.target).onFontLoaded((Typeface) this.argument);
                    return;

                case 8: {
                    // Binds the preview and the barcode analysis to the scanning screen
                    Future future = (FutureResult) this.target;
                    ScanningActivity activity = (ScanningActivity) this.argument;
                    Size portraitResolution = ScanningActivity.PORTRAIT_RESOLUTION;
                    // Blocks the calling thread until the provider future completes; its checked
                    // exceptions pass through the outer catch.
                    Object providerResult = future.get();
                    CameraProviderHandle provider = (CameraProviderHandle) providerResult;
                    // The preview config holds only the builder's own options and is validated
                    // before the use case is created from it.
                    ConfigBuilder previewBuilder = new ConfigBuilder(2);
                    PreviewConfig previewConfig = new PreviewConfig(ConfigSnapshot.of(previewBuilder.options));
                    ImageOutputConfig.validate(previewConfig);
                    PinResultListener preview = new PinResultListener(previewConfig);
                    preview.surfaceExecutor = PinResultListener.DEFAULT_SURFACE_EXECUTOR;
                    // Stored on the activity so the bind call and the surface hookup below can
                    // both reach it.
                    activity.cameraProvider = preview;
                    ConfigBuilder analysisBuilder = new ConfigBuilder(1);
                    Size targetResolution = activity.targetResolution;
                    ConfigKey resolutionKey = ImageOutputConfig.RESOLUTION_KEY;
                    // The analysis output takes the activity's target resolution, and the strategy
                    // option is set to 0.
                    analysisBuilder.options.insert(resolutionKey, targetResolution);
                    ConfigKey strategyKey = AnalysisConfig.STRATEGY_KEY;
                    Integer strategy = 0;
                    analysisBuilder.options.insert(strategyKey, strategy);
                    AnalysisConfig analysisConfig = new AnalysisConfig(ConfigSnapshot.of(analysisBuilder.options));
                    ImageOutputConfig.validate(analysisConfig);
                    AnalysisUseCase camera = new AnalysisUseCase(analysisConfig);
                    ExecutorService localExecutor = activity.cameraExecutor;
                    NotificationSettingsBinding analyzer;
                    analyzer = new NotificationSettingsBinding(new ScanResultHandler(activity, 15));
                    // The analyzer lock is taken first and the holder's lock inside it, so
                    // callback and executor change together and no reader sees one without the
                    // other.
                    synchronized (camera.analyzerLock) {
                        AnalyzerHolder analyzerHolder = camera.analyzerHolder;
                        DispatchingCallback callback = new DispatchingCallback(analyzer, 23);
                        synchronized (analyzerHolder.lock) {
                            analyzerHolder.callback = callback;
                            analyzerHolder.executor = localExecutor;
                        }

                        // notifyActive runs only when no analyzer was set before, that is, on the
                        // first assignment.
                        if (camera.analyzer == null) {
                            camera.notifyActive();
                        }

                        camera.analyzer = analyzer;
                    }

                    activity.camera = camera;
                    // A single LensFilter(1) is the selector's only filter.
                    LinkedHashSet filters = new LinkedHashSet();
                    LensFilter lensFilter = new LensFilter(1);
                    filters.add(lensFilter);
                    LensSelector selector = new LensSelector();
                    selector.filters = filters;

                    try {
                        // Unbinding first removes any use cases bound earlier, so a repeated run
                        // does not bind a second set.
                        provider.unbindAll();
                        provider.bindToLifecycle(activity, selector, activity.cameraProvider, activity.camera);
                        PinResultListener cameraProvider = activity.cameraProvider;
                        // The surface provider is attached only after binding succeeds and only if
                        // a preview exists.
                        if (cameraProvider != null) {
                            ScanningBinding binding = activity.binding;
                            cameraProvider.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());
                        }
                    } catch (Exception e) {
                        AppLogger.INSTANCE.getClass();
                        Diagnostics.record();
                    }

                    return;
                }

                default: {
                    int index = VideoSplashActivity.splashIndex;
                    VideoSplashActivity activity = (VideoSplashActivity) this.target;
                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    VideoView videoView = (VideoView) this.argument;
                    VideoSplashActivity.startVideo(mediaPlayer, videoView);
                    // Color 0 is fully transparent, so the view's background no longer covers the
                    // video.
                    videoView.setBackground(new ColorDrawable(0));
                }
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions from future.get() through unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
     * declared return type only lets callers write throw sneakyThrow(...), and the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
