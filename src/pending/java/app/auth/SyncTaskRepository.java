package app.auth;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.SyncTask;

import app.notificationstore.NotificationAndSyncTaskInsertStatement;
import app.notificationstore.SyncTaskDao;
import app.queries.DaoQueryCallable;

import q1.m_2;

/**
 * Reads and writes sync tasks through the DAO.
 */
public final class SyncTaskRepository {
    public static volatile SyncTaskRepository instance;
    public final SyncTaskDao database;

    public SyncTaskRepository(SyncTaskDao database) {
        this.database = database;
    }

    public final Y8.c_2 observePendingTasks() {
        SyncTaskDao dao = this.database;
        dao.getClass();
        // Collapses pending tasks to one row per objectId. An object reports 'create' when any of
        // its pending tasks is a create, else 'update', along with its latest taskCreatedAt.
        m_2 query = m_2.c(0, "SELECT id, syncTaskId, MAX(taskCreatedAt) as taskCreatedAt, taskModifiedAt, objectId, objectType, operationStatus, objectArrowId, operationInfo, operationParameter, CASE MAX(CASE operationType WHEN 'create' THEN 1 ELSE 0 END) WHEN 1 THEN 'create'ELSE 'update'END as operationType FROM synctask WHERE operationStatus = 'pending' GROUP BY objectId");
        return new Y8.c_2(new DaoQueryCallable(5, dao, query));
    }

    /**
     * Inserts one task inside a transaction; a failure at any step ends the transaction without
     * marking it successful.
     */
    public final void saveTask(SyncTask task) {
        SyncTaskDao dao = this.database;
        AppDatabase appDatabase = dao.database;
        appDatabase.b();
        appDatabase.c();
        try {
            NotificationAndSyncTaskInsertStatement insertStatement = dao.insertStatement;
            w1.j_2 statement = insertStatement.a();
            try {
                insertStatement.G(statement, task);
                statement.a();
            } finally {
                // The statement is released even when binding or running it throws.
                insertStatement.A(statement);
            }
            // Marks the transaction successful; the finally block then ends it, and only a
            // successful transaction is kept.
            appDatabase.n();
        } finally {
            appDatabase.l();
        }
    }
}
