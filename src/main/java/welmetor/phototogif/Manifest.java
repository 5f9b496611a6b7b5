/*
 * Empty permission holder: the nested class declares no constants.
 */
package welmetor.phototogif;

public final class Manifest {
    public static final class permission {
    }
}
