/*
 * Tracks which app bundle is active and publishes it through an RxJava BehaviorSubject, whose
 * observers get it on the main thread. The constructor reads the packaged version.json asset as
 * the catalog and takes its entry named latest. It then makes sure preferences hold an active
 * bundle and activates whatever selectBundle picks. It also gives the DownloadTracker two
 * callbacks. A fetched catalog goes to updateFromCatalog, which rewrites version.json in the
 * bundles directory and either marks an already downloaded update as pending or enqueues a
 * DownloadManager download. A finished download's bytes are saved and that bundle becomes
 * pendingBundle until activatePendingBundle switches to it.
 */
package com.jalviza.arrow.util;

import J5.Logger;
import app.settings2.DownloadTracker;
import app.checkout.ContextHolder;
import app.prefs.BundleStorage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.Context;
import android.app.DownloadManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.SystemClock;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.PostiApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class LatestBundleManager {
   /**
    * Bundle waiting to become active. It is set after a downloaded file is saved or by
    * installCached, and every activatePendingBundle call resets it to null, whether or not
    * activation went through.
    */
   public BundleInfo pendingBundle;
   public final Context context;
   /**
    * Preferences store whose PREF_ACTIVE_BUNDLE_INFO entry holds the active bundle as JSON;
    * selectBundle reads it back as the stored bundle.
    */
   public final BundleStorage storage;
   public final DownloadTracker refresher;
   /**
    * Shares its simple name with the type of storage but is a different class: it maps bundles to
    * files in bundlesDir, saves downloads and supplies the Gson that writes version.json.
    */
   public final com.jalviza.arrow.util.BundleStorage fileLocator;
   public final ContextHolder repository;
   public final Gson gson;
   /**
    * Replays the most recently activated bundle; it stays empty until the first activateBundle
    * call reaches onNext.
    */
   public final BehaviorSubject activeBundleSubject;
   public final Observable bundleObservable;
   /**
    * Read on the first getValue from the version.json asset packaged with the app, not from the
    * copy that updateFromCatalog writes into bundlesDir.
    */
   public final Lazy catalog;
   /**
    * The asset catalog's first entry named latest, or null when it has none; being final, a newer
    * catalog fetched later never changes it.
    */
   public final BundleInfo latestBundle;

   public LatestBundleManager(PostiApplication context, SchedulerProvider schedulers, BundleStorage storage, DownloadTracker refresher, com.jalviza.arrow.util.BundleStorage fileLocator, ContextHolder repository) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.storage = storage;
      this.refresher = refresher;
      this.fileLocator = fileLocator;
      this.repository = repository;
      GsonBuilder builder = new GsonBuilder();
      // The asset catalog is parsed with BundleCatalog.GsonAdapter because the adapter is
      // registered on this.gson.
      builder.registerTypeAdapter(BundleCatalog.class, new BundleCatalog.GsonAdapter());
      this.gson = builder.create();
      this.activeBundleSubject = BehaviorSubject.create();
      // Because of observeOn, subscribers receive each bundle, including the replayed current one,
      // on the Android main thread.
      Observable observable = this.activeBundleSubject.subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread());
      Intrinsics.checkNotNullExpressionValue(observable, "observeOn(...)");
      this.bundleObservable = observable;
      this.catalog = LazyKt.lazy(() -> {
         // The reader decodes UTF-8 through an 8192-char buffer and is closed by
         // try-with-resources; a missing or unreadable asset becomes an UncheckedIOException
         // thrown from whichever call first reads catalog.
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("version.json"), Charsets.UTF_8), 8192)) {
            return this.gson.fromJson(reader, BundleCatalog.class);
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
      });
      // A fetched catalog: writes version.json and starts the download of a newer bundle.
      Function1<BundleCatalog, Unit> onNext = catalog -> {
         try {
            // Function1 cannot throw checked exceptions, so an IOException from writing
            // version.json is rethrown unchecked to whoever invokes the callback.
            this.updateFromCatalog(catalog);
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
         return Unit.INSTANCE;
      };
      // A finished download: its file is saved and the bundle waits for activatePendingBundle.
      // saveBundle logs a failed write and deletes the partial file.
      Function2<byte[], BundleInfo, Unit> onError = (bytes, bundle) -> {
         try {
            // pendingBundle changes only when saveBundle returns normally; an IOException is
            // swallowed and any earlier pending bundle is kept.
            this.fileLocator.saveBundle(new ByteArrayInputStream(bytes), bundle);
            this.pendingBundle = bundle;
         } catch (IOException e) {
         }
         return Unit.INSTANCE;
      };
      Logger.debug();
      // Only one manager may attach to a DownloadTracker: if either callback is already set, this
      // throws before anything is overwritten.
      if(refresher.progressCallback != null || refresher.bundleCallback != null) {
         throw new IllegalStateException("Callbacks already set");
      }
      refresher.progressCallback = onNext;
      refresher.bundleCallback = onError;
      // A download that finishes while the app runs is saved at once (AppBroadcastReceiver kind 0).
      androidx.core.content.ContextCompat.registerReceiver(context, new AppBroadcastReceiver(refresher),
            new android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE), androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
      // Called only after both callbacks are in place.
      refresher.start();
      // This is the first read of catalog, so the asset is parsed here; a read or parse failure
      // ends the constructor.
      Iterator iterator = ((Iterable)((BundleCatalog)this.catalog.getValue()).getBundles()).iterator();
      Unit activated = null;
      BundleInfo latest = null;

      while(iterator.hasNext()) {
         BundleInfo candidate = (BundleInfo)iterator.next();
         // The first entry named latest wins; later entries with that name are ignored.
         if(Intrinsics.areEqual(candidate.getName(), "latest")) {
            latest = candidate;
            break;
         }
      }

      this.latestBundle = latest;
      Logger.debug();
      // Must run before selectBundle. On a first launch it stores the asset's latest entry, and
      // selectBundle then compares latest with itself, a tie that returns the stored copy.
      this.initActiveBundle();
      BundleInfo startBundle = this.selectBundle();
      if(startBundle != null) {
         this.activateBundle(startBundle);
         activated = Unit.INSTANCE;
      }

      // No start bundle is only logged, so the subject stays empty and bundleObservable emits nothing.
      if(activated == null) {
         CommonUtilsKt.logError("activateStartBundle", new LatestOmaPostiBundleManager.BundleActivationException("Could not find any start bundle."));
      }
   }

   /**
    * Falls back to selectBundle's pick when the given bundle lacks a url or version, or has no
    * asset name and no downloaded file; the picked bundle is then activated as is. After
    * publishing, it persists the bundle and deletes the files of every bundle other than the new
    * one and the one it replaced.
    */
   public final void activateBundle(BundleInfo bundle) {
      bundle.toString();
      Logger.debug();
      if(bundle.isEmpty()) {
         CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager.BundleActivationException(String.join("", "Bundle info is missing url or version.\nurl: ", bundle.getUrl(), ", version: ", bundle.getVersion())));
         bundle = this.selectBundle();
         if(bundle == null) {
            CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager.BundleActivationException("Could not find any bundle to activate after missing url or version."));
            return;
         }
      } else if(!this.isBundleAvailable(bundle)) {
         CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager.BundleActivationException(String.join("", "Downloaded bundle file not found.\n url: ", bundle.getUrl(), ", version: ", bundle.getVersion())));
         bundle = this.selectBundle();
         if(bundle == null) {
            CommonUtilsKt.logError("activateBundle", new LatestOmaPostiBundleManager.BundleActivationException("Could not find any bundle to activate after downloaded file not found."));
            return;
         }
      }

      bundle.toString();
      Logger.debug();
      BehaviorSubject subject = this.activeBundleSubject;
      // Read before onNext so that it is the bundle being replaced. It is null on the first
      // activation, and filterNotNull then keeps only the new bundle's file.
      BundleInfo previous = (BundleInfo)subject.getValue();
      subject.onNext(bundle);
      BundleStorage storage = this.storage;
      storage.getClass();
      String json = GsonInstrumentation.toJson(new GsonBuilder().create(), bundle);
      // Stored so that selectBundle on the next launch finds it as the stored bundle; apply writes
      // asynchronously.
      storage.prefs.edit().putString("PREF_ACTIVE_BUNDLE_INFO", json).apply();
      BundleCatalog keptCatalog = new BundleCatalog(ArraysKt.filterNotNull(new BundleInfo[]{bundle, previous}));
      com.jalviza.arrow.util.BundleStorage locator = this.fileLocator;
      locator.getClass();
      Logger.debug();
      // Delete every bundle file except those of the active and the previous bundle.
      Iterable<BundleInfo> bundles = (Iterable)keptCatalog.getBundles();
      ArrayList<File> keptFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bundles, 10));

      for(BundleInfo keptBundle : bundles) {
         keptFiles.add(locator.bundleFile(keptBundle));
      }

      // listFiles gives null when bundlesDir does not exist or cannot be read; the empty array
      // then means nothing is deleted.
      File[] files = locator.bundlesDir.listFiles();
      if(files == null) {
         files = new File[0];
      }

      ArrayList<File> staleFiles = new ArrayList<>();
      int length = files.length;

      for(int index = 0; index < length; ++index) {
         File file = files[index];
         // The version.json copy written by updateFromCatalog sits in the same directory and is
         // always kept.
         if(!Intrinsics.areEqual(file.getName(), "version.json")) {
            boolean isKept = false;
            if(!keptFiles.isEmpty()) {
               Iterator iterator = keptFiles.iterator();

               while(iterator.hasNext()) {
                  // Files are matched by name only. For example, with active file b and previous
                  // file a, both stay and a third bundle file c is added to staleFiles.
                  if(Intrinsics.areEqual(((File)iterator.next()).getName(), file.getName())) {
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
         // The result of delete is not checked, so a file that cannot be deleted stays until a
         // later activation lists it again.
         file.delete();
      }
   }

   /**
    * pendingBundle is cleared after the attempt, so a bundle that activateBundle replaces with
    * another pick is not tried again; with nothing pending, only a debug line is logged.
    */
   public final void activatePendingBundle() {
      Logger.debug();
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
    * Only logs and hands minIntervalSeconds to DownloadTracker.refresh; nothing here checks the
    * interval itself.
    */
   public final void refreshCatalog(long minIntervalSeconds) {
      Logger.debug();
      DownloadTracker refresher = this.refresher;
      // The refresher's refresh was inlined here; it is DownloadTracker.refresh again.
      refresher.refresh(minIntervalSeconds);
   }

   // Prefers the stored bundle unless the catalog's "latest" bundle has a newer version.
   public final BundleInfo selectBundle() {
      // Example with latest at version 15: a stored 12 gives latest, a stored 15 or 20 gives the
      // stored bundle, and no stored bundle gives latest. Without a latest entry, the result is
      // whatever preferences hold, possibly null.
      BundleStorage storage = this.storage;
      BundleInfo stored = storage.getActiveBundle();
      BundleInfo latest = this.latestBundle;
      if(latest != null) {
         // A tie in version keeps the stored bundle; numeric versions are compared as numbers,
         // others as strings.
         if(stored != null && compareVersions(latest.getVersion(), stored.getVersion()) <= 0) {
            stored.getVersion();
            latest.getVersion();
            Logger.debug();
            return stored;
         }

         latest.getVersion();
         if(stored != null) {
            stored.getVersion();
         }

         Logger.debug();
         return latest;
      }

      if(stored != null) {
         stored.getVersion();
      }

      Logger.debug();
      // Reads preferences a second time rather than returning stored; a null here makes the
      // constructor log that no start bundle exists.
      return storage.getActiveBundle();
   }

   /**
    * Seeds preferences with the asset catalog's latest entry only when no active bundle is stored.
    * An existing entry is never overwritten, and a catalog without latest leaves preferences
    * empty.
    */
   public final void initActiveBundle() {
      BundleStorage storage = this.storage;
      if(storage.getActiveBundle() == null) {
         Iterator iterator = ((Iterable)((BundleCatalog)this.catalog.getValue()).getBundles()).iterator();
         BundleInfo latest = null;

         while(iterator.hasNext()) {
            BundleInfo candidate = (BundleInfo)iterator.next();
            if(Intrinsics.areEqual(candidate.getName(), "latest")) {
               latest = candidate;
               break;
            }
         }

         if(latest != null) {
            String json = GsonInstrumentation.toJson(new GsonBuilder().create(), latest);
            storage.prefs.edit().putString("PREF_ACTIVE_BUNDLE_INFO", json).apply();
         }
      }
   }

   /**
    * Returns a new stream that the caller must close. A bundle whose version equals latestBundle's
    * is read from the packaged assets under latestBundle's asset name, not the argument's; any
    * other version is read from its downloaded file.
    */
   public final InputStream openBundleStream(BundleInfo bundle) throws IOException, InterruptedException {
      bundle.toString();
      Logger.debug();
      String version = bundle.getVersion();
      BundleInfo latest = this.latestBundle;
      FileInputStream stream = null;
      Object opened = null;
      // Only versions are compared, so a bundle with another name but latest's version is also
      // served from assets.
      boolean isLatest = Intrinsics.areEqual(version, latest != null ? latest.getVersion() : null);
      int attempt = 1;
      if(!isLatest) {
         if(isLatest) {
            throw new NoWhenBranchMatchedException();
         }

         bundle.toString();
         Logger.debug();
         com.jalviza.arrow.util.BundleStorage locator = this.fileLocator;
         locator.getClass();

         // Retries opening the downloaded file up to five times.
         while(attempt < 6) {
            try {
               stream = new FileInputStream(locator.bundleFile(bundle));
               opened = stream;
            } catch (Exception e) {
               Logger.e();
               CommonUtilsKt.logError("getBundleAsStream", e);
               Thread.sleep(40L);
               ++attempt;
               continue;
            }
            break;
         }

         Intrinsics.checkNotNull(opened);
         return stream;
      }

      bundle.toString();
      Logger.debug();
      AssetManager assets = this.context.getAssets();
      BundleInfo assetBundle = this.latestBundle;
      InputStream assetStream = assets.open(String.valueOf(assetBundle != null ? assetBundle.getAssetName() : opened));
      Intrinsics.checkNotNull(assetStream);
      return assetStream;
   }

   /**
    * A non-empty asset name counts as available without touching the file system; only bundles
    * without one need their downloaded file in place.
    */
   public final boolean isBundleAvailable(BundleInfo bundle) {
      if(bundle.getAssetName().length() <= 0) {
         com.jalviza.arrow.util.BundleStorage locator = this.fileLocator;
         locator.getClass();
         if(!locator.bundleFile(bundle).exists()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Nothing happens unless the catalog is non-empty and holds a bundle named "latest". Without
    * one, version.json is not written and no update is looked for. (R8 merged this callback into
    * ActivationCallback, case 29.)
    */
   public final void updateFromCatalog(BundleCatalog catalog) throws IOException {
      Intrinsics.checkNotNullParameter(catalog, "catalog");
      if (!catalog.getBundles().isEmpty()) {
         // The latest entry serves only as a gate here; it is not used after the check.
         Iterator bundleIterator = ((Iterable) catalog.getBundles()).iterator();
         Object latest;
         while (true) {
            if (!bundleIterator.hasNext()) {
               latest = null;
               break;
            }
            Object candidateBundle = bundleIterator.next();
            if (Intrinsics.areEqual(((BundleInfo) candidateBundle).getName(), "latest")) {
               latest = candidateBundle;
               break;
            }
         }
         if (latest != null) {
            com.jalviza.arrow.util.BundleStorage versionStore = this.fileLocator;
            versionStore.getClass();
            Logger.debug();
            File directory = versionStore.bundlesDir;
            File versionFile = new File(directory, "version.json");
            if (!versionFile.exists()) {
               versionFile.createNewFile();
            }
            // FileOutputStream truncates any earlier content, so version.json holds only the
            // newest catalog.
            FileOutputStream fileOutputStream = new FileOutputStream(versionFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charsets.UTF_8);
            try {
               Gson gson = versionStore.gson;
               gson.toJson(catalog, BundleCatalog.class, outputStreamWriter);
            } catch (Throwable writeError) {
               // On a write failure, closeFinally still closes the writer, attaching any close
               // error to the original as suppressed, and the original is rethrown.
               try {
                  throw writeError;
               } catch (Throwable rethrown) {
                  CloseableKt.closeFinally(outputStreamWriter, writeError);
                  throw rethrown;
               }
            }
            CloseableKt.closeFinally(outputStreamWriter, null);
            // Stays null until a bundle has been activated; in that case no update is looked for,
            // but the catalog file is still written.
            BundleInfo current = (BundleInfo) this.activeBundleSubject.getValue();
            if (current != null) {
               Iterator updateIterator = catalog.getBundles().iterator();
               Object update;
               while (true) {
                  if (!updateIterator.hasNext()) {
                     update = null;
                     break;
                  }
                  update = updateIterator.next();
                  BundleInfo candidateUpdate = (BundleInfo) update;
                  // The update is the first entry with the active bundle's name and a different
                  // version, higher or lower. For example, an active latest at 12 selects a
                  // catalog latest at 15 or at 11, and selects nothing when the catalog also has
                  // 12.
                  if (Intrinsics.areEqual(candidateUpdate.getName(), current.getName()) && !Intrinsics.areEqual(candidateUpdate.getVersion(), current.getVersion())) {
                     break;
                  }
               }
               BundleInfo updateBundle = (BundleInfo) update;
               if (updateBundle != null) {
                  // A file that is already downloaded makes the update pending at once, with no
                  // network request.
                  boolean installed = this.installCached(updateBundle);
                  if (installed) {
                     Logger.debug();
                  } else if (!installed) {
                     // The notification description is a string resource read through a context
                     // switched to the stored app language, so it follows the in-app language
                     // setting.
                     String string5 = CommonUtilsKt.wrapContextWithLanguage(this.repository.appContext, this.storage.getApplicationLanguage()).getString(2131951757);
                     Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                     DownloadTracker downloader = this.refresher;
                     downloader.getClass();
                     app.settings2.DownloadRegistry store = downloader.registry;
                     // A bundle whose download is already recorded is not
                     // enqueued again. The check uses BundleInfo equality
                     // against the stored values, not the id.
                     if (store.loadDownloads().values().contains(updateBundle)) {
                        Logger.debug();
                     } else {
                        Uri parse = Uri.parse(updateBundle.getUrl());
                        // The download may run over metered and roaming networks.
                        DownloadManager.Request description = new DownloadManager.Request(parse).setAllowedOverMetered(true).setAllowedOverRoaming(true).setTitle("ParcelApp").setDescription(string5);
                        // 0 is DownloadManager.Request.VISIBILITY_VISIBLE: a notification shows
                        // while the download runs.
                        description.setNotificationVisibility(0);
                        // enqueue returns the system's id for this download, which becomes the key
                        // in the stored map.
                        long enqueue = downloader.downloadManager.enqueue(description);
                        Map downloads = store.loadDownloads();
                        // The new id must not already be a key in the stored map, or
                        // IllegalArgumentException is thrown.
                        if (!(!downloads.containsKey(Long.valueOf(enqueue)))) {
                           throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        Gson storeGson = (Gson) store.gsonLazy.getValue();
                        Pair pair = new Pair(Long.valueOf(enqueue), updateBundle);
                        Map updatedDownloads;
                        // The stored map is copied before the new id is added,
                        // so the map returned by loadDownloads is never
                        // modified. The whole map is then written back as JSON
                        // under storageKey.
                        if (downloads.isEmpty()) {
                           // With an empty map, mapOf gives a single-entry map; otherwise the
                           // LinkedHashMap copy keeps the earlier ids in insertion order.
                           updatedDownloads = MapsKt.mapOf(pair);
                        } else {
                           LinkedHashMap linkedHashMap3 = new LinkedHashMap(downloads);
                           linkedHashMap3.put(Long.valueOf(enqueue), updateBundle);
                           updatedDownloads = linkedHashMap3;
                        }
                        String json2 = GsonInstrumentation.toJson(storeGson, updatedDownloads);
                        Intrinsics.checkNotNullExpressionValue(json2, "toJson(...)");
                        store.storage.putString(store.storageKey, json2);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * An update whose file was downloaded before waits for activatePendingBundle instead of being
    * downloaded again; false when there is no such file.
    */
   public final boolean installCached(BundleInfo bundle) {
      // Only the file's existence is checked, not its content.
      if (!this.fileLocator.bundleFile(bundle).exists()) {
         return false;
      }
      this.pendingBundle = bundle;
      return true;
   }

   /**
    * Numeric versions are compared by value: "10" against "9" gives 1 here, where compareTo on the
    * strings gives a negative result. If either value fails to parse as a long, both are compared
    * as strings.
    */
   private static int compareVersions(String a, String b) {
      try {
         return Long.compare(Long.parseLong(a), Long.parseLong(b));
      } catch (NumberFormatException e) {
         return a.compareTo(b);
      }
   }
}
