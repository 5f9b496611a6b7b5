/*
 * Plain data holder for a chosen image's index values, URI and file path, with getters for every
 * field except imgPath.
 */
package welmetor.phototogif.objects;

public class GetImageSelect {
    public int cropIndex;
    public int imgId;
    public int imgPos;
    public String imgUri;
    /**
     * Has no getter, so callers read this public field directly.
     */
    public String imgPath;
    public int indexId;

    public int getCropIndex() {
        return this.cropIndex;
    }

    public int getImgId() {
        return this.imgId;
    }

    public int getImgPos() {
        return this.imgPos;
    }

    public String getImgUri() {
        return this.imgUri;
    }

    public int getindexId() {
        return this.indexId;
    }
}
