// Stand-in for androidx.room:room-rxjava3's EmptyResultSetException (Google's Maven only, not served here).
package androidx.room.rxjava3;

/** Thrown by Room's RxJava 3 queries when a Single query finds no row. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
