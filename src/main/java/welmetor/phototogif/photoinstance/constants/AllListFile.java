/*
 * Exposes a file's content path, original path and name through getters; the fields are private,
 * and this class has no setters or constructor.
 */
package welmetor.phototogif.photoinstance.constants;

public class AllListFile {

    private String Files_Content_path;
    private String Files_Original_path;
    private String Files_name;

    public String getFile_Content_path() {
        return this.Files_Content_path;
    }

    public String getFile_Original_path() {
        return this.Files_Original_path;
    }

    public String getFile_name() {
        return this.Files_name;
    }
}
