package app.welnoro.tv.utils;

// JNI bridge to libdatastore_profile.
abstract class DataStoreBridge {

    /** false when the native library failed to load; callers must treat that as failure. */
    public static final boolean loaded;

    static {
        boolean ok;
        try {
            System.loadLibrary("datastore_profile");
            ok = true;
        } catch (Throwable t) {
            ok = false;
        }
        loaded = ok;
    }

    private static native int e();

    private static native boolean f(byte[] proof, String packageName,
                                    String versionName, int versionCode);

    private static native byte[] d();

    /** 24 key bytes supplied by the native library. */
    public static byte[] getKeyBytes() {
        if (!loaded) throw new SecurityException();
        byte[] b = d();
        if (b == null || b.length != 24) throw new SecurityException();
        return b;
    }

    /** Native check value; any other value means a swapped library. */
    public static int getNativeCode() {
        if (!loaded) throw new SecurityException();
        int c = e();
        if (c != 1833904663) throw new SecurityException();
        return c;
    }

    /** Asks the native library to verify the signer digest for the given package. */
    public static boolean verifyToken(String packageName, byte[] mac) {
        if (!loaded) throw new SecurityException();
        return f(mac, packageName, "7.5", 54);
    }
}
