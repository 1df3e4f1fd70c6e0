/*
 * Stores serialized session events as separate UTF-8 files in per-session folders managed by a
 * FileStore, and lists session ids and pending files. persistEvent encodes the event and names it
 * with a ten-digit counter from this instance's AtomicInteger, adding a trailing underscore for
 * fatal events. It writes the file, then trims the session folder down to the maximum event count
 * from settings. The static helpers read a whole file, write a string, and delete a list of files.
 */
package app.sessions;

import settings.SettingsProvider;

import sessionfiles.FileDelegate;
import sessionfiles.SessionFileFilter;

import android.util.Log;

import reports.PinDialogState;

import serialization.EventSerializer;

import comparators.FileComparator;

import strings.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/** Reads and writes the event files of sessions. */
public final class SessionFileStore {
  public static final int MAX_EVENT_FILES = 15;

  public static final EventSerializer serializer = new EventSerializer();

  public static final SessionFileFilter FILE_FILTER = new SessionFileFilter(2);

  public static final FileComparator FILE_COMPARATOR = new FileComparator(6);

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public final FileStore fileStore;

  public final FileDelegate fileDelegate;

  public final SettingsProvider settings;

  public final AtomicInteger eventCounter = new AtomicInteger(0);

  public SessionFileStore(
      FileStore fileStore, SettingsProvider settings, FileDelegate fileDelegate) {
    this.fileStore = fileStore;
    this.settings = settings;
    this.fileDelegate = fileDelegate;
  }

  /**
   * The result of each delete is ignored, so files that fail to delete stay without any error.
   */
  public static void deleteFiles(List files) {
    for (File f : (List<File>) files) {
      f.delete();
    }
  }

  public static String readFile(File file) throws IOException {
    // Reads in 8 KB chunks and decodes only after all bytes are collected, so a multi-byte
    // character split across two chunks still decodes correctly.
    byte[] eventsBytes = new byte[8192];
    ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
    try (FileInputStream dataInStream = new FileInputStream(file)) {
      int bytesRead;
      while ((bytesRead = dataInStream.read(eventsBytes)) > 0) {
        byteOutStream.write(eventsBytes, 0, bytesRead);
      }
      return new String(byteOutStream.toByteArray(), UTF_8);
    }
  }

  public static void writeFile(File file, String json) throws IOException {
    // FileOutputStream truncates an existing file, so the file ends up holding exactly this json.
    try (OutputStreamWriter writer =
        new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
      writer.write(json);
    }
  }

  /**
   * Lists the files of the open and closed session folders sorted together, followed by the
   * sorted pending files.
   */
  public final ArrayList listPendingFiles() {
    final ArrayList allSessionFiles = new ArrayList<>();
    File[] pendingFiles = ((File) fileStore.openSessionsDir).listFiles();
    allSessionFiles.addAll(FileStore.toList(pendingFiles));

    pendingFiles = ((File) fileStore.closedSessionsDir).listFiles();
    allSessionFiles.addAll(FileStore.toList(pendingFiles));

    // Open and closed session files are sorted as one group; pending files are sorted apart and
    // added after them, so they always come last.
    Collections.sort(allSessionFiles, FILE_COMPARATOR);

    final List allReports = FileStore.toList(((File) fileStore.pendingDir).listFiles());
    Collections.sort(allReports, FILE_COMPARATOR);
    allSessionFiles.addAll(allReports);

    return allSessionFiles;
  }

  public final NavigableSet listSessionIds() {
    // The TreeSet sorts the names in natural string order and drops duplicates, and descendingSet
    // reverses that order, so "b" comes before "a".
    return new TreeSet<>(FileStore.toList(((File) fileStore.sessionsDir).list()))
        .descendingSet();
  }

  public final void persistEvent(PinDialogState event, String sessionId, boolean isFatal) {
    final int maxEventsToKeep =
        settings.getSettings().sessionData.maxEventCount;
    final String serializedEvent = EventSerializer.ENCODER.encode(event);
    // %010d pads the counter to ten digits, for example 42 becomes "0000000042", so string order
    // matches numeric order within that width.
    final String partialEventPath =
        StringHelper.concat("event",
            String.format(Locale.US, "%010d", eventCounter.getAndIncrement()),
            isFatal ? "_" : "");

    // A failed write is only logged, and the trimming below still runs.
    try {
      writeFile(
          fileStore.getEventFile(sessionId, partialEventPath),
          serializedEvent);
    } catch (IOException e) {
      Log.w(
          "FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    // Limit the number of event files of the session to maxEventsToKeep.
    File sessionDir = new File((File) fileStore.sessionsDir, sessionId);
    // Created before listing because listFiles returns null for a missing directory.
    sessionDir.mkdirs();
    final List eventFiles = FileStore.toList(sessionDir.listFiles(new SessionFileFilter(3)));
    Collections.sort(eventFiles, new FileComparator(7));
    // Deletes from the front of the sorted list until the count is at most the limit. For example,
    // 18 files with a limit of 15 delete the first 3 in comparator order.
    int remaining = eventFiles.size();
    for (File eventFile : (List<File>) eventFiles) {
      if (remaining <= maxEventsToKeep) {
        break;
      }
      FileStore.recursiveDelete(eventFile);
      remaining--;
    }
  }
}
