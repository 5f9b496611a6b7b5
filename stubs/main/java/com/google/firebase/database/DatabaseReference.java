package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database client, which no registry serves: the
 * database is a local JSON file, named by the system property "remoteSettings" (default
 * stubs/remote-settings.json). A DatabaseReference is a location in it.
 */
public class DatabaseReference {
    private final ArrayList<String> path = new ArrayList<>();

    /**
     * A child location.
     */
    public DatabaseReference child(String child) {
        DatabaseReference location = new DatabaseReference();
        location.path.addAll(path);
        location.path.add(child);
        return location;
    }

    /**
     * Reads the node at this location and hands it to the listener on the main thread, or
     * reports onCancelled when the file can't be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("remoteSettings", "stubs/remote-settings.json"))), "UTF-8"));
            for (String child : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(child) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (IOException | JSONException e) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError());
                }
            });
        }
        return listener;
    }
}
