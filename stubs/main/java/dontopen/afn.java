package dontopen;

/**
 * Stand-in (stubs/): a listener that the album adapters keep and never call; nothing names what it
 * is, so it has no members, and callers pass null.
 */
public interface afn {
}
