package dontopen;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Stand-in (stubs/) for the remote realtime database client, under its obfuscated names, which no
 * registry serves: the database is a local JSON file, named by the system property
 * "remoteSettings" (default stubs/remote-settings.json). An aah is a location in it.
 */
public class aah {
    private final ArrayList<String> path = new ArrayList<>();

    /**
     * The database.
     */
    public static aah a() {
        return new aah();
    }

    /**
     * Its root.
     */
    public aah b() {
        return new aah();
    }

    /**
     * A child location.
     */
    public aah a(String child) {
        aah location = new aah();
        location.path.addAll(path);
        location.path.add(child);
        return location;
    }

    /**
     * Reads the node at this location and hands it to the listener on the main thread, or
     * reports onCancelled when the file can't be read.
     */
    public void a(final aap listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("remoteSettings", "stubs/remote-settings.json"))), "UTF-8"));
            for (String child : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(child) : null;
            }
            final aad snapshot = new aad(node);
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
                    listener.onCancelled(new aae());
                }
            });
        }
    }
}
