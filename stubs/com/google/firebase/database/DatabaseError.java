// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, not
// served): the type ValueEventListener.onCancelled receives; this stand-in never cancels.
package com.google.firebase.database;

public final class DatabaseError {
}
