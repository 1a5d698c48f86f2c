/*
 * Crash report store of LinkResolver's Crashlytics role (CrashlyticsReportPersistence): lists the
 * stored report files of its FileHelper and reads or deletes them.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists report files from the FileHelper's three directories in a fixed order: priority reports
 * first, then native reports, then ordinary ones. When no file store has been assigned, it returns
 * an empty list instead of failing, so fileStore must be set after construction before anything is
 * found. readText reads a whole file through LinkResolver.readFully and closes the stream even if
 * reading throws. deleteFiles casts each element to File and ignores each delete result.
 */
public class ReportPersistence {
    public static final ReportJsonTransform REPORT_TRANSFORM = new ReportJsonTransform();

    public final Object installations;
    public final SettingsController settingsController;
    public final ReportSettings reportSettings;
    public FileHelper fileStore;

    public ReportPersistence(Object installations, SettingsController settingsController, ReportSettings reportSettings) {
        this.installations = installations;
        this.settingsController = settingsController;
        this.reportSettings = reportSettings;
    }

    public ArrayList listReportFiles() {
        ArrayList files = new ArrayList();
        if (fileStore == null) {
            return files;
        }
        files.addAll(FileHelper.toList(((File) fileStore.priorityReportsDir).listFiles()));
        files.addAll(FileHelper.toList(((File) fileStore.nativeReportsDir).listFiles()));
        files.addAll(FileHelper.toList(((File) fileStore.reportsDir).listFiles()));
        return files;
    }

    public static String readText(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return LinkResolver.readFully(in);
        }
    }

    public static void deleteFiles(List files) {
        for (Object file : files) {
            ((File) file).delete();
        }
    }
}
