/*
 * Accepts the crash files in the Crashlytics files directory (names starting with ".ae").
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class CrashFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(".ae");
    }
}
