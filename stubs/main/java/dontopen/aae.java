package dontopen;

/**
 * Stand-in (stubs/) for the remote database's error (see aah): the settings file could not be read.
 */
public class aae {
}
