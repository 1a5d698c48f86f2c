/*
 * One reported state of the app update download, as shown on the splash screen (immutable once
 * reported: UpdateManager makes a new one for each change).
 */
package unnamed;

public class UpdateState {
    public int status;
    /** 1 idle (Download), 2 downloading, 3 downloaded (file ready), 4 failed; status holds the same. */
    public int state = 1;
    public String url;
    public java.io.File file;
    public long bytesDone;
    public long bytesTotal;
    public long downloadId;
    public String error;

    public UpdateState() {
        this.status = 1;
    }

    public UpdateState(int state, String url, java.io.File file, long bytesDone, long bytesTotal, long downloadId, String error) {
        this.state = state;
        this.status = state;
        this.url = url;
        this.file = file;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.downloadId = downloadId;
        this.error = error;
    }
}
