/*
 * Runs a notification SELECT that is already bound and maps its rows into PostiNotification
 * objects. The kind set at construction decides the shape of the result: 0 returns the first row
 * as one object, or null when nothing matched, and every other kind returns a list of all rows in
 * cursor order. Each branch finds its columns by name, parses the stored alarm text back into a
 * LocalDateTime and closes the cursor in a finally block. call leaves the query unreleased, and
 * release happens only in finalize.
 */
package app.notificationstore;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.data.model.PostiNotification;



import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;

/**
 * A raw Callable, so call returns a PostiNotification or an ArrayList depending on kind, and the
 * result type must be known from the kind.
 */
public final class NotificationQueryCallable implements Callable {
    /**
     * 0 yields at most one row, and any other value yields a list.
     */
    public final int kind;
    /**
     * Supplies the database handle and the converters used while mapping.
     */
    public final NotificationDao dao;
    /**
     * A query that is already bound. This class runs it but binds no arguments.
     */
    public final RoomSQLiteQuery query;

    public NotificationQueryCallable(NotificationDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Every kind releases the query the same way. This runs only when the garbage collector
     * finalizes the object, not after each call.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                RoomSQLiteQuery boundQuery = this.query;
                // false turns off copying the cursor into memory and null passes no cancellation
                // signal, so the cursor reads from the database and must be closed.
                Cursor cursor = DBUtil.query(this.dao.database, boundQuery, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, so the SELECT must return all six notification columns.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int arrowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrowId");
                    int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
                    int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
                    int alarmTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarmTime");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    PostiNotification postiNotification = null;
                    // Only the first row is read. Extra rows are ignored, and an empty result
                    // leaves the value null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String arrowId = cursor.getString(arrowIdIndex);
                        int notificationId = cursor.getInt(notificationIdIndex);
                        String notificationType = cursor.getString(notificationTypeIndex);
                        // A NULL column yields null text, which the check below turns into an
                        // exception.
                        String alarmTimeText = cursor.isNull(alarmTimeIndex) ? null : cursor.getString(alarmTimeIndex);
                        // getClass() throws NullPointerException when the DAO has no converters,
                        // before any parsing.
                        this.dao.converters.getClass();
                        LocalDateTime alarmTime;
                        if (alarmTimeText == null) {
                            alarmTime = null;
                        } else {
                            LocalDateTime defaultValue = LocalDateTime.MIN;
                            DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
                            // A Kotlin null check on the formatter constant.
                            Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
                            // Parses text written by the insert and update adapters, such as text
                            // ending in T12:00:00.250. Text with a zone or offset suffix is left
                            // unparsed, so parse throws DateTimeParseException.
                            alarmTime = (LocalDateTime) formatter.parse(alarmTimeText, LocalDateTime.FROM);
                        }
                        // A row with a NULL alarmTime is rejected with IllegalStateException
                        // instead of being built with a null time.
                        if (alarmTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalDateTime', but it was NULL.");
                        }
                        // status is read without a null check, unlike alarmTime.
                        postiNotification = new PostiNotification(id, arrowId, notificationId, notificationType, alarmTime, cursor.getString(statusIndex));
                    }
                    return postiNotification;
                } finally {
                    cursor.close();
                }
            }
            // Maps every row into a list in cursor order.
            case 1: {
                RoomSQLiteQuery boundQuery = this.query;
                Cursor cursor = DBUtil.query(this.dao.database, boundQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int arrowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrowId");
                    int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
                    int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
                    int alarmTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarmTime");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    // The list is presized to the row count, so adding rows never makes it grow.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    // An empty result returns an empty list, never null.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String arrowId = cursor.getString(arrowIdIndex);
                        int notificationId = cursor.getInt(notificationIdIndex);
                        String notificationType = cursor.getString(notificationTypeIndex);
                        String alarmTimeText = cursor.isNull(alarmTimeIndex) ? null : cursor.getString(alarmTimeIndex);
                        this.dao.converters.getClass();
                        LocalDateTime alarmTime;
                        if (alarmTimeText == null) {
                            alarmTime = null;
                        } else {
                            LocalDateTime defaultValue = LocalDateTime.MIN;
                            DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
                            Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
                            alarmTime = (LocalDateTime) formatter.parse(alarmTimeText, LocalDateTime.FROM);
                        }
                        if (alarmTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalDateTime', but it was NULL.");
                        }
                        arrayList.add(new PostiNotification(id, arrowId, notificationId, notificationType, alarmTime, cursor.getString(statusIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Uses the same row mapping and list result as kind 1.
            case 2: {
                RoomSQLiteQuery boundQuery = this.query;
                Cursor cursor = DBUtil.query(this.dao.database, boundQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int arrowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrowId");
                    int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
                    int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
                    int alarmTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarmTime");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String arrowId = cursor.getString(arrowIdIndex);
                        int notificationId = cursor.getInt(notificationIdIndex);
                        String notificationType = cursor.getString(notificationTypeIndex);
                        String alarmTimeText = cursor.isNull(alarmTimeIndex) ? null : cursor.getString(alarmTimeIndex);
                        this.dao.converters.getClass();
                        LocalDateTime alarmTime;
                        if (alarmTimeText == null) {
                            alarmTime = null;
                        } else {
                            LocalDateTime defaultValue = LocalDateTime.MIN;
                            DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
                            Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
                            alarmTime = (LocalDateTime) formatter.parse(alarmTimeText, LocalDateTime.FROM);
                        }
                        if (alarmTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalDateTime', but it was NULL.");
                        }
                        arrayList.add(new PostiNotification(id, arrowId, notificationId, notificationType, alarmTime, cursor.getString(statusIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Any kind other than 0, 1 or 2 also returns the full list.
            default: {
                RoomSQLiteQuery boundQuery = this.query;
                Cursor cursor = DBUtil.query(this.dao.database, boundQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int arrowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrowId");
                    int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
                    int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
                    int alarmTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarmTime");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String arrowId = cursor.getString(arrowIdIndex);
                        int notificationId = cursor.getInt(notificationIdIndex);
                        String notificationType = cursor.getString(notificationTypeIndex);
                        String alarmTimeText = cursor.isNull(alarmTimeIndex) ? null : cursor.getString(alarmTimeIndex);
                        this.dao.converters.getClass();
                        LocalDateTime alarmTime;
                        if (alarmTimeText == null) {
                            alarmTime = null;
                        } else {
                            LocalDateTime defaultValue = LocalDateTime.MIN;
                            DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
                            Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
                            alarmTime = (LocalDateTime) formatter.parse(alarmTimeText, LocalDateTime.FROM);
                        }
                        if (alarmTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.LocalDateTime', but it was NULL.");
                        }
                        arrayList.add(new PostiNotification(id, arrowId, notificationId, notificationType, alarmTime, cursor.getString(statusIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
