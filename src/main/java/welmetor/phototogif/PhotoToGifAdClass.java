package welmetor.phototogif;

/**
 * Remote ad settings; the settings database fills the public fields.
 */
public class PhotoToGifAdClass {
    public boolean useAdmobInterstitial;
    public boolean showInterstitial;
    public boolean useAdmobBanner;
}
