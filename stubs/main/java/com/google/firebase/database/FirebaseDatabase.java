package com.google.firebase.database;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database (see DatabaseReference).
 */
public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    /**
     * The database's root.
     */
    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
