package welmetor.phototogif;

/**
 * Texts and store links of WatchGif_activity's menu.
 */
public class GlobalVariable {
    /**
     * The "tell a friend" text; the app's store link b is appended to it.
     */
    public static String a = "Turn your photos into animated GIFs with Photo to GIF: ";
    /**
     * The app's store page.
     */
    public static String b = "market://details?id=welmetor.phototogif";
    /**
     * The maker's store page.
     */
    public static String d = "market://search?q=pub:welmetor";
}
