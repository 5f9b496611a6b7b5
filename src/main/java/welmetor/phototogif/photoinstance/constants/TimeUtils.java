/*
 * Holds only an empty inner class, MilliSeconds, which declares no members.
 */
package welmetor.phototogif.photoinstance.constants;

public class TimeUtils {
    public class MilliSeconds {
    }

}
