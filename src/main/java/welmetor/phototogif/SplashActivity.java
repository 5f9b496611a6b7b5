/*
 * Shows a splash layout for six seconds while it starts loading a shared interstitial and reads ad
 * settings from Firebase Realtime Database, then opens MainActivity and shows the interstitial if
 * it has finished loading. The ad request, the interstitial and the fetched settings are stored on
 * MainApplication, so they outlive this screen and other screens can reuse them. onCreate must set
 * app before calling loadInterstitialAd and getFirebaseData, because both dereference it.
 */
package welmetor.phototogif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before the hand-off to MainActivity: 6000 ms is six seconds.
     */
    private static int splashDelay = 6000;
    private MainApplication app = null;

    /**
     * The request and the ad object are created only if still null, so a later splash reuses them.
     * A load starts only when the ad is neither loading nor loaded, so repeated calls never queue
     * a second request. Offline, nothing runs and splashInterstitial may stay null.
     */
    private void loadInterstitialAd() {
        if (isNetworkAvailable()) {
            if (app.splashAdRequest == null) {
                app.splashAdRequest = new AdRequest.Builder().addTestDevice("3AFF37963932AD71DFE8025F7044B950").build();
            }
            if (app.splashInterstitial == null) {
                app.splashInterstitial = new InterstitialAd(this);
                app.splashInterstitial.setAdUnitId(SplashActivity.this.getResources().getString(R.string.full));
            }
            if (!app.splashInterstitial.isLoading() && !app.splashInterstitial.isLoaded()) {
                app.splashInterstitial.loadAd(app.splashAdRequest);
            }
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network at all, such as in airplane mode, where
        // getActiveNetworkInfo returns null.
        return activeNetworkInfo != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Skipped offline. With several children, the last one iterated ends up in app.adConfig; with
     * none, app.adConfig keeps its previous value.
     */
    public void getFirebaseData() {
        if (isNetworkAvailable()) {
            // addValueEventListener delivers the current value once and then again on each later
            // change, so app.adConfig can be replaced after this screen has gone.
            FirebaseDatabase.getInstance().getReference().child("PhotoToGifAdClass").addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        PhotoToGifAdClass details = child.getValue(PhotoToGifAdClass.class);
                        app.adConfig=details;
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Exits the whole process, not just this screen, so back on the splash closes the app.
        System.exit(0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        app = (MainApplication) getApplication();
        loadInterstitialAd();
        getFirebaseData();
        // The runnable runs on the main thread after splashDelay. The interstitial is shown only
        // if its load has already finished; an ad still loading is skipped and stays on the
        // application.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
                if (app.splashInterstitial != null) {
                    if (app.splashInterstitial.isLoaded()) {
                        app.splashInterstitial.show();
                    }
                }
            }
        }, splashDelay);
    }

    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
        // Clears the keep-screen-on flag whenever the screen stops, not only when it is destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
