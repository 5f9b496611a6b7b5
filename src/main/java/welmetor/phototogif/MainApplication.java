package welmetor.phototogif;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the remote ad settings and the ad objects that the screens share.
 */
public class MainApplication extends Application {
    /**
     * Defaults (all false) until SplashActivity's fetch replaces them.
     */
    public PhotoToGifAdClass adConfig = new PhotoToGifAdClass();
    public AdRequest adRequest;
    /**
     * Made by SplashActivity, or by WatchGif_activity when the splash made none.
     */
    public AdRequest splashAdRequest;
    public InterstitialAd admobInterstitial;
    public InterstitialAd splashInterstitial;
    public InterstitialAd watchGifInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.facebook.ads.InterstitialAd watchGifFacebookInterstitial;
}
