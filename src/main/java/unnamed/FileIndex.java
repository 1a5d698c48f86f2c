/*
 * Index of the content-cache file names: save writes the names, one per line, to ".index" in the
 * cache directory, replacing it atomically; a failure is thrown as an IllegalStateException.
 */
package unnamed;

import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public final class FileIndex {
    public static void save(File directory, Set names) {
        StringBuilder text = new StringBuilder();
        for (Object name : names) {
            text.append(name).append('\n');
        }
        AtomicFile file = new AtomicFile(new File(directory, ".index"));
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (Exception e) {
            if (out != null) {
                file.failWrite(out);
            }
            throw new IllegalStateException("Could not save the cache index", e);
        }
    }
}
