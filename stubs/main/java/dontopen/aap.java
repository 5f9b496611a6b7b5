package dontopen;

/**
 * Stand-in (stubs/) for the remote database's value listener (see aah).
 */
public interface aap {
    void onCancelled(aae databaseError);

    void onDataChange(aad dataSnapshot);
}
