package com.google.firebase.database;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database's value listener (see DatabaseReference).
 */
public interface ValueEventListener {
    void onCancelled(DatabaseError databaseError);

    void onDataChange(DataSnapshot dataSnapshot);
}
