package com.google.firebase.database;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database's error (see DatabaseReference): the
 * settings file could not be read.
 */
public class DatabaseError {
}
