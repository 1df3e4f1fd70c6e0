package com.jalviza.arrow.util;

import actions.RefreshCompletion;
import app.mfa.ActivationCallback;
import collections.ArrayExtensions;
import collections.CollectionExtensions;
import functional.LazyValue;
import functional.Unit;
import gson.Gson;
import gson.GsonBuilder;
import handlers.DeactivationCallback;
import intrinsics.Intrinsics;
import log.Logger;
import logging.LogHolder;
import observers.ConsumerObserver;
import operators.ActionSingle;
import operators.ObserveOnSingle;
import operators.TransformedSingle;
import reactive.Observable;
import reactive.SingleTask;
import reactiveandroid.AndroidSchedulers;
import refresh.CatalogLambdas;
import app.settings2.DownloadTracker;
import app.checkout.ContextHolder;
import results.RefreshResultHandler;
import storage.BundleStorage;
import strings.StringBuilderJoiner;
import subjects.BooleanSetting;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import com.google.android.material.datepicker.CatalogMapper;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.PostiApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

/**
 * Picks which content bundle is active, publishes it to observers, and keeps only the files of the
 * active and the previous bundle on disk.
 */
public final class LatestBundleManager {
   public BundleInfo pendingBundle;
   public final Context context;
   public final BundleStorage storage;
   public final DownloadTracker refresher;
   public final BundleFileLocator fileLocator;
   public final ContextHolder repository;
   public final Gson gson;
   public final BooleanSetting activeBundleSubject;
   public final Observable activeBundle;
   public final LazyValue catalog;
   public final BundleInfo latestBundle;

   /**
    * The order matters: the refresher's callbacks are set before start, and the "latest" entry is
    * found before initActiveBundle and selectBundle read it.
    */
   public LatestBundleManager(PostiApplication context, SchedulerProvider schedulers, BundleStorage storage, DownloadTracker refresher, BundleFileLocator fileLocator, ContextHolder repository) {
      Intrinsics.e(context, "context");
      this.context = context;
      this.storage = storage;
      this.refresher = refresher;
      this.fileLocator = fileLocator;
      this.repository = repository;
      GsonBuilder builder = new GsonBuilder();
      builder.b(BundleCatalog.class, new BundleCatalog$GsonAdapter());
      this.gson = builder.a();
      this.activeBundleSubject = BooleanSetting.create();
      Observable observable = this.activeBundleSubject.subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread());
      Intrinsics.d(observable, "observeOn(...)");
      this.activeBundle = observable;
      CatalogLoader loader = new CatalogLoader(this, 0);
      this.catalog = new LazyValue(loader);
      ActivationCallback onNext = new ActivationCallback(this, 29);
      DeactivationCallback onError = new DeactivationCallback(this, 1);
      Logger logger = LogHolder.logger;
      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      // The refresher accepts only one pair of callbacks, so building a second manager on the same
      // refresher throws here.
      if(refresher.onNext != null || refresher.onError != null) {
         throw new IllegalStateException("Callbacks already set");
      }
      refresher.onNext = onNext;
      refresher.onError = onError;
      refresher.start();
      // Reading the catalog forces the lazy loader to run now, during construction.
      Iterator iterator = ((Iterable)((BundleCatalog)this.catalog.getValue()).getBundles()).iterator();
      Unit activated = null;
      BundleInfo latest = null;

      while(iterator.hasNext()) {
         BundleInfo candidate = (BundleInfo)iterator.next();
         // Only the first entry named "latest" is used; if there is none, latestBundle stays null
         // and selectBundle falls back to the stored bundle.
         if(Intrinsics.a(candidate.getName(), "latest")) {
            latest = candidate;
            break;
         }
      }

      this.latestBundle = latest;
      Logger startLogger = LogHolder.logger;
      Object[] startArgs = new Object[0];
      startLogger.getClass();
      Logger.debug(startArgs);
      this.initActiveBundle();
      BundleInfo startBundle = this.selectBundle();
      if(startBundle != null) {
         this.activateBundle(startBundle);
         activated = Unit.INSTANCE;
      }

