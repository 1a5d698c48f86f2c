/*
 * Crash-report file store (Crashlytics FileStore): the files directory, the three report
 * directories and per-session files under "sessions".
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every path hangs off ".crashlytics.v3" in the app's files directory: the constructor fixes the
 * root and the three report directories, and getSessionFile builds "sessions/<sessionId>/<name>"
 * under that root.
 */
public class FileHelper {
    /**
     * Typed Object but always holding a File, which getSessionFile relies on when it casts.
     */
    public Object filesDir;
    public Object reportsDir;
    public Object priorityReportsDir;
    public Object nativeReportsDir;

    public FileHelper(Context context) {
        File root = new File(context.getFilesDir(), ".crashlytics.v3");
        filesDir = root;
        reportsDir = new File(root, "reports");
        priorityReportsDir = new File(root, "priority-reports");
        nativeReportsDir = new File(root, "native-reports");
    }

    public static List toList(Object[] files) {
        // A null array becomes an empty list, and the copy is a growable ArrayList.
        return files == null ? new ArrayList() : new ArrayList(Arrays.asList(files));
    }

    public File getSessionFile(String sessionId, String name) {
        File dir = new File(new File((File) filesDir, "sessions"), sessionId);
        // Creates "sessions" and the session directory in one call, and does nothing when they
        // already exist.
        dir.mkdirs();
        return new File(dir, name);
    }
}
