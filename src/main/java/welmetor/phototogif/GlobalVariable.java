package welmetor.phototogif;

/**
 * Texts and store links of WatchGif_activity's menu.
 */
public class GlobalVariable {
    /**
     * The "tell a friend" text; the app's storeLink is appended to it.
     */
    public static String shareText = "Turn your photos into animated GIFs with Photo to GIF: ";
    /**
     * The app's store page.
     */
    public static String storeLink = "market://details?id=welmetor.phototogif";
    /**
     * The maker's store page.
     */
    public static String moreAppsLink = "market://search?q=pub:welmetor";
}