      // No start bundle is only logged, so the subject stays empty and activeBundle emits nothing.
      if(activated == null) {
         CommonUtilsKt.logError("activateStartBundle", new LatestOmaPostiBundleManager$BundleActivationException("Could not find any start bundle.", 0));
      }
   }

   /**
    * A bundle that lacks a url or version, or whose file is missing, is replaced by selectBundle's
    * choice, and that replacement is not checked again.
    */
   public final void activateBundle(BundleInfo bundle) {
      Logger logger = LogHolder.logger;
      bundle.toString();
      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      if(bundle.isEmpty()) {
         CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager$BundleActivationException(StringBuilderJoiner.concat("Bundle info is missing url or version.\nurl: ", bundle.getUrl(), ", version: ", bundle.getVersion())));
         bundle = this.selectBundle();
         if(bundle == null) {
            CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager$BundleActivationException("Could not find any bundle to activate after missing url or version.", 0));
            return;
         }
      } else if(!this.isBundleAvailable(bundle)) {
         CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager$BundleActivationException(StringBuilderJoiner.concat("Downloaded bundle file not found.\n url: ", bundle.getUrl(), ", version: ", bundle.getVersion())));
         bundle = this.selectBundle();
         if(bundle == null) {
            CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager$BundleActivationException("Could not find any bundle to activate after downloaded file not found.", 0));
            return;
         }
      }

      bundle.toString();
      Logger.debug();
      BooleanSetting subject = this.activeBundleSubject;
      // The previous value is read before onNext so that its file survives the cleanup below.
      BundleInfo previous = (BundleInfo)subject.getValue();
      subject.onNext(bundle);
      BundleStorage storage = this.storage;
      storage.getClass();
      String json = GsonInstrumentation.toJson(new GsonBuilder().a(), bundle);
      storage.preferences.edit().putString("PREF_ACTIVE_BUNDLE_INFO", json).apply();
      // filterNotNull drops the previous bundle on the first activation, so only one file is kept
      // then.
      BundleCatalog keptCatalog = new BundleCatalog(ArrayExtensions.filterNotNull(new BundleInfo[]{bundle, previous}));
      BundleFileLocator locator = this.fileLocator;
      locator.getClass();
      Logger.debug();
      // Delete every bundle file except those of the active and the previous bundle.
      Iterable<BundleInfo> bundles = (Iterable)keptCatalog.getBundles();
      ArrayList<File> keptFiles = new ArrayList<>(CollectionExtensions.sizeOrDefault(bundles));

      for(BundleInfo keptBundle : bundles) {
         keptFiles.add(locator.fileFor(keptBundle));
      }

      File[] files = locator.directory.listFiles();
      // listFiles returns null when the directory is missing or unreadable; an empty array makes
      // the loop a no-op.
      if(files == null) {
         files = new File[0];
      }

      ArrayList<File> staleFiles = new ArrayList<>();
      int length = files.length;

      for(int index = 0; index < length; ++index) {
         File file = files[index];
         // version.json is never deleted, whatever bundle is active.
         if(!Intrinsics.a(file.getName(), "version.json")) {
            boolean isKept = false;
            if(!keptFiles.isEmpty()) {
               Iterator iterator = keptFiles.iterator();

               while(iterator.hasNext()) {
                  // Files are matched by name only, not by full path.
                  if(Intrinsics.a(((File)iterator.next()).getName(), file.getName())) {
                     isKept = true;
                     break;
                  }
               }
            }

            if(!isKept) {
               staleFiles.add(file);
            }
         }
      }

      for(File file : staleFiles) {
         file.delete();
      }
   }

   /**
    * Activates the bundle saved for later, if any, and always clears it afterwards, so a second
    * call does nothing.
    */
   public final void activatePendingBundle() {
      Logger logger = LogHolder.logger;
      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      BundleInfo pending = this.pendingBundle;
      Unit activated;
      if(pending != null) {
         Logger.debug();
         this.activateBundle(pending);
         activated = Unit.INSTANCE;
      } else {
         activated = null;
      }

      if(activated == null) {
         Logger.debug();
      }

      this.pendingBundle = null;
   }

   /**
    * Skips the call when the last refresh was under minIntervalSeconds ago; for example, 30000 ms
    * elapsed with a 60 s minimum gives 30 < 60, so nothing is sent.
    */
   public final void refreshCatalog(long minIntervalSeconds) {
      Logger logger = LogHolder.logger;
      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      DownloadTracker refresher = this.refresher;
      refresher.getClass();
      if((SystemClock.elapsedRealtime() - refresher.lastRefreshTime) / 1000 < minIntervalSeconds) {
         Logger.debug();
      } else if(refresher.refreshing.compareAndSet(false, true)) {
         SingleTask<BundleCatalog> catalogRequest = refresher.api.getCatalog();
         CatalogMapper mapper = new CatalogMapper(refresher, 27);
         catalogRequest.getClass();
         TransformedSingle mapped = new TransformedSingle(catalogRequest, mapper, 3);
         CatalogLambdas resultMapper = CatalogLambdas.RESULT_MAPPER;
         SingleTask transformed = new TransformedSingle(mapped, resultMapper, 3);
         refresher.schedulers.getClass();
         ObserveOnSingle scheduled = transformed.runOn(SchedulerProvider.background()).deliverOn(AndroidSchedulers.mainThread());
         RefreshCompletion completion = new RefreshCompletion(refresher, 2);
         // The completion action is attached here and runs when the request ends.
         SingleTask guarded = new ActionSingle(scheduled, completion, 1);
         RefreshResultHandler resultHandler = new RefreshResultHandler(refresher, 9);
         CatalogLambdas errorHandler = CatalogLambdas.ERROR_HANDLER;
         guarded.subscribeWith(new ConsumerObserver(1, resultHandler, errorHandler));
      } else {
         Logger.warn();
      }
   }

   // Prefers the stored bundle unless the catalog's "latest" bundle has a newer version.
   public final BundleInfo selectBundle() {
      BundleStorage storage = this.storage;
      BundleInfo stored = storage.getActiveBundle();
      BundleInfo latest = this.latestBundle;
      if(latest != null) {
         // A tie in version keeps the stored bundle; the comparison is on strings, so "10" sorts
         // before "9".
         if(stored != null && latest.getVersion().compareTo(stored.getVersion()) <= 0) {
            Logger logger = LogHolder.logger;
            stored.getVersion();
            latest.getVersion();
            Object[] args = new Object[0];
            logger.getClass();
            Logger.debug(args);
            return stored;
         }

         Logger logger = LogHolder.logger;
         latest.getVersion();
         if(stored != null) {
            stored.getVersion();
         }

         Object[] args = new Object[0];
         logger.getClass();
         Logger.debug(args);
         return latest;
      }

      Logger logger = LogHolder.logger;
      if(stored != null) {
         stored.getVersion();
      }

      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      // With no catalog "latest", the stored bundle is returned, which may be null.
      return storage.getActiveBundle();
   }

   /**
    * Only when nothing is stored yet, the catalog's "latest" entry is saved as the active bundle,
    * so selectBundle has a stored value on first run.
    */
   public final void initActiveBundle() {
      BundleStorage storage = this.storage;
      if(storage.getActiveBundle() == null) {
         Iterator iterator = ((Iterable)((BundleCatalog)this.catalog.getValue()).getBundles()).iterator();
         BundleInfo latest = null;

         while(iterator.hasNext()) {
            BundleInfo candidate = (BundleInfo)iterator.next();
            if(Intrinsics.a(candidate.getName(), "latest")) {
               latest = candidate;
               break;
            }
         }

         if(latest != null) {
            String json = GsonInstrumentation.toJson(new GsonBuilder().a(), latest);
            storage.preferences.edit().putString("PREF_ACTIVE_BUNDLE_INFO", json).apply();
         }
      }
   }

   /**
    * A bundle whose version matches the catalog's "latest" is read from the app assets; any other
    * is read from its downloaded file.
    */
   public final InputStream getBundleAsStream(BundleInfo bundle) throws IOException, InterruptedException {
      Logger logger = LogHolder.logger;
      bundle.toString();
      Object[] args = new Object[0];
      logger.getClass();
      Logger.debug(args);
      String version = bundle.getVersion();
      BundleInfo latest = this.latestBundle;
      FileInputStream stream = null;
      Object opened = null;
      boolean isLatest = Intrinsics.a(version, latest != null ? latest.getVersion() : null);
      int attempt = 1;
      if(!isLatest) {
         if(isLatest) {
            throw new NoWhenBranchMatchedException();
         }

         bundle.toString();
         Logger.debug();
         BundleFileLocator locator = this.fileLocator;
         locator.getClass();

         // Retries opening the downloaded file up to five times.
         while(attempt < 6) {
            try {
               stream = new FileInputStream(locator.fileFor(bundle));
               opened = stream;
            } catch (Exception e) {
               Logger errorLogger = LogHolder.logger;
               Object[] errorArgs = new Object[0];
               errorLogger.getClass();
               Logger.error(errorArgs);
               CommonUtilsKt.logError("getBundleAsStream", e);
               Thread.sleep(40L);
               ++attempt;
               continue;
            }
            break;
         }

         Intrinsics.b(opened);
         return stream;
      }

      bundle.toString();
      Logger.debug();
      AssetManager assets = this.context.getAssets();
      BundleInfo assetBundle = this.latestBundle;
      InputStream assetStream = assets.open(String.valueOf(assetBundle != null ? assetBundle.getAssetName() : opened));
      Intrinsics.b(assetStream);
      return assetStream;
   }

   /**
    * Bundles with an asset name count as available with no file check; only bundles without one
    * need their downloaded file to exist.
    */
   public final boolean isBundleAvailable(BundleInfo bundle) {
      if(bundle.getAssetName().length() <= 0) {
         BundleFileLocator locator = this.fileLocator;
         locator.getClass();
         if(!locator.fileFor(bundle).exists()) {
            return false;
         }
      }

      return true;
   }
}
