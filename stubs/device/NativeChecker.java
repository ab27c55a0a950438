package device;

/**
 * Stand-in for the app's native root check, whose native library is not part of these sources.
 * It always reports "not rooted": runCheck() finds nothing and getStatus() never gives the
 * "test_ok" that MainActivity reads as rooted. MainActivity's own Java check (the su binaries)
 * stays in force.
 */
public final class NativeChecker {
    private static String status = "";

    private NativeChecker() {
    }

    /** Runs the check; the stand-in device is not rooted. */
    public static synchronized Boolean runCheck() {
        status = "";
        return Boolean.FALSE;
    }

    /** The status of the last check: "test_ok" when rooted, "" here. */
    public static synchronized String getStatus() {
        return status;
    }
}
