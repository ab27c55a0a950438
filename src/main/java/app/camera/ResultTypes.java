package app.camera;

/**
 * Maps a {@link app.livedata.Resource} status (numbered from 1) to the index the callers switch
 * on: the status less one.
 */
public final class ResultTypes {

    private ResultTypes() {}

    public static int ordinal(int status) {
        return status - 1;
    }

    public static int ordinalOf(int status) {
        return ordinal(status);
    }

    public static int statusOf(int status) {
        return ordinal(status);
    }
}
