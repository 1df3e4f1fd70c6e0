/*
 * Turns the rows of a Room query over sync tasks into SyncTask objects when call() runs. It looks
 * up the column indexes by name once, then reads each row by index. The cursor is closed and the
 * query released in finally, so one instance serves a single call, whether it returns or throws.
 */
package app.queries;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.notificationstore.SyncTaskDao;

import com.jalviza.arrow.data.model.SyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

/**
 * Runs a sync task query and reads every row into a SyncTask; the timestamps are the ISO instants
 * the insert statement writes. The query is released once read.
 */
public final class DaoQueryCallable implements Callable<List<SyncTask>> {
    public final int kind;
    public final SyncTaskDao dao;
    public final RoomSQLiteQuery query;

    public DaoQueryCallable(int kind, SyncTaskDao dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<SyncTask> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A name missing from the query's result makes getColumnIndexOrThrow throw before any
            // row is read, so the query must select every column listed here.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int syncTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "syncTaskId");
            int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "taskCreatedAt");
            int modifiedAt = CursorUtil.getColumnIndexOrThrow(cursor, "taskModifiedAt");
            int objectId = CursorUtil.getColumnIndexOrThrow(cursor, "objectId");
            int objectArrowId = CursorUtil.getColumnIndexOrThrow(cursor, "objectArrowId");
            int objectType = CursorUtil.getColumnIndexOrThrow(cursor, "objectType");
            int operationType = CursorUtil.getColumnIndexOrThrow(cursor, "operationType");
            int operationStatus = CursorUtil.getColumnIndexOrThrow(cursor, "operationStatus");
            int operationParameter = CursorUtil.getColumnIndexOrThrow(cursor, "operationParameter");
            int operationInfo = CursorUtil.getColumnIndexOrThrow(cursor, "operationInfo");
            // An empty result gives an empty list, never null.
            List<SyncTask> tasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                tasks.add(new SyncTask(cursor.getLong(id), cursor.getInt(syncTaskId),
                        instant(cursor, createdAt), instant(cursor, modifiedAt),
                        cursor.getString(objectId), cursor.getString(objectArrowId), cursor.getString(objectType),
                        cursor.getString(operationType), cursor.getString(operationStatus),
                        cursor.getString(operationParameter), cursor.isNull(operationInfo) ? null : cursor.getString(operationInfo)));
            }
            return tasks;
        } finally {
            // release() hands the RoomSQLiteQuery back to Room, so the query must not be used
            // again after call() returns.
            cursor.close();
            this.query.release();
        }
    }

    /**
     * Expects the cell to hold ISO-8601 instant text; a NULL cell throws IllegalStateException,
     * and text in any other form makes Instant.parse throw a parse exception.
     */
    private static Instant instant(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.");
        }
        return Instant.parse(cursor.getString(index));
    }
}
