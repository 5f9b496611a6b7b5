/*
 * Takes a GIF path from the "videourl" extra, draws it in a WebView sized from the screen, and
 * handles share, delete, rate and more-apps actions from the options menu. Interstitials are
 * loaded in onCreate and shown after most exits: back, delete, share and a missing path. The
 * interstitial objects and the AdRequest live on MainApplication and are shared with other
 * screens, while the native ad belongs to this screen. Deletion runs in DeleteGifTask behind a
 * blocking ProgressDialog and then returns to MyGridView. The ad code needs mainApplication and
 * its adConfig to be non-null; otherwise the NullPointerException is swallowed and no interstitial
 * loads.
 */
package welmetor.phototogif;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one saved GIF with share, delete and store-link actions. It also loads and shows an AdMob
 * or Facebook interstitial, depending on flags in mainApplication.adConfig.
 */
public class WatchGif_activity extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Because this is true, the action-bar check in onCreate never throws AssertionError; a
     * missing action bar then fails at the next dereference instead.
     */
    private static final boolean assertionsOff = true;
    /**
     * Set by DeleteGifTask to the file being removed.
     */
    File deletedFile;
    File gifFile;
    WebView gifView;
    Handler handler = new Handler();
    /**
     * Read from the "isfrommain" extra, and false when the extra is absent.
     */
    boolean fromMain = false;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout nativeAdView;
    ProgressDialog progressDialog;
    private MainApplication mainApplication = null;
    /**
     * Filesystem path of the GIF. It is used to draw, delete and share the file, and it is null
     * when the extra is missing.
     */
    private String videoUrl;

    /**
     * Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing screens above it.
     * It takes the same route whether or not fromMain is set.
     */
    class ReturnToMainRunnable implements Runnable {
        ReturnToMainRunnable() {
        }

        /**
         * Needs progressDialog to exist already, since it is only created in
         * DeleteGifTask.onPreExecute; dismiss is outside the try below.
         */
        public void run() {
            progressDialog.dismiss();
            handler.removeCallbacks(dismissRunnable);
            if (fromMain) {
                Intent intent = new Intent(WatchGif_activity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent2 = new Intent(WatchGif_activity.this, MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
            // Ad failures are swallowed so that navigation, which has already started, still
            // completes.
            try {
                showInterstitialAd();
            } catch (NullPointerException e) {
            } catch (IllegalStateException e2) {
            }
        }
    }

    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground removes the file
     * and its media index row off the UI thread, and onPostExecute closes the dialog and
     * navigates.
     */
    class DeleteGifTask extends AsyncTask<Void, Void, Void> {
        DeleteGifTask() {
        }

        protected Void doInBackground(Void... voids) {
            try {
                deletedFile = new File(videoUrl);
                if (deletedFile.exists()) {
                    deletedFile.delete();
                }
                // Deletes the MediaStore images row whose _data column matches the path, bound
                // through the "?" argument. It runs even when the file was already gone, so a
                // stale gallery entry is cleared too.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{videoUrl});
                return null;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                finish();
                return null;
            }
        }

        protected void onPostExecute(Void result) {
            onDeleteComplete(result);
        }

        /**
         * Called on the UI thread from onPostExecute. It returns to the grid with
         * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen before it tries to show an ad.
         */
        protected void onDeleteComplete(Void result) {
            progressDialog.dismiss();
            Toast.makeText(WatchGif_activity.this, "GIF deleted", Toast.LENGTH_LONG).show();
            Intent mainIntent = new Intent(WatchGif_activity.this, MyGridView.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
            try {
                showInterstitialAd();
            } catch (NullPointerException e) {
            } catch (IllegalStateException e2) {
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WatchGif_activity.this, R.style.myProgressDialog);
            progressDialog.setCancelable(false);
            // On KITKAT (API 19) and below, the dialog gets a transparent window and a plain
            // message; newer versions get a message colored through an HTML font tag.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setMessage("Please wait...");
            } else {
                progressDialog.setMessage(Html.fromHtml("<font color='#906E3F'> Please wait... </font>"));
            }
            progressDialog.show();
        }
    }

    /**
     * One shared instance, so handler.removeCallbacks can find the same object.
     */
    Runnable dismissRunnable = new ReturnToMainRunnable();

    /**
     * Divides by the system display density and truncates the result. For example, 1080 px at
     * density 3.0 gives 360 dp, and 1081 px also gives 360.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Three cases. useAdmobInterstitial and showInterstitial both true loads AdMob; showInterstitial
     * false loads nothing; showInterstitial true with useAdmobInterstitial false loads Facebook.
     * Offline, nothing is loaded.
     */
    private void loadInterstitialAd() {
        if (!isNetworkAvailable()) {
            return;
        }
        if (mainApplication.adConfig.useAdmobInterstitial && mainApplication.adConfig.showInterstitial) {
            if (mainApplication.splashAdRequest == null) {
                // The request is stored as splashAdRequest, which SplashActivity also fills.
                // Whichever screen creates it first decides whether it carries the test device.
                mainApplication.splashAdRequest = new AdRequest.Builder().addTestDevice("3AFF37963932AD71DFE8025F7044B950").build();
            }
            if (mainApplication.watchGifInterstitial == null) {
                mainApplication.watchGifInterstitial = new InterstitialAd(this);
                mainApplication.watchGifInterstitial.setAdUnitId(getResources().getString(R.string.full5));
            }
            // A new load starts only if none is in flight and none is ready, so reopening this
            // screen never stacks requests.
            if (!mainApplication.watchGifInterstitial.isLoading() && !mainApplication.watchGifInterstitial.isLoaded()) {
                mainApplication.watchGifInterstitial.loadAd(mainApplication.splashAdRequest);
                return;
            }
            return;
        } else if (!mainApplication.adConfig.showInterstitial) {
            return;
        }else if (mainApplication.watchGifFacebookInterstitial == null) {
           // The Facebook branch creates the shared object only when it is null, then falls
           // through to attach the listener and load.
           mainApplication.watchGifFacebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Ffull5));
        }

        // The listener is reset on each call, so callbacks for the shared ad reach the most recent
        // WatchGif_activity that asked for it.
        mainApplication.watchGifFacebookInterstitial.setAdListener(this);
        if (!mainApplication.watchGifFacebookInterstitial.isAdLoaded()) {
            mainApplication.watchGifFacebookInterstitial.loadAd();
        }
    }

    /**
     * Uses the same three cases as loadInterstitialAd, but it only shows an ad that is already
     * loaded and never starts a load. An object created here for the first time has not loaded, so
     * nothing appears on that call.
     */
    private void showInterstitialAd() {
        if (!isNetworkAvailable()) {
            return;
        }
        if (mainApplication.adConfig.useAdmobInterstitial&&mainApplication.adConfig.showInterstitial) {
            if (mainApplication.splashAdRequest == null) {
                // If the shared request is still null, it is built here without the test device.
                mainApplication.splashAdRequest = new AdRequest.Builder().build();
            }
            if (mainApplication.watchGifInterstitial == null) {
                mainApplication.watchGifInterstitial = new InterstitialAd(this);
                mainApplication.watchGifInterstitial.setAdUnitId(getResources().getString(R.string.full5));
            }
            if (mainApplication.watchGifInterstitial.isLoaded()) {
                mainApplication.watchGifInterstitial.show();
                return;
            }
            return;
        } else
        if (!mainApplication.adConfig.showInterstitial) {
            return;
        }
        if (mainApplication.watchGifFacebookInterstitial == null) {
            mainApplication.watchGifFacebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Ffull5));
        }
        if (mainApplication.watchGifFacebookInterstitial.isAdLoaded()) {
            mainApplication.watchGifFacebookInterstitial.show();
        }


    }

    /**
     * Each call creates a new NativeAd and requests it with all media cached. When the ad arrives,
     * onAdLoaded inflates native_ad_layout into nativeAdContainer, fills in the title, social
     * context, body, call to action, icon and media, adds an AdChoices view, and registers the
     * container with the title and button as the clickable views.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.Fnativead1));
        this.nativeAd.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError error) {
            }

            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Drops any earlier view registration before the container is registered again
                    // below.
                    nativeAd.unregisterView();
                }
                LayoutInflater inflater = LayoutInflater.from(WatchGif_activity.this);
                // Inflated with attachToRoot false and then added explicitly, so each load appends
                // another child to the container.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);
                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
                // Looked up through the whole activity hierarchy, which by now includes the ad
                // view that was just added.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(WatchGif_activity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * The Facebook interstitial callbacks below only log under the tag "Enhance_Activity", except
     * for dismissal.
     */
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Enhance_Activity", "Ad Displayed");
    }

    public void onInterstitialDismissed(Ad ad) {
        ad.destroy();
        // The field keeps pointing at the destroyed object. Because loadInterstitialAd creates one
        // only when the field is null, later calls reuse this same object.
        mainApplication.watchGifFacebookInterstitial.destroy();
        Log.e("Enhance_Activity", "Ad Dismissed");
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("Enhance_Activity", "Ad Error: " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {
        Log.e("Enhance_Activity", "Ad Loaded");
    }

    public void onAdClicked(Ad ad) {
        Log.e("Enhance_Activity", "Ad Clicked");
    }

    public void onLoggingImpression(Ad ad) {
        Log.e("Enhance_Activity", "Ad Impression");
    }

    /**
     * Back goes to MyGridView with FLAG_ACTIVITY_CLEAR_TOP instead of the default back behavior,
     * and the interstitial is attempted after finish.
     */
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent mainIntent = new Intent(this, MyGridView.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
        try {
            showInterstitialAd();
        } catch (NullPointerException e) {
        } catch (IllegalStateException e2) {
        }
    }

    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_view);
        mainApplication = (MainApplication) getApplication();
        try {
            // If adConfig has not arrived from Firebase yet, the NullPointerException is swallowed
            // here and this screen loads no interstitial.
            loadInterstitialAd();
        } catch (NullPointerException e) {
        } catch (IllegalStateException e2) {
        }
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            // The native ad is requested only when online.
            this.nativeAdContainer.setVisibility(View.VISIBLE);
            loadNativeAd();
        } else {
            this.nativeAdContainer.setVisibility(View.GONE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        // With assertionsOff set to true, this condition is always false.
        if (!assertionsOff && getSupportActionBar() == null) {
            throw new AssertionError();
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Preview GIF");
        Intent myIntent = getIntent();
        this.fromMain = myIntent.getBooleanExtra("isfrommain", false);
        this.videoUrl = myIntent.getStringExtra("videourl");
        // Without a path there is nothing to draw, so the screen leaves for MainActivity and
        // returns before gifView and gifFile are assigned.
        if (this.videoUrl == null) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            try {
                showInterstitialAd();
            } catch (NullPointerException e3) {
            } catch (IllegalStateException e4) {
            }
            return;
        }
        this.gifView = (WebView) findViewById(R.id.imgGif);
        this.gifFile = new File(this.videoUrl);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Every menu item handled here returns true even when its action throws; the exception is only
     * printed. Unknown ids go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_tell) {
            try {
                // The share text is shareText followed directly by storeLink, with no separator
                // added.
                String shareBodyText = GlobalVariable.shareText + GlobalVariable.storeLink;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.TEXT", shareBodyText);
                startActivity(sharingIntent);
                return true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (id == R.id.delete) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning!");
                // The dialog cannot be dismissed by back or an outside tap; only Yes, which starts
                // DeleteGifTask, or No closes it.
                builder.setMessage("Do you want to delete it..?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteGifTask().execute();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
                return true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (id == R.id.share) {
            try {
                try {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.putExtra("android.intent.extra.SUBJECT", "Video Maker");
                    share.setType("video/*");
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.videoUrl)));
                    share.putExtra("android.intent.extra.TEXT", "video");
                    // createChooser makes the system ask for a target every time instead of using
                    // a default app.
                    startActivity(Intent.createChooser(share, "Where to Share?"));
                    try {
                        showInterstitialAd();
                        return true;
                    } catch (NullPointerException e) {
                        return true;
                    } catch (IllegalStateException e) {
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        // If no app can open the more-apps link, ActivityNotFoundException is caught and a toast
        // is shown instead.
        if (id == R.id.action_more) {
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(GlobalVariable.moreAppsLink));
                try {
                    startActivity(viewIntent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (id != R.id.action_rate) {
            return super.onOptionsItemSelected(item);
        } else {
            try {
                Intent viewIntent2 = new Intent("android.intent.action.VIEW", Uri.parse(GlobalVariable.storeLink));
                try {
                    startActivity(viewIntent2);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    /**
     * The HTML is rebuilt on every focus change. Width is the screen width in dp minus 20, and
     * height is half the screen height in dp. For example, 1080 by 1920 px at density 3.0 gives
     * width 340 and height 320.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // "#00000000" is fully transparent, so the layout behind the WebView shows through around
        // the image.
        this.gifView.setBackgroundColor(Color.parseColor("#00000000"));
        int width = pxToDp(metrics.widthPixels) - 20;
        int height = pxToDp(metrics.heightPixels) / 2;
        this.gifView.loadDataWithBaseURL(null, "<html><head></head><body><center><img  src=\"file://" + this.gifFile.getAbsolutePath() + "\"  height=" + height + " width=" + width + "></center></body></html>", "text/html", "utf-8", null);
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    protected void onPause() {
        super.onPause();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        try {
            // The shared Facebook interstitial and this screen's native ad are destroyed with this
            // screen; a null mainApplication is caught here.
            if (mainApplication.watchGifFacebookInterstitial != null) {
                mainApplication.watchGifFacebookInterstitial.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        super.onDestroy();
    }
}
