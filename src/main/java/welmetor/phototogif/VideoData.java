/*
 * Plain holder for one video's thumbnail path, path, title and duration.
 */
package welmetor.phototogif;

public class VideoData {
    public String thumbnailPath;
    public String path;
    public String title;
    public long duration;
}
