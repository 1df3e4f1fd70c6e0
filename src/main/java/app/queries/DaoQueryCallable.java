package app.queries;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.notificationstore.SyncTaskDao;

import com.jalviza.arrow.data.model.SyncTask;

import org.threeten.bp.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Runs a synctask query and reads every row into a SyncTask (dates as the insert writes them). */
public final class DaoQueryCallable implements Callable {
    public final int kind;
    public final SyncTaskDao dao;
    public final RoomSQLiteQuery query;

    public DaoQueryCallable(int kind, SyncTaskDao dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        Cursor cursor = dao.database.query(query, null);
        try {
            ArrayList<SyncTask> tasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int info = CursorUtil.getColumnIndexOrThrow(cursor, "operationInfo");
                tasks.add(new SyncTask(
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "syncTaskId")),
                        Instant.parse(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "taskCreatedAt"))),
                        Instant.parse(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "taskModifiedAt"))),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "objectId")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "objectArrowId")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "objectType")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operationType")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operationStatus")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operationParameter")),
                        cursor.isNull(info) ? null : cursor.getString(info)));
            }
            return tasks;
        } finally {
            cursor.close();
        }
    }
}
